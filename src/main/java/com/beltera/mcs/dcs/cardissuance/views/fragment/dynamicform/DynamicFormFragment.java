/*
 * Builds a vertical form inside a scroll view from a list of field descriptions, one row per
 * field: a text box or a dropdown, chosen by each field's format value. Each change the user makes
 * goes to the listener through onTextValueChanged or onOptionSelected, and the Next button passes
 * control to the hosting activity. setFields and setListener must be called before onCreateView,
 * because rows are built from the fields and prefilled values are reported to the listener during
 * that build. Text watchers are kept with their box and field, so onPause can detach them and
 * onResume can reattach them and refill each box. validateFields later walks the same fields and
 * uses the stored rows to show or hide each row's error text.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform.DynamicFormActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.FormFieldListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.MaskedTextWatcher;
import com.beltera.mcs.dcs.cardissuance.views.utils.MaskingTransformationMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DynamicFormFragment extends Fragment {

    private String title;
    private List<DynamicFormResponse.InputField> fields;
    private FormFieldListener listener;
    /**
     * Each text watcher mapped to the box it serves. Filled while rows are built; onPause and
     * onResume walk it to detach and reattach the watchers.
     */
    private HashMap<TextWatcher, EditText> watchers;
    /**
     * The same watcher keys mapped to their field, so onResume can put each field's stored meta
     * value back into its box.
     */
    private HashMap<TextWatcher, DynamicFormResponse.InputField> watcherFields;
    /**
     * Row view for each field. validateFields uses it to reach the field's input and error text.
     */
    private HashMap<DynamicFormResponse.InputField, View> fieldViews;
    /**
     * Id of each row's input view, which is the field's position in fields. findViewById on the
     * row with this id finds the input.
     */
    private HashMap<View, Integer> viewIds;
    /**
     * Input views in the order their rows were added. onEditorAction takes the view at position id
     * + 1 as the next one to focus.
     */
    private ArrayList<View> focusables;

    public void setFields(List<DynamicFormResponse.InputField> p){ try{fields = p;}catch(DynamicFormFragment$Exception e){}}
    public void setListener(FormFieldListener p){ try{listener = p;}catch(DynamicFormFragment$Exception e){}}

    /**
     * Click handler of the Next button. It casts the host activity to DynamicFormActivity and
     * calls onNextClicked.
     */
    private void proceed(View p){
        try{
            DynamicFormActivity form = (DynamicFormActivity)getActivity();
            form.onNextClicked();
        }
        catch(DynamicFormFragment$Exception e){}
    }

    @SuppressLint("ResourceType")
    private void addEditTextField(LayoutInflater inflater, DynamicFormResponse.InputField field, LinearLayout container, int index){
        View row = inflater.inflate(R.layout.layout_dynamic_form_edit_text, null);

        TextView txtLabel = row.findViewById(R.id.dynamicFormLabel);
        TextView txtError = row.findViewById(R.id.dynamicErrorMessage);

        if (field.getIsRequired()) {
            txtLabel.setText(field.getFieldName() + StringLookup.decode(495, "oz"));
            txtError.setText(StringLookup.decode(3, "Jjsgkam*") + field.getFieldName());
        }
        else {
            txtLabel.setText(field.getFieldName());
        }

        EditText txtEdit = row.findViewById(R.id.dynamicFormTextEdit);
        txtEdit.setHint(field.getPlaceholderText());
        txtEdit.setAccessibilityDelegate(new FieldHintDelegate(this, field));

        // A prefilled field with no meta value yet takes the prefill text as its value and reports
        // it to the listener at once. It therefore counts as entered even if the user never types
        // in it.
        boolean autogenerate = ((field.getMetaValue() == null) && (field.getIsPrefillText()));
        if (autogenerate) {
            String textVal = field.getPrefillText();
            if (!(TextUtils.isEmpty(textVal))) {
                field.setMetaValue(textVal);
                listener.onTextValueChanged(textVal, field);
            }
        }

        // getIsViewOnly may return null, so it is checked before unboxing. A view-only box is
        // disabled and tinted light grey for the disabled state.
        if ((field.getIsViewOnly() != null) && (field.getIsViewOnly())) {
            txtLabel.setEnabled(false);
            txtEdit.setEnabled(false);
            txtEdit.setBackgroundTintList(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}}, new int[]{0xFFE7E7EA}));
        }

        // Input type follows the key option. An option that matches none of the three known values
        // falls back to text with capitalised sentences. With no option, the layout's own input
        // type stays.
        if (field.getInputKeyOption() != null) {
            String option = field.getInputKeyOption();
            if (option.equals(StringLookup.decode(6, "HRELXBO"))) {
                txtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

                // For number fields with a format, the X placeholders and whatever the second
                // pattern matches are removed from the format. The characters left are added to
                // the allowed keys.
                if (!TextUtils.isEmpty(field.getTextPresentationFormat())) {
                    String value = field.getTextPresentationFormat();
                    value = value.replaceAll("X", "");
                    String cleaned = value.replaceAll(StringLookup.decode(5, "Y,"), "");
                    txtEdit.setKeyListener(DigitsKeyListener.getInstance(StringLookup.decode(-50, "\u007f}cegecmog") + cleaned));
                }
            }
            else if (option.equals(StringLookup.decode(19, "VYT_["))) {
                txtEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
            else if (option.equals(StringLookup.decode(-94, "RKKKC"))) {
                txtEdit.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_PHONETIC);
            }
            else {
                txtEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            }
        }

        TextWatcher tmp;
        // A format caps the length at the format's own length, so a format of "XXX-XXX" allows 7
        // characters. It also switches to the masked watcher and a masking display.
        if (!TextUtils.isEmpty(field.getTextPresentationFormat())) {
            txtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getTextPresentationFormat().length())});
            tmp = createMaskedWatcher(field, txtEdit, txtError);
            txtEdit.setTransformationMethod(new MaskingTransformationMethod(field.getTextPresentationFormat()));
        }
        else {
            tmp = createTextWatcher(field, txtEdit, txtError);
        }
        watchers.put(tmp, txtEdit);
        watcherFields.put(tmp, field);

        // The id is the field's index in fields, not a count of rows built. This is what viewIds
        // and onEditorAction rely on.
        txtEdit.setId(index);
        focusables.add(txtEdit);

        txtEdit.setOnEditorActionListener((e, f, g) -> onEditorAction(e, f, g));
        fieldViews.put(field, row);
        viewIds.put(row, index);
        container.addView(row);
    }

    /**
     * Sets the box to italic while it is empty and normal once it has text. onTextChanged reports
     * only while the box has focus, so a setText on an unfocused box, as in onResume, is not sent
     * to the listener.
     */
    private TextWatcher createTextWatcher(DynamicFormResponse.InputField field, EditText edit, TextView txtError){
        TextWatcher autoWatcher;
        try{
            autoWatcher = new TextWatcher() {
                public void afterTextChanged(Editable e){
                    if(edit.length() == 0)
                        edit.setTypeface(null, Typeface.ITALIC);
                    else
                        edit.setTypeface(null, Typeface.NORMAL);
                }

                public void beforeTextChanged(CharSequence a, int b, int c, int d){}

                public void onTextChanged(CharSequence text, int a, int b, int c) {
                    if (edit.hasFocus()) {
                        getListener(DynamicFormFragment.this).onTextValueChanged(text.toString(), field);
                        if ((field.getIsRequired()) && (!text.toString().isEmpty())) {
                            txtError.setVisibility(View.GONE);
                        }
                    }
                }
            };
            return autoWatcher;
        }
        catch(DynamicFormFragment$Exception e)
        {
            return null;
        }
    }

    /**
     * Builds one dropdown row. Position 0 is a placeholder (the field's placeholder text, or the
     * default string), and the options follow in order. The option at index i of getOptions
     * therefore sits at list position i + 1.
     */
    private void addSpinnerField(LayoutInflater inflater, DynamicFormResponse.InputField field, LinearLayout container, int viewId){
        View row = inflater.inflate(R.layout.layout_dynamic_form_spinner, null);

        TextView txtLabel = row.findViewById(R.id.dynamicFormLabel);
        TextView txtError = row.findViewById(R.id.dynamicErrorMessage);
        if (field.getIsRequired()) {
            txtLabel.setText(field.getFieldName() + StringDecoder.decode("72", 55));
            txtLabel.setContentDescription(field.getFieldName());
            txtError.setText(getString(R.string.dcs_spinner_place_holder) + " " + field.getFieldName());
        }
        else {
            txtLabel.setText(field.getFieldName());
        }

        List<String> list = new ArrayList<>();
        String text = field.getPlaceholderText();
        if (text == null) {
            list.add(getString(R.string.dcs_spinner_place_holder));
        }
        else {
            list.add(text);
        }

        if (field.getOptions() != null) {
            for (DynamicFormResponse.Option option : field.getOptions()) {
                list.add(option.getValue());
            }
        }

        Spinner spinner = row.findViewById(R.id.dynamicFormSpinner);
        // The dropdown shows the placeholder entry in grey and the real options in black.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, list) {
            @Override
            public View getDropDownView(int j, View u, ViewGroup p) {
                View view = super.getDropDownView(j, u, p);
                TextView tv = (TextView) view;
                if (j == 0) {
                    tv.setTextColor(Color.GRAY); // placeholder
                }
                else {
                    tv.setTextColor(Color.BLACK); // actual selections
                }
                return view;
            }

            @Override
            public View getView(int j, View u, ViewGroup p) {
                // The selected-item view is a new TextView on every call; the recycled view passed
                // in is not reused.
                TextView tv = new TextView(getContext());
                tv.setTextSize(16);
                tv.setTextColor(j == 0 ? Color.GRAY : Color.BLACK);
                tv.setText(list.get(j));
                return tv;
            }
        };

        spinner.setAdapter(adapter);
        spinner.setOnTouchListener((g, h) -> onSpinnerTouch(g, h));

        // Choosing the placeholder reports a null selection. Any other position reports its text
        // and hides the row's error.
        AdapterView.OnItemSelectedListener triggerCreated = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int j, long id){
                String data = parent.getItemAtPosition(j).toString();
                if (j == 0) {
                    listener.onOptionSelected(null, field);
                }
                else {
                    listener.onOptionSelected(data, field);
                    txtError.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent){ }
        };

        // lastIndexOf returns -1 when no entry matches, and 0 when the prefill equals the
        // placeholder. Both cases fail index > 0 and are ignored. Example: options A and B give
        // the list [placeholder, A, B]; a prefill of B finds index 2 and selects it.
        if (field.getIsPrefillText()) {
            String data = field.getPrefillText();
            int index = list.lastIndexOf(data);
            if ((!TextUtils.isEmpty(data)) && (index > 0)) {
                spinner.setSelection(index);
                field.setMetaValue(data);
                listener.onOptionSelected(data, field);
            }
        }
        spinner.setId(viewId);
        focusables.add(spinner);
        fieldViews.put(field, row);
        viewIds.put(row, viewId);
        container.addView(row);
        // The selection listener is attached last, after any prefilled value has already been
        // reported directly above.
        spinner.setOnItemSelectedListener(triggerCreated);
    }

    /**
     * Handles only the Next action, and returns true to consume it. When the box is the last
     * input, or the list is empty, the action is consumed and focus stays. Example: a box with id
     * 1 in a list of four moves focus to the view at position 2. When that view is a dropdown, the
     * box loses focus and the keyboard is hidden instead.
     */
    private boolean onEditorAction(TextView t, int a, KeyEvent e){
        boolean state = false;
        if (a == EditorInfo.IME_ACTION_NEXT) {
            if ((focusables.isEmpty()) || ((focusables.size() - 1) <= t.getId())) {
                return true;
            }
            StringDecoder.decode("daqOc", 3);
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(" '%ab|@n1", 219/65)).append(t.getId());
            View nextView = focusables.get(t.getId() + 1);
            if (nextView instanceof EditText) { // this is only related to edit text view
                nextView.requestFocus();
            }
            else {
                t.clearFocus();
                toggleKeyboard(nextView, false);
            }
            state = true;
        }

        return state;
    }

    /**
     * Gets the input method service from the activity. With show false it hides the keyboard for
     * the view's window; with show true it asks to show it for that view.
     */
    private void toggleKeyboard(View view, boolean show){
        try{
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(StringDecoder.decode("ce|xzP}tf{{q", 10));
            if(!show)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            else
                imm.showSoftInput(view, 0);
        }
        catch(DynamicFormFragment$Exception e){}
    }

    /**
     * Works like createTextWatcher but extends MaskedTextWatcher with the field's format. The
     * typeface is set after the base class's afterTextChanged has run. The text is reported to the
     * listener before the base class's onTextChanged runs.
     */
    private MaskedTextWatcher createMaskedWatcher(DynamicFormResponse.InputField field, EditText edit, TextView txtError){
        MaskedTextWatcher autoWatcher;
        try{
            autoWatcher = new MaskedTextWatcher(field.getTextPresentationFormat()) {
                public void afterTextChanged(Editable s) {
                    try{
                        super.afterTextChanged(s);
                        if(edit.length() == 0)
                            edit.setTypeface(null, Typeface.ITALIC);
                        else
                            edit.setTypeface(null, Typeface.NORMAL);
                    }
                    catch(DynamicFormFragment$Exception e){}
                }

                public void onTextChanged(CharSequence text, int a, int b, int c) {
                    if (edit.hasFocus()) {
                        getListener(DynamicFormFragment.this).onTextValueChanged(text.toString(), field);
                        if ((field.getIsRequired()) && (!text.toString().isEmpty())) {
                            txtError.setVisibility(View.GONE);
                        }
                    }
                    super.onTextChanged(text, a, b, c);
                }
            };
            return autoWatcher;
        }
        catch(DynamicFormFragment$Exception e)
        {
            return null;
        }
    }

    /**
     * Clears focus from whatever view holds it before the dropdown opens. The focused box then
     * stops reporting through its watcher. Returning false lets the spinner still handle the
     * touch.
     */
    private boolean onSpinnerTouch(View view, MotionEvent motion){
        View current = getActivity().getCurrentFocus();
        if (current != null) {
            current.clearFocus();
        }
        return false;
    }

    /**
     * Gives the last input a Done key instead of Next when it is a text box. When the last input
     * is a dropdown, nothing changes.
     */
    private void updateLastImeOptions(){
        if ((focusables != null) && (!focusables.isEmpty())) {
            View last = focusables.get(focusables.size() - 1);
            if (last instanceof EditText) { // make sure the last is done
                ((EditText) last).setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }
    }

    public void setTitle(String p){try{title = p;}catch(DynamicFormFragment$Exception e){}}
    public String getTitle(){return title;}
    /**
     * Static accessor that the anonymous watchers use to reach the listener.
     */
    public static FormFieldListener getListener(DynamicFormFragment p){return p.listener;}

    /**
     * Returns true only when no row was marked with an error. Every field is checked, with no
     * early exit, so all errors appear at once. fieldMap holds the updated fields keyed by field
     * id.
     */
    public boolean validateFields(Map<Integer, DynamicFormResponse.InputField> fieldMap) {

        boolean validate = true;
        for (DynamicFormResponse.InputField field : fields) {
            DynamicFormResponse.InputField updated = fieldMap.get(field.getId());
            // A required field found in the map counts as answered. Only an absent one is checked
            // against its view, and an absent text field whose box holds text has its error hidden
            // and is not counted as invalid.
            if ((field.getIsRequired()) && (updated == null)) {
                View view = fieldViews.get(field);
                Integer viewId = viewIds.get(view);

                if (field.getFieldFormat().equalsIgnoreCase(StringDecoder.decode("~nty", -86))) {
                    EditText text = view.findViewById(viewId);
                    TextView txtError = view.findViewById(R.id.dynamicErrorMessage);
                    if ((text != null) && (text.getText().toString().isEmpty())) {
                        txtError.setText(getString(R.string.dcs_message_required));
                        txtError.setVisibility(View.VISIBLE);
                        validate = false;
                    }
                    else
                    {
                        txtError.setVisibility(View.GONE);
                    }
                }
                else if (field.getFieldFormat().equalsIgnoreCase(StringDecoder.decode("j\u007fwy~j", 25))) {
                    Spinner spinner = view.findViewById(viewId);
                    TextView txtError = view.findViewById(R.id.dynamicErrorMessage);
                    // Position 0 is the placeholder, so a required dropdown still on it fails.
                    if (spinner.getSelectedItemPosition() == 0) {
                        txtError.setVisibility(View.VISIBLE);
                        validate = false;
                    }
                    else
                    {
                        txtError.setVisibility(View.GONE);
                    }
                }
            }

            // The rule is checked only for fields present in the map, and against the map's meta
            // value rather than the box's text. String.matches needs the whole value to match: a
            // rule of [0-9]{4} rejects "12345". A null value always fails.
            if ((!TextUtils.isEmpty(field.getFormatRule())) && (updated != null)) {
                View view = fieldViews.get(field);
                Integer viewId = viewIds.get(view);
                if (field.getFieldFormat().equalsIgnoreCase(StringDecoder.decode("1#?<", -27))) {
                    String rule = field.getFormatRule();
                    String value = updated.getMetaValue();
                    EditText text = view.findViewById(viewId);
                    TextView txtError = view.findViewById(R.id.dynamicErrorMessage);
                    if ((text != null) && ((value == null) || (!value.matches(rule)))) {
                        // When the updated field has no name, a fixed decoded label is used in the
                        // message.
                        value = TextUtils.isEmpty(updated.getFieldName()) ? StringDecoder.decode("em`jc", 3) : updated.getFieldName();
                        txtError.setText(getString(R.string.dcs_message_invalid) + " " + value);
                        txtError.setVisibility(View.VISIBLE);
                        validate = false;
                    }
                    else
                    {
                        txtError.setVisibility(View.GONE);
                    }
                }
            }
        }

        return validate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle i) {
        watchers = new HashMap<>();
        watcherFields = new HashMap<>();
        focusables = new ArrayList<>();
        fieldViews = new HashMap<>();
        viewIds = new HashMap<>();
        View root = inflater.inflate(R.layout.fragment_dynamic_form, null);
        ScrollView scrollView = root.findViewById(R.id.dynamicFormListView);
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp.
        view.setPadding(0, 50, 0, 20);
        view.setId(R.id.dynamic_container_view);

        if(fields != null) {
            int index = 0;
            for (DynamicFormResponse.InputField field : fields) {
                String format = field.getFieldFormat();
                if (format.equals(StringLookup.decode(5, "qc\u007f|"))) {
                    addEditTextField(inflater, field, view, index);
                }
                else if (format.equals(StringLookup.decode(6, "ubdli\u007f"))) {
                    addSpinnerField(inflater, field, view, index);
                }
                index++;
            }
        }

        scrollView.addView(view);
        updateLastImeOptions();
        if ((focusables != null) && (!focusables.isEmpty())) {
            View first = focusables.get(0);
            first.requestFocus();
        }

        ((Button)root.findViewById(R.id.nextButtonInDynamicForm)).setOnClickListener(p -> proceed(p));

        return root;
    }

    @Override
    public void onPause() {
        // Detaches every watcher so that text changes while paused, including the setText calls in
        // onResume, do not reach the listener through a stale watcher.
        super.onPause();
        for (HashMap.Entry<TextWatcher, EditText> entry : watchers.entrySet()) {
            if ((entry != null) && ((entry.getKey() != null) && (entry.getValue() != null))) {
                entry.getValue().removeTextChangedListener(entry.getKey());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches each watcher, then refills its box from the field's meta value.
        // requireNonNull throws if a watcher has no field. afterTextChanged fixes the typeface for
        // the new text, and onTextChanged reports it only if that box has focus.
        for (HashMap.Entry<TextWatcher, EditText> entry : watchers.entrySet()) {
            if ((entry != null) && (entry.getKey() != null) && (entry.getValue() != null)) {
                entry.getValue().addTextChangedListener(entry.getKey());
                DynamicFormResponse.InputField field = watcherFields.get(entry.getKey());
                Objects.requireNonNull(field);
                entry.getValue().setText(field.getMetaValue());
            }
        }
    }
}
