/*
 * Turns a StateModel into an on-screen form and passes the user's answers back to the host. The
 * model comes from the fragment arguments in onActivityCreated. FormWidgetBuilder then builds a
 * FormLayoutModel, whose widgets go into a vertical container and whose buttons go into a button
 * row or float over the root ConstraintLayout. Every added button reports clicks to onAction.
 * Primary validates the form, copies the values into the same stateModel and hands it to the
 * FlowListener. Secondary asks the host to go back. Rendering relies on onCreateView having bound
 * the containers first, and on onAttach having captured the listener.
 */
package com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.views.FormStateCollector;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseCardWorkFlowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.ActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.ButtonActionListener;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomFloatingActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.ItemClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormLayoutModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;
import com.beltera.mcs.handlers.LinkActionHandler;
import com.beltera.mcs.handlers.NavigationActionHandler;

/**
 * The fragment registers itself as the ButtonActionListener of every button it adds, so each
 * button click ends up in onAction.
 */
public class DynamicFieldsFlowFragment extends Fragment implements ButtonActionListener {
    private ConstraintLayout constraintLayout;
    private LinearLayout dynamicViewContainer;
    private LinearLayout buttonContainer;
    /**
     * Stays null until renderState builds it, so getForm and onPause may see null.
     */
    private FormLayoutModel formLayout;
    /**
     * On submit, collectParameters writes into this object and it goes back to the host. The link
     * and navigation handlers hold the same instance.
     */
    private StateModel stateModel;
    /**
     * Set only when the host context implements FlowListener. Without it, no title is shown,
     * Secondary does nothing, and Primary validates but reports nothing.
     */
    private FlowListener listener;
    /**
     * If several primary text fields exist, the last one rendered wins.
     */
    private DynamicEditTextLayout linkedEditText;

    public interface FlowListener {
        void onStateUpdated(StateModel model);
        void showTitle(String title);
        void onBackRequested();
    }

