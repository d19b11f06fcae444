/*
 * Stores and looks up a user's preferred audio language for each resource in the shared Room
 * database, keyed by user id and resource id. Both methods return early, with null or no write,
 * when the context or any argument is null.
 */
package com.zentevia.asiaplay.commonlib.helper

import android.content.Context
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabaseHelper
import com.zentevia.asiaplay.commonlib.room.entity.UserPreferAudio

/**
 * Audio track preference helper
 */
object AudioHelper {

    @JvmStatic
    fun getPreferredAudio(context: Context?, userId: String?, resourceId: String?): UserPreferAudio? {
        context ?: return null
        if (userId == null || resourceId == null) {
            return null
        }

        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        // Null also when the database or DAO is unavailable or no row matches the pair.
        return database?.getUserPreferAudioDao()?.findByUserAndResource(userId, resourceId)
    }

    @JvmStatic
    fun savePreferredAudio(context: Context?, userId: String?, resourceId: String?, audioLanguage: String?) {
        context ?: return
        if (userId == null || resourceId == null || audioLanguage == null) {
            return
        }

        val userPreferAudio = UserPreferAudio(userId, resourceId, audioLanguage)
        val database = CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
        database?.getUserPreferAudioDao()?.insert(userPreferAudio)
    }
}
