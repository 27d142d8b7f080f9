// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.core.models.response;

public class BioCatchResponseModel {
    private final String policyAction;

    public BioCatchResponseModel(String policyAction) {
        this.policyAction = policyAction;
    }

    public String getPolicyAction() {
        return policyAction;
    }
}
