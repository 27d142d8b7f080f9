package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;

/** One statement of a year's list in Statement. */
public class StatementList implements Serializable {

    private String statementTitle;

    public String getStatementTitle() {
        return statementTitle;
    }
}
