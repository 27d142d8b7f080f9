/*
 * Copies an account-list response into local content providers and then removes stored accounts
 * that the delete step selects. The constructor keeps the request, response, callback and user id,
 * and resets the shared InsertionCounter. runSync calls syncAccounts on the first context and then
 * defers to the base class. syncAccounts continues only when the response's result code is zero.
 * For each account it writes the basic record, attributes, fund transfer data, messages and card
 * mappings. insertAccountRecord appends each written account id to accountIds, and the final
 * delete binds those ids, so every record insert has to finish before the delete runs.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.FundTransferProvider;
import com.beltera.mcs.database.InsertionCounter;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.SqlPlaceholders;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance handles one response; the work is driven through runSync or doInBackground, and
 * both end in syncAccounts.
 */
public class ResponseSyncTask extends BaseOperation {

    /**
     * The InsertionCounter singleton is reset here so that the total and running index set during
     * syncAccounts describe only this task's response.
     */
    public ResponseSyncTask(String userId, Map<String, Object> requestParams, Map<String, Object> responseMap, ApiResponseCallback apiConnector) {
        this.requestParams = requestParams;
        this.responseMap = responseMap;
        this.apiConnector = apiConnector;
        this.userId = userId;
        InsertionCounter.getInstance().reset();
    }

    @Override
    public String runSync(Context... contexts) {
        try {
            syncAccounts(contexts[0]);
            return super.runSync(contexts);
        } catch (AccountListOpertation$ArrayOutOfBoundsException nse) {
            return null;
        }
    }

