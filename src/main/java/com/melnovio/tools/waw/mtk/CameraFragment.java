/*
 * Shows whether the device is on Wi-Fi or mobile data and fills the matching detail panel from
 * string arrays returned by Connectivity. The check runs once, when the view is built, and nothing
 * refreshes the values afterwards. Wi-Fi is tested before mobile, so when both report connected
 * only the Wi-Fi panel appears.
 */
package com.melnovio.tools.waw.mtk;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CameraFragment extends Fragment {
    TextView tvWifi;
    TextView tvMobile;
    LinearLayout llWifi, llMobile;
    TextView tvWSSID, tvWBSSID, tvWRSSID, tvWLink, tvWIp, tvWMac;
    TextView tvMCarier, tvMtype ,tvMNtype, tvMRoaming;
    NetworkInfo networkInfo;
    public CameraFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v=inflater.inflate(R.layout.fragment_camera, container, false);

        tvWifi = (TextView) v.findViewById(R.id.tvWifiNet);
        tvMobile = (TextView) v.findViewById(R.id.tvMobileData);
        llWifi = (LinearLayout) v.findViewById(R.id.linerStats);
        llMobile = (LinearLayout) v.findViewById(R.id.lmobile);
        tvWSSID = (TextView) v.findViewById(R.id.tvWSSID);
        tvWRSSID  = (TextView) v.findViewById(R.id.tvWRSSI);
        tvWMac  = (TextView) v.findViewById(R.id.tvWMac);
        tvWIp  = (TextView) v.findViewById(R.id.tvWIP);
        tvWLink = (TextView) v.findViewById(R.id.tvWLink);
        tvWBSSID  = (TextView) v.findViewById(R.id.tvWBSSID);
        tvMCarier = (TextView) v.findViewById(R.id.tvMcarrier);
        tvMNtype = (TextView) v.findViewById(R.id.tvMnType);
        tvMRoaming = (TextView) v.findViewById(R.id.tvMRoaming);
        tvMtype  = (TextView) v.findViewById(R.id.tvMptype);
        // Each check takes the activity as its context, so this code must run while the fragment
        // is attached.
        Connectivity con = new Connectivity();

        if (con.isConnected(getActivity())) {
            if( con.isConnectedWifi(getActivity())) {
                    tvWifi.setText("Connected");
                    tvMobile.setText("Disconnected");
                    llWifi.setVisibility(View.VISIBLE);
                    // The array is read by position: 0 SSID, 1 BSSID, 2 IP, 3 link, 4 MAC, 5 RSSI.
                    // It must therefore hold at least six entries.
                    String[] arr = con.SSID(getActivity());
                    tvWSSID.setText(arr[0]);
                    tvWBSSID.setText(arr[1]);
                    tvWRSSID.setText(arr[5]);
                    tvWLink.setText(arr[3]);
                    tvWMac.setText(arr[4]);
                    tvWIp.setText(arr[2]);
                    llMobile.setVisibility(View.GONE);

            } else if(con.isConnectedMobile(getActivity())) {
                tvMobile.setText("Connected");
                tvWifi.setText("Disconnected");
                llMobile.setVisibility(View.VISIBLE);
                    // The array is read by position: 0 carrier, 1 the tvMNtype view, 2 roaming, 3
                    // the tvMtype view. It must therefore hold at least four entries.
                    String[] arr = con.getMobileInfo(getActivity());
                    tvMCarier.setText(arr[0]);
                    tvMtype.setText(arr[3]);
                    tvMNtype.setText(arr[1]);
                    tvMRoaming.setText(arr[2]);
                llWifi.setVisibility(View.GONE);
            } else {
                // When the device is connected through neither Wi-Fi nor mobile, both labels read
                // Disconnected and the panels keep the visibility set by the layout.
                tvMobile.setText("Disconnected");
                tvWifi.setText("Disconnected");
            }
        } else {
            // With no connection at all, both detail panels are hidden.
            tvMobile.setText("Disconnected");
            tvWifi.setText("Disconnected");
            llWifi.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
        }


        return v;
    }

}
