/*
 * Lists stored messages from MessageProvider and asks MessageController to refresh them each time
 * the screen resumes. Loader 0 queries every message row, and each delivered cursor rebuilds the
 * list, URL-decoding the body and starting an image load with a shimmer placeholder for rows that
 * carry an image address. The empty-state text shows only when no row was added.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.MessageController;
import com.beltera.mcs.database.MessageProvider;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MessagesActivity extends BaseActivity {

    /**
     * Column names are resolved once, when the class loads, through StringLookup, and column()
     * reads each row by them.
     */
    static final String COLUMN_TITLE = StringLookup.lookup(28, "");
    static final String COLUMN_TEXT = StringLookup.lookup(441, "");
    static final String COLUMN_DATE = StringLookup.lookup(52, "");
    static final String COLUMN_IMAGE = StringLookup.lookup(199, "");

    private final MessageImageBinder imageBinder = new MessageImageBinder();

    @Override
    public void setupContent() {
        replaceContent(getLayoutInflater().inflate(R.layout.activity_list_screen, null));
        configureTitleBar(true, false, true, getString(R.string.messages_title));
        ((TextView) findViewById(R.id.screen_list_empty)).setText(R.string.messages_empty_text);
        initLoaders(new int[]{0});
    }

    @Override
    public void onResumeContent() {
        // The card reference comes from the first of two extra keys that holds a value; with
        // neither, the request goes out with no card parameter.
        String cardRefId = getIntent().getStringExtra(StringLookup.lookup(16, ""));
        if (cardRefId == null) {
            cardRefId = getIntent().getStringExtra(StringDecoder.decode("", 3));
        }
        Map<String, Object> params = new HashMap<>();
        if (cardRefId != null) {
            params.put(StringLookup.decode(301, ""), cardRefId);
        }
        // A new controller is made on every resume, so each return to the screen sends a fresh
        // request.
        controller = new MessageController(this, this);
        controller.handleAction(StringDecoder.decode("", 134), params);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, MessageProvider.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        ViewGroup list = findViewById(R.id.screen_list);
        // Each load rebuilds the list from scratch, so clearing first keeps rows from a previous
        // cursor from piling up.
        list.removeAllViews();
        while (data != null && data.moveToNext()) {
            View row = getLayoutInflater().inflate(R.layout.item_message, list, false);
            ((TextView) row.findViewById(R.id.message_title)).setText(column(data, COLUMN_TITLE));
            String text = column(data, COLUMN_TEXT);
            try {
                // URLDecoder also turns plus signs into spaces, so a stored "Hi+there%21" shows as
                // "Hi there!".
                text = text == null ? null : URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                // shown as stored
            }
            ((TextView) row.findViewById(R.id.message_text)).setText(text);
            ((TextView) row.findViewById(R.id.message_date)).setText(column(data, COLUMN_DATE));
            String image = column(data, COLUMN_IMAGE);
            ShimmerFrameLayout shimmer = row.findViewById(R.id.message_shimmer);
            // Rows without an image hide the shimmer and start no load.
            shimmer.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(image)) {
                imageBinder.bind(image, row.findViewById(R.id.message_image), shimmer);
            }
            list.addView(row);
        }
        findViewById(R.id.screen_list_empty).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null rather than failing when the cursor lacks the column, since getColumnIndex
     * gives -1 for an unknown name.
     */
    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index < 0 ? null : cursor.getString(index);
    }

    public static class MessageImageBinder {
        public void bind(String url, ImageView imageView, ShimmerFrameLayout shimmerLayout) {
            // The shimmer starts before the request; ImageLoadCallback receives this binder, the
            // view and the shimmer, and Picasso calls it when the load succeeds or fails.
            shimmerLayout.startShimmer();
            ImageLoaderProvider.getInstance().getPicasso().load(url)
                    .into(imageView, new ImageLoadCallback(this, imageView, shimmerLayout));
        }
    }
}
