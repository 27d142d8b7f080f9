/*
 * Turns the data map of a Firebase push message into a notification model, then supplies what a
 * notification needs: action buttons, message HTML, a large image and the tap intent. The
 * constructor parses the data once. parseData picks the model class and, on the alert path, may
 * rewrite a button list inside the JSON before Gson maps it. notificationModel, actionRequested
 * and clickedAction are shared state. Calling buildNotificationActions before buildIntent can
 * change which intent buildIntent returns.
 */
package com.beltera.mcs.push.viewmodel;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.model.ButtonAction;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.push.model.PostedTransactionModel;
import com.beltera.mcs.push.model.PushNotificationModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.PushClickActivity;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PushNotificationViewModel
{
    private AppLogger logger = new AppLogger();
    /**
     * Set only by parseModel, so it stays null when the message had no data; the getters below
     * then return null by catching NullPointerException.
     */
    private PushNotificationModel notificationModel;
    private Context context;
    /**
     * Set by parseData when the action-list key is present, and by addButtonActions for matching
     * button ids; when true, buildIntent takes the button path.
     */
    private boolean actionRequested = false;
    private int notificationId;
    /**
     * The last button that matched an action branch in addButtonActions; buildIntent passes it to
     * buildIntentFromButton.
     */
    private	ButtonAction clickedAction;
    private NotificationIntentBuilder intentBuilder = new NotificationIntentBuilder();
    private RemoteMessage remoteMessage;

    public PushNotificationViewModel(Context context, RemoteMessage remoteMessage)
    {
        this.context = context;
        this.remoteMessage = remoteMessage;
        // Narrowing the millisecond time to int keeps only the low 32 bits, so the id can be
        // negative; it is also the base request code for the button PendingIntents.
        this.notificationId = (int) Calendar.getInstance().getTimeInMillis();
        // A null message or an empty data map skips parsing and leaves notificationModel null.
        if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0)
            parseData(remoteMessage.getData());
    }

    public int getNotificationId() { return notificationId; }

    private void parseData(Map<String, String> dataMap)
    {
        String messageType = StringDecoder.decode("", 561);
        String postedTransalertMerchantCode;

        Gson objectParser = new Gson();
        // Only when the chosen code equals the constant tested below is the data parsed as
        // PostedTransactionModel; every other case takes the alert branch.
        if (dataMap.containsKey(StringDecoder.decode("", 901)) && dataMap.get(StringDecoder.decode("", 6)) != null && messageType.equals(dataMap.get(StringDecoder.decode("", 3))))
            postedTransalertMerchantCode = StringDecoder.decode("", 3);
        else
            postedTransalertMerchantCode = "";

        // The map becomes a flat JSON object of string values, which Gson maps onto the model's
        // fields.
        String jsonData = objectParser.toJson(dataMap);
        if (postedTransalertMerchantCode.equals(StringDecoder.decode("", 121)))
        {
            parseModel(jsonData, PostedTransactionModel.class);
        }
        else
        {
            // The value under the action-list key is itself a JSON string. It is parsed into
            // ButtonAction objects and written back as a real array, so Gson fills the model's
            // button list instead of meeting a string.
            if (dataMap.containsKey(StringDecoder.decode("", 671))) {
                JsonObject rootObject = (JsonObject) objectParser.fromJson(jsonData, JsonObject.class);
                String actions = dataMap.get(StringDecoder.decode("", 10));

                if (!TextUtils.isEmpty(actions)) {
                    List<ButtonAction> objectModelButtonList = (List<ButtonAction>) objectParser.fromJson(actions, new TypeToken<List<ButtonAction>>() {
                    }.getType());

                    JsonElement buttonLinkArray = objectParser.toJsonTree(objectModelButtonList, new TypeToken<List<ButtonAction>>() {
                    }.getType());

                    if (buttonLinkArray.isJsonArray()) {
                        JsonArray actionsArray = buttonLinkArray.getAsJsonArray();
                        rootObject.add(StringDecoder.decode("", -13), actionsArray);
                    } else {
                        // Gson stores a JSON null member when the re-serialized tree is not an
                        // array.
                        rootObject.add(StringDecoder.decode("", 78), null);
                    }

                    jsonData = objectParser.toJson(rootObject);
                }

                // Set even when the action string is empty, so buildIntent later takes the button
                // path.
                actionRequested = true;
            }

            parseModel(jsonData, DeniedTransactionAlertModel.class);
        }	
    }
	
	public void buildNotificationActions (Context appContext, NotificationCompat.Builder notificationBuilder)
	{
        // Precondition: notificationModel is null or a DeniedTransactionAlertModel, because any
        // other model type fails this cast with ClassCastException.
        DeniedTransactionAlertModel model = (DeniedTransactionAlertModel)notificationModel;
        List<ButtonAction> actionLinks = model != null ? model.getButtonAction() : null;
		
		addButtonActions(actionLinks, model, appContext, notificationBuilder);
		
		// The broadcast only happens for an empty, non-null button list with sendLocation true.
		// Short-circuit evaluation keeps model non-null here, since actionLinks is null whenever
		// model is.
		if (actionLinks != null && actionLinks.isEmpty()  && model.getSendLocation())
		{
			logger.logMessage(StringLookup.lookup(-15, ""), StringLookup.lookup(5, "") + actionLinks);
			broadcastNotification(appContext, model);				
		}
	}

    /**
     * Each button gets an intent to PushClickActivity, and two category branches may mark it as
     * the requested action. Request codes notificationId + counter keep the PendingIntents
     * distinct; for id 1000 and three buttons they are 1000, 1001 and 1002. Without distinct
     * codes, FLAG_UPDATE_CURRENT would overwrite an earlier button's extras.
     */
    private void addButtonActions(List<ButtonAction> actionLinks, DeniedTransactionAlertModel model, Context appContext, NotificationCompat.Builder notificationBuilder)
    {
        if (actionLinks == null)
            return;
        for (int counter = 0; counter < actionLinks.size(); counter++) {
            ButtonAction action = actionLinks.get(counter);
            Intent intent = new Intent(appContext, PushClickActivity.class);
            // The same notification id is written on every pass; commit() writes synchronously
            // before the intent is built.
            SharedPreferences notificationIdPreference = appContext.getSharedPreferences(StringLookup.lookup(629, ""), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = notificationIdPreference.edit();
            editor.putInt(StringLookup.lookup(475, ""), notificationId).commit();

            if (!TextUtils.isEmpty(model.getCategory()) && StringLookup.lookup(33, "").equalsIgnoreCase(model.getCategory())) {

                if (!TextUtils.isEmpty(action.getButtonId())) {

                    if (StringLookup.lookup(6, "").equalsIgnoreCase(action.getButtonId()) || StringLookup.lookup(885, "").equalsIgnoreCase(action.getButtonId())) {
                        logger.logMessage(StringLookup.lookup(2499, ""), StringLookup.lookup(2451, "") + action.getButtonId());
                        // Records this button for buildIntent; if several buttons match, the last
                        // one wins.
                        actionRequested = true;
                        clickedAction = action;
                        intent.putExtra(StringLookup.lookup(3, ""), true);
                        intent.putExtra(StringLookup.lookup(58, ""), StringLookup.lookup(1147, ""));
                        intent.putExtra(StringLookup.lookup(102, ""), action.getDisplayLabel());
                    } else if (StringLookup.lookup(5, "").equalsIgnoreCase(action.getButtonId())) {
                        if (StringLookup.lookup(533, "").equalsIgnoreCase(action.getButtonId())) {
                            // This button is built through NotificationIntentBuilder with request
                            // code notificationId itself. The continue skips putButtonExtras and
                            // the second addAction, so the button is added only once.
                            Intent buttonIntent = intentBuilder.buildIntentFromButton(appContext, this, action);
                            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notificationId, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            notificationBuilder.addAction(0, action.getDisplayLabel(), pendingIntent);
                            // This button gets its own action only
                            continue;
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(model.getCategory())) {
                // The second category only acts on one button id and adds the action op id to the
                // category extras.
                if (StringLookup.lookup(391, "").equalsIgnoreCase(model.getCategory()))
                    if (!TextUtils.isEmpty(action.getButtonId())) {
                        if (StringLookup.lookup(-15, "").equalsIgnoreCase(action.getButtonId())) {
                            logger.logMessage(StringLookup.lookup(345, ""), StringLookup.lookup(6, "") + action.getButtonId());
                            actionRequested = true;
                            clickedAction = action;
                            intent.putExtra(StringLookup.lookup(3, ""), true);
                            intent.putExtra(StringLookup.lookup(-56, ""), StringLookup.lookup(57, ""));
                            intent.putExtra(StringLookup.lookup(47, ""), action.getActionOpId());
                            intent.putExtra(StringLookup.lookup(2079, ""), action.getDisplayLabel());
                        }
                    }
            }

            // The common extras go in after the category-specific ones, so any shared key takes
            // the value set here.
            putButtonExtras(intent, notificationId, action, model);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notificationId + counter, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.addAction(0, action.getDisplayLabel(), pendingIntent);
        }
    }

    /**
     * Adds the notification id, the action op id, the send-location flag and the whole model.
     * Putting the model as an extra requires it to be Parcelable or Serializable. Returns the same
     * intent so callers can chain it.
     */
    public static Intent putButtonExtras(Intent intent, int notificationId, ButtonAction action, DeniedTransactionAlertModel model)
    {
        intent.putExtra(StringLookup.lookup(205, ""), notificationId);
        intent.putExtra(StringLookup.lookup(1537, ""), action.getActionOpId());
        intent.putExtra(StringLookup.lookup(6, ""), model.getSendLocation());
        intent.putExtra(StringLookup.lookup(54, ""), model);
        return intent;
    }

    private void broadcastNotification(Context appContext, DeniedTransactionAlertModel model)
	{
		// Broadcast the alert to the receivers in this app's package
		Intent engagementIntent = new Intent (StringDecoder.decode("", -13));
		// The category is set to the package name, and setPackage limits delivery to receivers in
		// this app.
		engagementIntent.addCategory(appContext.getPackageName());
		engagementIntent.putExtra(StringDecoder.decode("", 183), model.getSendLocation());
		engagementIntent.putExtra(StringDecoder.decode("", 63), model);
		engagementIntent.setPackage(appContext.getApplicationContext().getPackageName());
		// The permission argument means only receivers holding the permission named by the package
		// name plus a suffix get the broadcast.
		appContext.sendBroadcast(engagementIntent, appContext.getPackageName() + StringDecoder.decode("", 891));
	}

    /**
     * Stores the result in notificationModel as well as returning it. Only NullPointerException is
     * caught, so a Gson syntax exception from malformed data propagates to the constructor.
     */
    private <T extends PushNotificationModel> T parseModel(String dataJson, Class<T> clazz)
    {
        try {
            Gson parser = new Gson();
            notificationModel = (PushNotificationModel) parser.fromJson(dataJson, clazz);
            return (T)notificationModel;
        } catch (NullPointerException nex) {
            return null;
        }
    }

    public String getMessageHtml()
	{
		try
		{
			// Returns null when no model was parsed, through the caught NullPointerException.
			return notificationModel.getMessageHtml();
		}
		catch(NullPointerException nex) {
			return null;
		}
	}
	
	public Bitmap loadImage(Context context)
	{
		try
		{
            // A null model returns null here, before any download is tried.
            return downloadImage (context, notificationModel.getImageUrl(), notificationModel.getMerchantTypeCode());
		}
		catch(NullPointerException nex) {
			return null;
		}
	}

    private Bitmap downloadImage(Context context, String url, String merchantTypeCode) {
        Bitmap bitmap = null;
        if (url != null && !url.isEmpty()) {
            try {
                // Picasso's synchronous get() blocks until the image loads and throws if called on
                // the main thread, so callers must run this on a background thread.
                bitmap = Picasso.get()
                        .load(url)
                        .get();
            } catch (Exception ex) {
                // The error message is built but not logged
                StringDecoder.decode("", 4);
                new StringBuilder().append(StringDecoder.decode("", 21)).append(ex.toString());
            }
        }
        // A null or empty URL, or any load failure, falls back to the merchant icon for the type
        // code.
        return  bitmap != null ? bitmap : OnDotAppUtils.toBitmap(OnDotAppUtils.getMerchantIcon(context, merchantTypeCode, null));
    }

    public Intent buildIntent ()
	{
        // The button path passes clickedAction, which stays null if only parseData set the flag.
        // Otherwise the intent is built from the whole message using notificationId.
        return actionRequested? intentBuilder.buildIntentFromButton(context, this, clickedAction) : intentBuilder.buildIntentFromMessage(context, notificationId, remoteMessage, true);
	}

	public <T extends PushNotificationModel> T getPushModel ()
	{
		// Unchecked cast: the caller's choice of T decides the type, and a wrong choice fails with
		// ClassCastException at the call site.
		return (T)notificationModel;
	}

    public boolean isActionRequested()
    {
        // Can become true during construction or later in buildNotificationActions, so the answer
        // depends on when this is called.
        return actionRequested;
    }
}
