/*
 * Serializable holder of a statement's title, identifier and type with getters only; nothing here
 * assigns the fields, so each stays null unless filled from outside.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;

public class StatementList implements Serializable {

    private String statementTitle;

    public String getStatementTitle() {
        return statementTitle;
    }

    private String statementIdentifier;
    private String statementType;

    public String getStatementIdentifier() {
        return statementIdentifier;
    }

    public String getStatementType() {
        return statementType;
    }
}
