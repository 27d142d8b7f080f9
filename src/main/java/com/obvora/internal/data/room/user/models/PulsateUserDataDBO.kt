package com.obvora.internal.data.room.user.models

/** The user's data the SDK keeps; the in-app flag says whether the user takes in-app messages. */
data class PulsateUserDataDBO(private val inAppEnabled: Boolean) {
    fun isInAppEnabled(): Boolean = inAppEnabled
}
