/*
 * Holds the subscriber reference id, a session id and an SSO payload. The staged builder requires
 * subscriberReferenceId first; ondotSessionId and ssoPayload are then optional, in any order,
 * before build. The object is Parcelable, with a fixed field order shared by the Parcel
 * constructor and writeToParcel. validate rejects a null or empty subscriber reference id.
 * ssoPayload is the only mutable field, and it can be cleared.
 */
package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.sdk.exception.ValidationException;

/**
 * Responsible for handling the user configurations.
 */
public final class CardAppUserConfiguration implements Parcelable {

    private final String ondotSessionId;
    private final String subscriberReferenceId;
    /**
     * This field is not final so that clearSsoPayload can null it after construction.
     */
    private String ssoPayload;

    private CardAppUserConfiguration(Parcel in) {
        // The read order here is subscriberReferenceId, ondotSessionId, ssoPayload. It differs
        // from the declaration order but must match writeToParcel.
        subscriberReferenceId = in.readString();
        ondotSessionId = in.readString();
        ssoPayload = in.readString();
    }

    private CardAppUserConfiguration(Builder builder) {
        subscriberReferenceId = builder.subscriberReferenceId;
        ondotSessionId = builder.ondotSessionId;
        ssoPayload = builder.ssoPayload;
    }

    /**
     * The return type is the first stage, so subscriberReferenceId must be called before any other
     * setter or build.
     */
    public static SubscriberReferenceId builder() {
        return new Builder();
    }

    public void clearSsoPayload() {
        // After this, getSsoPayload returns null, and a later writeToParcel writes a null string
        // in its place.
        ssoPayload = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOndotSessionId() {
        return ondotSessionId;
    }

    public String getSsoPayload() {
        return ssoPayload;
    }

    public String getSubscriberReferenceId() {
        return subscriberReferenceId;
    }

    /**
     * Validation for subscriberReferenceID which is mandatory.
     * @return The boolean.
     * @throws ValidationException thrown.
     */
    public boolean validate() throws ValidationException {
        // Both null and "" fail here and throw. Any other value, even whitespace, passes.
        if (TextUtils.isEmpty(subscriberReferenceId)) {
            throw ValidationException.create(StringDecoder.decode("", 301));
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberReferenceId);
        dest.writeString(ondotSessionId);
        dest.writeString(ssoPayload);
    }

    public static final Creator<CardAppUserConfiguration> CREATOR = new Creator<CardAppUserConfiguration>() {
        @Override
        public CardAppUserConfiguration createFromParcel(Parcel parcel) {
            return createConfiguration(parcel);
        }

        @Override
        public CardAppUserConfiguration[] newArray(int size) {
            return newConfigurationArray(size);
        }

        public CardAppUserConfiguration createConfiguration(Parcel parcel) {
            return new CardAppUserConfiguration(parcel);
        }

        public CardAppUserConfiguration[] newConfigurationArray(int size) {
            return new CardAppUserConfiguration[size];
        }
    };

    public interface SubscriberReferenceId {
        /**
         * Once called, this returns the Build stage, so it cannot be called a second time through
         * the staged types.
         */
        Build subscriberReferenceId(String subscriberReferenceId);
    }

    public interface Build {
        /**
         * These setters return the same stage, so they can be chained in any order; calling one
         * twice keeps the last value.
         */
        Build ondotSessionId(String ondotSessionId);
        Build ssoPayload(String ssoPayload);

        CardAppUserConfiguration build();
    }

    public static class Builder implements SubscriberReferenceId, Build {
        private String subscriberReferenceId;
        private String ondotSessionId;
        private String ssoPayload;

        @Override
        public Build subscriberReferenceId(String subscriberReferenceId) {
            this.subscriberReferenceId = subscriberReferenceId;
            return this;
        }

        @Override
        public Build ondotSessionId(String ondotSessionId) {
            this.ondotSessionId = ondotSessionId;
            return this;
        }

        @Override
        public Build ssoPayload(String ssoPayload) {
            this.ssoPayload = ssoPayload;
            return this;
        }

        @Override
        public CardAppUserConfiguration build() {
            // build does not validate, so an empty subscriber reference id is caught only when
            // validate is called.
            return new CardAppUserConfiguration(this);
        }
    }
}
