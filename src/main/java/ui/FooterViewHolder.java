package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row below the last deposit.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