    /**
     * This method is used for syncing online accounts to mobile account table of database.
     *
     * @param context Required context.
     */
    public void syncAccounts(Context context) {

        // Logs the start of the sync before the response is inspected.
        new AppLogger().logMessage("", StringDecoder.decode("", 3));

        // The default of -1 means that a response without the result entry skips both the inserts
        // and the delete, because each of them requires a code of zero.
        int resultCode = -1;
        if (this.responseMap != null) {
            if (this.responseMap.containsKey(StringDecoder.decode("", 26))) {
                Map result = (Map) this.responseMap.get(StringDecoder.decode("", 343));
                // The result value is turned into text and parsed, so a value of "0" or the
                // integer 0 both give 0, while a non-numeric value throws NumberFormatException.
                resultCode = Integer.parseInt(result.get(StringDecoder.decode("", 90)).toString());
            }
            if (resultCode == 0) {
                // When the list is empty, accountMap stays empty and every insert is skipped, but
                // the delete phase below is still reached.
                List<Object> onlineAccountList = (List<Object>) this.responseMap.get(StringDecoder.decode("", 7));

                // Accounts are keyed by id, so when two entries share an id only the later one is
                // kept. Processing then follows HashMap iteration order rather than the order of
                // the response.
                HashMap<String, Object> accountMap = new HashMap<>();
                if (!onlineAccountList.isEmpty()) {


                    for (Object onlineObj : onlineAccountList) {
                        // Null list elements are skipped rather than being cast.
                        if (onlineObj != null) {
                            Map<String, Object> onlineAccount = (Map<String, Object>) onlineObj;
                            // Each non-null element must contain this entry, because toString on a
                            // missing value throws NullPointerException.
                            String accountId = onlineAccount.get(StringDecoder.decode("", 39)).toString();
                            accountMap.put(accountId, onlineAccount);
                        }
                    }

                }

                if (accountMap.size() > 0) {
                    // The total is set once from the number of distinct accounts, before any of
                    // them are written.
                    InsertionCounter.getInstance().setInsertCount(accountMap.size());

                    int counterIndex = 0;

                    for (Map.Entry<String, Object> accountEl : accountMap.entrySet()) {
                        // The running index is incremented before it is stored, so it is 1-based:
                        // with three accounts the counter receives 1, 2 and 3.
                        InsertionCounter.getInstance().setReplaceCount(++counterIndex);
                        Map<String, Object> account = (Map<String, Object>) accountEl.getValue();

                        // Every account starts with the app's default group id from resources. It
                        // is replaced only when the account carries the group entry and that entry
                        // is non-null.
                        String groupId = context.getResources().getString(R.string.app_default_group_id);

                        if (account.containsKey(StringDecoder.decode("", 1813))) {
                            if (account.get(StringDecoder.decode("", 4)) != null) {
                                groupId = account.get(StringDecoder.decode("", 455)).toString();
                            }
                        }

                        AppLogger logger = new AppLogger();
                        logger.logMessage("", StringDecoder.decode("", 765) + groupId);

                        // Insert or replace account basic details
                        if (account.containsKey(StringDecoder.decode("", 4))) {
                            // The basic record is written with a pending flag worked out by
                            // hasPendingEntries from a nested entry of the same account, together
                            // with the group id resolved above.
                            insertAccountRecord(
                                    context,
                                    (Map<String, Object>) account.get(StringDecoder.decode("", 385)),
                                    account.get(StringDecoder.decode("", 2115)).toString(),
                                    hasPendingEntries(account.get(StringDecoder.decode("", 39))),
                                    groupId
                            );
                        }


                        // Insert or replace account attributes
                        if (account.containsKey(StringDecoder.decode("", 1225))) {
                            // Attributes are tagged with the account id and the resolved group id.
                            // Each one becomes its own insert.
                            insertAccountAttributes(
                                    context,
                                    (List<Object>) account.get(StringDecoder.decode("", 13)),
                                    account.get(StringDecoder.decode("", 4)).toString(),
                                    groupId
                            );
                        }

                        // Insert or replace fund transfer details
                        if (account.containsKey(StringDecoder.decode("", 3111))) {
                            // Fund transfer data is written as a single row, linked to the account
                            // id passed in.
                            insertFundTransfer(
                                    context,
                                    (Map<String, Object>) account.get(StringDecoder.decode("", 95)),
                                    account.get(StringDecoder.decode("", -52)).toString()
                            );
                        }

                        // Insert or replace messages
                        if (account.containsKey(StringDecoder.decode("", 825))) {
                            // Messages are written only when the entry exists and is non-null.
                            // insertMessages also returns early when the list is empty.
                            if (account.get(StringDecoder.decode("", 6)) != null) {
                                insertMessages(
                                        context,
                                        (List<Object>) account.get(StringDecoder.decode("", 3)),
                                        groupId
                                );
                            }
                        }

                        // Insert or replace card to account mappings
                        if (account.containsKey(StringDecoder.decode("", 23))) {
                            // Card mappings follow the same double guard as messages, with an
                            // extra early return inside the method for an empty list.
                            if (account.get(StringDecoder.decode("", 162)) != null) {
                                insertCardAccountMappings(
                                        context,
                                        (List<Object>) account.get(StringDecoder.decode("", 783)),
                                        account.get(StringDecoder.decode("", 119)).toString()
                                );
                            }
                        }
                    }
                }

                // The delete phase runs only when a subscriber credential is available, because
                // that credential is the only selection argument for the existence query.
                if (MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
                    ContentResolver resolver = context.getContentResolver();

                    Uri uri = AccountProvider.CONTENT_URI;

                    String[] projection = new String[1];
                    projection[0] = StringDecoder.decode("", -92);

                    String selection = StringDecoder.decode("", -4);

                    String[] selectionArgs = new String[1];
                    selectionArgs[0] = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
                    // The query is used only to test whether any account row exists for this
                    // subscriber. Its single projected column is never read.
                    Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);

                    // When the query returns null, the delete is skipped along with the close.
                    if (cursor != null) {
                        // Found
                        if (cursor.getCount() > 0) {

                            StringBuilder accountUriBuilder = new StringBuilder();
                            accountUriBuilder.append(AccountProvider.CONTENT_URI);
                            accountUriBuilder.append(StringDecoder.decode("", 4));

                            // The delete targets the provider URI built from the content URI plus
                            // a decoded suffix, rather than the plain content URI used by the
                            // query.
                            uri = Uri.parse(accountUriBuilder.toString());

                            // The delete also runs when no account ids were collected.
                            String[] accountIdArr = accountIds.toArray(new String[accountIds.size()]);

                            if (resultCode == 0) {

                                String clause = null;
                                // When no ids were collected, the clause stays null and an empty
                                // argument array is passed. When three ids were collected, the
                                // clause is the decoded prefix followed by three placeholders,
                                // which the resolver fills from accountIdArr in order.
                                if (accountIdArr.length > 0) {
                                    StringBuilder clauseBuilder = new StringBuilder();
                                    clauseBuilder.append(StringDecoder.decode("", 57));
                                    clauseBuilder.append(SqlPlaceholders.buildPlaceholders(accountIdArr.length));
                                    clauseBuilder.append("");

                                    clause = clauseBuilder.toString();
                                }
                                // The number of deleted rows is ignored.
                                resolver.delete(uri, clause, accountIdArr);
                            }
                        }
                        // The cursor is closed whether or not rows were found, so it does not
                        // remain open after the existence check.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
            }
        }
    }


    /**
     * Stores the given account details in the local account table and remembers the account id.
     *
     * @param context          context
     * @param account          account
     * @param accountId        accountId
     * @param hasPendingEntry  hasPendingEntry
     * @param defaultGroupName defaultGroupName
     */
    private void insertAccountRecord(Context context, Map<String, Object> account, String accountId, boolean hasPendingEntry, String defaultGroupName) {

        // Only the caught exception type is swallowed here, which leaves this account unwritten
        // while the caller moves on to its other sections.
        try {
            // A null details map writes nothing, and the account id is not added to accountIds, so
            // this account is not bound in the later delete.
            if (account == null) {
                return;
            }

            ContentValues values = new ContentValues();

            // Every row written by this class is stamped with the current subscriber credential
            // read from the shared user model.
            String uid = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
            values.put(StringDecoder.decode("", 4), uid);

            // The id is recorded for the delete step only when it is non-null, and this happens
            // before the update is issued.
            if (accountId != null) {
                values.put(StringDecoder.decode("", 66), accountId);

                // Add to array for checking later
                accountIds.add(accountId);
            }

            // Each optional field is copied as text and only when it is non-null, so missing
            // fields are left out of the update.
            if (account.get(StringDecoder.decode("", 105)) != null) {
                values.put(StringDecoder.decode("", -55), account.get(StringDecoder.decode("", 3)).toString());
            }
            if (account.get(StringDecoder.decode("", 2301)) != null) {
                values.put(StringDecoder.decode("", 341), account.get(StringDecoder.decode("", -32)).toString());
            }
            if (account.get(StringDecoder.decode("", 103)) != null) {
                values.put(StringDecoder.decode("", 399), account.get(StringDecoder.decode("", 46)).toString());
            }
            if (account.get(StringDecoder.decode("", 51)) != null) {
                values.put(StringDecoder.decode("", 190), account.get(StringDecoder.decode("", 4)).toString());
            }

            if (account.get(StringDecoder.decode("", -29)) != null) {
                values.put(StringDecoder.decode("", 27), account.get(StringDecoder.decode("", 243)).toString());
            }
            if (account.get(StringDecoder.decode("", 66)) != null) {
                values.put(StringDecoder.decode("", 5), account.get(StringDecoder.decode("", 134)).toString());
            }

            if (account.get(StringDecoder.decode("", -17)) != null) {
                values.put(StringDecoder.decode("", 1591), account.get(StringDecoder.decode("", 206)).toString());
            }

            if (account.get(StringDecoder.decode("", 145)) != null) {
                values.put(StringDecoder.decode("", 46), account.get(StringDecoder.decode("", -12)).toString());
            }

            // A null group name leaves the group column out of the update instead of writing null
            // into it.
            if (defaultGroupName != null) {
                values.put(StringDecoder.decode("", 2501), defaultGroupName);
            }

            // The pending flag is always written, as a boolean value.
            values.put(StringDecoder.decode("", 59), hasPendingEntry);

            ContentResolver resolver = context.getContentResolver();

            StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append(AccountProvider.CONTENT_URI);
            uriBuilder.append("");
            // The account id is appended to the content URI. StringBuilder turns a null id into
            // the text "null".
            uriBuilder.append(accountId);

            Uri uri = Uri.parse(uriBuilder.toString());

            // The write is an update aimed at the id-specific URI with no selection. Which row
            // that reaches is decided by AccountProvider.
            resolver.update(uri, values, null, null);

        } catch (AccountListOpertation$ArrayOutOfBoundsException ex) {

        }
    }

    /**
     * Stores the given fund transfer details in the local fund transfer table.
     *
     * @param context        context
     * @param fundTransDatum fundTransDatum
     * @param accountId      accountId
     */
    private void insertFundTransfer(Context context, Map<String, Object> fundTransDatum, String accountId) {

        // A null map writes nothing, so no fund transfer row is created for this account.
        if (fundTransDatum != null) {

            ContentValues values = new ContentValues();

            String uid = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();

            // The subscriber credential is stored first, followed by the optional account id.
            values.put(StringDecoder.decode("", 1323), uid);

            if (accountId != null) {
                values.put(StringDecoder.decode("", 5), accountId);
            }

            if (fundTransDatum.containsKey(StringDecoder.decode("", -62))) {
                if (fundTransDatum.get(StringDecoder.decode("", 52)) != null) {

                    // Each list is wrapped in a one-entry map before Gson serialises it, so the
                    // column holds a JSON object whose single key maps to the list, not a bare
                    // JSON array.
                    ArrayList<Object> firstList = (ArrayList<Object>) fundTransDatum.get(StringDecoder.decode("", 5));

                    Map<String, Object> firstListMap = new HashMap<>();
                    firstListMap.put(StringDecoder.decode("", 4), firstList);

                    // A new Gson instance is created for each list it serialises.
                    String serialized = new Gson().toJson(firstListMap);
                    values.put(StringDecoder.decode("", 4), serialized);
                }
            }

            if (fundTransDatum.containsKey(StringDecoder.decode("", 5))) {
                if (fundTransDatum.get(StringDecoder.decode("", -33)) != null) {

                    ArrayList<Object> secondList = (ArrayList<Object>) fundTransDatum.get(StringDecoder.decode("", 198));

                    Map<String, Object> secondListMap = new HashMap<>();
                    secondListMap.put(StringDecoder.decode("", -84), secondList);

                    String serialized = new Gson().toJson(secondListMap);
                    values.put(StringDecoder.decode("", 3), serialized);
                }
            }

            // The insert time is stored as epoch milliseconds from the device clock.
            values.put(StringDecoder.decode("", -52), new Date().getTime());

            ContentResolver resolver = context.getContentResolver();
            // This is a plain insert, so syncing the same account again adds another row unless
            // FundTransferProvider handles duplicates.
            resolver.insert(FundTransferProvider.CONTENT_URI, values);
        }
    }

    /**
     * Stores the given messages in the local Messages table with one bulk insert.
     */
    private void insertMessages(Context context, List<Object> messages, String groupId) {

        AppLogger logger = new AppLogger();
        // The group id is logged before the null and empty check, so it appears even when no
        // messages are written.
        logger.logMessage("", StringDecoder.decode("", 72) + groupId);

        if (messages == null || messages.isEmpty()) {
            return;
        }

        ArrayList<ContentValues> multiMessageList = new ArrayList<>();

        // Every element is cast to a map without a null check, and each element builds its own
        // ContentValues for the bulk insert.
        for (Object messageObj : messages) {

            ContentValues values = new ContentValues();
            Map<String, Object> message = (Map<String, Object>) messageObj;

            String uid = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
            values.put(StringDecoder.decode("", 4), uid);

            if (message.get(StringDecoder.decode("", 3)) != null) {
                values.put(StringDecoder.decode("", 165), message.get(StringDecoder.decode("", 931)).toString());
            }

            if (message.get(StringDecoder.decode("", 1457)) != null) {
                values.put(StringDecoder.decode("", 2907), message.get(StringDecoder.decode("", 6)).toString());
            }

            // The text is URL-encoded using a decoded charset name. If encoding throws, the raw
            // text is kept and stored in its place.
            if (message.get(StringDecoder.decode("", 75)) != null) {
                String encodedText = message.get(StringDecoder.decode("", 126)).toString();
                try {
                    encodedText = URLEncoder.encode(encodedText, StringDecoder.decode("", -21));
                } catch (Exception ex) {

                }
                values.put(StringDecoder.decode("", 2835), encodedText);
            }

            // When the value is missing, this column gets an empty string, so it is never absent
            // from a message row.
            if (message.get(StringDecoder.decode("", 1815)) != null) {
                values.put(StringDecoder.decode("", 589), message.get(StringDecoder.decode("", 3)).toString());
            } else {
                values.put(StringDecoder.decode("", 589), "");
            }

            // Every message is given the same fixed decoded value in this column.
            values.put(StringDecoder.decode("", 97), StringDecoder.decode("", -3));

            if (message.get(StringDecoder.decode("", 5)) != null) {
                values.put(StringDecoder.decode("", 141), message.get(StringDecoder.decode("", 56)).toString());
            }

            if (message.get(StringDecoder.decode("", 4)) != null) {
                values.put(StringDecoder.decode("", 6), message.get(StringDecoder.decode("", 104)).toString());
            }
            if (message.get(StringDecoder.decode("", 4)) != null) {
                values.put(StringDecoder.decode("", 172), message.get(StringDecoder.decode("", 142)).toString());
            }
            if (message.get(StringDecoder.decode("", 6)) != null) {
                values.put(StringDecoder.decode("", 162), message.get(StringDecoder.decode("", 3)).toString());
            }

            // The group column is filled and logged only for a non-null group id.
            if (groupId != null) {
                logger = new AppLogger();
                logger.logMessage("", StringDecoder.decode("", 212) + groupId);
                values.put(StringDecoder.decode("", 969), groupId);
            }

            // Each message gets its own timestamp, taken as epoch milliseconds while the loop
            // runs.
            values.put(StringDecoder.decode("", 4), new Date().getTime());

            multiMessageList.add(values);
        }

        // The array is sized to match the list, so toArray fills it in place rather than
        // allocating a new one.
        int size = multiMessageList.size();
        ContentValues[] contents = new ContentValues[size];

        logger = new AppLogger();
        logger.logMessage("", StringDecoder.decode("", 38));

        ContentResolver resolver = context.getContentResolver();
        // All messages are handed to MessageProvider in one bulkInsert call instead of one insert
        // per message.
        resolver.bulkInsert(MessageProvider.CONTENT_URI, multiMessageList.toArray(contents));
    }

    /**
     * Stores the given attributes in the local account attribute table.
     */
    private void insertAccountAttributes(Context context, List<Object> attributes, String accountId, String groupId) {

        // A null or empty list returns at once without touching the resolver.
        if (attributes == null || attributes.isEmpty()) {
            return;
        }

        for (Object attributeObj : attributes) {
            // Each attribute is cast to a map, and a null element would throw when containsKey is
            // called on it.
            Map<String, Object> attribute = (Map<String, Object>) attributeObj;
            ContentValues values = new ContentValues();

            String uid = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
            // The column names in this method come from StringLookup, unlike the other methods,
            // which use StringDecoder.
            values.put(StringLookup.lookup(35, ""), uid);

            if (accountId != null) {
                values.put(StringLookup.lookup(945, ""), accountId);
            }

            // Each attribute field is copied only when its key is present and its value is
            // non-null.
            if (attribute.containsKey(StringLookup.lookup(15, "")) && attribute.get(StringLookup.lookup(239, "")) != null) {
                values.put(StringLookup.lookup(3, ""), attribute.get(StringLookup.lookup(45, "")).toString());
            }
            if (attribute.containsKey(StringLookup.lookup(-123, "")) && attribute.get(StringLookup.lookup(88, "")) != null) {
                values.put(StringLookup.lookup(58, ""), attribute.get(StringLookup.lookup(2, "")).toString());
            }

            // The group id is written even when it is null, unlike in insertAccountRecord, which
            // leaves the column out in that case.
            values.put(StringLookup.lookup(3111, ""), groupId);
            values.put(StringLookup.lookup(-70, ""), new Date().getTime());

            ContentResolver resolver = context.getContentResolver();
            // One insert is issued per attribute, each row carrying its own timestamp.
            resolver.insert(AccountAttributeProvider.CONTENT_URI, values);
        }

    }

    /**
     * Stores the given card to account mappings in the local card account mapping table.
     *
     * @param context             context
     * @param associatedCardArray associatedCardArray
     * @param accountId           accountId
     */
    private void insertCardAccountMappings(Context context, List<Object> associatedCardArray, String accountId) {

        // A null or empty list returns without writing anything.
        if (associatedCardArray == null || associatedCardArray.isEmpty()) {
            return;
        }
        // One ContentValues instance is reused for every mapping.
        ContentValues values = new ContentValues();

        for (Object associatedCardObj : associatedCardArray) {
            // Clearing the reused values at the start of each pass stops fields from an earlier
            // card reaching a later one that lacks them.
            values.clear();
            // Each element must be a HashMap instance, not just any Map, or this cast throws
            // ClassCastException.
            HashMap<String, Object> associatedCard = (HashMap<String, Object>) associatedCardObj;

            String uid = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
            values.put(StringDecoder.decode("", 5), uid);

            if (associatedCard.get(StringDecoder.decode("", 343)) != null) {
                values.put(StringDecoder.decode("", 18), associatedCard.get(StringDecoder.decode("", 118)).toString());
            }

            if (accountId != null) {
                values.put(StringDecoder.decode("", 118), accountId);
            }

            if (associatedCard.get(StringDecoder.decode("", 103)) != null) {
                values.put(StringDecoder.decode("", 12), associatedCard.get(StringDecoder.decode("", 23)).toString());
            }

            // The two timestamps come from separate Date objects, so they can differ by a
            // millisecond.
            values.put(StringDecoder.decode("", 6), new Date().getTime());
            values.put(StringDecoder.decode("", 72), new Date().getTime());

            ContentResolver resolver = context.getContentResolver();
            // Each card mapping is inserted on its own, one row per element of the list.
            resolver.insert(CardAccountMappingProvider.CONTENT_URI, values);
        }
    }

    /**
     * Checks whether the given map holds a non-empty entry list under either of two keys.
     *
     * @param entriesObj map holding the entry lists.
     * @return true if the first list is non-empty, otherwise whether the second list is non-empty.
     */
    private boolean hasPendingEntries(Object entriesObj) {
        // The result stays false when the argument is null, when neither key is present, or when
        // the caught exception occurs.
        boolean hasPendingEntries = false;
        try {
            Map<String, Object> entriesMap = (Map<String, Object>) entriesObj;

            if (entriesMap != null) {

                if (entriesMap.containsKey(StringDecoder.decode("", 1155))) {
                    if (entriesMap.get(StringDecoder.decode("", 4)) != null) {
                        ArrayList<Map<String, Object>> firstEntries = (ArrayList<Map<String, Object>>) entriesMap.get(StringDecoder.decode("", 49));
                        // A non-empty first list returns true at once, so the second list is
                        // checked only when the first one is missing, null or empty. For example,
                        // a first list of [] and a second of [x] gives true.
                        if (!firstEntries.isEmpty()) {
                            return true;
                        }
                    }
                }

                if (entriesMap.containsKey(StringDecoder.decode("", 51))) {
                    if (entriesMap.get(StringDecoder.decode("", 5)) != null) {
                        ArrayList<Map<String, Object>> secondEntries = (ArrayList<Map<String, Object>>) entriesMap.get(StringDecoder.decode("", 3));
                        // The second list sets the result directly, so a first list of [] with a
                        // second list of [] gives false.
                        hasPendingEntries = !secondEntries.isEmpty();
                    }
                }
            }
        } catch (AccountListOpertation$ArrayOutOfBoundsException ex) {
        }
        return hasPendingEntries;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            // The argument array is cast to Context[], so callers must pass an array whose runtime
            // type is Context[]. A null result from runSync is returned unchanged.
            return runSync((Context[]) objects);
        } catch (AccountListOpertation$ArrayOutOfBoundsException stnse) {
            return null;
        }
    }

}
