package com.beltera.mcs.views.controlsalerts;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertBitmap;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDisplay;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDynamicAttributeValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlAlertSummaries {

    // Only state 1 keeps the "disabled" summary of a switched-off alert; 0 and 2 show no summary.
    private static int resolveAlertState(ControlAlertData data) {
        try {
            if (data.isNoAlertState()) {
                return 0;
            }
            if (data.isSecondaryAlertState()) {
                return 2;
            }
            return 1;
        } catch (ControlAlertUtility.ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    public static ControlAlertDisplay buildAuthTransactionType(Context context, ControlAlertData data, List<Object> list) {
        ControlAlertDisplay controlAlertDisplay;
        int iconResource;
        String title;
        String summary;
        int authTransactionTypeBitmap;
        try {
            ControlAlertBitmap controlAlertBitmap = data.getControlAlertBitmap();
            if (Integer.parseInt("0") != 0) {
                controlAlertBitmap = null;
                iconResource = 1;
                title = null;
            } else {
                iconResource = R.drawable.transactions_preference_icon;
                title = context.getString(R.string.threshold_transaction_type);
            }
            if (OnDotApiUtils.isBitSet(Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAuthEnabledBitmap(), 3)) {
                authTransactionTypeBitmap = controlAlertBitmap.getAuthTransactionTypeBitmap();
                summary = buildSelectedLabels(context, authTransactionTypeBitmap, list);
            } else {
                iconResource = R.drawable.transactions_preference_disabled_icon;
                summary = context.getResources().getString(R.string.disabled);
            }
            controlAlertDisplay = new ControlAlertDisplay(iconResource, title, summary);
            return controlAlertDisplay;
        } catch (ControlAlertUtility.ArrayOutOfBoundsException e) {
            controlAlertDisplay = null;
        }
        return controlAlertDisplay;
    }

    public static ControlAlertDisplay buildAuthLocation(Context context, ControlAlertData data) {
        int drawableResource;
        String title;
        String summary;
        ControlAlertBitmap controlAlertBitmap = data.getControlAlertBitmap();
        if (Integer.parseInt("0") != 0) {
            controlAlertBitmap = null;
            drawableResource = 1;
            title = null;
        } else {
            drawableResource = R.drawable.location_preferences_icon;
            title = context.getResources().getString(R.string.location_alert);
        }
        int authEnabledBitmap = Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAuthEnabledBitmap();
        boolean regionEnabled = OnDotApiUtils.isBitSet(authEnabledBitmap, 5);
        String apiVersion = context.getString(R.string.app_cbesAPIVersion_value);
        // Depending on the configured API version the my-location flag comes from the card data or from bit 2.
        boolean myLocationEnabled;
        if (!apiVersion.equalsIgnoreCase(StringLookup.decode(195, "5ukv"))) {
            myLocationEnabled = data.isMyLocationEnabled();
        } else {
            myLocationEnabled = OnDotApiUtils.isBitSet(controlAlertBitmap.getAuthEnabledBitmap(), 2);
        }
        boolean internationalBlocked = OnDotApiUtils.isBitSet(controlAlertBitmap.getAuthEnabledBitmap(), 7);
        if (!regionEnabled && !myLocationEnabled && !internationalBlocked) {
            drawableResource = R.drawable.location_preferences_disabeled_icon;
            summary = context.getResources().getString(R.string.disabled);
        } else {
            List<String> arrayList = new ArrayList<>();
            if (myLocationEnabled) {
                arrayList.add(context.getResources().getString(R.string.my_location));
            }
            if (regionEnabled) {
                arrayList.add(context.getResources().getString(R.string.title_my_region).trim());
            }
            if (internationalBlocked) {
                arrayList.add(context.getResources().getString(R.string.title_block_international).trim());
            }
            summary = joinWithSeparator(Integer.parseInt("0") == 0 ? StringLookup.decode(-55, "ej") : null, arrayList);
        }
        return new ControlAlertDisplay(drawableResource, title, summary);
    }

    public static ControlAlertDisplay buildAlertLocation(Context context, ControlAlertData data) {
        int icon;
        String title;
        String summary;
        ControlAlertBitmap controlAlertBitmap = data.getControlAlertBitmap();
        if (Integer.parseInt("0") != 0) {
            controlAlertBitmap = null;
            icon = 1;
            title = null;
        } else {
            icon = R.drawable.location_preferences_icon;
            title = context.getResources().getString(R.string.location_alert);
        }
        int alertEnabledBitmap = Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAlertEnabledBitmap();
        boolean regionEnabled = OnDotApiUtils.isBitSet(alertEnabledBitmap, 5);
        boolean myLocationEnabled = OnDotApiUtils.isBitSet(controlAlertBitmap.getAlertEnabledBitmap(), 2);
        boolean internationalBlocked = OnDotApiUtils.isBitSet(controlAlertBitmap.getAlertEnabledBitmap(), 7);
        if (!regionEnabled && !myLocationEnabled && !internationalBlocked) {
            icon = R.drawable.location_preferences_disabeled_icon;
            summary = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(data) != 1) {
                summary = "";
            }
        } else {
            List<String> arrayList = new ArrayList<>();
            if (myLocationEnabled) {
                arrayList.add(context.getResources().getString(R.string.my_location));
            }
            if (regionEnabled) {
                arrayList.add(context.getResources().getString(R.string.title_my_region).trim());
            }
            if (internationalBlocked) {
                arrayList.add(context.getResources().getString(R.string.title_block_international).trim());
            }
            summary = joinWithSeparator(Integer.parseInt("0") == 0 ? StringDecoder.decode("yv", 85) : "yv", arrayList);
        }
        return new ControlAlertDisplay(icon, title, summary);
    }

    public static ControlAlertDisplay buildAuthMerchantType(Context context, ControlAlertData data, List<Object> list) {
        ControlAlertDisplay controlAlertDisplay;
        int iconResource;
        String title;
        String summary;
        ControlAlertBitmap controlAlertBitmap = data.getControlAlertBitmap();
        if (Integer.parseInt("0") != 0) {
            controlAlertBitmap = null;
            iconResource = 1;
            title = null;
        } else {
            iconResource = R.drawable.merchant_preferences_icon;
            title = context.getString(R.string.threshold_merchant_type);
        }
        int authEnabledBitmap = Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAuthEnabledBitmap();
        if (!OnDotApiUtils.isBitSet(authEnabledBitmap, 4)) {
            iconResource = R.drawable.merchant_preferences_disabled_icon;
            summary = context.getResources().getString(R.string.disabled);
        } else {
            summary = buildSelectedLabels(context, controlAlertBitmap.getAuthMerchantTypeBitmap(), list);
        }

        controlAlertDisplay = new ControlAlertDisplay(iconResource, title, summary);
        return controlAlertDisplay;
    }

    public static ControlAlertDisplay buildAlertMerchantType(Context context, ControlAlertData controlAlertData, List<Object> list) {
        ControlAlertDisplay controlAlertDisplay;
        int iconResource;
        String title;
        String summary;
        ControlAlertBitmap controlAlertBitmap = controlAlertData.getControlAlertBitmap();
        if (Integer.parseInt("0") != 0) {
            controlAlertBitmap = null;
            iconResource = 1;
            title = null;
        } else {
            iconResource = R.drawable.merchant_preferences_icon;
            title = context.getString(R.string.threshold_merchant_type);
        }
        if (!OnDotApiUtils.isBitSet(Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAlertEnabledBitmap(), 4)) {
            iconResource = R.drawable.merchant_preferences_disabled_icon;
            summary = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(controlAlertData) != 1) {
                summary = "";
            }
        } else {
            summary = buildSelectedLabels(context, controlAlertBitmap.getAlertMerchantTypeBitmap(), list);
        }
        controlAlertDisplay = new ControlAlertDisplay(iconResource, title, summary);
        return controlAlertDisplay;
    }

    // Collects the labels of all entries whose bit position is set in the given bitmap.
    private static String buildSelectedLabels(Context context, int typeBitmap, List<Object> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                HashMap hashMap = (HashMap) item;
                Object bitPosition = hashMap.get(StringDecoder.decode("w\u007fcHvirhtqq", 21));
                if (OnDotApiUtils.isBitSet(typeBitmap, Integer.parseInt(bitPosition.toString()))) {
                    sb.append(hashMap.get(StringDecoder.decode("$(13($?\u000b)+/'", 64)).toString());
                    sb.append(StringDecoder.decode("*'", 489 / 70));
                }
            }
        }
        return sb.length() > 0 ? sb.substring(0, sb.lastIndexOf(StringDecoder.decode("di", 72))) : context.getResources().getString(R.string.none);
    }

    public static ControlAlertDisplay buildAuthSpendLimits(Context context, ControlAlertData data, boolean amountAllowed) {
        String title;
        String summary;
        int iconResource;
        ControlAlertBitmap controlAlertBitmap = data.getControlAlertBitmap();
        int authEnabledBitmap = Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAuthEnabledBitmap();
        boolean transactionLimit = OnDotApiUtils.isBitSet(authEnabledBitmap, 6);
        boolean monthLimit = OnDotApiUtils.isBitSet(controlAlertBitmap.getAuthEnabledBitmap(), 9);
        iconResource = R.drawable.threshold_preferences_icon;
        title = context.getString(R.string.control_spend_limits);
        if (!transactionLimit && !monthLimit || !transactionLimit && !amountAllowed) {
            iconResource = R.drawable.threshold_preferences_disabled_icon;
            summary = context.getResources().getString(R.string.disabled);
        } else {
            List<String> arrayList = new ArrayList<>();
            if (transactionLimit) {
                arrayList.add(context.getString(R.string.app_cards_TransactionPreference_text)
                        + StringLookup.decode(-2, "d\u007f") + OnDotAppUtils.formatCurrency(context,
                        Double.valueOf(data.getDynamicAttributeValue().getAuthMaxTransactionAmount()),
                        data.getCardSummary().getCurrencySymbol()));
            }
            if (monthLimit && amountAllowed) {
                arrayList.add(context.getString(R.string.app_cards_MonthlySepndLimitPreference_text)
                        + StringLookup.decode(663, "-8") + OnDotAppUtils.formatCurrency(context,
                        Double.valueOf(data.getDynamicAttributeValue().getAuthMonthlySpend()),
                        data.getCardSummary().getCurrencySymbol()));
            }
            summary = joinWithSeparator(Integer.parseInt("0") == 0 ? StringLookup.decode(351, "s`") : null, arrayList);
        }
        return new ControlAlertDisplay(iconResource, title, summary);
    }

    public static ControlAlertDisplay buildAlertSpendLimits(Context context, ControlAlertData data, boolean amountAllowed) {
        String title;
        String summary;
        int iconResource;
        ControlAlertBitmap controlAlertBitmap = data.getControlAlertBitmap();
        int alertEnabledBitmap = Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAlertEnabledBitmap();
        boolean transactionLimit = OnDotApiUtils.isBitSet(alertEnabledBitmap, 6);
        boolean monthLimit = OnDotApiUtils.isBitSet(controlAlertBitmap.getAlertEnabledBitmap(), 9);
        iconResource = R.drawable.threshold_preferences_icon;
        title = context.getString(R.string.control_spend_limits);
        String currencySymbol = data.getCardSummary().getCurrencySymbol();
        if (!transactionLimit && !monthLimit) {
            iconResource = R.drawable.threshold_preferences_disabled_icon;
            summary = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(data) != 1) {
                summary = "";
            }
        } else if (!transactionLimit && !amountAllowed) {
            iconResource = R.drawable.threshold_preferences_disabled_icon;
            summary = context.getResources().getString(R.string.disabled);
        } else {
            ControlAlertDynamicAttributeValue dynamicAttributeValue = data.getDynamicAttributeValue();
            List<String> arrayList = new ArrayList<>();
            if (transactionLimit) {
                arrayList.add(context.getString(R.string.app_cards_TransactionPreference_text)
                        + StringLookup.decode(54, ",7") + OnDotAppUtils.formatCurrency(context,
                        Double.valueOf(dynamicAttributeValue.getAlertMinimumTransactionAmount()), currencySymbol));
            }
            if (monthLimit && amountAllowed) {
                arrayList.add(context.getString(R.string.app_cards_MonthlySepndLimitPreference_text)
                        + StringLookup.decode(8, "2)") + OnDotAppUtils.formatCurrency(context,
                        Double.valueOf(dynamicAttributeValue.getAlertMonthlySpend()), currencySymbol));
            }
            summary = joinWithSeparator(Integer.parseInt("0") == 0 ? StringLookup.decode(2295, "{x") : null, arrayList);
        }
        return new ControlAlertDisplay(iconResource, title, summary);
    }

    public static String joinWithSeparator(String str, List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public static ControlAlertDisplay buildAlertTransactionType(Context context, ControlAlertData data, List<Object> list) {
        int iconResource;
        String title;
        String summary;
        ControlAlertBitmap controlAlertBitmap = data.getControlAlertBitmap();
        if (Integer.parseInt("0") != 0) {
            controlAlertBitmap = null;
            iconResource = 1;
            title = null;
        } else {
            iconResource = R.drawable.transactions_preference_icon;
            title = context.getString(R.string.threshold_transaction_type);
        }
        int alertEnabledBitmap = Integer.parseInt("0") != 0 ? 1 : controlAlertBitmap.getAlertEnabledBitmap();
        if (!OnDotApiUtils.isBitSet(alertEnabledBitmap, 3)) {
            iconResource = R.drawable.transactions_preference_disabled_icon;
            summary = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(data) != 1) {
                summary = "";
            }
        } else {
            summary = buildSelectedLabels(context, controlAlertBitmap.getAlertTransactionTypeBitmap(), list);
        }
        return new ControlAlertDisplay(iconResource, title, summary);
    }

}
