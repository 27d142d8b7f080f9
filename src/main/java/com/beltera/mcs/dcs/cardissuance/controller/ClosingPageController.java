/*
 * Loads a closing page by id. loadClosingPage asks ClosingPageInteractor to fetch the page using
 * the activity from BasePresenter, and the interactor reports back through this controller's
 * ClosingPageListener callbacks. A loaded page is passed to ClosingPageView.showClosingPage, and
 * an error is passed with its type and message to showClosingPageError.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.ClosingPageInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ClosingPageListener;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ClosingPageView;

public class ClosingPageController extends BasePresenter implements ClosingPageListener {

    private ClosingPageView view;
    private ClosingPageInteractor interactor;

    public ClosingPageController(Activity activity, ClosingPageView view) {
        super(activity);
        this.view = view;

        // The controller owns its interactor and registers itself as the listener on each request.
        this.interactor = new ClosingPageInteractor();
    }

    /**
     * Requests the closing page with the given id.
     *
     * @param pageId desired PageId to request
     */
    public void loadClosingPage(int pageId) {
        try {
            // The page is not returned here; it arrives through onClosingPageLoaded or
            // onClosingPageError.
            interactor.loadClosingPage(activity, pageId, this);
        } catch (ClosingPageViewController$Exception ex) {
        }
    }

    @Override
    public void onClosingPageLoaded(ClosingPageResponse closingPageResponse) {
        try {
            view.showClosingPage(closingPageResponse);
        } catch (ClosingPageViewController$Exception ex) {
        }
    }

    @Override
    public void onClosingPageError(ErrorType errorType, String message) {
        try {
            view.showClosingPageError(activity, errorType, message, false);
        } catch (ClosingPageViewController$Exception ex) {
        }
    }
}
