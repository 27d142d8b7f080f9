/*
 * Backs a RecyclerView that lists accounts and saved recipients, with section headers, an
 * add-recipient row and loading or error rows, each chosen by the item's integer type. The type
 * drives onCreateViewHolder, where type 94 gets a header holder and every other type the shared
 * row holder. It also drives bindItem, which reveals one row layout after reset has hidden them
 * all. When transferType is 101, recipient rows can be selected by click, long click or the drag
 * callbacks, and deselectOthers clears every other selected item before rebinding. The holder
 * showing the selected recipient is kept in activeHolder, so collapseActiveRow can animate it shut
 * and restoreExpandedView can undo the height change.
 */
package com.banking.bankinglibrary.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

import helpers.AccessibilityUtils;
import helpers.AccountHelper;
import theme.ThemeColors;

/**
 * Also acts as the row-state callback, so selection changes reported through onSelectedChanged
 * reach the holder's onDragState.
 */
public class AccountRecipientAdapter extends RecyclerView.Adapter<AccountRecipientAdapter.RowViewHolder> implements callbacks.RowStateCallback {

    private Context context;
    private List<rows.AccountListItem> items;
    private LayoutInflater inflater;
    private RecipientActionListener listener;
    /**
     * Holder currently showing a selected recipient. bindItem sets it, rebinding that holder
     * clears it, and getActiveItemView reads it.
     */
    private RowViewHolder activeHolder;
    /**
     * Compared against 100, which shows transfer-limit messages on account rows, and 101, which
     * enables recipient selection.
     */
    private int transferType;
    /**
     * Row whose height was collapsed to 1 pixel; restoreExpandedView sets it back to wrap content
     * and forgets it.
     */
    private View expandedView;

    /**
     * Receives the adapter's row events. Most call sites invoke it without a null check, so a
     * non-null listener is needed.
     */
    public interface RecipientActionListener {
        void onAddRecipientClicked();

        void onRecipientSelected(rows.AccountListItem item);

        /**
         * Called when a collapse animation ends, or straight away when there is no active row.
         */
        void onCollapseFinished();

        /**
         * Reports a plain row click together with the adapter's transferType.
         */
        void onItemClicked(int transferType, rows.AccountListItem item);
    }

    public AccountRecipientAdapter(Context context, RecipientActionListener listener, List<rows.AccountListItem> items, int transferType) {
        // Delegates to initialize, which also inserts the section headers into the given list.
        initialize(context, listener, items, transferType);
    }

    /**
     * Wraps one inflated layout that contains every row variant; bind shows the variant matching
     * the item type.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Set false by reset and set by refreshSelected. onSelectedChanged forwards drag states
         * only while it is true.
         */
        private boolean selected;
        protected int position;
        protected View accountRow;
        protected View recipientRow;
        protected View addRecipientRow;
        protected View blockingRow;
        protected View removeButton;
        protected rows.AccountListItem item;
        protected int transferType;

        public RowViewHolder(View v) {
            super(v);
            findRowViews(v);
            reset();
        }

