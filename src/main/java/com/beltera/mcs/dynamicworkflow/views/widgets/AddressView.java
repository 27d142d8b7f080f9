/*
 * Text view widget that shows a value as plain text, listing a map's parts one per line.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressView extends AppCompatTextView implements FormWidget {

    public AddressView(Context context) {
        super(context);
    }

    public void setValue(Object value) {
        if (value instanceof Map) {
            List<String> lines = new ArrayList<>();
            // Parts follow the map's own iteration order, and null or empty parts are dropped, so
            // {a="A", b="", c="C"} shows "A" and "C" on two lines.
            for (Object part : ((Map<?, ?>) value).values()) {
                if (part != null && !TextUtils.isEmpty(part.toString())) {
                    lines.add(part.toString());
                }
            }
            setText(TextUtils.join("\n", lines));
        } else {
            // Any other value is shown through String.valueOf, and null clears the text.
            setText(value != null ? String.valueOf(value) : "");
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
