package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, LocationToggleListener {

    static final String[] subscriberColumns;
    static final String[] cardColumns;
    static final String[] regionColumns;
    static final String[] countryColumns;

    private String countryCode;
    private LinearLayout regionsLayout;
    private LinearLayout travelPlansLayout;
    private LinearLayout locationAlertContainer;

    protected ImageView statusIcon;
    private BroadcastReceiver locationReceiver;
    private ArrayList<OndotSubscriberRegion> regions;
    List<Object> listItems;

    private boolean awaitingLoad = false;
    private int pendingRegionId = -1;
    private int editingIndex = -1;
    private boolean regionsEnabled = false;
    private boolean internationalEnabled = false;

    private String subscriberId = StringLookup.lookup(22,"");
    private int alertType = -1;

    private boolean isWarningShown = false;
    private boolean isBackPressed = false;
    private boolean isNavigating = false;
    private boolean isRequestPending = false;
    private String currentFilter = "";
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    private boolean isCountryListEditable = false;
    View.OnClickListener itemClickListener;
    boolean backInProgress;

    /**
     * Request for cursor from loader manager
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String part = null;
        int lastKey = 1;
        String pendingFlag = "";
        String flag = "";
        int counter = 0;
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        return null;
                    }
                    StringBuilder builder = new StringBuilder();
                    int stage;
                    String marker;
                    int right;
                    int left;
                    if (Integer.parseInt("") != 0) {
                        stage = 5;
                        marker = "";
                        right = 0;
                        left = 0;
                    } else {
                        part = "";
                        right = -17;
                        stage = 15;
                        marker = "";
                        left = -34;
                    }
                    int step;
                    if (stage != 0) {
                        part = StringDecoder.decode(part, left - right);
                        marker = "";
                        step = 0;
                    } else {
                        step = stage + 5;
                    }
                    if (Integer.parseInt(marker) != 0) {
                        step += 6;
                    } else {
                        builder.append(part);
                        part = subscriberId;
                        step += 9;
                        marker = "";
                    }
                    int seed;
                    if (step != 0) {
                        builder.append(part);
                        part = "";
                        seed = 81;
                        marker = "";
                        step = 0;
                    } else {
                        step += 13;
                        seed = 0;
                    }
                    if (Integer.parseInt(marker) != 0) {
                        step += 12;
                    } else {
                        part = StringDecoder.decode(part, seed - 34);
                        step += 3;
                        marker = "";
                    }
                    int count;
                    if (step != 0) {
                        builder.append(part);
                        part = "";
                        marker = "";
                        count = 0;
                    } else {
                        count = step + 9;
                    }
                    int check = Integer.parseInt(marker);
                    count += 11;
                    if (check != 0) {
                        pendingFlag = marker;
                    } else {
                        lastKey = 21;
                    }
                    if (count != 0) {
                        builder.append(StringDecoder.decode(part, lastKey));
                    } else {
                        counter = count + 5;
                        flag = pendingFlag;
                    }
                    if (Integer.parseInt(flag) != 0) {
                        counter += 13;
                    } else {
                        builder.append("");
                        counter += 10;
                    }
                    if (counter != 0) {
                        builder.append(alertType);
                    }
                    String selection = builder.toString();
                    return new CursorLoader(
                            this, SubscriberCountryProvider.CONTENT_URI,
                            countryColumns,
                            selection,
                            null,
                            StringDecoder.decode("", 48));
                }
                return new CursorLoader(this, CardsProvider.CONTENT_URI, cardColumns,
                        StringDecoder.decode("", 3) + subscriberId + "", null, null);
            }
            return new CursorLoader(
                    this, SubscriberProvider.CONTENT_URI,
                    subscriberColumns,
                    null,
                    null,
                    null);
        }
        StringBuilder builder = new StringBuilder();
        String marker;
        int left;
        int right;
        int stage;
        if (Integer.parseInt("") != 0) {
            marker = "";
            left = 0;
            right = 0;
            stage = 8;
        } else {
            part = "";
            left = -5;
            right = -23;
            stage = 9;
            marker = "";
        }
        if (stage != 0) {
            part = StringDecoder.decode(part, left - right);
            marker = "";
            stage = 0;
        } else {
            stage += 12;
        }
        if (Integer.parseInt(marker) != 0) {
            stage += 4;
        } else {
            builder.append(part);
            part = subscriberId;
            stage += 7;
            marker = "";
        }
        int seed;
        int step;
        if (stage != 0) {
            builder.append(part);
            part = "";
            seed = 1200;
            marker = "";
            step = 0;
        } else {
            step = stage + 5;
            seed = 256;
        }
        if (Integer.parseInt(marker) != 0) {
            step += 7;
        } else {
            part = StringDecoder.decode(part, seed / 237);
            step += 3;
            marker = "";
        }
        int count;
        if (step != 0) {
            builder.append(part);
            part = "";
            marker = "";
            count = 0;
        } else {
            count = step + 8;
        }
        if (Integer.parseInt(marker) != 0) {
            count += 6;
            pendingFlag = marker;
        } else {
            count += 4;
            lastKey = 77;
        }
        if (count != 0) {
            builder.append(StringDecoder.decode(part, lastKey));
        } else {
            counter = count + 8;
            flag = pendingFlag;
        }
        int total;
        if (Integer.parseInt(flag) != 0) {
            total = counter + 5;
        } else {
            builder.append("");
            total = counter + 9;
        }
        if (total != 0) {
            builder.append(alertType);
        }
        String selection = builder.toString();
        return new CursorLoader(this, SubscriberRegionsProvider.CONTENT_URI, regionColumns, selection, null,
                StringDecoder.decode("", 2601));
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null)
            return;

        String marker = "";
        int check = Integer.parseInt("");
        int[] loaderIds = null;
        LocationAlertActivity target = null;
        String responseData;
        if (check != 0) {
            responseData = null;
        } else {
            responseData = getMapString(data);
        }
        if (handleSpecialCommand(responseData))
            return;
        boolean hasStatus = data.containsKey(StringLookup.lookup(42,""));
        int logKey = 3;
        int sizeCheck = 5;
        int value = 1;
        String message = "";
        int status;
        if (hasStatus) {
            Map statusMap = (Map) data.get(StringLookup.lookup(6,""));
            if (statusMap == null) {
                return;
            }
            Object code = statusMap.get(StringLookup.lookup(1209,""));
            if (Integer.parseInt("") != 0) {
                status = 1;
            } else {
                status = Integer.parseInt(code.toString());
            }
            if (statusMap.containsKey(StringLookup.lookup(3339,""))
                    && statusMap.get(StringLookup.lookup(6,"")) != null) {
                Object messageKey = statusMap.get(StringLookup.lookup(46,""));
                int stage;
                String keyText;
                AssetsManager assets;
                if (Integer.parseInt("") != 0) {
                    stage = 8;
                    keyText = null;
                    assets = null;
                } else {
                    keyText = messageKey.toString();
                    assets = AssetsManager.getInstance();
                    stage = 3;
                }
                if (stage != 0) {
                    message = assets.getJoinedText(getApplicationContext(), keyText, countryCode);
                } else {
                    message = null;
                }
                if (statusMap.containsKey(StringLookup.lookup(51,""))
                        && message.contains(StringLookup.lookup(-49,""))) {
                    message = AssetsManager.formatTemplate(message, statusMap.get(StringLookup.lookup(3,"")));
                }
            } else if (statusMap.containsKey(StringLookup.lookup(5,""))
                    && statusMap.get(StringLookup.lookup(6,"")) != null) {
                message = statusMap.get(StringLookup.lookup(67,"")).toString();
            }
        } else {
            status = 0;
        }
        int resetStage = 12;
        if (status != -1 && status != 2) {
            if (status == 0) {
                if (responseData.equals(StringLookup.lookup(6,""))) {
                    return;
                }
                if (responseData.equals(StringLookup.lookup(80,""))) {
                    if (!AppStateUtils.isLocationEnabled(this) && isCountryListEditable) {
                        setActivityState(this, 0, false, true);
                        return;
                    }
                    sendLocationRequest(0, true);
                    submitLocationAlert();
                } else {
                    submitTravelPlanRequest();
                    if (Integer.parseInt("") == 0) {
                        isCountryListEditable = false;
                    }
                    if (responseData.equals(StringLookup.lookup(5,"")) && awaitingLoad) {
                        awaitingLoad = false;
                    }
                    boolean matches = responseData.equals(StringLookup.lookup(5,""));
                    String fallback = "";
                    if (matches && pendingRegionId != -1) {
                        AppLogger appLogger = logger;
                        String keyText;
                        int tagKey;
                        int stage;
                        if (Integer.parseInt("") != 0) {
                            keyText = "";
                            tagKey = 1;
                            stage = 4;
                        } else {
                            tagKey = -23;
                            keyText = "";
                            stage = 12;
                        }
                        String tag;
                        int step;
                        if (stage != 0) {
                            tag = StringLookup.lookup(tagKey,"");
                            keyText = "";
                            step = 0;
                        } else {
                            step = stage + 4;
                            tag = null;
                        }
                        if (Integer.parseInt(keyText) != 0) {
                            step += 6;
                            fallback = keyText;
                        } else {
                            step += 9;
                            value = 13;
                        }
                        String text;
                        int next;
                        if (step != 0) {
                            text = StringLookup.lookup(value,"");
                            next = 0;
                        } else {
                            next = step + 12;
                            text = null;
                            marker = fallback;
                        }
                        int last;
                        if (Integer.parseInt(marker) != 0) {
                            last = next + 12;
                        } else {
                            appLogger.logMessage(tag, text);
                            last = next + 3;
                            target = this;
                        }
                        if (last != 0) {
                            target.clearSubscriberData(false, pendingRegionId);
                        }
                        pendingRegionId = -1;
                    } else if (responseData.equals(StringLookup.lookup(91,"")) && editingIndex != -1) {
                        AppLogger appLogger = logger;
                        int stage;
                        String keyText;
                        int tagKey;
                        if (Integer.parseInt("") != 0) {
                            stage = 14;
                            keyText = "";
                            tagKey = 1;
                        } else {
                            keyText = "";
                            tagKey = -25;
                            stage = 10;
                        }
                        String tag;
                        if (stage != 0) {
                            tag = StringLookup.lookup(tagKey,"");
                            keyText = "";
                            stage = 0;
                        } else {
                            stage += 15;
                            tag = null;
                        }
                        int step;
                        if (Integer.parseInt(keyText) != 0) {
                            step = stage + 13;
                            logKey = 1;
                            fallback = keyText;
                        } else {
                            step = stage + 12;
                        }
                        String text;
                        if (step != 0) {
                            text = StringLookup.lookup(logKey,"");
                        } else {
                            text = null;
                            marker = fallback;
                        }
                        if (Integer.parseInt(marker) != 0) {
                            value = 0;
                        } else {
                            appLogger.logMessage(tag, text);
                            target = this;
                        }
                        target.clearSubscriberData(value != 0, editingIndex);
                        editingIndex = -1;
                    }
                }
            }
        } else {
            showPage(message, false);
            if (Integer.parseInt("") != 0) {
                resetStage = 5;
            } else {
                pendingRegionId = -1;
            }
            if (resetStage != 0) {
                editingIndex = -1;
            }
            if (responseData.equalsIgnoreCase(StringLookup.lookup(259,""))) {
                if (Integer.parseInt("") != 0) {
                    value = 0;
                } else {
                    isRequestPending = false;
                    sizeCheck = 6;
                }
                if (sizeCheck != 0) {
                    loaderIds = new int[value];
                }
                loaderIds[0] = 2;
                restartLoaders(loaderIds, new Bundle());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OnDotAppUtils.unbindViews(locationAlertContainer);

        if(locationReceiver!= null)
        {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void onError()
    {
        int check = Integer.parseInt("");
        int reset = -1;
        int stage;
        int value;
        if (check != 0) {
            stage = 5;
            value = 1;
        } else {
            isRequestPending = false;
            stage = 13;
            value = -1;
        }
        if (stage != 0) {
            pendingRegionId = value;
        } else {
            reset = value;
        }
        editingIndex = reset;
        super.onError();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            onCursorLoaded(loader, (Cursor)data );
        } catch(IOException ex)
        {
            // ignored
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onPostResume()
    {
        try {
            super.onPostResume();
            super.scheduleFocusDefault(1000L);
        } catch(IOException ex)
        {
            // ignored
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onReceiveActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 1234:
                if (resultCode == 0) {
                    showPage(getResources().getString(R.string.msg_google_play_service_required), false);
                }
                break;

            case 6000:
            case 1:
                if(!isCountryListEditable)
                    requestLocation(null, 0, true, true, !AppStateUtils.isLocationEnabled(this));
                OndotConstants.setLocationPromptActive(false);
                break;
            case 100:
                if(resultCode == 111)
                {
                    if(data.getExtras() != null)
                    {
                        BaseBundle extras = data.getExtras();
                        int check = Integer.parseInt("");
                        BaseBundle resultExtras = null;
                        int factor;
                        int multiplier;
                        String keyText;
                        if (check != 0) {
                            factor = 0;
                            multiplier = 0;
                            keyText = null;
                        } else {
                            keyText = "";
                            factor = 13;
                            multiplier = 35;
                        }
                        if (extras.getInt(StringDecoder.decode(keyText, factor * multiplier)) != -1) {
                            int stage;
                            String idKey;
                            if (Integer.parseInt("") != 0) {
                                stage = 9;
                                idKey = null;
                            } else {
                                resultExtras = data.getExtras();
                                idKey = "";
                                stage = 8;
                            }
                            clearSubscriberData(true, resultExtras.getInt(StringDecoder.decode(idKey, stage != 0 ? 3 : 1)));
                        }
                    }
                    isBackPressed = true;
                    submitTravelPlanRequest();
                }
                break;
            case 102:
                submitTravelPlanRequest();
                break;

            case 101:
                if(resultCode == 100)
                {
                    isNavigating = true;
                    submitTravelPlanRequest();
                    if(isWarningShown)
                    {
                        AppRatingPrompt.getInstance((Context) this).trackEvent(AppRatingPromptEvent.LOCATION_CONTROL_SAVED, true);
                    }
                    isWarningShown = false;
                }
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if(alertType == 5)
            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_location_preference));
        else
            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_location_preference));
        String marker = "";
        int stage;
        String text;
        int[] ids;
        int[] loaderIds;
        if (Integer.parseInt("") != 0) {
            stage = 10;
            text = "";
            ids = null;
            loaderIds = null;
        } else {
            loaderIds = new int[3];
            text = "";
            ids = loaderIds;
            stage = 7;
        }
        int value = 0;
        int step;
        if (stage != 0) {
            ids[0] = 0;
            ids = loaderIds;
            step = 0;
        } else {
            step = stage + 7;
            marker = text;
        }
        int check = Integer.parseInt(marker);
        int index = 1;
        if (check != 0) {
            step += 13;
        } else {
            ids[1] = 3;
            step += 14;
        }
        int[] target;
        if (step != 0) {
            value = 1;
            index = 2;
            target = loaderIds;
        } else {
            target = null;
        }
        target[index] = value;
        restartLoaders(loaderIds, null);
    }

    @Override
    public void onProgressChanged(boolean progressBarState)
    {
        int stage;
        boolean busy;
        if (Integer.parseInt("") != 0) {
            stage = 12;
            busy = true;
        } else {
            backInProgress = false;
            stage = 11;
            busy = progressBarState;
        }
        String keyText = null;
        DrawerLayout drawer;
        if (stage != 0) {
            isBusy = busy;
            drawer = this.drawerLayout;
        } else {
            drawer = null;
        }
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        }
        else if(regionsEnabled && getToggleChecked(regionsLayout, 2) && regions.isEmpty())
        {
            showRequiredDialog(false, 2);
        }
        else
        {
            if(getToggleChecked(travelPlansLayout, 1) && travelPlans.isEmpty() && alertType == 6 && internationalEnabled)
            {
                SupportedFeatureStore featureStore = SupportedFeatureStore.getInstance(this);
                int base;
                int extra;
                String featureKey;
                if (Integer.parseInt("") != 0) {
                    base = 0;
                    extra = 0;
                    featureKey = null;
                } else {
                    featureKey = "";
                    base = 100;
                    extra = 123;
                }
                if (featureStore.hasFeatureEntry(StringDecoder.decode(featureKey, base + extra)) && !hasLocationAccess()) {
                    String apiVersion = cbesApiVersion;
                    int right;
                    int left;
                    if (Integer.parseInt("") != 0) {
                        right = 1;
                        left = 0;
                    } else {
                        keyText = "";
                        left = -2;
                        right = 4;
                    }
                    if (!apiVersion.equalsIgnoreCase(StringDecoder.decode(keyText, left - right))) {
                        showRequiredDialog(false, 1);
                        return;
                    }
                }
            }
            handleBackPress(progressBarState);
        }
    }
}
