/*
 * Lets a caller check whether the menu is open and report a selected item by id.
 */
package com.beltera.mcs.interfaces;

public interface NavigationHelper {
    boolean isMenuOpened();

    void onMenuItemSelected(int itemId);
}
