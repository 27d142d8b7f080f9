/*
 * Holds one transaction-control setting. Its numeric type, label and description are fixed at
 * construction, and its enabled, online and allowed flags can be changed afterwards.
 */
package com.beltera.mcs.adapters;

public class TransactionControlSettings {
        private int type;
        private String label;
        private String description;
        private boolean enabled;
        /**
         * online starts true, as does allowed, while enabled starts false. online has package
         * access, so classes in this package can read or set it directly.
         */
        boolean online = true;
        private boolean allowed = true;

        public void setEnabled(boolean value) {
            try{
                this.enabled = value;
            }
            catch (MerchantAndTransactionControlModel$Exception ignored){}
        }

        public void setOnline(boolean value) {
            try {
                this.online = value;
            } catch (MerchantAndTransactionControlModel$Exception ignored) {}
        }

        public void setAllowed(boolean value) {
            try {
                this.allowed = value;
            } catch (MerchantAndTransactionControlModel$Exception ignored) {}
        }

        public int getType() {
            return type;
        }
        /**
         * Returns the same field as getType.
         */
        public int getTypeId() {
            return type;
        }
        public String getDescription() {
            return description;
        }

        /**
         * No setters exist for type, label or description, so they keep the values given here.
         */
        public TransactionControlSettings(int type, String label, String description) {
            this.type = type;
            this.label = label;
            this.description = description;
        }

        public String getLabel() {
            return label;
        }
        public boolean isAllowed() {
            return allowed;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isOnline() {
            return online;
        }
    }
