package com.beltera.mcs.views;

import com.beltera.mcs.R;

/** The screen that searches the transactions of an account; shows what it was handed. */
public class TransactionSearchActivity extends SimpleScreenActivity {

    /** An account that the search can be limited to, shown by its name. */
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

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_transaction_search_title), getExtrasText());
    }
}
