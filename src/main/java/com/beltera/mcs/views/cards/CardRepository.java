/*
 * Reads payment-card data from two content providers through the app's ContentResolver and turns
 * rows into OndotCard objects. The three query helpers only count rows: each builds a provider
 * URI, queries a fixed one-column projection and closes the cursor. readCards walks a caller's
 * cursor and maps every row into a card. Along the way it resolves state codes into readable text
 * through lookupValue, parses a JSON account list and attaches dynamic links. lookupValue shares
 * one static table, loaded lazily from assets the first time it is needed and while an activity is
 * current; after that it is reused for the life of the process.
 */
package com.beltera.mcs.views.cards;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.PaymentPortfolioProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class CardRepository {
    /**
     * Lookup table of map entries used by lookupValue. It is null until loadTable succeeds. Once
     * set, it is never reloaded, so the language passed on the first successful load decides its
     * contents, and later calls with a different language reuse it.
     */
    private static List<Object> cache;

    static {
        try {
            StringLookup.lookup(3, "");
            StringLookup.lookup(1645, "");
            StringLookup.lookup(-17, "");
            StringLookup.lookup(101, "");
            StringLookup.lookup(-47, "");
            StringLookup.lookup(-14, "");
            StringLookup.lookup(1375, "");
            StringLookup.lookup(82, "");
            StringLookup.lookup(-71, "");
            StringLookup.lookup(70, "");
            StringLookup.lookup(92, "");
            StringLookup.lookup(125, "");
            StringLookup.lookup(64, "");
            StringLookup.lookup(74, "");
            StringLookup.lookup(3, "");
            StringLookup.lookup(8, "");
            StringLookup.lookup(6, "");
            StringLookup.lookup(6, "");
            StringLookup.lookup(1855, "");
            StringLookup.lookup(305, "");
            StringLookup.lookup(11, "");
            StringLookup.lookup(3, "");
            StringLookup.lookup(65, "");
            StringLookup.lookup(63, "");
            StringLookup.lookup(43, "");
            StringLookup.lookup(5, "");
            StringLookup.lookup(2107, "");
            StringLookup.lookup(315, "");
            StringLookup.lookup(21, "");
            StringLookup.lookup(184, "");
            StringLookup.lookup(6, "");
            StringLookup.lookup(2623, "");
            StringLookup.lookup(223, "");
            StringLookup.lookup(31, "");
            StringLookup.lookup(1927, "");
            StringLookup.lookup(6, "");
            StringLookup.lookup(42, "");
            StringLookup.lookup(88, "");
            StringLookup.lookup(-90, "");
            StringLookup.lookup(36, "");
            StringLookup.lookup(6, "");
            StringLookup.lookup(4, "");
            StringLookup.lookup(92, "");
            StringLookup.lookup(6, "");
            StringLookup.lookup(343, "");
            StringLookup.lookup(5, "");
            StringLookup.lookup(5, "");
            StringLookup.lookup(194, "");
            StringLookup.lookup(172, "");
            StringLookup.lookup(6, "");
            StringLookup.lookup(29, "");
            StringLookup.lookup(3, "");
            StringLookup.lookup(3, "");
            StringLookup.lookup(80, "");
        } catch (CardDataHelper$ParseException ignored) {
        }
    }

    /**
     * Returns true when the card provider holds at least one row for the suffixed URI. It uses the
     * application context rather than a caller's, so it can be called without one.
     */
    public static boolean hasCards() {
        Context context = MCSApplicationInstance.getAppContext();
        String[] projection = {
                StringDecoder.decode("", 129)
        };
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(CardsProvider.CONTENT_URI);
        uriBuilder.append(StringDecoder.decode("", 195));
        // The projection has one column because only the row count is used, never the values.
        Cursor cursor = context.getContentResolver().query(Uri.parse(uriBuilder.toString()), projection, null, null, null);
        int cardCount = 0;
        // A null cursor, for example when the provider returns nothing, leaves the count at 0, so
        // the method answers false instead of throwing.
        if (cursor != null && !cursor.isClosed()) {
            cardCount = cursor.getCount();
            cursor.close();
        }
        return cardCount > 0;
    }

    /**
     * Same query shape as hasCards, but it runs on the provider's base URI with the caller's
     * context and returns the raw row count. A null cursor yields 0.
     */
    public static int countCards(Context context) {
        String[] projection = {
                StringLookup.lookup(110, "")
        };
        StringBuilder uriBuilder = new StringBuilder();
        int cardCount = 0;
        uriBuilder.append(CardsProvider.CONTENT_URI);
        uriBuilder.append("");
        Cursor cursor = context.getContentResolver().query(Uri.parse(uriBuilder.toString()), projection, null, null, null);
        if (cursor != null && !cursor.isClosed()) {
            cardCount = cursor.getCount();
            cursor.close();
        }
        return cardCount;
    }

    /**
     * Checks the payment-portfolio provider rather than the card provider. The selection is a
     * fixed prefix with whereClause appended verbatim and no selection arguments. The caller's
     * text must therefore complete the prefix into a valid selection, and any quoting is the
     * caller's job.
     */
    public static boolean hasCardsMatching(Context context, String whereClause) {
        String[] projection = {
                StringLookup.lookup(2961, "")
        };
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(PaymentPortfolioProvider.CONTENT_URI);
        uriBuilder.append("");
        Uri uri = Uri.parse(uriBuilder.toString());
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append(StringLookup.lookup(28, ""));
        selectionBuilder.append(whereClause);
        int cardCount = 0;
        // Null selection args and sort order are passed because the whole condition is already in
        // the selection string and only the count matters.
        Cursor cursor = context.getContentResolver().query(uri, projection, selectionBuilder.toString(), null, null);
        if (cursor != null && !cursor.isClosed()) {
            cardCount = cursor.getCount();
            cursor.close();
        }
        return cardCount > 0;
    }

    /**
     * Builds one card per cursor row, in cursor order, starting from the first row. An empty
     * cursor gives an empty list. Any exception while mapping a row stops the loop and returns the
     * cards built so far, dropping the row in progress; a null cursor fails at moveToFirst and
     * returns an empty list. The cursor is always closed in finally, so callers must not use it
     * afterwards.
     */
    public static List<OndotCard> readCards(Cursor cursor, Context context, String language) {
        List<OndotCard> cards = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String cardId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(146, "")));
                    // Boolean.parseBoolean yields true only for the text "true" in any letter
                    // case. A null or any other text gives false, so missing data reads as false.
                    boolean administrativeState = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(88, ""))));
                    int operationalStatus = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(783, "")));
                    String cardNumber = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1275, "")));
                    String cardUserName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1681, "")));
                    String isCardOn = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-105, "")));
                    String cardExp = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(34, "")));
                    String cardType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(74, "")));
                    String cardStateCode = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(123, "")));
                    // The stored code is turned into display text through the shared lookup table.
                    // This may load the table on the first row, and it yields "" when no entry
                    // matches or no table could be loaded.
                    String cardState = lookupValue(cardStateCode, StringLookup.lookup(1127, ""), language);
                    String cardStateCommonKey = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(5, "")));
                    // Same lookup as the state above, but a different column of the matching table
                    // entry is read.
                    String cardStateCommonCode = lookupValue(cardStateCommonKey, StringLookup.lookup(-68, ""), language);
                    String cardGroupId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(140, "")));
                    String cardBinId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(113, "")));
                    String cardBinToken = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(50, "")));
                    // The currency symbol is derived from the raw column value together with the
                    // card group id, so cardGroupId must be read first.
                    String currencySymbol = OnDotAppUtils.getCurrencySymbol(context, cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1701, ""))), cardGroupId);
                    int alertEnableBitmap = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(103, "")));
                    int authEnableBitmap = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(-57, "")));
                    double weeklySpendVal = cursor.getDouble(cursor.getColumnIndex(StringLookup.lookup(221, "")));
                    double monthlySpendVal = cursor.getDouble(cursor.getColumnIndex(StringLookup.lookup(35, "")));
                    double monthlyDepositVal = cursor.getDouble(cursor.getColumnIndex(StringLookup.lookup(188, "")));
                    double monthlyRecurringVal = cursor.getDouble(cursor.getColumnIndex(StringLookup.lookup(-12, "")));
                    double alertWeeklySpendVal = cursor.getDouble(cursor.getColumnIndex(StringLookup.lookup(999, "")));
                    double alertMonthlySpendVal = cursor.getDouble(cursor.getColumnIndex(StringLookup.lookup(195, "")));
                    int authReadCapabilty = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(159, "")));
                    int authWriteCapability = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(-81, "")));
                    int alertReadCapabilty = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(-69, "")));
                    int primaryBit = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(621, "")));
                    double authMonthlySpendLimitsValue = cursor.getDouble(cursor.getColumnIndex(StringLookup.lookup(155, "")));
                    boolean reportedLostStolen = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(140, ""))));
                    int sharedUsrCountInt = 0;
                    // getColumnIndex returns -1 when the cursor lacks the column. In that case the
                    // shared-user count stays 0, so cursors without that column still map.
                    int sharedUsersColumnIndex = cursor.getColumnIndex(StringLookup.lookup(135, ""));
                    if (sharedUsersColumnIndex > -1) {
                        sharedUsrCountInt = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(1159, "")));
                    }
                    long lastUpdateDate = parseTimestamp(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1715, ""))));
                    // These flags are stored as integers and only exactly 1 counts as true. For
                    // example, 0 or 2 both give false.
                    boolean eligibleWithPno = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(-37, ""))) == 1;
                    boolean otherEligibleWithPno = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(85, ""))) == 1;
                    String pnoValue = null;
                    // The related value is read only when either eligibility flag is set.
                    // Otherwise null is passed along with the two flags.
                    if (eligibleWithPno || otherEligibleWithPno) {
                        pnoValue = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(3, "")));
                    }
                    boolean paymentPayOffEnabled = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(15, ""))));
                    boolean autoPayOn = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(198, ""))));
                    String paymentDueDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(4, "")));
                    String autoPayDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(63, "")));
                    String oneTimePaymentDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(65, "")));
                    String minDuePayment = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1377, "")));
                    boolean payPalEligible = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(24, ""))) == 1;
                    String cardInstrumentType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(38, "")));
                    cardInstrumentType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(85, "")));
                    cardInstrumentType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(5, "")));
                    // All values are read from the cursor before the card is built, so a read
                    // failure throws before any partial card is created or added.
                    OndotCard card = new OndotCard();
                    card.init();
                    card.setcardId(cardId);
                    card.setCardNumber(cardNumber);
                    card.setcardType(cardType);
                    card.setCardExp(cardExp);
                    card.setCardState(cardState);
                    card.setcardUserName(cardUserName);
                    card.setIsCardOn(isCardOn);
                    card.setLastUpdateTime(lastUpdateDate);
                    card.setAdministrativeState(administrativeState);
                    card.setCardBinId(cardBinId);
                    card.setCardBinToken(cardBinToken);
                    card.setAlertEnableBitmap(alertEnableBitmap);
                    card.setAuthEnableBitmap(authEnableBitmap);
                    card.setWeeklySpend(weeklySpendVal);
                    card.setMonthlySpend(monthlySpendVal);
                    card.setMonthlyDeposit(monthlyDepositVal);
                    card.setMonthlyRecurring(monthlyRecurringVal);
                    card.setAlertWeeklySpend(alertWeeklySpendVal);
                    card.setAlertMonthlySpend(alertMonthlySpendVal);
                    card.setSharedUsersCount(sharedUsrCountInt);
                    card.setAuthReadCapability(authReadCapabilty);
                    card.setAuthWriteCapability(authWriteCapability);
                    card.setAlertReadCapability(alertReadCapabilty);
                    card.setPrimary(primaryBit);
                    card.setCurrencySymbol(currencySymbol);
                    card.setOperationalStatus(operationalStatus);
                    card.setAuthMonthlySpendLimits(authMonthlySpendLimitsValue);
                    card.setReportedLostStolen(reportedLostStolen);
                    card.setSupportedFeature(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(66, ""))));
                    card.setCardStateCommonCode(cardStateCommonCode);
                    card.setPaymentPayOffEnabled(paymentPayOffEnabled);
                    card.setAutoPayOn(autoPayOn);
                    card.setAutoPayScheduledDate(autoPayDate);
                    card.setPaymentDueDate(paymentDueDate);
                    card.setOneTimePaymentScheduledDate(oneTimePaymentDate);
                    card.setMinDuePayment(minDuePayment);
                    card.setCardGroupId(cardGroupId);
                    // Both eligibility flags and the optional value go in through one setter, so
                    // the card receives them as a consistent set.
                    card.setEligibleWithPno(eligibleWithPno, otherEligibleWithPno, pnoValue);
                    card.setPayPalEligible(payPalEligible);
                    Gson paypalAccountSerializer = new Gson();
                    // The TypeToken captures the generic list type so Gson can deserialize the
                    // JSON array into account objects rather than plain maps.
                    Type type = new TypeToken<List<PayPalAccount>>() {
                    }.getType();
                    String payPalAccountsJsonStr = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(46, "")));
                    // A null column gives an empty list, so the card never receives null here.
                    // Malformed JSON makes Gson throw, which the outer catch turns into an early
                    // return of the cards built so far.
                    ArrayList payPalAccountList = payPalAccountsJsonStr != null
                            ? (ArrayList) paypalAccountSerializer.fromJson(payPalAccountsJsonStr, type)
                            : new ArrayList<PayPalAccount>();
                    card.setPayPalAccountList(payPalAccountList);
                    card.setCardInstrumentTypeCode(cardInstrumentType);
                    // Links are queried by the card's id, so this must run after setcardId; it
                    // also runs before the card is added to the list.
                    attachDynamicLinks(card);
                    cards.add(card);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
            // Returning here still runs the finally block, so the cursor is closed on the failure
            // path as well.
            return cards;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return cards;
    }

    /**
     * Searches the shared table linearly for the first entry whose fixed match key holds a string
     * equal to cardKey, then returns that entry's value under searchKey as a string. For example,
     * with entries [{match:"01", text:"Active"}], cardKey "01" and searchKey text give "Active".
     * Null or empty entries are skipped. The method returns "" when the table is missing or empty
     * or when nothing matches.
     */
    public static String lookupValue(String cardKey, String searchKey, String lang) {
        if (cache == null) {
            // The table loads lazily on first use. If no activity is current, cache stays null and
            // the load is retried on the next call.
            loadTable(lang);
        }
        // Checked again after the load attempt because loadTable may leave cache null or set it to
        // an empty list.
        if (cache == null || cache.isEmpty()) {
            return "";
        }
        for (Object entry : cache) {
            Map<?, ?> mapEntry = (Map<?, ?>) entry;
            if (mapEntry == null || mapEntry.size() <= 0) {
                continue;
            }
            if (mapEntry.get(StringLookup.lookup(103, "")).toString().equals(cardKey)) {
                return mapEntry.get(searchKey).toString();
            }
        }
        return "";
    }

    /**
     * Loads only while an activity is current, since the asset list is read through that activity.
     * Otherwise cache is left unchanged.
     */
    private static void loadTable(String lang) {
        if (MCSApplicationInstance.getCurrentActivity() != null) {
            cache = AssetsManager.getInstance().getList(MCSApplicationInstance.getCurrentActivity(),
                    StringDecoder.decode("", 96), StringDecoder.decode("", 6), lang);
        }
    }

    private static void attachDynamicLinks(OndotCard card) {
        // The links are fetched per card from the handler's shared instance, keyed by the card id.
        card.setDynamicLinks(DynamicLinkHandler.getInstance().queryLinks(StringDecoder.decode("", 63), card.getcardId()));
    }

    /**
     * Converts the stored timestamp text to a long, parsed as a decimal number; for example "1500"
     * gives 1500L. The only exception caught is the one declared in the catch clause, and in that
     * case the method returns 0.
     */
    private static long parseTimestamp(String value) {
        try {
            if (value != null) {
                return Long.parseLong(value);
            }
            return Long.parseLong("");
        } catch (CardDataHelper$ParseException ignored) {
            // 0 is the fallback timestamp stored on the card whenever the caught parse exception
            // occurs.
            return 0L;
        }
    }
}
