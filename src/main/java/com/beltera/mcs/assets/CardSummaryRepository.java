/*
 * Serves card data to the DataStore interface from two sources: AssetsManager group maps and the
 * cards content provider. The three card lookup methods forward to AssetsManager.getGroupMap, two
 * of them with fixed group names. loadCardSummary queries the provider for one PAN and assembles a
 * CardSummaryModel with display titles, masked card number and currency symbol.
 */
package com.beltera.mcs.assets;

import android.content.Context;
import android.database.Cursor;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.data.DataStore;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Map;

public class CardSummaryRepository implements DataStore {
    /**
     * Set once by the static block. If building it throws the caught exception, COLUMNS stays null
     * and the provider query then asks for all columns.
     */
    static String[] COLUMNS;

    static {
        try {
            COLUMNS = new String[]{
                    StringLookup.decode(140, ""),
                    StringLookup.decode(427, ""),
                    StringLookup.decode(5, ""),
                    StringLookup.decode(1927, ""),
                    StringLookup.decode(8, ""),
                    StringLookup.decode(-103, "")
            };
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {
        }
    }

    Context context;
    AssetsManager dataSource;

    public CardSummaryRepository(Context context, AssetsManager dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public Map<String, Object> loadCardsByType(String type) {
        // Looks up a fixed group, keyed by the requested type.
        return dataSource.getGroupMap(context, StringLookup.decode(7 * 49, ""), type);
    }

    @Override
    public Map<String, Object> loadCardsByUser(String user) {
        // Same lookup pattern as loadCardsByType with a different fixed group, keyed by user.
        return dataSource.getGroupMap(context, StringLookup.decode(1025 / 207, ""), user);
    }

    @Override
    public Map<String, Object> loadCardRecord(String pan, String instrumentType) {
        // Returns null instead of propagating when getGroupMap throws the caught exception.
        try {
            return dataSource.getGroupMap(context, pan, instrumentType);
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {

        }
        return null;
    }

    @Override
    public Object loadCardSummary(String pan, String instrumentType) {
        CardSummaryModel m = null;
        try {
            m = new CardSummaryModel();
            // The selection is a fixed prefix followed by the PAN. The trailing empty append adds
            // nothing.
            Cursor c = context.getContentResolver()
                    .query(CardsProvider.CONTENT_URI, COLUMNS,
                            new StringBuilder().append(StringLookup.decode(11, "")).append(pan).append("").toString(), null, null);

            if (c != null) {
                // Each matching row overwrites the model's fields, so the last row wins. No rows
                // yields a model with nothing set rather than null.
                while (c.moveToNext()) {
                    m.setUsrName(c.getString(c.getColumnIndex(StringLookup.decode(83, ""))));
                    String instType = c.getString(c.getColumnIndex(StringLookup.decode(25, "")));
                    String panVal = c.getString(c.getColumnIndex(StringLookup.decode(4, "")));
                    // Spaces are removed before masking. "4111 1111 1111 1234" becomes 16 digits
                    // and then "1234", while a value of five or fewer characters is kept whole.
                    panVal = panVal.replace(" ", "");
                    if (panVal.length() > 5)
                        panVal = panVal.substring(panVal.length() - 4);
                    // Both display strings share the same title and masked number and differ only
                    // in the string resource placed between them.
                    m.setCardTypeWithNumber(AssetsManager.getTitleValue(context, instType, instrumentType)
                            + context.getString(R.string.app_global_placeholderEndingIn_text) + panVal);
                    m.setCardTypeWithNumber1(AssetsManager.getTitleValue(context, instType, instrumentType)
                            + context.getString(R.string.app_card_number_prefix_text) + panVal);
                    m.setCurrencySymbol(OnDotAppUtils.getCurrencySymbol(context, c.getString(c.getColumnIndex(StringLookup.decode(5, ""))), instrumentType));
                }
                // The cursor is closed only on this path; the exception path returns null before
                // reaching it.
                if (!c.isClosed()) {
                    c.close();
                }
            }
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {
            // Nothing to do here, null is expected
            return null;
        }
        return m;
    }
}
