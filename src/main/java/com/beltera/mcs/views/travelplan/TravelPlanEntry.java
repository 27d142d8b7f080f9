/*
 * Immutable entry holding an id, name, code and display code. Only the name can be read through
 * this class.
 */
package com.beltera.mcs.views.travelplan;

public class TravelPlanEntry {

    private final String id;
    private final String name;
    private final String code;
    private final String displayCode;

    public TravelPlanEntry(String id, String name, String code, String displayCode) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.displayCode = displayCode;
    }

    public String getName() {
        return name;
    }
}
