/*
 * Fills ten text views with device details, most from DeviceInfo.getDeviceInfo keyed by Device
 * constants and the OS version straight from Build. Every value is read once in onCreateView. The
 * screen size and total memory get " Inch" and " MB" appended to whatever DeviceInfo returns.
 */
package com.melnovio.tools.waw.mtk;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SystemFragment extends Fragment {

	/**
	 * Holds the most recently inflated view and is replaced on each onCreateView.
	 */
	public View V = null;
	TextView tvSdevice,tvSysVersion,tvVersion,tvTime,tvCpu,tvType,tvHModel,tvSize,tvCountry, tvRam;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		V = inflater.inflate(R.layout.fragment_system, container, false);
		
		tvSdevice = (TextView)V.findViewById(R.id.tvSdevice);
		tvSysVersion = (TextView)V.findViewById(R.id.tvSSversion);
		tvVersion = (TextView)V.findViewById(R.id.tvSversion);
		tvTime = (TextView)V.findViewById(R.id.tvSTime);  
		tvCpu = (TextView)V.findViewById(R.id.tvSCpu);
		tvType = (TextView)V.findViewById(R.id.tvSType);
		tvHModel = (TextView)V.findViewById(R.id.tvSHardware);
		tvSize = (TextView)V.findViewById(R.id.tvSize);
		tvCountry = (TextView)V.findViewById(R.id.tvSCountry);
		tvRam = (TextView)V.findViewById(R.id.tvSMem);
		
		tvSdevice.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_MANUFACTURE));
		tvSysVersion.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_SYSTEM_VERSION));
		String versionRelease = Build.VERSION.RELEASE;
		int versionSDK = Build.VERSION.SDK_INT;
		// Example: SDK_INT 28 with RELEASE "9" shows "28 (9)".
		String ver = versionSDK+" ("+versionRelease +")";
		tvVersion.setText(ver);
		tvTime.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_LOCALE));
		tvCpu.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_NUMBER_OF_PROCESSORS));
		tvType.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_TYPE));
		tvHModel.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_HARDWARE_MODEL));
		tvCountry.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_LOCAL_COUNTRY_CODE));
		tvSize.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_IN_INCH)+" Inch");
		tvRam.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_TOTAL_MEMORY)+" MB");
		
		return V;
		
	}
	
}
