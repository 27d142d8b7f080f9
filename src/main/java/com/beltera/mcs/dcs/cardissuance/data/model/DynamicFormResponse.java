/*
 * Server-described form: a list of input fields, each with display text, format hints, flags and
 * selectable options, that a form screen can render. Every field is read-only except metaValue,
 * which has a setter so an entered value can be written back into the same object.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class DynamicFormResponse extends BaseDcsResponse {
    private List<InputField> content;

    public List<InputField> getContent() {
        return content;
    }

    public static class InputField {
        private int id;
        private String fieldName;
        /**
         * metaKey names the entry and metaValue holds its current value, the only value here that
         * can change after loading.
         */
        private String metaKey;
        private String metaValue;
        private String placeholderText;
        private String prefillText;
        private String inputKeyOption;
        private String textPresentationFormat;
        private String fieldFormat;
        private String formatRule;
        private boolean isRequired;
        /**
         * Boxed unlike the other flags, so it is null when absent; unboxing the getIsViewOnly
         * result without a null check throws NullPointerException.
         */
        private Boolean isViewOnly;
        private boolean isPrefillText;
        private List<Option> options;

        public int getId() {
            return id;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getMetaKey() {
            return metaKey;
        }

        public String getMetaValue() {
            return metaValue;
        }

        public void setMetaValue(String metaValue) {
            this.metaValue = metaValue;
        }

        public String getPlaceholderText() {
            return placeholderText;
        }

        public String getPrefillText() {
            return prefillText;
        }

        public String getInputKeyOption() {
            return inputKeyOption;
        }

        public String getTextPresentationFormat() {
            return textPresentationFormat;
        }

        public String getFieldFormat() {
            return fieldFormat;
        }

        public String getFormatRule() {
            return formatRule;
        }

        public boolean getIsRequired() {
            return isRequired;
        }

        public Boolean getIsViewOnly() {
            return isViewOnly;
        }

        public boolean getIsPrefillText() {
            return isPrefillText;
        }

        public List<Option> getOptions() {
            return options;
        }
    }

    /**
     * Option is nested in the response rather than in InputField and holds a single value string.
     */
    public static class Option {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
