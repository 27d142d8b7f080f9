/*
 * Watches list scrolling, reports every visible range to the fragment's listener, and asks that
 * listener for more rows of the fragment's list type when exactly twenty rows remain past the
 * visible ones. It does nothing while no listener is set. The last visible end is kept between
 * calls, so the same position does not trigger a repeat request.
 */
package com.beltera.mcs.views.transaction;

import android.widget.AbsListView;

class TransactionListScrollListener implements AbsListView.OnScrollListener {

  final  TransactionListFragment fragment;
  private int                       lastVisibleEnd;
  private boolean                   loadEnabled;

  public TransactionListScrollListener(final TransactionListFragment fragment) {
    this.fragment  = fragment;
    lastVisibleEnd = 0;
    loadEnabled    = true;
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {}

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    if (TransactionListFragment.getListener(fragment) != null) {
      TransactionTypePagerAdapter.TransactionTypeListener listener = TransactionListFragment.getListener(this.fragment);
      listener.onRangeChanged(
        this.fragment.getListType(), firstVisibleItem, visibleItemCount, totalItemCount, false
      );

      if (loadEnabled) {
        // For 50 rows with 10 visible, lastItem is 40, so the request fires when the first visible
        // row is 20, unless the last call also ended at row 30.
        int lastItem = (totalItemCount - visibleItemCount);
        listener = TransactionListFragment.getListener(TransactionListScrollListener.this.fragment);
        // ask for more items once exactly 20 items remain below the visible ones
        if ((firstVisibleItem + 20) == lastItem && lastVisibleEnd != (firstVisibleItem + visibleItemCount)) {
          loadEnabled = false;
          listener.onSelected(fragment.getListType());
        }

        loadEnabled = true;
      }

      // Stored after every callback so the next call can tell whether the visible range actually
      // moved.
      lastVisibleEnd = (firstVisibleItem + visibleItemCount);
    }
  }

}
