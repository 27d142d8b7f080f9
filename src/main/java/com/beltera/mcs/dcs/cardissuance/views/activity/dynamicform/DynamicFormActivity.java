/*
 * Screen that shows one server-defined form and submits it. initialize creates a
 * DynamicFormPresenter, swaps in a container with a fixed id and asks the presenter for the form
 * of the first content id passed by DcsJourneyNavigator. The presenter answers through showForm,
 * which places a DynamicFormFragment in that container. The fragment reports edits through
 * FormFieldListener into enteredFields. onNextClicked validates and submits those entries, and on
 * success the journey moves on through CardIssuanceManager.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform;

import android.widget.FrameLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.controller.DynamicFormPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.DcsJourneyNavigator;
import com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform.DynamicFormFragment;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DynamicFormView;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.FormFieldListener;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFormActivity extends DcsBaseActivity
        implements DynamicFormView, FormFieldListener, CardActivityListener {

    private DynamicFormPresenter presenter;
    private DynamicFormFragment formFragment;
    /**
     * Keyed by field id, so editing a field again replaces its entry rather than adding another.
     * The map holds the same field objects the fragment displays.
     */
    private final Map<Integer, DynamicFormResponse.InputField> enteredFields = new HashMap<>();

    @Override
    public void initialize() {
        presenter = new DynamicFormPresenter(this, this);
        FrameLayout container = new FrameLayout(this);
        // showForm replaces into this id, so the container must carry it before the form arrives.
        container.setId(R.id.dynamicFormFragmentContainer);
        replaceContent(container);
        configureTitleBar(getString(R.string.get_new_card_title), DCS_DISCARD_POPUP.SHOW);
        // Unchecked cast: DcsJourneyNavigator.openJourneyScreen puts this extra as an
        // ArrayList<Integer>.
        ArrayList<Integer> contentIds = (ArrayList<Integer>) getIntent()
                .getSerializableExtra(DcsJourneyNavigator.EXTRA_CONTENT_IDS);
        // With no ids there is no form to request, so an alert is shown and the screen stays
        // without a form.
        if (contentIds == null || contentIds.isEmpty()) {
            OnDotDialogUtils.showAlertDialog(this, getString(R.string.dcs_error_dialog_title),
                    getString(R.string.dcs_content_list_is_empty));
            return;
        }
        // Only the first id is used. For example, [17, 23] requests form 17 and ignores 23.
        presenter.loadForm(String.valueOf(contentIds.get(0)));
    }

    @Override
    public void showForm(List<DynamicFormResponse.InputField> fields) {
        formFragment = new DynamicFormFragment();
        formFragment.setFields(fields);
        formFragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dynamicFormFragmentContainer, formFragment).commit();
    }

    @Override
    public void onTextValueChanged(String value, DynamicFormResponse.InputField field) {
        // The value is written onto the field object itself, so the map entry and the fragment see
        // the same updated field.
        field.setMetaValue(value);
        enteredFields.put(field.getId(), field);
    }

    @Override
    public void onOptionSelected(String value, DynamicFormResponse.InputField field) {
        field.setMetaValue(value);
        // A null selection drops the field from the submitted set. Text fields stay recorded even
        // when their text is emptied.
        if (value == null) {
            enteredFields.remove(field.getId());
        } else {
            enteredFields.put(field.getId(), field);
        }
    }

    public void onNextClicked() {
        // Does nothing until showForm has created the fragment and the fragment's validation
        // accepts the entered fields.
        if (formFragment != null && formFragment.validateFields(enteredFields)) {
            // Every field is placed on page 0, and page 0 takes the fragment's title. For example,
            // fields 5 and 9 give page indexes {5:0, 9:0} and page titles {0: title}.
            Map<Integer, Integer> pageIndexes = new HashMap<>();
            for (Integer id : enteredFields.keySet()) {
                pageIndexes.put(id, 0);
            }
            Map<Integer, String> pageTitles = new HashMap<>();
            pageTitles.put(0, formFragment.getTitle());
            presenter.buildApplicationForms(enteredFields, pageIndexes, pageTitles);
        }
    }

    @Override
    public void showSubmitSuccess(BaseDcsResponse response) {
        // After a successful submit, the next journey step starts with this activity as both host
        // and listener.
        CardIssuanceManager.getInstance().startJourney(this, this);
    }

    @Override
    public void onLoadingComplete() {
        // When the next step reports loading complete, this form screen closes itself.
        finish();
    }
}
