/*
 * Checks the Device page's build and display fields on a 360x640 dp screen at xxhdpi, with the
 * manufacturer and model set through ShadowBuild.
 */
package com.melnovio.tools.waw.mtk;

import static com.melnovio.tools.waw.mtk.SystemFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void showsTheDisplayAndBuild() {
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("A1");

		View page = Start.page(Robolectric.setupActivity(MainActivity.class), 0);

		assertEquals("Acme", text(page, R.id.tvManufacturer));
		assertEquals("A1", text(page, R.id.tvModel));
		// 360x640 dp at the xxhdpi factor of 3.0 gives 1080x1920 pixels and 480 dpi. At 480 dpi
		// both ways that is 2.25 by 4 inches, a diagonal of 4.59, shown as "4.6".
		assertEquals("1080x1920 pixels", text(page, R.id.tvResolution));
		assertEquals("480 dpi", text(page, R.id.tvDPI));
		assertEquals("3.0", text(page, R.id.tvPPI));
		assertEquals("60 Hz", text(page, R.id.tvRefreshRate));
		assertEquals("35", text(page, R.id.tvSDK));
		assertEquals("4.6Inch", text(page, R.id.tvDisplaySize));
	}
}
