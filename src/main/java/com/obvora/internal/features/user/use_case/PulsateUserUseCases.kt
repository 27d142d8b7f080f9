/*
 * Suspend wrappers over the data manager: one reads the user data, the other builds a user action
 * from the four values and adds it to the in-memory list.
 */
package com.obvora.internal.features.user.use_case

import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

class PulsateUserUseCases(private val dataManager: PulsateDataManager) {

    suspend fun getUserData(): PulsateUserDataDBO = dataManager.getUserData()

    suspend fun insertUserAction(guid: String?, action: String, type: String, sendNow: Boolean) {
        dataManager.insertUserAction(PulsateDataManager.PulsateUserAction(guid, action, type, sendNow))
    }
}
