package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.SpendTransactionAdapter;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallbacks;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.views.TransactionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableTransactionFragment extends Fragment
        implements MySpendActivity.MySpendActivityListener, SpendInsightsCallbacks, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    SpendTransactionAdapter adapter;

    ExpandableListView expandableListView;

    TextView emptyView;

    protected AppLogger logger = new AppLogger();

    List<String> transactionIds;

    private int expandedGroup = -1;

    public Context getAppContext() {

        if (getActivity() != null) {
            return getActivity().getApplicationContext();

        } else if (MCSApplicationInstance.getCurrentActivity() != null) {
            return MCSApplicationInstance.getCurrentActivity().getApplicationContext();

        } else if (MCSApplicationInstance.getAppContext() != null) {
            return MCSApplicationInstance.getAppContext();
        }

        logger.logDebug(StringLookup.decode(57, "~\u007fo]mns)\"#7-*(\u0004''>.49ff"), StringLookup.decode(4, "c`rFxyfbolzf\u007f\u007fQ|zasol9tnpq"));

        return null;
    }

    void attachGroupListeners() {
        expandableListView.setOnGroupExpandListener(this);
        expandableListView.setOnGroupCollapseListener(this);
    }

    /**
     * Updates the height of the list to the height needed to display all children
     * without being scrollable.
     */
    void updateListHeight() {
        try {
            Adapter listAdapter = expandableListView.getAdapter();

            if (listAdapter == null) {
                //No adapter is set, nothing to do
                return;
            }

            int width = expandableListView.getWidth();
            int height = 0;

            int measureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);

            View view = null;

            for (int i = 0; i < expandableListView.getAdapter().getCount(); i++) {

                view = listAdapter.getView(i, view, expandableListView);

                if (i == 0) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(measureSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // Calculate height for child
                view.measure(measureSpec, View.MeasureSpec.UNSPECIFIED);

                height += view.getMeasuredHeight();

            }

            // Add divider height
            ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
            params.height = height + (expandableListView.getDividerHeight() * (listAdapter.getCount() - 1));

            if (expandableListView.getAdapter().getCount() > 0) {
                expandableListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

            } else {
                expandableListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        } catch (MySpendBaseFragment$Exception ignored) {

        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

        if (view != null && view.getTag(R.string.PARAM_2) != null) {
            Intent detailActivity = new Intent(getActivity(), TransactionDetailActivity.class);

            MySpendTransactionHeader header = adapter.getHeader(groupPosition);

            if (header != null) {
                transactionIds = header.getTransactionIds();
            }

            OndotTransaction transaction = (OndotTransaction) view.getTag(R.string.PARAM_2);

            detailActivity.putExtra(StringDecoder.decode("$#3='45#164\u000459-", 80), (ArrayList) transactionIds);
            detailActivity.putExtra(StringDecoder.decode("v`wrmz~Tx\u007foacpqg}zxHq}i", 4), true);
            detailActivity.putExtra(StringDecoder.decode("247", 3), transaction.getTransactionId());
            detailActivity.putExtra(StringDecoder.decode("),>nrc`plii\\`gn", 2301), transaction.getTransDate());
            detailActivity.putExtra(StringDecoder.decode("npr", -33), StringDecoder.decode("246", 3));

            startActivity(detailActivity);
        }

        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        updateListHeight();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (expandedGroup != -1 && groupPosition != expandedGroup) {
            expandableListView.collapseGroup(expandedGroup);
        }

        expandedGroup = groupPosition;

        updateListHeight();
    }

}
