/*
 * Serializable holder for a product's account detail, APR, credit limit and a two-part
 * description, all kept as strings with plain getters and setters. The nested description maps
 * JSON keys "0" and "1" onto named fields through Gson's @SerializedName.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ProductDetails implements Serializable {

    private String accountDetail;
    /**
     * APR and credit limit are stored as strings, so no numeric parsing or range check happens in
     * this class.
     */
    private String apr;

    private String creditLimit;

    private ProductDescription productDescriptions;


    public String getAccountDetail() {
        return accountDetail;
    }

    public String getApr() {
        return apr;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public ProductDescription getProductDescriptions() {
        return productDescriptions;
    }

    public void setAccountDetail(String accountDetail) {
        this.accountDetail = accountDetail;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setProductDescriptions(ProductDescription productDescriptions) {
        this.productDescriptions = productDescriptions;
    }

    /**
     * Must be Serializable as well, because ProductDetails holds it in a field; otherwise Java
     * serialization of a product with a description throws NotSerializableException.
     */
    public static class ProductDescription implements Serializable{

        /**
         * Gson reads JSON key "0" into first and "1" into second, so {"0":"a","1":"b"} gives first
         * "a" and second "b".
         */
        @SerializedName("0")
        private String first;

        @SerializedName("1")
        private String second;

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }
}
