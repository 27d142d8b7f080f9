/*
 * Handles navigation clicks from workflow views; only the manage-funding-account type acts. That
 * type opens the payment funding account list for the state model's card reference id. It follows
 * the same steps as LinkActionHandler's funding path, but takes its keys from StringDecoder
 * instead of StringLookup.
 */
package com.beltera.mcs.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;
import com.beltera.mcs.dynamicworkflow.views.core.BaseCardWorkFlowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.NavigationClickListener;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;

public class NavigationActionHandler implements NavigationClickListener {
    private BaseCardWorkFlowActivity host;
    private StateModel stateModel;

    public NavigationActionHandler(BaseCardWorkFlowActivity host,
                                   StateModel stateModel) {
        this.host = host;
        this.stateModel = stateModel;
    }

    @Override
    public void onNavigationClicked(View view,
                                    NavigationType navigationType,
                                    Bundle bundle) {
        // Other navigation types are ignored; view and bundle are not read.
        if (navigationType ==
                NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT) {
            this.openFundingAccountList();
        }
    }

    private void openFundingAccountList() {
        Intent intent = new Intent(this.host,
                PaymentFundingAccountListActivity.class);

        // Without a stateModel and card reference id, the intent is built but never started.
        if ((this.stateModel != null) &&
                (this.stateModel.getCardReferenceId() != null)) {

            String cardReferenceId = Integer.parseInt("") != 0 ?
                    null : this.stateModel.getCardReferenceId();

            intent.putExtra(StringDecoder.decode("", 77),
                    cardReferenceId);

            // Sets state on the shared PaymentProfileModel singleton before the list activity
            // starts.
            PaymentProfileModel.getInstance()
                    .isNavigateToPaymentPay(StringDecoder.decode("", 98));


            this.host.startActivity(intent);
        }
    }

}
