/*
 * Loads one card for an alert type from CardsProvider and passes it on in two ways: to a listener,
 * and to AdditionalAlertIntentService as a work request. start stores the caller's activity,
 * receiver, listener and alert type, then asks the activity's LoaderManager for loader MY_LOADER
 * with a bundle carrying the alert type. onCreateLoader turns that bundle into a CursorLoader
 * whose selection ends with the alert type. onLoadFinished hands the cursor to deliverCards, which
 * reads the first row into a CardSummary, notifies the listener, and starts the service with an
 * intent holding the receiver and alert type. start must run first, because every callback reads
 * the fields it sets.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.CardSummary;

/**
 * Loads the card for an alert type through a {@link Loader}. The loaded {@link CardSummary} goes to the
 * {@link OnCardSummaryListener}, and the {@link ResultReceiver} is passed on to the
 * {@link AdditionalAlertIntentService}.
 */
public class AlertCardLoader implements LoaderManager.LoaderCallbacks {

    /**
     * Loader id used in three places: start registers it, onCreateLoader accepts only it, and
     * deliverCards ignores cursors from any other loader.
     */
    private static final int MY_LOADER = 1;

    /**
     * Columns to pull as card data
     */
    private static String[] projection;

    static {
        String empty = "";
        try {
            // The order of these entries sets the column order of the cursor that
            // AdditionalAlertIntentService.readCardSummary reads.
            projection = new String[]{
                    StringLookup.lookup(-65, empty),
                    StringLookup.lookup(1155, empty),
                    StringLookup.lookup(133, empty),
                    StringLookup.lookup(86, empty),
                    StringLookup.lookup(179, empty),
                    StringLookup.lookup(1891, empty),
                    StringLookup.lookup(146, empty),
                    StringLookup.lookup(43, empty),
            };
        } catch (AdditionalAlertDataManager$NullPointerException e) {
        }
    }


    /**
     * Set in start and read later by deliverCards, both for the CardSummary and for the service
     * intent.
     */
    private String alertType;
    /**
     * Kept only so deliverCards can put it into the service intent, letting the service report
     * back to whoever called start.
     */
    private ResultReceiver resultReceiver;
    private OnCardSummaryListener listener;
    /**
     * Needed by onCreateLoader as the CursorLoader context and by deliverCards to start the
     * service.
     */
    private FragmentActivity activity;

    public AlertCardLoader() {
    }

    /**
     * Starts loading the card for the given alert type.
     */
    public void start(FragmentActivity context, String extendedAlertType, ResultReceiver resultReceiver,
                      OnCardSummaryListener onCardSummaryListener) {
        // Must be stored before initLoader runs, since LoaderManager can call onCreateLoader right
        // away when no loader with this id exists yet, and that method reads activity.
        this.activity = context;
        String guardText = "";
        int guard = Integer.parseInt("");
        String nextText = "";
        int step;
        String currentText;
        // Each branch pair below does real work in one arm only, such as storing a field or
        // building an object; the other arm only moves the step, offset and text counters.
        if (guard != 0) {
            step = 5;
            currentText = "";
        } else {
            // This stored value is the one deliverCards uses, not the one placed in the bundle.
            this.alertType = extendedAlertType;
            currentText = "";
            step = 3;
        }
        int offset = 0;
        if (step != 0) {
            this.resultReceiver = resultReceiver;
            currentText = "";
            step = 0;
        } else {
            step += 7;
        }
        if (Integer.parseInt(currentText) != 0) {
            step += 8;
            nextText = currentText;
        } else {
            this.listener = onCardSummaryListener;
            step += 7;
        }
        Bundle args = null;
        LoaderManager loaderManager;
        if (step != 0) {
            // Tied to the activity's lifecycle, so the loader survives configuration changes and
            // stops with the activity.
            loaderManager = LoaderManager.getInstance(context);
        } else {
            offset = step + 10;
            loaderManager = null;
            guardText = nextText;
        }
        Bundle bundle;
        if (Integer.parseInt(guardText) != 0) {
            offset += 12;
            bundle = null;
        } else {
            bundle = new Bundle();
            offset += 3;
        }
        if (offset != 0) {
            // The bundle carries the alert type so onCreateLoader can build the selection; that
            // method throws IllegalArgumentException when its key is missing.
            bundle.putString(StringLookup.lookup(6, ""), extendedAlertType);
            args = bundle;
        }
        // If loader MY_LOADER already exists, LoaderManager reuses it, ignores the new args and
        // delivers its last result again, so a second start with another alert type does not run a
        // new query.
        loaderManager.initLoader(MY_LOADER, args, this);
    }

