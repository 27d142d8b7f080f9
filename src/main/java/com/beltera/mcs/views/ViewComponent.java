/*
 * Contract for items that report whether they are visible and loaded, with selection defaulting to
 * visibility.
 */
package com.beltera.mcs.views;

public interface ViewComponent {

    boolean isVisible();

    boolean isLoaded();

    /** True for a section header row; the lists whose header rows answer isVisible() need not override it. */
    default boolean isSelected() {
        return isVisible();
    }
}
