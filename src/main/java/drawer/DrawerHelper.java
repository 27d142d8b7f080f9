package drawer;

/**
 * Opens and closes a screen's navigation drawer through the screen's {@link DrawerListener}.
 */
public final class DrawerHelper {

    private DrawerHelper() {
    }

    /** A screen with a navigation drawer. */
    public interface DrawerListener {
        void openDrawer();

        void closeDrawer();
    }
}
