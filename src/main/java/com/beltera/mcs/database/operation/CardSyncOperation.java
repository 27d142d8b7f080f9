/*
 * Turns a parsed card-list response, held as nested maps and lists, into rows across several
 * content providers, then deletes stored cards that the response no longer lists. run calls
 * syncCards, which reads a header status, gathers the response entries by an identifier, and for
 * each entry inserts one card row before its child rows: alert groups and channels, shared users,
 * attributes, regions, countries, travel destinations, messages and account mappings. The
 * inherited response, settings and cardIds fields carry state from the constructor through
 * syncCards to the final delete. InsertionCounter is reset on construction, then given the entry
 * total and a running count.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.AlertChannelMappingProvider;
import com.beltera.mcs.database.AlertGroupMappingProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.CardAttributeProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.CardsSharedUserProvider;
import com.beltera.mcs.database.InsertionCounter;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.database.TravelDestinationProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.SharedStateManager;
import com.beltera.mcs.utils.SqlPlaceholders;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance handles one response. InsertionCounter is reset only in the constructor, and
 * syncCards appends to the inherited cardIds collection without clearing it here, so reusing an
 * instance would carry ids from an earlier pass into the delete selection.
 */
public class CardSyncOperation extends BaseOperation
{
    /**
     * Stores the request settings, the parsed response map, the callback and the tag in inherited
     * fields for run and syncCards to read later; nothing is parsed or written here.
     */
    public CardSyncOperation(String tag, Map<String, Object> settings, Map<String, Object> response, ApiResponseCallback connector)
    {
        this.settings = settings;
        this.response = response;
        this.connector = connector;
        this.requestTag = tag;
        // Zeroes the shared insert and replace counters so the progress values set in syncCards
        // start from this response rather than an earlier one.
        InsertionCounter.getInstance().reset();
    }

    /**
     * Persists the response first, then hands control to the base class run with the same context
     * array, so anything the base class does (such as reporting through the callback) sees the
     * rows already written.
     */
    @Override
    public String run(Context... context)
    {
        try
        {
            // Only the first context is used; an empty array throws
            // ArrayIndexOutOfBoundsException, which the ParseException handler below does not
            // catch.
            syncCards(context[0]);
            return super.run(context);
        }
        catch (CardListOperation.ParseException e)
        {
            // A ParseException thrown while saving skips super.run entirely and yields null, so
            // any rows inserted before the failure stay in the providers.
            return null;
        }
    }

