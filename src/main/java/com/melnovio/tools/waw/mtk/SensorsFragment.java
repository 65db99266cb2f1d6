/*
 * Lists every sensor the SensorManager reports in a ListView, one row per sensor, with the row
 * text built by ArrayAdapter from Sensor.toString(). The class implements SensorEventListener, but
 * both callbacks have empty bodies, so sensor events change nothing.
 */
package com.melnovio.tools.waw.mtk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SensorsFragment extends Fragment implements SensorEventListener{

	private SensorManager mSensorManager;    
	ListView lv;
	FrameLayout sv;
		private TextView mTextView;
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) { 
	    View v = inflater.inflate(R.layout.fragment_sensors, container, false);
	    
	    mSensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
	    
	    mTextView = (TextView) v.findViewById(R.id.textView2); 
	    lv = (ListView)v.findViewById(R.id.list);
	    // TYPE_ALL asks for sensors of every type.
	    List<Sensor> mList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
	    
	    lv.setAdapter(new ArrayAdapter(getActivity(),
	    android.R.layout.simple_list_item_1,
	     mList));
	     
	   
	        	
	        return v;
	    
	    }
	
		/**
		 * Empty body: accuracy changes are ignored.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
		@Override
		public void onSensorChanged(SensorEvent event) {
			
		}
	 
}
