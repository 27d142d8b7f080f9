/*
 * Backs a ListView of digital wallet rows, one per DigitalWalletModel. Each row shows the wallet
 * logo, a title, and the card's type and number. getView builds every row from scratch and chooses
 * the title and arrow by whether the card can still be added, so each row reflects its model at
 * the moment it is drawn.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;

import java.util.ArrayList;
import java.util.List;

public class DigitalWalletListAdapter extends BaseAdapter {

    private List<DigitalWalletModel> items = new ArrayList<DigitalWalletModel>();
    private LayoutInflater inflater;
    private Context context;
    private int selectedPosition;

    public List<DigitalWalletModel> getItems() {
        return items;
    }
    public void setItems(List<DigitalWalletModel> items) {
        try {
            // Stores the caller's list itself rather than a copy and sends no notification, so the
            // caller must call notifyDataSetChanged to redraw.
            this.items = items;
        } catch (DigitalWalletListAdapter$ParseException e) {

        }
    }
    public void setSelectedPosition(int selectedPosition) {
        try {
            this.selectedPosition = selectedPosition;
        } catch (DigitalWalletListAdapter$ParseException e) {

        }
    }

    public DigitalWalletListAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) this.context.getSystemService(StringDecoder.decode("", 1173));
    }

    public int getSelectedPosition() {
        return  selectedPosition;
    }

    @Override
    public int getCount() {try {
        return items.size(); }
    catch (DigitalWalletListAdapter$ParseException e) { return 0;} }

    @Override
    public Object getItem(int i) {try {
        return items.get(i); }
    catch (DigitalWalletListAdapter$ParseException e) { return null;} }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            DigitalWalletModel item = null;
            if (Integer.parseInt("") == 0) {
                item = items.get(position);
            }
            // The recycled view passed in is ignored, and a new row is inflated with no parent on
            // each call.
            view = inflater.inflate(R.layout.row_transaction_digital_list, null);
            view.setTag(context.getString(R.string.PARAM_4));

            ImageView merchantIcon = view.findViewById(R.id.merchant_icon);
            merchantIcon.setImageResource(R.drawable.card_google_pay_logo);
            ImageView imgRightArrow = view.findViewById(R.id.arrow_right_list_row);
            TextView title = view.findViewById(R.id.txtTitle);
            title.setText(context.getString(R.string.push_provisioning_google_pay));
            TextView txnDate = view.findViewById(R.id.txtTxnType);
            txnDate.setText(item.getCrdTypeWithNo());
            txnDate.setVisibility(View.VISIBLE);
            // A card that can be added shows the add title and the arrow; otherwise the title says
            // it was added and the arrow is removed from the layout.
            if (item.isCardCanAddToPush()) {
                title.setText(context.getString(R.string.push_provisioning_google_pay));
                imgRightArrow.setVisibility(View.VISIBLE);
            } else {
                title.setText(context.getString(R.string.push_provisioning_added));
                imgRightArrow.setVisibility(View.GONE);
            }

            return view;
        } catch (DigitalWalletListAdapter$ParseException e) {

        }
        return null;
    }
}
