package com.beltera.mcs.model.pushprovisioning;

/** The opaque payment card (OPC) that Google Pay takes to add the card. */
public class OPCResponse {

    private String opc;

    public String getOpc() {
        return opc;
    }
}
