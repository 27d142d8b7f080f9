package com.beltera.mcs.views;

/**
 * A row of a sectioned list: a header, a divider or an item.
 */
public interface ViewComponent {

    /** True for a section header row. */
    boolean isVisible();

    /** True for a divider row between sections. */
    boolean isLoaded();

    /** True for a section header row; the lists whose header rows answer isVisible() need not override it. */
    default boolean isSelected() {
        return isVisible();
    }
}
