/*
 * Checks the System page under a French-Canadian locale on a 360x640 dp xxhdpi phone. It also
 * checks DeviceInfo's phone-or-tablet rule and the diagonal arithmetic directly. The file also
 * holds text, the helper that the other page tests import to read a TextView's string by id.
 */
package com.melnovio.tools.waw.mtk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class SystemFragmentTest {

	/**
	 * Casts whatever view has the id to TextView, so an id that belongs to another kind of view
	 * throws ClassCastException.
	 */
	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	@Config(qualifiers = "fr-rCA-w360dp-h640dp-normal-xxhdpi")
	public void showsThePhonesSystemDetails() {
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("A1");
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3 GiB of total memory, divided by 1048576, reads 3072 MB.
		memory.totalMem = 3L << 30;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		View page = Start.page(Robolectric.setupActivity(MainActivity.class), 1);

		assertEquals("Acme", text(page, R.id.tvSdevice));
		assertEquals("15", text(page, R.id.tvSSversion));
		assertEquals("35 (15)", text(page, R.id.tvSversion));
		// The locale line is Locale.toString for fr-rCA, the language and country joined by an
		// underscore.
		assertEquals("fr_CA", text(page, R.id.tvSTime));
		assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(page, R.id.tvSCpu));
		assertEquals("Phone", text(page, R.id.tvSType));
		assertEquals("A1", text(page, R.id.tvSHardware));
		assertEquals("CA", text(page, R.id.tvSCountry));
		// This is the same 4.59-inch diagonal as on the Device page, but DecimalFormat under the
		// fr_CA default locale writes it with a decimal comma.
		assertEquals("4,6 Inch", text(page, R.id.tvSize));
		assertEquals("3072 MB", text(page, R.id.tvSMem));
	}

	@Test
	public void screenSizeRules() {
		Context context = RuntimeEnvironment.getApplication();
		// setQualifiers changes the configuration that DeviceInfo reads through
		// context.getResources().
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-normal-mdpi");
		assertEquals("Phone", DeviceInfo.getDeviceInfo(context, Device.DEVICE_TYPE));
		// A large layout is at or above SCREENLAYOUT_SIZE_LARGE, so it counts as a Tablet, while a
		// normal layout stays a Phone.
		RuntimeEnvironment.setQualifiers("w600dp-h960dp-large-mdpi");
		assertEquals("Tablet", DeviceInfo.getDeviceInfo(context, Device.DEVICE_TYPE));
		// 600x960 pixels read at 100 dpi across and 200 dpi down: 6 by 4.8 inches, 7.7 diagonal.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(100);
		shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(200);
		assertEquals("7.7", DeviceInfo.getDeviceInfo(context, Device.DEVICE_IN_INCH));
	}
}
