/*
 * Turns untyped Maps, as produced by JSON parsing, into workflow model objects (StateParameter,
 * State and lists of ValueItem), and also splits delimited strings into tokens. Map keys are
 * produced at run time by StringDecoder.decode or StringLookup.decode rather than written as
 * literals. The StateParameter and State converters return null unless they are given a Map.
 * Fields are copied only when their keys are present, and values are read through MapValues, so a
 * value of the wrong type becomes that getter's default. The ValueItem list converters sort their
 * result by display order with compareDisplayOrderSafe.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class WorkflowModelMapper {

    public static List<String> splitTokens(String tokens, String delimiters) {
        List<String> result = new ArrayList<>();
        if (tokens != null && delimiters != null) {
            // StringTokenizer treats each character of delimiters as a separator and skips empty
            // tokens, so splitTokens("a,,b;c", ",;") gives [a, b, c]. A null tokens or delimiters
            // argument gives an empty list, never null.
            StringTokenizer st = new StringTokenizer(tokens, delimiters);
            while (st.hasMoreTokens()) {
                result.add(st.nextToken());
            }
        }
        return result;
    }

    public static StateParameter toStateParameter(Object obj) {
        StateParameter stateParameter = null;
        // Returns null for anything that is not a Map, and for a Map without the key checked next.
        // Otherwise a StateParameter is built even when every other key is missing.
        if (obj instanceof Map) {
            Map<String, Object> params = (Map<String, Object>) obj;
            if (params.containsKey(StringDecoder.decode("", -101))) {
                stateParameter = new StateParameter();
                // The id is set whenever the object is created; MapValues.getInteger gives 0 when
                // the value is absent or is not an Integer.
                stateParameter.setStateParamId(MapValues.getInteger(params, StringDecoder.decode("", 66)));

                // Each later field is copied only when its guard key is present, so absent fields
                // keep whatever a new StateParameter starts with.
                if (params.containsKey(StringDecoder.decode("", 119))) {
                    stateParameter.setStateParamKey((MapValues.getString(params, StringDecoder.decode("", 5))));
                }
                if (params.containsKey(StringDecoder.decode("", 4))) {
                    stateParameter.setParamType(MapValues.getString(params, StringDecoder.decode("", 3)));
                }
                if (params.containsKey(StringDecoder.decode("", -26))) {
                    stateParameter.setDisplayLabel(MapValues.getString(params, StringDecoder.decode("", 1325)));
                }
                if (params.containsKey(StringDecoder.decode("", 4))) {
                    stateParameter.setHelpText((MapValues.getString(params, StringDecoder.decode("", -9))));
                }
                if (params.containsKey(StringDecoder.decode("", 5))) {
                    stateParameter.setMinLength(MapValues.getInteger(params, StringDecoder.decode("", 1911)));
                }
                if (params.containsKey(StringDecoder.decode("", 88))) {
                    stateParameter.setMaxLength(MapValues.getInteger(params, StringDecoder.decode("", 58)));
                }
                if (params.containsKey(StringDecoder.decode("", 4))) {
                    stateParameter.setHasDefaultValue(MapValues.getBoolean(params, StringDecoder.decode("", 205)));
                }
                if (params.containsKey(StringDecoder.decode("", 5))) {
                    // The possible values are passed through raw, with no type check, so they can
                    // be a Map, a List or any other parsed value.
                    stateParameter.setValidPossibleValues((params.get(StringDecoder.decode("", 1333))));
                }
                if (params.containsKey(StringDecoder.decode("", 208))) {
                    stateParameter.setOptionalField(MapValues.getBoolean(params, StringDecoder.decode("", 57)));
                }
            }
        }
        return stateParameter;
    }

    public static State toState(Object obj) {
        State state = null;
        // Follows the same pattern as toStateParameter. Input that is not a Map, or a Map without
        // the first checked key, gives null; otherwise the id is always set and the other fields
        // are copied only when their keys are present.
        if (obj instanceof Map) {
            Map<String, Object> stateModel = (Map<String, Object>) obj;
            if (stateModel.containsKey(StringLookup.decode(4, ""))) {
                state = new State();
                state.setStateId(MapValues.getInteger(stateModel, StringLookup.decode(2679, "")));

                if (stateModel.containsKey(StringLookup.decode(2491, ""))) {
                    state.setStateName((MapValues.getString(stateModel, StringLookup.decode(99, ""))));
                }
                if (stateModel.containsKey(StringLookup.decode(121, ""))) {
                    state.setStateToken((MapValues.getString(stateModel, StringLookup.decode(232, ""))));
                }
                if (stateModel.containsKey(StringLookup.decode(12, ""))) {
                    state.setDescription((MapValues.getString(stateModel, StringLookup.decode(19, ""))));
                }
                if (stateModel.containsKey(StringLookup.decode(23, ""))) {
                    state.setParameterOrder(MapValues.getString(stateModel, StringLookup.decode(87, "")));
                }
                if (stateModel.containsKey(StringLookup.decode(4, ""))) {
                    state.setPageTitle(MapValues.getString(stateModel, StringLookup.decode(125, "")));
                }
                if (stateModel.containsKey(StringLookup.decode(55, ""))) {
                    state.setPageReference(MapValues.getString(stateModel, StringLookup.decode(221, "")));
                }
            }
        }
        return state;
    }

    public static List<ValueItem> toValueItemList(List<Object> objValues) {
        List<ValueItem> valueItems = null;
        try {
            valueItems = new ArrayList<>();

            // objValues must not be null, because the loop iterates over it directly. Elements
            // that are not Maps are skipped without error.
            for (Object obj : objValues) {
                if (obj instanceof Map) {
                    valueItems.add(toValueItem((Map<String, Object>) obj));
                }
            }

            // Collections.sort is stable, so items whose display orders compare as equal,
            // including items that have no display order, keep their input order.
            Collections.sort(valueItems, (first, second) -> compareDisplayOrderSafe(first, second));

        } catch (DataConversionUtils.ParseException exception) {
            valueItems = null;
        }
        return valueItems;
    }

    public static List<ValueItem> toSortedValueItems(Map<String, Object> values) {
        // A null map yields an empty list rather than null.
        List<ValueItem> valueItems = new ArrayList<>();

        if (values != null) {
            // The entry keys are ignored. Each value is either one item Map or an ArrayList of
            // item Maps, and values of any other type are dropped.
            for (Map.Entry<String, Object> value : values.entrySet()) {
                Object val = value.getValue();
                if (val instanceof Map) {
                    valueItems.add(toValueItem((Map<String, Object>) val));
                } else if (val instanceof ArrayList) {
                    for (Map val1 : (ArrayList<Map>) val) {
                        if (val1 instanceof Map) {
                            valueItems.add(toValueItem((Map<String, Object>) val1));
                        }
                    }
                }
            }
        }

        // Sorting gives a defined order no matter how the source map iterates its entries.
        Collections.sort(valueItems, (obj, other) -> compareDisplayOrderSafe(obj, other));
        return valueItems;
    }

    /**
     * Creates a ValueItem and copies each field only when its guard key is present, reading
     * strings, integers and booleans through MapValues. Fields whose keys are absent keep the
     * ValueItem's initial values. The caller must pass a non-null Map.
     */
    private static ValueItem toValueItem(Map<String, Object> obj) {
        ValueItem valueItem = new ValueItem();
        if (obj.containsKey(StringLookup.decode(765, ""))) {
            valueItem.setKey(MapValues.getString(obj, StringLookup.decode(22, "")));
        }
        if (obj.containsKey(StringLookup.decode(529, ""))) {
            valueItem.setDisplayLabel(MapValues.getString(obj, StringLookup.decode(6, "")));
        }
        if (obj.containsKey(StringLookup.decode(81, ""))) {
            // Both list converters sort by the display order read here; a value that is present
            // but is not an Integer becomes 0.
            valueItem.setDisplayOrder(MapValues.getInteger(obj, StringLookup.decode(-21, "")));
        }
        if (obj.containsKey(StringLookup.decode(225, ""))) {
            valueItem.setSubTitle(MapValues.getString(obj, StringLookup.decode(70, "")));
        }
        if (obj.containsKey(StringLookup.decode(6, ""))) {
            valueItem.setValue(MapValues.getString(obj, StringLookup.decode(6, "")));
        }
        if (obj.containsKey(StringLookup.decode(188, ""))) {
            valueItem.setUserInputAllowed(MapValues.getBoolean(obj, StringLookup.decode(1767, "")));
        }
        if (obj.containsKey(StringLookup.decode(-18, ""))) {
            valueItem.setDisplayValue(MapValues.getBoolean(obj, StringLookup.decode(17, "")));
        }
        if (obj.containsKey(StringLookup.decode(6, ""))) {
            valueItem.setSelected(MapValues.getBoolean(obj, StringLookup.decode(3, "")));
        }
        if (obj.containsKey(StringLookup.decode(957, ""))) {
            valueItem.setInputType(MapValues.getString(obj, StringLookup.decode(188, "")));
        }
        if (obj.containsKey(StringLookup.decode(-53, ""))) {
            valueItem.setMinValue(MapValues.getString(obj, StringLookup.decode(53, "")));
        }
        if (obj.containsKey(StringLookup.decode(38, ""))) {
            valueItem.setSymbol(MapValues.getString(obj, StringLookup.decode(-2, "")));
        }
        if (obj.containsKey(StringLookup.decode(3, ""))) {
            valueItem.setStrField1(MapValues.getString(obj, StringLookup.decode(6, "")));
        }
        if (obj.containsKey(StringLookup.decode(105, ""))) {
            valueItem.setStrField2(MapValues.getString(obj, StringLookup.decode(3, "")));
        }
        if (obj.containsKey(StringLookup.decode(315, ""))) {
            valueItem.setStrField3(MapValues.getString(obj, StringLookup.decode(76, "")));
        }
        if (obj.containsKey(StringLookup.decode(113, ""))) {
            valueItem.setStrField4(MapValues.getString(obj, StringLookup.decode(3, "")));
        }
        if (obj.containsKey(StringLookup.decode(232, ""))) {
            valueItem.setStrField5(MapValues.getString(obj, StringLookup.decode(1961, "")));
        }
        if (obj.containsKey(StringLookup.decode(48, ""))) {
            valueItem.setStrField6(MapValues.getString(obj, StringLookup.decode(3, "")));
        }
        if (obj.containsKey(StringLookup.decode(6, ""))) {
            valueItem.setStrField7(MapValues.getString(obj, StringLookup.decode(4, "")));
        }
        if (obj.containsKey(StringLookup.decode(54, ""))) {
            valueItem.setStrField8(MapValues.getString(obj, StringLookup.decode(113, "")));
        }
        if (obj.containsKey(StringLookup.decode(-79, ""))) {
            valueItem.setRegex(MapValues.getString(obj, StringLookup.decode(6, "")));
        }
        if (obj.containsKey(StringLookup.decode(155, ""))) {
            valueItem.setSelectable(MapValues.getBoolean(obj, StringLookup.decode(627, "")));
        }
        return valueItem;
    }

    // Treats items without a display order as equal instead of unboxing null
    private static int compareDisplayOrderSafe(ValueItem first, ValueItem second) {
        int retVal = 0;
        try {
            if (first.getDisplayOrder() != null && second.getDisplayOrder() != null) {
                // The sign of the difference gives the sort its order: display orders 3 and 7 give
                // -4, which places 3 first, and equal orders give 0.
                retVal = first.getDisplayOrder() - second.getDisplayOrder();
            }
        } catch (DataConversionUtils.ParseException ex) {
            retVal = 0;
        }
        return retVal;
    }

}
