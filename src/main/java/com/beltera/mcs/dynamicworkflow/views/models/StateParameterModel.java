/*
 * Serializable description of one state parameter: its id, key, type string, label, help text,
 * length bounds, possible values, current value and an optional target parameter. Widgets read it
 * directly; for example, WidgetFactory switches on paramType and DataLabelFields shows
 * displayLabel and value.
 */
package com.beltera.mcs.dynamicworkflow.views.models;

import java.io.Serializable;

public class StateParameterModel implements Serializable {

    private int stateParamId;
    private String stateParamKey;
    private String paramType;
    private String displayLabel;
    private String helpText;
    /**
     * Both lengths default to 0 until set.
     */
    private int minLength;
    private int maxLength;
    private boolean hasDefaultValue;
    /**
     * Typed as Object; ReasonListViewCreator casts it to a List of ValueItem and fails on any
     * other non-null type.
     */
    private Object validPossibleValues;
    private boolean optionalField;
    /**
     * DataLabelFields shows this through String.valueOf, so any object can be displayed, and null
     * shows as an empty, hidden value.
     */
    private Object value;
    private Object optionalValue;
    /**
     * False until set.
     */
    private boolean assignValueToTarget;
    /**
     * -1 until set, matching the default StateParameterValuesInfo uses when no Integer target id
     * is given.
     */
    private int targetParamId = -1;

    public int getStateParamId() {
        return stateParamId;
    }

    public void setStateParamId(int stateParamId) {
        this.stateParamId = stateParamId;
    }

    public String getStateParamKey() {
        return stateParamKey;
    }

    public void setStateParamKey(String stateParamKey) {
        this.stateParamKey = stateParamKey;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Depends on maxLength alone: min 3 with max 0 gives false, while min 0 with max 10 gives
     * true.
     */
    public boolean shouldValidateLength() {
        return maxLength > 0;
    }

    public boolean isHasDefaultValue() {
        return hasDefaultValue;
    }

    public void setHasDefaultValue(boolean hasDefaultValue) {
        this.hasDefaultValue = hasDefaultValue;
    }

    public Object getValidPossibleValues() {
        return validPossibleValues;
    }

    /**
     * Serializing the model needs validPossibleValues, value and optionalValue to hold
     * Serializable objects, or writeObject throws NotSerializableException.
     */
    public void setValidPossibleValues(Object validPossibleValues) {
        this.validPossibleValues = validPossibleValues;
    }

    public boolean isOptionalField() {
        return optionalField;
    }

    public void setOptionalField(boolean optionalField) {
        this.optionalField = optionalField;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** A second value chosen with the field, sent instead of the value when the value goes to a target. */
    public Object getOptionalValue() {
        return optionalValue;
    }

    public void setOptionalValue(Object optionalValue) {
        this.optionalValue = optionalValue;
    }

    public boolean isAssignValueToTarget() {
        return assignValueToTarget;
    }

    public void setAssignValueToTarget(boolean assignValueToTarget) {
        this.assignValueToTarget = assignValueToTarget;
    }

    public int getTargetParamId() {
        return targetParamId;
    }

    public void setTargetParamId(int targetParamId) {
        this.targetParamId = targetParamId;
    }
}
