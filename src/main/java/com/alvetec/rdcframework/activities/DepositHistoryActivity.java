/*
 * Shows a pull-to-refresh list of past deposits fed by a DepositViewModel LiveData, lets the user
 * open a deposit's PDF, and lets rows held for review be deleted by swipe or long-press with a
 * short undo window. onCreate builds the views and wires up the observer, the swipe helper and the
 * refresh listener. Each emitted list goes through DepositAdapter.setDeposits, which recomputes
 * itemCount (one extra footer row when the list is non-empty) and the empty label. A delete
 * removes the row locally at once through removeItem, shows an undo Snackbar, and asks the view
 * model to delete on the server only after a delay and only if undo was not pressed. Tapping a row
 * chains two DepositApi calls, first for a PDF URL and then for the file, and hands the file to an
 * external viewer through a FileProvider URI.
 */
package com.alvetec.rdcframework.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.DepositApi;
import com.alvetec.rdcframework.utility.EventManager;

import dialogs.LoadingDialog;

import entities.DepositItem;
import entities.PendingDelete;

import executors.AppExecutors;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import ui.FooterViewHolder;
import ui.OnItemClickListener;
import ui.RdcTheme;
import ui.RdcUtils;

import viewmodels.DepositViewModel;

public class DepositHistoryActivity extends AppCompatActivity {
    public DepositAdapter adapter;
    public RdcTheme theme;
    public AppCompatTextView emptyLabel;
    public RecyclerView historyList;
    public SwipeRefreshLayout swipeRefresh;
    public DepositViewModel depositViewModel;
    /**
     * Holds this same instance; the inner classes and callbacks use it as the Context for dialogs,
     * popups and resources.
     */
    public DepositHistoryActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;

        super.onCreate(savedInstanceState);
        // Initialises DepositModel with this context before the adapter and the delete paths call
        // DepositModel.getInstance().
        DepositModel.init(this);

        //set the theme
        theme = RdcTheme.getTheme();
        // setTheme has to run before setContentView so the inflated layout picks up the theme; a
        // themeRes of 0 or less keeps the activity's default theme.
        if (theme.themeRes > 0) {
            setTheme(theme.themeRes);
        }
        setContentView(R.layout.rdc_activity_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        RdcUtils.applyToolbar(this, toolbar);

        activity.setTitle(activity.getResources().getString(R.string.rdc_deposit_history));

        // emptyLabel must be assigned before the adapter is built, because the DepositAdapter
        // constructor calls updateEmptyState, which writes to the label without a null check while
        // deposits is still null.
        emptyLabel = findViewById(R.id.labelEmpty);
        emptyLabel.setTextColor(theme.getTextSecondaryColor(activity));

        historyList = findViewById(R.id.listDeposits);
        historyList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DepositAdapter(this);
        historyList.setAdapter(adapter);

        depositViewModel = new ViewModelProvider(this).get(DepositViewModel.class);
        // Every list emitted by the view model goes to setDeposits, which redraws everything for
        // the first list and applies a DiffUtil update after that.
        final Observer<List<DepositItem>> depositObserver = new Observer<List<DepositItem>>() {
            @Override
            public void onChanged(List<DepositItem> deposits) {
                adapter.notifyDataSetChanged();
                adapter.setDeposits(deposits);
            }
        };
        depositViewModel.getDepositsLiveData().observe(this, depositObserver);

        // swipe delete
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new SwipeToDeleteCallback(adapter, getApplicationContext()));
        // Which rows can actually be swiped is decided per row by
        // SwipeToDeleteCallback.getMovementFlags, not by the directions passed to its constructor.
        itemTouchHelper.attachToRecyclerView(historyList);

