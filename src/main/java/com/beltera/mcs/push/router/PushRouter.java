/*
 * Routes incoming Firebase data messages to one of three handlers, chosen by a type value read
 * from the message's data map. Notification pushes are shown only after an optional
 * subscriber-credential check. Before showing them, the code clears a session kill time, sets the
 * app state and sends an in-process broadcast. Location pushes queue silent background work, but
 * only when both checked location providers are enabled. Broadcast pushes send a package-scoped
 * broadcast guarded by a permission, then either queue location work or, lacking permission, post
 * a notification that opens a location introduction screen.
 */
package com.beltera.mcs.push.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.location.workmanager.LocationWorkScheduler;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.push.view.PushNotifier;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LocationServiceIntroductionHelp;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class PushRouter 
{
	private final AppLogger logger = new AppLogger();
	
	public void dispatchMessage(Context context, RemoteMessage remoteMessage)
	{
		Map<String, String> message = remoteMessage.getData();
		// The type is read under a decoded key. A missing key yields null, and any type matching
		// no branch is ignored.
		String type = message.get(StringDecoder.decode("", -106));
		
		if(type != null && type.equalsIgnoreCase(StringDecoder.decode("", 1827)))
		{
			handleNotificationPush(context, remoteMessage);
		}
		else if(type != null && type.equalsIgnoreCase(StringDecoder.decode("", 255)))
		{
			handleBroadcastPush(context);
		}
		else if (type != null && type.equalsIgnoreCase(StringDecoder.decode("", 168)))
		{
			// Two distinct type values lead to the same location handling.
			handleLocationUpdate(context, remoteMessage);
		}
		else if(type != null && type.equalsIgnoreCase(StringDecoder.decode("", 123)))
		{
			handleLocationUpdate(context, remoteMessage);
		}
	}

	private void handleNotificationPush(Context context, RemoteMessage message) 
	{
		try{
			
			Map<String, String> data =  message.getData();
			//Messages carrying subscriber match data are only shown to the matching subscriber.
			boolean subscriberMatch = true;
			// The credential check runs only when the data holds the decoded marker key; otherwise
			// subscriberMatch stays true and the notification is shown.
			if(data.containsKey(StringDecoder.decode("", -124)))
			{
				subscriberMatch = isSubscriberMatch(context, message.getData().get(StringDecoder.decode("", 52)));
			}
			if(subscriberMatch)
			{
				// The steps run in this order: kill time reset, app state set, local in-process
				// broadcast, then the notification.
				SessionCookieManager.setKillTime("", context);
				OnDotAppUtils.setAppState(context, true);
				Intent intent = new Intent(StringDecoder.decode("", 115));
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				PushNotificationHelper.showNotification(context);
			}
			
		}
		catch(Exception e)
		{
		}
	}

	private void handleLocationUpdate(Context context, RemoteMessage message) 
	{
		if(isLocationEnabled(context))
		{
			// The message data, converted to JSON, is the input for the work queued through the
			// scheduler singleton.
			LocationWorkScheduler.getInstance().enqueueSilentWork(context, PushNotificationHelper.messageDataToJson(message));
		}
		else
		{
			logger.log(StringLookup.decode(5, ""), StringLookup.decode(-51, ""));
		}
	}
	
	//Checks if the location has permissions
	public boolean hasPermission(Context context)
	{
		try
		{  	 
			// Any exception from the permission check counts as not granted.
			return ContextCompat.checkSelfPermission(context, StringDecoder.decode("", 6)) == PackageManager.PERMISSION_GRANTED;  
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	//Both location providers have to be enabled
	private boolean isLocationEnabled(Context context)
	{
		LocationManager lm = (LocationManager) context.getSystemService(StringLookup.decode(1947, ""));
		// Because of the &&, having either provider disabled blocks location work.
		return lm.isProviderEnabled(StringLookup.decode(120, ""))
				&& lm.isProviderEnabled(StringLookup.decode(47, ""));
	}
	
	private boolean isSubscriberMatch(Context context, String subscriberMCSDeviceID) 
	{
		try
		{
			// The value is parsed as a JSON object carrying a key and an ID. Malformed JSON or a
			// missing field throws, is logged, and the method returns false.
			JSONObject credentials = new JSONObject(subscriberMCSDeviceID);
			String matchKey = credentials.getString(StringDecoder.decode("", 111));
			String matchID = credentials.getString(StringDecoder.decode("", -91));
			
			// The ID is URL-encoded before comparison, so it is matched against the stored
			// credentials in encoded form.
			matchID = encodeValue(matchID);
			
			// The ID and the key must each be non-null on both sides and equal ignoring case;
			// failing any one test gives false.
			if(matchID != null && MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() !=null && matchID.equalsIgnoreCase(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials())
					&& matchKey != null && SessionCookieManager.getSubscriberKey(context) != null && matchKey.equalsIgnoreCase(SessionCookieManager.getSubscriberKey(context)))
			{
				return true;
			}
			
			return false;
		}
		catch (Exception e) 
		{
			logger.log(StringDecoder.decode("", -30), StringDecoder.decode("", 78) + e.toString());
		}
		return false;
	}
	
	private void showLocationIntroduction(Context context) 
	{
		Intent intent = new Intent(context.getApplicationContext(), LocationServiceIntroductionHelp.class);
		String title = context.getString(R.string.app_text_lpn_title_device_location);
		String message = context.getString(R.string.app_text_lpn_desc_device_location);
		Bundle bundle = new Bundle();
		bundle.putString(StringLookup.decode(2655, ""), title);
		bundle.putString(StringLookup.decode(999, ""), message);
		
		// The title and message bundle is wrapped in a RemoteMessage so PushNotifier can show it
		// like a received push, with the intent opening the introduction screen.
		RemoteMessage msg = new RemoteMessage(bundle);
		PushNotifier notifier = new PushNotifier(context, msg, intent);
		notifier.showNotification(true);
	}
	
	private String encodeValue(String value)
	{
		try
		{
			if(!TextUtils.isEmpty(value))
			{
				// Null or empty values skip encoding and come back unchanged. An encoding failure
				// is logged and the raw value is returned.
				return URLEncoder.encode(value, StringDecoder.decode("", 4));
			}
		}
		catch(Exception exception)
		{
			logger.log(StringDecoder.decode("", 125), StringDecoder.decode("", 35) + exception.toString());
		}
		
		return value;
	}
	
	private void handleBroadcastPush(Context context) 
	{
		Intent intent = new Intent(StringDecoder.decode("", -53));
		// setPackage keeps delivery inside this app, and the permission built from the package
		// name further limits receivers. A send failure is only logged, and location handling
		// still runs.
		intent.setPackage(context.getPackageName());
		try
		{
			context.sendBroadcast(intent, context.getPackageName() + StringDecoder.decode("", 125));
		}
		catch(Exception exception)
		{
			logger.log(StringDecoder.decode("", 106), StringDecoder.decode("", 54) + exception.toString());
		}
		
		// Location work needs both the permission and enabled providers. With the permission but
		// providers off, only a log entry is written.
		if(hasPermission(context))
		{	
			if(isLocationEnabled(context))
			{
				logger.log(StringDecoder.decode("", 24), StringDecoder.decode("", 3));
				handleLocationUpdate(context, null);
			}
			else
			{
				logger.log(StringDecoder.decode("", 13), StringDecoder.decode("", 451));
			}
		}
		else
		{
			showLocationIntroduction(context);
			logger.log(StringDecoder.decode("", 105), StringDecoder.decode("", 1305));
		}
	}
}
