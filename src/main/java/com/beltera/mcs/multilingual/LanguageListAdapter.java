/*
 * Shows each language entry as one radio-button row in a RecyclerView and reports the entry key to
 * the listener when the user checks a row. Each entry's value, turned into text, is the label, and
 * its key is what gets reported. The row at selectedPosition starts checked, and onRadioChecked
 * moves selectedPosition when another row is checked.
 */
package com.beltera.mcs.multilingual;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;
import java.util.Map;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {
    /**
     * Receives the key of whichever entry the user checks.
     */
    private LanguageSelectionListener selectionListener;
    /**
     * Index into entries of the checked row, which each bind compares against its position.
     */
    private int selectedPosition;
    /**
     * List order sets row positions, so the index passed in at construction must refer to this
     * same order.
     */
    List<Map.Entry<String, Object>> entries;

    public LanguageListAdapter(List<Map.Entry<String, Object>> entries, LanguageSelectionListener selectionListener, int selectedPosition) {
        this.entries = entries;
        this.selectionListener = selectionListener;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            Context context = parent.getContext();
            // attachToRoot is false because RecyclerView attaches the row itself once it is bound.
            View view = LayoutInflater.from(context).inflate(R.layout.item_language_list, parent, false);
            return new LanguageViewHolder(view);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        try {
            String entryText = entries.get(position).getValue().toString();
            holder.radioButton.setText(entryText);
            // A recycled holder still carries the listener from its previous position, so it is
            // cleared first; otherwise the setChecked below would fire it and report a selection
            // the user never made.
            holder.radioButton.setOnCheckedChangeListener(null);
            holder.radioButton.setChecked(position == selectedPosition);
            // The cast requires the layout's radio_button view to be an AppCompatRadioButton,
            // since only NullPointerException is caught here.
            OnDotAppUtils.styleRadioButton((AppCompatRadioButton) holder.radioButton);
            // The listener is attached after setChecked, so only user taps, not binding, reach
            // onRadioChecked.
            holder.radioButton.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onRadioChecked(holder, position, buttonView, isChecked));
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Unchecking fires this too; it returns at once, so only the newly checked row updates state
     * and notifies.
     */
    private void onRadioChecked(LanguageViewHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
        if (!isChecked)
            return;

        // Stores the holder's current adapter position so that later binds render this row as
        // checked.
        selectedPosition = holder.getAdapterPosition();
        selectionListener.onLanguageSelected(entries.get(position).getKey());
    }

    @Override
    public int getItemCount() {
        // A null entries list reaches the catch and counts as zero rows.
        try {
            return entries.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Looks up the radio button once per inflated row so that binding does not search the view
     * tree again.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_button);
        }
    }
}