    /**
     * The ids come from dynamic_fields_flow_fragment; renderState and addFloatingButton need these
     * fields set.
     */
    private void bindViews(View root) {
        constraintLayout = root.findViewById(R.id.constraintLayout);
        dynamicViewContainer = root.findViewById(R.id.dynamicViewContainer);
        buttonContainer = root.findViewById(R.id.buttonContainer);
    }
    /**
     * putSerializable needs StateModel to be Serializable; the arguments survive fragment
     * recreation.
     */
    public static DynamicFieldsFlowFragment newInstance(StateModel stateModel) {
        DynamicFieldsFlowFragment fragment = new DynamicFieldsFlowFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode("uz9\u001e17%1#", 190), stateModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(StringLookup.lookup(170, "anuR}{qew")) != null)
            stateModel = (StateModel) getArguments().getSerializable(StringLookup.lookup(45, "fkvObfr`p"));
        renderState(stateModel);
    }
    @Override
    public void onAttach(@NonNull Context context) {
        // The listener is taken from the context the fragment attaches to, before
        // onActivityCreated runs, so renderState can already show the title.
        super.onAttach(context);
        if (context instanceof FlowListener)
            listener = (FlowListener) context;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = inflater.inflate(R.layout.dynamic_fields_flow_fragment, container, false);
            bindViews(view);
            return view;
        } catch (NullPointerException e) {
        }
        return null;
    }
    @Override
    public void onPause() {
        try {
            // Each pause wipes the values entered in the form widgets.
            FormWidgetBuilder.clearValues(formLayout);
            super.onPause();
        } catch (NullPointerException e) {
        }
    }
    private void onCancel(View view) {
        // The button view is not used; the host decides what "back" means.
        if (null != listener) listener.onBackRequested();
    }
    private void onSubmit(View view) {
        if (null != formLayout) {
            // validate must run before isValid so the check reflects the current input.
            formLayout.validate();
            if (formLayout.isValid()) {
                hideKeyboard();
                if (null != listener) {
                    FormStateCollector.collectParameters(formLayout, stateModel);
                    listener.onStateUpdated(stateModel);
                }
            }
        }
    }
    public FormLayoutModel getForm() {
        return formLayout;
    }
    private void renderState(StateModel dynamicField) {
        FormWidgetBuilder formWidgetBuilder = new FormWidgetBuilder(getActivity());
        formLayout = formWidgetBuilder.buildForm(dynamicField);
        if (formLayout != null) {
            if (null != listener) {
                // TextUtils.isEmpty also covers a null title, so showTitle always gets a non-null
                // string.
                listener.showTitle(TextUtils.isEmpty(formLayout.getTitle()) ? "" : formLayout.getTitle());
            }
            // Widgets are added before buttons. If buildForm returns null, the screen stays empty
            // and getForm returns null.
            addFormWidgets(formLayout, dynamicViewContainer);
            addFormButtons(formLayout, buttonContainer);
        }
    }
    private BaseCardWorkFlowActivity getHostActivity() {
        try {
            // Returns null when the host is another activity type, and the click handlers then
            // receive null.
            if (getActivity() instanceof BaseCardWorkFlowActivity)
                return (BaseCardWorkFlowActivity) getActivity();
        } catch (NullPointerException e) {
        }
        return null;
    }
    public void setTextValue(String value) {
        // Does nothing until a primary DynamicEditTextLayout has been rendered.
        if (null != linkedEditText) {
            linkedEditText.setText(value);
        }
    }
    private void addFormWidgets(FormLayoutModel formLayout, LinearLayout linearLayout) {
        if (null != formLayout.getWidgets()) {
            for (FormWidget widget : formLayout.getWidgets()) {
                // One widget can implement both clickable interfaces and then gets both handlers.
                // Because instanceof is false for null, a null entry passes these checks and is
                // skipped only when views are added.
                if (widget instanceof LinkClickableView) {
                    ((LinkClickableView) widget)
                            .setLinkViewClickListener(new LinkActionHandler(getHostActivity(), stateModel));
                }
                if (widget instanceof ItemClickableView) {
                    ((ItemClickableView) widget)
                            .setItemClickListener(new NavigationActionHandler(getHostActivity(), stateModel));
                }
                if (widget instanceof DynamicEditTextLayout && ((DynamicEditTextLayout) widget).isPrimary()) {
                    linkedEditText = (DynamicEditTextLayout) widget;
                }
                if (null != widget) {
                    linearLayout.addView(widget.getView());
                }
            }
        }
    }
    private void addFormButtons(FormLayoutModel formLayout, LinearLayout buttonContainer) {
        try {
            // A null or empty button list hides the row entirely.
            if ((null == formLayout.getButtons() || formLayout.getButtons().isEmpty())) {
                buttonContainer.setVisibility(View.GONE);
                return;
            }
            // Visibility can still change inside the loop. For [unknown, custom], the row ends up
            // visible because addActionButton shows it again. For [custom, unknown], the row ends
            // up gone.
            buttonContainer.setVisibility(View.VISIBLE);
            for (ActionButton button : formLayout.getButtons()) {
                if (button instanceof CustomActionButton) {
                    addActionButton(buttonContainer, button);
                } else if (button instanceof FloatingActionButton) {
                    addFloatingButton((CustomFloatingActionButton) button);
                } else {
                    buttonContainer.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
        }
    }
    private void addActionButton(LinearLayout buttonContainer, ActionButton actionButton) {
        CustomActionButton button = (CustomActionButton) actionButton;
        button.setButtonActionListener(this);
        LinearLayout.LayoutParams layoutParams = null;
        // getDimension returns pixels as a float, and the cast truncates them.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.primary_button_height_horizontal));
        // A weight of 1 on every button splits the container's spare space equally among them.
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.END;
        int marginLeft = (int) getResources().getDimension(R.dimen.dim_16dp);
        int marginTop = (int) getResources().getDimension(R.dimen.dim_8dp);
        // 16dp on the start and end, 8dp on the top and bottom.
        layoutParams.setMargins(marginLeft, marginTop, marginLeft, marginTop);
        // This undoes a GONE set earlier by an unrecognised button type.
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.addView(actionButton.getView(), layoutParams);
    }
    @Override
    public void onAction(View button, FormActionButtonType actionButtonType) {
        // Any button type other than PRIMARY or SECONDARY is ignored.
        if (actionButtonType == FormActionButtonType.PRIMARY)
            onSubmit(button);
        else if (actionButtonType == FormActionButtonType.SECONDARY)
            onCancel(button);
    }
    private void addFloatingButton(CustomFloatingActionButton actionButton) {
        CustomFloatingActionButton floatingButton = (CustomFloatingActionButton) actionButton;
        // A fixed id is needed so the ConstraintSet below can refer to the view.
        floatingButton.setId(R.id.dynamic_floating_button);
        floatingButton.setButtonActionListener(this);
        ConstraintLayout.LayoutParams layoutParams = null;
        layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // This value is used as both the end margin and the bottom margin.
        int marginLeft = (int) getResources().getDimension(R.dimen.dim_16dp);
        constraintLayout.addView(floatingButton, layoutParams);
        // Pin the floating button to the bottom-end corner of the root layout
        ConstraintSet set = new ConstraintSet();
        // Cloning after addView makes the set include the new button. Otherwise the constraints
        // would not apply to it.
        set.clone(constraintLayout);
        set.connect(R.id.dynamic_floating_button, ConstraintSet.END, constraintLayout.getId(), ConstraintSet.END, marginLeft);
        set.connect(R.id.dynamic_floating_button, ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM, marginLeft);
        set.applyTo(constraintLayout);
    }
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(StringDecoder.decode("v.177\u001b(#3 &.", 3135));
        // Uses the window token of the fragment's root view; the flags value 0 means no extra
        // conditions.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
