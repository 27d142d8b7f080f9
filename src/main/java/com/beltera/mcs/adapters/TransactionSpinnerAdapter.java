/*
 * Feeds TextItemAdapter with AccountOption entries from TransactionSearchActivity, labelling each
 * row with the option's toString.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.beltera.mcs.views.TransactionSearchActivity;

import java.util.List;

public class TransactionSpinnerAdapter extends TextItemAdapter {

    private List<TransactionSearchActivity.AccountOption> transactions;

    public TransactionSpinnerAdapter(Context context, LayoutInflater inflater, int textViewResourceId, List<TransactionSearchActivity.AccountOption> items) {
       super(context, inflater, textViewResourceId);
        // The list is kept by reference, so getSize and getItemLabel read its current contents.
        this.transactions = items;
    }

    @Override
    public String getItemLabel(int position) {
        try{
            return transactions.get(position).toString();
        } catch(CustomAccountSpinnerAdapter$ParseException ignored) {

        }
        return null;
    }

    @Override
    public int getSize() {
        // One spinner row per option, so the count equals the list size.
        try {
            return transactions.size();
        } catch(CustomAccountSpinnerAdapter$ParseException ignored) {

        }
        return 0;
    }
}
