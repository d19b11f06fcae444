/*
 * Room DAO that keeps two capped, time-limited tables of recommendation records, one for viewed
 * items and one for related items. saveRecommendation is the combined write path: it inserts, then
 * drops rows older than a cutoff, then trims each table to a maximum size. The query methods read
 * the newest rows first.
 */
package com.zentevia.asiaplay.commonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationRelatedItemMediaRecord
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationViewItemMediaRecord

@Dao
interface UserRecommendationDao {

    /**
     * REPLACE on the resource_id key means re-inserting a resource refreshes its last_happened
     * instead of adding a duplicate row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertViewItemRecords(vararg userRecommendationMediaRecord: UserRecommendationViewItemMediaRecord)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRelatedItemRecords(userRecommendationRelatedItemMediaRecord: List<UserRecommendationRelatedItemMediaRecord>)

    /**
     * Only rows strictly newer than availableMillis are returned, newest first, and at most limit
     * of them.
     */
    @Query("SELECT * FROM 'user_recommendation_view_item_media_record' WHERE last_happened > :availableMillis ORDER BY last_happened DESC LIMIT :limit")
    fun queryViewItemRecords(limit: Int, availableMillis: Long): List<UserRecommendationViewItemMediaRecord>

    @Query("SELECT * FROM 'user_recommendation_related_item_media_record' WHERE last_happened > :availableMillis ORDER BY last_happened DESC LIMIT :limit")
    fun queryRelatedItemRecords(limit:Int, availableMillis: Long): List<UserRecommendationRelatedItemMediaRecord>

    /**
     * Removes rows whose last_happened is strictly older than deleteByTime; a row exactly at the
     * cutoff stays.
     */
    @Query("DELETE FROM 'user_recommendation_view_item_media_record' WHERE :deleteByTime  > last_happened")
    fun deleteViewItemsBefore( deleteByTime: Long)

    @Query("DELETE FROM 'user_recommendation_related_item_media_record' WHERE :deleteByTime  > last_happened")
    fun deleteRelatedItemsBefore( deleteByTime: Long)

    /**
     * The condition holds for every row whose last_happened is 0 or more.
     */
    @Query("DELETE FROM 'user_recommendation_view_item_media_record' WHERE -1 < last_happened")
    fun deleteAllViewItemRecords()
    @Query("DELETE FROM 'user_recommendation_related_item_media_record' WHERE -1 < last_happened")
    fun deleteAllRelatedItemRecords()

    /**
     * Keeps the limit most recent rows by last_happened and deletes the rest; a limit of 0 empties
     * the table.
     */
    @Query("DELETE FROM 'user_recommendation_view_item_media_record' WHERE resource_id NOT IN ( SELECT resource_id FROM 'user_recommendation_view_item_media_record' ORDER BY last_happened DESC LIMIT :limit )")
    fun trimViewItems(limit: Int)

    @Query("DELETE FROM 'user_recommendation_related_item_media_record' WHERE resource_id NOT IN ( SELECT resource_id FROM 'user_recommendation_related_item_media_record' ORDER BY last_happened DESC LIMIT :limit )")
    fun trimRelatedItems(limit: Int)

    fun clearAllRecords() {
        deleteAllViewItemRecords()
        deleteAllRelatedItemRecords()
    }

    /**
     * A negative availableMillis skips the age cut, and a negative size skips the trim. Trimming
     * runs after the insert, so with viewItemSize 3 and three stored rows, a new newest record
     * pushes out the oldest one. A null or empty related list skips every step on the related
     * table.
     */
    fun saveRecommendation(viewItemRecord: UserRecommendationViewItemMediaRecord?,
                           relatedItemRecordList: List<UserRecommendationRelatedItemMediaRecord>?,
                           availableMillis: Long, viewItemSize: Int, relatedItemSize: Int) {
        if (viewItemRecord != null) {
            insertViewItemRecords(viewItemRecord)
            if (availableMillis >= 0) {
                deleteViewItemsBefore(availableMillis)
            }
            if (viewItemSize >= 0) {
                trimViewItems(viewItemSize)
            }
        }

        relatedItemRecordList?.apply {
            if (isNotEmpty()) {
                insertRelatedItemRecords(this)

                if (availableMillis >= 0) {
                    deleteRelatedItemsBefore(availableMillis)
                }
                if (relatedItemSize >= 0) {
                    trimRelatedItems(relatedItemSize)
                }
            }
        }
    }
}