        @Override
        public void onClick(View v) {
            // Outside mode 101 every row click goes straight to the listener; the branches below
            // apply only to the selectable recipient mode.
            if (101 != transferType) {
                listener.onItemClicked(transferType, item);
                return;
            }

            if (90 == item.getType()) {
                listener.onAddRecipientClicked();
            } else if (item.isSelected()) {
                // With accessibility on, bindItem leaves the remove button unwired, so this click
                // on the selected row is what sets the delete-pending flag before toggleSelection
                // runs.
                if (AccessibilityUtils.isAccessibilityEnabled(Utils.getAppContext())
                        && item.isSelected()) {
                    item.setDeletePending(true);
                }
                toggleSelection(item);
            } else {
                listener.onItemClicked(transferType, item);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            boolean used = false;

            // Only recipient rows (type 1) react. Returning false for other types leaves the long
            // click unconsumed. The long-click listener is registered only while accessibility is
            // enabled.
            if (1 == item.getType()) {
                if (!item.isSelected()) {
                    item.setSelected(true);
                    deselectOthers(item);
                } else {
                    item.setSelected(false);
                    clearSelection();
                }
                used = true;
            }

            return used;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void refreshSelected() {
            // Flags the holder for drag handling whenever it shows a recipient row, whatever the
            // item's own selected flag is.
            this.selected = 1 == item.getType();
        }

        public void bind(int transferType, rows.AccountListItem item, int position) {
            // Stored per holder because onClick checks the mode here rather than on the adapter.
            this.transferType = transferType;

            this.item = item;
            this.position = position;
            bindItem(item);
        }

        public void bindItem(final rows.AccountListItem item) {
            int rowType = item.getType();
            // Only the branch for the item's type makes its layout visible. Callers must run reset
            // first so that variants from a recycled binding stay hidden.
            switch (rowType) {
                case 0:
                    accountRow.setVisibility(View.VISIBLE);

                    TextView accountNumberText = accountRow.findViewById(R.id.account_number);
                    TextView accountNameText = accountRow.findViewById(R.id.account_name);
                    TextView accountBalanceText = accountRow.findViewById(R.id.account_amount);
                    TextView regDMessageText = accountRow.findViewById(R.id.reg_d_message);

                    final String key = item.getTitle();
                    accountNameText.setText(key);
                    accountNameText.setContentDescription(key);

                    final String value = item.getSubtitle();
                    accountNumberText.setText(value);
                    accountNumberText.setContentDescription(value);

                    regDMessageText.setVisibility(View.GONE);
                    // Transfer-limit text appears only in mode 100, and only when the helper
                    // returns a non-empty message. The cast expects account rows to carry an
                    // Account target.
                    if (100 == AccountRecipientAdapter.this.transferType) {
                        Account account = (Account) item.getTarget();
                        if (AccountHelper.hasTransferLimit(account)) {
                            String message = AccountHelper.getTransferLimitMessage(account);
                            if (!TextUtils.isEmpty(message)) {
                                regDMessageText.setText(message);
                                regDMessageText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    TransferUtils.FormattedAmount amount = item.getFormattedAmount(context);
                    accountBalanceText.setText(amount.text);
                    accountBalanceText.setContentDescription(amount.contentDescription);
                    break;
                case 1:
                    recipientRow.setVisibility(View.VISIBLE);
                    String recipientName = item.getTitle();

                    TextView nameView = recipientRow.findViewById(R.id.recipient_name);
                    nameView.setText(recipientName);
                    nameView.setContentDescription(recipientName);

                    // A selected recipient shows its remove button. With accessibility on, the
                    // row's description announces the delete action instead of touch handlers
                    // being wired. In both cases this holder becomes the active one for
                    // collapsing.
                    if (this.item.isSelected()) {
                        removeButton.setVisibility(View.VISIBLE);

                        if (AccessibilityUtils.isAccessibilityEnabled(inflater.getContext())) {
                            recipientRow.setContentDescription(Utils.formatString(R.string.intra_fi_delete_recipient_name_message, item.getTitle()));
                        } else {
                            removeButton.setOnTouchListener(new RecipientTouchListener(item));
                            removeButton.setOnClickListener(this);
                        }

                        activeHolder = RowViewHolder.this;
                    } else {
                        // INVISIBLE still reserves the button's space in the layout, unlike the
                        // GONE set by reset.
                        removeButton.setVisibility(View.INVISIBLE);
                        recipientRow.setContentDescription(null);
                    }
                    break;
                case 90:
                    View addRecipientLayout = addRecipientRow.findViewById(R.id.add_recipient_row_layout);
                    addRecipientLayout.setVisibility(View.VISIBLE);
                    break;
                // Types 91 and 92 both show the item title as an error with the spinner hidden;
                // type 93 shows only the spinner.
                case 91:
                case 92:
                    blockingRow.findViewById(R.id.blocking_row_layout).setVisibility(View.VISIBLE);
                    blockingRow.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    TextView errorView = blockingRow.findViewById(R.id.error_view);

                    String message = item.getTitle();
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(message);
                    errorView.setContentDescription(message);
                    break;
                case 93:
                    blockingRow.findViewById(R.id.blocking_row_layout).setVisibility(View.VISIBLE);
                    blockingRow.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                    View errorMessage = blockingRow.findViewById(R.id.error_view);
                    errorMessage.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns a recycled holder to a blank state: every row variant is hidden and the remove
         * button's handlers are dropped, so a reused row cannot act on the previous item.
         */
        public void reset() {
            selected = false;

            accountRow.setVisibility(View.GONE);
            recipientRow.setVisibility(View.GONE);
            addRecipientRow.setVisibility(View.GONE);
            blockingRow.setVisibility(View.GONE);
            // The null check lets layouts without a remove button pass through.
            if (removeButton != null) {
                removeButton.setOnTouchListener(null);
                removeButton.setOnClickListener(null);
                removeButton.setVisibility(View.GONE);
            }
        }

        /**
         * Overridden by HeaderViewHolder and called from the constructor before reset.
         */
        public void findRowViews(View v) {
            accountRow = v.findViewById(R.id.account_row_layout);
            recipientRow = v.findViewById(R.id.recipient_row_layout);
            addRecipientRow = v.findViewById(R.id.add_recipient_row_layout);
            blockingRow = v.findViewById(R.id.blocking_row_layout);
            removeButton = v.findViewById(R.id.recipient_remove_btn);
        }

        /**
         * Maps drag action states onto selection. States 16 or 4 select this recipient and clear
         * the rest; 32 or 8 deselect it and clear all. Other states and non-recipient rows are
         * ignored.
         */
        public void onDragState(int state) {
            if (1 == item.getType()) {
                if (16 == state || 4 == state) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        deselectOthers(item);
                    }
                } else if (32 == state || 8 == state) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                        clearSelection();
                    }
                }
            }
        }
    }

    /**
     * Header rows bind only a title. Its overrides replace the row lookups and reset, so none of
     * the row-variant fields are set.
     */
    public class HeaderViewHolder extends RowViewHolder {

        private TextView headerText;

        public HeaderViewHolder(View v) {
            super(v);
        }

        @Override
        public void bindItem(rows.AccountListItem item) {
            headerText.setText(item.getTitle());
        }

        @Override
        public void reset() {
            headerText.setVisibility(View.VISIBLE);
        }

        @Override
        public void findRowViews(View v) {
            // Runs from the base constructor, so the header colour is applied once per inflated
            // view.
            headerText = (TextView) v.findViewById(R.id.account_info_header);
            headerText.setBackgroundColor(ThemeColors.getHeaderColor());
        }
    }

    /**
     * Attached to the remove button only when accessibility is off.
     */
    public class RecipientTouchListener implements View.OnTouchListener {

        private final rows.AccountListItem item;

        public RecipientTouchListener(rows.AccountListItem item) {
            this.item = item;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN flags the item for deletion, and ACTION_UP fires the button's click
            // listener, which is the holder's onClick. Returning true consumes every event, so
            // performClick here is how the click arrives.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (null != item) {
                        item.setDeletePending(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Shrinks a row to 1 pixel tall over 200 ms by rewriting its layout params on each frame, then
     * tells the listener the collapse finished.
     */
    public class CollapseAnimator {
        private final long durationMs = 200L;
        private final View view;
        private final ViewGroup.LayoutParams layoutParams;

        public CollapseAnimator(View view) {
            this.view = view;
            layoutParams = view.getLayoutParams();
        }

        public void collapse() {
            // Ends at 1 rather than 0; restoreExpandedView later resets the height to wrap
            // content.
            ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 1)
                    .setDuration(durationMs);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onCollapseFinished();
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    layoutParams.height = animatedValue;
                    view.setLayoutParams(layoutParams);
                }
            });

            animator.start();
        }
    }

    /**
     * Inserts header rows into the list itself: ACCOUNTS at index 0 unless the first row is
     * already a recipient, and RECIPIENT before the first recipient row. For [A, A, R, R] the
     * first recipient is at 2, so RECIPIENT goes to 3, giving [ACCOUNTS, A, A, RECIPIENT, R, R].
     * With no recipients only ACCOUNTS is added.
     */
    public final void insertSectionHeaders() {
        // A null or empty list gets no headers at all.
        if (null == items || 0 >= items.size()) {
            return;
        }

        int accountsHeaderPosition = 0;
        int headerPosition = -1;
        for (int index = 0; index < items.size(); ++index) {
            rows.AccountListItem item = items.get(index);

            if ("RECIPIENT".equals(item.getSection())) {
                if (0 == index) {
                    // recipients come first, so no accounts header is shown
                    accountsHeaderPosition = -1;
                    headerPosition = 0;
                } else {
                    // shifted by one for the accounts header inserted before it
                    headerPosition = index + 1;
                }
                break;
            }
        }
        // The accounts header must go in first, because headerPosition already counts that
        // insertion.
        if (-1 != accountsHeaderPosition) {
            items.add(accountsHeaderPosition, new rows.HeaderListItem("ACCOUNTS"));
        }
        if (-1 != headerPosition) {
            items.add(headerPosition, new rows.HeaderListItem("RECIPIENT"));
        }
    }

    /**
     * Each call inserts headers into the new list and rebinds every row.
     */
    public void setItems(List<rows.AccountListItem> items) {
        this.items = items;
        insertSectionHeaders();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int rowType = 0;
        // Clamps positions to the list bounds: with 5 items, position 7 reads item 4 and -3 reads
        // item 0. A null item falls back to type 0.
        int safePosition = 0 > position ? 0 : position;
        if (items.size() <= position) {
            safePosition = items.size() - 1;
        }

        rows.AccountListItem item = items.get(safePosition);

        if (null != item) {
            rowType = item.getType();
        }

        return rowType;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RowViewHolder holder;

        // Type 94 gets the header layout. Every other type shares the row layout, and its holder
        // handles the clicks.
        switch (viewType) {
            case 94:
                view = LayoutInflater.from(context).inflate(R.layout.account_list_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.transfer_accounts_list_row, parent, false);
                holder = new RowViewHolder(view);

                view.setOnClickListener(holder);
                // Long-click toggling is wired only while accessibility is enabled.
                if (AccessibilityUtils.isAccessibilityEnabled(Utils.getAppContext())) {
                    view.setLongClickable(true);
                    view.setOnLongClickListener(holder);
                }
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        rows.AccountListItem item = items.get(position);

        // Forgets the active row when its holder is rebound; bindItem sets it again if the new
        // item is still a selected recipient.
        if (holder.equals(activeHolder)) {
            activeHolder = null;
        }

        holder.reset();
        holder.bind(transferType, item, position);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        RowViewHolder holder = (RowViewHolder) viewHolder;
        // Only holders flagged by refreshSelected pass drag states on.
        if (holder.isSelected()) {
            holder.onDragState(actionState);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every reorder.
        return false;
    }

    public final View getActiveItemView() {
        return null == activeHolder ? null : activeHolder.itemView;
    }

    /**
     * A selectable recipient becomes the only selected item and is reported to the listener. A
     * non-selectable one, or any call without a listener, clears all selection. Non-recipient
     * items are just unselected, without a rebind.
     */
    public void toggleSelection(rows.AccountListItem item) {
        if (1 == item.getType()) {
            if (item.isSelectable() && null != listener) {
                item.setSelected(true);
                listener.onRecipientSelected(item);
                deselectOthers(item);
            } else {
                item.setSelected(false);
                clearSelection();
            }
        } else {
            item.setSelected(false);
        }
    }

    public final void initialize(Context context, RecipientActionListener listener, List<rows.AccountListItem> items, int transferType) {
        this.context = context;
        this.listener = listener;
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.transferType = transferType;

        // Headers go into the caller's list at construction, so getItemCount already includes
        // them.
        insertSectionHeaders();
    }

    private void clearSelection() {
        deselectOthers(null);
    }

    private void deselectOthers(rows.AccountListItem except) {
        // Selection is tracked only in mode 101. Other modes leave the items untouched and skip
        // the rebind.
        if (101 != transferType || null == items) {
            return;
        }

        // Passing null as except unselects every item, which is how clearSelection works.
        for (rows.AccountListItem item : items) {
            if (item.isSelected()
                    && !item.equals(except)) {
                item.setSelected(false);
            }
        }

        // A full rebind lets each holder redraw its remove button and re-establish activeHolder.
        notifyDataSetChanged();
    }

    public final void setExpandedView(View expandedView) {
        this.expandedView = expandedView;
    }

    public void collapseActiveRow() {
        View itemView = getActiveItemView();
        // With no active row the listener is told at once, so callers get onCollapseFinished
        // without an animation.
        if (null == itemView) {
            listener.onCollapseFinished();
        } else {
            setExpandedView(itemView);
            new CollapseAnimator(itemView).collapse();
        }
    }

    public void restoreExpandedView() {
        if (null != expandedView) {
            ViewGroup.LayoutParams layoutParams = expandedView.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which undoes the 1-pixel collapse.
            layoutParams.height = -2;
            expandedView.setLayoutParams(layoutParams);
            expandedView = null;
        }
    }
}
