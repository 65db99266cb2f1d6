/*
 * Registers an accelerometer and a light sensor with the shadow SensorManager, then checks that
 * the Sensors page's list holds exactly those two, in the order they were added.
 */
package com.melnovio.tools.waw.mtk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorsFragmentTest {

	@Test
	public void listsEachSensor() {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(light);

		// Position 6 is the Sensors page; its adapter's items are the Sensor objects themselves,
		// compared by equality.
		ListView list = (ListView) Start.page(Robolectric.setupActivity(MainActivity.class), 6).findViewById(R.id.list);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals(accelerometer, list.getAdapter().getItem(0));
		assertEquals(light, list.getAdapter().getItem(1));
	}
}
