/*
 * ArrayAdapter that feeds language entries to a Spinner and shows each entry's value, turned into
 * text, as its label. The closed spinner uses a custom layout. Dropdown rows use the platform
 * single-choice layout, restyled on every call with the app background, text appearance and a
 * tinted check mark.
 */
package com.beltera.mcs.multilingual;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.beltera.mcs.R;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

public class LanguageSpinnerAdapter extends ArrayAdapter<Map.Entry<String, Object>> {
    public LanguageSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<Map.Entry<String, Object>> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                // Inflation happens only when there is no recycled view; the styling below runs on
                // every call so recycled rows look the same as new ones.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.select_dialog_singlechoice, parent, false);
            }
            convertView.setBackgroundColor(getContext().getColor(R.color.spinner_color));
            CheckedTextView textView = convertView.findViewById(android.R.id.text1);
            // Only ArrayIndexOutOfBoundsException is caught, so a null entry or value throws here.
            textView.setText(getItem(position).getValue().toString());

            // Apply the style
            TextViewCompat.setTextAppearance(textView, R.style.text_list_title);
            // The check mark comes from the single-choice layout and is tinted on every call.
            Drawable checkMarkDrawable = textView.getCheckMarkDrawable();
            int colorPrimary = ContextCompat.getColor(textView.getContext(), R.color.color_app_icon_image);
            checkMarkDrawable.setTint(colorPrimary);
            return convertView;
        } catch (ArrayIndexOutOfBoundsException e) {
            // An out-of-range position yields null instead of a row view.
            return null;
        }
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_language_spinner, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.language_text_View);
            Map.Entry<String, Object> item = getItem(position);
            // A null item leaves the text untouched, which on a recycled view is the last label it
            // showed.
            if (item != null) {
                textView.setText(item.getValue().toString());
            }
            return convertView;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
}
