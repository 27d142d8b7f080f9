/*
 * Builds a StateParameterValuesInfo from a loosely typed map, reading type and name as strings,
 * options as a list and targetParamId as an int. create is the only way to fill the fields, since
 * there are no setters, and the getters read them afterwards. ValueType gives a case-insensitive
 * lookup of type names.
 */
package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import com.beltera.mcs.dynamicworkflow.data.utils.MapValues;

import java.util.List;
import java.util.Map;

public class StateParameterValuesInfo {

    public enum ValueType {
        DYNAMIC,
        PASSWORD_CHECKLIST,
        ASSET;

        /**
         * Case-insensitive, so "asset" and "Asset" both give ASSET; an unmatched or null string
         * gives null, because equalsIgnoreCase is false for null.
         */
        public static ValueType get(String type) {
            for (ValueType valueType : values()) {
                if (valueType.name().equalsIgnoreCase(type)) {
                    return valueType;
                }
            }
            return null;
        }
    }

    private String type;
    private String name;
    private List<Object> options;
    /**
     * Stays -1 when the map has no Integer under targetParamId.
     */
    private int targetParamId = -1;

    public static StateParameterValuesInfo create(Map<String, Object> values) {
        // A "type" key mapped to null still passes this check and leaves type null.
        if (values == null || !values.containsKey("type")) {
            return null;
        }
        StateParameterValuesInfo info = new StateParameterValuesInfo();
        info.type = MapValues.getString(values, "type");
        info.name = MapValues.getString(values, "name");
        Object options = values.get("options");
        if (options instanceof List) {
            // The map's own list is kept, not copied; a non-List value leaves options null.
            info.options = (List<Object>) options;
        }
        // Only a boxed Integer is read, so a Long, or a Double such as 5.0, leaves the default -1.
        if (values.get("targetParamId") instanceof Integer) {
            info.targetParamId = (Integer) values.get("targetParamId");
        }
        return info;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<Object> getOptions() {
        return options;
    }

    public int getTargetParamId() {
        return targetParamId;
    }
}
