/*
 * Room DAO for audio language rows stored per user and resource. Insert overwrites an existing row
 * that has the same uid and resource_id, and it returns the row ids.
 */
package com.zentevia.asiaplay.commonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zentevia.asiaplay.commonlib.room.entity.UserPreferAudio

@Dao
interface UserPreferAudioDao {

    @Query("SELECT * FROM user_prefer_audio WHERE uid = :userId AND resource_id = :resourceId LIMIT 1")
    fun findByUserAndResource(userId: String?, resourceId: String): UserPreferAudio?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg userPreferAudios: UserPreferAudio): LongArray
}
