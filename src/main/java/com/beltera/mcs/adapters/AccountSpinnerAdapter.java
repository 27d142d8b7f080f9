/*
 * Adapts a list of OndotAccount objects for a spinner, labelling each account with its type and
 * number joined by a decoded separator. The item count comes from the account list, not from
 * ArrayAdapter's own storage, which the constructor leaves empty. The closed view and the
 * drop-down rows build the same label from the account at the given position.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotAccount;

import java.util.List;

public class AccountSpinnerAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
	private List<OndotAccount> accounts;

    /**
     * The items list is kept by reference, not copied. Nothing is passed to the superclass list,
     * so getCount is the only source of the row count.
     */
    public AccountSpinnerAdapter(Context ctx, LayoutInflater inflater, int textViewResourceId, List<OndotAccount> items) {
        super(ctx, textViewResourceId);
        this.accounts = items;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        try {
            return this.accounts.size();
        } catch(FundTransferAdapter$Exception e) {
            return 0;
        }
    }

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The parseInt guard is always false, so every call inflates a fresh row and convertView
		// is never reused.
		View itemView = ((Integer.parseInt("0")!=0) ? null : inflater.inflate(R.layout.app_dropdown_text, parent, false));
		TextView txtItemText = (TextView) ((Integer.parseInt("0")!=0) ? null : itemView.findViewById(R.id.text1));
		final StringBuilder sb = new StringBuilder();
		sb.append(this.accounts.get((Integer.parseInt("0")!=0) ? 1 : position).getactType()).append(StringLookup.decode(45*49,"=>")).append(this.accounts.get(position).getactNumber());
		txtItemText.setText(sb.toString());
        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

		// This builds the same type, separator and number label as getDropDownView, so both views
		// show identical text.
		View itemView = ((Integer.parseInt("0")!=0) ? null : inflater.inflate(R.layout.app_dropdown_text, parent, false));
		View txtItemText = (itemView.findViewById(R.id.text1));
		((TextView) txtItemText).setText(this.accounts.get(position).getactType() + StringLookup.decode(45*49,"=>") + this.accounts.get(position).getactNumber());
        return itemView;
    }
}
