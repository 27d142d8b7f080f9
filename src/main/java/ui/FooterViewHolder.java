/*
 * A RecyclerView holder that only wraps the given footer view and adds no binding of its own.
 */
package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
