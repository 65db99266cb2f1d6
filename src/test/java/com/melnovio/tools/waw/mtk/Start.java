/*
 * Holds the helpers the page tests share, plus a runnable test that starts the activity and prints
 * every page's visible labelled text. page moves the pager and drains the main looper, so the
 * fragment is created before its view is looked up. battery posts a sticky ACTION_BATTERY_CHANGED
 * broadcast and drains the looper, so receivers already registered see it at once. start posts a
 * battery state first, so the Battery page has readings, then walks TITLES in order.
 */
package com.melnovio.tools.waw.mtk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric's phone and prints every page: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Pages the pager to a screen and returns that screen's view. */
	static View page(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
		// Without this idle the fragment for a newly selected page may not exist yet, and
		// findFragmentByTag would then return null.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/** The battery state that the phone's system keeps as a sticky broadcast. */
	static void battery(int level, int health, int status, int plugged) {
		// The scale is fixed at 100, so the level reads directly as a percent; the temperature is
		// 287 tenths of a degree and the voltage 4100 millivolts.
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_HEALTH, health).putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_TEMPERATURE, 287)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		battery(77, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_CHARGING,
				BatteryManager.BATTERY_PLUGGED_USB);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (int i = 0; i < MainActivity.TITLES.length; i++) {
			System.out.println("== " + MainActivity.TITLES[i] + " ==");
			print(page(activity, i));
		}
	}

	private static void print(View view) {
		// Hidden or gone views are skipped together with all their children, so a hidden network
		// panel prints nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		} else if (view instanceof TextView && view.getId() != View.NO_ID) {
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
		} else if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println("  " + list.getAdapter().getItem(i));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
