/*
 * Decides whether the card expiry date held by DcsManager has passed. It parses the date with a
 * pattern and a time zone taken from StringLookup, then compares the result with the current
 * clock. A shared static AppLogger records parse failures.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.logger.AppLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CardExpiryUtils {

    /**
     * Created once in the static initializer and reused by every call.
     */
    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (DcsDateTimeUtils$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Returns false when no expiry date is stored or when it cannot be parsed.
     */
    public static boolean isExpired() {
        String expDate = DcsManager.getInstance().getExpiryDate();
        if (expDate != null) {
            try {
                DateFormat mDateFormat = new SimpleDateFormat(StringLookup.get(53, ""));
                if (Integer.parseInt("") != 0) {
                    mDateFormat = null;
                } else {
                    mDateFormat.setTimeZone(TimeZone.getTimeZone(StringLookup.get(4, "")));
                }

                Date expDate2 = mDateFormat.parse(expDate);

                long currentTimestamp = System.currentTimeMillis();
                long expiryTimestamp = expDate2.getTime();

                // Only a strictly later time counts as expired: if the expiry parses to 1000 ms,
                // the card is not expired when now is 1000 ms, and it is expired at 1001 ms.
                return currentTimestamp > expiryTimestamp;
            } catch (ParseException e) {
                AppLogger appLogger = logger;
                appLogger.logDebug(StringLookup.get(Integer.parseInt("") == 0 ? 4 : 1, ""), e.getMessage());
            }
        }

        return false;
    }
}
