/*
 * Lists TenureChannel entries as radio buttons with a single selection tracked by position. A tap,
 * or selectFirstChannel, stores the position, passes that channel to the listener and redraws
 * every row so only the stored position is checked. Each button shows the full channel text, while
 * its content description is a masked form: channels containing "@" are treated as email addresses
 * and all others as phone numbers.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.utils.OnDotAppUtils;
import androidx.core.content.ContextCompat;

import java.util.List;

public class TenureChannelListAdapter extends RecyclerView.Adapter<TenureChannelListAdapter.ChannelViewHolder> {
    private List<TenureChannel> channels;
    /**
     * -1 means no row is checked until selectFirstChannel or a tap sets a position.
     */
    private int selectedPosition = -1;
    private OnChannelSelectedListener listener;
    public interface OnChannelSelectedListener {
        void onChannelSelected(TenureChannel channel);
    }
    public TenureChannelListAdapter(List<TenureChannel> channels, OnChannelSelectedListener listener) {
        this.channels = channels;
        this.listener = listener;
    }
    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tenure_channel_list, parent, false);
        return new ChannelViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        if (channels != null) {
            TenureChannel tenureChannel = channels.get(position);
            String channel = tenureChannel.getChannel();
            // Only the spoken description is masked; the visible button text is the unmasked
            // channel.
            String accessibilitystr =  channel.contains("@") ?
                    maskEmail(holder.radioButton.getContext(), tenureChannel.getChannel()) :
                    maskPhoneNumber(holder.radioButton.getContext(), tenureChannel.getChannel());
            holder.radioButton.setText(tenureChannel.getChannel());
            holder.radioButton.setContentDescription(accessibilitystr);
            holder.radioButton.setChecked(selectedPosition == position);
        }
    }
    private String maskPhoneNumber(Context context, String number){
        String length = context.getString(R.string.phone_number_masked_accessibility);
        // Keeps only the last four characters, e.g. "5551234567" becomes the resource prefix
        // followed by " 4567".
        String str = number.substring(number.length() - 4);
        return length + " " + str;
    }
    private String maskEmail(Context context, String email) {
        StringBuilder builder = new StringBuilder();
        int atIndex = email.indexOf("@");
        builder.append(context.getString(R.string.email_id_begin_desc) + " ");
        builder.append(email.substring(0, 1).toUpperCase());
        builder.append(StringLookup.decode(605, ""));
        builder.append(context.getString(R.string.email_id_end_desc) + " ");
        builder.append(email.substring(atIndex -1, atIndex).toUpperCase());
        builder.append(StringLookup.decode(4, "*%"));
        builder.append(email.substring(atIndex));
        return builder.toString();
    }
    @Override
    public int getItemCount() {
        if (channels != null) {
            return channels.size();
        }
        return 0;
    }
    @Override
    public long getItemId(int position) {
        // Position doubles as the stable id the activity enables.
        return (long) position;
    }
    public void selectFirstChannel() {
        if (channels != null && channels.isEmpty() == false) {
            selectedPosition = 0;
            // The listener hears about the first channel before the redraw runs.
            listener.onChannelSelected(channels.get(selectedPosition));
            notifyDataSetChanged();
        }
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        AppCompatRadioButton radioButton;
        public ChannelViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.option_selection);
            // Index 2 of the compound drawables is the end (right) drawable, tinted with the app
            // icon color.
            radioButton.getCompoundDrawables()[2].setTint(ContextCompat.getColor(radioButton.getContext(), R.color.color_app_icon_image));
            OnDotAppUtils.styleRadioButton(radioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChannel();
                }
            });
        }
        private void selectChannel() {
            // The layout position is read at click time, so it matches the row as currently shown.
            selectedPosition = getLayoutPosition();
            listener.onChannelSelected(channels.get(selectedPosition));
            notifyDataSetChanged();
        }
    }
}
