/*
 * A search form that returns its query to the calling activity through setResult. The intent may
 * supply one card, which becomes the only choice in the account spinner and is labelled with its
 * card number when one was given. On tapping search, the trimmed text and the selected account's
 * id are put into the result intent and the screen finishes.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.adapters.TransactionSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransactionSearchActivity extends BaseActivity {

    public static final String EXTRA_SEARCH_TEXT = "searchText";
    public static final String EXTRA_ACCOUNT_ID = "accountId";

    /**
     * One spinner choice. toString returns the display name rather than the id, and getId supplies
     * the value placed in the result.
     */
    public static class AccountOption {
        private final String id;
        private final String name;

        public AccountOption(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final List<AccountOption> accounts = new ArrayList<>();

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.activity_transaction_search, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.app_transaction_search_title));
        String cardId = getIntent().getStringExtra(StringDecoder.decode("", 6));
        String cardNumber = getIntent().getStringExtra(StringDecoder.decode("", 44));
        // Without a card id the list stays empty, and the result then carries no account id.
        if (cardId != null) {
            // Falls back to showing the id itself when no card number was passed.
            accounts.add(new AccountOption(cardId, cardNumber != null ? cardNumber : cardId));
        }
        Spinner accountView = content.findViewById(R.id.search_account);
        accountView.setAdapter(new TransactionSpinnerAdapter(this, getLayoutInflater(),
                android.R.layout.simple_spinner_dropdown_item, accounts));
        EditText textView = content.findViewById(R.id.search_text);
        content.findViewById(R.id.search_button).setOnClickListener(v -> {
            String text = textView.getText().toString().trim();
            // Blank or whitespace-only input keeps the screen open and returns nothing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Intent result = new Intent().putExtra(EXTRA_SEARCH_TEXT, text);
            int position = accountView.getSelectedItemPosition();
            // The selected position can be -1 when the spinner has no selection, and the bounds
            // check skips the account id in that case as well as for an empty list.
            if (position >= 0 && position < accounts.size()) {
                result.putExtra(EXTRA_ACCOUNT_ID, accounts.get(position).getId());
            }
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
