/*
 * Shows one row per GuidelineItem in a RecyclerView. Each row's icon comes from the item's
 * evaluated and met flags. Items arrive through setItems. The framework's onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, so every row is created and filled
 * through those two methods.
 */
package com.beltera.mcs.views.usermgmt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;

import java.util.List;

public class PwdGuidelineAdapter extends RecyclerView.Adapter {

    /**
     * Holds one row's text view and bottom line, looked up once when the row view is created so
     * binding does no further lookups.
     */
    public static class GuidelineViewHolder extends RecyclerView.ViewHolder {
        private final TextView guidelineText;
        private final View bottomLine;

        public GuidelineViewHolder(View itemView) {
            super(itemView);
            guidelineText = itemView.findViewById(R.id.guideline_text);
            bottomLine = itemView.findViewById(R.id.guideline_bottom_line);
        }

        /**
         * Unevaluated items get no icon and a hidden bottom line; evaluated items get a tick when
         * met and a cross otherwise. The icon is reset in every branch because holders are
         * recycled, so a tick from an earlier item cannot carry over. The bottom line's visibility
         * is only changed for unevaluated items.
         */
        public void bind(GuidelineItem item) {
            if (!item.isEvaluated()) {
                guidelineText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bottomLine.setVisibility(View.GONE);
            }
            if (item.isEvaluated()) {
                if (item.isMet()) {
                    guidelineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick, 0, 0, 0);
                }
                else {
                    guidelineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_wrong, 0, 0, 0);
                }
            }
            guidelineText.setText(item.getText());
        }
    }

    Context context;
    /**
     * Null until setItems is called; getItemCount reports zero in that case, so an empty list is
     * shown.
     */
    private List<GuidelineItem> items;

    public PwdGuidelineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        try {
            return items == null ? 0 : items.size();
        }
        catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException ignore) {}

        return 0;
    }

    public void bindHolder(PwdGuidelineAdapter.GuidelineViewHolder holder, int position) {
        try {
            holder.bind(items.get(position));
        }
        catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException ignore) {}
    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView adds the row view to the parent
     * itself.
     */
    public PwdGuidelineAdapter.GuidelineViewHolder createHolder(ViewGroup parent, int viewType) {
        try {
            return new PwdGuidelineAdapter.GuidelineViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_pwd_guideline, parent, false));
        }
        catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException ignore) {}

        return null;
    }

    /**
     * Keeps the given list by reference and makes no notify call, so the caller has to tell the
     * adapter to refresh after setting or changing items.
     */
    public void setItems(List<GuidelineItem> items) {
        try {
            this.items = items;
        }
        catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException ignore) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return createHolder(parent, viewType);
        }
        catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException ignore) {}
        
        return null;
    }

    /**
     * The cast holds because onCreateViewHolder only creates GuidelineViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            bindHolder(((GuidelineViewHolder) holder), position);
        }
        catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException ignore) {}
    }
}
