// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package rows;

public class HeaderListItem extends AccountListItem {
    public HeaderListItem(String section) {
        super(94, section, section, null, 0, null, false);
    }
}
