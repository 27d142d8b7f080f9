/*
 * Turns the rows of a transaction cursor into OndotTransaction objects inside an OnDotAsyncTask
 * and hands the finished list to a ResultListener. doInBackground calls parseTransactions. That
 * method walks the shared cursor, drops rows the filter rejects and copies column values into each
 * transaction. It then fills card, secondary-account, dynamic-attribute and enrichment details
 * through separate content-resolver queries. bindAttributes matches attribute values against
 * definitions from AssetsManager and offers each DynamicAttribute to the assign methods, which
 * place it in balance, fee, surcharge, amount or off-network slots. onPostExecute passes the
 * result through deliverResult to the listener unless the task was cancelled.
 */
package com.beltera.mcs.views.transaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared field cursor is read row by row and is never closed here, so the caller that supplied
 * it keeps ownership. The helper cursors opened for each row are closed by the methods that read
 * them.
 */
public class TransactionListTask extends OnDotAsyncTask {

    /**
     * Used to reach the content resolver and to load string resources, both for the filter's
     * yes/no texts and for the default group id.
     */
    private Context context;
    /**
     * The row source that parseTransactions advances. populateCardInfo and loadSecondaryAccount
     * read the row it is currently on, so they are only valid while the loop is positioned on that
     * row.
     */
    private Cursor cursor;
    /**
     * Values that are matched against two columns of each row. A null or empty list disables
     * filtering, so every row is kept.
     */
    private List<String> filterValues;
    /**
     * When true, the filter never skips a row, whatever filterValues holds.
     */
    private boolean includeUnmatched;
    /**
     * May be null, in which case deliverResult drops the result silently.
     */
    private ResultListener listener;

    /**
     * Projection of three decoded column names, used only by loadEnrichmentData. populateCardInfo
     * and queryAttributes declare local arrays with the same name that hide this field.
     */
    private static final String[] projection = {
            StringLookup.decode(-1, ""),
            StringLookup.decode(6, ""),
            StringLookup.decode(-27, "")
    };

