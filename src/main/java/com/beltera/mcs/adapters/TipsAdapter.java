/*
 * Shows tips as rows with an optional title and a body text. The list is fixed at construction.
 * onBindViewHolder casts the plain ViewHolder it receives to TipViewHolder, which is the only type
 * onCreateViewHolder creates.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder
 * and has to cast it.
 */
public class TipsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty-list initializer with its argument.
     */
    private List<Tip> tips = new ArrayList<>();


    /* region ViewHolder */
    public static class TipViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView bodyText;

        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_tips_title);
            bodyText = itemView.findViewById(R.id.txt_tips_text);
        }
    }
    /* endregion */

    public TipsAdapter(List<Tip> tips) {
        this.tips = tips;
    }

    /* region Overrides */

    /**
     * Creates the ViewHolder for the UI
     */
    @NonNull
    @Override
    public TipsAdapter.TipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        int layoutIdForListItem = R.layout.tip_item_row;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows are not attached here because RecyclerView adds them itself; the parent still
        // supplies layout parameters.
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, viewGroup, shouldAttachToParentImmediately);

        return new TipsAdapter.TipViewHolder(view);
    }

    /**
     * method used to bind the views to the info
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        bindTipViewHolder((TipsAdapter.TipViewHolder) holder, pos);
    }

    /**
     * @return total number of tips
     */
    @Override
    public int getItemCount() {
        return tips.size();
    }
    /* endregion */

    /**
     * Binds the given data to the UI of the viewHolder
     */
    public void bindTipViewHolder(@NonNull TipViewHolder holder, int position) {
        // The title shows only when it is non-null and non-empty; otherwise the title view is
        // hidden.
        if (tips != null && tips.get(position).getTitle() != null && tips.get(position).getTitle().length() > 0) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(tips.get(position).getTitle());
            // A title that equals the tell-me-more string, ignoring case, is replaced by the
            // resource text, so an upper-case title shows in the resource's own casing.
            if(tips.get(position).getTitle().equalsIgnoreCase(holder.titleText.getResources().getString(R.string.cfc_tell_me_more_title))){
                holder.titleText.setText(R.string.cfc_tell_me_more_title);
            }
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // Body text is set whether or not the title is shown.
        if (tips != null) holder.bodyText.setText(tips.get(position).getText());
    }
}
