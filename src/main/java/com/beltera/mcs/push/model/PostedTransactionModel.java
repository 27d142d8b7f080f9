package com.beltera.mcs.push.model;

/**
 * Push message of a posted transaction alert.
 */
public class PostedTransactionModel extends PushNotificationModel {
}
