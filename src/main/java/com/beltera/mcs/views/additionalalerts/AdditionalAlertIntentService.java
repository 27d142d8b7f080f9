/*
 * Static helpers for additional alerts: building a CardSummary from a cursor row, running
 * AdditionalAlertStatusTask for one alert type and posting its result to a ResultReceiver, and
 * turning loosely typed maps into DynamicAttribute objects or an index keyed by alert type code.
 * No state is shared between the methods. The private constructor blocks instances. startWork
 * needs both a receiver and an alert type in the intent extras and silently does nothing when
 * either is missing.
 */
package com.beltera.mcs.views.additionalalerts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.CardSummary;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdditionalAlertIntentService {

    public static final String RESULT_ENABLED = "enabled";
    public static final String RESULT_LABEL = "label";
    public static final String RESULT_ALERT_TYPE_LABEL = "alertTypeLabel";

    private AdditionalAlertIntentService() {
    }

    /**
     * A column missing from the cursor leaves the matching field null rather than failing, because
     * readText returns null for it. The card type is the alertType argument, not a cursor value.
     */
    public static CardSummary readCardSummary(Cursor cursor, String alertType) {
        CardSummary summary = new CardSummary();
        summary.setCardNumberMask(readText(cursor, StringDecoder.decode("", 222)));
        summary.setCardHolderName(readText(cursor, StringLookup.decode(83, "")));
        summary.setCurrencySymbol(OnDotAppUtils.getCurrencySymbol(readText(cursor, StringLookup.decode(5, ""))));
        summary.setGroupId(readText(cursor, StringDecoder.decode("", 192)));
        summary.setCardType(alertType);
        return summary;
    }

    private static String readText(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for a column the cursor lacks, so such a column yields null
        // instead of reaching getString with a bad index.
        return index < 0 ? null : cursor.getString(index);
    }

    public static void startWork(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (context == null || extras == null) {
            return;
        }
        ResultReceiver receiver = extras.getParcelable(StringLookup.lookup(989, ""));
        String alertType = extras.getString(StringLookup.lookup(4, ""));
        if (receiver == null || alertType == null) {
            return;
        }
        final ResultReceiver resultReceiver = receiver;
        // The task gets the context and the alert type, a null group id, and a callback that
        // forwards whatever status it produces to the receiver.
        new AdditionalAlertStatusTask(context, null, alertType, status -> sendStatus(resultReceiver, status)).execute(alertType);
    }

    private static void sendStatus(ResultReceiver receiver, AdditionalAlertStatus status) {
        Bundle result = new Bundle();
        if (status != null) {
            result.putBoolean(RESULT_ENABLED, status.isEnabled());
            result.putString(RESULT_LABEL, status.getLabel());
            result.putString(RESULT_ALERT_TYPE_LABEL, status.getAlertTypeLabel());
        }
        // A null status is reported as RESULT_CANCELED with an empty bundle. Any status, even a
        // disabled one, is reported as RESULT_OK with its enabled flag and two labels.
        receiver.send(status != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    /**
     * attributeId must not be null, since trim is called on it and only NumberFormatException is
     * caught. For example, " 7 " gives id 7.
     */
    public static DynamicAttribute createDynamicAttribute(Map<String, Object> attributeMap, String attributeId, String value) {
        DynamicAttribute attribute = new DynamicAttribute();
        try {
            attribute.withDynamicAttrId(Integer.parseInt(attributeId.trim()));
        } catch (NumberFormatException e) {
            // an id that is not a number keeps 0
        }
        Object entry = attributeMap == null ? null : attributeMap.get(attributeId);
        // The four texts are copied only when the map entry for this id is itself a map. Each goes
        // through textOf, so a number such as 3 becomes "3" and a missing key stays null.
        if (entry instanceof Map) {
            Map<?, ?> definition = (Map<?, ?>) entry;
            attribute.withDescription(textOf(definition.get("description")))
                    .withDisplayLabel(textOf(definition.get("displayLabel")))
                    .withCategoryCode(textOf(definition.get("categoryCode")))
                    .withType(textOf(definition.get("type")));
        }
        // Both the selected value and the value get the same argument, whether or not a definition
        // was found.
        attribute.setSelectedValue(value);
        attribute.setValue(value);
        return attribute;
    }

    private static String textOf(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Entries that are not maps, or that have no alertTypeCode, are skipped, and a null list gives
     * an empty map. Keys are toString results, so {alertTypeCode: 3} and a later {alertTypeCode:
     * "3"} share the key "3" and the later entry wins.
     */
    public static Map<String, Object> toMapByAlertType(List<Object> entries) {
        Map<String, Object> byType = new HashMap<>();
        if (entries != null) {
            for (Object entry : entries) {
                if (entry instanceof Map && ((Map<?, ?>) entry).get("alertTypeCode") != null) {
                    byType.put(((Map<?, ?>) entry).get("alertTypeCode").toString(), entry);
                }
            }
        }
        return byType;
    }

    public static boolean isIntegrationEnabled(int integrationBitmap) {
        // Tests only the lowest bit: 5 (binary 101) gives true and 4 (binary 100) gives false.
        return (integrationBitmap & 1) != 0;
    }
}
