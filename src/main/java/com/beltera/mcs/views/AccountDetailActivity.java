/*
 * Lists the accounts whose IDs arrive in the launching intent. setupContent collects the IDs,
 * inflates the list screen and starts loader 0. onCreateLoader turns the IDs into a parameterised
 * query against AccountProvider. onCursorLoaded rebuilds the rows from the cursor, masking account
 * numbers, and toggles the empty-state text. accountIds must be set in setupContent before the
 * loader is created, because onCreateLoader reads it.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.AccountProvider;

import java.util.ArrayList;
import java.util.Collections;

public class AccountDetailActivity extends BaseActivity {

    static final String COLUMN_ID = StringLookup.decode(5, "");
    static final String COLUMN_NUMBER = StringLookup.decode(3, "");
    static final String COLUMN_TYPE = StringLookup.decode(2279, "");

    private ArrayList<String> accountIds;

    @Override
    public void setupContent() {
        handlePushIntent(getIntent());
        // Two extra keys are tried in order, and when neither is present an empty list keeps the
        // later size and toArray calls from hitting null.
        accountIds = getIntent().getStringArrayListExtra(StringLookup.lookup(275, ""));
        if (accountIds == null) {
            accountIds = getIntent().getStringArrayListExtra(StringLookup.decode(6, ""));
        }
        if (accountIds == null) {
            accountIds = new ArrayList<>();
        }
        replaceContent(getLayoutInflater().inflate(R.layout.activity_list_screen, null));
        configureTitleBar(true, false, true, getString(R.string.app_account_detail_title_text));
        ((TextView) findViewById(R.id.screen_list_empty)).setText(R.string.account_detail_empty_text);
        initLoaders(new int[]{0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // One placeholder per ID, with the IDs passed as selection arguments rather than pasted
        // into the SQL. Example: three IDs give "<id column> IN (?,?,?)".
        String selection = COLUMN_ID + " IN (" + TextUtils.join(",", Collections.nCopies(accountIds.size(), "?")) + ")";
        return new CursorLoader(this, AccountProvider.CONTENT_URI, null, selection,
                accountIds.toArray(new String[0]), null);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        ViewGroup list = findViewById(R.id.screen_list);
        // Clearing first stops a reloaded cursor from adding rows on top of the old ones.
        list.removeAllViews();
        while (data != null && data.moveToNext()) {
            View row = getLayoutInflater().inflate(R.layout.row_account_summary, list, false);
            ((TextView) row.findViewById(R.id.txtAccountState)).setText(data.getString(data.getColumnIndex(COLUMN_TYPE)));
            String number = data.getString(data.getColumnIndex(COLUMN_NUMBER));
            // Only the last four characters are kept, so "12345678" becomes "****5678". Numbers of
            // four or fewer characters are shown as they are, and null stays null.
            if (number != null && number.length() > 4) {
                number = "****" + number.substring(number.length() - 4);
            }
            ((TextView) row.findViewById(R.id.txtAccountTypeNumber)).setText(number);
            list.addView(row);
        }
        // The empty-state text is shown only when the cursor produced no rows, including a null
        // cursor.
        findViewById(R.id.screen_list_empty).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
