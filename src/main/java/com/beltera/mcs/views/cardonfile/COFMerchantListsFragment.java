/*
 * Shows one of two merchant lists in a RecyclerView, chosen by a list type: merchants with
 * recurring entries, or card-on-file merchants with a schedule. newInstance stores the list type
 * in the fragment arguments, which onCreate reads back, and keeps the card type in a static field.
 * onCreateView builds only the adapter that matches the list type. The host pushes data through
 * updateMerchants, which filters, labels and sorts newest first, hands the list to the adapter and
 * toggles the empty-state text. For card-on-file it also reports the adapter's pending count
 * through the callback. Before onCreateView runs, the adapters and empty view are null, so an
 * update changes nothing on screen.
 */
package com.beltera.mcs.views.cardonfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.cardonfile.model.COFMerchant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class COFMerchantListsFragment extends Fragment {

    // 1 selects the recurring merchant list, anything else the card-on-file list
    private int listType = 1;
    private RecyclerView.Adapter merchantAdapter;
    private RecyclerView.Adapter recurringAdapter;

    private TextView emptyView;
    /**
     * Static, so the value from the most recent newInstance call is used by every instance when it
     * builds its adapter.
     */
    private static String cardType;


    public static COFMerchantListsFragment newInstance(int listType, String cardType) {
        COFMerchantListsFragment fragment = new COFMerchantListsFragment();
        COFMerchantListsFragment.cardType = cardType;
        Bundle args = new Bundle();
        args.putInt(StringLookup.decode(105, ""), listType);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateMerchants(List<COFMerchant> merchants, COFMerchantActivity.CardOnFileCallback existCheck) {
        try {
            List<COFMerchant> recurringMerchantList = new ArrayList<>();
            List<COFMerchant> cofMerchantList = new ArrayList<>();

            // Loop thru list and sort into the appopirate list
            if (merchants != null && !merchants.isEmpty())
                for (COFMerchant merchant : merchants) {
                    // In recurring mode a merchant with no recurring entries is dropped, and
                    // continue skips the card-on-file check for every merchant.
                    if (listType == 1) {
                        // Merchants with recurring schedule data
                        if (merchant.getRecurringEntries() != null && !merchant.getRecurringEntries().isEmpty()) {
                            merchant.setLabel(StringLookup.decode(33, ""));
                            recurringMerchantList.add(merchant);
                        }
                        continue;
                    }
                    if (merchant.getSchedule() != null) {
                        merchant.setLabel(StringLookup.decode(161, ""));
                        // A merchant is left out only when isActive and isVisible are both
                        // non-null and both false. For example, active=false with visible=null is
                        // kept.
                        if (!(merchant.isActive() != null && merchant.isVisible() != null && !merchant.isActive() && !merchant.isVisible()))
                            cofMerchantList.add(merchant);
                    }
                }

            Collections.sort(recurringMerchantList, (o1, o2) -> compareByNextDate(o1, o2));
            Collections.sort(cofMerchantList, (o1, o2) -> compareByDate(o1, o2));
            if (listType == 1) {
                if (recurringAdapter != null) {
                    // The argument means "has items", so false shows the no-recurring-merchant
                    // message.
                    if (recurringMerchantList.isEmpty()) {
                        setEmptyVisible(false);
                    } else {
                        setEmptyVisible(true);
                        ((RecurringMerchantAdapter) recurringAdapter).setItems(recurringMerchantList);
                    }
                } else {
                    // No adapter exists yet, so the empty message is requested; setEmptyVisible
                    // returns early if the view is not created either.
                    setEmptyVisible(false);
                }
            } else {
                if (merchantAdapter != null) {
                    if (cofMerchantList.isEmpty()) {
                        setEmptyVisible(false);
                    } else {
                        setEmptyVisible(true);
                        ((CardOnFileMerchantAdapter) merchantAdapter).setMerchants(cofMerchantList);
                        // The count is read after setMerchants so it reflects the new list. The
                        // callback runs only for a non-empty list, so an empty result reports no
                        // count.
                        int count = ((CardOnFileMerchantAdapter) merchantAdapter).countPending();
                        if (existCheck != null) {
                            existCheck.onCountChanged(count);
                        }
                    }
                } else {
                    setEmptyVisible(false);
                }
            }
        } catch (COFMerchantListsFragment$ParseException ignore) {
        }
    }

    /**
     * True hides the text. False shows it with the message for the current list type. It does
     * nothing until onCreateView has found the view.
     */
    public void setEmptyVisible(boolean hasItem) {
        if (emptyView == null) return;
        if (listType == 1) {
            if (hasItem) emptyView.setVisibility(View.GONE);
            else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.app_text_no_recurring_merchant_available);
            }
        } else {
            if (hasItem) emptyView.setVisibility(View.GONE);
            else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.app_text_no_cof_merchant_available);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default of 1 with the type stored by newInstance.
            listType = getArguments().getInt(StringLookup.decode(429, ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_cof_merchant_data, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.merchant_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        emptyView = view.findViewById(R.id.no_merchant_available);

        if (listType == 1) {
            // Only the adapter for this list type is created. The other stays null, and
            // updateMerchants checks for that.
            recurringAdapter = new RecurringMerchantAdapter(recyclerView, cardType);
            recyclerView.setAdapter(this.recurringAdapter);
        } else {
            merchantAdapter = new CardOnFileMerchantAdapter(cardType);
            recyclerView.setAdapter(merchantAdapter);

            boolean isBaseActivity = this.requireActivity() instanceof BaseActivity;
        }
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a relayout.
        recyclerView.setHasFixedSize(true);

        return view;
    }

    /**
     * Sorts descending by date. Each side uses its first recurring entry's schedule timestamp,
     * then its own schedule, then 0. With left=100 and right=200, 200.compareTo(100)=1, so right
     * comes first. A merchant with no date (0) sorts after any positive timestamp.
     */
    private static int compareByNextDate(COFMerchant left, COFMerchant right) {
        Long leftDate = 0l;
        Long rightDate = 0l;
        if (left.getRecurringEntries() != null && !left.getRecurringEntries().isEmpty()) {
            leftDate = left.getRecurringEntries().get(0).getSchedule().getTimestamp();
        } else if (left.getSchedule() != null) {
            leftDate = left.getSchedule().getTimestamp();
        }

        if (right.getRecurringEntries() != null && !right.getRecurringEntries().isEmpty()) {
            rightDate = right.getRecurringEntries().get(0).getSchedule().getTimestamp();
        } else if (right.getSchedule() != null) {
            rightDate = right.getSchedule().getTimestamp();
        }

        return rightDate.compareTo(leftDate);
    }

    /**
     * Also descending. It returns 0 when either schedule is null, but updateMerchants only adds
     * merchants with a schedule to the card-on-file list, so both are present there.
     */
    private static int compareByDate(COFMerchant left, COFMerchant right) {
        return right.getSchedule() != null && left.getSchedule() != null
                ? right.getSchedule().getTimestamp().compareTo(left.getSchedule().getTimestamp()) : 0;
    }

}
