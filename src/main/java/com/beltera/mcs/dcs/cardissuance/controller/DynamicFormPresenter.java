/*
 * Drives the dynamic card form screen: it asks DynamicFormInteractor for a form, shows it in the
 * view, then turns the user's filled-in fields into paged ApplicationForm objects and submits
 * them. Both requests are asynchronous. The interactor reports back through the
 * DynamicFormListener callbacks on this presenter, which toggle the view's progress indicator and
 * show content, messages or errors. Before a submission is sent, the recognised fields are also
 * copied into a RequestCardFormData kept by the DcsManager singleton.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DynamicFormInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.DynamicFormListener;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DynamicFormView;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;
import com.beltera.mcs.dcs.cardissuance.views.model.DateOfBirth;
import com.beltera.mcs.dcs.cardissuance.views.model.Form;
import com.beltera.mcs.logger.AppLogger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicFormPresenter extends BasePresenter implements DynamicFormListener {
    //region Properties
    private DynamicFormView view;
    private DynamicFormInteractor interactor;
    //endregion

    //region Constructor
    public DynamicFormPresenter(Activity activity, DynamicFormView view) {
        super(activity);
        this.view = view;
        this.interactor = new DynamicFormInteractor();
    }
    //endregion

    //region Public Methods
    public void loadForm(String notebookId) {
        // Progress is shown before the asynchronous load and is hidden again in
        // onDynamicFormLoaded or onDynamicFormError.
        view.showProgress(activity);
        interactor.loadDynamicForm(activity, notebookId, this);
    }

    public void buildApplicationForms(Map<Integer, DynamicFormResponse.InputField> allInputFields,
                                      Map<Integer, Integer> pageIndexes, Map<Integer, String> pageTitles) {
        view.showProgress(activity);
        // Card data is stored in DcsManager before the ApplicationForm list is built and
        // submitted, so it is saved even if the submission later fails.
        saveCardFormData(allInputFields);
        //Put all the collected data into ApplicationForm objects and submit it to the server
        List<ApplicationForm> formList = new ArrayList<>();

        //Create ApplicationForm objects and insert them using the page key as index
        //to maintain the proper order
        for (Map.Entry<Integer,String> pageTitle : pageTitles.entrySet()) {
            // Page keys must run 0, 1, 2 and so on in the map's iteration order, because List.add
            // at an index greater than the current size throws IndexOutOfBoundsException; for
            // example, keys 0, 1, 2 give a list of three pages.
            if (pageTitle != null) {
                ApplicationForm newForm = new ApplicationForm();
                newForm.setPageTitle("");
                formList.add(pageTitle.getKey(), newForm);
            }
        }

        for (Map.Entry<Integer,DynamicFormResponse.InputField> inputField : allInputFields.entrySet()) {
            if(inputField != null) {
                int key = inputField.getKey();
                //Form id is set to the key of the inputField in its collection
                Form formElement = new Form();
                // Each field becomes a Form whose id is its map key. Fields with no entry in
                // pageIndexes are dropped, and a page index must be below the number of pages or
                // the list lookup throws.
                formElement.setId(key);
                formElement.setMetaKey(allInputFields.get(key).getMetaKey());
                formElement.setMetaValue(allInputFields.get(key).getMetaValue());
                //Get the index of the page the field appears on
                if (pageIndexes.get(key) != null) {
                    //Get the ApplicationForm using the page index and add the Form object to its internal collection
                    if (formList.get(pageIndexes.get(key)) != null)
                        formList.get(pageIndexes.get(key)).addForm(formElement);
                }
            }
        }

        //After the process has finished, send the data to the server
        interactor.submitApplicationForms(activity, formList, this);
    }

    /**
     * Builds one RequestCardFormData by comparing each field's metaKey, ignoring case, against
     * looked-up key names. Keys that match nothing leave the data unchanged. When two fields share
     * a key, the one iterated later overwrites the earlier value.
     */
    private void saveCardFormData(Map<Integer, DynamicFormResponse.InputField> allInputFields) {
        DcsManager manager = DcsManager.getInstance();
        RequestCardFormData cardFormData = new RequestCardFormData();
        for (Map.Entry<Integer,DynamicFormResponse.InputField> inputField : allInputFields.entrySet()) {
             if (inputField != null) {
                int key = inputField.getKey();
                String metaKey = allInputFields.get(key).getMetaKey();
                String metaValue = allInputFields.get(key).getMetaValue();

                // Branches are tested in order and only the first matching key name is applied to
                // a field.
                if (StringLookup.lookup(5, "").equalsIgnoreCase(metaKey))
                    cardFormData.setFirstName(metaValue);
                else if (StringLookup.lookup(1953, "").equalsIgnoreCase(metaKey))
                    cardFormData.setLastName(metaValue);
                else if (StringLookup.lookup(85, "").equalsIgnoreCase(metaKey))
                    cardFormData.setCity(metaValue);
                else if (StringLookup.lookup(10, "").equalsIgnoreCase(metaKey))
                    cardFormData.setState(metaValue);
                else if (StringLookup.lookup(4, "").equalsIgnoreCase(metaKey)) {
                    // Setting address1 always blanks address2, so the second address line is never
                    // taken from the form.
                    cardFormData.setAddress1(metaValue);
                    cardFormData.setAddress2("");
                } else if (StringLookup.lookup(33,  "")
                        .equalsIgnoreCase(metaKey)) {
                    // An empty date of birth is skipped, leaving the year, month, day and dob
                    // fields unset.
                    if (!TextUtils.isEmpty(metaValue)) {
                        try {
                            DateOfBirth dobVal = CardIssuanceRequestBuilder.parseDateOfBirth(metaValue);
                            cardFormData.setYyyy(dobVal.getYear());
                            cardFormData.setMm(dobVal.getMonth());
                            cardFormData.setDd(dobVal.getDay());

                            // dob is the month, day and year joined in that order with no
                            // separator between them.
                            cardFormData.setDob(cardFormData.getMm() + "" + cardFormData.getDd() +
                                    "" + cardFormData.getYyyy());
                        } catch (ParseException ex) {
                            // When parsing fails, the exception is thrown before any date field is
                            // set, so the failure is only logged and the submission continues.
                            AppLogger logger = new AppLogger();
                            logger.logMessage(StringLookup.lookup(903, ""), ex.getMessage());
                        }
                    }
                } else if (StringLookup.lookup(119, "").equalsIgnoreCase(metaKey))
                    cardFormData.setZip(metaValue);
                else if (StringLookup.lookup(2, "").equalsIgnoreCase(metaKey))
                    cardFormData.setSocialSecurityNumber(metaValue);
                else if (!StringLookup.lookup(1595, "").equalsIgnoreCase(metaKey)) {
                     //The result of this comparison is not used
                     StringLookup.lookup(23, "")
                             .equalsIgnoreCase(metaKey);
                 }
            }
        }

        //Save the data for later use
        manager.setRequestCardFormData(cardFormData);
    }

    @Override
    public void onDynamicFormLoaded(DynamicFormResponse result) {
        // Progress is hidden before either branch, so it is cleared whether the form is shown or
        // not.
        view.hideProgress();
        // Success needs a response status with code 0 and non-null content. Otherwise a message is
        // shown only if one can be extracted from the response, which may itself be null.
        if (result != null && result.getResponseStatus() != null &&
                result.getResponseStatus().getResponseCode() == 0 && result.getContent() != null) {
            view.showForm(result.getContent());
        } else {
            String message = ResponseMessages.extractUserMessage(result);
            if (message != null)
                view.showMessage(message);
        }
    }

    @Override
    public void onDynamicFormSubmitted(BaseDcsResponse result) {
        // hideProgress is called only on the failure branch; on success, the view's
        // showSubmitSuccess is the only call made.
        if (ResponseChecks.isSuccessful(result)) {
            view.showSubmitSuccess(result);
        } else {
            String message = ResponseMessages.extractUserMessage(result);
            if (message != null)
                 view.showMessage(message);
            view.hideProgress();
        }
    }

    @Override
    public void onDynamicFormError(ErrorType type, String message) {
        // Load errors hide progress before showing the error.
        view.hideProgress();
        view.showError(activity, type, message, false);
    }

    @Override
    public void onDynamicFormSubmitError(ErrorType type, String message) {
        // Submit errors do not call hideProgress here, unlike load errors.
        try {
            view.showError(activity, type, message, false);
        } catch (DynamicFormViewController$Exception ignored) {}
    }
    //endregion
}
