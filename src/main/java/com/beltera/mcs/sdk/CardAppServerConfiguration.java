/*
 * Carries the server endpoint URL, an SSL flag and an array of public keys. Instances come either
 * from a Parcel or from a staged builder. The builder's interfaces force the calls into the order
 * endPoint, disableSSL, publicKeys and then build. The Parcel constructor and writeToParcel must
 * use the same field order. validate checks only that the endpoint is a well-formed URL.
 */
package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.sdk.exception.ValidationException;

/**
 * Responsible for defining the Card App server configurations.
 */
public final class CardAppServerConfiguration implements Parcelable {

    /**
     * The fields are final and package-private, so they are set exactly once, by one of the two
     * constructors.
     */
    final String endPoint;
    final boolean disableSSL;
    final String[] publicKeys;

    /**
     * Constructs the CardApp server configuration.
     * @param parcelIn The configuration which ware parcelable.
     */
    public CardAppServerConfiguration(Parcel parcelIn) {
        // The read order (string, byte, string array) must match writeToParcel exactly, or every
        // later field is read from the wrong bytes.
        endPoint = parcelIn.readString();
        // The boolean travels as a byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        disableSSL = parcelIn.readByte() != 0;
        publicKeys = parcelIn.createStringArray();
    }

    /**
     * Constructs the CardApp server configuration.
     * @param builder The cardapp server configuration builder.
     */
    private CardAppServerConfiguration(Builder builder) {
        endPoint = builder.endPoint;
        disableSSL = builder.disableSSL;
        // The builder's array reference is stored directly, so the builder and this object share
        // one array.
        publicKeys = builder.publicKeys;
    }

    /**
     * Builder method.
     * @return An Interface.
     */
    public static CardAppEndpoint builder() {
        // The return type is the first stage, so the only call available next is endPoint.
        return new Builder();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String[] getPublicKeys() {
        return publicKeys;
    }

    public boolean isDisableSSL() {
        return disableSSL;
    }

    /**
     * Validation of the CardApp endpoint URL.
     * @return status of successful/not.
     * @throws ValidationException thrown.
     */
    public boolean validate() throws ValidationException {
        // A bad URL is reported by throwing, so the method returns true only on success and never
        // returns false.
        if (!URLUtil.isValidUrl(endPoint)) {
            throw ValidationException.create(StringDecoder.decode("", 5));
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endPoint);
        dest.writeByte((byte) (disableSSL ? 1 : 0));
        dest.writeStringArray(publicKeys);
    }

    /**
     * Both callbacks delegate to helper methods, which call the Parcel constructor or allocate the
     * array.
     */
    public static final Creator<CardAppServerConfiguration> CREATOR = new Creator<CardAppServerConfiguration>() {
        @Override
        public CardAppServerConfiguration createFromParcel(Parcel parcel) {
            return createConfiguration(parcel);
        }

        @Override
        public CardAppServerConfiguration[] newArray(int size) {
            return newConfigurationArray(size);
        }

        public CardAppServerConfiguration createConfiguration(Parcel parcel) {
            return new CardAppServerConfiguration(parcel);
        }

        public CardAppServerConfiguration[] newConfigurationArray(int size) {
            // The new array's slots are all null; the framework fills them.
            return new CardAppServerConfiguration[size];
        }
    };

    /**
     * The class responsible for defining the builder methods
     * those are helpful when reading CardApp server configuration.
     */
    public static class Builder implements CardAppEndpoint, DisableSSL, PublicKey, Build {

        /**
         * Until their stage method runs, these hold null or false.
         */
        private String endPoint;
        private boolean disableSSL;
        private String[] publicKeys;

        @Override
        public DisableSSL endPoint(String endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        @Override
        public PublicKey disableSSL(boolean disableSSL) {
            this.disableSSL = disableSSL;
            return this;
        }

        @Override
        public Build publicKeys(String[] publicKeys) {
            this.publicKeys = publicKeys;
            return this;
        }

        @Override
        public CardAppServerConfiguration build() {
            // build does not call validate, so an invalid endpoint is caught only when validate is
            // called separately.
            return new CardAppServerConfiguration(this);
        }

    }

    public interface CardAppEndpoint {
        DisableSSL endPoint(String endPoint);
    }

    public interface DisableSSL {
        PublicKey disableSSL(boolean disableSSL);
    }

    public interface PublicKey {
        Build publicKeys(String[] publicKeys);
    }

    public interface Build {
        CardAppServerConfiguration build();
    }
}
