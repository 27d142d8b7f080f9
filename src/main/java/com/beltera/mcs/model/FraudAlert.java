package com.beltera.mcs.model;

/**
 * A fraud alert raised on one of the subscriber's cards, as the server sends it.
 */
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

    /** The message shown for the alert, and whether its button starts the fraud alert workflow. */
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
