// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package callbacks;

import androidx.recyclerview.widget.RecyclerView;

public interface RowStateCallback {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
}
