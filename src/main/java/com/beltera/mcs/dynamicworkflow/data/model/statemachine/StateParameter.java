/*
 * One parameter of a workflow state: key, type, label, help text, length bounds, value and
 * possible values, flags, and an optional target parameter. Setters that take boxed types turn
 * null into a default: lengths become 0 and booleans false.
 */
package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import java.io.Serializable;

public class StateParameter implements Serializable {

    private int stateParamId;
    private String stateParamKey;
    private String paramType;
    private String displayLabel;
    private String helpText;
    private int minLength;
    private int maxLength;
    private boolean hasDefaultValue;
    /**
     * validPossibleValues and value are typed Object, so their shape depends on whatever fills
     * them, and readers must cast.
     */
    private Object validPossibleValues;
    private boolean optionalField;
    private Object value;
    /**
     * Its setter takes a primitive boolean, unlike the other flags, so it never receives null.
     */
    private boolean assignValueToTarget;
    /**
     * Starts at -1, so an unset target can be told apart from an id of 0, which an int field would
     * otherwise default to.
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

    public void setMinLength(Integer minLength) {
        // A null length becomes 0, so setMinLength(null) followed by getMinLength() gives 0. That
        // matches an explicit 0, so callers cannot tell unset from zero.
        this.minLength = minLength != null ? minLength : 0;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength != null ? maxLength : 0;
    }

    public boolean isHasDefaultValue() {
        return hasDefaultValue;
    }

    public void setHasDefaultValue(Boolean hasDefaultValue) {
        // Boolean.TRUE.equals turns null into false, so a missing flag reads as having no default
        // value.
        this.hasDefaultValue = Boolean.TRUE.equals(hasDefaultValue);
    }

    public Object getValidPossibleValues() {
        return validPossibleValues;
    }

    public void setValidPossibleValues(Object validPossibleValues) {
        this.validPossibleValues = validPossibleValues;
    }

    public boolean isOptionalField() {
        return optionalField;
    }

    public void setOptionalField(Boolean optionalField) {
        this.optionalField = Boolean.TRUE.equals(optionalField);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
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
