/*
 * Shows a review page for a card payment built from the current workflow state, and sends that
 * state on when the user confirms. onCreate creates the widget builder and workflow handler, binds
 * the section containers and buttons, and then renders the state. Rendering turns each state
 * parameter into a widget and places it in the container for its key. It also keeps every widget
 * in sectionList, and onStop uses that list to clear the widgets' values. stateModel,
 * workFlowHelper, paymentPayoffHelper and currencySymbol are not declared here, so they come from
 * the base class and are shared with it.
 */
package com.beltera.mcs.views.paymentpayoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseCardWorkFlowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormLayoutModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.interfaces.BiConsumer2;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffHelper;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffView;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffWorkflowHandler;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PaymentPayoffReviewActivity extends BaseCardWorkFlowActivity implements PaymentPayoffView,
        BiConsumer2 {

    /**
     * Each container holds the widgets of one section of the review page. renderPage fills
     * iconContainer and titleContainer, and addWidgetToSection fills the rest.
     */
    private LinearLayout iconContainer, titleContainer, fiNameContainer, accountMaskContainer, cardContainer, accountContainer;
    private LinearLayout payoffTypeContainer, frequencyContainer, startDateContainer, noteContainer, infoLabelContainer, hyperlinkContainer;
    /**
     * Replaced on every renderPage call, so it only holds the widgets of the most recent render.
     */
    private FormLayoutModel sectionList;
    /**
     * setupButtons gives this button its default label, and renderPage may relabel it. The button
     * therefore has to be bound before the page is rendered.
     */
    private Button payButton;
    /**
     * Set by loadCardSummary, which also copies its currency symbol into the shared currencySymbol
     * field.
     */
    CardSummaryModel cardSummary;

    /**
     * Looks up the parameter's key as a StateParameterName and adds the widget's view to the
     * container for that key. The widget is dropped if the key is unknown, if the widget is null,
     * or if the key has no case. Some containers take several keys: both date keys go to
     * startDateContainer, and both disclosure keys go to hyperlinkContainer.
     */
    private void addWidgetToSection(FormWidget formWidget, StateParameterModel param) {
        try {
            StateParameterName reviewType = StateParameterName.get(param.getStateParamKey());
            if(null == reviewType)
                return;

            if(null != formWidget) {
                switch (reviewType) {
                    case FUNDING_ACCOUNT_ID:
                        accountContainer.addView(formWidget.getView());
                        break;
                    case PAYMENT_FREQUENCY:
                        frequencyContainer.addView(formWidget.getView());
                        break;
                    case DATE_OF_MAKE_PAYMENT:
                    case AUTO_PAY_START_DATE:
                        startDateContainer.addView(formWidget.getView());
                        break;
                    case PAYMENT_AMOUNT_TYPE:
                    case OTPIONAL_AMOUNT:
                        // Only the first of these two keys whose widget has a view is added,
                        // because the container must still be empty at that point.
                        if (null != formWidget.getView() && payoffTypeContainer.getChildCount() <= 0) {
                            if (Integer.parseInt("") == 0) {
                                payoffTypeContainer.removeAllViews();
                            }
                            payoffTypeContainer.addView(formWidget.getView());
                        }
                        break;
                    case FIXED_AMOUNT:
                        // A fixed amount is shown only if its widget's view is currently VISIBLE.
                        // Unlike the two keys above, it does not require the container to be
                        // empty.
                        if (null != formWidget.getView() && formWidget.getView().getVisibility() == View.VISIBLE) {
                            if (Integer.parseInt("") == 0) {
                                payoffTypeContainer.removeAllViews();
                            }
                            payoffTypeContainer.addView(formWidget.getView());
                        }
                        break;
                    case AUTO_PAY_DISCLOSURE:
                    case HYBRID_PAYMENT_DISCLOSURE:
                        hyperlinkContainer.addView(formWidget.getView());
                        break;
                    case PAYMENT_DISCLOSURE_INFO_LABEL:
                        infoLabelContainer.addView(formWidget.getView());
                        break;
                    case PAYMENT_MEMO:
                        noteContainer.addView(formWidget.getView());
                        break;
                    case CARD_MASKED_ID:
                        cardContainer.addView(formWidget.getView());
                        break;
                    case FUNDING_ACC_TYPE:
                        accountMaskContainer.addView(formWidget.getView());
                        break;
                    case FUNDING_ACC_FI_NAME:
                        fiNameContainer.addView(formWidget.getView());
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Always starts from a new FormLayoutModel, so a null state leaves sectionList empty. The page
     * reference chooses one of two headers. If it matches neither, the icon and title are left out
     * and the button keeps the label from setupButtons.
     */
    private void renderPage(StateModel stateModel) {

        sectionList = new FormLayoutModel();
        if (stateModel != null ) {
            // This header variant relabels the button to schedule and uses the auto pay icon.
            if (stateModel.getPageReference() != null && stateModel.getPageReference().contains(StringDecoder.decode(Integer.parseInt("")==0? "": null,771/ 127))) {
                payButton.setText(R.string.app_text_button_schedule);
                iconContainer.addView(workFlowHelper.createWidget(PaymentPayoffHelper.createStateParameter(StateParameterType.ICON.getType(), StateParameterName.PAYMENT_AUTO_PAY_ICON.getName(), null, null)).getView());
                titleContainer.addView(workFlowHelper.createWidget(PaymentPayoffHelper.createStateParameter(StateParameterType.BOLD_LABEL.getType(), StringDecoder.decode(Integer.parseInt("")==0? "": null,-18+4),Integer.parseInt("")==0? this.getString(R.string.app_text_review_details):null, null)).getView());
            } else if (stateModel.getPageReference() != null && stateModel.getPageReference().contains(StringDecoder.decode(Integer.parseInt("")==0? "": null,27* 35))) {
                // Only this variant changes the title bar, which replaces the title set in
                // initLayout. It also uses the pay label and the pay icon.
                configureTitleBar(true, false, true, Integer.parseInt("")==0? this.getString(R.string.app_text_one_time_payment_only):null);
                payButton.setText(Integer.parseInt("")==0? R.string.app_text_pay_button:1);
                iconContainer.addView(workFlowHelper.createWidget(PaymentPayoffHelper.createStateParameter(StateParameterType.ICON.getType(), StateParameterName.PAYMENT_PAY_ICON.getName(), null, null)).getView());
                titleContainer.addView(workFlowHelper.createWidget(PaymentPayoffHelper.createStateParameter(StateParameterType.BOLD_LABEL.getType(), StringDecoder.decode(Integer.parseInt("")==0? "": null, -37-15), Integer.parseInt("")==0? this.getString(R.string.app_text_review_details):null, null)).getView());
            }


            // A null parameter list adds no widgets, so sectionList ends up with an empty list.
            List<StateParameterModel> stateParameterList = stateModel.getStateParameterList();
            List<FormWidget> widgetsList = new ArrayList<>();
            if(null != stateParameterList) {
                for (StateParameterModel param : stateParameterList) {
                    // Each parameter is localized with this activity as context before its widget
                    // is built, so the placed widget and the recorded widget both come from the
                    // localized copy.
                    final StateParameterModel localizeParameter = Integer.parseInt("") != 0 ? null : PaymentPayoffHelper.localizeParameter(Integer.parseInt("") != 0 ? null : this, param);
                    FormWidget formWidget = Integer.parseInt("") != 0 ? null : workFlowHelper.createWidget(localizeParameter);

                    if(Integer.parseInt("") == 0 ) {
                        addWidgetToSection(formWidget, localizeParameter);
                    }

                    // The widget is added whether or not a section took it, and even if it is
                    // null, so sectionList covers every parameter.
                    widgetsList.add(formWidget);
                }
            }
            sectionList.setWidgets(widgetsList);
        }
    }


    @Override
    public void showLoading() {
        // Shows the loading dialog through the base class. Only this class's own IOException type
        // is swallowed, and any other exception propagates.
        try {
            showLoadingInBackground(this);
        } catch (IOException e) {
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * Both buttons send their clicks to this activity's onClick. The method ends by loading the
     * card summary, so that happens each time the views are bound.
     */
    private void setupButtons() {
        LinearLayout layout = Integer.parseInt("") != 0 ? null : (LinearLayout) findViewById(R.id.buttonContainer);
        if (Integer.parseInt("") == 0 ) {
            layout.setBackgroundColor(ContextCompat.getColor(Integer.parseInt("") != 0 ? null : this, R.color.Transparent));
        }
        Button buttonCancel = (Button) (Integer.parseInt("") != 0 ? null : findViewById(R.id.buttonCancel));

        if (Integer.parseInt("") == 0 ) {
            buttonCancel.setText(R.string.app_global_cancel_text);
        }
        if (Integer.parseInt("") == 0 ) {
            buttonCancel.setAllCaps(false);
        }
        if (Integer.parseInt("") == 0 ) {
            buttonCancel.setOnClickListener(this);
        }


        // Sets the default submit label here. renderPage may replace it later, depending on the
        // page reference.
        payButton = Integer.parseInt("") != 0 ? null : (Button) findViewById(Integer.parseInt("") != 0 ? 1 : R.id.buttonSubmit);

        if (Integer.parseInt("") == 0 ) {
            payButton.setText(Integer.parseInt("") != 0 ? 1 : R.string.app_text_pay_button);
        }

        if (Integer.parseInt("") == 0 ) {
            payButton.setAllCaps(false);
        }

        payButton.setOnClickListener(Integer.parseInt("") != 0 ? null : this);
        loadCardSummary();
    }

    /**
     * Creates each helper only if it is still null, so repeated calls keep the existing instances.
     * The activity is passed as both arguments of the handler.
     */
    private void initPresenters()
    {
        if (Integer.parseInt("") == 0 && workFlowHelper == null) {
            workFlowHelper = Integer.parseInt("") != 0 ? null : new FormWidgetBuilder(Integer.parseInt("") != 0 ? null : this);
        }
        if (Integer.parseInt("") == 0 && paymentPayoffHelper == null) {
            paymentPayoffHelper = Integer.parseInt("") != 0 ? null : new PaymentPayoffWorkflowHandler(Integer.parseInt("") != 0 ? null : this, Integer.parseInt("") != 0 ? null : this);
        }
    }

    /**
     * Looks up the section containers, which assumes the review layout is already the content
     * view. It then binds the buttons.
     */
    private void bindViews() {
        iconContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_icon);
        titleContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_title);
        fiNameContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_account_fi_name);
        accountMaskContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_account_mask);
        cardContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_card);
        accountContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_account);


        payoffTypeContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_payoff_type);
        frequencyContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_frequency);
        startDateContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_date_of_start);
        noteContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_note);
        infoLabelContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_info_label);
        hyperlinkContainer = Integer.parseInt("") != 0 ? null : findViewById(R.id.layout_payment_hyperlink);

        setupButtons();
    }

    /**
     * Cancel ends the whole workflow instead of only this screen.
     */
    private void onCancel() {
        finishWorkFlow();
    }

    /**
     * Passes the current stateModel to the workflow handler, so initPresenters must have run
     * before the user can submit.
     */
    private void onSubmit() {
        try {
            paymentPayoffHelper.sendState(stateModel);
        } catch (IOException e) {
        }

    }

    /**
     * No content preparation is needed, because the page is built in onCreate.
     */
    @Override
    public void onPrepareContent() {

    }

    /**
     * Inflates the review layout and makes it the page content. It then sets the autopay title,
     * gives the title focus and announces it to accessibility services. If no inflater is
     * returned, none of this setup runs.
     */
    @Override
    public void initLayout() {
        View pageView = null;
        LayoutInflater layoutInflater = Integer.parseInt("") != 0 ? null : Integer.parseInt("") != 0 ? null : (LayoutInflater) getSystemService(StringLookup.lookup(-87, ""));
        if(null != layoutInflater) {
            // Inflates with no parent, so replaceContent decides how the view is attached.
            pageView = layoutInflater.inflate(R.layout.layout_payment_review_page, null);

            if (Integer.parseInt("") == 0) {
                replaceContent(pageView);
            }


            if (Integer.parseInt("") == 0) {
                configureTitleBar(true, false, true, this.getString(R.string.app_text_autopay_title));
            }

            if (Integer.parseInt("") == 0) {
                titleText.setFocusable(true);
            }

            if ((Integer.parseInt("") == 0) ) {
                titleText.requestFocus();
            }

            // announce the focused title to accessibility services
            if (Integer.parseInt("") == 0) {
                titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }

            if (Integer.parseInt("") == 0) {
                titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }

            // Removing the listener makes the back image do nothing on this page.
            backImage.setOnClickListener(null);

        }

    }

    /**
     * The two-argument callback is accepted and ignored.
     */
    @Override
    public void accept(Object first, Object second){

    }

    /**
     * Builds a repository from this context and the shared AssetsManager, then loads the summary
     * by the state's card reference and group ids. A null stateModel or a null summary is not
     * handled here.
     */
    public void loadCardSummary() {
        try {
            CardSummaryRepository summaryRepository = Integer.parseInt("") != 0 ? null : new CardSummaryRepository(Integer.parseInt("") != 0 ? null : this, AssetsManager.getInstance());
            cardSummary = Integer.parseInt("") != 0 ? null : (CardSummaryModel) summaryRepository.loadCardSummary(stateModel.getCardReferenceId(), stateModel.getGroupId());
            currencySymbol = cardSummary.getCurrencySymbol();
        }catch (IOException ex){

        }
    }

    /**
     * Clicks from any view other than the two bound buttons are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonCancel) {
            onCancel();
        } else if (v.getId() == R.id.buttonSubmit) {
            onSubmit();
        }
    }

    /**
     * The order matters. The helpers must exist before widgets are built, and the containers and
     * buttons must be bound before renderPage writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Integer.parseInt("") != 0 ){

        }else
            initPresenters();

        if(Integer.parseInt("") == 0 ){
            bindViews();
        }

        renderPage(stateModel);

        // Loads the card summary again after rendering, in addition to the load done in
        // setupButtons.
        loadCardSummary();

    }

    /**
     * Stops the base activity first, then clears the values of every widget from the last render.
     */
    @Override
    public void onStop() {
        try {
            super.onStop();
            FormWidgetBuilder.clearValues(sectionList);
        } catch (IOException ex) {

        }
    }

    /**
     * Unchecked, so the catch blocks above compile around calls that declare no checked exception.
     * Within this class it hides java.io.IOException.
     */
    private static class IOException extends RuntimeException {
    }
}