    /**
     * Works only on loader MY_LOADER and only when the cursor has a row; moveToNext moves from
     * before the first row to the first row, so just one card is read and any further rows are
     * ignored.
     */
    public void deliverCards(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == MY_LOADER && data != null && data.moveToNext()) {
            // The alert type comes from the field set in start, not from the cursor.
            CardSummary cardSummary = AdditionalAlertIntentService.readCardSummary(data, alertType);
            String guardText = "";
            int guard = Integer.parseInt("");
            String nextText = "";
            Intent intent = null;
            int step;
            String currentText;
            if (guard != 0) {
                step = 10;
                currentText = "";
                cardSummary = null;
            } else {
                // Closed once the summary has been built, so nothing below reads the cursor again.
                data.close();
                currentText = "";
                step = 15;
            }
            int offset = 0;
            if (step != 0) {
                // Runs before the service is started, so the listener sees the card before any
                // work the service does with it.
                listener.onCardSummary(cardSummary);
                currentText = "";
                step = 0;
            } else {
                step += 12;
            }
            Bundle bundle;
            if (Integer.parseInt(currentText) != 0) {
                step += 15;
                bundle = null;
            } else {
                bundle = new Bundle();
                step += 3;
                currentText = "";
            }
            if (step != 0) {
                // The receiver travels in the extras as a Parcelable so the service can send
                // results back to the caller.
                bundle.putParcelable(StringLookup.lookup(989, ""), resultReceiver);
                currentText = "";
            } else {
                offset = step + 7;
                bundle = null;
            }
            if (Integer.parseInt(currentText) != 0) {
                offset += 15;
                nextText = currentText;
            } else {
                // The service gets the same alert type the card was read for.
                bundle.putString(StringLookup.lookup(4, ""), alertType);
                offset += 13;
            }
            Intent newIntent;
            if (offset != 0) {
                newIntent = new Intent();
            } else {
                guardText = nextText;
                newIntent = null;
            }
            if (Integer.parseInt(guardText) == 0) {
                newIntent.putExtras(bundle);
                intent = newIntent;
            }
            // Started even if the intent was never built in the branches above, in which case null
            // is passed.
            AdditionalAlertIntentService.startWork(activity, intent);
        }
    }

    /**
     * Throws IllegalArgumentException for a foreign id, missing args or a missing alert type;
     * otherwise it queries CardsProvider.CONTENT_URI with the shared projection. The selection is
     * a looked-up prefix with the alert type appended, with no selection args and no sort order.
     * It returns null only when the caught exception occurs.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        try {
            if (id != MY_LOADER || args == null || args.getString(StringLookup.lookup(33, "")) == null) {
                throw new IllegalArgumentException(StringLookup.lookup(-33, ""));
            }
            String extendedAlertType = args.getString(StringLookup.lookup(475, ""));
            return new CursorLoader(activity, CardsProvider.CONTENT_URI, projection,
                    StringLookup.lookup(611, "") + extendedAlertType + "", null, null);
        } catch (AdditionalAlertDataManager$NullPointerException e) {
            return null;
        }
    }

    /**
     * The raw Loader and Object types come from implementing the raw LoaderCallbacks, so the cast
     * to Cursor is where the type is fixed.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            deliverCards(loader, (Cursor) data);
        } catch (AdditionalAlertDataManager$NullPointerException e) {
        }
    }

    /**
     * Empty because no cursor is kept in a field; deliverCards closes it as soon as it has been
     * read.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Function to handle the {@link CardSummary}
     */
    public interface OnCardSummaryListener {
        /**
         * Called once per delivered load, on the main thread where LoaderManager delivers
         * onLoadFinished.
         */
        void onCardSummary(CardSummary cardSummary);
    }

}
