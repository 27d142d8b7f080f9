// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package rows;

import android.content.Context;

import com.banking.bankinglibrary.utils.TransferUtils;

/**
 * A row of a transfer list. Types: 0 account, 1 recipient, 90 add recipient, 91 and 92 errors,
 * 93 loading, 94 section header. Sections: "ACCOUNTS", "RECIPIENT".
 */
public class AccountListItem {
    private final int type;
    private final String section;
    private final String title;
    private final String subtitle;
    private final double amount;
    private final Object target;
    private final boolean selectable;
    private boolean selected;
    private boolean deletePending;

    public AccountListItem(int type, String section, String title, String subtitle, double amount, Object target,
                           boolean selectable) {
        this.type = type;
        this.section = section;
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.target = target;
        this.selectable = selectable;
    }

    public int getType() {
        return type;
    }

    public String getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Object getTarget() {
        return target;
    }

    public TransferUtils.FormattedAmount getFormattedAmount(Context context) {
        return TransferUtils.formatAmount(amount);
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDeletePending() {
        return deletePending;
    }

    public void setDeletePending(boolean deletePending) {
        this.deletePending = deletePending;
    }
}
