package com.beltera.mcs.model.creditwellness;

import java.io.Serializable;

/** The user's credit score as the server sends it, with its rating and refresh dates. */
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

    /** The rating of the score, e.g. good or fair. */
    public String getScoreRate() {
        return scoreRate;
    }

    /** How the score moved since the last refresh. */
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
