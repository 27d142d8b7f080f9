package com.obvora.internal.data.model.session.inappnotification

/**
 * An in-app message of a campaign. The send* flags say which of its events are still to be sent:
 * each is sent once per notification (they take no part in equality).
 */
data class PulsateInAppNotification(
    val campaignGuid: String?,
    val title: String,
    val message: String,
    val buttonText: String
) {
    var sendDelivery = true
    var sendImpression = true
    var sendBounce = true
    var sendClick = true
    var sendDismiss = true

    /** Shown only with a campaign to report to and something to show. */
    fun isValid(): Boolean = !campaignGuid.isNullOrEmpty() && (title.isNotEmpty() || message.isNotEmpty())

    fun isEmpty(): Boolean = campaignGuid.isNullOrEmpty() && title.isEmpty() && message.isEmpty() && buttonText.isEmpty()
}
