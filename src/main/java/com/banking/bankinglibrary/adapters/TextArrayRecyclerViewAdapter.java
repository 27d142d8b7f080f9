/*
 * Shows any list as one text row per element, using the element's toString for both the text and
 * the accessibility description. Row clicks pass the bound element to an optional listener. The
 * row layout and the TextView inside it are given as resource IDs, and a TextView ID of 0 means
 * the inflated root itself is the TextView.
 */
package com.banking.bankinglibrary.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

public class TextArrayRecyclerViewAdapter extends RecyclerView.Adapter<TextArrayRecyclerViewAdapter.ViewHolder> {

    private List<?> items;
    private int layoutResId;
    private int textViewId;
    private ItemClickListener listener;

    public TextArrayRecyclerViewAdapter(List<?> items, int layoutResId, int textViewId, ItemClickListener listener) {
        this.items = items;
        this.layoutResId = layoutResId;
        this.textViewId = textViewId;
        this.listener = listener;
    }

    public class ViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        T item;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(textViewId);

            // With ID 0 the root view must be a TextView, otherwise construction ends in
            // IllegalStateException. With any other ID, a missing view ends in RuntimeException.
            // Both errors surface when the first row is created.
            try {
                if (textViewId == 0) {
                    textView = (TextView) itemView;
                } else {
                    textView = itemView.findViewById(textViewId);
                    if (textView == null) {
                        throw new RuntimeException("Failed to find view with ID "
                                + textViewId + " in item layout");
                    }
                }
            } catch (ClassCastException e) {
                Utils.logError("TextArrayRecyclerViewAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException(
                        "TextArrayRecyclerViewAdapter requires the resource ID to be a TextView", e);
            }
        }

        public void bind(T item) {
            this.item = item;
            // toString is called directly, so a null element cannot be bound.
            textView.setText(item.toString());
            textView.setContentDescription(item.toString());
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks are ignored.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }
}
