/*
 * Lists user names as radio buttons in a RecyclerView and keeps one selected row. Each holder
 * styles its button and, on a click, stores its adapter position as the selection, passes it to
 * the listener, then refreshes every row. Binding checks a button only when its position equals
 * the stored selection, so one click leaves just one row checked.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

// User Identification List Adapter
public class UserIdentificationAdapter extends RecyclerView.Adapter {
    private List<String> users;
    private OnUserSelectedListener listener;
    /**
     * Position of the chosen row; -1 means no row is chosen yet, so no button is checked on the
     * first bind.
     */
    private int selectedPosition = -1;

    public interface OnUserSelectedListener {
        void onUserSelected(int position);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        AppCompatRadioButton radioButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.select_user_name);
            Drawable[] drawaleArray = radioButton.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 2
            // tints the drawable on the right of the button.
            drawaleArray[2].setTint(ContextCompat.getColor(radioButton.getContext(), R.color.color_app_icon_image));
            OnDotAppUtils.styleRadioButton(radioButton);
            radioButton.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view){
            notifySelection();
        }

        /**
         * The selection is stored before the listener runs, so a listener that reads
         * getSelectedPosition sees the new value.
         */
        private void notifySelection() {
            setSelectedPosition(getAdapterPosition());
            listener.onUserSelected(getSelectedPosition());
            // The full refresh re-runs bindItem for every row, which unchecks the previously
            // chosen button; without it the old row would stay checked.
            notifyDataSetChanged();
        }
    }

    public UserIdentificationAdapter(List<String> users, OnUserSelectedListener listener) {
        this.users = users;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return inflateViewHolder(parent, viewType);
        } catch (UserIdentificationListAdapter$ArrayOutOfBoundsException e) {
            return null;
        }
    }
    public UserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View userView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_identification_list, parent, false);
        return new UserViewHolder(userView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            bindItem((UserViewHolder) holder, position);
        } catch (UserIdentificationListAdapter$ArrayOutOfBoundsException e) {
        }
    }
    public void bindItem(UserViewHolder holder, int position){
        // With a null list nothing is bound, and a recycled row keeps its old text and check
        // state.
        if (users != null) {
            String username = users.get(position);
            // For example, after row 2 is tapped, only the holder bound at position 2 is checked.
            holder.radioButton.setChecked(selectedPosition == position);
            holder.radioButton.setText(username);
        }
    }
    @Override
    public int getItemCount() {
        try{
            return users.size();
        }catch(UserIdentificationListAdapter$ArrayOutOfBoundsException e){
            return 0;
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int setSelectedPosition(int selectedPosition) {
        try{
            this.selectedPosition = selectedPosition;
            return selectedPosition;
        }catch (UserIdentificationListAdapter$ArrayOutOfBoundsException e){
            return 0;
        }
    }
}
