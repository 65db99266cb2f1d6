/*
 * Checks the battery page against sticky battery broadcasts, and checks the label methods of
 * BatteryFragment. The first test posts a broadcast before the activity starts and reads the page.
 * It then posts a second broadcast, expects the page to update in place, pages away and back, and
 * counts the registered receivers. The second test calls the label methods directly with platform
 * codes.
 */
package com.melnovio.tools.waw.mtk;

import static android.os.BatteryManager.*;
import static com.melnovio.tools.waw.mtk.SystemFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryFragmentTest {

	@Test
	public void showsEachBroadcastsReadings() {
		// Sent before setupActivity, so the page finds it as the sticky broadcast when it
		// registers. The 287 tenths of a degree are expected to read "28 Centigrade", and the
		// "true" for the capacity view matches the present flag that Start.battery sets.
		Start.battery(77, BATTERY_HEALTH_GOOD, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View page = Start.page(activity, 4);

		assertEquals("77%", text(page, R.id.tvLevel));
		assertEquals("Good", text(page, R.id.tvHealth));
		assertEquals("true", text(page, R.id.tvCapacity));
		assertEquals("Li-ion", text(page, R.id.tvTechnology));
		assertEquals("28 Centigrade", text(page, R.id.tvTemperature));
		assertEquals("4100mV", text(page, R.id.tvVoltage));
		assertEquals("Charging", text(page, R.id.tvChargingStatus));
		assertEquals("USB Port", text(page, R.id.tvPowerSource));

		// A plugged value of 0 maps to "Not Charging"; no refresh call follows, so the page's
		// receiver must update the views by itself.
		Start.battery(30, BATTERY_HEALTH_OVERHEAT, BATTERY_STATUS_DISCHARGING, 0);

		assertEquals("30%", text(page, R.id.tvLevel));
		assertEquals("Over Heat", text(page, R.id.tvHealth));
		assertEquals("Discharging", text(page, R.id.tvChargingStatus));
		assertEquals("Not Charging", text(page, R.id.tvPowerSource));

		// Leaving the page releases its receiver; coming back registers one again.
		Start.page(activity, 0);
		Start.page(activity, 4);
		// Exactly one receiver after coming back shows that the earlier one was unregistered and
		// not stacked.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
	}

	@Test
	public void labelsForEachCode() {
		BatteryFragment battery = new BatteryFragment();
		int[] health = {BATTERY_HEALTH_GOOD, BATTERY_HEALTH_COLD, BATTERY_HEALTH_DEAD, BATTERY_HEALTH_OVERHEAT,
				BATTERY_HEALTH_OVER_VOLTAGE, BATTERY_HEALTH_UNKNOWN, BATTERY_HEALTH_UNSPECIFIED_FAILURE};
		// UNSPECIFIED_FAILURE has no label and is expected to give an empty string.
		String[] healthLabels = {"Good", "Cold", "Dead", "Over Heat", "Over Voltage", "Unknown", ""};
		for (int i = 0; i < health.length; i++) {
			assertEquals(healthLabels[i], battery.batteryHealt(health[i]));
		}
		int[] status = {BATTERY_STATUS_UNKNOWN, BATTERY_STATUS_CHARGING, BATTERY_STATUS_DISCHARGING,
				BATTERY_STATUS_NOT_CHARGING, BATTERY_STATUS_FULL, 0};
		// Status 0 is not one of the platform's status codes, so it exercises the empty-string
		// fallback.
		String[] statusLabels = {"Unknown", "Charging", "Discharging", "Not Charging", "Full", ""};
		for (int i = 0; i < status.length; i++) {
			assertEquals(statusLabels[i], battery.batteryStatus(status[i]));
		}
		// AC and USB together are not matched as a pair and are expected to read "Not Charging".
		int[] plugged = {BATTERY_PLUGGED_AC, BATTERY_PLUGGED_USB, BATTERY_PLUGGED_WIRELESS,
				BATTERY_PLUGGED_AC | BATTERY_PLUGGED_USB};
		String[] sources = {"AC Charger", "USB Port", "Wireless Charging", "Not Charging"};
		for (int i = 0; i < plugged.length; i++) {
			assertEquals(sources[i], battery.powerSource(plugged[i]));
		}
	}
}
