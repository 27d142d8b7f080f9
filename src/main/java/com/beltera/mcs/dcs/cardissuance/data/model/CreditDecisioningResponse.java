/*
 * Credit decisioning reply that extends BaseDcsResponse with a list of entries, each holding a
 * decision status and policy text as strings.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import com.beltera.mcs.StringDecoder;

import java.util.List;

public class CreditDecisioningResponse extends BaseDcsResponse {

    /**
     * Both constants are computed once, during class initialization, by StringDecoder.decode with
     * different numeric arguments.
     */
    public static final CharSequence APPROVED = StringDecoder.decode("", 5);
    public static final CharSequence DECLINED = StringDecoder.decode("", -33);
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        String decisionStatus;
        String policyContentText;

        public String getDecisionStatus() {
            return decisionStatus;
        }

        public String getPolicyContentText() {
            return policyContentText;
        }
    }

}
