/*
 * Drives the androidx loaders that read transaction rows and hands each finished cursor to a
 * background TransactionQueryTask. start, restartLoader or registerCallback attach a
 * LoaderManager, and load restarts a loader with a bundle of comma-joined transaction ids.
 * onCreateLoader builds a CursorLoader for each loader id. onLoadFinished passes the cursor to
 * deliverCursor, which starts a task only for the loader of the visible tab or for monthly
 * insights. Tasks are kept in runningTasks so cancelTasks can stop them, and a static map of
 * monthly insights is shared through its getter and setter.
 */
package com.beltera.mcs.spendinsights.controller;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.spendinsights.database.TransactionQueryTask;
import com.beltera.mcs.spendinsights.interfaces.QueryCompletionListener;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.utils.StringConstants;
import com.beltera.mcs.spendinsights.view.MySpendActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class InsightLoader implements LoaderManager.LoaderCallbacks {
    // Loader ids
    private static final int CATEGORY = 101;
    private static final int MONTHLY_INSIGHT = 102;
    private static final int CARD_INFO = 103;
    private static final int MERCHANT = 104;
    private static final int PAYMENT = 105;

    private LoaderManager loaderManager;
    private Activity activity;
    private QueryCompletionListener listener;
    /**
     * deliverCursor adds each started task here and also passes this same list to the task;
     * cancelTasks walks it.
     */
    private List<TransactionQueryTask> runningTasks = new ArrayList<>();
    /**
     * start and restartLoader set this true and stop sets it false; load and registerCallback
     * leave it as it is.
     */
    private boolean loading = false;
    private int position;
    private String category;
    private static Map<String, MonthlyInsight> monthlyInsights;
    /**
     * load writes the id list under this key and onCreateLoader reads it back, so both must use
     * the same key.
     */
    private String argKey = StringLookup.get(1071, "");

    public static Map<String, MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    public static void setMonthlyInsights(Map<String, MonthlyInsight> monthlyInsights) {
        InsightLoader.monthlyInsights = monthlyInsights;
    }

    /**
     * initLoader reuses an existing loader with this id or creates one with null args, so tab
     * loaders created here get an empty id list.
     */
    public void start(int loaderId, FragmentActivity activity, QueryCompletionListener listener){
        this.activity = activity;
        this.listener = listener;
        loaderManager = LoaderManager.getInstance(activity);
        loaderManager.initLoader(loaderId, null, this);
        loading = true;
    }

    /**
     * Uses the activity stored by start or registerCallback when no manager is held yet; the empty
     * Bundle means onCreateLoader finds no id list.
     */
    public void restartLoader(int loaderId){
        if(loaderManager == null){
            loaderManager = LoaderManager.getInstance((FragmentActivity)activity);
        }
        loaderManager.restartLoader(loaderId, new Bundle(), this);
        loading = true;
    }

    /**
     * Only reconnects to a loader that already exists and only when a listener is known, so it
     * never creates a new loader; the previous listener is kept if the activity is not a
     * QueryCompletionListener.
     */
    public void registerCallback(int loaderId, FragmentActivity activity){
        this.activity = activity;
        if(activity instanceof QueryCompletionListener){
            this.listener = (QueryCompletionListener) activity;
        }
        loaderManager = LoaderManager.getInstance(activity);
        if(listener != null && loaderManager.getLoader(loaderId) != null){
            loaderManager.initLoader(loaderId, null, this);
        }
    }

    public void stop(int loaderId, FragmentActivity activity){
        if(loaderManager != null) {
            loaderManager.destroyLoader(loaderId);
        }
        loading = false;
    }

    /**
     * The ids are joined with commas, so [12, 40, 7] becomes "12,40,7". position, category and
     * listener are stored even when no manager is attached, in which case no loader restarts.
     */
    public void load(int loaderId, List<Long> trxnIds, int position, String category, QueryCompletionListener listener){
        String ids = TextUtils.join(",", trxnIds);
        Bundle args = null;
        this.position = position;
        this.category = category;
        this.listener = listener;
        args = new Bundle();
        args.putString(argKey, ids);
        if(loaderManager != null) {
            loaderManager.restartLoader(loaderId, args, this);
        }
    }

    public void deliverCursor(Loader<Cursor> loader, Cursor data) {
        if(data == null){
            return;
        }
        boolean closed = data.isClosed();
        if(!closed) {
            // Moving to the first row and then one step back leaves the cursor before row 0, so a
            // consumer's moveToNext loop starts at the first row.
            data.moveToFirst();
            data.moveToPrevious();
        }
        TransactionQueryTask queryTask = null;
        // Stays -1 when the activity is not a MySpendActivity, so no tab loader matches and only
        // MONTHLY_INSIGHT can start a task.
        int currentFragment = -1;
        if(activity instanceof MySpendActivity){
            currentFragment = ((MySpendActivity)activity).getViewPager().getCurrentItem();
        }
        // Only query for the loader that belongs to the visible tab, or for monthly insights
        if((loader.getId() == CATEGORY || loader.getId() == MERCHANT || loader.getId() == PAYMENT) || (loader.getId() == MONTHLY_INSIGHT)){
            // With the pager on item 1, a MERCHANT loader starts a task while CATEGORY and PAYMENT
            // do not. CARD_INFO never starts one.
            if((currentFragment == 0 && loader.getId() == CATEGORY) || (currentFragment == 1 && loader.getId() == MERCHANT) || (currentFragment == 2 && loader.getId() == PAYMENT) || loader.getId() == MONTHLY_INSIGHT) {
                queryTask = new TransactionQueryTask(loader.getId(), listener, data, position, category, runningTasks);
            }
        }
        if (queryTask != null) {
            // The task is added before execute so cancelTasks can reach it; a task whose execute
            // is rejected stays in the list.
            runningTasks.add(queryTask);
            try {
                queryTask.execute(activity);
            } catch(RejectedExecutionException ree){
                 AppLogger logger = new AppLogger();
                 logger.logDebug(StringLookup.get((Integer.parseInt("") == 0 ? 3 : 1), ""), ree.getMessage());
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * cancel(true) may interrupt a running task. Tasks already cancelled are skipped, and none are
     * removed from the list here.
     */
    public void cancelTasks() {
        try{
            for(TransactionQueryTask task : runningTasks){
                if(!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        }
        catch(java.lang.NullPointerException npe){
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        String argValue = "";
        if(id == CATEGORY || id == MERCHANT || id == PAYMENT){
            if(args != null && args.containsKey(argKey)){
                argValue = args.getString(argKey);
            }
            loader = new CursorLoader(activity, TransactionsProvider.CONTENT_URI, StringConstants.getMainTable(), StringLookup.get(4, "") + argValue + "", null, StringLookup.get(1325, ""));
        }
        else if(id == MONTHLY_INSIGHT){
            loader = new CursorLoader(activity, TransactionsProvider.CONTENT_URI, StringConstants.getMainTable(), null, null, StringLookup.get(295, ""));
        }
        else if(id == CARD_INFO){
            loader = new CursorLoader(activity, Uri.parse(CardsProvider.CONTENT_URI + StringLookup.get(2193, "") + ""), StringConstants.getFallbackTable(), null, null, null);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try{
            deliverCursor(loader, (Cursor) data);
        }
        catch(NullPointerException npe){
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
