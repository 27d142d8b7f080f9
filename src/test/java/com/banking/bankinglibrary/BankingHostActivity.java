/*
 * Hosts a RecipientsFragment in a FrameLayout that is the whole content view, added with commitNow
 * so the fragment's list exists once onCreate returns. The fragment fills rows with one account
 * and two recipients and hands them to an AccountRecipientAdapter. It attaches an ItemTouchHelper
 * whose callback passes moves and swipes to that adapter. Deleting runs through the listener
 * methods: selecting a delete-pending recipient collapses its row, and when the collapse ends the
 * fragment removes every delete-pending row and tells the adapter.
 */
package com.banking.bankinglibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.adapters.AccountRecipientAdapter;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

import rows.AccountListItem;

/**
 * The example host: an activity of the host app (on the IFSActivityController stand-in) showing a
 * minimal BaseBankingFragment subclass, which lists an account and two transfer recipients with
 * AccountRecipientAdapter. A recipient swiped left shows its delete button; tapping it deletes
 * the recipient.
 */
public class BankingHostActivity extends IFSActivityController {
    /**
     * Set in onCreate so tests can reach the fragment's list and adapter.
     */
    public RecipientsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // A fragment transaction needs the container's id, so one is generated for the layout
        // built in code.
        root.setId(View.generateViewId());
        setContentView(root);
        fragment = new RecipientsFragment();
        getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
    }

    public static class RecipientsFragment extends BaseBankingFragment
            implements AccountRecipientAdapter.RecipientActionListener {
        /**
         * The list handed to the adapter in onCreateView; onCollapseFinished removes rows from it.
         */
        public final List<AccountListItem> rows = new ArrayList<>();
        public AccountRecipientAdapter adapter;
        public RecyclerView list;

        /** What an ItemTouchHelper calls when a row is swiped: it hands the swipe to the adapter. */
        public final ItemTouchHelper.SimpleCallback swipeCallback =
                new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                          RecyclerView.ViewHolder target) {
                        return adapter.onMove(recyclerView, viewHolder, target);
                    }

                    // Assumes every swiped holder is a RowViewHolder, which it casts to before
                    // telling the adapter.
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        ((AccountRecipientAdapter.RowViewHolder) viewHolder).refreshSelected();
                        adapter.onSelectedChanged(viewHolder, direction);
                    }
                };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A header-labelled account row whose balance 1520.75 the test reads as $1,520.75.
            rows.add(new AccountListItem(0, "ACCOUNTS", "Checking", "****1234", 1520.75,
                    new Account(0, 0), false));
            rows.add(new AccountListItem(1, "RECIPIENT", "Alex Smith", null, 0, null, true));
            rows.add(new AccountListItem(1, "RECIPIENT", "Sam Lee", null, 0, null, true));

            list = new RecyclerView(requireContext());
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            adapter = new AccountRecipientAdapter(requireContext(), this, rows, 101);
            list.setAdapter(adapter);
            // The callback was built with 0 drag directions and left or right swipes, so rows can
            // be swiped but never dragged.
            new ItemTouchHelper(swipeCallback).attachToRecyclerView(list);
            return list;
        }

        @Override
        public void onAddRecipientClicked() {
        }

        @Override
        public void onRecipientSelected(AccountListItem item) {
            // Only a delete-pending recipient starts the collapse; other selections do nothing
            // here.
            if (item.isDeletePending()) {
                adapter.collapseActiveRow();
            }
        }

        @Override
        public void onCollapseFinished() {
            // Drops every row marked delete-pending, e.g. Alex Smith after its delete button,
            // leaving Checking and Sam Lee.
            rows.removeIf(AccountListItem::isDeletePending);
            adapter.restoreExpandedView();
            // The adapter is told only after rows changed, so it rebinds from the shortened list.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClicked(int transferType, AccountListItem item) {
        }
    }
}
