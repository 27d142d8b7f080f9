package com.beltera.mcs.interfaces;

/**
 * A screen part that opens its own menu over the drawer and takes the drawer's item clicks while it is open.
 */
public interface NavigationHelper {
    boolean isMenuOpened();

    void onMenuItemSelected(int itemId);
}
