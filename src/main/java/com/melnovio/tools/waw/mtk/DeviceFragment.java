/*
 * Gathers hardware and software facts about the device into a static map and shows them in a
 * scrolling layout. onCreateView makes a fresh deviceData map and fills it in order from display
 * metrics, from Build fields and system properties read by running getprop, and from a saved
 * preference. It then binds the text views and copies entries across by fixed keys, which must
 * match the keys the filling methods use. A few values bypass the map and come straight from
 * DeviceInfo or Build.
 */
package com.melnovio.tools.waw.mtk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceFragment extends Fragment {

	/**
	 * Fallback stored when a Build field or Java VM property can't be read. onCreateView sets it
	 * to the empty string before any fallback is stored.
	 */
	public static String UNKNOWN = null;
	public static String NOT_AVAILABLE = null;
	private boolean done;
	private TextView tvManufacturer, tvBootloader, tvModel, tvAndroidVersion, tvRefreshRate;
	private TextView tvPPI, tvBuildNumber, tvJavaVM, tvBasebandVersion, tvDPI, tvFingerprint, tvResolution, tvSDK, tvRILVersion, tvWeight;
	/**
	 * Shared across instances and rebuilt on each onCreateView. Its values are Strings, except
	 * pixelDensity, which is a Float.
	 */
	public static Map deviceData;
    String manufacture, model, osVersion, version, name, buildFinger;
    TextView tvManufac;
    ScrollView SV;
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View rootview = inflater.inflate(
				R.layout.fragment_device, container, false);
        UNKNOWN = "";
		// The map must exist before the three filling calls below, and those calls must run before
		// the text views read from it.
		deviceData = new HashMap();
		setDisplayData();
		setBuildData();
		extraShow();
        SV = (ScrollView) rootview.findViewById(R.id.scrollView1);

        manufacture = DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_MANUFACTURE);
        model = DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_HARDWARE_MODEL);
        version = DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_SYSTEM_VERSION);
        name = DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_VERSION);


        tvModel = (TextView) rootview.findViewById(R.id.tvModel);
		tvManufacturer = (TextView) rootview
				.findViewById(R.id.tvManufacturer);
		tvAndroidVersion = (TextView) rootview
				.findViewById(R.id.tvAndroidVersion);
        tvRefreshRate = (TextView) rootview.findViewById(R.id.tvRefreshRate);
        tvBasebandVersion = (TextView) rootview.findViewById(R.id.tvBasebandVersion);
		tvBootloader = (TextView) rootview.findViewById(R.id.tvBootloader);
		tvBuildNumber = (TextView) rootview.findViewById(R.id.tvBuildNumber);
		tvDPI = (TextView) rootview.findViewById(R.id.tvDPI);
        tvFingerprint = (TextView) rootview.findViewById(R.id.tvFingerprint);
		tvJavaVM = (TextView) rootview.findViewById(R.id.tvJavaVM);
		tvResolution = (TextView) rootview.findViewById(R.id.tvResolution);
        tvRILVersion = (TextView) rootview.findViewById(R.id.tvRILVersion);
		tvSDK = (TextView) rootview.findViewById(R.id.tvSDK);
        tvWeight = (TextView) rootview.findViewById(R.id.tvWeight);

        tvPPI = (TextView) rootview.findViewById(R.id.tvPPI);
        TextView tvSize = (TextView) rootview.findViewById(R.id.tvDisplaySize);
        // The unit is appended without a space.
        tvSize.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_IN_INCH)+"Inch");
        tvManufacturer.setText(manufacture);
       tvModel.setText(model);
        tvAndroidVersion.setText(Build.VERSION.RELEASE);
		tvDPI.setText((String) deviceData.get("displayDPI"));
		tvResolution.setText((String) deviceData.get("displayResolution"));
		tvJavaVM.setText((String) deviceData.get("deviceJavaVM"));
		tvSDK.setText((String) deviceData.get("androidSDK"));
		tvBuildNumber.setText((String) deviceData.get("deviceBuildNumber"));
        tvRILVersion.setText((String) deviceData.get("deviceRILVersion"));
        tvFingerprint.setText((String) deviceData.get("deviceFingerprint"));
        tvBasebandVersion.setText((String) deviceData.get("deviceBasebandVersion"));
        tvBootloader.setText((String) deviceData.get("deviceBootloader"));
        tvWeight.setText((String) deviceData.get("deviceweight"));
        // pixelDensity is stored as a Float, so it is converted with toString rather than cast. A
        // density of 2.625 shows as "2.625".
        tvPPI.setText(deviceData.get("pixelDensity").toString());
        tvRefreshRate.setText((String) deviceData.get("refreshRate"));
		return rootview;
	}

	/**
	 * Stores resolution, density, DPI and refresh rate in deviceData, so the map must already
	 * exist.
	 */
	@SuppressLint("NewApi")
	public void setDisplayData() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		String displayDPI = "";
		String refreshRate = "";
		Point realSize = new Point();

		NumberFormat nF = NumberFormat.getNumberInstance();
		nF.setMinimumFractionDigits(0);
		nF.setMaximumFractionDigits(2);
		// Uses up to two fraction digits, none forced, in the default locale: 60.0 gives "60 Hz"
		// and 59.94 gives "59.94 Hz".
		String numberAsString = nF.format(display.getRefreshRate());
		refreshRate = numberAsString + " Hz";

		nF = NumberFormat.getNumberInstance();
		nF.setMinimumFractionDigits(0);
		nF.setMaximumFractionDigits(0);
		// DPI is the density scale times DENSITY_DEFAULT (160), rounded to a whole number, so a
		// density of 2.625 gives 420 dpi.
		numberAsString = nF.format(dm.density * DisplayMetrics.DENSITY_DEFAULT);

		displayDPI = numberAsString + " dpi";

		// getRealSize was added in API 17, so older releases fall back to the metrics size.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			deviceData.put(
					"displayResolution",
					dm.widthPixels + "x" + dm.heightPixels
							+ " pixels");
			deviceData.put("pixelDensity", dm.density);
		} else {
			try {
				// Reports the full display size, such as "1080x1920 pixels". If this throws, the
				// metrics size is stored instead.
				display.getRealSize(realSize);
				deviceData.put(
						"displayResolution",
						realSize.x + "x"
								+ realSize.y + " pixels");
				deviceData.put("pixelDensity", dm.density);
			} catch (Exception ex) {
				deviceData.put("displayResolution",
						dm.widthPixels + "x" + dm.heightPixels
								+ " pixels");
			}
		}
		deviceData.put("displayDPI", displayDPI);
		deviceData.put("refreshRate", refreshRate);
	}

    @SuppressLint("NewApi")
    private void setBuildData() {
        String androidVersion = Build.VERSION.RELEASE;
        deviceData.put("deviceAndroidVersion", androidVersion);

        String buildNumber = Build.DISPLAY;
        deviceData.put("deviceBuildNumber", buildNumber);

        // ////////////////////////////// Baseband /////////////////////////////
        try {
            String basebandVersion = null;

            // Before API 14 the baseband comes from the Build.RADIO field; later releases provide
            // Build.getRadioVersion().
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                basebandVersion = android.os.Build.RADIO;
            } else {
                basebandVersion = Build.getRadioVersion();
            }

            // A null or one-character version, or any exception in this block, stores
            // NOT_AVAILABLE.
            if (basebandVersion != null & basebandVersion.length() > 1) {
                deviceData.put("deviceBasebandVersion", basebandVersion);
            } else {
                deviceData.put("deviceBasebandVersion", NOT_AVAILABLE);
            }
        } catch (Exception ex) {

            deviceData.put("deviceBasebandVersion", NOT_AVAILABLE);
        }

        // ////////////////////////////// Bootloader ///////////////////////////
        try {
            // Build.BOOTLOADER is stored as is; UNKNOWN is stored only if reading it throws.
            deviceData.put("deviceBootloader", Build.BOOTLOADER);
        } catch (Exception ex) {

            deviceData.put("deviceBootloader", UNKNOWN);
        }

        // ////////////////////////////// Java VM Version //////////////////////
        try {
            String javaVMName = System.getProperty("java.vm.name");
            String javaVMVersion = System.getProperty("java.vm.version");

            // A VM version starting with "2" is labelled ART, so version "2.1.0" is stored as "ART
            // 2.1.0". A missing property throws, and UNKNOWN is stored.
            if (javaVMVersion.startsWith("2")) {
                javaVMName = "ART";
            }

            deviceData.put("deviceJavaVM", javaVMName + " " + javaVMVersion);
        } catch (Exception ex) {

            deviceData.put("deviceJavaVM", UNKNOWN);
        }

        // //////////////////////////// Fingerprint ////////////////////////////
        try {
            // A fingerprint longer than one character leads to the branch that also stores RIL
            // version, model, manufacturer, device ID, OS name and SDK. Otherwise the fingerprint
            // is stored as NOT_AVAILABLE, and the same entries are stored only if getprop returns
            // a non-null RIL version.
            String fingerPrint = Build.FINGERPRINT;
            // The usual path: the RIL version is stored as getprop reports it.
            if (fingerPrint != null && fingerPrint.length() > 1) {
                deviceData.put("deviceFingerprint", fingerPrint);



                // //////////////////////////// RIL Version
                // ///////////////////////////
                deviceData.put("deviceRILVersion",
                        readSystemProperty("gsm.version.ril-impl"));

                // //////////////////////////// Model /////////////////////////////
                deviceData.put("deviceModel", Build.MODEL + " ("
                        + Build.PRODUCT + ")");

                // //////////////////////////// Manufacturer
                // ///////////////////////////
                deviceData.put("deviceManufacturer",
                        Build.MANUFACTURER);

                // //////////////////////////// Device ID
                // ////////////////////////////
                deviceData.put("deviceID", Build.PRODUCT);

                // //////////////////////////// Android OS name
                // //////////////////////
                String OSName = "";
                // Only exact matches are named: API 21, 23 and 24 get Lollipop, Marshmallow and
                // Nougat. Any other level, such as 22, keeps the empty string.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) OSName = "Lollipop";
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) OSName = "Marshmallow";
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) OSName = "Nougat";

                // An empty name is returned as is. "Nougat" comes back unchanged after it is
                // lowercased and recapitalised.
                OSName = formatOSName(OSName);

                deviceData.put("deviceAndroidOSName",
                        OSName);

                // //////////////////////////// SDK Version
                // /////////////////////////
                String sdk = "" + Build.VERSION.SDK_INT + "";
                // The SDK level is stored as text, such as "24", because the view reads it with a
                // String cast.
                deviceData.put("androidSDK", sdk);

            } else {
                deviceData.put("deviceFingerprint", NOT_AVAILABLE);


                String rilVersion;
                try {
                    rilVersion = readSystemProperty("gsm.version.ril-impl");
                    // Without a readable RIL version nothing else is stored
                    if (rilVersion == null) {
                        deviceData.put("deviceRILVersion",
                                NOT_AVAILABLE);
                        return;
                    }
                    deviceData.put("deviceRILVersion", rilVersion);

                    deviceData.put("deviceModel", Build.MODEL + " ("
                            + Build.PRODUCT + ")");
                    deviceData.put("deviceManufacturer",
                            Build.MANUFACTURER);
                    deviceData.put("deviceID", Build.PRODUCT);
                    String OSName = "";


                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        OSName = "Lollipop";
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        OSName = "Marshmallow";
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        OSName = "Nougat";
                    } else {
                        for (Field field : Build.VERSION_CODES.class.getFields()) {
                            int value = -1;
                            try {
                                value = field.getInt(new Object());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (value != Build.VERSION.SDK_INT) {
                                break;
                            }
                        }
                    }


                    OSName = formatOSName(OSName);

                    deviceData.put("deviceAndroidOSName", OSName
                    );

                    String sdk = "" + Build.VERSION.SDK_INT + "";
                    deviceData.put("androidSDK", sdk);

                } catch (Exception ex) {

                    deviceData.put("deviceRILVersion",
                            NOT_AVAILABLE);
                }
            }
        } catch (Exception ex) {

            deviceData.put("deviceFingerprint", NOT_AVAILABLE);
        }

    }

  private void extraShow() {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // Of the four preferences read, only weight is stored, as deviceweight. It is empty when it
      // has never been saved.
      prefs.getString("display_size", "");
      prefs.getString("dimension", "");
      String weight = prefs.getString("weight", "");
      prefs.getString("pixel_density", "");
      deviceData.put("deviceweight", weight);
   }

    /**
     * Turns an underscore-separated name into words. It lowercases the name, splits it on "_",
     * capitalises the first letter of each part and uppercases any part starting with "mr", so
     * "JELLY_BEAN_MR1" becomes "Jelly Bean MR1". Each part must be non-empty, since its first
     * character is read.
     */
    private String formatOSName(String s) {
        if (s == "") return s;

        s = s.toLowerCase(Locale.getDefault());
        StringBuilder result = new StringBuilder(s.length());
        String[] splits = s.split("_");

        for (int i = 0; i < splits.length; i++) {
            if (i > 0) {
                result.append(" ");
            }

            if (splits[i].startsWith("mr")) {

                result.append(splits[i].toUpperCase(Locale.getDefault()));
            } else {
                result.append(Character.toUpperCase(splits[i].charAt(0)))
                        .append(splits[i].substring(1));
            }
        }

        return result.toString();
    }

    /**
     * Runs getprop with the property name and returns the first line it prints. It returns "" if
     * starting the process fails, and null if the process prints nothing before closing its
     * output.
     */
    String readSystemProperty(String propName) {
        Process process = null;
        String line = "";
        try {
            process = Runtime.getRuntime().exec("getprop " + propName);

            BufferedReader input = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            line = input.readLine();

            process.destroy();
            // Clearing the reference marks the process as already destroyed, so the block below
            // skips it.
            process = null;
        } catch (IOException ex) {

        }

        // A live process reaches this point only when reading threw after the process started; it
        // is destroyed here.
        if (process != null) {
            process.destroy();
            process = null;
        }
        return line;
    }

    /**
     * Recomputes only the display entries, so deviceData must already have been created.
     */
    protected void onPreExecute() {

        setDisplayData();
    }



}
