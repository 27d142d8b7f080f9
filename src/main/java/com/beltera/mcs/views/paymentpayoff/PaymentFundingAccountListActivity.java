/*
 * Lists the funding accounts for one card and returns the one the user picks. setupContent reads
 * the card reference, shows the accounts already cached in the FundingAccountModel singleton, then
 * asks PaymentController for a fresh list. onData replaces both the cache and the adapter's list
 * with the response. Choosing an account stores its ID in the same singleton and finishes with
 * RESULT_OK and no data, so the caller reads the choice from the singleton.
 */
package com.beltera.mcs.views.paymentpayoff;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.adapters.FundingAccountsAdapter;
import com.beltera.mcs.controller.PaymentController;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.views.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentFundingAccountListActivity extends BaseActivity {

    private FundingAccountsAdapter adapter;
    private String cardReferenceId;

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_funding_accounts_title_text));
        // Two extra keys are tried in turn; the second is read only when the first gives null.
        cardReferenceId = getIntent().getStringExtra(StringDecoder.decode("", 77));
        if (cardReferenceId == null) {
            cardReferenceId = getIntent().getStringExtra(StringLookup.lookup(10, ""));
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FundingAccountsAdapter(this, (view, account) -> onAccountChosen((FundingAccountModel) account));
        // Seeding from the cache shows earlier results while the request is in flight.
        adapter.setAccounts(FundingAccountModel.getInstance().getFundingAccountList());
        list.setAdapter(adapter);
        replaceContent(list);
        requestAccounts();
    }

    private void requestAccounts() {
        // An existing controller is reused; one is built only on the first request.
        if (controller == null) {
            controller = new PaymentController(this, this);
        }
        Map<String, Object> params = new java.util.HashMap<>();
        params.put(StringDecoder.decode("", 1155), cardReferenceId);
        controller.handleAction(StringDecoder.decode("", 89), params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        Map<String, Object> profile = extractNestedMap(data);
        if (profile == null) {
            return;
        }
        Gson gson = new Gson();
        List<FundingAccountModel> accounts = new ArrayList<>();
        // Every list value in the response map is scanned, and each map entry in it becomes a
        // FundingAccountModel through a Gson JSON tree; entries of other types are skipped.
        for (Object value : profile.values()) {
            if (value instanceof List) {
                for (Object entry : (List<?>) value) {
                    if (entry instanceof Map) {
                        accounts.add(gson.fromJson(gson.toJsonTree(entry), FundingAccountModel.class));
                    }
                }
            }
        }
        FundingAccountModel.getInstance().setFundingAccountList(accounts);
        adapter.setAccounts(accounts);
        adapter.notifyDataSetChanged();
    }

    private void onAccountChosen(FundingAccountModel account) {
        FundingAccountModel.getInstance().setFundingAccountId(account.getFundingAccountId());
        setResult(RESULT_OK);
        finish();
    }
}
