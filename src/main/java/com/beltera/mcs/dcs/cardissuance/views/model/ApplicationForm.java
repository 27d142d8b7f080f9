package com.beltera.mcs.dcs.cardissuance.views.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the dynamic form with the fields filled on it.
 */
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
