/*
 * Walks every pager position and checks the adapter's count, each page title and the fragment
 * class shown for that position.
 */
package com.melnovio.tools.waw.mtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pagerShowsEachScreenUnderItsTitle() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		String[] titles = {"Device", "System", "Processor", "Memory", "Battery", "Network", "Sensors"};
		// Position 5 is titled Network but is expected to hold a CameraFragment.
		Class<?>[] screens = {DeviceFragment.class, SystemFragment.class, ProcessorFragment.class, MemoryFragment.class,
				BatteryFragment.class, CameraFragment.class, SensorsFragment.class};
		assertEquals(7, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
			assertNotNull(Start.page(activity, i));
			// FragmentPagerAdapter tags each page's fragment with "android:switcher:" plus the
			// pager id and the position, and the test uses that tag to find the fragment behind
			// position i.
			Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
			assertEquals(screens[i], shown.getClass());
		}
	}
}
