/*
 * A deposit read from a JSON object.
 */
package entities;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositItem {
    public int id;
    /** "Accepted", "Held for Review" or "Deleted". */
    public String status;
    public String submittedDate;
    public double amount;
    public int itemCount;

    /**
     * id, status, date and amount are required, so a missing one throws JSONException; a missing
     * itemCount becomes 0 instead.
     */
    public static DepositItem fromJson(JSONObject json) throws JSONException {
        DepositItem item = new DepositItem();
        item.id = json.getInt("id");
        item.status = json.getString("status");
        item.submittedDate = json.getString("submittedDate");
        item.amount = json.getDouble("amount");
        item.itemCount = json.optInt("itemCount");
        return item;
    }
}
