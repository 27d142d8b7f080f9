/*
 * The network form of an in-app message; asDomainModel turns missing texts into empty strings and
 * keeps a null campaign id as null.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification

class PulsateInAppNotificationDTO(
    val campaignGuid: String?,
    val title: String?,
    val message: String?,
    val buttonText: String?
) {
    fun asDomainModel() = PulsateInAppNotification(campaignGuid, title ?: "", message ?: "", buttonText ?: "")
}
