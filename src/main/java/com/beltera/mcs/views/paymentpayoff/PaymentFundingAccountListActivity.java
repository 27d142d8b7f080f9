package com.beltera.mcs.views.paymentpayoff;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.adapters.FundingAccountsAdapter;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.views.BaseActivity;

/**
 * Lists the accounts that the card's payments can be drawn from; the caller hands over the card's reference id.
 */
public class PaymentFundingAccountListActivity extends BaseActivity {

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_funding_accounts_title_text));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        FundingAccountsAdapter adapter = new FundingAccountsAdapter(this, (view, account) -> finish());
        adapter.setAccounts(FundingAccountModel.getInstance().getFundingAccountList());
        list.setAdapter(adapter);
        replaceContent(list);
    }
}
