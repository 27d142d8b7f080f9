/*
 * Shows one merchant's details. It reads a merchant id from the first of several possible intent
 * extras, scans every MyMerchantProvider row for a matching id, and fills the name,
 * last-transaction and schedule views from the match. When no row matches, only the label and a
 * name taken straight from an extra are shown. fromCursor is static and turns rows queried with
 * CardOnFilePagerAdapter.PROJECTION into COFMerchant objects, parsing JSON columns with Gson.
 */
package com.beltera.mcs.views.cardonfile;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.MyMerchantProvider;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.cardonfile.model.COFMerchant;
import com.beltera.mcs.views.cardonfile.model.COFRecurringEntry;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class COFMerchantDetailsActivity extends BaseActivity {

    /**
     * firstExtra tries these keys in order, and the first key holding a non-null string extra
     * supplies the merchant id.
     */
    private static final String[] MERCHANT_ID_KEYS = {StringDecoder.decode("", -37), KeyDecoder.decode(236, ""),
            KeyDecoder.decode(-12, ""), StringDecoder.decode("", 5), StringDecoder.decode(-28, ""), StringLookup.decode(4, "")};
    private static final String[] LABEL_KEYS = {StringDecoder.decode("", 159), KeyDecoder.decode(174, ""),
            StringDecoder.decode("", -71), StringDecoder.decode(6, "")};

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.activity_cof_merchant_details, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.app_card_on_file_merchant_details_title));
        String merchantId = firstExtra(MERCHANT_ID_KEYS);
        COFMerchant merchant = null;
        // No selection is passed, so the whole table is read and the match is made in memory.
        Cursor cursor = getContentResolver().query(MyMerchantProvider.CONTENT_URI, CardOnFilePagerAdapter.PROJECTION, null, null, null);
        if (cursor != null) {
            // Stops at the first row whose id equals the extra. A null merchant id never matches,
            // since equals is called on the row's non-null id.
            while (merchant == null && cursor.moveToNext()) {
                COFMerchant row = fromCursor(cursor);
                if (row.getId() != null && row.getId().equals(merchantId)) {
                    merchant = row;
                }
            }
            cursor.close();
        }
        ((TextView) content.findViewById(R.id.cof_merchant_label)).setText(firstExtra(LABEL_KEYS));
        // With no match, the name comes from another extra and the remaining views keep their
        // layout text.
        if (merchant == null) {
            ((TextView) content.findViewById(R.id.cof_merchant_name)).setText(getIntent().getStringExtra(StringLookup.decode(6, "")));
            return;
        }
        ((TextView) content.findViewById(R.id.cof_merchant_name)).setText(merchant.getName());
        // Currency, amount, formatted date and status are joined with two spaces, and the ends are
        // trimmed. A null currency becomes an empty first part, and trim then drops the leading
        // gap.
        COFMerchant.Transaction last = merchant.getLastTransaction();
        if (last != null) {
            ((TextView) content.findViewById(R.id.cof_merchant_last_transaction)).setText(
                    TextUtils.join("  ", new Object[]{merchant.getCurrency() != null ? merchant.getCurrency() : "",
                            last.getAmount(), DateFormat.getDateInstance().format(new Date(last.getTimestamp())), last.getStatus()}).trim());
        }
        // The schedule date is shown only when both the schedule and its timestamp are present.
        if (merchant.getSchedule() != null && merchant.getSchedule().getTimestamp() != null) {
            ((TextView) content.findViewById(R.id.cof_merchant_schedule)).setText(
                    DateFormat.getDateInstance().format(new Date(merchant.getSchedule().getTimestamp())));
        }
    }

    /**
     * Returns null when none of the keys has a string extra.
     */
    private String firstExtra(String[] keys) {
        for (String key : keys) {
            String value = getIntent().getStringExtra(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** The indexes are places in CardOnFilePagerAdapter.PROJECTION. */
    public static COFMerchant fromCursor(Cursor cursor) {
        // Columns 2 and 10 are not read here. Every read goes through text or flag, so a shorter
        // projection or a NULL cell gives null instead of an exception.
        Gson gson = new Gson();
        COFMerchant merchant = new COFMerchant();
        merchant.setId(text(cursor, 0));
        merchant.setName(text(cursor, 1));
        merchant.setCurrency(text(cursor, 3));
        merchant.setLogoUrl(text(cursor, 4));
        merchant.setConfirmed(flag(cursor, 5));
        merchant.setPending(flag(cursor, 6));
        merchant.setActive(flag(cursor, 7));
        merchant.setVisible(flag(cursor, 8));
        String transaction = text(cursor, 9);
        // JSON columns are parsed only when they are non-empty, so empty text leaves the
        // transaction, schedule or recurring list unset.
        if (!TextUtils.isEmpty(transaction)) {
            merchant.setTransaction(gson.fromJson(transaction, COFMerchant.Transaction.class));
        }
        String schedule = text(cursor, 11);
        if (!TextUtils.isEmpty(schedule)) {
            merchant.setSchedule(gson.fromJson(schedule, COFMerchant.Schedule.class));
        }
        String recurring = text(cursor, 12);
        if (!TextUtils.isEmpty(recurring)) {
            // The anonymous TypeToken subclass carries the generic List<COFRecurringEntry> type,
            // so Gson builds entries of that class instead of plain maps.
            List<COFRecurringEntry> entries = gson.fromJson(recurring, new TypeToken<List<COFRecurringEntry>>() {
            }.getType());
            merchant.setRecurringEntries(entries);
        }
        return merchant;
    }

    private static String text(Cursor cursor, int index) {
        // Returns null for an index past the last column or for a NULL cell. For example, index 12
        // on a 10-column cursor gives null.
        return index >= cursor.getColumnCount() || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Boolean flag(Cursor cursor, int index) {
        // Three states: null when the column is absent or NULL, true only for the integer 1, and
        // false for any other value such as 0 or 2.
        return index >= cursor.getColumnCount() || cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }
}
