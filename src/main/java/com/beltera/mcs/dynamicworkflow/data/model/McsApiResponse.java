/*
 * Generic response envelope holding an operation id, a McsResponseStatus and a list of payload
 * items of type T. Because it is Serializable, serializing it succeeds only if the T items are
 * serializable too. The list is stored and returned as given and may be null.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;
import java.util.List;

public class McsApiResponse<T> implements Serializable {

    private String opId;
    private McsResponseStatus responseStatus;
    private List<T> responseDataList;

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public McsResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(McsResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<T> getResponseDataList() {
        return responseDataList;
    }

    public void setResponseDataList(List<T> responseDataList) {
        this.responseDataList = responseDataList;
    }
}
