/*
 * Lists one card's alert types in a RecyclerView and lets the user toggle, expand and change the
 * attribute of each row, in memory only. Setup first loads the card through AlertCardLoader. It
 * then runs AdditionalAlertStatusTask with the card's group id and refills the alertTypes list
 * that the adapter shows. The listener callbacks edit that same list by adapter position and
 * redraw only the changed row. Nothing here sends the edits anywhere.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AdditionalAlertsActivity extends BaseActivity implements AlertTypeAdapter.AlertTypeListener {

    private static final String EXTRA_CARD_ID = "cardId";

    /**
     * Callbacks index this list by adapter position, so it must stay in the same order as the rows
     * the adapter shows.
     */
    private final List<AlertType> alertTypes = new ArrayList<>();
    private AlertTypeAdapter adapter;

    public static Intent createIntent(Context context, String cardId) {
        return new Intent(context, AdditionalAlertsActivity.class).putExtra(EXTRA_CARD_ID, cardId);
    }

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_cards_additionalAlerts_text));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlertTypeAdapter(this);
        list.setAdapter(adapter);
        replaceContent(list);
        String cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
        // A null summary ends loading, and the list stays empty.
        new AlertCardLoader().start(this, cardId, null, summary -> {
            if (summary == null) {
                return;
            }
            // The group id is passed with a null alert type, while the card id goes to execute as
            // the task's only argument.
            new AdditionalAlertStatusTask(this, summary.getGroupId(), null, status -> {
                // Clearing before refilling keeps a reload from duplicating rows. A null status
                // leaves the list empty and the adapter still receives it.
                alertTypes.clear();
                if (status != null) {
                    alertTypes.addAll(status.getAlertTypes());
                }
                adapter.setAlertTypes(alertTypes);
            }).execute((Object[]) new String[]{cardId});
        });
    }

    @Override
    public void onEnableToggled(int position) {
        AlertType type = alertTypes.get(position);
        // A mandatory type ignores the toggle, and its row is not redrawn.
        if (!type.isMandatory()) {
            type.setEnabled(!type.isEnabled());
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onAttributeChanged(int position, int value) {
        AlertType type = alertTypes.get(position);
        // A type without a dynamic attribute ignores the change. Otherwise the int is stored as
        // text, so 25 becomes "25".
        if (type.getDynamicAttribute() != null) {
            type.getDynamicAttribute().setSelectedValue(String.valueOf(value));
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onExpandToggled(int position) {
        AlertType type = alertTypes.get(position);
        type.setExpanded(!type.isExpanded());
        adapter.notifyItemChanged(position);
    }
}
