package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.utils.SupportedFeatureStore;
import compat.ColorResolver;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, LocationToggleListener {

    protected ImageView statusIcon;
    protected TextView  statusText;
    private boolean hasTravelPlanData = false;
    private boolean authWriteAllowed = false;
    private boolean clickable = false;
    private boolean myLocationEnabled = false;
    private boolean myRegionEnabled = false;
    private boolean internationalEnabled = false;
    private int alertType = -1;
    private String currentFilter = "";
    private String countryCode2 = null;
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener touchListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    View.OnClickListener addTravelPlanClickListener;
    View.OnClickListener alertClickListener;
    View.OnClickListener confirmClickListener;

    @SuppressLint("ClickableViewAccessibility")
    public View createRowView(String type, String title, final int position) {
        View rowView = ((LayoutInflater) getSystemService(StringDecoder.lookup(315, ""))).inflate(R.layout.row_location_preference_list, null);
        String subtitle = title == null ? "" : title;
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        TextView txtSubtitle = (TextView) rowView.findViewById(R.id.txt_subtitle);
        txtSubtitle.setClickable(false);
        txtSubtitle.setOnClickListener(null);
        txtSubtitle.setOnLongClickListener(null);
        txtSubtitle.setLongClickable(false);

        // Keep the subtitle non-interactive for accessibility services as well
        ViewCompat.setAccessibilityDelegate(txtSubtitle, new AccessibilityDelegateCompat() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                try {
                    host.setClickable(false);
                    host.setLongClickable(false);
                } catch (LocationAlertActivity.IOException ignored) {}
            }
        });

        TextView txtCountryOfResidence = (TextView) rowView.findViewById(R.id.txt_country_of_residence);
        this.statusText = txtCountryOfResidence;
        ToggleButton checkBox = (ToggleButton) rowView.findViewById(R.id.checkbox);
        this.statusIcon = (ImageView) rowView.findViewById(R.id.right_arrow);
        ImageView statusEdit = (ImageView) rowView.findViewById(R.id.edit_icon);
        View row_shadow_view = rowView.findViewById(R.id.row_shadow_view);
        LinearLayout parentLayout = (LinearLayout) rowView.findViewById(R.id.parent_layout_location_row);
        FrameLayout checkBoxFrameLayout = (FrameLayout) rowView.findViewById(R.id.checkbox_accessibility);
        txtTitle.setText(subtitle);

        if(type.equalsIgnoreCase(StringDecoder.lookup(177, ""))) {
            checkBox.setVisibility(View.VISIBLE);
            checkBoxFrameLayout.setVisibility(View.VISIBLE);
            checkBox.setTag(position);
            checkBox.setOnTouchListener(touchListener);

            checkBox.setOnCheckedChangeListener(checkedChangeListener);
            txtSubtitle.setTag(position);
            if (position == 0||position==3) {
                checkBox.setEnabled(myLocationEnabled);
                checkBox.setAlpha(myLocationEnabled ? 1.0f : 0.6f);
                txtTitle.setAlpha(myLocationEnabled ? 1.0f : 0.6f);
                if(position==3){
                    txtSubtitle.setVisibility(View.GONE);
                }else if (alertType == 5) {
                    txtSubtitle.setText(resources.getString(R.string.alert_my_location_description));
                } else {
                    txtSubtitle.setText(resources.getString(R.string.control_my_location_description));
                }
                rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
                if(hasCredentialsChanged()&&position==0){
                    rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
                }
                if(position==3) {
                    parentLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dim_16dp), getResources().getDimensionPixelOffset(R.dimen.dim_10dp), 0, 0);
                    checkBox.setVisibility(View.GONE);
                    checkBoxFrameLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(subtitle);
                    int from = subtitle.indexOf(getString(R.string.different_user_text_change_to_bold));
                    int count = getString(R.string.different_user_text_change_to_bold).length();
                    stringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), from, (from+count), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtSubtitle.setText(stringBuilder);
                    txtSubtitle.setVisibility(View.VISIBLE);
                    TextViewCompat.setTextAppearance(txtSubtitle, R.style.text_small_alpha58);
                }
            }
            if (position == 2) {
                checkBox.setEnabled(myRegionEnabled);
                checkBox.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
                if (alertType == 5) {
                    txtSubtitle.setText(resources.getString(R.string.alert_my_region_description));
                } else {
                    txtSubtitle.setText(resources.getString(R.string.control_my_region_description));
                }
                txtTitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            }
            if (position == 1) {
                checkBox.setEnabled(internationalEnabled);
                checkBox.setAlpha(internationalEnabled ? 1.0f : 0.6f);
                if (alertType == 5) {
                    txtSubtitle.setText(resources.getString(R.string.alert_international_description));
                } else {
                    if(hasLocationAccess()){
                        txtSubtitle.setText(resources.getString(R.string.decoupled_travel_plan_international_description));
                    }else{
                        txtSubtitle.setText(resources.getString(R.string.control_international_description));
                    }
                }
                txtTitle.setAlpha(internationalEnabled ? 1.0f : 0.6f);
                updateCountryLayout();
            }
            if(position == 0 ||position == 3) {
                rowView.setVisibility(hasTravelPlanData ? View.VISIBLE : View.GONE);
            } else if(position == 1) {
                rowView.setVisibility(clickable ? View.VISIBLE : View.GONE);
            } else {
                rowView.setVisibility(authWriteAllowed ? View.VISIBLE : View.GONE);
            }

        } else if(type.equalsIgnoreCase(StringDecoder.lookup(6, ""))) {
            rowView.setBackgroundResource(R.color.DarkerWhite);
            statusIcon.setVisibility(View.VISIBLE);
            statusEdit.setVisibility(View.INVISIBLE);
            statusIcon.setImageResource(R.drawable.add_row);
            statusIcon.setColorFilter(ColorResolver.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            statusIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(position);
            statusIcon.setTag(position);
            if(myRegionEnabled)
                statusIcon.setOnClickListener(addTravelPlanClickListener);
            txtTitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            txtSubtitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            statusIcon.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            txtTitle.setVisibility(View.GONE);
            txtSubtitle.setText(subtitle);
            TextViewCompat.setTextAppearance(txtSubtitle, R.style.text_list_title);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            rowView.setVisibility(authWriteAllowed ? View.VISIBLE : View.GONE);
        }
        else if(type.equalsIgnoreCase(StringDecoder.lookup(629, ""))) {
            statusIcon.setVisibility(View.VISIBLE);
            row_shadow_view.setVisibility(View.GONE);
            statusEdit.setVisibility(View.GONE);
            statusIcon.setImageResource(R.drawable.add_row);
            statusIcon.setColorFilter(ColorResolver.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            statusIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(position);
            if (internationalEnabled && SupportedFeatureStore.getInstance(this).hasFeatureEntry(StringDecoder.lookup(99, ""))) {
                rowView.setOnClickListener(alertClickListener);
            }
            txtTitle.setAlpha(internationalEnabled ? 1.0f : 0.6f);
            txtTitle.setVisibility(View.GONE);
            txtSubtitle.setText(subtitle);
            TextViewCompat.setTextAppearance(txtSubtitle, R.style.text_list_title);
            txtSubtitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            statusIcon.setAlpha(internationalEnabled ? 1.0f : 0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
            rowView.setVisibility(clickable ? View.VISIBLE : View.GONE);
        } else if(type.equalsIgnoreCase(StringDecoder.lookup(-69, ""))) {
            statusIcon.setVisibility(View.VISIBLE);
            statusEdit.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.delete_row);
            statusIcon.setColorFilter(ColorResolver.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            statusIcon.setContentDescription(new StringBuilder().append(getString(R.string.remove)).append(" ").append(txtTitle.getText()).toString());
            rowView.setTag(position);
            statusEdit.setTag(position);
            txtTitle.setTag(position);
            statusIcon.setTag(position);
            if(myRegionEnabled) {
                statusEdit.setOnClickListener(addTravelPlanClickListener);
                txtTitle.setOnClickListener(addTravelPlanClickListener);
                statusIcon.setOnClickListener(confirmClickListener);
            }
            txtTitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            statusIcon.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            rowView.setVisibility(authWriteAllowed ? View.VISIBLE : View.GONE);
            txtSubtitle.setVisibility(View.GONE);
        }

        statusEdit.setFocusable(true);
        statusEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        String toggleStatus = getString(checkBox.isChecked() ? R.string.switch_on : R.string.switch_off);
        checkBoxFrameLayout.setContentDescription(txtTitle.getText() + " " + toggleStatus + " " + getString(R.string.accessibility_double_tap_to_toggle));

        return rowView;
    }

    public List<String> removeDuplicates(List<String> itemList) {
        Set<String> uniqueNetworkList;
        uniqueNetworkList = new LinkedHashSet<String>(itemList);
        itemList.clear();
        itemList.addAll(uniqueNetworkList);
        return itemList;
    }
}
