/*
 * Answers whether the active network is connected, and whether it is Wi-Fi or mobile. It also
 * turns the Wi-Fi connection info or the telephony state into arrays of display strings. Every
 * method is static and fetches its system service afresh from the given Context, so nothing is
 * kept between calls. The three checks read the same active NetworkInfo, whose single type means
 * at most one of the Wi-Fi and mobile checks is true at a time. SSID and getMobileInfo return
 * fixed-order arrays, and callers rely on the position of each slot.
 */
package com.melnovio.tools.waw.mtk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Reads the state of the active network and the details of the Wi-Fi or mobile connection.
 */
public class Connectivity {

	/**
	 * A null active network, as when there is no connectivity at all, yields false instead of a
	 * NullPointerException.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Both this check and isConnectedMobile need a connected network as well as the matching type,
	 * so a Wi-Fi network that is still connecting counts as neither.
	 */
	public static boolean isConnectedWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isConnectedMobile(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Returns SSID, BSSID, IP address, link speed, MAC address and RSSI, in that order.
	 */
	public static String[] SSID(Context context) {
		WifiInfo wi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// The lowest byte of the int is the first part of the address.
		int ip = wi.getIpAddress();
		// Each part is masked with 0xff, so the sign bits that >> copies in do not reach the last
		// part when the top byte is 128 or more; for example 0x0F0200C0 becomes 192.0.2.15.
		String ipAddress = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		// Link speed gets the platform's unit label, giving for example "72 Mbps", and RSSI gets
		// dBm, giving for example "-55 dBm".
		return new String[] {wi.getSSID(), wi.getBSSID(), ipAddress, wi.getLinkSpeed() + " " + WifiInfo.LINK_SPEED_UNITS,
				wi.getMacAddress(), wi.getRssi() + " dBm"};
	}

	/**
	 * Returns operator name, network type, roaming and phone type, in that order.
	 */
	public static String[] getMobileInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String networkType;
		// Maps the radio technology code to a label; codes not listed here, NETWORK_TYPE_UNKNOWN
		// among them, fall to "Unknown".
		switch (tm.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_GPRS: networkType = "GPRS"; break;
			case TelephonyManager.NETWORK_TYPE_EDGE: networkType = "EDGE"; break;
			case TelephonyManager.NETWORK_TYPE_UMTS: networkType = "UMTS"; break;
			case TelephonyManager.NETWORK_TYPE_CDMA: networkType = "CDMA"; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0: networkType = "EVDO rev. 0"; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A: networkType = "EVDO rev. A"; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B: networkType = "EVDO rev. B"; break;
			case TelephonyManager.NETWORK_TYPE_1xRTT: networkType = "1xRTT"; break;
			case TelephonyManager.NETWORK_TYPE_HSDPA: networkType = "HSDPA"; break;
			case TelephonyManager.NETWORK_TYPE_HSUPA: networkType = "HSUPA"; break;
			case TelephonyManager.NETWORK_TYPE_HSPA: networkType = "HSPA"; break;
			case TelephonyManager.NETWORK_TYPE_HSPAP: networkType = "HSPA+"; break;
			case TelephonyManager.NETWORK_TYPE_IDEN: networkType = "iDen"; break;
			case TelephonyManager.NETWORK_TYPE_EHRPD: networkType = "eHRPD"; break;
			case TelephonyManager.NETWORK_TYPE_LTE: networkType = "LTE"; break;
			case TelephonyManager.NETWORK_TYPE_NR: networkType = "NR"; break;
			default: networkType = "Unknown";
		}
		String phoneType;
		// PHONE_TYPE_NONE and any other unlisted code show as "None".
		switch (tm.getPhoneType()) {
			case TelephonyManager.PHONE_TYPE_GSM: phoneType = "GSM"; break;
			case TelephonyManager.PHONE_TYPE_CDMA: phoneType = "CDMA"; break;
			case TelephonyManager.PHONE_TYPE_SIP: phoneType = "SIP"; break;
			default: phoneType = "None";
		}
		// The slots are operator name, network type, roaming as "Yes" or "No", then phone type.
		return new String[] {tm.getNetworkOperatorName(), networkType, tm.isNetworkRoaming() ? "Yes" : "No", phoneType};
	}
}