        swipeRefresh = findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeColors(theme.getRefreshColors(activity));
        swipeRefresh.setProgressBackgroundColorSchemeColor(theme.getRefreshBackgroundColor(activity));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The SwipeRefreshLayout itself is passed along so refreshDeposits can reach it;
                // nothing in this listener clears the refreshing indicator.
                depositViewModel.refreshDeposits(swipeRefresh);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items of its own.
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding DepositApi requests, such as a PDF fetch or download started by
        // openDepositPdf, when the screen is torn down.
        DepositApi.getInstance().cancelRequests();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the Up arrow enabled in onCreate by closing the screen; any other item is
        // reported as not handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Maps the deposit list to rows and appends a footer row after the last deposit when the list
     * is not empty. itemCount is a cached row count and is only correct once updateEmptyState has
     * run after a change.
     */
    public class DepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null until the first LiveData emission, and null means still loading; removeItem and
         * insertItem change this same list in place.
         */
        public List<DepositItem> deposits;
        public int itemCount = 0;
        /**
         * True while the undo Snackbar is on screen; SwipeToDeleteCallback reads it to block
         * further swipes.
         */
        public boolean snackbarShown = false;

        /**
         * The three deposit types share one layout and differ only in what bind, the long-press
         * rule and the swipe rule do with them.
         */
        public final int typeAccepted = 0;
        public final int typeHeld = 1;
        public final int typeDeleted = 2;
        public final int typeFooter = 3;

