/*
 * A read-only snapshot of a user's credit score: an enrollment flag, the numeric score, its rate
 * text, the status since the last refresh, the last and next refresh dates and a terms link.
 * Nothing in this class assigns the fields, and the dates are kept as strings, so any parsing is
 * left to callers.
 */
package com.beltera.mcs.model.creditwellness;

import java.io.Serializable;

public class CreditScoreStatus implements Serializable {

    private boolean userEnrolled;
    private int score;
    private String scoreRate;
    private String statusSinceLastRefreshed;
    private String lastRefreshedDate;
    private String nextRefreshDate;
    private String termsNConditionsUrl;

    public boolean isUserEnrolled() {
        return userEnrolled;
    }

    public int getScore() {
        return score;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public String getStatusSinceLastRefreshed() {
        return statusSinceLastRefreshed;
    }

    public String getLastRefreshedDate() {
        return lastRefreshedDate;
    }

    public String getNextRefreshDate() {
        return nextRefreshDate;
    }

    public String getTermsNConditionsUrl() {
        return termsNConditionsUrl;
    }
}
