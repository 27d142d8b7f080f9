/*
 * Cannot be instantiated; it only holds the listener interface for opening and closing a drawer.
 */
package drawer;

public final class DrawerHelper {

    private DrawerHelper() {
    }

    public interface DrawerListener {
        void openDrawer();

        void closeDrawer();
    }
}
