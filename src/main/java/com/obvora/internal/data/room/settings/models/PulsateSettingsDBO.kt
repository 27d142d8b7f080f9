package com.obvora.internal.data.room.settings.models

/** The SDK's settings; [inAppDuration] is how long an in-app message stays up, in seconds. */
data class PulsateSettingsDBO(val inAppDuration: Int)
