/*
 * Turns workflow state parameters for the payment payoff screens into display-ready copies.
 * localizeParameter copies the incoming model, matches its key to a StateParameterName, sets a
 * localized display label and rewrites the raw value into readable text through the payoff type,
 * frequency, nickname, date or currency helpers. Most results then pass through toDataLabel, which
 * marks each one DATA_LABEL or HIDDEN from its value and wraps label and value in a JSON object
 * string. createStateParameter builds a JSON-valued model from scratch. The three label lookups
 * share one pattern: they compare the input against strings from StringLookup and fall back to an
 * empty string or null when nothing matches.
 */
package com.beltera.mcs.views.paymentpayoff.support;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for Payment Payoff
 */

public class PaymentPayoffHelper {
    /**
     * Create state parameter with basic values
     *
     * @param type
     * @param stateParamKey
     * @param displayLabel
     * @param value
     * @return
     */
    public static StateParameterModel createStateParameter(String type, String stateParamKey, String displayLabel, String value) {
        StateParameterModel stateParameterModel = new StateParameterModel();
        stateParameterModel.setParamType(type);
        stateParameterModel.setStateParamKey(stateParamKey);
        stateParameterModel.setDisplayLabel(displayLabel);
        // A null value leaves the model's value unset. Any other value is stored as a JSON object
        // string that pairs the display label with the value under two keys taken from
        // StringLookup.
        if (value != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringLookup.lookup(86, ""), displayLabel);
                json.put(StringLookup.lookup(6, ""), value);
            } catch (JSONException ex) {
                // A JSONException is swallowed here, so the model still gets whatever the JSON
                // object held before the put that failed.
                ex.getMessage();
            }
            stateParameterModel.setValue(json.toString());
        }

        return stateParameterModel;
    }

    /**
     * Transform the value of a parameter to use data label value
     *
     * @param stateParamModel
     * @return
     */
    private static StateParameterModel toDataLabel(StateParameterModel stateParamModel) {
        // A null value, or one whose toString is empty, makes the parameter HIDDEN and returns it
        // unwrapped. Any other value makes it DATA_LABEL and goes on to the JSON step.
        if (stateParamModel.getValue() != null && !TextUtils.isEmpty(stateParamModel.getValue().toString())) {
            stateParamModel.setParamType(StateParameterType.DATA_LABEL.getType());
        } else {
            stateParamModel.setParamType(StateParameterType.HIDDEN.getType());
            return stateParamModel;
        }

        JSONObject json = new JSONObject();
        try {
            // The display label and the current value, such as a formatted amount or a converted
            // date, become the two entries of a new JSON object, and its serialized form then
            // replaces the value.
            json.put(StringDecoder.decode("", 2491), stateParamModel.getDisplayLabel());
            json.put(StringDecoder.decode("", 75), stateParamModel.getValue());
        } catch (JSONException ex) {
            ex.getMessage();
        }
        stateParamModel.setValue(json.toString());

        return stateParamModel;
    }

    /**
     * Maps a payoff type code to its localized label. Four codes from StringLookup each select one
     * string resource, while a null or unmatched value gives an empty string.
     */
    public static String getPayoffTypeLabel(Context context, String value) {
        if (value == null) {
            return "";
        }

        try {
            // values are decoded at runtime, so they are matched by hash code first
            switch (value.hashCode()) {
                case -1949819956:
                    if (value.equals(StringLookup.lookup(1769, ""))) {
                        return context.getString(R.string.app_text_payoff_type_statement_balance);
                    }
                    break;
                case 965509590:
                    if (value.equals(StringLookup.lookup(38, ""))) {
                        return context.getString(R.string.app_text_payoff_type_current_balance);
                    }
                    break;
                case -1132483069:
                    if (value.equals(StringLookup.lookup(3245, ""))) {
                        return context.getString(R.string.app_text_payoff_type_min_due);
                    }
                    break;
                case 738732963:
                    if (value.equals(StringLookup.lookup(-92, ""))) {
                        return context.getString(R.string.app_text_payoff_type_fixed_amount);
                    }
                    break;
                default:
                    break;
            }
            // Reached both for an unmatched hash and for a hash match whose equals check fails,
            // since each case breaks out of the switch.
            return "";
        } catch (PayoffViewSupport.ArrayOutOfBoundsException ex) {
            // This null and the empty string above have the same effect once localizeParameter
            // stores the result, because toDataLabel hides null and empty values alike.
            return null;
        }
    }

    /**
     * Localized {@link StateParameterModel}
     *
     * @param context
     * @param stateParameterModel
     * @return
     */
    public static StateParameterModel localizeParameter(Context context, StateParameterModel stateParameterModel) {
        // Every setter below acts on this copy rather than on the caller's model.
        StateParameterModel copiedStateParam = copyParameter(stateParameterModel);
        StateParameterName paramName = StateParameterName.get(copiedStateParam.getStateParamKey());
        // A key with no StateParameterName match comes back as an unchanged copy, as does any name
        // the switch does not handle.
        if (paramName == null) {
            return copiedStateParam;
        }
        switch (paramName) {
            case FUNDING_ACC_FI_NAME:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_account_fi_name_label));
                return toDataLabel(copiedStateParam);
            case FUNDING_ACC_TYPE:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_payment_account_label));
                return toDataLabel(copiedStateParam);
            case PAYMENT_AMOUNT_TYPE:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_payment_payoff_type_title));
                // Only the value is rewritten here. An unknown code becomes an empty label, and
                // toDataLabel then hides the row.
                if (copiedStateParam.getValue() != null)
                    copiedStateParam.setValue(getPayoffTypeLabel(context, copiedStateParam.getValue().toString()));
                return toDataLabel(copiedStateParam);

            case PAYMENT_FREQUENCY:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_select_frequency));
                if (copiedStateParam.getValue() != null)
                    copiedStateParam.setValue(getFrequencyLabel(context, copiedStateParam.getValue().toString()));
                return toDataLabel(copiedStateParam);
            case FUNDING_ACCOUNT_ID:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_payment_account_name));
                if (copiedStateParam.getValue() != null)
                    copiedStateParam.setValue(resolveAccountNickName(copiedStateParam.getValue().toString()));
                return toDataLabel(copiedStateParam);
            case AUTO_PAY_START_DATE:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_start_autopay_on_review_label));
                if (copiedStateParam.getValue() != null) {
                    try {
                        // The date string is converted from one StringDecoder pattern to another.
                        // On a ParseException the raw value is kept and still displayed.
                        copiedStateParam.setValue(DateUtils.convertDateFormat(copiedStateParam.getValue().toString(), StringDecoder.decode("", 32), StringDecoder.decode("", 37)));
                    } catch (ParseException ex) {
                        ex.getMessage();
                    }
                }
                return toDataLabel(copiedStateParam);
            case OTPIONAL_AMOUNT:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_payment_payoff_type_title));
                // amount stays null when there is no value, so setValue(null) below leaves the row
                // empty and toDataLabel hides it.
                String amount = null;
                if (copiedStateParam.getValue() != null) {
                    PaymentProfileModel paymentProfileModel = PaymentProfileModel.getInstance();
                    amount = copiedStateParam.getValue().toString();

                    // A non-numeric value makes parseDouble throw NumberFormatException, which
                    // reaches the caller. A negative amount is shown as its magnitude: -25.5
                    // becomes 25.5 and goes to the currency formatter with the neg_balance_amount
                    // resource filled with the currency symbol, while 25.5 goes with the plain
                    // currency symbol.
                    Double amoun = Double.parseDouble(amount);
                    if (amoun < 0) {
                        amoun = -1 * amoun;
                        amount = OnDotAppUtils.formatCurrency(context, amoun, context.getString(R.string.neg_balance_amount, paymentProfileModel.getCurrencySymbol()));
                    } else {
                        amount = OnDotAppUtils.formatCurrency(context, Double.valueOf(amount), paymentProfileModel.getCurrencySymbol());
                    }
                }
                copiedStateParam.setValue(amount);
                return toDataLabel(copiedStateParam);
            case DATE_OF_MAKE_PAYMENT:
                // The date is converted with a different pair of StringDecoder patterns from the
                // autopay start date. A failed parse keeps the raw value.
                if (copiedStateParam.getValue() != null) {
                    try {
                        copiedStateParam.setValue(DateUtils.convertDateFormat(copiedStateParam.getValue().toString(), StringDecoder.decode("", 140), StringDecoder.decode("", 3)));
                    } catch (ParseException ex) {
                        ex.getMessage();
                    }
                }
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_payment_date));
                return toDataLabel(copiedStateParam);
            case PAYMENT_MEMO:
                copiedStateParam.setDisplayLabel(context.getString(R.string.txt_memo));
                return toDataLabel(copiedStateParam);
            case HYBRID_PAYMENT_DISCLOSURE:
                // Kept as a plain LABEL and returned without toDataLabel, so its value is not
                // wrapped in JSON and is never hidden here.
                copiedStateParam.setParamType(StateParameterType.LABEL.getType());
                return copiedStateParam;
            case ACCOUNT_NICK_NAME:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_review_payment_account_label));
                // toDataLabel overrides this type with DATA_LABEL or HIDDEN, depending only on the
                // value.
                copiedStateParam.setParamType(StateParameterType.DATA_LABEL.getType());
                return toDataLabel(copiedStateParam);
            case FIXED_AMOUNT:
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_payment_payoff_type_title));
                // Uses the same sign handling as the optional amount. A null value goes straight
                // to HIDDEN without any JSON wrapping.
                if (copiedStateParam.getValue() != null) {
                    PaymentProfileModel paymentProfileModel = PaymentProfileModel.getInstance();
                    String val = copiedStateParam.getValue().toString();

                    Double amoun = Double.parseDouble(val);
                    if (amoun < 0) {
                        amoun = -1 * amoun;
                        val = OnDotAppUtils.formatCurrency(context, amoun, context.getString(R.string.neg_balance_amount, paymentProfileModel.getCurrencySymbol()));
                    } else {
                        val = OnDotAppUtils.formatCurrency(context, Double.valueOf(val), paymentProfileModel.getCurrencySymbol());
                    }
                    copiedStateParam.setValue(val);
                    return toDataLabel(copiedStateParam);
                }
                copiedStateParam.setParamType(StateParameterType.HIDDEN.getType());
                return copiedStateParam;
            case DAYS_OF_WEEK:
            case DAYS_OF_MONTH:
            case DAYS_FROM_DUE_DATE:
                // These day selectors are always hidden in the localized output, whatever their
                // value.
                copiedStateParam.setParamType(StateParameterType.HIDDEN.getType());
                return copiedStateParam;
            case CARD_MASKED_ID:
                // The masked card id is shown exactly as received, with only the label localized.
                copiedStateParam.setDisplayLabel(context.getString(R.string.app_text_review_card_level));
                copiedStateParam.setParamType(StateParameterType.DATA_LABEL.getType());
                return toDataLabel(copiedStateParam);
        }

        return copiedStateParam;
    }

    /**
     * Scans the funding account singleton's list for an id equal to val, ignoring case, and
     * returns the first match's nickname. A null list or no match returns val unchanged, and null
     * entries in the list are skipped.
     */
    private static String resolveAccountNickName(String val) {
        FundingAccountModel accountModel = FundingAccountModel.getInstance();
        if (accountModel.getFundingAccountList() == null) {
            return val;
        }
        for (FundingAccountModel account : accountModel.getFundingAccountList()) {
            if (account != null && account.getFundingAccountId().equalsIgnoreCase(val)) {
                return account.getAccountNickName();
            }
        }
        return val;
    }

    /**
     * Declared to return Object. It gives one of three localized frequency labels, or null for
     * null input, an unmatched code or the support exception.
     */
    public static Object getFrequencyLabel(Context context, String value) {
        if (value == null) {
            return null;
        }

        try {
            // values are decoded at runtime, so they are matched by hash code first
            switch (value.hashCode()) {
                case 1954618349:
                    if (value.equals(StringLookup.lookup(1015, ""))) {
                        return context.getString(R.string.payment_option_monthly);
                    }
                    break;
                case 313318265:
                    if (value.equals(StringLookup.lookup(255, ""))) {
                        return context.getString(R.string.payment_option_bi_weekly);
                    }
                    break;
                case -1738378111:
                    if (value.equals(StringLookup.lookup(186, ""))) {
                        return context.getString(R.string.payment_option_weekly);
                    }
                    break;
                default:
                    break;
            }

            // Unlike getPayoffTypeLabel, an unmatched frequency gives null here instead of an
            // empty string.
            return null;
        } catch (PayoffViewSupport.ArrayOutOfBoundsException ex) {
            return null;
        }
    }

    /**
     * Create a copy of a {@link StateParameterModel}
     *
     * @param stateParamModel
     * @return
     */
    private static StateParameterModel copyParameter(StateParameterModel stateParamModel) {
        // Copies each listed field through its getter and setter. Any field not listed keeps the
        // new model's default.
        StateParameterModel copiedStateParam = new StateParameterModel();
        copiedStateParam.setOptionalField(stateParamModel.isOptionalField());
        copiedStateParam.setValidPossibleValues(stateParamModel.getValidPossibleValues());
        copiedStateParam.setParamType(stateParamModel.getParamType());
        copiedStateParam.setStateParamKey(stateParamModel.getStateParamKey());
        copiedStateParam.setDisplayLabel(stateParamModel.getDisplayLabel());
        copiedStateParam.setMaxLength(stateParamModel.getMaxLength());
        copiedStateParam.setHelpText(stateParamModel.getHelpText());
        copiedStateParam.setAssignValueToTarget(stateParamModel.isAssignValueToTarget());
        copiedStateParam.setTargetParamId(stateParamModel.getTargetParamId());
        copiedStateParam.setStateParamId(stateParamModel.getStateParamId());
        copiedStateParam.setHasDefaultValue(stateParamModel.isHasDefaultValue());
        copiedStateParam.setValue(stateParamModel.getValue());
        return copiedStateParam;
    }

    /**
     * Maps a payment history status to one of five localized resources. Null or unmatched input
     * gives an empty string, and the support exception gives null.
     */
    public static String getHistoryStatusLabel(Context context, String historyStatus) {
        if (historyStatus == null) {
            return "";
        }
        try {
            // values are decoded at runtime, so they are matched by hash code first
            switch (historyStatus.hashCode()) {
                case 1691835182:
                    if (historyStatus.equals(StringLookup.lookup(85, ""))) {
                        return context.getString(R.string.app_text_history_status_processed);
                    }
                    break;
                case 907287315:
                    if (historyStatus.equals(StringLookup.lookup(111, ""))) {
                        return context.getString(R.string.app_text_history_status_processing);
                    }
                    break;
                case 35394935:
                    if (historyStatus.equals(StringLookup.lookup(111, ""))) {
                        return context.getString(R.string.app_text_history_status_pending);
                    }
                    break;
                case 659453081:
                    if (historyStatus.equals(StringLookup.lookup(2, ""))) {
                        return context.getString(R.string.app_text_history_status_canceled);
                    }
                    break;
                case 2066319421:
                    if (historyStatus.equals(StringLookup.lookup(75, ""))) {
                        return context.getString(R.string.app_text_history_status_failed);
                    }
                    break;
                default:
                    break;
            }
            return "";
        } catch (PayoffViewSupport.ArrayOutOfBoundsException ex) {
            return null;
        }
    }
}
