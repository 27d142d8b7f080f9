/*
 * Popup list adapter that renders each string in items as one row, inflated from layoutResId and
 * holding a TextView with id listItemText. Rows are recycled through a ViewHolder kept in the
 * view's tag. A row whose text equals the remove_tag string is drawn in a separate remove color,
 * and other rows use the normal app text color. items is held by reference, not copied.
 */
package com.beltera.mcs.views.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

import java.util.List;

public class TransactionsPopupAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private int layoutResId;

    public TransactionsPopupAdapter(Context context, List<String> items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    public String getItemAt(int i) {
        String l;
        try {
            l = items.get(i);
        } catch (TransactionsPopupAdapter$IOException e) {
            l = null;
        }
        return l;
    }

    @Override
    public int getCount() {
        int size;
        try {
            size = items.size();
        } catch (TransactionsPopupAdapter$IOException e) {
            size = 0;
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        Object itemAt;
        try {
            itemAt = getItemAt(i);
        } catch (TransactionsPopupAdapter$IOException e) {
            itemAt = null;
        }
        return itemAt;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        TransactionsPopupAdapter.ViewHolder vh;
        View v = view;
        List<String> list = items;
        // A recycled row reuses the holder from its tag. A new row is inflated against the parent
        // for layout params but not attached to it.
        if (v != null) {
            vh = (ViewHolder) v.getTag();
        } else {
            vh = new ViewHolder();
            v = LayoutInflater.from(context).inflate(this.layoutResId, vg, false);
            vh.textView = (TextView) v.findViewById(R.id.listItemText);
            v.setTag(vh);
        }
        // The color is set on every bind in both branches, so a recycled row that last showed the
        // remove text does not keep the remove color.
        if (list.get(i).equals(context.getString(R.string.remove_tag))) {
            vh.textView.setTextColor(ContextCompat.getColor(context, R.color.transaction_detail_positive_remove_color));
        } else {
            vh.textView.setTextColor(ContextCompat.getColor(context, R.color.color_app_text));
        }
        vh.textView.setText((list.get(i)));
        return v;
    }

    /**
     * Caches the row's TextView so findViewById runs only once per inflated row.
     */
    public static class ViewHolder {
        TextView textView;
    }
}
