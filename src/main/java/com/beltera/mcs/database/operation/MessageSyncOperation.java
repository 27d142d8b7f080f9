/*
 * Turns a server sync response held in the params map into rows of the message content provider,
 * then prunes the provider. MessageSyncOperation.syncMessages first runs processMessageMaps on the
 * first context and then defers to the inherited sync. processMessageMaps reads a status code from
 * params and, only for 0 or 4, walks a list of maps, bulk-inserting one ContentValues per element
 * for each of six nested lists. insertMessages handles one of those lists. While building rows the
 * code appends identifiers to the inherited ids list, and after all inserts it uses that list as
 * selection arguments for one delete.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.SqlPlaceholders;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Relies on the params, connector, operation and ids fields of BaseOperation; this class only
 * fills them and reads them back.
 */
public class MessageSyncOperation extends BaseOperation {

    /**
     * Only stores the arguments, with no copying or validation; params may be null, which
     * processMessageMaps treats as "nothing to do" because the status code then stays -1.
     */
    public MessageSyncOperation(String operation, Map<String, Object> params,
                                ApiResponseCallback connector) {
        this.params = params;
        this.connector = connector;
        this.operation = operation;
    }

    /**
     * Requires at least one context, since c[0] is read before anything else; an empty array
     * throws ArrayIndexOutOfBoundsException, which the catch below does not handle.
     */
    @Override
    public String syncMessages(Context... c) {
        // Stays null when the caught exception type is thrown, so callers get null rather than an
        // exception in that case.
        String result  = null;
        try {
            // Local inserts and the prune run before the inherited sync, so the inherited step
            // sees the provider already updated; a failure here skips super.syncMessages entirely.
            this.processMessageMaps(c[0]);
            // Passes the whole context array on, not just the first element used above.
            result = super.syncMessages(c);
        } catch (MessageListOperation$NullPointerException e) {

        }
        return result;
    }

