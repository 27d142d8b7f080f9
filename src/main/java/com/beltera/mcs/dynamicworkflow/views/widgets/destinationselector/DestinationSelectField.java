/*
 * Tap-to-choose field with a down chevron at the end that asks a NavigationClickListener to open
 * the funding account flow instead of taking typed input. Its value is set from outside and shown
 * as text.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.destinationselector;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.ItemClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.NavigationClickListener;

public class DestinationSelectField extends AppCompatTextView implements ValueWidget, ItemClickableView {

    private Object value;
    private boolean optional;
    private NavigationClickListener itemClickListener;

    public DestinationSelectField(Context context) {
        super(context);
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
        // Without a listener a tap does nothing; the navigation type is fixed and no Bundle is
        // sent.
        setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onNavigationClicked(view, NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT, null);
            }
        });
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    @Override
    public void setItemClickListener(NavigationClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
        // A null value shows empty text rather than the word null.
        setText(value != null ? String.valueOf(value) : "");
    }

    @Override
    public boolean isValid() {
        // Any non-null value is valid, even one whose text is empty. FormLayoutModel still skips
        // optional fields whose value is null or reads as empty.
        return value != null;
    }

    @Override
    public boolean isOptional() {
        return optional;
    }

    @Override
    public View getView() {
        return this;
    }
}
