package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;

/** One statement of a year's list in Statement. */
public class StatementList implements Serializable {

    private String statementTitle;

    public String getStatementTitle() {
        return statementTitle;
    }

    private String statementIdentifier;
    private String statementType;

    /** The id the server opens the statement's file by. */
    public String getStatementIdentifier() {
        return statementIdentifier;
    }

    public String getStatementType() {
        return statementType;
    }
}
