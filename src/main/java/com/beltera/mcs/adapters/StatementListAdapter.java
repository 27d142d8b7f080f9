/*
 * Lists statements as rows showing each statement's title and reports a tapped statement to a
 * StatementListCallback. The list comes from the constructor and can be replaced by setStatements,
 * which also refreshes the view. Holders read the adapter's current list by position, both when
 * binding and when clicked.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.data.model.StatementList;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.util.List;

public class StatementListAdapter extends RecyclerView.Adapter<StatementListAdapter.StatementViewHolder> {

    private List<StatementList> statements;
    /**
     * Optional; taps are ignored until setListener supplies one.
     */
    private StatementListActivity.StatementListCallback listener;
    Context context;


    /* region Overrides */
    @Override
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStatementViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull StatementViewHolder holder, int position) {
        bindStatementViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads statements directly, so the list given to the constructor or setStatements must
        // not be null.
        return statements.size();
    }
    /* endregion */

    /* region Methods */

    /**
     * Binds the given data to the UI of the viewHolder
     */
    public void bindStatementViewHolder(StatementViewHolder holder, int position) {
        // Passes only the position, and the holder reads the record from the adapter's current
        // list.
        holder.bind(position);
    }


    /**
     * Inflates a statement row and wraps it in a view holder
     */
    public StatementViewHolder createStatementViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_statement_list, parent, false);
        return new StatementListAdapter.StatementViewHolder(view);
    }
    /* endregion */

    /* region ViewHolder */
    public class StatementViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;

        public StatementViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.statement_date);

            // The listener is set once per holder. The position is resolved at tap time, so a
            // reused holder reports the record it currently shows.
            itemView.setOnClickListener(v -> {
                onItemClick(v);
            });
        }

        private void onItemClick(View view) {
            // getAdapterPosition gives the holder's position in the adapter as of the latest
            // layout.
            if (listener != null)
                listener.onStatementList(statements.get(getAdapterPosition()));
        }

        public void bind(int position) {
            // The statement title, not a formatted date, fills the date view.
            dateText.setText(statements.get(position).getStatementTitle());
        }
    }
    /* endregion */

    /* region Constructor */
    public StatementListAdapter(Context context, List<StatementList> statementList) {
        this.context = context;
        // Keeps the given list reference as it is.
        this.statements = statementList;
    }
    /* endregion */

    public void setListener(StatementListActivity.StatementListCallback listener) {
        this.listener = listener;
    }

    public void setStatements(List<StatementList> statements) {
        this.statements = statements;
        // notifyDataSetChanged rebinds all visible rows, because no finer change information is
        // available here.
        notifyDataSetChanged();
    }
}
