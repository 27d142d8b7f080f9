/*
 * Lists the users a card is shared with, read from CardsSharedUserProvider through loader 0 and
 * filtered by the card id passed in the intent. Each delivered cursor rebuilds the list as one
 * simple text row per user name, and the empty-state text shows when no row was added.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.CardsSharedUserProvider;

public class ShareCardUsersListActivity extends BaseActivity {

    static final String COLUMN_CARD_ID = StringLookup.decode(-21, "");
    static final String COLUMN_NAME = StringLookup.decode(-8, "");

    private String cardId;

    @Override
    public void setupContent() {
        cardId = getIntent().getStringExtra(StringLookup.decode(-45, ""));
        replaceContent(getLayoutInflater().inflate(R.layout.activity_list_screen, null));
        configureTitleBar(true, false, true, getString(R.string.app_cards_sharedCardUsers_text));
        ((TextView) findViewById(R.id.screen_list_empty)).setText(R.string.shared_users_empty_text);
        initLoaders(new int[]{0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The card id is bound as a selection argument rather than joined into the where clause.
        return new CursorLoader(this, CardsSharedUserProvider.CONTENT_URI, null, COLUMN_CARD_ID + " = ?",
                new String[]{cardId}, null);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        ViewGroup list = findViewById(R.id.screen_list);
        list.removeAllViews();
        if (data != null) {
            // Rewinding matters because a cursor delivered again after an earlier pass would sit
            // past its last row, so moveToNext would return false and leave the list empty.
            data.moveToPosition(-1);
        }
        while (data != null && data.moveToNext()) {
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
            row.setText(data.getString(data.getColumnIndex(COLUMN_NAME)));
            list.addView(row);
        }
        findViewById(R.id.screen_list_empty).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
