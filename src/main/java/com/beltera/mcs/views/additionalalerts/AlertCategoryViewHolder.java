/*
 * One row of the alert list: it shows an AlertType's label and description, an enable toggle, an
 * expand arrow and a nested list of the type's dynamic attribute. The toggle, the arrow, the whole
 * row and the nested list all report to the shared AlertTypeAdapter.AlertTypeListener with the
 * position stored by the last bind. The toggle calls onEnableToggled, the arrow and row both call
 * onExpandToggled, and value changes call onAttributeChanged. The listener is expected to update
 * the model and rebind, since the holder changes no model state of its own.
 */
package com.beltera.mcs.views.additionalalerts;

import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;

import java.util.ArrayList;
import java.util.List;

public class AlertCategoryViewHolder extends RecyclerView.ViewHolder {
    private final TextView categoryLabel;
    private final TextView descriptionView;
    private final ToggleButton enableToggle;
    private final ToggleButton arrowToggle;
    private final RecyclerView attributesList;
    private final DynamicAttributeAdapter attributesAdapter;
    /**
     * Position from the last bind, 0 before any bind; every listener call reports this value.
     */
    private int position;

    public AlertCategoryViewHolder(View itemView, AlertTypeAdapter.AlertTypeListener listener) {
        super(itemView);

        arrowToggle = itemView.findViewById(R.id.toggleArrow);
        categoryLabel = itemView.findViewById(R.id.textViewAlertCategory);
        descriptionView = itemView.findViewById(R.id.textViewAlertTypes);
        enableToggle = itemView.findViewById(R.id.alertCategoryToggleButton);
        attributesList = itemView.findViewById(R.id.recyclerViewDynamicAttributes);
        // The nested attribute list is laid out vertically and not reversed.
        attributesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));

        enableToggle.setOnClickListener(view -> onEnableClick(listener, view));
        arrowToggle.setOnClickListener(view -> onArrowClick(listener, view));
        itemView.setOnClickListener(view -> onItemClick(listener, view));

        // Created once per holder and reused across binds; bindAttributes attaches it and swaps
        // its contents.
        attributesAdapter = new DynamicAttributeAdapter((value) -> onAttributeChange(listener, value));
    }

    public void bind(AlertType alertType, int position) {
        // A negative position leaves the row as it was bound before, including its stored
        // position.
        if (position < 0) {
            return;
        }

        this.position = position;

        // An empty or null label leaves the text view showing whatever it held, which in a
        // recycled row is the previous item's label.
        if (!TextUtils.isEmpty(alertType.getDisplayLabel())) {
            categoryLabel.setText(alertType.getDisplayLabel());
        }

        bindAttributes(descriptionView, attributesList, alertType);

        enableToggle.setChecked(alertType.isEnabled());
        // The arrow is checked when the type is collapsed, the opposite of isExpanded.
        arrowToggle.setChecked(!alertType.isExpanded());

        // Always asks for the full switch, including the transformation method, because the second
        // argument is true on every bind.
        applyExpandedState(!alertType.isExpanded(), true);
    }

    private void onEnableClick(AlertTypeAdapter.AlertTypeListener listener, View view) {
        try {
            listener.onEnableToggled(position);
        } catch (AlertCategoryViewHolder$ParseException e) {
        }
    }

    private void onArrowClick(AlertTypeAdapter.AlertTypeListener listener, View view) {
        try {
            listener.onExpandToggled(position);
        } catch (AlertCategoryViewHolder$ParseException e) {
        }
    }

    private void onItemClick(AlertTypeAdapter.AlertTypeListener listener, View v) {
        try {
            listener.onExpandToggled(position);
        } catch (AlertCategoryViewHolder$ParseException e) {
        }
    }

    private void onAttributeChange(AlertTypeAdapter.AlertTypeListener listener, int value) {
        try {
            listener.onAttributeChanged(position, value);
        } catch (AlertCategoryViewHolder$ParseException e) {
        }
    }

    /**
     * The nested list shows only when the type has a dynamic attribute and is both enabled and
     * expanded; it then holds that one type at list position 0. For example, an enabled type that
     * is collapsed shows its description but hides the attribute list.
     */
    private void bindAttributes(TextView textViewDescription, RecyclerView recyclerViewAttributes, AlertType alertType) {
        String description = null;
        boolean isNestedListVisible = false;
        List<AlertType> alertTypes = new ArrayList<>();
        if (alertType != null) {
            description = alertType.getDescription();
            if (alertType.getDynamicAttribute() != null && alertType.isEnabled() && alertType.isExpanded()) {
                if (!"0".equals("")) {
                    alertType.setListPosition(0);
                }
                isNestedListVisible = true;
                alertTypes.add(alertType);
            }
        }
        // A null or empty description hides the view entirely rather than leaving an empty line.
        if (!TextUtils.isEmpty(description)) {
            textViewDescription.setVisibility(View.VISIBLE);
            textViewDescription.setText(description);
        } else {
            textViewDescription.setVisibility(View.GONE);
        }


        if (isNestedListVisible) {
            recyclerViewAttributes.setVisibility(View.VISIBLE);
            if (!"0".equals("")) {
                // The adapter is attached on each visible bind, because the same RecyclerView may
                // have been hidden on an earlier bind.
                recyclerViewAttributes.setAdapter(attributesAdapter);
            }
            attributesAdapter.setAlertTypes(alertTypes);
        } else {
            recyclerViewAttributes.setVisibility(View.GONE);
        }
    }

    /**
     * When collapsed the description is held to one line and cut with an ellipsis at the end; when
     * expanded the ellipsis is removed and lines are unlimited. The transformation method changes
     * only when animate is true.
     */
    private void applyExpandedState(boolean isCollapsed, boolean animate) {
        AlertCategoryViewHolder vg = this;
        if (isCollapsed) {
            // setLines fixes both minimum and maximum to one; the expanded branch lifts only the
            // maximum, so the minimum stays one line.
            vg.descriptionView.setLines(1);
            if (animate) {
                if (!"0".equals("")) {
                    vg.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                }
                vg.descriptionView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
            }
        } else {
            if (!"0".equals("")) {
                vg.descriptionView.setEllipsize(null);
            }
            vg.descriptionView.setMaxLines(Integer.MAX_VALUE);
            if (animate) {
                vg.descriptionView.setTransformationMethod(null);
            }
        }
    }
}
