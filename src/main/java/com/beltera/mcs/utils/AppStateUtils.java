/*
 * Records whether the app counts as backgrounded, judged from running processes and screen
 * interactivity, and keeps the answer as a boolean preference. handleAppBackground drives the
 * flow: when the app is backgrounded or the screen is off, it sends a package-scoped broadcast,
 * writes true through storeBackgroundFlag and cancels any pending rating prompt; otherwise it
 * writes false. readBackgroundFlag reads a flag back. Two separate helpers report location
 * provider state and fine-location permission.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.PowerManager;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;

import java.util.List;

public class AppStateUtils {

    public AppStateUtils() {
    }

    public static void storeBackgroundFlag(Activity act, boolean isBackground) {
         SharedPreferences sharedPref = act.getSharedPreferences(
                StringDecoder.decode("", 90), Context.MODE_PRIVATE);
         // commit is synchronous, so the write reaches disk before the method returns.
         SharedPreferences.Editor editor =sharedPref.edit() ;
        editor. putBoolean(StringDecoder.decode("", 123), isBackground)
         ;editor.commit();
    }

    public static boolean readBackgroundFlag(Context context) {
        try {
            // Returns false when the key is absent or when the named exception is thrown.
            return context.getSharedPreferences(StringLookup.lookup(1683, ""),
                    Context.MODE_PRIVATE)
                    .getBoolean(StringLookup.lookup(-28, ""), false);
        }
        catch (LocationHelper$ArrayOutOfBoundsException ex)
        {
            return false;
        }
    }

    public static void handleAppBackground(Activity act) {
        ActivityManager mActivityManager = (ActivityManager) act.
                getSystemService(StringLookup.lookup(1767, ""));
        List<ActivityManager.RunningAppProcessInfo> RunningProcess = mActivityManager.getRunningAppProcesses();
        // With no process list there is nothing to judge, so the method returns without writing
        // the flag.
        if (RunningProcess == null) return;
        // Turns false only when a process with foreground importance lists this package in
        // pkgList.
        boolean isBackground = true;
        for (ActivityManager.RunningAppProcessInfo ActivityManager_RunningAppProcessInfo : RunningProcess) {
            if (ActivityManager_RunningAppProcessInfo.importance == ActivityManager.
                    RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String ActivePackages : ActivityManager_RunningAppProcessInfo.pkgList) {
                    if (ActivePackages.equals(act.getPackageName())) {
                        isBackground = false;
                    }
                }
            }
        }
        // A foreground app with a non-interactive screen is still treated as backgrounded; for
        // example, screen off while the app is on top takes this branch.
        if (isBackground || !((PowerManager) act.getSystemService(StringLookup.lookup(67, ""))).isInteractive())
        {
            Intent intent = new Intent(StringLookup.lookup(119, ""));
            intent.setPackage(act.getApplicationContext().getPackageName());
            // setPackage limits delivery to this package, and the permission argument, built from
            // the package name plus a looked-up suffix, limits it further to receivers holding
            // that permission.
            act.sendBroadcast(intent, act.getPackageName() + StringLookup.lookup(85, ""));

            storeBackgroundFlag(act,true);
            AppRatingPrompt ratingPrompt = AppRatingPrompt.getInstance(act);
            ratingPrompt.cancelPending();
        }
        else
        {
            storeBackgroundFlag(act,false);
        }
    }
    public static boolean isLocationEnabled(Context context) {
        try {
            LocationManager lm = (LocationManager)
                    context.getSystemService(StringDecoder.decode("", 206));
            return lm.isProviderEnabled(StringDecoder.decode("", 153)) || lm.isProviderEnabled(StringDecoder.decode("", 121));
        }
        catch (LocationHelper$ArrayOutOfBoundsException ex) { return false;}
    }

    public static boolean checkLocationPermission(Activity activity) {
        // Only fine location is checked, so a grant of coarse location alone returns false.
        return androidx.core.content.ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
