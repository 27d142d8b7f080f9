/*
 * Keeps the SDK's settings and user flags in a private SharedPreferences file and recorded user
 * actions in a list in memory. Settings are read through an RxJava Single, user data directly.
 */
package com.obvora.internal.data

import android.content.Context
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.CopyOnWriteArrayList

class PulsateDataManager(context: Context) {

    data class PulsateUserAction(val guid: String?, val action: String, val type: String, val sendNow: Boolean)

    private val preferences = context.getSharedPreferences("pulsate_sdk", Context.MODE_PRIVATE)

    /**
     * Copy-on-write, so one thread can add actions while another iterates without a
     * ConcurrentModificationException; the list is not written to the preferences.
     */
    val userActions: MutableList<PulsateUserAction> = CopyOnWriteArrayList()

    val pulsateSettings: Single<PulsateSettingsDBO>
        get() = Single.fromCallable { PulsateSettingsDBO(preferences.getInt(IN_APP_DURATION, 8)) }

    /**
     * In-app messages count as enabled until setInAppEnabled(false) is stored.
     */
    fun getUserData(): PulsateUserDataDBO = PulsateUserDataDBO(preferences.getBoolean(IN_APP_ENABLED, true))

    fun setInAppEnabled(enabled: Boolean) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        preferences.edit().putBoolean(IN_APP_ENABLED, enabled).apply()
    }

    fun insertUserAction(action: PulsateUserAction) {
        userActions.add(action)
    }

    private companion object {
        const val IN_APP_DURATION = "in_app_duration"
        const val IN_APP_ENABLED = "in_app_enabled"
    }
}
