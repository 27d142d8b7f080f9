/*
 * Base class for list view components, holding a Context plus flags that back the ViewComponent
 * queries. isVisible reports cardRow, isSelected reports isHeader, isCancelled reports whatever
 * setCancelled last stored, and isLoaded is always false. Subclasses supply getView and may set
 * the protected flags directly.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.view.View;

public abstract class AbstractViewComponent implements ViewComponent {

    protected Context context;

    protected boolean isHeader;

    protected boolean isCardItem;

    protected boolean registrationStarted;

    private String title;

    private boolean cardRow;

    private boolean addCardRow;

    /**
     * Leaves cardRow false, so components built this way report isVisible as false.
     */
    public AbstractViewComponent(String title, Context context) {
        this.title = title;
        this.context = context;
    }

    /** The rows leave their bottom padding to their layout, so padded is not used. */
    public AbstractViewComponent(Context context, boolean cardRow, boolean padded) {
        this.context = context;
        this.cardRow = cardRow;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the value into addCardRow, which is the field isCancelled reads back.
     */
    public void setCancelled(boolean addCardRow) {
        this.addCardRow = addCardRow;
    }

    public boolean isCancelled() {
        return addCardRow;
    }

    @Override
    public boolean isVisible() {
        return cardRow;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return isHeader;
    }

    public abstract View getView();
}
