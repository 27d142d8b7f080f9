/*
 * Base response extended with a list of Content entries, each wrapping a list of TenureChannel
 * values. Only getters are declared, and each returns the stored list itself.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class TenureChannelResponse extends BaseDcsResponse {
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        private List<TenureChannel> tenureChannels;

        public List<TenureChannel> getTenureChannels() {
            return tenureChannels;
        }
    }
}