    /**
     * The params argument is ignored. Returns an empty list when the cursor is null or already
     * closed. The loop also re-checks isClosed before each moveToNext, so a cursor closed
     * elsewhere ends the walk early and the rows collected so far are kept.
     */
    @SuppressLint("Range")
    public List<OndotTransaction> parseTransactions(Void... params) {
        List<OndotTransaction> list = new ArrayList<>();
        if (cursor != null && !cursor.isClosed()) {
            while (!cursor.isClosed() && cursor.moveToNext()) {
                String cardReferenceId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(55, "")));
                String groupId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(4, "")));
                // Skip rows matching none of the filter values, unless unmatched rows are wanted
                if (filterValues != null && !filterValues.isEmpty() && !filterValues.contains(cardReferenceId) && !filterValues.contains(groupId) && !includeUnmatched) {
                    // Example: with filterValues ["A"], a row whose cardReferenceId is "B" and
                    // groupId is "C" is skipped when includeUnmatched is false and kept when it is
                    // true. A row with either value equal to "A" is always kept.
                    continue;
                }
                // A new transaction per kept row, so no state carries over from one row to the
                // next.
                OndotTransaction ondotTransaction = new OndotTransaction();
                String transReferenceId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(3, "")));
                ondotTransaction.setTransactionReferenceId(transReferenceId);
                // setTransactionId receives cardReferenceId, the same value the filter just
                // tested, and not transReferenceId.
                ondotTransaction.setTransactionId(cardReferenceId);
                ondotTransaction.settranType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(14, ""))));
                ondotTransaction.settranSubType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(715, ""))));
                ondotTransaction.settransStatus(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-3, ""))));
                // The amount is read as a double and turned into text by concatenation, so 12
                // becomes "12.0" and 12.5 becomes "12.5".
                ondotTransaction.settransAmount(cursor.getDouble(cursor.getColumnIndex(StringLookup.decode(369, ""))) + "");
                ondotTransaction.setTransMerchant(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-52, ""))));
                ondotTransaction.settranCurrency(cursor.getString(cursor.getColumnIndex(StringLookup.decode(1935, ""))));
                ondotTransaction.setCity(cursor.getString(cursor.getColumnIndex(StringLookup.decode(59, ""))));
                ondotTransaction.setState(cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, ""))));
                // The country value comes from TransactionDetailFormatter.lookupValue applied to
                // two column values, not from a single raw column.
                ondotTransaction.setCountry(TransactionDetailFormatter.lookupValue(context, cursor.getString(cursor.getColumnIndex(StringLookup.decode(118, ""))), cursor.getString(cursor.getColumnIndex(StringLookup.decode(671, "")))));
                ondotTransaction.setTranDescription(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-117, ""))));
                ondotTransaction.setCardNumberMask(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-81, ""))));
                ondotTransaction.setAccountType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, ""))));
                ondotTransaction.setAccountNumberMask(cursor.getString(cursor.getColumnIndex(StringLookup.decode(27, ""))));
                // Both dates go through parseDateMillis. A null column falls back to a decoded
                // default, and non-numeric text throws out of this method.
                ondotTransaction.setTransDate(parseDateMillis(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-15, "")))));
                ondotTransaction.setpostedDate(parseDateMillis(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-10, "")))));
                // The raw column value is passed together with the localized yes and no texts, so
                // the model receives display strings as well as the stored value.
                ondotTransaction.setalertGenerated(cursor.getString(cursor.getColumnIndex(StringLookup.decode(203, ""))), context.getString(R.string.app_global_yes_text), context.getString(R.string.app_global_no_text));
                ondotTransaction.setDeniedReasonCode(cursor.getString(cursor.getColumnIndex(StringLookup.decode(66, ""))));

                String isDisputable = cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, "")));
                // Only a non-empty value sets the flag, so a null or empty column leaves the
                // model's default. Boolean.parseBoolean gives true only for "true" in any letter
                // case, so a value such as "yes" yields false.
                if (!TextUtils.isEmpty(isDisputable)) {
                    ondotTransaction.setDisputable(Boolean.parseBoolean(isDisputable));
                }
                ondotTransaction.setDisputableInfo(cursor.getString(cursor.getColumnIndex(StringLookup.decode(58, ""))));

                // The CofStatus is built on every row. Its active and feedback flags are only set
                // when their guard columns are non-null, and both comparisons ignore letter case.
                CofStatus cofStatus = new CofStatus();
                String cofStatusValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(6, "")));
                if (cofStatusValue != null) {
                    cofStatus.setActive(cursor.getString(cursor.getColumnIndex(StringLookup.decode(3, ""))).equalsIgnoreCase(StringLookup.decode(34, "")));
                }
                cofStatus.setStatusReason(cursor.getString(cursor.getColumnIndex(StringLookup.decode(16, ""))));
                cofStatus.setDetectionReason(cursor.getString(cursor.getColumnIndex(StringLookup.decode(855, ""))));

                // cofStatusValue is reused to guard the second flag, so whatever the first check
                // read is overwritten here.
                cofStatusValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(68, "")));
                if (cofStatusValue != null) {
                    cofStatus.setNeedCofFeedback(cursor.getString(cursor.getColumnIndex(StringLookup.decode(1683, ""))).equalsIgnoreCase(StringLookup.decode(2679, "")));
                }
                cofStatus.setCofType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(109, ""))));
                cofStatus.setMerchantClassId(cursor.getString(cursor.getColumnIndex(StringLookup.decode(427, ""))));
                cofStatus.setMerchantClass(cursor.getString(cursor.getColumnIndex(StringLookup.decode(259, ""))));
                ondotTransaction.setCofStatus(cofStatus);

                // The tag column is read only when the checked column has a value
                String tag = "";

                String tagValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(1833, "")));
                if (!TextUtils.isEmpty(tagValue)) {
                    tag = cursor.getString(cursor.getColumnIndex(StringLookup.decode(10, "")));
                }
                // tag stays the empty string, not null, whenever the checked column is null or
                // empty.
                ondotTransaction.settag(tag);
                ondotTransaction.setMemo(cursor.getString(cursor.getColumnIndex(StringLookup.decode(301, ""))));
                ondotTransaction.setHaveAttachment(cursor.getString(cursor.getColumnIndex(StringLookup.decode(67, ""))));
                // Unlike the COF comparisons, this check uses equals, so it is case-sensitive.
                ondotTransaction.setDispute(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-1, ""))).equals(StringLookup.decode(55, "")));
                ondotTransaction.setTraceId(cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, ""))));
                ondotTransaction.setTerminalId(cursor.getString(cursor.getColumnIndex(StringLookup.decode(6, ""))));
                ondotTransaction.setTransactionTypeDisplay(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-10, ""))));
                ondotTransaction.setTransactionSubTypeDisplay(cursor.getString(cursor.getColumnIndex(StringLookup.decode(20, ""))));
                ondotTransaction.setRejectionReason(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-67, ""))));
                ondotTransaction.setOtoValidTimestamp(cursor.getString(cursor.getColumnIndex(StringLookup.decode(62, ""))));
                ondotTransaction.setOtoIntroMessage(cursor.getString(cursor.getColumnIndex(StringLookup.decode(59, ""))));
                ondotTransaction.setOtoActionMessage(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-92, ""))));
                ondotTransaction.setOtoCancelBtnLabel(cursor.getString(cursor.getColumnIndex(StringLookup.decode(3, ""))));
                ondotTransaction.setOtoAuthorizeBtnLabel(cursor.getString(cursor.getColumnIndex(StringLookup.decode(116, ""))));
                ondotTransaction.setOtoPopupIsShown(cursor.getString(cursor.getColumnIndex(StringLookup.decode(925, ""))));

                ondotTransaction.setMerchantType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(178, ""))));
                ondotTransaction.setTransactionGroupId(cursor.getString(cursor.getColumnIndex(StringLookup.decode(1219, ""))));
                ondotTransaction.setSubscriberLat(cursor.getString(cursor.getColumnIndex(StringLookup.decode(53, ""))));
                ondotTransaction.setSubscriberLong(cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, ""))));
                ondotTransaction.setSubscriberLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringLookup.decode(6, ""))));
                ondotTransaction.setMerchantDisplayableType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(226, ""))));
                ondotTransaction.setMerchantPostalCode(cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, ""))));
                ondotTransaction.setTransactionLatitude(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-8, ""))));
                ondotTransaction.setTransactionLongitude(cursor.getString(cursor.getColumnIndex(StringLookup.decode(-35, ""))));
                ondotTransaction.setPostalCodeLatitude(cursor.getString(cursor.getColumnIndex(StringLookup.decode(22, ""))));
                ondotTransaction.setPostalCodeLongitude(cursor.getString(cursor.getColumnIndex(StringLookup.decode(1073, ""))));
                ondotTransaction.setPostalCodeLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, ""))));

                String isOffNetwork = cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, "")));
                // Same rule as the disputable flag: an empty column leaves the model's default,
                // and only "true" in any case sets it to true.
                if (!TextUtils.isEmpty(isOffNetwork)) {
                    ondotTransaction.setIsOffNetwork(Boolean.parseBoolean(isOffNetwork));
                }

                // The order matters. The first two calls read the current row of the shared
                // cursor, so they must run before the next moveToNext. Each of the four calls
                // issues its own content-resolver query, so a kept row costs up to four extra
                // queries.
                populateCardInfo(ondotTransaction);
                loadSecondaryAccount(ondotTransaction);
                queryAttributes(ondotTransaction, transReferenceId);
                loadEnrichmentData(ondotTransaction, transReferenceId);
                // The transaction is added only after all four lookups, so the list holds fully
                // populated objects in cursor order.
                list.add(ondotTransaction);
            }
        }
        return list;
    }

    /**
     * Reads the card id from the current row of the shared cursor and appends it directly to
     * CardsProvider.CONTENT_URI, since the empty append adds nothing. It then queries two columns
     * from that URI. If several rows come back, the last one wins. If none come back, accountType
     * stays null and groupId keeps the app's default group id.
     */
    @SuppressLint("Range")
    private void populateCardInfo(OndotTransaction ondotTransaction) {
        String cardReferenceId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, "")));
        StringBuilder uriStringBuilder = new StringBuilder();
        uriStringBuilder.append(CardsProvider.CONTENT_URI);
        uriStringBuilder.append("");
        uriStringBuilder.append(cardReferenceId);
        Uri uri = Uri.parse(uriStringBuilder.toString());
        String[] projection = new String[2];
        projection[0] = StringLookup.decode(54, "");
        projection[1] = StringLookup.decode(82, "");
        Cursor cardCursor = context.getContentResolver().query(uri, projection, null, null, null);
        String accountType = null;
        String groupId = context.getApplicationContext().getString(R.string.app_default_group_id);
        while (cardCursor != null && cardCursor.moveToNext()) {
            accountType = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.decode(5, "")));
            // A null column here replaces the default with null, because the assignment is
            // unconditional.
            groupId = cardCursor.getString(cardCursor.getColumnIndex(StringLookup.decode(49, "")));
        }
        if (cardCursor != null && !cardCursor.isClosed()) {
            cardCursor.close();
        }

        // The card type shown is a title looked up through AssetsManager from the account type and
        // group id, not the raw account type.
        ondotTransaction.setCardType(AssetsManager.getTitleValue(context, accountType, groupId));
        ondotTransaction.setCardReferenceId(cardReferenceId);
    }

    /**
     * Gets the attribute definitions for the transaction's group id from AssetsManager and returns
     * early when there are none. Otherwise it reads every attribute row of the given cursor and
     * closes it. The matched definitions are sorted, and each one becomes a DynamicAttribute that
     * is offered to the five assign methods in a fixed order.
     */
    @SuppressLint("Range")
    private void bindAttributes(Context context, Cursor cursor,
                                OndotTransaction ondotTransaction) {
        Map attrMap = AssetsManager.getInstance()
                .getGroupMap(context,
                        StringLookup.decode(1769, ""),
                        ondotTransaction.getTransactionGroupId());
        if (attrMap == null || attrMap.size() == 0) {
            return;
        }
        List<HashMap<String, Object>> mapArrayList = new ArrayList<>();
        // valueMap is keyed by the id column's text, while the assign methods look values up with
        // String.valueOf(attrId). The text must therefore be the plain decimal form: "7" matches
        // attrId 7, but "07" does not.
        HashMap<String, Object> valueMap = new HashMap<>();

        // Collect attribute values and the definitions of the attributes present for this transaction
        while (cursor.moveToNext()) {
            String dynamicAttrId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(171, "")));
            String attributeValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(495, "")));
            valueMap.put(dynamicAttrId, attributeValue);
            // A repeated id overwrites its value in valueMap, so the later row wins, and it also
            // adds the same definition to mapArrayList a second time.
            if (attrMap.containsKey(dynamicAttrId)) {
                mapArrayList.add((HashMap<String, Object>) attrMap.get(dynamicAttrId));
            }
        }
        if ( ! cursor.isClosed()) {
            cursor.close();
        }
        // The sort runs before assignment because the fee, surcharge, amount and both balance
        // slots keep the first attribute that qualifies, so the sort order decides which attribute
        // fills each slot.
        Collections.sort(mapArrayList, new MapValueComparator(StringLookup.decode(210, ""), true));

        int balanceCount = 0;

        for (HashMap<String, Object> map : mapArrayList) {
            // Null definitions are skipped, which guards the unboxing casts below.
            if (map == null) {
                continue;
            }
            Object attrIdObj = map.get(StringLookup.decode(35, ""));
            // The id and display-order entries must be Integer values. A null entry throws
            // NullPointerException when unboxed, and any other type throws ClassCastException.
            int attrId = (Integer) attrIdObj;
            Object displayOrderObj = map.get(StringLookup.decode(5, ""));
            int displayOrder = (Integer) displayOrderObj;
            String cfi = (String) map.get(StringLookup.decode(2601, ""));
            // Each with-method returns the attribute, and the result is reassigned every time. The
            // same instance is then passed to all five assign methods, so any that accept it share
            // one object and set its value.
            DynamicAttribute dynamicAttribute = new DynamicAttribute();
            dynamicAttribute = dynamicAttribute.withDynamicAttrId(attrId);
            dynamicAttribute = dynamicAttribute.withDescription((String) map.get(StringLookup.decode(146, "")));
            dynamicAttribute = dynamicAttribute.withGroupId((String) map.get(StringLookup.decode(-14, "")));
            dynamicAttribute = dynamicAttribute.withListDisplayOrder((Integer) map.get(StringLookup.decode(3, "")));
            dynamicAttribute = dynamicAttribute.withNullable((Boolean) map.get(StringLookup.decode(175, "")))
                    .withCategoryCode(cfi);
            dynamicAttribute = dynamicAttribute.withType((String) map.get(StringLookup.decode(6, "")));
            dynamicAttribute = dynamicAttribute.withDetailDisplayOrder(displayOrder);
            dynamicAttribute = dynamicAttribute.withEditable((Boolean) map.get(StringLookup.decode(32, "")));
            dynamicAttribute = dynamicAttribute.withDisplayLabel((String) map.get(StringLookup.decode(115, "")));
            // balanceCount is carried across loop iterations, which is how the limit of two
            // balance attributes holds across the whole sorted list.
            balanceCount = assignBalanceAttribute(ondotTransaction, valueMap,
                    balanceCount, attrId, displayOrder, cfi, dynamicAttribute);
            assignFeeAttribute(ondotTransaction, valueMap, attrId, displayOrder, cfi, dynamicAttribute);
            assignSurchargeAttribute(ondotTransaction, valueMap, attrId, displayOrder, cfi, dynamicAttribute);
            assignTransactionAmount(ondotTransaction, valueMap, attrId, displayOrder, cfi, dynamicAttribute);
            assignOffNetworkAttribute(ondotTransaction, valueMap, attrId, cfi, dynamicAttribute);
        }
    }


    // At most two balance attributes are kept; returns the updated count
    private int assignBalanceAttribute(OndotTransaction ondotTransaction,
                                       HashMap<String, Object> valueMap,
                                       int balanceCount, int attrId,
                                       int displayOrder, String cfi,
                                       DynamicAttribute dynamicAttribute) {
        // The category code is decoded with StringDecoder rather than StringLookup. Example: the
        // first qualifying attribute fills balance1 and the count becomes 1, the second fills
        // balance2 and the count becomes 2, and a third is rejected by the count. An id present
        // with a null value is not counted.
        String procCode = StringDecoder.decode("", 1911);
        if (procCode.equalsIgnoreCase(cfi)) {
            if (displayOrder >= 0 && balanceCount < 2) {
                if (valueMap.containsKey(String.valueOf(attrId))) {
                    if (valueMap.get(String.valueOf(attrId)) != null) {
                        dynamicAttribute.setValue(valueMap.get(String.valueOf(attrId)));
                        if (ondotTransaction.getBalance1Attribute() == null) {
                            ondotTransaction.setBalance1Attribute(dynamicAttribute);
                        } else if (ondotTransaction.getBalance2Attribute() == null) {
                            ondotTransaction.setBalance2Attribute(dynamicAttribute);
                        }
                        balanceCount++;
                    }
                }
            }
        }
        return balanceCount;
    }

    /**
     * There is no display-order check and no first-wins guard here, so every matching attribute
     * overwrites the previous one and the last in sort order is kept. This method also tolerates a
     * null transaction.
     */
    private void assignOffNetworkAttribute(OndotTransaction ondotTransaction,
                                           HashMap<String, Object> valueMap,
                                           int attrId, String cfi,
                                           DynamicAttribute dynamicAttribute) {
        if (StringLookup.decode(999, "").equalsIgnoreCase(cfi)) {
            if (valueMap.containsKey(String.valueOf(attrId))) {
                if (valueMap.get(String.valueOf(attrId)) != null) {
                    dynamicAttribute.setValue(valueMap.get(String.valueOf(attrId)));
                    if (ondotTransaction != null) {
                        ondotTransaction.setIsOffNetworkAttribute(dynamicAttribute);
                    }
                }
            }
        }
    }

    /**
     * Needs a matching category code, a non-negative display order and a non-null value, and keeps
     * only the first match. An exception of type TransactionDetailDataParseTask.Exception is
     * swallowed, leaving the fee slot as it was.
     */
    private void assignFeeAttribute(OndotTransaction ondotTransaction,
                                    HashMap<String, Object> valueMap,
                                    int attrId, int displayOrder,
                                    String cfi, DynamicAttribute dynamicAttribute) {
        try {
            String procCode = StringDecoder.decode("", 65);
            if (procCode.equalsIgnoreCase(cfi)) {
                if (displayOrder >= 0) {
                    if (valueMap.containsKey(String.valueOf(attrId))) {
                        if (valueMap.get(String.valueOf(attrId)) != null) {
                            dynamicAttribute.setValue(valueMap.get(String.valueOf(attrId)));
                            if (ondotTransaction.getFeeAttribute() == null) {
                                ondotTransaction.setFeeAttribute(dynamicAttribute);
                            }
                        }
                    }
                }
            }
        } catch (TransactionDetailDataParseTask.Exception e) {
        }
    }

    /**
     * Same rules as assignFeeAttribute: first match wins, the display order must be non-negative,
     * and a swallowed TransactionDetailDataParseTask.Exception leaves the slot unchanged. The
     * getter is spelled getSurchangeAttribute while the setter is setSurchargeAttribute.
     */
    private void assignSurchargeAttribute(OndotTransaction ondotTransaction,
                                          HashMap<String, Object> valueMap,
                                          int attrId, int displayOrder,
                                          String cfi, DynamicAttribute dynamicAttribute) {
        try {
            String procCode = StringLookup.decode(3465, "");
            if (procCode.equalsIgnoreCase(cfi)) {
                if (displayOrder >= 0) {
                    if (valueMap.containsKey(String.valueOf(attrId))) {
                        if (valueMap.get(String.valueOf(attrId)) != null) {
                            dynamicAttribute.setValue(valueMap.get(String.valueOf(attrId)));
                            if (ondotTransaction.getSurchangeAttribute() == null) {
                                ondotTransaction.setSurchargeAttribute(dynamicAttribute);
                            }
                        }
                    }
                }
            }
        } catch (TransactionDetailDataParseTask.Exception e) {
        }
    }

    /**
     * Same first-wins rule as the fee and surcharge slots, but with no try block, so any exception
     * propagates up through bindAttributes.
     */
    private void assignTransactionAmount(OndotTransaction ondotTransaction,
                                         HashMap<String, Object> valueMap,
                                         int attrId, int displayOrder,
                                         String cfi, DynamicAttribute dynamicAttribute) {
        String procCode = StringLookup.decode(3, "");
        if (procCode.equalsIgnoreCase(cfi)) {
            if (displayOrder >= 0) {
                if (valueMap.containsKey(String.valueOf(attrId))) {
                    if (valueMap.get(String.valueOf(attrId)) != null) {
                        dynamicAttribute.setValue(valueMap.get(String.valueOf(attrId)));
                        if (ondotTransaction.getTransactionAmountAttribute() == null) {
                            ondotTransaction.setTransactionAmountAttribute(dynamicAttribute);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends trId directly to TransactionAttributeProvider.CONTENT_URI and queries two columns.
     * The resulting cursor is handed to bindAttributes, which reads it and closes it after
     * building the value map.
     */
    private void queryAttributes(OndotTransaction ondotTransaction, String trId) {
        String[] projection = new String[2];
        projection[0] = StringLookup.decode(2419, "");
        projection[1] = StringLookup.decode(1575, "");
        StringBuilder trUri = new StringBuilder();
        trUri.append(TransactionAttributeProvider.CONTENT_URI);
        trUri.append("");
        trUri.append(trId);
        Uri uri = Uri.parse(trUri.toString());

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        bindAttributes(context, cursor, ondotTransaction);
    }

    /**
     * The selection is a decoded prefix followed directly by orderNumber, with no selection
     * arguments, and the query uses the static three-column projection. If no rows match,
     * setEnrichmentData is never called and the model keeps its previous value.
     */
    @SuppressLint("Range")
    private void loadEnrichmentData(OndotTransaction ondotTransaction, String orderNumber) {
        StringBuilder enrichmentSelection = new StringBuilder();
        enrichmentSelection.append(StringLookup.decode(2193, ""));
        enrichmentSelection.append(orderNumber);
        String selection = enrichmentSelection.toString();
        StringBuilder enrichmentUri = new StringBuilder();
        enrichmentUri.append(EnrichmentDataProvider.CONTENT_URI);
        enrichmentUri.append("");
        String uri = enrichmentUri.toString();
        Uri enrichmentDataUri = Uri.parse(uri);
        Cursor cursor = context.getContentResolver().query(enrichmentDataUri, projection, selection, null, null);

        // setEnrichmentData runs once per row, so the last row wins. A final row whose data is
        // null or fails to parse also clears a value set by an earlier row.
        while (cursor != null && cursor.moveToNext()) {
            String data = cursor.getString(cursor.getColumnIndex(StringLookup.decode(3, "")));
            EnrichmentData enrichmentData = null;
            if (data != null) {
                try {
                    Gson gson = new Gson();
                    // The column text is passed through OnDotAppUtils.toJson, and Gson parses the
                    // toString of that result rather than the raw string.
                    String json = OnDotAppUtils.toJson((Object) data).toString();

                    enrichmentData = gson.fromJson(json, EnrichmentData.class);
                } catch (Exception e) {
                    AppLogger logger = new AppLogger();
                    logger.logMessage("", new StringBuilder().append(StringLookup.decode(171, "")).append(e.getMessage()).toString());
                    enrichmentData = null;
                }
            }
            ondotTransaction.setEnrichmentData(enrichmentData);
        }

        // Closed here because this method opened the cursor, unlike the shared row cursor.
        if (cursor != null && ! cursor.isClosed()) {
            cursor.close();
        }

    }

    /**
     * Reads a secondary account id from the current row of the shared cursor. A null id leaves
     * both secondary fields untouched. Otherwise the account is queried, the last returned row
     * wins, and an empty result sets both fields to null. Any exception is logged at debug level,
     * and the transaction keeps whatever was already set.
     */
    @SuppressLint("Range")
    private void loadSecondaryAccount(OndotTransaction ondotTransaction) {

        try {
            Cursor cursor = this.cursor;
            String secAccountId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(105, "")));
            if (secAccountId != null) {
                StringBuilder uriStringBuilder = new StringBuilder();
                uriStringBuilder.append(AccountProvider.CONTENT_URI);
                uriStringBuilder.append("");
                uriStringBuilder.append(secAccountId);
                Uri uri = Uri.parse(uriStringBuilder.toString());
                String[] accountProjection = new String[2];
                accountProjection[0] = StringLookup.decode(5, "");
                accountProjection[1] = StringLookup.decode(5, "");
                Cursor accountCursor = context.getContentResolver()
                        .query(uri, accountProjection, null, null, null);
                String accountType = null;
                String accountNumberMask = null;
                while (accountCursor != null && accountCursor.moveToNext()) {
                    accountType = accountCursor.getString(accountCursor.getColumnIndex(StringLookup.decode(1435, "")));
                    accountNumberMask = accountCursor.getString(accountCursor.getColumnIndex(StringLookup.decode(146, "")));
                }
                if (accountCursor != null && ! accountCursor.isClosed()) {
                    accountCursor.close();
                }
                ondotTransaction.setSecAccountType(accountType);
                ondotTransaction.setSecAccountNumberMask(accountNumberMask);
            }
        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            logger.logDebug(StringLookup.decode(5, ""),
                    new StringBuilder()
                            .append(StringLookup.decode(213, ""))
                            .append(e.getMessage())
                            .toString());
        }

    }

    /**
     * Example: "12345" returns 12345L. A null date parses a decoded default instead. Text that is
     * not a valid long throws NumberFormatException, which this method does not catch, so it
     * escapes parseTransactions.
     */
    private long parseDateMillis(String date) {
        if (date != null) {
            long postedDate = Long.parseLong(date);
            return postedDate;
        }
        date = StringDecoder.decode("", 2655);
        return Long.parseLong(date);
    }

    /**
     * params is cast to Void[] and then ignored by parseTransactions. When a
     * TransactionDetailDataParseTask.Exception is caught, the result is null, so the listener can
     * receive null instead of a list.
     */
    @Override
    public Object doInBackground(Object[] params) {
        List<OndotTransaction> transactions = null;
        try {
            transactions = parseTransactions((Void[]) params);
        } catch (TransactionDetailDataParseTask.Exception e) {
            return null;
        }
        return transactions;
    }

    /**
     * super.onPostExecute runs first. The listener is then called only when it is non-null and the
     * task was not cancelled, and the list it receives may be null.
     */
    public void deliverResult(List<OndotTransaction> list) {
        super.onPostExecute(list);
        if (listener != null && !isCancelled())
            listener.onTransactionsLoaded(list);
    }

    /**
     * Receives the parsed transactions, which may be null when parsing hit the caught exception
     * type.
     */
    public interface ResultListener {
        void onTransactionsLoaded(List<OndotTransaction> list);
    }

    /**
     * cardValues is stored as the filter list by reference, so later changes the caller makes to
     * that list affect rows that have not yet been read. The cursor should be positioned before
     * its first row, because parseTransactions only calls moveToNext.
     */
    public TransactionListTask(Context context,
                               Cursor cursor, List<String> cardValues,
                               ResultListener listener, boolean includeUnmatched) {
        this.context = context;
        this.cursor = cursor;
        this.filterValues = cardValues;
        this.listener = listener;
        this.includeUnmatched = includeUnmatched;
    }

    /**
     * result is cast to the list type, and a TransactionDetailDataParseTask.Exception thrown
     * during delivery is swallowed, so the listener is simply not called.
     */
    @Override
    public void onPostExecute(Object result) {
        try {
            deliverResult((List<OndotTransaction>) result);
        } catch (TransactionDetailDataParseTask.Exception e) {
        }
    }

}
