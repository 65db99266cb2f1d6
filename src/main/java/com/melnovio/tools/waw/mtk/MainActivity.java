/*
 * Shows the app's seven information screens as pages of a ViewPager, with TITLES supplying both
 * the page count and each page's title. The adapter builds a fresh fragment for a position only
 * when the pager asks for one. Position 5, titled Network, is served by CameraFragment, and any
 * position from 6 up gets SensorsFragment.
 */
package com.melnovio.tools.waw.mtk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The start: one swipeable page for each screen, named by the title strip above it.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * The order must match the switch in getItem, since entry i is the title of the page built for
	 * position i.
	 */
	static final String[] TITLES = {"Device", "System", "Processor", "Memory", "Battery", "Network", "Sensors"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
					case 0: return new DeviceFragment();
					case 1: return new SystemFragment();
					case 2: return new ProcessorFragment();
					case 3: return new MemoryFragment();
					case 4: return new BatteryFragment();
					case 5: return new CameraFragment();
					default: return new SensorsFragment();
				}
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
	}
}
