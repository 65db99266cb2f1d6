/*
 * Checks the Network page, which CameraFragment serves at pager position 5, for each kind of
 * active network. Each test sets the shadow ConnectivityManager's active network before the page
 * is built. The Wi-Fi and mobile tests also seed the shadow WifiManager or TelephonyManager, and
 * the page is expected to mark one link Connected and show only that link's panel. The third test
 * passes null to reach the no-network branch of the Connectivity checks.
 */
package com.melnovio.tools.waw.mtk;

import static com.melnovio.tools.waw.mtk.SystemFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private void activeNetwork(NetworkInfo info) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	private static NetworkInfo connected(int type) {
		// A NetworkInfo in the CONNECTED state with the given type, subtype 0 and available set,
		// which is what isConnected and getType read.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void onWifiShowsTheWifiDetails() throws Exception {
		activeNetwork(connected(ConnectivityManager.TYPE_WIFI));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, 0, 2, 15}));
		shadowOf(info).setLinkSpeed(72);
		shadowOf(info).setMacAddress("66:77:88:99:aa:bb");
		shadowOf(info).setRssi(-55);
		((ShadowWifiManager) shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE))).setConnectionInfo(info);

		View page = Start.page(Robolectric.setupActivity(MainActivity.class), 5);

		assertEquals("Connected", text(page, R.id.tvWifiNet));
		assertEquals("Disconnected", text(page, R.id.tvMobileData));
		assertEquals(View.VISIBLE, page.findViewById(R.id.linerStats).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.lmobile).getVisibility());
		// Connectivity.SSID passes the SSID through unchanged, so the surrounding quotes are
		// expected on the page.
		assertEquals("\"home\"", text(page, R.id.tvWSSID));
		assertEquals("00:11:22:33:44:55", text(page, R.id.tvWBSSID));
		assertEquals("192.0.2.15", text(page, R.id.tvWIP));
		// The link speed of 72 is followed by the platform's unit label.
		assertEquals("72 Mbps", text(page, R.id.tvWLink));
		assertEquals("66:77:88:99:aa:bb", text(page, R.id.tvWMac));
		assertEquals("-55 dBm", text(page, R.id.tvWRSSI));
	}

	@Test
	public void onMobileShowsTheMobileDetails() {
		activeNetwork(connected(ConnectivityManager.TYPE_MOBILE));
		// The activity starts before the telephony shadow is seeded; the values only need to be in
		// place before Start.page builds page 5.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkOperatorName("Carrier");
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		shadowOf(telephony).setIsNetworkRoaming(true);
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);

		View page = Start.page(activity, 5);

		assertEquals("Connected", text(page, R.id.tvMobileData));
		assertEquals("Disconnected", text(page, R.id.tvWifiNet));
		// On a mobile network the Wi-Fi panel is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.linerStats).getVisibility());
		assertEquals("Carrier", text(page, R.id.tvMcarrier));
		assertEquals("LTE", text(page, R.id.tvMnType));
		assertEquals("Yes", text(page, R.id.tvMRoaming));
		assertEquals("CDMA", text(page, R.id.tvMptype));
	}

	@Test
	public void withoutNetworkShowsNoPanel() {
		// With no active network, every Connectivity check returns false, so both labels read
		// Disconnected and both panels are hidden.
		activeNetwork(null);

		View page = Start.page(Robolectric.setupActivity(MainActivity.class), 5);

		assertEquals("Disconnected", text(page, R.id.tvWifiNet));
		assertEquals("Disconnected", text(page, R.id.tvMobileData));
		assertEquals(View.GONE, page.findViewById(R.id.linerStats).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.lmobile).getVisibility());
	}
}