        public DepositAdapter(Context context) {
            super();
            updateEmptyState();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders carry no data and are skipped.
            if (holder instanceof DepositViewHolder) {
                DepositViewHolder depositHolder = (DepositViewHolder) holder;
                try {
                    DepositItem item = deposits.get(position);
                    depositHolder.bind(item);
                    // Only rows held for review get the delete popup. Other statuses have their
                    // listener cleared below, because a recycled holder may still carry one from
                    // an earlier held row.
                    if (item.status.equals("Held for Review")) {
                        depositHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                PopupMenu popup = new PopupMenu(activity, v);
                                popup.getMenuInflater().inflate(R.menu.menu_context_delete, popup.getMenu());

                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        // Uses the holder's current position, not the one from bind time.
                                        int currentPosition = depositHolder.getBindingAdapterPosition();
                                        if (currentPosition == RecyclerView.NO_POSITION) {
                                            return false;
                                        }
                                        // The popup reuses the same delayed-delete-with-undo flow
                                        // as a swipe.
                                        deleteWithUndo(depositHolder, currentPosition);
                                        return false;
                                    }
                                });
                                popup.show();
                                return true;
                            }
                        });
                    }
                    else {
                        depositHolder.itemView.setOnLongClickListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case typeAccepted:
                case typeHeld:
                case typeDeleted:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rdc_list_deposit_history_item, parent, false);
                    return new DepositViewHolder(view, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            // Guards a tap on an empty list; otherwise the position comes from
                            // getAdapterPosition in DepositViewHolder.onClick.
                            if (position == 0 && deposits.size() == 0) {
                                return;
                            }
                            DepositItem item = deposits.get(position);
                            openDepositPdf(item);
                        }
                    });
                case typeFooter:
                    View footerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rdc_list_footer, parent, false);
                    return new FooterViewHolder(footerView);
                default:
                    // A getItemViewType result of -1, from a status other than the three known
                    // ones, reaches this branch and throws.
                    throw new IllegalArgumentException("unexpected viewType: " + viewType);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 deposits itemCount is 4, so position 3 is the footer. With an empty list
            // itemCount is 0, so no position reaches this check.
            if (position == itemCount - 1) {
                // footer
                return typeFooter;
            }

            String t = deposits.get(position).status;
            // Matching is on exact status text, the same strings that bind and onBindViewHolder
            // compare against.
            switch (t) {
                case "Deleted":
                    return typeDeleted;
                case "Accepted":
                    return typeAccepted;
                case "Held for Review":
                    return typeHeld;
                default:
                    return -1;
            }
        }

        public void setDeposits(final List<DepositItem> newDeposits) {
            // On the first emission there is no old list to diff against, so the whole list is
            // redrawn and the loading label is replaced.
            if (deposits == null) {
                deposits = newDeposits;
                updateEmptyState();
                notifyDataSetChanged();
                return;
            }

            // The callback reads the deposits field while it runs. calculateDiff is synchronous,
            // so it still sees the old list, because the field is only replaced afterwards. Rows
            // are the same deposit when their ids match, and count as unchanged only if the status
            // also matches, so a status change rebinds the row.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return deposits.size();
                }

                @Override
                public int getNewListSize() {
                    return newDeposits.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return deposits.get(oldItemPosition).id == newDeposits.get(newItemPosition).id;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    DepositItem newDeposit = newDeposits.get(newItemPosition);
                    DepositItem oldDeposit = deposits.get(oldItemPosition);
                    return newDeposit.id == oldDeposit.id && newDeposit.status.equals(oldDeposit.status);
                }
            });

            // Assigned before dispatching so that the binds triggered by the notify calls read the
            // new list and itemCount matches it.
            this.deposits = newDeposits;
            updateEmptyState();
            diffResult.dispatchUpdatesTo(this); // calls adapter's notify methods after diff is computed
        }

        public void removeItem(final int position) {
            EventManager.logEvent(EventManager.RDCUserEvents.deleteHistoryItem);
            // A position at or past the end of the list, such as the footer row, is ignored after
            // the event has been logged.
            if (position >= deposits.size()) {
                return;
            }
            deposits.remove(position);

            // update the model
            DepositModel depositModel = DepositModel.getInstance();
            // Keeps the model's deposit count in step with the local list; postValue delivers the
            // new value to observers later on the main thread.
            int prevCount = depositModel.depositCount.getValue();
            depositModel.depositCount.postValue(prevCount - 1);

            updateEmptyState();
            // When the last deposit goes, the footer goes with it. One deposit means itemCount 2,
            // and afterwards itemCount is 0, which a single notifyItemRemoved cannot describe, so
            // the whole list is refreshed instead.
            if (deposits.size() > 0) {
                notifyItemRemoved(position);
                return;
            }
            notifyDataSetChanged();
        }

        public void insertItem(final int position, final DepositItem item) {
            // Used by undo to put a deleted deposit back at its old index.
            deposits.add(position, item);

            // update the model
            DepositModel depositModel = DepositModel.getInstance();
            int prevCount = depositModel.depositCount.getValue();
            depositModel.depositCount.postValue(prevCount + 1);

            updateEmptyState();
            // Going from 0 to 1 deposits adds both the row and the footer (itemCount goes from 0
            // to 2), so a full refresh is used; otherwise one insert notification is enough.
            if (deposits.size() == 1) {
                notifyDataSetChanged();
            }
            else {
                notifyItemInserted(position);
            }
        }

        /**
         * Makes two chained network calls: fetchPdfUrl returns JSON whose URL field is then
         * downloaded. The loading dialog is dismissed as soon as the first call answers, so it
         * does not stay up during the download.
         */
        public void openDepositPdf(DepositItem item) {
            //start a loading dialog
            final LoadingDialog loadingDialog = new LoadingDialog(activity, null, getResources().getString(R.string.rdc_loading), 0);
            loadingDialog.show();
            final Runnable dismiss = new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            };

            DepositApi.getInstance().fetchPdfUrl(item.id, item.status, new DepositApi.PdfUrlCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Dismissal is posted to the main thread because this callback may arrive on
                    // another thread.
                    AppExecutors.getInstance().mainThread().execute(dismiss);
                    try {
                        final String pdfUrl = response.getString("URL");
                        DepositApi.getInstance().downloadPdf(pdfUrl, new DepositApi.DownloadCallback() {
                            @Override
                            public void onSuccess(File file) {
                                try {
                                    // The authority is the package name followed by
                                    // .RDCFileProvider, which has to match the provider authority
                                    // declared for this app.
                                    Uri uri = FileProvider.getUriForFile(
                                            DepositHistoryActivity.this,
                                            String.format("%s.RDCFileProvider", getPackageName()),
                                            file);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(uri, "application/pdf");
                                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer
                                    // read the content URI without file access of its own.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // Reached when no installed app handles PDFs; the toast is
                                    // posted to the main thread because this callback may run
                                    // elsewhere.
                                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(
                                                    DepositHistoryActivity.this,
                                                    getResources().getString(R.string.rdc_no_pdf_viewer),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Exception error) {
                                RdcUtils.showAlert(DepositHistoryActivity.this, "", error.getMessage());
                            }
                        });

                    } catch (Exception e) {
                        // A response without a URL string lands here. The dialog is already
                        // dismissed, so the tap ends with only a printed stack trace.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception error) {
                    //end a loading dialog
                    AppExecutors.getInstance().mainThread().execute(dismiss);

                    Log.w("RDCFramework", error.toString());
                    RdcUtils.showAlert(DepositHistoryActivity.this, "", error.getMessage());
                }
            });
        }

        public void deleteWithUndo(final RecyclerView.ViewHolder viewHolder, final int position) {

            // A one-element array lets the undo listener and the delayed runnable, both anonymous
            // classes, share a mutable flag.
            final boolean[] didUndo = {false};

            // The item is captured before removeItem runs at the end, so undo and the delayed
            // delete still have it.
            final DepositItem item = adapter.deposits.get(position);
            // The Snackbar lasts 4000 ms and the delayed delete below waits 4250 ms, so the delete
            // runs after the undo button is gone.
            Snackbar snackbar = Snackbar
                    .make(viewHolder.itemView,
                            activity.getResources().getString(R.string.rdc_deposit_deleted),
                            4000);
            snackbar.setAction(activity.getResources().getString(R.string.rdc_undo), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventManager.logEvent(EventManager.RDCUserEvents.deleteUndoHistoryItem);
                    didUndo[0] = true;
                    insertItem(position, item);
                    historyList.scrollToPosition(position);
                }
            });
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // These two flags feed getMovementFlags, which blocks swipes while the
                    // Snackbar is visible.
                    snackbarShown = false;
                    super.onDismissed(snackbar, event);
                }

                @Override
                public void onShown(Snackbar snackbar) {
                    snackbarShown = true;
                    super.onShown(snackbar);
                }
            });
            snackbar.show();

            Handler handler = new Handler(Looper.getMainLooper());
            // The pending-delete value is read now, when the delete starts, not when the timer
            // fires.
            final PendingDelete pending = (PendingDelete) DepositModel.getInstance().getPendingDelete().getValue();
            // After 4250 ms the server delete is requested only if undo was not pressed;
            // pull-to-refresh is re-enabled either way.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!didUndo[0]) {
                        depositViewModel.deleteDeposit(pending, item, null);
                    }
                    swipeRefresh.setEnabled(true);
                }
            }, 4250L);

            // temporarily disable pull refresh
            swipeRefresh.setEnabled(false);

            // Removed last, after the item and its position have been captured for undo.
            removeItem(position);
        }

        /**
         * Called after every change to deposits. Null deposits shows the loading text with zero
         * rows, an empty list shows the empty-history text with zero rows, and n deposits give n +
         * 1 rows to make room for the footer.
         */
        public final void updateEmptyState() {
            if (deposits == null) {
                emptyLabel.setText(activity.getResources().getString(R.string.rdc_loading));
                emptyLabel.setVisibility(View.VISIBLE);
                itemCount = 0;
                return;
            }
            itemCount = deposits.size();

            // Only this path checks emptyLabel; the null path above runs from the constructor,
            // after onCreate has already found the label.
            if (emptyLabel != null) {
                if (itemCount == 0) {
                    emptyLabel.setText(activity.getResources().getString(R.string.rdc_list_empty_deposit_history));
                    emptyLabel.setVisibility(View.VISIBLE);
                } else {
                    emptyLabel.setVisibility(View.GONE);
                }
            }

            if (itemCount > 0) {
                itemCount++; //adds 1 for the footer
            }
        }
    }

    /**
     * Holds one deposit row; clicks go to the OnItemClickListener supplied by onCreateViewHolder,
     * together with the holder's adapter position.
     */
    public class DepositViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final AppCompatTextView titleView;
        public final AppCompatTextView amountView;
        public final AppCompatTextView subtitleView;
        public final AppCompatTextView subtitleValueView;
        public final ImageView statusIcon;
        public final OnItemClickListener clickListener;

        public DepositViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.iconRow);
            titleView = itemView.findViewById(R.id.textLabel);
            amountView = itemView.findViewById(R.id.valueLabel);
            subtitleView = itemView.findViewById(R.id.textSubtitle);
            subtitleValueView = itemView.findViewById(R.id.valueSubtitle);
            clickListener = listener;

            itemView.setOnClickListener(this);

            //assign theme colors
            RdcTheme theme = RdcTheme.getTheme();
            titleView.setTextColor(theme.getTextPrimaryColor(itemView.getContext()));
            amountView.setTextColor(theme.getTextPrimaryColor(itemView.getContext()));
            subtitleView.setTextColor(theme.getTextSecondaryColor(itemView.getContext()));
            subtitleValueView.setTextColor(theme.getTextSecondaryColor(itemView.getContext()));
        }

        public void bind(DepositItem item) {
            // The title shows the status and id, for example Accepted #1234.
            titleView.setText(String.format("%s #%s", item.status, item.id));
            subtitleView.setText(
                    String.format(activity.getResources().getString(R.string.rdc_submitted),
                            item.submittedDate));
            amountView.setText(theme.currencyFormat.format(item.amount));
            // item.itemCount picks the plural form and is also the number formatted into it.
            subtitleValueView.setText(
                    getResources().getQuantityString(
                            R.plurals.rdc_items,
                            item.itemCount,
                            item.itemCount));

            switch (item.status) {
                case "Accepted":
                    statusIcon.setImageDrawable(RdcUtils.getTintedDrawable(
                            activity,
                            R.drawable.rdc_accept,
                            theme.getAcceptedIconTint(activity)));
                    break;
                case "Held for Review":
                    statusIcon.setImageDrawable(RdcUtils.getTintedDrawable(
                            activity, R.drawable.rdc_review,
                            theme.getReviewIconTint(activity)));
                    break;
                case "Deleted":
                    statusIcon.setImageDrawable(RdcUtils.getTintedDrawable(
                            activity,
                            R.drawable.rdc_delete,
                            theme.getDeletedIconTint(activity)));
                    // Deleted rows show no item count; this overrides the text set above.
                    subtitleValueView.setText("");
                    break;
            }
        }

        @Override
        public void onClick(View itemView) {
            if (clickListener != null) {
                // The view event is logged only when a listener is present.
                EventManager.logEvent(EventManager.RDCUserEvents.viewHistoryItem);
                clickListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Makes held rows swipeable in either direction and, while a row slides, paints a themed
     * background and a tinted delete icon in the strip it uncovers.
     */
    public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

        /**
         * Icon side length in pixels, used both to size the icon and to centre it vertically.
         */
        public final int iconSize = 50 + 25;
        public final int swipeWidth = iconSize;

        public final DepositAdapter adapter;
        public final Context context;
        /**
         * Scratch values that computeItemRect and computeIconRect overwrite on every draw.
         */
        public int iconTop,
                iconBottom,
                iconLeft,
                iconRight,
                iconInset,
                itemTop,
                itemBottom,
                itemLeft,
                itemRight;
        public Rect backgroundRect;

        public SwipeToDeleteCallback(DepositAdapter adapter, Context context) {
            // These directions are not consulted, because getMovementFlags is overridden below.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.adapter = adapter;
            this.context = context;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only rows held for review can be swiped, and none while an undo Snackbar is showing;
            // the footer and every other status get flags of 0.
            int position = viewHolder.getAdapterPosition();
            int flags = 0;
            if (!adapter.snackbarShown) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == adapter.typeHeld) {
                    flags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
            }
            return ItemTouchHelper.Callback.makeMovementFlags(0, flags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Dragging is not supported, so a move is never accepted.
            return false;
        }

        /**
         * Returns the strip the row has uncovered. A rightward swipe spans from the row's left
         * edge to dX. A leftward swipe (negative dX) spans from right + dX to the right edge; for
         * example, right 1080 and dX -300 give 780 to 1080.
         */
        public Rect computeItemRect(int direction, float dX, RecyclerView.ViewHolder viewHolder) {
            itemTop = viewHolder.itemView.getTop();
            itemBottom = viewHolder.itemView.getBottom();
            if (direction == ItemTouchHelper.RIGHT) {
                // Swipe to left
                itemLeft = viewHolder.itemView.getLeft();
                itemRight = (int) dX; //i.e. swipe width
            } else {
                // Swipe to right
                itemLeft = viewHolder.itemView.getRight() + (int) dX;
                itemRight = viewHolder.itemView.getRight();
            }
            return new Rect(itemLeft, itemTop, itemRight, itemBottom);
        }

        /**
         * Centres an iconSize square vertically and pins it near the leading edge of the strip
         * once the strip is wide enough; before that the icon is the strip minus insets. Row
         * height 150 gives an inset of 75 - 37 = 38 (integer halves). Swiping right with strip
         * 0..300: 300 > 38 + 75 + 38, so the icon spans 38..113. With strip 0..50 it spans 38..12,
         * a negative width, and onChildDraw skips it.
         */
        public Rect computeIconRect(Rect itemRect, int direction) {
            iconInset = (itemRect.height() / 2) - (iconSize / 2);
            iconTop = itemRect.top + iconInset;
            iconBottom = itemRect.bottom - iconInset;
            iconLeft = itemRect.left + iconInset;
            iconRight = itemRect.right - iconInset;
            if (direction == ItemTouchHelper.RIGHT) {
                // Swipe to left
                if (itemRect.right > iconLeft + iconSize + iconInset) {
                    iconRight = iconInset + iconSize;
                }
            } else {
                // Swipe to right
                if (itemRect.left < iconRight - iconSize - iconInset) {
                    // Leftward example: strip 780..1080 gives iconRight 1042; 780 < 1042 - 75 - 38
                    // = 929, so iconLeft becomes 967.
                    iconLeft = iconRight - iconSize;
                }
            }
            return new Rect(iconLeft, iconTop, iconRight, iconBottom);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Uses the current binding position and hands off to the same delete-with-undo flow as
            // the long-press menu, where removeItem takes the row out of the list.
            int position = viewHolder.getBindingAdapterPosition();
            adapter.deleteWithUndo(viewHolder, position);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // super sets the row's translation by dX; the background and icon are then drawn in
            // the strip that this uncovers.
            super.onChildDraw(c, rv, viewHolder, dX, dY, actionState, isCurrentlyActive);
            int dirId;
            // A dX of exactly 0 counts as leftward, and computeItemRect then yields a zero-width
            // strip.
            if (dX > 0) {
                // left to right
                dirId = ItemTouchHelper.RIGHT;
            } else {
                // right to left
                dirId = ItemTouchHelper.LEFT;
            }
            // A new Paint and a new tinted drawable are built on every frame from the current
            // theme.
            Paint background = new Paint();
            background.setColor(theme.getSwipeBackgroundColor(context));
            Drawable icon = RdcUtils.getTintedDrawable(
                    context,
                    R.drawable.rdc_delete,
                    theme.getSwipeIconTint(context));

            backgroundRect = computeItemRect(dirId, dX, viewHolder);
            c.drawRect(backgroundRect, background);
            Rect iconRect = computeIconRect(backgroundRect, dirId);
            icon.setBounds(iconRect);
            // The icon is skipped when the strip is too narrow to give it positive bounds.
            if (icon.getBounds().width() > 0 && icon.getBounds().height() > 0) {
                icon.draw(c);
            }
        }
    }
}
