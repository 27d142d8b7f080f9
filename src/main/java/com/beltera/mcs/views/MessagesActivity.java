package com.beltera.mcs.views;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

/**
 * The inbox: the messages stored by the message sync (MessageProvider), asked anew from the server each time
 * the inbox shows; each message shows its title, text, date and image.
 */
public class MessagesActivity extends BaseActivity {

    /** The columns that MessageSyncOperation writes: title, text (URL-encoded), date, image address. */
    static final String COLUMN_TITLE = StringLookup.lookup(28, "");
    static final String COLUMN_TEXT = StringLookup.lookup(441, "");
    static final String COLUMN_DATE = StringLookup.lookup(52, "");
    static final String COLUMN_IMAGE = StringLookup.lookup(199, "");

    private MessageAdapter adapter;
    private TextView emptyView;

    @Override
    public void setupContent() {
        replaceContent(getLayoutInflater().inflate(R.layout.activity_messages, null));
        configureTitleBar(true, false, true, getString(R.string.messages_title));
        emptyView = findViewById(R.id.messages_empty);
        adapter = new MessageAdapter(this);
        ((ListView) findViewById(R.id.messages_list)).setAdapter(adapter);
        initLoaders(new int[]{0});
    }

    /** Asks the server for the messages each time the inbox shows; the sync stores them and the loader reloads. */
    @Override
    public void onResume2() {
        // the card the caller names: PushNavigator, then BaseMcsFragment's fraud alert
        String cardRefId = getIntent().getStringExtra(StringLookup.lookup(16, ""));
        if (cardRefId == null) {
            cardRefId = getIntent().getStringExtra(StringDecoder.decode("", 3));
        }
        Map<String, Object> params = new HashMap<>();
        if (cardRefId != null) {
            params.put(StringLookup.decode(301, ""), cardRefId);
        }
        controller = new MessageController(this, this);
        controller.handleAction(StringDecoder.decode("", 134), params);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, MessageProvider.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        emptyView.setVisibility(data == null || data.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index < 0 ? null : cursor.getString(index);
    }

    /** One row a message. */
    private static class MessageAdapter extends CursorAdapter {

        private final MessageImageBinder imageBinder = new MessageImageBinder();

        MessageAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return View.inflate(context, R.layout.item_message, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view.findViewById(R.id.message_title)).setText(column(cursor, COLUMN_TITLE));
            String text = column(cursor, COLUMN_TEXT);
            try {
                text = text == null ? null : URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                // shown as stored
            }
            ((TextView) view.findViewById(R.id.message_text)).setText(text);
            ((TextView) view.findViewById(R.id.message_date)).setText(column(cursor, COLUMN_DATE));
            String image = column(cursor, COLUMN_IMAGE);
            ShimmerFrameLayout shimmer = view.findViewById(R.id.message_shimmer);
            shimmer.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(image)) {
                imageBinder.bind(image, view.findViewById(R.id.message_image), shimmer);
            }
        }
    }

    /** Loads the image of a message into its view, with the shimmer running until the image arrives. */
    public static class MessageImageBinder {
        public void bind(String url, ImageView imageView, ShimmerFrameLayout shimmerLayout) {
            shimmerLayout.startShimmer();
            ImageLoaderProvider.getInstance().getPicasso().load(url)
                    .into(imageView, new ImageLoadCallback(this, imageView, shimmerLayout));
        }
    }
}
