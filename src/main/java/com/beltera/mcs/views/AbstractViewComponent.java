package com.beltera.mcs.views;

import android.content.Context;
import android.view.View;

/**
 * A row of the list of cards and accounts: a header with a title, or a card, account or add-card row.
 */
public abstract class AbstractViewComponent implements ViewComponent {

    protected Context context;

    protected boolean isHeader;

    protected boolean isCardItem;

    /** Set once the add-card row has opened the registration, so that another tap does not open it again. */
    protected boolean registrationStarted;

    private String title;

    private boolean cardRow;

    private boolean addCardRow;

    public AbstractViewComponent(String title, Context context) {
        this.title = title;
        this.context = context;
    }

    /** A row of a card (cardRow set) or of an account; the last flag is the row's bottom padding, which the rows leave to their layout. */
    public AbstractViewComponent(Context context, boolean cardRow, boolean padded) {
        this.context = context;
        this.cardRow = cardRow;
    }

    public String getTitle() {
        return title;
    }

    /** Marks the row as the one that adds a card. */
    public void setCancelled(boolean addCardRow) {
        this.addCardRow = addCardRow;
    }

    public boolean isCancelled() {
        return addCardRow;
    }

    /** True for a card row. */
    @Override
    public boolean isVisible() {
        return cardRow;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    /** True for a header row. */
    @Override
    public boolean isSelected() {
        return isHeader;
    }

    /** The view of the row. */
    public abstract View getView();
}
