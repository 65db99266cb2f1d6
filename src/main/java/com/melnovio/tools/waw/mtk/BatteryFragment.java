/*
 * Shows live battery state and keeps the latest readings in a static map. onCreateView creates a
 * fresh batteryInfo map, binds the text views and registers batteryInfoReceiver for
 * battery-changed broadcasts. Each broadcast writes its extras into the map and then fills the
 * views, some straight from the map and some through batteryHealt, batteryStatus and powerSource,
 * which turn BatteryManager codes into labels. onDestroyView unregisters the receiver, so one
 * registration pairs with one unregistration for each view.
 */
package com.melnovio.tools.waw.mtk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class BatteryFragment extends Fragment {
    BroadcastReceiver batteryReceiver;
    private TextView tvCapacity;
    private TextView tvChargingStatus;
    private TextView tvHealth;
    private TextView tvLevel;
    private TextView tvPowerSource;
    private TextView tvTechnology;
    private TextView tvTemperature;
    private TextView tvVoltage;
    private TextView lblCapacity;
    private View sepCapacity;
    private String batteryCapacity;
    /**
     * Holds the readings of the most recent broadcast under fixed keys such as "level" and "temp".
     * It is replaced with an empty map each time the view is created.
     */
    public static Map batteryInfo;

    public BatteryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( final LayoutInflater inflater,  final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_battery, container, false);
        batteryInfo = new HashMap();
        // onReceive writes to each of these views without a null check, so all of them must be
        // bound before the receiver is registered.
        tvCapacity = (TextView) rootView.findViewById(R.id.tvCapacity);
        tvChargingStatus = (TextView) rootView.findViewById(R.id.tvChargingStatus);
        tvHealth = (TextView) rootView.findViewById(R.id.tvHealth);
        tvLevel = (TextView) rootView.findViewById(R.id.tvLevel);
        tvPowerSource = (TextView) rootView.findViewById(R.id.tvPowerSource);
        tvTechnology = (TextView) rootView.findViewById(R.id.tvTechnology);
        tvTemperature = (TextView) rootView.findViewById(R.id.tvTemperature);
        tvVoltage = (TextView) rootView.findViewById(R.id.tvVoltage);
        // The battery-changed intent is sticky, so the receiver gets the latest state soon after
        // registering and then each change, until onDestroyView unregisters it.
        getActivity().registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so the receiver stops writing to this
        // view's text views once they are discarded.
        getActivity().unregisterReceiver(batteryInfoReceiver);
    }



    /**
     * Created along with the fragment instance, so the same receiver object is registered in
     * onCreateView and unregistered in onDestroyView. Android delivers its broadcasts on the main
     * thread, which lets it update views directly.
     */
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive( final Context context,  final Intent intent) {
            // Absent int extras read as 0. No health or status constant equals 0, so such a value
            // gives an empty label, while powerSource turns it into "Not Charging".
            final int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            final int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            final boolean present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
            final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            final String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            final int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            final int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);


            BatteryFragment.batteryInfo.put( "Health", health);
            BatteryFragment.batteryInfo.put( "level", rawlevel);
            BatteryFragment.batteryInfo.put( "plugged", plugged);
            BatteryFragment.batteryInfo.put( "present", present);
            BatteryFragment.batteryInfo.put( "scale", scale);
            BatteryFragment.batteryInfo.put( "status", status);
            BatteryFragment.batteryInfo.put( "tech", technology);
            // The temperature extra is in tenths of a degree Celsius. Integer division drops the
            // remainder, so 287 is stored as 28.
            BatteryFragment.batteryInfo.put( "temp", temperature / 10);
            BatteryFragment.batteryInfo.put( "voltage", voltage);
            setContent();

            // The raw level is shown with a percent sign, so a stored 57 becomes "57%".
            tvLevel.setText(batteryInfo.get("level").toString()+"%");
            tvLevel.setShadowLayer(1.f, 0.f, 0.f, Color.BLACK);
            tvHealth.setText(batteryHealt(health));
            // Shows the present flag as "true" or "false"; getBoolean gives false when that extra
            // is missing.
            tvCapacity.setText(batteryInfo.get("present").toString());
            tvTechnology.setText((String)batteryInfo.get("tech"));
            tvTemperature.setText(batteryInfo.get("temp").toString() + " Centigrade");
            // The voltage extra is in millivolts, so 4123 shows as "4123mV".
            tvVoltage.setText(batteryInfo.get("voltage").toString() + "mV");
            tvChargingStatus.setText(batteryStatus(status));
            tvPowerSource.setText(powerSource(plugged));
        }
    };


    public void setContent(){
    }

    /**
     * Compares the code with each health constant in turn. The constants differ, so at most one
     * branch assigns, and an unmatched code returns an empty string.
     */
    public String batteryHealt(final int health){
        String strStatus = "";
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            strStatus = "Good";
        }

        if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            strStatus = "Cold";
        }
        if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            strStatus = "Dead";
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            strStatus = "Over Heat";
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            strStatus = "Over Voltage";
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            strStatus = "Unknown";
        }
        return strStatus;
    }
    /**
     * Starts from "Not Charging" and replaces it only when plugged equals exactly one of the AC,
     * USB or wireless constants. A value of 0, or any combined value, keeps the default.
     */
    public String powerSource(final int plugged){
        String strStatus = "Not Charging";
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            strStatus = "AC Charger";
        }

        if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            strStatus = "USB Port";
        }
        if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ) {
            strStatus = "Wireless Charging";
        }
        return strStatus;
    }

    /**
     * Maps a status constant to its label in the same way. An unmatched code, such as 0 from a
     * missing extra, returns an empty string.
     */
    public String batteryStatus(final int status){
        String strStatus = "";
        if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            strStatus = "Unknown";
        }

        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            strStatus = "Charging";
        }
        if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            strStatus = "Discharging";
        }
        if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            strStatus = "Not Charging";
        }
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            strStatus = "Full";
        }
        return strStatus;
    }
}
