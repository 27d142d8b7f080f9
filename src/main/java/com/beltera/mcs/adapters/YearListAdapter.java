/*
 * Shows a list of year strings as one button per row, styling the button whose text equals the
 * selected year and reporting a tapped row's year to a listener. The adapter holds the context,
 * the year list and the selection, and view holders read these fields directly when binding and
 * when clicked, so a change made through the setters shows only on rows bound after it.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.FormViewUtils;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.util.List;

public class YearListAdapter extends RecyclerView.Adapter {

    public class YearViewHolder extends RecyclerView.ViewHolder {

        private Button button;

        /**
         * Reads the year at the holder's current adapter position when the tap happens, so the
         * value matches the row on screen; with no listener set the tap is ignored.
         */
        private void onItemClick(View view) {
            if (listener != null) {
                listener.onYearSelected(years.get(getAdapterPosition()));
            }
        }

        public void bind(int i) {
            // Highlights the button of the currently selected year
            FormViewUtils.styleButton(context, years.get(i).equals(selectedYear), (OndotBrandedButton) button);
            button.setText(years.get(i));
        }

        public YearViewHolder(View itemView) {
            super(itemView);

            button = (Button) itemView.findViewById(R.id.button_year);
            itemView.setOnClickListener(view -> {
                YearViewHolder.this.onItemClick(view);
            });

        }
    }

    private Context context;
    private List<String> years;
    private String selectedYear;
    private StatementListActivity.YearSelectedListener listener;

    public int getItemCount() {
        return this.years.size();
    }

    public void bindViewHolder(YearViewHolder yearViewHolder, int i) {
        yearViewHolder.bind(i);
    }

    public YearViewHolder createYearViewHolder(ViewGroup viewGroup, int i) {
        return new YearViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_year_list, viewGroup, false));
    }

    public void setListener(StatementListActivity.YearSelectedListener yearSelectedListener) {
        this.listener = yearSelectedListener;
    }

    public void setSelectedYear(String str) {
        this.selectedYear = str;
    }

    public void setYears(List<String> list) {
        this.years = list;
    }

    public YearListAdapter(Context context2, List<String> list) {
        this.context = context2;
        this.years = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates YearViewHolder instances.
        bindViewHolder((YearViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createYearViewHolder(viewGroup, i);
    }
}
