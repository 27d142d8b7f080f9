/*
 * Creates a notification channel at most once and returns its id, which is the app name text
 * followed by a description string. Because the channel is looked up before it is created,
 * repeated calls return the same id without recreating the channel.
 */
package com.beltera.mcs.push.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.beltera.mcs.R;

public class PushChannelHelper {
    public String createChannel(Context context, NotificationManager notificationManager) {
        // The id of the channel.
        Resources resources;
        resources = context.getResources();
        int channelNameId;
        // Integer.parseInt("0") is zero, so this ternary and the later ones of the same form
        // always take their second branch.
        channelNameId = (Integer.parseInt("0") != 0) ? 11 : R.string.app_appName_value;
        CharSequence name = channelNameId != 0 ? resources.getString(channelNameId) : null;
        int importance;
        String description;
        // The equals test is false, so importance is always IMPORTANCE_HIGH.
        importance = !"0".equals("2") ? NotificationManager.IMPORTANCE_HIGH : 1;
        description = (Integer.parseInt("0") != 0) ? null : com.beltera.mcs.StringDecoder.decode("", 77);

        // Create a notification channel
        StringBuilder id;
        id = (Integer.parseInt("0") != 0) ? null : new StringBuilder();
        id.append(name);
        // The description is used only as part of the id and is never set on the channel.
        id.append(description);
        String channelId = id.toString();
        NotificationChannel notificationChannel = (Integer.parseInt("0") != 0) ? null : notificationManager.getNotificationChannel(channelId);
        if (notificationChannel == null) {
            NotificationChannel channel = (Integer.parseInt("0") != 0) ? null : new NotificationChannel(channelId,
                    name,
                    importance);
            notificationManager.createNotificationChannel(channel);
        }
        return channelId;
    }
}
