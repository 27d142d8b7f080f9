// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package callbacks;

import androidx.recyclerview.widget.RecyclerView;

/** A list's answers to an ItemTouchHelper: a row picked up or let go, and a row moved. */
public interface RowStateCallback {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
}
