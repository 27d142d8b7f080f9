/*
 * Journey type settings: resume expiry, whether an exit menu is enabled with its options, the
 * process type, whether this is the last process, and content ids.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class JourneyTypeResponse extends BaseDcsResponse {
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        /**
         * Kept as a raw string; nothing here parses it into a time.
         */
        private String resumeExpiryTime;
        private boolean journeyExitMenuEnabled;
        private List<String> journeyExitMenuOptionList;
        private String processType;
        private boolean lastProcess;
        /**
         * Boxed Integers, so individual entries may be null and must be checked before unboxing.
         */
        private List<Integer> contentIdList;

        public String getResumeExpiryTime() {
            return resumeExpiryTime;
        }

        public boolean isJourneyExitMenuEnabled() {
            return journeyExitMenuEnabled;
        }

        public List<String> getJourneyExitMenuOptionList() {
            return journeyExitMenuOptionList;
        }

        public String getProcessType() {
            return processType;
        }

        public boolean isLastProcess() {
            return lastProcess;
        }

        public List<Integer> getContentIdList() {
            return contentIdList;
        }
    }
}