    /**
     * Builds one row per non-empty country map in the list, bulk inserts them into
     * SubscriberCountryProvider, and then passes the same raw list to saveCountryDestinations. The
     * channelType argument is written into each row; syncCards passes 5 for the first alert info
     * block and 6 for the second.
     */
    private void saveSubscriberCountries(Context context, int channelType, ArrayList<Object> subscriberCountries, String cardId)
    {
        // A null or empty list writes nothing and also skips the destination rows, because
        // saveCountryDestinations is called only from inside this block.
        if (subscriberCountries != null && !subscriberCountries.isEmpty())
        {
            ArrayList<ContentValues> countryValues = new ArrayList<ContentValues>();
            Iterator<Object> it = subscriberCountries.iterator();
            while (it.hasNext())
            {
                // Each element must be a Map; any other type throws ClassCastException and aborts
                // the rest of the card's child rows in syncCards.
                Map<String, Object> tempCountry = (Map<String, Object>) it.next();
                Iterator<Map.Entry<String, Object>> iterator = tempCountry.entrySet().iterator();
                // An empty map produces no row, so the list can shrink; for example three maps
                // where one is empty give two country rows.
                if(iterator.hasNext())
                {
                    ContentValues subscriberCountryValue = new ContentValues();

                    // The subscriber value is looked up again for every row rather than cached; a
                    // null value leaves that column out of the row instead of storing null.
                    if(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null)
                        subscriberCountryValue.put(StringLookup.decode(97, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                    if(tempCountry.get(StringLookup.decode(1849, "")) != null)
                        subscriberCountryValue.put(StringLookup.decode(4, ""), tempCountry.get(StringLookup.decode(45, "")).toString());

                    if(cardId != null)
                        subscriberCountryValue.put(StringLookup.decode(5, ""), cardId);

                    // A fixed 1 is stored under this column for every row built here, while
                    // saveCountryRecords stores 2 in its own rows.
                    subscriberCountryValue.put(StringLookup.decode(1431, ""), 1);

                    if(tempCountry.get(StringLookup.decode(2331, "")) != null)
                        subscriberCountryValue.put(StringLookup.decode(3111, ""), tempCountry.get(StringLookup.decode(48, "")).toString());

                    subscriberCountryValue.put(StringLookup.decode(22, ""), channelType);

                    if(tempCountry.get(StringLookup.decode(3, "")) != null)
                        subscriberCountryValue.put(StringLookup.decode(23, ""), tempCountry.get(StringLookup.decode(90, "")).toString());

                    if(tempCountry.get(StringLookup.decode(62, "")) != null)
                        subscriberCountryValue.put(StringLookup.decode(26, ""), tempCountry.get(StringLookup.decode(3, "")).toString());

                    if(tempCountry.get(StringLookup.decode(5, "")) != null)
                        subscriberCountryValue.put(StringLookup.decode(741, ""), tempCountry.get(StringLookup.decode(423, "")).toString());

                    if(tempCountry.get(StringLookup.decode(4, "")) != null)
                        subscriberCountryValue.put(StringLookup.decode(73, ""), tempCountry.get(StringLookup.decode(126, "")).toString());

                    // Each row is stamped with the current time in milliseconds, so rows built in
                    // one pass can differ by a few milliseconds.
                    subscriberCountryValue.put(StringLookup.decode(68, ""), new Date().getTime());
                    countryValues.add(subscriberCountryValue);
                }
            }

            // The destination rows are written only after at least one country row was built, and
            // always after the country bulk insert.
            if(!countryValues.isEmpty())
            {
                context.getContentResolver().bulkInsert(SubscriberCountryProvider.CONTENT_URI, countryValues.toArray(new ContentValues[countryValues.size()]));
                saveCountryDestinations(context, subscriberCountries);
            }
        }
    }

    /**
     * Builds one travel destination row per non-empty map in the country list and bulk inserts
     * them. Unlike the other savers it puts no card id into the row; the subscriber value and up
     * to three copied fields are all it stores.
     */
    private void saveCountryDestinations(Context context, ArrayList<Object> subscriberCountries)
    {
        if(subscriberCountries != null && !subscriberCountries.isEmpty())
        {
            ArrayList<ContentValues> destinationValues = new ArrayList<ContentValues>();
            Iterator<Object> it = subscriberCountries.iterator();
            while (it.hasNext())
            {
                Map<String, Object> tempCountry = (Map<String, Object>) it.next();
                // Maps with no entries are skipped here just as they are in
                // saveSubscriberCountries, so both tables get rows for the same elements.
                if(tempCountry.entrySet().iterator().hasNext())
                {
                    ContentValues destinationValue = new ContentValues();

                    if(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null)
                        destinationValue.put(StringDecoder.decode("", 105), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                    if(tempCountry.get(StringDecoder.decode("", 2623)) != null)
                        destinationValue.put(StringDecoder.decode("", 5), tempCountry.get(StringDecoder.decode("", 51)).toString());

                    if(tempCountry.get(StringDecoder.decode("", 385)) != null)
                        destinationValue.put(StringDecoder.decode("", -82), tempCountry.get(StringDecoder.decode("", 6)).toString());

                    if(tempCountry.get(StringDecoder.decode("", 6)) != null)
                        destinationValue.put(StringDecoder.decode("", 17), tempCountry.get(StringDecoder.decode("", 5)).toString());

                    destinationValues.add(destinationValue);
                }
            }

            // With every map empty the list stays empty and no bulk insert is made.
            if(!destinationValues.isEmpty())
                context.getContentResolver().bulkInsert(TravelDestinationProvider.CONTENT_URI, destinationValues.toArray(new ContentValues[destinationValues.size()]));
        }
    }

    /**
     * Inserts each non-empty record into SubscriberCountryProvider one at a time instead of in
     * bulk, and for each stored record that carries a nested list, writes that list as travel
     * destinations. Records are stored with a fixed 2 in two columns, which sets them apart from
     * the rows saveSubscriberCountries writes.
     */
    private void saveCountryRecords(Context context, ArrayList<Object> countryRecords, String cardId)
    {
        if(countryRecords != null && !countryRecords.isEmpty())
        {
            for (Object record : countryRecords)
            {
                Map<String, Object> tempRecord = (Map<String, Object>) record;
                if(tempRecord.entrySet().iterator().hasNext())
                {
                    ContentValues recordValue = new ContentValues();

                    if(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null)
                        recordValue.put(StringDecoder.decode("", 3), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                    if(cardId != null)
                        recordValue.put(StringDecoder.decode("", -17), cardId);

                    recordValue.put(StringDecoder.decode("", 118), 2);

                    // The stored value is a fixed decoded prefix joined to the record's own value,
                    // so it never equals the raw value from the response.
                    if(tempRecord.get(StringDecoder.decode("", 119)) != null)
                        recordValue.put(StringDecoder.decode("", 127), StringDecoder.decode("", 24) + tempRecord.get(StringDecoder.decode("", 29)).toString());

                    recordValue.put(StringDecoder.decode("", 52), 2);

                    //Records whose value does not match are neither stored nor expanded
                    boolean skipRecord = false;
                    // When this guarded check does not pass, skipRecord stays false and the record
                    // is stored and expanded without any comparison.
                    Object recordType = tempRecord.get(StringDecoder.decode("", 210));
                    // Both the lookup above and the toString here must succeed; a missing value
                    // behind the second key throws NullPointerException out of this method.
                    if(recordType != null && !TextUtils.isEmpty(tempRecord.get(StringDecoder.decode("", 1677)).toString()))
                    {
                        String typeValue = tempRecord.get(StringDecoder.decode("", -47)).toString();
                        // The comparison ignores case, so a value that differs from the expected
                        // one only by letter case still keeps the record.
                        skipRecord = !typeValue.equalsIgnoreCase(StringDecoder.decode("", 41 * 13));
                        recordValue.put(StringDecoder.decode("", 103), tempRecord.get(StringDecoder.decode("", 3465)).toString());
                    }

                    if(tempRecord.get(StringDecoder.decode("", 209)) != null)
                        recordValue.put(StringDecoder.decode("", 207), tempRecord.get(StringDecoder.decode("", 189)).toString());

                    if(tempRecord.get(StringDecoder.decode("", 158)) != null)
                        recordValue.put(StringDecoder.decode("", 3), tempRecord.get(StringDecoder.decode("", -11)).toString());

                    if(tempRecord.get(StringDecoder.decode("", 3)) != null)
                        recordValue.put(StringDecoder.decode("", 3233), tempRecord.get(StringDecoder.decode("", 2115)).toString());

                    // The timestamp is put before the skip decision, so building the row costs the
                    // same whether or not it is inserted.
                    recordValue.put(StringDecoder.decode("", 3599), new Date().getTime());

                    if(!skipRecord)
                    {
                        // A single insert per record means a failure part way through leaves the
                        // earlier records stored.
                        context.getContentResolver().insert(SubscriberCountryProvider.CONTENT_URI, recordValue);

                        // The nested list is written with a card id built from a decoded prefix
                        // plus a value from the record, not with the cardId argument of this
                        // method.
                        if(tempRecord.containsKey(StringDecoder.decode("", 3)) && tempRecord.get(StringDecoder.decode("", 166)) != null)
                            saveTravelDestinations(context, (ArrayList<Object>) tempRecord.get(StringDecoder.decode("", 177)),
                                    StringDecoder.decode("", 6) + tempRecord.get(StringDecoder.decode("", 53)).toString());
                    }
                }
            }
        }
    }

    /**
     * Inserts one SubscriberRegionsProvider row per non-empty region map, one insert call per row
     * instead of a bulk insert. The channelType argument, 5 or 6 from syncCards, marks which alert
     * info block the regions came from.
     */
    private void saveSubscriberRegions(Context context, int channelType, ArrayList<Object> subscriberRegions, String cardId)
    {
        if(subscriberRegions != null && !subscriberRegions.isEmpty())
        {
            //Record the subscriber regions records in db now
            Iterator<Object> it = subscriberRegions.iterator();
            while (it.hasNext())
            {
                Map<String, Object> tempRegion = (Map<String, Object>) it.next();
                Iterator<Map.Entry<String, Object>> iterator = tempRegion.entrySet().iterator();
                // Empty maps are skipped, so an empty list and a list of empty maps both write
                // nothing.
                if(iterator.hasNext())
                {
                    ContentValues subscriberregionValue = new ContentValues();

                    if(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null)
                        subscriberregionValue.put(StringLookup.decode(141, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                    if(tempRegion.get(StringLookup.decode(1197, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(161, ""), tempRegion.get(StringLookup.decode(-9, "")).toString());

                    if(cardId != null)
                        subscriberregionValue.put(StringLookup.decode(-7, ""), cardId);

                    if(tempRegion.get(StringLookup.decode(179, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(-34, ""), tempRegion.get(StringLookup.decode(-105, "")).toString());

                    if(tempRegion.get(StringLookup.decode(5, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(70, ""), tempRegion.get(StringLookup.decode(27, "")).toString());

                    if(tempRegion.get(StringLookup.decode(54, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(-43, ""), tempRegion.get(StringLookup.decode(4, "")).toString());

                    // The channel type is stored unconditionally, unlike the copied fields, which
                    // are written only when present in the map.
                    subscriberregionValue.put(StringLookup.decode(4, ""), channelType);

                    if(tempRegion.get(StringLookup.decode(17, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(-78, ""), tempRegion.get(StringLookup.decode(56, "")).toString());

                    if(tempRegion.get(StringLookup.decode(4, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(377, ""), tempRegion.get(StringLookup.decode(20, "")).toString());

                    if(tempRegion.get(StringLookup.decode(1225, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(100, ""), tempRegion.get(StringLookup.decode(4, "")).toString());

                    if(tempRegion.get(StringLookup.decode(1, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(47, ""), tempRegion.get(StringLookup.decode(6, "")).toString());

                    if(tempRegion.get(StringLookup.decode(3, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(6, ""), tempRegion.get(StringLookup.decode(85, "")).toString());

                    if(tempRegion.get(StringLookup.decode(689, "")) != null)
                        subscriberregionValue.put(StringLookup.decode(1881, ""), tempRegion.get(StringLookup.decode(40, "")).toString());

                    // The time stamp is taken per row, just before that row's insert.
                    subscriberregionValue.put(StringLookup.decode(5, ""), new Date().getTime());

                    context.getContentResolver().insert(SubscriberRegionsProvider.CONTENT_URI, subscriberregionValue);
                }
            }
        }
    }

    /**
     * Collects one row per destination and bulk inserts them once the iterator runs out. Each row
     * holds the subscriber value, the given card id when not null, and one location column chosen
     * from the destination's fields.
     */
    private void saveTravelDestinations(Context context, ArrayList<Object> travelDestinations, String cardId)
    {
        if(travelDestinations != null && !travelDestinations.isEmpty())
        {
            //Record the travel destinations records in db now
            Iterator<Object> it = travelDestinations.iterator();
            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            // The loop has no condition of its own; it ends only through the return in the else
            // branch once every element has been read.
            do
            {
                if(it.hasNext())
                {
                    // Elements must be HashMap instances, not merely Maps; any other map type
                    // throws ClassCastException.
                    HashMap<String, Object> tempDestination = (HashMap<String, Object>) it.next();
                    ContentValues destinationValue = new ContentValues();

                    if(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null)
                        destinationValue.put(StringDecoder.decode("", 76), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                    if(cardId != null)
                        destinationValue.put(StringDecoder.decode("", 4), cardId);

                    // Both values are cast to String, so a non-string value in either field throws
                    // ClassCastException.
                    String dAirport = (String) tempDestination.get(StringDecoder.decode("", 6));
                    String dCountry = (String) tempDestination.get(StringDecoder.decode("", 4));

                    // The first value wins whenever it is non-empty; otherwise the second is
                    // stored, even when it is null. For example a destination with an empty first
                    // value and a second value present stores only the second, under its own
                    // column.
                    if(!TextUtils.isEmpty(dAirport))
                        destinationValue.put(StringDecoder.decode("", 715), dAirport);
                    else
                        destinationValue.put(StringDecoder.decode("", 109), dCountry);

                    values.add(destinationValue);
                }
                else
                {
                    // Every element adds a row, so for a non-empty input list this check passes
                    // and a single bulk insert is made.
                    if(!values.isEmpty())
                        context.getContentResolver().bulkInsert(TravelDestinationProvider.CONTENT_URI, values.toArray(new ContentValues[values.size()]));

                    return;
                }
            }
            while(true);
        }
    }

    /**
     * Builds one MessageProvider row per message and bulk inserts them once the iterator is
     * exhausted. Each row carries the group id chosen in syncCards, which falls back to the app's
     * default group id resource when the entry has none.
     */
    private void saveMessages(Context context, List<Object> messages, String groupId)
    {
        if(messages != null && !messages.isEmpty())
        {
            //Create a list to hold the message records and populate the array later
            ArrayList<ContentValues> msgValues = new ArrayList<ContentValues>();
            Iterator<Object> messageIterator = messages.iterator();

            do
            {
                // The bulk insert happens on the pass where the iterator is empty, so all rows go
                // in one call after every message has been read.
                if(!messageIterator.hasNext())
                {
                    //now bulk insert the messages
                    context.getContentResolver().bulkInsert(MessageProvider.CONTENT_URI, msgValues.toArray(new ContentValues[msgValues.size()]));
                    return;
                }

                ContentValues messageValue = new ContentValues();
                Map<String, Object> tsMessage = (Map<String, Object>) messageIterator.next();
                // Unlike most savers here, the subscriber value is put even when null, so the
                // column can be stored as null.
                messageValue.put(StringLookup.decode(44, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                if(tsMessage.get(StringLookup.decode(-24, "")) != null)
                    messageValue.put(StringLookup.decode(5, ""), tsMessage.get(StringLookup.decode(4, "")).toString());

                if(tsMessage.get(StringLookup.decode(82, "")) != null)
                    messageValue.put(StringLookup.decode(6, ""), tsMessage.get(StringLookup.decode(-35, "")).toString());

                if (tsMessage.get(StringLookup.decode(3, "")) != null)
                {
                    //URL encode the text so long content is stored safely
                    String encodedDescription = tsMessage.get(StringLookup.decode(6, "")).toString();
                    // URL encoding uses the charset name decoded on the next line; an unsupported
                    // name raises an exception that is caught so the text is stored as it came.
                    try
                    {
                        encodedDescription = URLEncoder.encode(encodedDescription, StringLookup.decode(3, ""));
                    }
                    catch (Exception ex)
                    {
                        //keep the plain text if encoding fails
                    }

                    messageValue.put(StringLookup.decode(4, ""), encodedDescription);
                }

                // A message without this value stores an empty string rather than leaving the
                // column out, so readers of the column never see it missing from rows written
                // here.
                String tempLinkText = tsMessage.get(StringLookup.decode(4, "")) != null
                        ? tsMessage.get(StringLookup.decode(77, "")).toString() : "";

                messageValue.put(StringLookup.decode(-112, ""), tempLinkText);
                // Every message row gets the same fixed value in this column regardless of the
                // message content.
                messageValue.put(StringLookup.decode(837, ""), StringLookup.decode(79, ""));

                if(tsMessage.get(StringLookup.decode(66, "")) != null)
                    messageValue.put(StringLookup.decode(68, ""), tsMessage.get(StringLookup.decode(110, "")).toString());

                if(tsMessage.get(StringLookup.decode(-75, "")) != null)
                    messageValue.put(StringLookup.decode(3, ""), tsMessage.get(StringLookup.decode(121, "")).toString());

                if(tsMessage.get(StringLookup.decode(1269, "")) != null)
                    messageValue.put(StringLookup.decode(3, ""), tsMessage.get(StringLookup.decode(3, "")).toString());

                if(tsMessage.get(StringLookup.decode(5, "")) != null)
                    messageValue.put(StringLookup.decode(6, ""), tsMessage.get(StringLookup.decode(79, "")).toString());

                messageValue.put(StringLookup.decode(-39, ""), new Date().getTime());
                // groupId is put as given; syncCards never passes null because it starts from the
                // default resource value.
                messageValue.put(StringLookup.decode(37, ""), groupId);

                msgValues.add(messageValue);
            }
            while(true);
        }
    }

    /**
     * Writes alert group rows and their channel rows for one card from an alert info map. Groups
     * are collected first and each group's channels are built alongside it; both lists are then
     * bulk inserted, groups before channels. An empty or null map writes nothing.
     */
    private void saveAlertMappings(Context context, String cardId, Map<String, Object> alertInfo)
    {
        if(alertInfo != null && alertInfo.size() > 0)
        {
            ArrayList<ContentValues> groupValues = new ArrayList<ContentValues>();
            ArrayList<ContentValues> channelValues = new ArrayList<ContentValues>();

            if(alertInfo.get(StringDecoder.decode("", 67)) != null)
            {
                // The subscriber value is read once here and shared by every group and channel row
                // of this card.
                String subscriberId = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
                List<Object> alertGroups = (List<Object>) alertInfo.get(StringDecoder.decode("", 27));
                // The group list is cast without a null check inside this block, and each element
                // must be a Map.
                for (Object group : alertGroups)
                {
                    Map<String, Object> alertGroup = (Map<String, Object>) group;
                    ContentValues groupValue = new ContentValues();
                    fillAlertGroupValues(cardId, subscriberId, groupValue, alertGroup);
                    // The group row is added even if fillAlertGroupValues stopped early, so a
                    // partly filled row can still be inserted.
                    groupValues.add(groupValue);

                    if(alertGroup.get(StringDecoder.decode("", 729)) != null)
                    {
                        List<Object> channels = (List<Object>) alertGroup.get(StringDecoder.decode("", 561));
                        if(channels != null)
                        {
                            for (Object channel : channels)
                            {
                                Map<String, Object> alertChannel = (Map<String, Object>) channel;
                                // The group's type value is cast to Integer and unboxed; a null or
                                // non-integer value throws, which stops this card's alert rows
                                // before either bulk insert.
                                channelValues.add(buildAlertChannelValues(subscriberId, cardId,
                                        ((Integer) alertGroup.get(StringDecoder.decode("", 1813))).intValue(), alertChannel));
                            }
                        }
                    }
                }
            }

            // Group rows are inserted before channel rows, so channel rows referring to a group
            // type never reach the provider before their groups.
            if(!groupValues.isEmpty())
                context.getContentResolver().bulkInsert(AlertGroupMappingProvider.CONTENT_URI, groupValues.toArray(new ContentValues[groupValues.size()]));

            if(!channelValues.isEmpty())
                context.getContentResolver().bulkInsert(AlertChannelMappingProvider.CONTENT_URI, channelValues.toArray(new ContentValues[channelValues.size()]));
        }
    }

    /**
     * Fills the given group row in place from the alert group map and adds the card id and, when
     * non-empty, the subscriber value. Two values are cast to Integer and one to Boolean, so a
     * value of another type throws ClassCastException rather than being converted.
     */
    private void fillAlertGroupValues(String cardId, String subscriberId, ContentValues groupValue, Map<String, Object> alertGroup)
    {
        try
        {
            if(alertGroup.get(StringDecoder.decode("", 28)) != null)
                groupValue.put(StringDecoder.decode("", 42), (Integer) alertGroup.get(StringDecoder.decode("", 226)));

            if(alertGroup.get(StringDecoder.decode("", 2337)) != null)
                groupValue.put(StringDecoder.decode("", -94), (Boolean) alertGroup.get(StringDecoder.decode("", 465)));

            if(alertGroup.get(StringDecoder.decode("", -9)) != null)
                groupValue.put(StringDecoder.decode("", 1023), (Integer) alertGroup.get(StringDecoder.decode("", 1023)));

            // The card id is always put, even when null, unlike the subscriber value below.
            groupValue.put(StringDecoder.decode("", 81), cardId);

            if(!TextUtils.isEmpty(subscriberId))
                groupValue.put(StringDecoder.decode("", 16), subscriberId);
        }
        catch (CardListOperation.ParseException e)
        {
        }
    }

    /**
     * Builds and returns one channel row for the given group type. Copied values keep their types
     * where cast (Boolean or Integer), a nested list is stored as a JSON string produced by Gson,
     * and the card id and group type are always set.
     */
    private ContentValues buildAlertChannelValues(String subscriberId, String cardId, int groupType, Map<String, Object> alertChannel)
    {
        ContentValues channelValue = new ContentValues();

        if(alertChannel.get(StringDecoder.decode("", -81)) != null)
            channelValue.put(StringDecoder.decode("", 62), alertChannel.get(StringDecoder.decode("", 135)).toString());

        if(alertChannel.get(StringDecoder.decode("", 98)) != null)
            channelValue.put(StringDecoder.decode("", 6), (Boolean) alertChannel.get(StringDecoder.decode("", 29)));

        if(alertChannel.get(StringDecoder.decode("", 6)) != null)
            channelValue.put(StringDecoder.decode("", 6), (Boolean) alertChannel.get(StringDecoder.decode("", 59)));

        if(alertChannel.get(StringDecoder.decode("", 9)) != null)
            channelValue.put(StringDecoder.decode("", 6), (Integer) alertChannel.get(StringDecoder.decode("", 1023)));

        if(alertChannel.get(StringDecoder.decode("", 125)) != null)
        {
            List<Object> channelList = (List<Object>) alertChannel.get(StringDecoder.decode("", 34));
            // Gson writes the list as a JSON array string, for example two entries give a value of
            // the form [a,b] in JSON, so the column holds text rather than a structured value.
            String channelJson = new Gson().toJson(channelList);
            channelValue.put(StringDecoder.decode("", 56), channelJson);
        }

        channelValue.put(StringDecoder.decode("", 57), groupType);
        channelValue.put(StringDecoder.decode("", 124), cardId);

        // An empty or null subscriber value leaves this column out of the row.
        if(!TextUtils.isEmpty(subscriberId))
            channelValue.put(StringDecoder.decode("", 3), subscriberId);

        return channelValue;
    }

    /**
     * Sets wallet related columns on the card row from the entry's wallet info, writing into
     * alertValue in place before the card insert in syncCards. Two shapes are handled: a list of
     * entry maps, each matched on its own type field, or a plain list of type strings. Matching
     * entries can also save wallet tokens through GooglePayWalletHelper.
     */
    private void applyCardWalletInfo(Context context, Map<String, Object> entryObject, ContentValues alertValue, Map<String, Object> cardInfoObject)
    {
        // The wallet info must be a Map; syncCards calls this method only when the entry holds a
        // non-null value under its guard key.
        Map<String, Object> walletInfo = (Map<String, Object>) entryObject.get(StringDecoder.decode("", 5));

        //Reset the flags before matching the entries below
        alertValue.put(StringDecoder.decode("", 155), "");
        // These columns are cleared to empty strings first so a card matching no wallet entry
        // still stores defined values instead of leaving them out.
        alertValue.put(StringDecoder.decode("", 41), "");
        alertValue.put(StringDecoder.decode("", 26), "");

        // The map form is tried first; the string list form below is used only when the map form
        // is absent.
        if(walletInfo.containsKey(StringDecoder.decode("", -65)) && walletInfo.get(StringDecoder.decode("", 104)) != null)
        {
            for (Object walletEntry : (ArrayList<Object>) walletInfo.get(StringDecoder.decode("", 2867)))
            {
                Map<String, Object> walletEntryMap = (Map<String, Object>) walletEntry;

                // The type is read and compared without a null check, so an entry missing it
                // throws NullPointerException.
                String firstType = (String) walletEntryMap.get(StringDecoder.decode("", 1647));
                if(firstType.equalsIgnoreCase(StringDecoder.decode("", -35 - 36)))
                {
                    alertValue.put(StringDecoder.decode("", 3), "");
                    alertValue.put(StringDecoder.decode("", 2), walletInfo.get(StringDecoder.decode("", -33)).toString());

                    if(walletEntryMap.containsKey(StringDecoder.decode("", 154)) && walletEntryMap.get(StringDecoder.decode("", -58)) != null)
                    {
                        for (Object token : (ArrayList<Object>) walletEntryMap.get(StringDecoder.decode("", -68)))
                        {
                            Map<String, Object> tokenMap = (Map<String, Object>) token;
                            String cardNumber = cardInfoObject.get(StringDecoder.decode("", 1265)).toString();
                            // The token is tied to the card's last four characters; for example a
                            // card value of 4111111111111234 gives 1234. A value shorter than four
                            // characters throws StringIndexOutOfBoundsException.
                            String lastFour = cardNumber.substring(cardNumber.length() - 4);
                            GooglePayWalletHelper.saveWalletToken(context, (String) tokenMap.get(StringDecoder.decode("", 13)),
                                    (String) tokenMap.get(StringDecoder.decode("", 4)), lastFour);
                        }
                    }
                    // A match on the first type skips the second and third checks, so each entry
                    // sets at most one group of columns.
                    continue;
                }

                // The second and third checks read the type through other keys, so an entry can
                // fail the first test and still match here.
                String secondType = (String) walletEntryMap.get(StringDecoder.decode("", 1591));
                if(secondType.equalsIgnoreCase(StringDecoder.decode("", 10 - 51)))
                {
                    alertValue.put(StringDecoder.decode("", 205), "");
                    alertValue.put(StringDecoder.decode("", -18), walletInfo.get(StringDecoder.decode("", 77)).toString());

                    if(walletEntryMap.containsKey(StringDecoder.decode("", 186)) && walletEntryMap.get(StringDecoder.decode("", 3)) != null)
                    {
                        for (Object token : (ArrayList<Object>) walletEntryMap.get(StringDecoder.decode("", 136)))
                        {
                            Map<String, Object> tokenMap = (Map<String, Object>) token;
                            String cardNumber = cardInfoObject.get(StringDecoder.decode("", 8)).toString();
                            String lastFour = cardNumber.substring(cardNumber.length() - 4);
                            GooglePayWalletHelper.saveWalletToken(context, (String) tokenMap.get(StringDecoder.decode("", -43)),
                                    (String) tokenMap.get(StringDecoder.decode("", 74)), lastFour);
                        }
                    }
                    continue;
                }

                String thirdType = (String) walletEntryMap.get(StringDecoder.decode("", 675));
                if(thirdType.equalsIgnoreCase(StringDecoder.decode("", 19 + 107)))
                {
                    alertValue.put(StringDecoder.decode("", 72), "");

                    if(walletEntryMap.containsKey(StringDecoder.decode("", -22)) && walletEntryMap.get(StringDecoder.decode("", -81)) != null)
                    {
                        // The nested value is stored as a JSON string produced by Gson, in the
                        // same column each time, so a later matching entry replaces an earlier
                        // one.
                        String walletJson = new Gson().toJson(walletEntryMap.get(StringDecoder.decode("", 3)));
                        alertValue.put(StringDecoder.decode("", 6), walletJson);
                    }
                }
            }
        }
        else if(walletInfo.get(StringDecoder.decode("", 29)) != null)
        {
            // Elements are read as Strings; empty or null ones are skipped before matching.
            for (String walletType : (ArrayList<String>) walletInfo.get(StringDecoder.decode("", 4)))
            {
                if(TextUtils.isEmpty(walletType))
                    continue;

                if(walletType.equalsIgnoreCase(StringDecoder.decode("", 2079)))
                {
                    alertValue.put(StringDecoder.decode("", 513), "");
                    // A match on the first string skips the second comparison for that element.
                    continue;
                }

                if(walletType.equalsIgnoreCase(StringDecoder.decode("", 34)))
                    alertValue.put(StringDecoder.decode("", 1275), "");
            }
        }
    }

    /**
     * Builds one CardAttributeProvider row per attribute map and bulk inserts them. Missing values
     * get defaults: the string true for one column and the current time for another, so every row
     * has both columns filled.
     */
    private void saveCardAttributes(Context context, List<Object> cardAttributes, String cardId)
    {
        try
        {
            if(cardAttributes != null && !cardAttributes.isEmpty())
            {
                //Create a list to hold the attribute records and populate the array later
                ArrayList<ContentValues> cardAttributeValues = new ArrayList<ContentValues>();
                Iterator<Object> cardAttributesIterator = cardAttributes.iterator();

                do
                {
                    // The bulk insert runs once, when the iterator is exhausted, after every
                    // attribute has been turned into a row.
                    if (!cardAttributesIterator.hasNext())
                    {
                        //now bulk insert the attributes
                        context.getContentResolver().bulkInsert(CardAttributeProvider.CONTENT_URI, cardAttributeValues.toArray(new ContentValues[cardAttributeValues.size()]));
                        return;
                    }

                    Map<String, Object> cardAttribute = (Map<String, Object>) cardAttributesIterator.next();
                    ContentValues cardAttributeValue = new ContentValues();
                    // The subscriber value is put even when null, as in saveMessages.
                    cardAttributeValue.put(StringLookup.decode(-97, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                    if(cardId != null)
                        cardAttributeValue.put(StringLookup.decode(20, ""), cardId);

                    // A value is copied only when its key is present and maps to a non-null value;
                    // both checks are made with keys produced by the lookup.
                    if(cardAttribute.containsKey(StringLookup.decode(-78, "")) && cardAttribute.get(StringLookup.decode(4, "")) != null)
                        cardAttributeValue.put(StringLookup.decode(165, ""), cardAttribute.get(StringLookup.decode(-39, "")).toString());

                    if(cardAttribute.containsKey(StringLookup.decode(-9, "")) && cardAttribute.get(StringLookup.decode(74, "")) != null)
                        cardAttributeValue.put(StringLookup.decode(37, ""), cardAttribute.get(StringLookup.decode(5, "")).toString());

                    // When this value is absent the row gets the string produced by
                    // String.valueOf(true), which is true, rather than a missing column.
                    if(cardAttribute.containsKey(StringLookup.decode(79, "")) && cardAttribute.get(StringLookup.decode(6, "")) != null)
                        cardAttributeValue.put(StringLookup.decode(111, ""), cardAttribute.get(StringLookup.decode(3, "")).toString());
                    else
                        cardAttributeValue.put(StringLookup.decode(289, ""), String.valueOf(true));

                    // When this value is absent the row falls back to the current time in
                    // milliseconds.
                    if(cardAttribute.containsKey(StringLookup.decode(3, "")) && cardAttribute.get(StringLookup.decode(12, "")) != null)
                        cardAttributeValue.put(StringLookup.decode(4, ""), cardAttribute.get(StringLookup.decode(-23, "")).toString());
                    else
                        cardAttributeValue.put(StringLookup.decode(1855, ""), new Date().getTime());

                    cardAttributeValues.add(cardAttributeValue);
                }
                while (true);
            }
        }
        catch (CardListOperation.ParseException e)
        {
        }
    }

    /**
     * Bulk inserts one CardsSharedUserProvider row per shared user map. A null or empty list
     * inserts nothing but still notifies observers of CardsProvider, so card lists refresh for
     * cards without shared users as well.
     */
    private void saveCardSharedUsers(Context context, List<Object> cardSharedUsers, String cardId)
    {
        if (cardSharedUsers == null || cardSharedUsers.isEmpty())
        {
            //update the card list fragements if any
            context.getContentResolver().notifyChange(CardsProvider.CONTENT_URI, null);
            return;
        }

        //Create a list to hold the card shared user records and populate the array later
        ArrayList<ContentValues> cardSharedUsersValues = new ArrayList<ContentValues>();
        Iterator<Object> cardSharedUserIterator = cardSharedUsers.iterator();
        do
        {
            // The bulk insert runs once, after the last shared user has been turned into a row.
            if(!cardSharedUserIterator.hasNext())
            {
                //now bulk insert the shared users
                context.getContentResolver().bulkInsert(CardsSharedUserProvider.CONTENT_URI, cardSharedUsersValues.toArray(new ContentValues[cardSharedUsersValues.size()]));
                return;
            }

            Map<String, Object> tempCardSharedUser = (Map<String, Object>)cardSharedUserIterator.next();
            ContentValues cardSharedUsersValue = new ContentValues();

            // The subscriber value is put even when null.
            cardSharedUsersValue.put(StringLookup.decode(5, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
            if(cardId != null)
                cardSharedUsersValue.put(StringLookup.decode(-21, ""), cardId);

            if(tempCardSharedUser.containsKey(StringLookup.decode(4, "")) && tempCardSharedUser.get(StringLookup.decode(1449, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(32, ""), tempCardSharedUser.get(StringLookup.decode(6, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(99, "")) && tempCardSharedUser.get(StringLookup.decode(6, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(176, ""), tempCardSharedUser.get(StringLookup.decode(6, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(-39, "")) && tempCardSharedUser.get(StringLookup.decode(1, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(4, ""), tempCardSharedUser.get(StringLookup.decode(3, "")).toString());

            // This one value is passed through CryptoHelper.decryptValue with the context before
            // storing, so the column holds its output rather than the raw response text.
            if(tempCardSharedUser.containsKey(StringLookup.decode(1705, "")) && tempCardSharedUser.get(StringLookup.decode(80, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(-8, ""), CryptoHelper.decryptValue(tempCardSharedUser.get(StringLookup.decode(12, "")).toString(), context));

            if(tempCardSharedUser.containsKey(StringLookup.decode(6, "")) && tempCardSharedUser.get(StringLookup.decode(1045, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(45, ""), tempCardSharedUser.get(StringLookup.decode(4, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(4, "")) && tempCardSharedUser.get(StringLookup.decode(6, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(5, ""), tempCardSharedUser.get(StringLookup.decode(90, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(2013, "")) && tempCardSharedUser.get(StringLookup.decode(2585, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(131, ""), tempCardSharedUser.get(StringLookup.decode(76, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(5, "")) && tempCardSharedUser.get(StringLookup.decode(-50, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(6, ""), tempCardSharedUser.get(StringLookup.decode(1073, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(405, "")) && tempCardSharedUser.get(StringLookup.decode(3, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(885, ""), tempCardSharedUser.get(StringLookup.decode(48, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(1891, "")) && tempCardSharedUser.get(StringLookup.decode(-6, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(-55, ""), tempCardSharedUser.get(StringLookup.decode(-46, "")).toString());

            if(tempCardSharedUser.containsKey(StringLookup.decode(143, "")) && tempCardSharedUser.get(StringLookup.decode(3, "")) != null)
                cardSharedUsersValue.put(StringLookup.decode(4, ""), tempCardSharedUser.get(StringLookup.decode(2745, "")).toString());

            // The invitation list is wrapped in a one-entry map, so Gson writes a JSON object
            // whose single member holds the list, rather than a bare array.
            if(tempCardSharedUser.containsKey(StringLookup.decode(102, "")) && tempCardSharedUser.get(StringLookup.decode(-2, "")) != null)
            {
                //wrap the list in a map before serializing it
                Map<String, Object> invCodeMap = new HashMap<String, Object>();
                invCodeMap.put(StringLookup.decode(117, ""), tempCardSharedUser.get(StringLookup.decode(155, "")));

                String invitationCodeString = new Gson().toJson(invCodeMap);
                cardSharedUsersValue.put(StringLookup.decode(115, ""), invitationCodeString);
            }

            // The timestamp is added last, after all copied values, just before the row joins the
            // batch.
            cardSharedUsersValue.put(StringLookup.decode(651, ""), new Date().getTime());
            cardSharedUsersValues.add(cardSharedUsersValue);
        }
        while(true);
    }

    /**
     * Inserts one CardAccountMappingProvider row per mapping, one insert call each, and only for
     * mappings whose account already has a row in AccountProvider. Mappings without a matching
     * account are dropped without error.
     */
    private void saveCardAccountMappings(Context context, List<Object> cardAccountMappings, String cardId)
    {
        if(cardAccountMappings != null && !cardAccountMappings.isEmpty())
        {
            Iterator<Object> cardAccountMappingIterator = cardAccountMappings.iterator();
            ContentValues cardAccountMapping = null;
            do
            {
                // The loop returns as soon as the iterator is exhausted; there is no batch to
                // flush here because each row is inserted inside the loop.
                if(!cardAccountMappingIterator.hasNext())
                    return;

                cardAccountMapping = new ContentValues();
                // Elements must be HashMap instances; another map type throws ClassCastException.
                Map<String, Object> tempAccountMapping = (HashMap<String, Object>)cardAccountMappingIterator.next();
                cardAccountMapping.put(StringLookup.decode(3, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                if(tempAccountMapping.get(StringLookup.decode(211, "")) != null)
                    cardAccountMapping.put(StringLookup.decode(32, ""), tempAccountMapping.get(StringLookup.decode(82, "")).toString());

                if(cardId != null)
                    cardAccountMapping.put(StringLookup.decode(13, ""), cardId);

                if(tempAccountMapping.get(StringLookup.decode(42, "")) != null)
                    cardAccountMapping.put(StringLookup.decode(5, ""), tempAccountMapping.get(StringLookup.decode(188, "")).toString());

                // The timestamp goes in after the copied fields and before the account check, so
                // rows that are dropped are still fully built.
                cardAccountMapping.put(StringLookup.decode(5, ""), new Date().getTime());

                //Only insert the mapping when a matching account record exists in the database
                if(this.hasAccountRecord(context, tempAccountMapping.get(StringLookup.decode(-43, ""))))
                    context.getContentResolver().insert(CardAccountMappingProvider.CONTENT_URI, cardAccountMapping);
            }
            while(true);
        }
    }

    /**
     * Returns true when a query on the account's own row URI yields at least one row. A null id or
     * a null cursor gives false without querying further.
     */
    private boolean hasAccountRecord(Context context, Object accountId)
    {
        boolean hasAccount = false;
        Cursor accountCursor = null;

        if(accountId != null)
        {
            // The query asks for a single column; only whether a row exists is used, not its
            // content.
            String[] columns = new String[] {StringDecoder.decode("", 425)};
            final StringBuilder where = new StringBuilder();
            where.append(AccountProvider.CONTENT_URI);
            where.append("");

            // The row URI is the AccountProvider content URI string followed directly by the id's
            // text; for example an id of 42 appends 42 to that string.
            Uri accountRowUri = Uri.parse(where.append(accountId.toString()).toString());
            accountCursor = context.getContentResolver().query(accountRowUri, columns, null, null, null);

            if (accountCursor != null)
            {
                //The cursor has a row only if the account exists
                hasAccount = accountCursor.moveToNext();
                // The cursor is closed before returning in every case where it was opened and not
                // null.
                if (!accountCursor.isClosed())
                    accountCursor.close();
            }
        }

        return hasAccount;
    }

    /**
     * Saves every card entry of the response, then deletes stored cards no longer present. A
     * header status of -1 or 2 stops the whole sync after a broadcast; a missing header sets the
     * status to -1 but continues with the saves. The status is kept to decide whether the final
     * delete runs, which it does only for 0 or 4.
     */
    private void syncCards(Context context)
    {
        Map<String, Map<String, Object>> alertCollection = new HashMap<String, Map<String, Object>>();

        // Without a response nothing is saved and no cards are deleted.
        if(response == null)
            return;

        int replyStatus;
        if(response.containsKey(StringDecoder.decode("", 55 * 37)))
        {
            Map<String, Object> headerInfo = (Map<String, Object>)response.get(StringDecoder.decode("", 39 * 61));
            if(headerInfo != null)
            {
                // When present, a header value is forwarded to SharedStateManager before the
                // status is read, so it is delivered even for responses that stop below.
                if (headerInfo.containsKey(StringDecoder.decode("", 63)))
                    SharedStateManager.getInstance().onEvent(headerInfo.get(StringDecoder.decode("", 3)));

                // The status value is parsed from its text; a missing value throws
                // NullPointerException and a non-numeric one throws NumberFormatException out of
                // this method.
                replyStatus = Integer.parseInt(headerInfo.get(StringDecoder.decode("", 69)).toString());
                // For example a header status of 2 sends the broadcast and returns before any
                // card, child row or delete is processed.
                if(replyStatus == -1 || replyStatus == 2)
                {
                    Intent intent = new Intent(StringDecoder.decode("", 3));

                    // The intent is limited to this app's package, and the permission string is
                    // built from the package name plus a decoded suffix, so only receivers holding
                    // that permission get it.
                    intent.setPackage(context.getPackageName());

                    context.sendBroadcast(intent, context.getPackageName() + StringDecoder.decode("", 55));
                    return;
                }
            }
            else
            {
                // A header key with a null map and no header key at all both give -1, but unlike a
                // parsed -1 they do not stop the sync; they only rule out the final delete.
                replyStatus = -1;
            }
        }
        else
        {
            replyStatus = -1;
        }

        // Entries are gathered into a HashMap keyed by one of their values; null entries and
        // entries without that value are dropped, and a later entry with the same key replaces an
        // earlier one.
        List<Object> alerts = (List<Object>) response.get(StringDecoder.decode("", 50 + -39));
        if(alerts != null && !alerts.isEmpty())
        {
            Iterator<Object> alertIterator = alerts.iterator();
            do
            {
                if(!alertIterator.hasNext())
                    break;

                Map<String, Object> tempAlert = (Map<String, Object>)alertIterator.next();
                if (tempAlert != null && tempAlert.get(StringDecoder.decode("", 19)) != null)
                    alertCollection.put(tempAlert.get(StringDecoder.decode("", -58)).toString(), tempAlert);
            } while (true);
        }

        if(alertCollection.size() > 0)
        {
            // The insert count is the number of distinct entries, for example five response
            // entries with two sharing a key give 4.
            InsertionCounter.getInstance().setInsertCount(alertCollection.size());

            // HashMap iteration order is unspecified, so cards are written in no particular order
            // relative to the response.
            Iterator<Map.Entry<String, Map<String, Object>>> iterator = alertCollection.entrySet().iterator();
            int replaceCount = 0;
            while(iterator.hasNext())
            {
                // The running count is raised before the card info check, so an entry skipped
                // below still advances it; with 4 entries it reaches 4 even if one is skipped.
                InsertionCounter.getInstance().setReplaceCount(++replaceCount);

                Map.Entry<String, Map<String, Object>> pair = iterator.next();
                Map<String, Object> entryObject = pair.getValue();

                ContentValues alertValue = new ContentValues();
                Map<String, Object> alert2InfoObject = new HashMap<String, Object>();
                Map<String, Object> alert1InfoObject = new HashMap<String, Object>();

                // Both info maps default to empty HashMaps so the later lookups on them work when
                // the entry lacks them.
                if(entryObject.containsKey(StringDecoder.decode("", -15)) && entryObject.get(StringDecoder.decode("", 5)) != null)
                    alert2InfoObject = (Map<String, Object>)entryObject.get(StringDecoder.decode("", 6));

                if(entryObject.containsKey(StringDecoder.decode("", 621)) && entryObject.get(StringDecoder.decode("", 4)) != null)
                    alert1InfoObject = (Map<String, Object>)entryObject.get(StringDecoder.decode("", 16));

                //Get information for the card info object to get all card properties
                Map<String, Object> cardInfoObject = (Map<String, Object>)entryObject.get(StringDecoder.decode("", 67));
                // An entry without card info is skipped entirely: no card row and none of its
                // child rows are written.
                if(cardInfoObject == null)
                    continue;

                //Subscriber information
                alertValue.put(StringDecoder.decode("", 38), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                //Fall back to the default group id when the entry has none
                String alertGroupId = context.getResources().getString(R.string.app_default_group_id);
                if(entryObject.containsKey(StringDecoder.decode("", 3)) && entryObject.get(StringDecoder.decode("", -28)) != null)
                    alertGroupId = entryObject.get(StringDecoder.decode("", 187)).toString();

                alertValue.put(StringDecoder.decode("", 46), alertGroupId);

                if(entryObject.get(StringDecoder.decode("", 1271)) != null)
                {
                    // Each card id received is added to the inherited cardIds collection, which
                    // becomes the selection arguments of the final delete.
                    String newCardId = entryObject.get(StringDecoder.decode("", 1677)).toString();
                    alertValue.put(StringDecoder.decode("", 20), newCardId);
                    cardIds.add(newCardId);
                }

                //Card Information
                if(cardInfoObject.get(StringDecoder.decode("", 3)) != null)
                    alertValue.put(StringDecoder.decode("", 59), cardInfoObject.get(StringDecoder.decode("", 1023)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 305)) != null)
                    alertValue.put(StringDecoder.decode("", 2703), cardInfoObject.get(StringDecoder.decode("", 6)).toString());

                // When this value is absent the column gets Boolean.TRUE instead of being left
                // out.
                if(cardInfoObject.get(StringDecoder.decode("", 5)) != null)
                    alertValue.put(StringDecoder.decode("", -30), cardInfoObject.get(StringDecoder.decode("", 725)).toString());
                else
                    alertValue.put(StringDecoder.decode("", 33), Boolean.TRUE);

                if(cardInfoObject.get(StringDecoder.decode("", -25)) != null)
                    alertValue.put(StringDecoder.decode("", 2989), cardInfoObject.get(StringDecoder.decode("", 4)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 3)) != null)
                    alertValue.put(StringDecoder.decode("", 693), cardInfoObject.get(StringDecoder.decode("", -59)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 118)) != null)
                    alertValue.put(StringDecoder.decode("", 5), cardInfoObject.get(StringDecoder.decode("", -99)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 375)) != null)
                    alertValue.put(StringDecoder.decode("", 6), cardInfoObject.get(StringDecoder.decode("", 5)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", -50)) != null)
                    alertValue.put(StringDecoder.decode("", 1677), cardInfoObject.get(StringDecoder.decode("", 725)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 6)) != null)
                    alertValue.put(StringDecoder.decode("", 108), cardInfoObject.get(StringDecoder.decode("", -16)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 24)) != null)
                    alertValue.put(StringDecoder.decode("", 3), cardInfoObject.get(StringDecoder.decode("", 89)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 6)) != null)
                    alertValue.put(StringDecoder.decode("", 169), cardInfoObject.get(StringDecoder.decode("", 2295)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 88)) != null)
                    alertValue.put(StringDecoder.decode("", 3), cardInfoObject.get(StringDecoder.decode("", 5)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 3)) != null)
                    alertValue.put(StringDecoder.decode("", 6), cardInfoObject.get(StringDecoder.decode("", 43)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 29)) != null)
                    alertValue.put(StringDecoder.decode("", 165), cardInfoObject.get(StringDecoder.decode("", -19)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 104)) != null)
                    alertValue.put(StringDecoder.decode("", -111), cardInfoObject.get(StringDecoder.decode("", 8)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 151)) != null)
                    alertValue.put(StringDecoder.decode("", -81), cardInfoObject.get(StringDecoder.decode("", 13)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", -17)) != null)
                    alertValue.put(StringDecoder.decode("", 25), cardInfoObject.get(StringDecoder.decode("", -33)).toString());

                // The list is wrapped in a one-entry map so the stored JSON is an object with a
                // single member holding the list, matching how saveCardSharedUsers stores its
                // list.
                if(cardInfoObject.get(StringDecoder.decode("", 6)) != null)
                {
                    //wrap the list in a map before serializing it
                    ArrayList<Object> listObject = (ArrayList<Object>) cardInfoObject.get(StringDecoder.decode("", 5));
                    HashMap<String, Object> listWrapper = new HashMap<String, Object>();
                    listWrapper.put(StringDecoder.decode("", 23), listObject);

                    String listValue = new Gson().toJson(listWrapper);
                    alertValue.put(StringDecoder.decode("", -6), listValue);
                }

                if(cardInfoObject.get(StringDecoder.decode("", 248)) != null)
                    alertValue.put(StringDecoder.decode("", 6), cardInfoObject.get(StringDecoder.decode("", 187)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 21)) != null)
                    alertValue.put(StringDecoder.decode("", 1813), cardInfoObject.get(StringDecoder.decode("", 5)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 4)) != null)
                    alertValue.put(StringDecoder.decode("", 5), cardInfoObject.get(StringDecoder.decode("", 5)).toString());

                if(cardInfoObject.get(StringDecoder.decode("", 68)) != null)
                    alertValue.put(StringDecoder.decode("", 138), cardInfoObject.get(StringDecoder.decode("", 5)).toString());

                // The empty default map skips this block, so cards without the first info block
                // keep only the card fields.
                if(alert1InfoObject != null && alert1InfoObject.size() > 0)
                {
                    if(alert1InfoObject.get(StringDecoder.decode("", -23)) != null)
                        alertValue.put(StringDecoder.decode("", 76), alert1InfoObject.get(StringDecoder.decode("", 93)).toString());

                    if(alert1InfoObject.get(StringDecoder.decode("", 51)) != null)
                        alertValue.put(StringDecoder.decode("", 112), alert1InfoObject.get(StringDecoder.decode("", 3)).toString());

                    if(alert1InfoObject.get(StringDecoder.decode("", 731)) != null)
                        alertValue.put(StringDecoder.decode("", 3), alert1InfoObject.get(StringDecoder.decode("", 4)).toString());

                    if(alert1InfoObject.get(StringDecoder.decode("", 81)) != null)
                        alertValue.put(StringDecoder.decode("", 6), alert1InfoObject.get(StringDecoder.decode("", 3)).toString());

                    if(alert1InfoObject.get(StringDecoder.decode("", -28)) != null)
                        alertValue.put(StringDecoder.decode("", -3), alert1InfoObject.get(StringDecoder.decode("", 715)).toString());

                    if(alert1InfoObject.get(StringDecoder.decode("", 1829)) != null)
                        alertValue.put(StringDecoder.decode("", 6), alert1InfoObject.get(StringDecoder.decode("", 1073)).toString());

                    if(alert1InfoObject.get(StringDecoder.decode("", 6)) != null)
                        alertValue.put(StringDecoder.decode("", 13), alert1InfoObject.get(StringDecoder.decode("", 589)).toString());

                    // This value is cast to Integer, so a non-integer value throws
                    // ClassCastException.
                    if(alert1InfoObject.get(StringDecoder.decode("", 162)) != null)
                        alertValue.put(StringDecoder.decode("", 20), (Integer) alert1InfoObject.get(StringDecoder.decode("", 1287)));
                }

                if(alert2InfoObject != null && alert2InfoObject.size() > 0)
                {
                    if(alert2InfoObject.get(StringDecoder.decode("", 1155)) != null)
                        alertValue.put(StringDecoder.decode("", 3), alert2InfoObject.get(StringDecoder.decode("", 79)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", -69)) != null)
                        alertValue.put(StringDecoder.decode("", 57), alert2InfoObject.get(StringDecoder.decode("", 10)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", 76)) != null)
                        alertValue.put(StringDecoder.decode("", 2451), alert2InfoObject.get(StringDecoder.decode("", 3)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", 144)) != null)
                        alertValue.put(StringDecoder.decode("", 20), alert2InfoObject.get(StringDecoder.decode("", 150)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", 33)) != null)
                        alertValue.put(StringDecoder.decode("", 5), alert2InfoObject.get(StringDecoder.decode("", 6)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", -35)) != null)
                        alertValue.put(StringDecoder.decode("", 49), alert2InfoObject.get(StringDecoder.decode("", 13)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", 6)) != null)
                        alertValue.put(StringDecoder.decode("", 5), alert2InfoObject.get(StringDecoder.decode("", 113)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", 121)) != null)
                        alertValue.put(StringDecoder.decode("", 90), alert2InfoObject.get(StringDecoder.decode("", 106)).toString());

                    if(alert2InfoObject.get(StringDecoder.decode("", 82)) != null)
                        alertValue.put(StringDecoder.decode("", 77), alert2InfoObject.get(StringDecoder.decode("", 2)).toString());
                }

                if(entryObject.containsKey(StringDecoder.decode("", -53)) && entryObject.get(StringDecoder.decode("", 4)) != null)
                {
                    Map<String, Object> cardDetails = (Map<String, Object>)entryObject.get(StringDecoder.decode("", 5));

                    if(cardDetails.get(StringDecoder.decode("", 6)) != null)
                        alertValue.put(StringDecoder.decode("", 126), cardDetails.get(StringDecoder.decode("", -74)).toString());

                    if(cardDetails.get(StringDecoder.decode("", 6)) != null)
                        alertValue.put(StringDecoder.decode("", 6), cardDetails.get(StringDecoder.decode("", 4)).toString());

                    if(cardDetails.get(StringDecoder.decode("", -84)) != null)
                        alertValue.put(StringDecoder.decode("", 2655), cardDetails.get(StringDecoder.decode("", 114)).toString());

                    if(cardDetails.get(StringDecoder.decode("", 11)) != null)
                        alertValue.put(StringDecoder.decode("", 49), cardDetails.get(StringDecoder.decode("", 391)).toString());
                }

                // Wallet columns are set only when the entry holds wallet info; otherwise they are
                // left out of the row.
                if(entryObject.containsKey(StringDecoder.decode("", 3245)) && entryObject.get(StringDecoder.decode("", 1023)) != null)
                    applyCardWalletInfo(context, entryObject, alertValue, cardInfoObject);

                // Both columns are forced to false on every card row written here.
                alertValue.put(StringDecoder.decode("", 52), Boolean.FALSE);
                alertValue.put(StringDecoder.decode("", -15), Boolean.FALSE);

                if(entryObject.containsKey(StringDecoder.decode("", 77)) && entryObject.get(StringDecoder.decode("", -12)) != null)
                {
                    Map<String, Object> cardExtras = (Map<String, Object>)entryObject.get(StringDecoder.decode("", 767));

                    // Each copy checks cardExtras for null even though the outer guard already
                    // ensures it is non-null.
                    if(cardExtras != null && cardExtras.get(StringDecoder.decode("", 6)) != null)
                        alertValue.put(StringDecoder.decode("", 91), cardExtras.get(StringDecoder.decode("", -81)).toString());

                    if(cardExtras != null && cardExtras.get(StringDecoder.decode("", 25)) != null)
                        alertValue.put(StringDecoder.decode("", 2065), cardExtras.get(StringDecoder.decode("", -82)).toString());

                    if(cardExtras != null && cardExtras.get(StringDecoder.decode("", 3)) != null)
                        alertValue.put(StringDecoder.decode("", 651), cardExtras.get(StringDecoder.decode("", 861)).toString());

                    if(cardExtras != null && cardExtras.get(StringDecoder.decode("", -36)) != null)
                        alertValue.put(StringDecoder.decode("", 6), cardExtras.get(StringDecoder.decode("", 95)).toString());

                    if(cardExtras != null && cardExtras.get(StringDecoder.decode("", 66)) != null)
                        alertValue.put(StringDecoder.decode("", 1075), cardExtras.get(StringDecoder.decode("", -3)).toString());

                    if(cardExtras != null && cardExtras.get(StringDecoder.decode("", 110)) != null)
                        alertValue.put(StringDecoder.decode("", 4), cardExtras.get(StringDecoder.decode("", 75)).toString());
                }

                if(entryObject.containsKey(StringDecoder.decode("", -28)) && entryObject.get(StringDecoder.decode("", -117)) != null)
                    alertValue.put(StringDecoder.decode("", 81), entryObject.get(StringDecoder.decode("", 207)).toString());

                if(entryObject.containsKey(StringDecoder.decode("", 1159)) && entryObject.get(StringDecoder.decode("", 33)) != null)
                    alertValue.put(StringDecoder.decode("", 4), entryObject.get(StringDecoder.decode("", 4)).toString());

                ContentResolver cardContentResolver = context.getContentResolver();
                // The card row is inserted before any child rows, so each saver below writes rows
                // for a card already present.
                cardContentResolver.insert(CardsProvider.CONTENT_URI, alertValue);

                //Save all alert channel information
                saveAlertMappings(context, entryObject.get(StringDecoder.decode("", 187)).toString(), alert1InfoObject);

                //now save the card shared users if applicable
                if(entryObject.containsKey(StringDecoder.decode("", 4)))
                    saveCardSharedUsers(context, (List<Object>)entryObject.get(StringDecoder.decode("", 49)), entryObject.get(StringDecoder.decode("", 130)).toString());
                else
                    context.getContentResolver().notifyChange(CardsProvider.CONTENT_URI, null);

                if(entryObject.containsKey(StringDecoder.decode("", 4)))
                    saveCardAttributes(context, (List<Object>)entryObject.get(StringDecoder.decode("", -79)), entryObject.get(StringDecoder.decode("", 585)).toString());

                // Regions and countries from the first info block are saved with channel type 5
                // and those from the second with 6, so rows from the two blocks can be told apart.
                if(alert1InfoObject.get(StringDecoder.decode("", 2709)) != null)
                    saveSubscriberRegions(context, 5, (ArrayList<Object>)alert1InfoObject.get(StringDecoder.decode("", 10)), entryObject.get(StringDecoder.decode("", 118)).toString());

                if(alert2InfoObject.get(StringDecoder.decode("", 90)) != null)
                    saveSubscriberRegions(context, 6, (ArrayList<Object>)alert2InfoObject.get(StringDecoder.decode("", 2035)), entryObject.get(StringDecoder.decode("", 3)).toString());

                if(alert1InfoObject.get(StringDecoder.decode("", 25)) != null)
                    saveSubscriberCountries(context, 5, (ArrayList<Object>)alert1InfoObject.get(StringDecoder.decode("", 6)), entryObject.get(StringDecoder.decode("", 116)).toString());

                if(alert2InfoObject.get(StringDecoder.decode("", 1305)) != null)
                    saveSubscriberCountries(context, 6, (ArrayList<Object>)alert2InfoObject.get(StringDecoder.decode("", 4)), entryObject.get(StringDecoder.decode("", 43)).toString());

                if(entryObject.get(StringDecoder.decode("", 1127)) != null)
                    saveCountryRecords(context, (ArrayList<Object>)entryObject.get(StringDecoder.decode("", 667)), entryObject.get(StringDecoder.decode("", 18)).toString());

                // Messages get the group id chosen above, including the default resource value
                // when the entry had none.
                if(entryObject.containsKey(StringDecoder.decode("", 119)) && entryObject.get(StringDecoder.decode("", 3)) != null)
                    saveMessages(context, (List<Object>) entryObject.get(StringDecoder.decode("", 4)), alertGroupId);

                if(entryObject.containsKey(StringDecoder.decode("", 46)) && entryObject.get(StringDecoder.decode("", 1539)) != null)
                    saveCardAccountMappings(context, (List<Object>)entryObject.get(StringDecoder.decode("", 33)), entryObject.get(StringDecoder.decode("", 60)).toString());
            }
        }

        // The clean-up runs only when a subscriber value is set, since it is the selection
        // argument of the card query.
        if(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null)
        {
            String[] cardColumns = {StringDecoder.decode("", 3)};
            String cardSelection = StringDecoder.decode("", 18 + 83);
            String[] selectionArguments = new String[]{MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials()};

            Cursor cardCursor = context.getContentResolver().query(CardsProvider.CONTENT_URI, cardColumns, cardSelection, selectionArguments, null);
            // A null cursor ends the method with nothing deleted and nothing to close.
            if(cardCursor == null)
                return;

            if(cardCursor.getCount() > 0)
            {
                StringBuilder cardDelete = new StringBuilder();
                cardDelete.append(CardsProvider.CONTENT_URI);
                // The delete goes to a URI built from the CardsProvider content URI plus a decoded
                // suffix, not to the content URI itself.
                cardDelete.append(StringDecoder.decode("", 555));

                Uri cardsUri = Uri.parse(cardDelete.toString());
                String[] cardIdArray = (String[]) cardIds.toArray(new String[cardIds.size()]);

                //Delete stored cards using the received card ids as selection arguments
                if((replyStatus == 0 || replyStatus == 4) && settings != null
                        && !settings.containsKey(StringDecoder.decode("", -33 - (-22))))
                {
                    String deleteWhere = null;

                    int cardCount = cardIdArray.length;
                    // For example three received ids give a selection of the decoded prefix
                    // followed by placeholders for three arguments, matched to cardIdArray in
                    // order. With no ids, deleteWhere stays null and the arguments are an empty
                    // array.
                    if (cardCount > 0)
                    {
                        StringBuilder cardWhere = new StringBuilder();
                        cardWhere.append(StringDecoder.decode("", 146 / 36));
                        cardWhere.append(SqlPlaceholders.buildPlaceholders(cardCount));
                        deleteWhere = cardWhere.append("").toString();
                    }

                    context.getContentResolver().delete(cardsUri, deleteWhere, cardIdArray);
                }
            }

            //Now close the cursor before we flow out of the function
            if(!cardCursor.isClosed())
                cardCursor.close();
        }
    }

    /**
     * Casts the arguments to a Context array and delegates to run; the runtime array type must be
     * Context[] or the cast throws ClassCastException.
     */
    @Override
    public Object doInBackground(Object[] params)
    {
        try
        {
            return run((Context[]) params);
        }
        catch(CardListOperation.ParseException e)
        {
            // A ParseException that escapes run is turned into a null result here as well,
            // matching the null that run itself returns for one.
            return null;
        }
    }
}
