/*
 * Presents card-product selection. A list of product ids becomes a query string,
 * CardSelectionInteractor fetches the products, and the results come back through this
 * controller's own listener callbacks, which forward each one to CardSelectionView. A successful
 * base response goes to showSelectionResult. A failed one is shown only as a user message, and
 * only when one can be extracted. Product-list errors and failures both reach the same
 * showSelectionError call, using the activity held by BasePresenter.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.CardSelectionInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ProductListListener;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.utils.QueryStringBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardSelectionView;

import java.util.List;

public class CardSelectionController extends BasePresenter implements ProductListListener {

    private CardSelectionView view;
    private CardSelectionInteractor interactor;

    public CardSelectionController(Activity activity,
                                   CardSelectionView view) {
        super(activity);
        this.view = view;
        // One interactor is created per controller and kept for its lifetime; this controller is
        // passed to it as the listener on each request, so its callbacks receive the results.
        interactor = new CardSelectionInteractor();
    }

    /**
     * Requests the product list for the given product ids.
     *
     * @param ids the list of card ids
     */
    public void fetchCardsForIds(List<Integer> ids) {
        final String decoded = StringLookup.decode(-81, "");
        // QueryStringBuilder combines the ids with a key from StringLookup; the resulting string
        // is handed to the interactor unchanged.
        final String queryParams = QueryStringBuilder.joinQueryParams(decoded, ids);
        // Nothing is returned here; the outcome arrives later through onProductListLoaded,
        // onProductListError or onProductListFailed.
        interactor.fetchProducts(activity, queryParams, this);
    }

    @Override
    public void onBaseResponse(BaseDcsResponse response) {
        if (ResponseChecks.isSuccessful(response)) {
            view.showSelectionResult(response);
        } else {
            // When the response fails the checks and no user message can be extracted (null), the
            // user is shown nothing at all.
            String message = ResponseMessages.extractUserMessage(response);
            if (message != null) {
                view.showSelectionMessage(message);
            }
        }
    }

    public void loadCardOptions(String journeyPlan) {
        try {
            interactor.loadCardOptions(activity, journeyPlan, this);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void onProductListLoaded(ProductListResponse productListResponse) {
        try {
            view.showProducts(productListResponse);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onProductListError(ErrorType errorType, String message) {
        try {
            view.showSelectionError(activity, errorType, message, false);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onProductListFailed(ErrorType errorType, String message) {
        try {
            // Failures are handled exactly like errors, with the same view call and the same false
            // flag.
            view.showSelectionError(activity, errorType, message, false);
        } catch (CardSelectionViewController$ArrayOutOfBoundsException ex) {
        }
    }
}
