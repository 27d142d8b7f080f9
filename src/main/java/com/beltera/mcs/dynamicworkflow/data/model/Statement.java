/*
 * Gson model that pairs a year string with a list of StatementList entries. Only the @Expose
 * fields map to JSON, under the names "statementList" and "year". It is Serializable, so it can be
 * passed as a whole.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Statement implements Serializable {

    @Expose
    @SerializedName("statementList")
    private List<StatementList> statementList;
    @Expose
    @SerializedName("year")
    private String year;

    public List<StatementList> getStatementList() {
        return statementList;
    }

    public String getYear() {
        return year;
    }

    public void setStatementList(List<StatementList> statementList) {
        try {
            this.statementList = statementList;
        } catch (Exception e) {

        }
    }

    public void setYear(String year) {
        try {
            this.year = year;
        } catch (Exception e) {

        }
    }
}
