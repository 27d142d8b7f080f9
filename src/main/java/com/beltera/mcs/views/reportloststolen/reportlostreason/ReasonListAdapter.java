/*
 * Displays a single-choice list of reasons as a RecyclerView, with an optional header row at
 * adapter position 0 and one radio-style row per reason after it. Binding reads the shared reasons
 * list, the header text and the bold flag at bind time, so setters should run before rows are
 * bound, or be followed by a rebind. A click on an unselected row clears every reason's flag,
 * marks the clicked one, notifies the registered listener and rebinds all rows. The selection
 * state lives only in the reason objects, which are changed in place.
 */
package com.beltera.mcs.views.reportloststolen.reportlostreason;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.RadioListItem;

import java.util.List;

public class ReasonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called after a row that was not yet selected becomes the single selected reason.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(ReasonSelectionListener item);
    }

    private final Context context;
    /**
     * Stored by reference, not copied; clicks change the selected flags of these same objects, and
     * getReasons returns this same list.
     */
    private List<ReasonSelectionListener> reasons;
    private OnReasonSelectedListener listener;
    /**
     * Read only when the header binds; an empty value hides the header.
     */
    private String headerText;
    private boolean boldHeader = false;

    /**
     * Only position 0 gets the header type; every other position is a reason row.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_ITEM = 0;

    public void setHeaderText(String text) {
        headerText = text;
    }

    public void setBoldHeader(boolean bold) {
        boldHeader = bold;
    }

    /**
     * Replaces the list and redraws every row, header included.
     */
    public void setReasons(List<ReasonSelectionListener> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    public void setSelectionListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public ReasonListAdapter(Context context, List<ReasonSelectionListener> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    // Adapter position 0 is the header row, so data items are shifted by one.
    private int toDataPosition(int position) {
        return position - 1;
    }

    /**
     * Only reason rows call this: adapter position 1 reads index 0, while position 0 would ask the
     * list for index -1 and throw.
     */
    private ReasonSelectionListener getReason(int position) {
        return reasons.get(toDataPosition(position));
    }

    public List<ReasonSelectionListener> getReasons() {
        return reasons;
    }

    /**
     * With no listener set, a selection still updates the rows but notifies no one.
     */
    public void dispatchReasonSelected(ReasonSelectionListener reason) {
        if (listener != null) {
            listener.onReasonSelected(reason);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so the header is not shown either; three reasons
        // give four rows.
        return reasons.isEmpty() ? 0 : reasons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.textViewHeader);
        }

        public TextView getTextView() {
            return textView;
        }

        /**
         * Shows the header only when its text is non-empty and differs, ignoring case, from the
         * decoded constant; otherwise the whole text view is removed from layout.
         */
        private void applyHeaderState() {
            if (!TextUtils.isEmpty(headerText) &&
                    !headerText.equalsIgnoreCase(StringDecoder.decode("Ffdn", 8))) {
                textView.setText(headerText);
                textView.setContentDescription(headerText);

                if (boldHeader) {
                    // Keeps the current font family and only switches its style to bold.
                    textView.setTypeface(getTextView().getTypeface(), Typeface.BOLD);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;

        public ImageView getCheckIcon() {
            return checkIcon;
        }

        private ImageView checkIcon;

        /**
         * Each reason row starts with its title shown and its extra detail views hidden;
         * onBindViewHolder later re-shows the subtitle when a description exists.
         */
        public ItemViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.label1);
            this.subtitleView = view.findViewById(R.id.label2);
            this.checkIcon = view.findViewById(R.id.item_selection);
            this.titleView.setVisibility(View.VISIBLE);
            setDetailsVisibility(view, View.GONE);
            // The listener is attached once per holder and looks up the holder's current position
            // at click time, so recycled holders stay correct.
            view.setOnClickListener(view1 -> this.onItemClicked(view1));
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        private void onItemClicked(View view) {
            ReasonSelectionListener selectedReason = getReason(getAdapterPosition());
            // A click on the row that is already selected does nothing: there is no callback and
            // no redraw.
            if (!selectedReason.isSelected()) {
                // Clearing every flag first leaves at most one reason selected.
                for (int i = 0; i < reasons.size(); i++) {
                    reasons.get(i).setSelected(false);
                }
                selectedReason.setSelected(true);
                dispatchReasonSelected(selectedReason);
                // A full redraw is needed so the previously checked row also switches its icon
                // off.
                notifyDataSetChanged();
            }
        }

        private void setDetailsVisibility(View view, int visibility) {
            // label2 is the same view as subtitleView.
            view.findViewById(R.id.label2).setVisibility(visibility);
            view.findViewById(R.id.label3).setVisibility(visibility);
            view.findViewById(R.id.layout_edit_text).setVisibility(visibility);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return (viewType == TYPE_HEADER) ? new HeaderViewHolder(createItemView(viewGroup, viewType)) : new ItemViewHolder(createItemView(viewGroup, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).applyHeaderState();
        } else {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.getTitleView().setText(getReason(position).getTitle());
            itemViewHolder.getTitleView().setContentDescription(getReason(position).getTitle());

            // With no description, the subtitle is hidden, so a recycled row does not show an
            // earlier reason's text.
            if (!TextUtils.isEmpty(getReason(position).getDescription())) {
                itemViewHolder.getSubtitleView().setVisibility(View.VISIBLE);
                itemViewHolder.getSubtitleView().setText(getReason(position).getDescription());
                itemViewHolder.getSubtitleView().setContentDescription(getReason(position).getTitle());
            } else {
                itemViewHolder.getSubtitleView().setVisibility(View.GONE);
            }

            // The accessibility text joins the state string, a decoded separator, the adapter
            // position and the item count; because the header takes position 0, the second of
            // three reasons reads as 2, then the "of" text, then 3.
            if (getReason(position).isSelected()) {
                itemViewHolder.getCheckIcon().setImageDrawable(context.getDrawable(R.drawable.ic_radio_on));
                itemViewHolder.getCheckIcon().setContentDescription(new StringBuilder()
                        .append(context.getString(R.string.app_reason_checked_ada_text))
                        .append(StringDecoder.decode("'*", 9))
                        .append(position)
                        .append(" ")
                        .append(context.getString(R.string.of_for_page_indicator))
                        .append(" ")
                        .append(getItemCount() - 1)
                        .append(context.getString(R.string.items_in_list_desc))
                        .toString());
            } else {
                itemViewHolder.getCheckIcon().setImageDrawable(context.getDrawable(R.drawable.ic_radio_off));
                itemViewHolder.getCheckIcon().setContentDescription(new StringBuilder()
                        .append(context.getString(R.string.app_reason_unchecked_ada_text))
                        .append(StringDecoder.decode("`o", 110))
                        .append(position)
                        .append(" ")
                        .append(context.getString(R.string.of_for_page_indicator))
                        .append(" ")
                        .append(getItemCount() - 1)
                        .append(context.getString(R.string.items_in_list_desc))
                        .toString());
            }
        }
    }

    /**
     * The header is inflated without being attached, so the RecyclerView can add it itself; reason
     * rows are RadioListItem views built in code.
     */
    public View createItemView(ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_HEADER) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.radio_button_list_header, parent, false);
        } else {
            view = new RadioListItem(parent.getContext());
        }

        return view;
    }
}
