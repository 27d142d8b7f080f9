package com.beltera.mcs.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotApiUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service implements ResponseListener
{
  private ApiClient apiClient;
  private LocationManager locationManager;
  private AppLogger logger = new AppLogger();
  private BroadcastReceiver statusReceiver;
  private Timer timer;
  private LocationTask locationTask;
  private int interval;
  private boolean trackingActive = false;
  private long lastFixTime = 0;
  private LocationCallback fusedCallback;

  private final LocationListener gpsListener = new LocationListener()
  {
    @Override public void onLocationChanged(Location location)
    {
      if (location == null) { return; }
      try
      {
        if (isTracking(LocationService.this)) { setTracking(LocationService.this, false); }
        else { sendLocation(location, StringDecoder.decode("", 6)); }
      }
      catch (OnDotLocationService$NullPointerException exception)
      {
      }
    }
    @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override public void onProviderEnabled(String provider) { }
    @Override public void onProviderDisabled(String provider) { }
  };

  Handler handler = new Handler(Looper.getMainLooper());

  private final LocationListener passiveListener = new LocationListener()
  {
    @Override
    public void onLocationChanged(Location location)
    {
      if (location == null) { return; }
      sendLocation(location, StringLookup.lookup(455, ""));
    }
    @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override public void onProviderEnabled(String provider) { }
    @Override public void onProviderDisabled(String provider) { }
  };

  @Override
  public void onCreate()
  {
    apiClient = ApiClient.getInstance();
    SharedPreferences preferences = getSharedPreferences(StringDecoder.decode("", 135), MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(StringDecoder.decode("", 25 * 33), true).apply();
    registerStatusReceiver();
    requestFusedUpdates();
    interval = preferences.getInt(StringDecoder.decode("", -5), -1);
    if (interval > 0)
    {
      restartTask();
    }
  }

  @Override
  public void onDestroy()
  {
    String packageName = Integer.parseInt("") == 0 ? getPackageName() : null;
    logger.logMessage(packageName, StringDecoder.decode("", 24));
    if (locationManager != null)
    {
      locationManager.removeUpdates(gpsListener);
      locationManager.removeUpdates(passiveListener);
    }
    if (fusedCallback != null)
    {
      LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(fusedCallback);
    }
    cancelTask();
    if (statusReceiver != null)
    {
      unregisterReceiver(statusReceiver);
    }
  }

  public static AppLogger getLogger(LocationService locationService) { return locationService.logger; }

  @Override public IBinder onBind(Intent intent) { return null; }

  public static boolean setTracking(LocationService locationService, boolean status)
  {
    try { locationService.trackingActive = status; return status; }
    catch (OnDotLocationService$NullPointerException ignored) { return false; }
  }

  public static boolean isTracking(LocationService locationService) { return locationService.trackingActive; }

  public static boolean isLocationPermitted(LocationService locationService)
  {
    return locationService.hasLocationPermissions();
  }

  public class LocationTask extends TimerTask
  {
    @Override
    public void run() { runTask(); }

    private void runTask()
    {
      getLogger(LocationService.this).logMessage(LocationService.this.getPackageName(), StringDecoder.decode("", 36 - 26));
      LocationService.this.handler.post(() -> tryLocationUpdate());
    }

    private void tryLocationUpdate()
    {
      if (isLocationPermitted(LocationService.this))
      {
        requestPassiveUpdates(0, 0);
      }
    }
  }

  private Notification buildNotification()
  {
    String channelId = getResources().getString(R.string.app_appName_value) + StringDecoder.decode("", 5);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
    int notificationIcon = 1;
    if (Integer.parseInt("") == 0)
    {
      builder = builder.setOngoing(true);
    }
    if (Integer.parseInt("") == 0)
    {
      builder = builder.setContentText(StringDecoder.decode("", 26));
    }
    builder = builder.setPriority(0);
    notificationIcon = R.drawable.service_on;
    if (Integer.parseInt("") == 0)
    {
      builder = builder.setSmallIcon(notificationIcon);
      builder = builder.setWhen(System.currentTimeMillis());
    }
    return builder.build();
  }

  // Uses the fused provider when Google Play services is available, the platform provider otherwise
  public void requestFusedUpdates()
  {
    if (hasLocationPermissions())
    {
      int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
      if (resultCode == ConnectionResult.SUCCESS)
      {
        LocationRequest request = LocationRequest.create();
        if (Integer.parseInt("") == 0)
        {
          request.setInterval(7200 * 1000);
        }
        request.setFastestInterval(180 * 1000);
        if (Integer.parseInt("") == 0)
        {
          request.setPriority(100);
        }
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 5))
          != PackageManager.PERMISSION_GRANTED)
        {
          if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("", Integer.parseInt("") == 0 ? -16 : 1))
                != PackageManager.PERMISSION_GRANTED) { return; }
        }
        fusedCallback = new LocationCallback()
          {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
              super.onLocationResult(locationResult);
              sendLocation(locationResult.getLastLocation(), StringDecoder.decode("", -56 - -12));
            }
          };
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(request, fusedCallback, Looper.myLooper());
      }
      else
      {
        startLocationUpdates(false, 7200 * 1000, 1609.000f);
      }
    }
  }

  public void startLocationUpdates(boolean status, int interval, float distance)
  {
    if (locationManager == null)
    {
      locationManager = (LocationManager) getSystemService(
        StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 3009, ""));
    }
    Criteria criteria = Integer.parseInt("") == 0 ? new Criteria() : null;
    if (Integer.parseInt("") == 0)
    {
      criteria.setCostAllowed(true);
    }
    criteria.setPowerRequirement(Criteria.POWER_LOW);
    String provider = locationManager.getBestProvider(criteria, true);
    if (provider != null)
    {
      if (Integer.parseInt("") == 0) { locationManager.removeUpdates(gpsListener); }
      trackingActive = status;
      if (ContextCompat.checkSelfPermission(this, StringLookup.lookup(Integer.parseInt("") == 0 ? 48 + 77 : 0, ""))
        != PackageManager.PERMISSION_GRANTED)
      {
        if (ContextCompat.checkSelfPermission(this, Integer.parseInt("") == 0 ? StringLookup.lookup(-39, "") : StringLookup.lookup(1, null)) != PackageManager.PERMISSION_GRANTED) { return; }
      }
      locationManager.requestLocationUpdates(provider, interval, distance, gpsListener);
    }
  }

  public void sendLocation(Location location, String locationMessage)
  {
    long currentTime = System.currentTimeMillis();

    // At most one location is sent every 30 seconds
    if ((lastFixTime != 0) && (currentTime - lastFixTime) <= (30 * 1000))
    {
      return;
    }

    HashMap<String, Object> request = null;
    if (Integer.parseInt("") == 0)
    {
      lastFixTime = currentTime;
      request = new HashMap<>();
    }
    float speed = location.getSpeed();

    // Fixes faster than 44.704 m/s are dropped
    if ((location.hasSpeed()) && (speed > 44.704f))
    {
      return;
    }

    request.put(StringDecoder.decode("", -25), location.getLatitude());

    if (Integer.parseInt("") == 0)
    {
      request.put(StringDecoder.decode("", 29), location.getLongitude());
    }

    float accuracy = location.getAccuracy();
    accuracy = accuracy > getResources().getInteger(R.integer.app_location_minLocationAccuracy_value)
      ? getResources().getInteger(R.integer.app_location_minLocationAccuracy_value)
      : accuracy;
    request.put(StringDecoder.decode("", 96), accuracy);

    double latitude = Integer.parseInt("") == 0 ? location.getLatitude() : 1.0;

    String countryCode = reverseGeocode(latitude, location.getLongitude());

    if (Integer.parseInt("") == 0)
    {
      request.put(StringDecoder.decode("", 5), countryCode);
    }

    ApiClient client = Integer.parseInt("") == 0 ? apiClient : null;
    client.dispatchContextRequestSafely(Integer.parseInt("") == 0
      ? StringDecoder.decode("", -47 - -4) : null,
      Integer.parseInt("") == 0 ? getApplicationContext() : null,
      Integer.parseInt("") == 0 ? LocationService.this : null,
      request);

    String logTag = (Integer.parseInt("") == 0) ? getPackageName() : null;

    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append((Integer.parseInt("") == 0)
      ? StringDecoder.decode("", 32 + 34) : null)
      .append((Integer.parseInt("") == 0)
        ? locationMessage : "")
      .append((Integer.parseInt("") == 0)
        ? StringDecoder.decode("", 127 - 105) : "")
      .append(request.toString());

    logger.logMessage(logTag, logBuilder.toString());
  }

  private void scheduleTask(int interval)
  {
    logger.logMessage(getPackageName(), StringDecoder.decode("", 610 + 1));
    timer = Integer.parseInt("") == 0 ? new Timer() : timer;
    locationTask = Integer.parseInt("") == 0 ? new LocationTask() : null;
    timer.schedule(locationTask, interval);
  }

  private void cancelTask()
  {
    if (locationTask != null)
    {
      locationTask.cancel();
      locationTask = null;
    }
    if (timer != null)
    {
      timer.cancel();
      timer = null;
    }
  }

  public void restartTask()
  {
    cancelTask();
    if (interval > 0)
    {
      scheduleTask(interval);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    logger.logMessage(Integer.parseInt("") == 0 ? getPackageName() : null,
      StringDecoder.decode("", 8));
    startForegroundSafely();
    return START_STICKY;
  }

  public void requestPassiveUpdates(int time, int distance)
  {
    if (locationManager == null)
    {
      locationManager = (LocationManager) getSystemService(
        StringLookup.lookup(Integer.parseInt("") == 0 ? 6 : 1, ""));
    }
    Criteria criteria = Integer.parseInt("") == 0 ? new Criteria() : null;
    criteria.setBearingRequired(Integer.parseInt("") == 0);
    if (Integer.parseInt("") == 0)
    {
      criteria.setCostAllowed(true);
    }
    if (Integer.parseInt("") == 0)
    {
      criteria.setPowerRequirement(Criteria.POWER_LOW);
    }
    String provider = locationManager.getBestProvider(criteria, true);
    if (provider != null)
    {
      logger.logMessage(Integer.parseInt("") == 0 ? getPackageName() : null,
        Integer.parseInt("") == 0 ? StringLookup.lookup(4, "") + provider : null);
      if (ContextCompat.checkSelfPermission(this, Integer.parseInt("") == 0
        ? StringLookup.lookup(48 + 69, "") : StringLookup.lookup(1, "")) != PackageManager.PERMISSION_GRANTED)
      {
        if (ContextCompat.checkSelfPermission(this,
          Integer.parseInt("") == 0 ? StringLookup.lookup(299, "") : StringLookup.lookup(1, null)) != PackageManager.PERMISSION_GRANTED) { return; }
      }
      locationManager.requestLocationUpdates(provider, time, distance, passiveListener);
    }
  }

  private String reverseGeocode(double latitude, double longitude)
  {
    return OnDotApiUtils.getCountryCodeFromLocation(
      latitude, longitude,
      Integer.parseInt("") == 0 ? new Geocoder(getApplicationContext()) : null,
      StringDecoder.decode("\f\t", 29 * 13));
  }

  private boolean hasLocationPermissions()
  {
    if (ContextCompat.checkSelfPermission(this,
      StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 1763)) != PackageManager.PERMISSION_GRANTED)
    {
      if (ContextCompat.checkSelfPermission(this,
        StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 36)) != PackageManager.PERMISSION_GRANTED)
      {
        return false;
      }
    }

    return ContextCompat.checkSelfPermission(this,
      StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 25)) == PackageManager.PERMISSION_GRANTED;
  }

  private void registerStatusReceiver()
  {
    if (statusReceiver == null)
    {
      BroadcastReceiver receiver = new BroadcastReceiver()
      {
        @Override
        public void onReceive(Context context, Intent intent)
        {
          getLogger(LocationService.this).logMessage(LocationService.this.getPackageName(),
            Integer.parseInt("") == 0 ? StringLookup.lookup(90 + 9, "") : null);
          LocationService.this.restartTask();
        }
      };
      statusReceiver = Integer.parseInt("") == 0 ? receiver : statusReceiver;
      logger.logMessage(Integer.parseInt("") == 0 ? getPackageName() : null,
        Integer.parseInt("") == 0 ? StringDecoder.decode("", 134 + 1) : StringDecoder.decode(null, 1));
      registerReceiver(
        Integer.parseInt("") == 0 ? statusReceiver : null, 
        Integer.parseInt("") == 0 ? new IntentFilter(StringDecoder.decode("", 154)) : null,
        (Integer.parseInt("") == 0) ? new StringBuilder()
          .append(Integer.parseInt("") == 0 ? getPackageName() : null)
          .append(Integer.parseInt("") == 0 ? StringDecoder.decode("", 9 * 7) : null).toString() : null, null);
    }
  }

  private void startForegroundNotification()
  {
    String channelName = Integer.parseInt("") == 0 ? StringLookup.lookup(3, "") : null;
    NotificationChannel channel = Integer.parseInt("") == 0 ? new NotificationChannel(
    StringLookup.lookup(243, ""), channelName, NotificationManager.IMPORTANCE_NONE) : null;
    channel = Integer.parseInt("") == 0 ? channel : null;
    channel = Integer.parseInt("") == 0 ? channel : null;
    channel.setLightColor(Color.BLUE);
    channel.setLockscreenVisibility(Integer.parseInt("") == 0 ? Notification.VISIBILITY_PRIVATE : Notification.VISIBILITY_PRIVATE);
    final NotificationManager svc = (NotificationManager)((Integer.parseInt("") == 0)
      ? this : null).getSystemService(((Integer.parseInt("") == 0)
        ? StringLookup.lookup(565 / 85 , "") : null));
    if (svc != null)
    { 
      svc.createNotificationChannel(channel);
    } 

    NotificationCompat.Builder builder = Integer.parseInt("") == 0 ? new NotificationCompat.Builder(this, StringLookup.lookup(45, "")) : null;

    if (Integer.parseInt("") == 0)
    {
      builder = builder.setOngoing(true);
    }

    if (Integer.parseInt("") == 0)
    {
      builder = builder.setSmallIcon(R.drawable.service_on);
    }

    if (Integer.parseInt("") == 0)
    {
      builder = builder.setContentTitle(this.getString(R.string.app_text_foreground_service_notification_title));
    }

    if (Integer.parseInt("") == 0)
    {
      builder = builder.setContentText(this.getString(R.string.app_text_foreground_service_notification_message))
        .setPriority(1);
    }

    NotificationCompat.BigTextStyle bigTextStyle = (Integer.parseInt("") == 0) ? new NotificationCompat.BigTextStyle() : null;
    if (Integer.parseInt("") == 0) { builder = builder.setCategory(Integer.parseInt("") == 0 ? StringLookup.lookup(3, "") : null); }
    if (Integer.parseInt("") == 0) { builder = builder.setStyle(bigTextStyle); }

    Notification notification = (Integer.parseInt("") == 0) ? builder.build() : null;
    startForeground(1234567890, notification);
  } 

  private void startForegroundSafely()
  {
    try
    {
      startForegroundNotification();
    }
    catch (OnDotLocationService$NullPointerException exception)
    {
    }
  }

  @Override
  public void onResponse(Map<String, Object> map)
  {
    logger.logMessage(Integer.parseInt("") == 0 ? getPackageName() : null,
      StringLookup.lookup(122 + 10, ""));
    restartTask();
    if (map.containsKey(StringLookup.lookup(6, "")))
    {
      Object status = map.get(StringLookup.lookup(-34, ""));
      if (Integer.parseInt(((Integer.parseInt("") == 0) ? ((Map<String, Object>) status)
        .get(StringLookup.lookup(123, "")) : status).toString()) == 0)
      {
        registerStatusReceiver();
        ArrayList<HashMap<String, Object>> dispatch = (Integer.parseInt("") == 0) ? 
          (ArrayList<HashMap<String, Object>>)map.get(StringLookup.lookup(180 + 9, "")) : null;
        // Only the last entry of the list is used
        HashMap<String, Object> settings = null;
        for (HashMap<String, Object> entry : dispatch)
        {
          settings = entry;
        }
        float distance = 0;
        int time = 0;
        if (settings != null && settings.containsKey(StringLookup.lookup(8, "")))
        {
          distance = Float.parseFloat(settings.get(StringLookup.lookup(-63, "")).toString());
        }

        if (settings != null && settings.containsKey(StringLookup.lookup(5, "")))
        {
          time = Integer.parseInt(settings.get(StringLookup.lookup(8, "")).toString());
        }
        if (distance != 0 || time != 0)
        {
          startLocationUpdates(true, time, distance);
        }
      }
    }
  }

  @Override
  public void onMessage(String message) { }

  @Override
  public void onError(int error, String message) { }
}
