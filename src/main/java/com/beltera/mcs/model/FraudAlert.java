/*
 * Holds one fraud alert as read-only data: two integer reference ids, a read flag and a nested
 * pop-up message with a title, a body and an initiateFlow flag.
 */
package com.beltera.mcs.model;

public class FraudAlert {

    private int fraudAlertReferenceId;
    private int cardReferenceId;
    private boolean read;
    private PopUpMessage fraudAlertPopUpMessage;

    public int getFraudAlertReferenceId() {
        return fraudAlertReferenceId;
    }

    public int getCardReferenceId() {
        return cardReferenceId;
    }

    public boolean isRead() {
        return read;
    }

    public PopUpMessage getFraudAlertPopUpMessage() {
        return fraudAlertPopUpMessage;
    }

    /**
     * Static nested, so it needs no enclosing FraudAlert instance; getFraudAlertPopUpMessage
     * returns null when no message was filled in.
     */
    public static class PopUpMessage {
        private String title;
        private String body;
        private boolean initiateFlow;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public boolean isInitiateFlow() {
            return initiateFlow;
        }
    }
}
