/*
 * Holds whether in-app messages are enabled for the user, read through its getter.
 */
package com.obvora.internal.data.room.user.models

data class PulsateUserDataDBO(private val inAppEnabled: Boolean) {
    fun isInAppEnabled(): Boolean = inAppEnabled
}