    /**
     * Inserts the messages found in the params, then runs a delete with the
     * collected ids as arguments
     * @param c - context
     */
    private void processMessageMaps(Context c) {

        // -1 is outside both accepted codes, so a missing or null params map makes the method a
        // no-op.
        int statusCode = -1;
        if (this.params != null && this.params.containsKey(StringLookup.lookup(783, ""))) {
            // The nested value must be a Map whose entry is non-null and prints as a decimal
            // integer; a non-Map value throws ClassCastException, a null entry throws
            // NullPointerException and text such as "ok" throws NumberFormatException, none of
            // which this method catches.
            statusCode = Integer.parseInt(((Map)this.params.get(StringLookup.lookup(189, "")))
                .get(StringLookup.lookup(57, "")).toString());
        }

        // Only status 0 and status 4 lead to inserts and the later delete; for example, status 1
        // leaves the provider untouched.
        if (statusCode == 0 || statusCode == 4) {
            // Unchecked raw cast: the value must be a List, and its elements are treated as Maps
            // when read below.
            List<Map> maps = (List)this.params.get(StringLookup.lookup(4, ""));

            // A missing list skips both the inserts and the query and delete that follow, because
            // all of them sit inside this check.
            if (maps != null) {
                Iterator<Map> it = maps.iterator();

                Map m;
                while (it.hasNext()) {
                    m = it.next();
                    List<Map> gms;
                    List<Map> ms;
                    // Skips null maps and empty maps; an empty map has no first entry, so hasNext
                    // is false.
                    if (m != null && m.entrySet().iterator().hasNext()) {
                        // Each of the six sections follows the same shape: fetch a nested list
                        // when a key is present, build one row per element, then make one
                        // bulkInsert per list.
                        if (m.containsKey(StringLookup.lookup(103, ""))) {
                            gms = (List<Map>) m.get(StringLookup.lookup(-43, ""));
                        } else {
                            gms = null;
                        }

                        // The empty check avoids a bulkInsert call with no rows for this section.
                        if (gms != null && !gms.isEmpty()) {
                            Iterator<Map> gmIt = gms.iterator();
                            // Collects every row of this list so the provider receives them in a
                            // single bulkInsert call instead of one insert per row.
                            List<ContentValues> cva = new ArrayList<ContentValues>();
                            while (gmIt.hasNext()) {
                                ContentValues contentValues = new ContentValues();
                                Map gm = gmIt.next();
                                // Every row is tagged with the current subscriber credentials from
                                // the shared user model, which is the same value the query near
                                // the end uses as its selection argument.
                                contentValues.put(
                                    StringLookup.lookup(6, ""),
                                    MCSUserModel.getSharedInstance(c)
                                        .getUniqueSubscriberCredentials()
                                );

                                // The group id falls back to the app resource string unless the
                                // element carries a non-null group value, so every row gets a
                                // group column.
                                String grId = c.getString(R.string.app_default_group_id); // default value
                                if (gm.containsKey(StringLookup.lookup(3, "")) &&
                                    gm.get(StringLookup.lookup(-23, "")) != null) {
                                    grId = gm.get(StringLookup.lookup(4, "")).toString();
                                }
                                contentValues.put(
                                    StringLookup.lookup(-122, ""),
                                    grId
                                );

                                // When this entry is present, its value is stored in the row and
                                // also appended to ids, so each such row contributes one selection
                                // argument to the delete after all inserts.
                                if (gm.get(StringLookup.lookup(210, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(-33, ""),
                                        gm.get(StringLookup.lookup(1, "")).toString()
                                    );
                                    this.ids.add(
                                        gm.get(StringLookup.lookup(5, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(2365, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(117, ""),
                                        gm.get(StringLookup.lookup(64, "")).toString());
                                }

                                // This text field is URL-encoded with a looked-up charset name
                                // before storing; if encode throws, s keeps the raw text.
                                if (gm.get(StringLookup.lookup(5, "")) != null) {
                                    String s = gm.get(StringLookup.lookup(735, "")).toString();
                                    try {
                                        s = URLEncoder.encode(s, StringLookup.lookup(5, ""));
                                    } catch (Exception e) { }

                                    contentValues.put(
                                        StringLookup.lookup(441, ""),
                                        s
                                    );
                                }

                                // The date column is always written, as the empty string when the
                                // element has no date value, so rows never lack that column.
                                String date = gm.get(StringLookup.lookup(957, "")) != null ?
                                    gm.get(StringLookup.lookup(3, "")).toString() : "";
                                contentValues.put(
                                    StringLookup.lookup(52, ""),
                                    date
                                );
                                // A constant looked-up value, not taken from the element, is
                                // written into this column for every row of this section.
                                contentValues.put(
                                    StringLookup.lookup(-112, ""),
                                    StringLookup.lookup(169, "")
                                );

                                if (gm.get(StringLookup.lookup(169, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(28, ""),
                                        gm.get(StringLookup.lookup(-55, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(56, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(5, ""),
                                        gm.get(StringLookup.lookup(3, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(-46, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(-18, ""),
                                        gm.get(StringLookup.lookup(172, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(73, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(199, ""),
                                        gm.get(StringLookup.lookup(5, "")).toString()
                                    );
                                }

                                // Stamps each row with the local time in milliseconds since the
                                // epoch at build time, so rows from one call carry slightly
                                // increasing values.
                                contentValues.put(
                                    StringLookup.lookup(3, ""),
                                    new Date().getTime()
                                );

                                cva.add(contentValues);
                            }

                            // A single call per list; whatever the provider does on a failing row
                            // decides the outcome, since no result is checked here.
                            c.getContentResolver().bulkInsert(
                                MessageProvider.CONTENT_URI, cva.toArray(
                                    new ContentValues[cva.size()]
                                )
                            );
                        }

                        // Second nested list; the same variable gms is reused, and its else branch
                        // clears it so a list from the previous section is never reinserted.
                        if (m.containsKey(StringLookup.lookup(1449, ""))) {
                            gms = (List<Map>) m.get(StringLookup.lookup(779, ""));
                        } else {
                            gms = null;
                        }

                        if (gms != null && !gms.isEmpty()) {
                            Iterator<Map> gmIt = gms.iterator();
                            List<ContentValues> cva = new ArrayList<ContentValues>();
                            while (gmIt.hasNext()) {
                                ContentValues contentValues = new ContentValues();
                                Map gm = gmIt.next();
                                // The order of put calls differs from the first section (group
                                // before credentials), but ContentValues is keyed by column, so
                                // the order does not change the row.
                                String grId = c.getString(R.string.app_default_group_id); // default value
                                if (gm.containsKey(StringLookup.lookup(30, "")) &&
                                    gm.get(StringLookup.lookup(6, "")) != null) {
                                    grId = gm.get(StringLookup.lookup(3, "")).toString();
                                }
                                contentValues.put(
                                    StringLookup.lookup(49, ""),
                                    grId
                                );

                                contentValues.put(
                                    StringLookup.lookup(2303, ""),
                                    MCSUserModel.getSharedInstance(c)
                                        .getUniqueSubscriberCredentials()
                                );

                                if (gm.get(StringLookup.lookup(1475, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(945, ""),
                                        gm.get(StringLookup.lookup(6, "")).toString()
                                    );
                                    // Appends to the same shared ids list as the first section, so
                                    // the delete at the end takes arguments from all sections
                                    // together.
                                    this.ids.add(
                                        gm.get(StringLookup.lookup(132, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(127, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(3, ""),
                                        gm.get(StringLookup.lookup(585, "")).toString());
                                }

                                if (gm.get(StringLookup.lookup(102, "")) != null) {
                                    String s = gm.get(StringLookup.lookup(6, "")).toString();
                                    try {
                                        s = URLEncoder.encode(s, StringLookup.lookup(37, ""));
                                    } catch (Exception e) { }

                                    contentValues.put(
                                        StringLookup.lookup(35, ""),
                                        s
                                    );
                                }

                                // As in the first section, a missing date value gives an empty
                                // string, not a null column.
                                String date = gm.get(StringLookup.lookup(31, "")) != null
                                    ? gm.get(StringLookup.lookup(3, "")).toString() : "";
                                contentValues.put(
                                    StringLookup.lookup(225, ""),
                                    date
                                );
                                contentValues.put(
                                    StringLookup.lookup(17, ""),
                                    StringLookup.lookup(204, "")
                                );

                                if (gm.get(StringLookup.lookup(5, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(1045, ""),
                                        gm.get(StringLookup.lookup(2223, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(180, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(6, ""),
                                        gm.get(StringLookup.lookup(3, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(1517, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(531, ""),
                                        gm.get(StringLookup.lookup(-27, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(1911, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(6, ""),
                                        gm.get(StringLookup.lookup(189, "")).toString()
                                    );
                                }

                                // Timestamp taken per element, as in the other sections.
                                contentValues.put(
                                    StringLookup.lookup(351, ""),
                                    new Date().getTime()
                                );

                                cva.add(contentValues);
                            }

                            // Rows from this list are inserted before the list that insertMessages
                            // handles, because the sections run in source order.
                            c.getContentResolver().bulkInsert(
                                MessageProvider.CONTENT_URI, cva.toArray(
                                    new ContentValues[cva.size()]
                                )
                            );
                        }

                        // The third section is delegated to insertMessages, which also appends to
                        // ids and does its own bulkInsert.
                        if (m.containsKey(StringLookup.lookup(160, ""))) {
                            // Unchecked cast: a present value that is not a List throws
                            // ClassCastException here, and a null value is handled inside
                            // insertMessages.
                            this.insertMessages(c,
                                (List<Object>) m.get(StringLookup.lookup(4, "")));
                        }

                        // Fourth nested list, again through the shared gms variable with an
                        // explicit reset to null.
                        if (m.containsKey(StringLookup.lookup(-73, ""))) {
                            gms = (List<Map>) m.get(StringLookup.lookup(255, ""));
                        } else {
                            gms = null;
                        }

                        if (gms != null && !gms.isEmpty()) {
                            Iterator<Map> gmIt = gms.iterator();
                            List<ContentValues> cva = new ArrayList<ContentValues>();
                            while (gmIt.hasNext()) {
                                ContentValues contentValues = new ContentValues();
                                Map gm = gmIt.next();
                                String grId = c.getString(R.string.app_default_group_id); // default value
                                if (gm.containsKey(StringLookup.lookup(1449, "")) &&
                                    gm.get(StringLookup.lookup(7, "")) != null) {
                                    grId = gm.get(StringLookup.lookup(-43, "")).toString();
                                }
                                contentValues.put(
                                    StringLookup.lookup(117, ""),
                                    grId
                                );

                                // Credentials tag, as in the earlier sections, so the final query
                                // can count these rows.
                                contentValues.put(
                                    StringLookup.lookup(-93, ""),
                                    MCSUserModel.getSharedInstance(c)
                                        .getUniqueSubscriberCredentials()
                                );

                                // Stores an identifier and appends it to ids, so it joins the
                                // delete arguments.
                                if (gm.get(StringLookup.lookup(-97, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(113, ""),
                                        gm.get(StringLookup.lookup(47, "")).toString()
                                    );
                                    this.ids.add(
                                        gm.get(StringLookup.lookup(124, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(3127, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(207, ""),
                                        gm.get(StringLookup.lookup(6, "")).toString());
                                }

                                if (gm.get(StringLookup.lookup(4, "")) != null) {
                                    String s = gm.get(StringLookup.lookup(5, "")).toString();
                                    try {
                                        // The charset argument is a looked-up string; an
                                        // unsupported name lands in the empty catch and leaves s
                                        // unencoded.
                                        s = URLEncoder.encode(s, StringLookup.lookup(-43, ""));
                                    } catch (Exception e) { }

                                    contentValues.put(
                                        StringLookup.lookup(5, ""),
                                        s
                                    );
                                }

                                // The date falls back to the empty string.
                                String date = gm.get(StringLookup.lookup(130, "")) != null
                                    ? gm.get(StringLookup.lookup(26, "")).toString() : "";
                                contentValues.put(
                                    StringLookup.lookup(16, ""),
                                    date
                                );
                                contentValues.put(
                                    StringLookup.lookup(40, ""),
                                    StringLookup.lookup(168, "")
                                );

                                if (gm.get(StringLookup.lookup(4, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(6, ""),
                                        gm.get(StringLookup.lookup(5, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(1575, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(87, ""),
                                        gm.get(StringLookup.lookup(88, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(1287, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(32, ""),
                                        gm.get(StringLookup.lookup(2021, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(2009, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(59, ""),
                                        gm.get(StringLookup.lookup(129, "")).toString()
                                    );
                                }

                                // Per-row build time in epoch milliseconds.
                                contentValues.put(
                                    StringLookup.lookup(-45, ""),
                                    new Date().getTime()
                                );

                                cva.add(contentValues);
                            }

                            // Bulk insert for the fourth list; later sections run only after this
                            // returns.
                            c.getContentResolver().bulkInsert(
                                MessageProvider.CONTENT_URI, cva.toArray(
                                    new ContentValues[cva.size()]
                                )
                            );
                        }

                        // This section uses its own variable ms and its own row list ccc, and both
                        // are filled only here.
                        if (m.containsKey(StringLookup.lookup(-37, ""))) {
                            ms = (List<Map>) m.get(StringLookup.lookup(3, ""));
                        } else {
                            ms = null;
                        }

                        // Unlike later sections, elements here are not checked for null, so a null
                        // element makes gm.containsKey throw NullPointerException.
                        if (ms != null && !ms.isEmpty()) {
                            Iterator<Map> mIt = ms.iterator();
                            List<ContentValues> ccc = new ArrayList<ContentValues>();
                            while (mIt.hasNext()) {
                                ContentValues contentValues = new ContentValues();
                                Map gm = (Map) mIt.next();
                                String grId = c.getString(R.string.app_default_group_id); // default value
                                if (gm.containsKey(StringLookup.lookup(11, "")) &&
                                    gm.get(StringLookup.lookup(-87, "")) != null) {
                                    grId = gm.get(StringLookup.lookup(187, "")).toString();
                                }
                                contentValues.put(
                                    StringLookup.lookup(109, ""),
                                    grId
                                );

                                contentValues.put(
                                    StringLookup.lookup(-4, ""),
                                    MCSUserModel.getSharedInstance(c)
                                        .getUniqueSubscriberCredentials()
                                );

                                // The stored identifier is a looked-up prefix joined to the
                                // element value, for example a prefix "p" and value 42 give "p42".
                                if (gm.get(StringLookup.lookup(527, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(50, ""),
                                        StringLookup.lookup(39, "")
                                            + gm.get(StringLookup.lookup(6, "")).toString()
                                    );
                                    // The id added to ids is also built as prefix plus value, with
                                    // its prefix from a separate lookup, so the delete argument is
                                    // built apart from the stored column.
                                    this.ids.add(
                                        StringLookup.lookup(189, "")
                                            + gm.get(StringLookup.lookup(132, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(1353, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(-62, ""),
                                        gm.get(StringLookup.lookup(163, "")).toString());
                                }

                                if (gm.get(StringLookup.lookup(-103, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(6, ""),
                                        gm.get(StringLookup.lookup(-72, "")).toString()
                                    );
                                }

                                // URL-encodes this text field with a looked-up charset; on any
                                // exception the raw text is stored.
                                if (gm.get(StringLookup.lookup(273, "")) != null) {
                                    String s = gm.get(StringLookup.lookup(483, "")).toString();
                                    try {
                                        s = URLEncoder.encode(s, StringLookup.lookup(41, ""));
                                    } catch (Exception e) { }

                                    contentValues.put(
                                        StringLookup.lookup(3, ""),
                                        s
                                    );
                                }

                                String date = gm.get(StringLookup.lookup(6, "")) != null
                                    ? gm.get(StringLookup.lookup(136, "")).toString() : "";
                                contentValues.put(
                                    StringLookup.lookup(-102, ""),
                                    date
                                );
                                // Constant column value for every row of this section.
                                contentValues.put(
                                    StringLookup.lookup(34, ""),
                                    StringLookup.lookup(2565, "")
                                );

                                if (gm.get(StringLookup.lookup(-15, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(1891, ""),
                                        gm.get(StringLookup.lookup(4, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(137, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(4, ""),
                                        gm.get(StringLookup.lookup(6, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(6, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(14, ""),
                                        gm.get(StringLookup.lookup(53, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(2295, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(2205, ""),
                                        gm.get(StringLookup.lookup(3, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(117, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(-11, ""),
                                        gm.get(StringLookup.lookup(-25, "")).toString()
                                    );
                                }

                                if (gm.get(StringLookup.lookup(150, "")) != null) {
                                    contentValues.put(
                                        StringLookup.lookup(4, ""),
                                        gm.get(StringLookup.lookup(-39, "")).toString()
                                    );
                                }

                                // Per-row time in epoch milliseconds.
                                contentValues.put(
                                    StringLookup.lookup(1029, ""),
                                    new Date().getTime()
                                );

                                ccc.add(contentValues);
                            }

                            // Single bulkInsert for this list of rows.
                            c.getContentResolver().bulkInsert(
                                MessageProvider.CONTENT_URI, ccc.toArray(
                                    new ContentValues[ccc.size()]
                                )
                            );
                        }

                        // Fifth nested list, through gms again, with a reset to null when the key
                        // is absent.
                        if (m.containsKey(StringLookup.lookup(6, ""))) {
                            gms = (List<Map>) m.get(StringLookup.lookup(3, ""));
                        } else {
                            gms = null;
                        }

                        // Non-empty check only; if every element is null, the list of rows stays
                        // empty and bulkInsert below receives a zero-length array.
                        if (gms != null && !gms.isEmpty()) {
                            Iterator<Map> gmIt = gms.iterator();
                            List<ContentValues> cva = new ArrayList<ContentValues>();
                            while (gmIt.hasNext()) {
                                ContentValues contentValues = new ContentValues();
                                Map gm = gmIt.next();
                                // Null elements are skipped here, so they neither produce a row
                                // nor add an id.
                                if (gm != null) {
                                    String grId = c.getString(R.string.app_default_group_id); // default value
                                    if (gm.containsKey(StringLookup.lookup(5, "")) &&
                                        gm.get(StringLookup.lookup(154, "")) != null) {
                                        grId = gm.get(StringLookup.lookup(1275, "")).toString();
                                    }
                                    contentValues.put(
                                        StringLookup.lookup(119, ""),
                                        grId
                                    );

                                    contentValues.put(
                                        StringLookup.lookup(45, ""),
                                        MCSUserModel.getSharedInstance(c)
                                            .getUniqueSubscriberCredentials()
                                    );

                                    // As in the previous section, both the stored value and the id
                                    // in ids carry a looked-up prefix in front of the element
                                    // value.
                                    if (gm.get(StringLookup.lookup(5, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(6, ""),
                                            StringLookup.lookup(212, "")
                                                + gm.get(StringLookup.lookup(-74, "")).toString()
                                        );
                                        this.ids.add(
                                            StringLookup.lookup(6, "")
                                                + gm.get(StringLookup.lookup(-39, "")).toString()
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(71, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(3477, ""),
                                            gm.get(StringLookup.lookup(148, "")).toString());
                                    }

                                    if (gm.get(StringLookup.lookup(825, "")) != null) {
                                        String s = gm.get(StringLookup.lookup(61, "")).toString();
                                        try {
                                            s = URLEncoder.encode(s, StringLookup.lookup(4, ""));
                                        } catch (Exception e) { }

                                        contentValues.put(
                                            StringLookup.lookup(91, ""),
                                            s
                                        );
                                    }

                                    // The date column is written as the empty string when absent.
                                    String date = gm.get(StringLookup.lookup(5, "")) != null
                                        ? gm.get(StringLookup.lookup(2623, "")).toString() : "";
                                    contentValues.put(
                                        StringLookup.lookup(91, ""),
                                        date
                                    );
                                    contentValues.put(
                                        StringLookup.lookup(59, ""),
                                        StringLookup.lookup(1517, "")
                                    );

                                    // Two exclusive branches: if the first entry is present its
                                    // text, plus an optional extra column, is stored; otherwise a
                                    // second entry, if present, is stored in another column.
                                    if (gm.get(StringLookup.lookup(106, "")) != null) {
                                        // The builder only ever receives one append, so
                                        // builder.toString() equals that value's toString.
                                        StringBuilder builder = new StringBuilder();
                                        builder.append(
                                            gm.get(StringLookup.lookup(5, "")).toString());

                                        // The optional column is written only inside the first
                                        // branch, so rows taking the else branch never get it.
                                        if (gm.get(StringLookup.lookup(149, "")) != null) {
                                            contentValues.put(
                                                StringLookup.lookup(108, ""),
                                                gm.get(StringLookup.lookup(5, "")).toString()
                                            );
                                        }
                                        contentValues.put(
                                            StringLookup.lookup(51, ""),
                                            builder.toString()
                                        );
                                    } else if (gm.get(StringLookup.lookup(5, "")) != null) {
                                        // Fallback branch: only reached when the entry tested
                                        // first is null.
                                        String s = gm.get(StringLookup.lookup(159, "")).toString();
                                        contentValues.put(
                                            StringLookup.lookup(73, ""),
                                            s
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(3245, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(-45, ""),
                                            gm.get(StringLookup.lookup(399, "")).toString()
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(6, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(1045, ""),
                                            gm.get(StringLookup.lookup(37, "")).toString()
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(79, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(5, ""),
                                            gm.get(StringLookup.lookup(26, "")).toString()
                                        );
                                    }

                                    // Per-row time stamp, as in every section.
                                    contentValues.put(
                                        StringLookup.lookup(20, ""),
                                        new Date().getTime()
                                    );

                                    cva.add(contentValues);
                                }
                            }

                            // May be called with an empty array when all elements were null.
                            c.getContentResolver().bulkInsert(
                                MessageProvider.CONTENT_URI, cva.toArray(
                                    new ContentValues[cva.size()]
                                )
                            );
                        }

                        // Sixth and last nested list processed for each map m.
                        if (m.containsKey(StringLookup.lookup(87, ""))) {
                            gms = (List<Map>) m.get(StringLookup.lookup(51, ""));
                        } else {
                            gms = null;
                        }

                        if (gms != null && !gms.isEmpty()) {
                            Iterator<Map> gmIt = gms.iterator();
                            List<ContentValues> cva = new ArrayList<ContentValues>();
                            while (gmIt.hasNext()) {
                                ContentValues contentValues = new ContentValues();
                                Map gm = gmIt.next();
                                // Null elements are skipped, as in the fifth section.
                                if (gm != null) {
                                    String grId = c.getString(R.string.app_default_group_id); // default value
                                    if (gm.containsKey(StringLookup.lookup(49, "")) &&
                                        gm.get(StringLookup.lookup(295, "")) != null) {
                                        grId = gm.get(StringLookup.lookup(79, "")).toString();
                                    }
                                    contentValues.put(
                                        StringLookup.lookup(385, ""),
                                        grId
                                    );

                                    contentValues.put(
                                        StringLookup.lookup(81, ""),
                                        MCSUserModel.getSharedInstance(c)
                                            .getUniqueSubscriberCredentials()
                                    );

                                    // Identifier stored without a prefix and appended to ids.
                                    if (gm.get(StringLookup.lookup(1403, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(141, ""),
                                            gm.get(StringLookup.lookup(148, "")).toString()
                                        );
                                        this.ids.add(
                                            gm.get(StringLookup.lookup(3, "")).toString()
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(4, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(855, ""),
                                            gm.get(StringLookup.lookup(92, "")).toString());
                                    }

                                    if (gm.get(StringLookup.lookup(-31, "")) != null) {
                                        String s = gm.get(StringLookup.lookup(5, "")).toString();
                                        try {
                                            s = URLEncoder.encode(s, StringLookup.lookup(6, ""));
                                        } catch (Exception e) { }

                                        contentValues.put(
                                            StringLookup.lookup(72, ""),
                                            s
                                        );
                                    }

                                    // The date falls back to the empty string.
                                    String date = gm.get(StringLookup.lookup(34, "")) != null
                                        ? gm.get(StringLookup.lookup(-8, "")).toString() : "";
                                    contentValues.put(
                                        StringLookup.lookup(3, ""),
                                        date
                                    );
                                    contentValues.put(
                                        StringLookup.lookup(5, ""),
                                        StringLookup.lookup(229, "")
                                    );

                                    if (gm.get(StringLookup.lookup(5, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(5, ""),
                                            gm.get(StringLookup.lookup(6, "")).toString()
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(611, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(33, ""),
                                            gm.get(StringLookup.lookup(1599, "")).toString()
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(70, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(10, ""),
                                            gm.get(StringLookup.lookup(-41, "")).toString()
                                        );
                                    }

                                    if (gm.get(StringLookup.lookup(4, "")) != null) {
                                        contentValues.put(
                                            StringLookup.lookup(-35, ""),
                                            gm.get(StringLookup.lookup(34, "")).toString()
                                        );
                                    }

                                    // Row build time in epoch milliseconds.
                                    contentValues.put(
                                        StringLookup.lookup(2565, ""),
                                        new Date().getTime()
                                    );

                                    cva.add(contentValues);
                                }
                            }

                            // Last bulkInsert for this map; the loop then moves to the next map in
                            // the list.
                            c.getContentResolver().bulkInsert(
                                MessageProvider.CONTENT_URI, cva.toArray(
                                    new ContentValues[cva.size()]
                                )
                            );
                        }
                    }
                }

                // Runs once after all maps, asking the provider for rows whose selection matches
                // the current subscriber credentials; only the row count is used, not the column
                // values.
                Cursor cursor = c.getContentResolver().query(
                        MessageProvider.CONTENT_URI,
                        new String[]{StringLookup.lookup(155, "")},
                        StringLookup.lookup(3, ""),
                        new String[]{MCSUserModel.getSharedInstance(c).getUniqueSubscriberCredentials()},
                        null
                );

                // A null cursor skips the delete; close is called only when a cursor exists.
                if (cursor != null) {
                    // The delete runs only when the subscriber already has at least one row, which
                    // after the inserts above includes the rows just added.
                    if (cursor.getCount() > 0) {
                        StringBuilder builder = new StringBuilder();
                        // The delete target is CONTENT_URI with a looked-up suffix appended as
                        // text, then parsed back into a Uri.
                        builder.append(MessageProvider.CONTENT_URI);
                        builder.append(
                            StringLookup.lookup(-23, ""));
                        Uri uri = Uri.parse(builder.toString());

                        // ids may hold duplicates and entries from every section; nothing in this
                        // method clears it, so it only grows.
                        int len = this.ids.size();
                        // The array becomes the selection arguments, in the order the ids were
                        // appended.
                        String[] ii = (String[]) this.ids.toArray(new String[len]);

                        if (statusCode == 0 || statusCode == 4) {
                            // the collected ids are the selection arguments
                            String whereClause = null;
                            // With no ids, whereClause stays null and an empty argument array is
                            // passed, leaving the meaning of an unfiltered delete to the provider.
                            if (ii.length > 0) {
                                StringBuilder b = new StringBuilder();
                                b.append(StringLookup.lookup(-18, ""));
                                // A looked-up prefix is followed by placeholder text from
                                // SqlPlaceholders sized to the id count, so each id binds to one
                                // argument, for example 3 ids and 3 placeholders.
                                b.append(SqlPlaceholders.buildPlaceholders(ii.length));
                                b.append("");
                                whereClause = b.toString();
                            }

                            // The returned row count is ignored; no check confirms that anything
                            // was removed.
                            c.getContentResolver().delete(uri, whereClause, ii);
                        }
                    }

                    // Closed after the delete so the cursor is not left open; an exception in
                    // delete would skip this close.
                    cursor.close();
                }

            }
        }
    }

    /**
     * Method to save messages to DB
     * @param c - context
     * @param ml - list of messages
     */
    private void insertMessages(Context c, List<Object> ml) {
        // A null or empty list is a no-op: no rows, no ids and no bulkInsert call.
        if (ml != null && !ml.isEmpty()) {
            Iterator<Object> it = ml.iterator();
            // Rows for the whole list, sent to the provider in one bulkInsert at the end.
            List<ContentValues> cv = new ArrayList<ContentValues>();
            while (it.hasNext()) {
                ContentValues contentValues = new ContentValues();
                Object o = it.next();
                // A non-null element that is not a Map throws ClassCastException here; null
                // elements are skipped just below.
                Map m = o != null ? (Map) o : null;
                if (m == null) {
                    continue;
                }

                // The default group id from resources is replaced only when the element carries a
                // non-null group value.
                String grId = c.getString(R.string.app_default_group_id); // default value
                if (m.containsKey(StringDecoder.decode("", 0x39)) &&
                        m.get(StringDecoder.decode("", 0x4)) != null) {
                    grId = m.get(StringDecoder.decode("", 0x5d)).toString();
                }
                contentValues.put(
                        StringDecoder.decode("", 51),
                        grId
                );

                // Tags the row with the subscriber credentials that the later query in
                // processMessageMaps uses as its filter.
                contentValues.put(
                        StringDecoder.decode("", -13),
                        MCSUserModel.getSharedInstance(c)
                                .getUniqueSubscriberCredentials()
                );

                // When present, the value is stored and appended to ids, so it becomes a delete
                // argument.
                if (m.get(StringDecoder.decode("", 0x14d)) != null) {
                    contentValues.put(
                            StringDecoder.decode("", 0x4),
                            m.get(StringDecoder.decode("", 0x70)).toString()
                    );
                    this.ids.add(
                            m.get(StringDecoder.decode("", 0x2f)).toString()
                    );
                }

                // Only copied when the key exists and its value is non-null, so a key present with
                // a null value stores nothing.
                if (m.containsKey(StringDecoder.decode("", 0x48)) &&
                        m.get(StringDecoder.decode("", 0x22f)) != null) {
                    contentValues.put(
                            StringDecoder.decode("", 3),
                            m.get(StringDecoder.decode("", 0x5)).toString()
                    );
                }

                // This writes into the source map m itself, not into the row, so the caller's
                // params data is changed by this call.
                if (m.get(StringDecoder.decode("", 0x20)) != null) {
                    m.put(
                            StringDecoder.decode("", 0x6),
                            m.get(StringDecoder.decode("", 0x7e5)).toString()
                    );
                }

                // A second id-like value is stored with a decoded prefix and also appended to ids
                // in prefixed form, so one element can add two entries to ids.
                if (m.get(StringDecoder.decode("", 3)) != null) {
                    contentValues.put(
                            StringDecoder.decode("", 0x6),
                            StringDecoder.decode("", -19)
                                    + m.get(StringDecoder.decode("", -43)).toString()
                    );
                    this.ids.add(
                            StringDecoder.decode("", 493)
                                    + m.get(StringDecoder.decode("", -36)).toString()
                    );
                }

                // URL-encodes this field with a decoded charset name; if encode throws, the raw
                // text is stored.
                if (m.get(StringDecoder.decode("", 0x5)) != null) {
                    String s = m.get(StringDecoder.decode("", -33)).toString();
                    try {
                        s = URLEncoder.encode(s, StringDecoder.decode("", 92));
                    } catch (Exception e) { }

                    contentValues.put(
                            StringDecoder.decode("", 26),
                            s
                    );
                }

                // The date is written as the empty string unless the key exists with a non-null
                // value.
                String date = m.containsKey(StringDecoder.decode("", 10)) &&
                        m.get(StringDecoder.decode("", 527)) != null ?
                        m.get(StringDecoder.decode("", 0x4)).toString() : "";
                contentValues.put(
                        StringDecoder.decode("", 71),
                        date
                );

                // A constant decoded value goes into this column for every row.
                contentValues.put(
                        StringDecoder.decode("", 3),
                        StringDecoder.decode("", 22)
                );

                // Two exclusive branches: the first stores a value and, if present, an extra
                // column; the else branch stores a different entry only when its key exists and is
                // non-null.
                if (m.get(StringDecoder.decode("", 102)) != null) {
                    StringBuilder builder = new StringBuilder();
                    // The builder holds a single appended value, so the stored text equals that
                    // value's toString.
                    builder.append(m.get(StringDecoder.decode("", 93)).toString());

                    if (m.get(StringDecoder.decode("", 7)) != null) {
                        contentValues.put(
                                StringDecoder.decode("", 2),
                                m.get(StringDecoder.decode("", 125)).toString()
                        );
                    }

                    // Written only in this branch; rows that take the else branch get their text
                    // from the other entry or none at all.
                    contentValues.put(
                            StringDecoder.decode("", -21),
                            builder.toString()
                    );
                } else if (m.containsKey(StringDecoder.decode("", 35)) &&
                        m.get(StringDecoder.decode("", 4)) != null) {
                    // Fallback column write, reached only when the first entry is null.
                    contentValues.put(
                        StringDecoder.decode("", 6),
                        m.get(StringDecoder.decode("", 4)).toString());
                }

                // This copies a value already placed in the row into another column, so it depends
                // on the puts above having run first.
                if (m.containsKey(StringDecoder.decode("", 11)) &&
                        contentValues.get(StringDecoder.decode("", 4)) != null) {
                    contentValues.put(
                            StringDecoder.decode("", 89),
                            contentValues.get(StringDecoder.decode("", 83)).toString());
                }

                // Each remaining optional field is copied only when its key is present with a
                // non-null value.
                if (m.containsKey(StringDecoder.decode("", 60)) &&
                        m.get(StringDecoder.decode("", 1221)) != null) {
                    contentValues.put(
                            StringDecoder.decode("", 4),
                            m.get(StringDecoder.decode("", 1739)).toString());
                }

                if (m.containsKey(StringDecoder.decode("", 101)) &&
                    m.get(StringDecoder.decode("", 51)) != null) {
                    contentValues.put(
                        StringDecoder.decode("", 6),
                        m.get(StringDecoder.decode("", 4)).toString());
                }

                if (m.containsKey(StringDecoder.decode("", 62)) &&
                    m.get(StringDecoder.decode("", 5)) != null) {
                    contentValues.put(
                        StringDecoder.decode("", 25),
                        m.get(StringDecoder.decode("", 5)).toString());
                }

                if (m.containsKey(StringDecoder.decode("", 4)) &&
                    m.get(StringDecoder.decode("", 3339)) != null) {
                    contentValues.put(
                        StringDecoder.decode("", 5),
                        m.get(StringDecoder.decode("", 166)).toString());
                }

                // Per-row build time in epoch milliseconds, stored as a Long.
                contentValues.put(
                        StringDecoder.decode("", 5),
                        new Date().getTime()
                );

                // Only non-null Map elements reach this point, so cv can end up empty even for a
                // non-empty list.
                cv.add(contentValues);
            }

            // Called even when every element was skipped, in which case a zero-length array is
            // passed.
            c.getContentResolver().bulkInsert(
                    MessageProvider.CONTENT_URI, cv.toArray(
                            new ContentValues[cv.size()]
                    )
            );
        }
    }

    /**
     * Entry point for background execution; it forwards to syncMessages and converts the caught
     * exception type into a null result.
     */
    @Override
    public Object doInBackground(Object[] os) {
        try {
            // The runtime array must really be a Context[]; a plain Object[] holding contexts
            // still fails this cast with ClassCastException, which is not caught here.
            return syncMessages((Context[]) os);
        } catch (MessageListOperation$NullPointerException e) {
            // Gives the same null result that syncMessages itself returns for this exception.
            return null;
        }
    }

}
