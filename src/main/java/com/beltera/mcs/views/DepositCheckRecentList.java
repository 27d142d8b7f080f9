/*
 * Lists recent check deposits fetched through ResponseController2, one text row per deposit. The
 * action button starts DepositCheckCaptureHome, and an OK result from it fetches the list again.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.ResponseController2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DepositCheckRecentList extends BaseActivity {

    static final int REQUEST_DEPOSIT = 1;

    /**
     * The adapter uses this same list object, so onData changes it in place instead of assigning a
     * new list.
     */
    private final List<String> deposits = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.deposit_check_title));
        actionButton.setText(R.string.new_deposit_check_title);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> getDcsHelper().launch(new Intent(this, DepositCheckCaptureHome.class),
                REQUEST_DEPOSIT, this));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deposits);
        list.setAdapter(adapter);
        replaceContent(list);
        requestDeposits();
    }

    private void requestDeposits() {
        // The controller is created on first use and reused by later requests.
        if (controller == null) {
            controller = new ResponseController2(this, this);
        }
        controller.handleAction(StringDecoder.decode("", 329), null);
    }

    @Override
    public void onData(Map<String, Object> data) {
        // A null response, or one without a list under this key, leaves the rows as they were.
        Object values = data == null ? null : data.get(StringDecoder.a("", 3));
        if (!(values instanceof List)) {
            return;
        }
        deposits.clear();
        for (Object entry : (List<?>) values) {
            if (entry instanceof Map) {
                // Each deposit map becomes one row of its values joined by two spaces, in the
                // map's iteration order. List items that are not maps are skipped.
                deposits.add(TextUtils.join("  ", ((Map<?, ?>) entry).values()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEPOSIT && resultCode == RESULT_OK) {
            requestDeposits();
        }
    }
}
