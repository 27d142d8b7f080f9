/*
 * Shows the status of a lost-card report. setupContent lets the base class build the screen. Then,
 * if no workflow state arrived, it finds a card reference and requests the status through
 * LostCardStatusTask. onData fills the status line and a detail block from the reply map, which
 * readStatus parses.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.WorkflowStatusActivity;

import java.util.HashMap;
import java.util.Map;

public class LostCardStatusActivity extends WorkflowStatusActivity {

    private String cardRefId;

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_cards_reportLost_text);
    }

    @Override
    public void setupContent() {
        super.setupContent();
        // Three extra keys are tried in order, and the first non-null value is kept.
        cardRefId = getIntent().getStringExtra(StringLookup.decode(8, ""));
        if (cardRefId == null) {
            cardRefId = getIntent().getStringExtra(StringLookup.lookup(6, ""));
        }
        if (cardRefId == null) {
            cardRefId = getIntent().getStringExtra(StringLookup.lookup(4, ""));
        }
        // A request goes out only when the base found no state and a card reference was found;
        // otherwise the screen keeps what the base shows.
        if (stateModel == null && cardRefId != null) {
            controller = new LostCardStatusTask(this, this);
            Map<String, Object> params = new HashMap<>();
            params.put(StringLookup.decode(301, ""), cardRefId);
            controller.handleAction(StringLookup.get(4, "c`rCmec}i\u007fwNtu`vgf"), params);
        }
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        LostCardStatusInfo info = readStatus(data);
        infoView.setText(info.getStatus());
        StringBuilder details = new StringBuilder();
        // Null and empty fields are skipped, so they leave no blank lines; reference "R1", no date
        // and card "1234" give "R1\n1234\n", which is trimmed to "R1\n1234".
        for (String line : new String[]{info.getReferenceNumber(), info.getLostDate(), info.getCardNumber(),
                info.getBranch(), info.buildSummary(), info.getNote()}) {
            if (line != null && !line.isEmpty()) {
                details.append(line).append('\n');
            }
        }
        detailsView.setText(details.toString().trim());
    }

    /**
     * Static so the mapping works without the activity. Each flag is true only for the text "true"
     * in any case, so a missing key, "yes" or "1" gives false.
     */
    static LostCardStatusInfo readStatus(Map<String, Object> data) {
        LostCardStatusInfo info = new LostCardStatusInfo();
        info.setStatus(text(data, "status"));
        info.setReferenceNumber(text(data, "referenceNumber"));
        info.setLostDate(text(data, "lostDate"));
        info.setCardNumber(text(data, "cardNumber"));
        info.setBranch(text(data, "branch"));
        info.setContactPhone(text(data, "contactPhone"));
        info.setAddress(text(data, "address"));
        info.setCity(text(data, "city"));
        info.setState(text(data, "state"));
        info.setPostalCode(text(data, "postalCode"));
        info.setNote(text(data, "note"));
        info.setCardBlocked(Boolean.parseBoolean(text(data, "cardBlocked")));
        info.setConfirmed(Boolean.parseBoolean(text(data, "confirmed")));
        info.setPending(Boolean.parseBoolean(text(data, "pending")));
        return info;
    }

    private static String text(Map<String, Object> data, String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }
}
