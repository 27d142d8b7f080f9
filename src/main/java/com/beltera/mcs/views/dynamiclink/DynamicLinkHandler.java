/*
 * Process-wide singleton that fetches link groups from the API, caches them under a name and fi
 * key, and launches or acts on single DynamicLink objects. requestLinks sends each fetch through
 * ApiClient, and storeGroups turns the response's linkGroups list into DynamicLinkGroup objects
 * before caching them. A pending id is launched by process only once findLink sees it in the cache
 * and a UI listener is set, so setPendingId, setUiComponent and a finished fetch may come in any
 * order. Post actions run through DynamicLinkTask, behind a dialog when one is configured; other
 * helpers parse JSON strings for stores, listeners and broadcasts.
 */
package com.beltera.mcs.views.dynamiclink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.CardListener;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebViewLaunchListener;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicLinkHandler {
    private static DynamicLinkHandler instance;

    /**
     * Cache keyed by key(name, fi), e.g. "home|" for name home with no fi and "home|7" with fi 7;
     * each fetch replaces its entry whole.
     */
    private final Map<String, List<DynamicLinkGroup>> linkGroups = new HashMap<>();
    /**
     * Set true by resetAndReload and never cleared in this class.
     */
    private boolean handled;
    private RemoteMessage remoteMessage;
    /**
     * Non-null marks parameters waiting to be handled; resetAndReload drops them and hands
     * PushNotificationHelper a null message.
     */
    private Map<String, String> linkParams;
    /**
     * Id of a link to open once it can be found; cleared only after process launches it.
     */
    private String pendingId;
    private DynamicLink currentLink;
    private DynamicLinkWebViewLaunchListener uiComponent;

    public static synchronized DynamicLinkHandler getInstance() {
        if (instance == null) {
            instance = new DynamicLinkHandler();
        }
        return instance;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Empties the cache first, so findLink misses every id until the next fetch stores groups
     * again.
     */
    public void resetAndReload() {
        Context context = MCSApplicationInstance.getAppContext();
        linkGroups.clear();
        ImageLoaderProvider.getInstance().resetDynamicLinkView(context);
        handled = true;
        if (linkParams != null) {
            linkParams = null;
            PushNotificationHelper.handlePendingMessage(context, null);
        }
    }

    public RemoteMessage getRemoteMessage() {
        return remoteMessage;
    }

    public void setRemoteMessage(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    public void setLinkParams(Map<String, String> linkParams) {
        this.linkParams = linkParams;
    }

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    public void process(Context context) {
        DynamicLink link = findLink(pendingId);
        // Both must be present; otherwise pendingId stays set and setUiComponent or the next
        // successful fetch retries.
        if (link != null && uiComponent != null) {
            pendingId = null;
            uiComponent.onLaunchWebView(link);
        }
    }

    public void setUiComponent(DynamicLinkWebViewLaunchListener uiComponent) {
        this.uiComponent = uiComponent;
        if (pendingId != null) {
            process(MCSApplicationInstance.getAppContext());
        }
    }

    public void setLink(DynamicLink link, Object data) {
        this.currentLink = link;
    }

    public DynamicLink getCurrentLink() {
        return currentLink;
    }

    /**
     * True only when the action, its dialog and a non-empty positive label all exist; a null label
     * counts as empty.
     */
    public boolean hasPositiveDialog(DynamicLinkAction action) {
        return action != null && action.getDynamicLinkShowDialog() != null
                && !TextUtils.isEmpty(action.getDynamicLinkShowDialog().getActionPositiveButtonLabel());
    }

    public Map<String, Object> buildRequest(DynamicLink link) {
        // postParams bytes become a String in the platform default charset and are parsed as JSON;
        // a missing or unparseable body gives a fresh map.
        Map<String, Object> request = parse(link.getPostParams() != null ? new String(link.getPostParams()) : null);
        if (request == null) {
            request = new HashMap<>();
        }
        // These two keys are written last, so they overwrite same-named keys from the parsed body.
        request.put(StringDecoder.decode("", 533), link.getReferenceId());
        request.put(StringDecoder.decode("", 134), link.getFeatureToken());
        return request;
    }

    public void executeActionCall(Context context, DynamicLink link, DynamicLinkActionAPICall call, DynamicLinkListener listener) {
        // Without a URL the listener hears at once, so callers get onDynamicLinkReady whether or
        // not a call is made.
        if (call == null || TextUtils.isEmpty(call.getActionLinkURL())) {
            if (listener != null) {
                listener.onDynamicLinkReady(link);
            }
            return;
        }
        Map<String, Object> params = parse(call.getPostParams() != null ? new String(call.getPostParams()) : null);
        // whenDone runs this on response, message and error alike, so ready does not mean the call
        // succeeded.
        ApiClient.getInstance().requestWithUrl(call.getOpId(), call.getActionLinkURL(), context, whenDone(() -> {
            if (listener != null) {
                listener.onDynamicLinkReady(link);
            }
        }, null), params);
    }

    public void handleLinkAction(DynamicLink link) {
        DynamicLinkAction action = link != null ? link.getPostAction() : null;
        DynamicLinkActionAPICall call = action != null ? action.getDynamicLinkActionAPICall() : null;
        if (call == null || TextUtils.isEmpty(call.getActionLinkURL())) {
            return;
        }
        // Without a current activity the app context is used and no dialog can be shown, so the
        // task runs at once.
        Activity activity = MCSApplicationInstance.getCurrentActivity();
        Context context = activity != null ? activity : MCSApplicationInstance.getAppContext();
        Map<String, Object> params = parse(call.getPostParams() != null ? new String(call.getPostParams()) : null);
        // action cannot be null here, because a non-null call was read from it.
        DynamicLinkTask task = new DynamicLinkTask(this, context, null, null, link, call.getActionLinkURL(), params, action.isBlocking());
        // With an activity and a positive label the task is handed to a dialog; otherwise
        // onButtonClick is called directly.
        if (activity != null && hasPositiveDialog(action)) {
            DynamicLinkShowDialog dialog = action.getDynamicLinkShowDialog();
            OnDotDialogUtils.showDialog(activity, task, dialog.getActionTitle(), dialog.getActionDescription(),
                    dialog.getActionPositiveButtonLabel(), dialog.getActionNegativeButtonLabel(), null);
        } else {
            task.onButtonClick();
        }
    }

    /**
     * Requires link to carry a post action with an API call, since the op id is read from it with
     * no null checks; url and params replace that call's own URL and body.
     */
    void continueLink(Context context, CardListener listener, DynamicLinkViewHandler viewHandler, DynamicLink link, String url,
                      Map params, boolean showSpinner) {
        if (showSpinner && viewHandler != null) {
            viewHandler.onLoadingStart();
        }
        String opId = link.getPostAction().getDynamicLinkActionAPICall().getOpId();
        ApiClient.getInstance().requestWithUrl(opId, url, context, whenDone(() -> {
            if (showSpinner && viewHandler != null) {
                viewHandler.onLoadingEnd();
            }
        }, listener), params);
    }

    /**
     * done runs first for every outcome, so a spinner started by continueLink always stops; the
     * listener gets the map on success and the message on error but hears nothing on onMessage.
     */
    private ResponseListener whenDone(Runnable done, CardListener listener) {
        return new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> response) {
                done.run();
                if (listener != null) {
                    listener.onMapLoaded(response);
                }
            }

            @Override
            public void onMessage(String message) {
                done.run();
            }

            @Override
            public void onError(int statusCode, String message) {
                done.run();
                if (listener != null) {
                    listener.onErrorMessage(message);
                }
            }
        };
    }

    /**
     * These five entry points differ only in the operation name passed on; each starts from an
     * empty parameter map.
     */
    public void fetchLinks(String name, String fi, DynamicLinkCallback callback) {
        requestLinks("fetchLinks", name, fi, new HashMap<>(), callback);
    }

    public void dispatchLinkRequest(String name, String fi, DynamicLinkCallback callback) {
        requestLinks("dispatchLinkRequest", name, fi, new HashMap<>(), callback);
    }

    public void openLink(String name, String fi, DynamicLinkCallback callback) {
        requestLinks("openLink", name, fi, new HashMap<>(), callback);
    }

    public void requestDynamicLink(String name, String fi, DynamicLinkCallback callback) {
        requestLinks("requestDynamicLink", name, fi, new HashMap<>(), callback);
    }

    public void loadDynamicLinks(String name, String fi, DynamicLinkCallback callback) {
        requestLinks("loadDynamicLinks", name, fi, new HashMap<>(), callback);
    }

    public void openLinkWithParams(String name, String fi, DynamicLinkCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Also sends the stored link data under linkData.
        params.put("linkData", DynamicLinkStore.getInstance().getStoredDynamicLinkData(MCSApplicationInstance.getAppContext()));
        requestLinks("openLinkWithParams", name, fi, params, callback);
    }

    private void requestLinks(String operation, String name, String fi, Map<String, Object> params, DynamicLinkCallback callback) {
        Context context = MCSApplicationInstance.getAppContext();
        params.put("name", name);
        // fi is sent only when non-empty; key treats null and empty fi alike, so both kinds of
        // request share one cache entry.
        if (!TextUtils.isEmpty(fi)) {
            params.put("fi", fi);
        }
        ApiClient.getInstance().dispatchActivityPair(operation, operation, context, new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> response) {
                // Groups are stored before process runs, so a pending id can be found among links
                // that arrive with this response.
                List<DynamicLinkGroup> groups = storeGroups(name, fi, response);
                if (callback != null) {
                    callback.onLinksLoaded(name, groups, true);
                }
                if (pendingId != null) {
                    process(context);
                }
            }

            // A plain message neither updates the cache nor calls the callback.
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onError(int statusCode, String message) {
                // On error the callback gets the groups cached by an earlier fetch, or an empty
                // list, flagged false.
                if (callback != null) {
                    callback.onLinksLoaded(name, queryLinks(name, fi), false);
                }
            }
        }, params);
    }

    public List<DynamicLinkGroup> queryLinks(String name, String fi) {
        List<DynamicLinkGroup> groups = linkGroups.get(key(name, fi));
        // Returns a new list, so callers can reorder or trim it without touching the cache; the
        // group objects themselves are shared.
        return groups != null ? new ArrayList<>(groups) : new ArrayList<>();
    }

    private static String key(String name, String fi) {
        return name + "|" + (fi != null ? fi : "");
    }

    private List<DynamicLinkGroup> storeGroups(String name, String fi, Map<String, Object> response) {
        List<DynamicLinkGroup> groups = new ArrayList<>();
        Object list = response != null ? response.get("linkGroups") : null;
        // A missing or non-list linkGroups value still stores an empty list, wiping earlier groups
        // for that key; non-map entries are skipped.
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof Map) {
                    groups.add(toGroup((Map<String, Object>) item));
                }
            }
        }
        linkGroups.put(key(name, fi), groups);
        return groups;
    }

    private DynamicLinkGroup toGroup(Map<String, Object> values) {
        DynamicLinkGroup group = new DynamicLinkGroup();
        group.setId(asString(values.get("id")));
        group.setName(asString(values.get("name")));
        group.setType(asString(values.get("type")));
        group.setLabel(asString(values.get("label")));
        group.setOrder(asString(values.get("order")));
        // Defaults to true unless the value is exactly Boolean.FALSE, so a missing key or the
        // string "false" both give true.
        group.setEnabled(!Boolean.FALSE.equals(values.get("enabled")));
        group.setVisible(!Boolean.FALSE.equals(values.get("visible")));
        List<DynamicLink> links = new ArrayList<>();
        if (values.get("links") instanceof List) {
            for (Object item : (List<?>) values.get("links")) {
                // Entries the mapper turns into null are dropped, and count covers only kept
                // links, e.g. three entries with one null give 2.
                DynamicLink link = item instanceof Map ? new DynamicLinkMapper((Map<String, Object>) item).getDynamicLink() : null;
                if (link != null) {
                    links.add(link);
                }
            }
        }
        group.setLinks(links);
        group.setCount(links.size());
        return group;
    }

    private DynamicLink findLink(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // HashMap iteration order is undefined, so if several cached groups hold a match, which
        // one is returned is not fixed; matching ignores case on both display key and reference
        // id.
        for (List<DynamicLinkGroup> groups : linkGroups.values()) {
            for (DynamicLinkGroup group : groups) {
                for (DynamicLink link : group.getLinks()) {
                    if (id.equalsIgnoreCase(link.getLinkDisplayKey()) || id.equalsIgnoreCase(link.getReferenceId())) {
                        return link;
                    }
                }
            }
        }
        return null;
    }

    public void postDynamicLinkData(Context context, String value) {
        // Unparseable or empty input is saved as a null map.
        DynamicLinkStore.getInstance().saveDynamicLinkData(context, parse(value));
    }

    public void processLinkData(Context context, CardListener listener, String value) {
        if (listener != null) {
            Map<String, Object> result = parse(value);
            if (result != null) {
                listener.onMapLoaded(result);
            } else {
                // Parse failure reaches the listener as showMessage(null).
                listener.showMessage(null);
            }
        }
    }

    public void storeLinkData(String value) {
        DynamicLinkHelper.storeParams(parse(value));
    }

    public void parseResponse(String value) {
        Map<String, Object> response = parse(value);
        if (response != null) {
            // name and fi come from the payload itself; a missing name makes the key "null|",
            // because string concatenation prints null.
            storeGroups(asString(response.get("name")), asString(response.get("fi")), response);
        }
    }

    public void dispatchLinkUpdate(boolean local, String value, String name, String extra, Context context) {
        Context target = context != null ? context : MCSApplicationInstance.getAppContext();
        Intent intent = new Intent(name).putExtra(name, value).putExtra("extra", extra);
        // true keeps the broadcast inside the app through LocalBroadcastManager; false sends an
        // ordinary system broadcast, with the action string also used as the extra key for value.
        if (local) {
            LocalBroadcastManager.getInstance(target).sendBroadcast(intent);
        } else {
            target.sendBroadcast(intent);
        }
    }

    public String buildLinkString(String srid, String logId, Object jsonParams) {
        // srid and logId are JSON-quoted but jsonParams is inserted through its toString, e.g. a,
        // b and {"x":1} give onNativeResult("a","b",{"x":1}).
        return "onNativeResult(" + JSONObject.quote(srid) + "," + JSONObject.quote(logId) + "," + jsonParams + ")";
    }

    public String buildQueryString(String srid, String logId, String value) {
        // Each value is percent-encoded, e.g. "a b" becomes a%20b.
        return "srid=" + Uri.encode(srid) + "&logId=" + Uri.encode(logId) + "&value=" + Uri.encode(value);
    }

    /**
     * Null or empty input and an IOException both give null, so callers cannot tell a bad body
     * from no body.
     */
    private static Map<String, Object> parse(String json) {
        try {
            return TextUtils.isEmpty(json) ? null : JsonUtils.parseJsonToMap(json);
        } catch (IOException e) {
            return null;
        }
    }

    private static String asString(Object value) {
        // Non-strings go through toString, e.g. Integer 3 becomes "3"; null stays null.
        return value != null ? value.toString() : null;
    }
}
