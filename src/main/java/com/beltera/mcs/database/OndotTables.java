/*
 * Maps each table constant to the SQL table name that providers read and write and that forms the
 * last path segment of each CONTENT_URI. Changing a string therefore changes both the table a
 * provider touches and the URI its clients use.
 */
package com.beltera.mcs.database;

public enum OndotTables {
    L("l"),
    M("m"),
    N("n"),
    S("s"),
    T("t"),
    U("u"),
    V("v"),
    W("w"),
    LOCATION_CLUSTER("location_cluster"),
    FINGERPRINT_DATA("fingerprint_data"),
    ACCOUNTS("accounts"),
    ACCOUNT_ATTRIBUTES("account_attributes"),
    ALERT_CHANNEL_MAPPING("alert_channel_mapping"),
    ALERT_GROUP_MAPPING("alert_group_mapping"),
    ATTACHMENTS("attachments"),
    CARDS("cards"),
    CARD_ACCOUNT_MAPPING("card_account_mapping"),
    CARD_ATTRIBUTES("card_attributes"),
    CARD_SHARED_USERS("card_shared_users"),
    CLICK_TO_CALL("click_to_call"),
    CUSTOMER_INFO_CHANNELS("customer_info_channels"),
    ENRICHMENT_DATA("enrichment_data"),
    FI_ASSET_IDS("fi_asset_ids"),
    FRAUD_TRANSACTIONS("fraud_transactions"),
    FUND_TRANSFERS("fund_transfers"),
    GOOGLE_PAY_PUSH_PROVISIONING("google_pay_push_provisioning"),
    MERCHANT_INSIGHTS("merchant_insights"),
    MERCHANT_RECENT_TRANSACTIONS("merchant_recent_transactions"),
    MESSAGES("messages"),
    MONTHLY_INSIGHTS("monthly_insights"),
    MY_MERCHANTS("my_merchants"),
    OFF_NETWORKS("off_networks"),
    OFW_TRANSACTIONS("ofw_transactions"),
    PASSCODES("passcodes"),
    PAYMENT_HISTORY("payment_history"),
    PAYMENT_PORTFOLIO("payment_portfolio"),
    REWARDS_POINTS("rewards_points"),
    SUBSCRIBERS("subscribers"),
    SUBSCRIBERS_SUMMARY("subscribers_summary"),
    SUBSCRIBER_COUNTRIES("subscriber_countries"),
    SUBSCRIBER_REGIONS("subscriber_regions"),
    TRANSACTIONS("transactions"),
    TRANSACTION_ATTRIBUTES("transaction_attributes"),
    TRANSACTION_DETAIL_DATA("transaction_detail_data"),
    TRANSACTION_GEO_STAMPING("transaction_geo_stamping"),
    TRAVEL_DESTINATIONS("travel_destinations"),
    USER_CHANNELS("user_channels");

    /**
     * Public and final, so code may read it directly as well as through getName; both always give
     * the same string.
     */
    public final String tableName;

    OndotTables(String tableName) {
        this.tableName = tableName;
    }

    /**
     * TableProvider matches this value against URI path segments and passes it to the database as
     * the table name.
     */
    public String getName() {
        return tableName;
    }

    /**
     * Returning the table name makes string concatenation give "card_attributes" for
     * CARD_ATTRIBUTES, while name() and valueOf still work with the constant name.
     */
    @Override
    public String toString() {
        return tableName;
    }
}
