package com.beltera.mcs.views.cardonfile;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;
import com.beltera.mcs.views.cardonfile.model.COFMerchant;
import com.beltera.mcs.views.cardonfile.model.COFRecurringEntry;

import java.util.List;

/** The screen of one card-on-file merchant. */
public class COFMerchantDetailsActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_card_on_file_merchant_details_title), getExtrasText());
    }

    /** The merchant of the cursor's row of the merchant table; the schedule and transactions are stored as JSON. */
    public static COFMerchant fromCursor(Cursor cursor) {
        Gson gson = new Gson();
        COFMerchant merchant = new COFMerchant();
        merchant.setId(text(cursor, "merchantId"));
        merchant.setName(text(cursor, "merchantName"));
        merchant.setCurrency(text(cursor, "currency"));
        merchant.setLogoUrl(text(cursor, "logoUrl"));
        merchant.setConfirmed(flag(cursor, "confirmed"));
        merchant.setPending(flag(cursor, "pending"));
        merchant.setActive(flag(cursor, "active"));
        merchant.setVisible(flag(cursor, "visible"));
        String transaction = text(cursor, "lastTransaction");
        if (!TextUtils.isEmpty(transaction)) {
            merchant.setTransaction(gson.fromJson(transaction, COFMerchant.Transaction.class));
        }
        String schedule = text(cursor, "schedule");
        if (!TextUtils.isEmpty(schedule)) {
            merchant.setSchedule(gson.fromJson(schedule, COFMerchant.Schedule.class));
        }
        String recurring = text(cursor, "recurringEntries");
        if (!TextUtils.isEmpty(recurring)) {
            List<COFRecurringEntry> entries = gson.fromJson(recurring, new TypeToken<List<COFRecurringEntry>>() {
            }.getType());
            merchant.setRecurringEntries(entries);
        }
        return merchant;
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Boolean flag(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }
}
