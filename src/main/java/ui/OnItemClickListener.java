/*
 * A callback for a tap on a list row, given the row's view and its position.
 */
package ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
