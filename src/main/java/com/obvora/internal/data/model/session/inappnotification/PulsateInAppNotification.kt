/*
 * An in-app message with its campaign id and texts, plus flags for which tracking events to send,
 * all true by default.
 */
package com.obvora.internal.data.model.session.inappnotification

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

    /**
     * Needs a campaign id and at least a title or a message; a button text alone is not enough.
     */
    fun isValid(): Boolean = !campaignGuid.isNullOrEmpty() && (title.isNotEmpty() || message.isNotEmpty())

    /**
     * A message carrying only a button text is neither empty nor valid.
     */
    fun isEmpty(): Boolean = campaignGuid.isNullOrEmpty() && title.isEmpty() && message.isEmpty() && buttonText.isEmpty()
}
