/*
 * Holds a page title and a growing list of Form entries. addForm appends in call order and keeps
 * duplicates, and only setters are offered.
 */
package com.beltera.mcs.dcs.cardissuance.views.model;

import java.util.ArrayList;
import java.util.List;

public class ApplicationForm {
    private String pageTitle;
    private List<Form> forms = new ArrayList<>();

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void addForm(Form form) {
        forms.add(form);
    }
}
