package com.melnovio.tools.waw.mtk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Reads one device detail from Android and returns it as text.
 */
public class DeviceInfo {

	/**
	 * A value with no case below falls through to the empty string.
	 */
	public static String getDeviceInfo(Context context, Device device) {
		switch (device) {
			case DEVICE_MANUFACTURE:
				return Build.MANUFACTURER;
			case DEVICE_HARDWARE_MODEL:
				return Build.MODEL;
			case DEVICE_SYSTEM_VERSION:
				return Build.VERSION.RELEASE;
			case DEVICE_VERSION:
				return String.valueOf(Build.VERSION.SDK_INT);
			case DEVICE_LOCALE:
				return Locale.getDefault().toString();
			case DEVICE_NUMBER_OF_PROCESSORS:
				return String.valueOf(Runtime.getRuntime().availableProcessors());
			case DEVICE_TYPE:
				// Large and xlarge screens are tablets, e.g. a 7" or 10" panel.
				int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
				// Undefined (0), small and normal sizes all sort below large, so all of them read
				// as "Phone".
				return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Tablet" : "Phone";
			case DEVICE_LANGUAGE:
				return Locale.getDefault().getDisplayLanguage();
			case DEVICE_LOCAL_COUNTRY_CODE:
				return context.getResources().getConfiguration().locale.getCountry();
			case DEVICE_IN_INCH:
				DisplayMetrics dm = new DisplayMetrics();
				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				// getRealMetrics came in API 17; older devices give the usable area instead.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) display.getMetrics(dm); else display.getRealMetrics(dm);
				// Example: 1080x1920 pixels at 440 dpi both ways is 2.45 by 4.36 inches, giving "5.0".
				double x = dm.widthPixels / dm.xdpi;
				double y = dm.heightPixels / dm.ydpi;
				// DecimalFormat uses the default locale, so a French locale prints "4,6" rather
				// than "4.6".
				return new DecimalFormat("0.0").format(Math.sqrt(x * x + y * y));
			case DEVICE_TOTAL_MEMORY:
				// MemoryInfo.totalMem came in API 16; older devices read /proc/meminfo.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return String.valueOf(new MemoryFragment().getTotalMemory() / 1048576);
				ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
				((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
				// Whole MiB, truncated: 3 GiB (3221225472 bytes) gives "3072".
				return String.valueOf(mi.totalMem / 1048576);
			case DEVICE_EXTERNAL_MEMORY:
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				// Casting to long before multiplying keeps totals past 2 GiB from overflowing an
				// int. Example: 524288 free blocks of 4096 bytes is 2 GiB, shown as "2 Gb".
				return MemoryFragment.bytesToHuman((long) stat.getFreeBlocks() * stat.getBlockSize());
		}
		return "";
	}
}
