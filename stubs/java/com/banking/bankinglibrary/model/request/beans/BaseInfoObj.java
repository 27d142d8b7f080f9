// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.model.request.beans;

public class BaseInfoObj {
    private final long requestId;
    private final int requestType;
    private final int loadingStatusMessageId;

    public BaseInfoObj(long requestId, int requestType, int loadingStatusMessageId) {
        this.requestId = requestId;
        this.requestType = requestType;
        this.loadingStatusMessageId = loadingStatusMessageId;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getLoadingStatusMessageId() {
        return loadingStatusMessageId;
    }
}
