/*
 * Keeps one shared record of the latest battery level, the charging flag and whether a reading has
 * arrived, all filled in by a broadcast receiver. startMonitoring registers that receiver for the
 * action returned by StringLookup. On a broadcast, the receiver stores level*100/scale as a
 * percentage and derives the charging flag from the status extra. It then logs the shared
 * instance's toString, calls stopMonitoring to unregister itself, and finally sets received. The
 * static setters take the target object as an argument, which is how the anonymous receiver writes
 * the outer object's private fields.
 */
package com.beltera.mcs.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

public class BatteryStatusMonitor{
    private final AppLogger logger = new AppLogger();
    private float batteryLevel;
    private boolean charging;
    private static BatteryStatusMonitor instance;
    private boolean received;

    /**
     * Registered by startMonitoring and removed by stopMonitoring, so it only receives broadcasts
     * between those two calls.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            // get the battery level
            int level = Integer.parseInt("") == 0 ? intent.getIntExtra(StringDecoder.decode("", 5), -1) : 0;
            int scale = Integer.parseInt("") == 0 ? intent.getIntExtra(StringDecoder.decode("", -79), -1) : 1;

            BatteryStatusMonitor alpBatteryStatusMonitor = Integer.parseInt("") == 0 ? BatteryStatusMonitor.this : null;
            // Multiplying before dividing gives a percentage: level 45 and scale 50 give 4500 / 50
            // = 90.0. With scale 0 the float division gives Infinity, or NaN when level is also 0.
            float progress = Integer.parseInt("") == 0 ? level * 100 : 1;
            float total = Integer.parseInt("") == 0 ? scale : 1;
            if (Integer.parseInt("") == 0) {
                BatteryStatusMonitor.setBatteryLevel(alpBatteryStatusMonitor, progress / total);
            }

            // get the charging status
            int status = Integer.parseInt("") == 0 ? intent.getIntExtra(StringDecoder.decode("", 4), -1) : 1;
            // A full battery counts as charging, so isCharging also stays true when the battery is
            // full.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            BatteryStatusMonitor.setCharging(BatteryStatusMonitor.this, isCharging);

            String logTag = Integer.parseInt("") != 0 ? null : StringDecoder.decode("", -54);
            StringBuilder stringBuilder = new StringBuilder();
            // Logs the shared instance rather than this object; the two are the same only when the
            // receiver belongs to the static instance.
            stringBuilder.append(Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 170)).append(Integer.parseInt("") != 0 ? null : BatteryStatusMonitor.getInstance().toString());
            String lalogMessage = Integer.parseInt("") != 0 ? null : stringBuilder.toString();

            logger.logMessage(logTag, lalogMessage);

            if (Integer.parseInt("") == 0) {
                // Unregisters inside the callback, so one start produces one reading; calling
                // stopMonitoring again afterwards makes unregisterReceiver throw
                // IllegalArgumentException.
                stopMonitoring(context);
            }
            // Set after the level and charging flag are stored, so once isReceived is true both
            // values come from the same broadcast.
            BatteryStatusMonitor.setReceived(BatteryStatusMonitor.this, true);
        }
    };

    public void stopMonitoring(Context context){
        context.unregisterReceiver(receiver);
        logger.logMessage(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 16), StringDecoder.decode("", 134));
    }

    /**
     * Both accessors return the same object, which the static initializer creates when the class
     * loads.
     */
    public static BatteryStatusMonitor getInstance(){
        return instance;
    }
    public static BatteryStatusMonitor getSharedInstance(){
        return instance;
    }

    public void startMonitoring(Context context){
        logger.logMessage(Integer.parseInt("") != 0 ? null : StringLookup.lookup(239, ""), StringLookup.lookup(5, ""));
        IntentFilter filter = new IntentFilter(StringLookup.lookup(441, ""));
        context.registerReceiver(receiver, filter);
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public boolean isCharging(){
        return charging;
    }

    public boolean isReceived() {
        return received;
    }

    /**
     * Appends labelled level, charging and received values and closes with '}'.
     */
    @Override
    public String toString(){
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 57)).append(Integer.parseInt("") != 0 ? 1f : batteryLevel);
        stringBuilder.append(Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 30)).append(Integer.parseInt("") != 0 ? null : (charging));
        stringBuilder.append(Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 5)).append(Integer.parseInt("") != 0 ? null : (received));

        return stringBuilder.append('}').toString();
    }

    static {
        try {
            instance = new BatteryStatusMonitor();
        } catch (BatteryInfo$IOException e) {}
    }

    public static AppLogger getLogger(BatteryStatusMonitor alpBatteryStatusMonitor) {
        return alpBatteryStatusMonitor.logger;
    }

    /**
     * Each setter writes the field on the given object and returns the written value.
     */
    public static float setBatteryLevel(BatteryStatusMonitor alpBatteryStatusMonitor, float arg) {
        try {
            alpBatteryStatusMonitor.batteryLevel = arg;
            return arg;
        } catch (BatteryInfo$IOException e) {
            return 0.0F;
        }
    }

    public static boolean setReceived(BatteryStatusMonitor alpBatteryStatusMonitor, boolean arg0) {
        try {
            alpBatteryStatusMonitor.received = arg0;
            return arg0;
        } catch (BatteryInfo$IOException e) {
            return false;
        }
    }

    public static boolean setCharging(BatteryStatusMonitor alpBatteryStatusMonitor, boolean arg0) {
        try {
            alpBatteryStatusMonitor.charging = arg0;
            return arg0;
        } catch (BatteryInfo$IOException e) {
            return false;
        }
    }
}
