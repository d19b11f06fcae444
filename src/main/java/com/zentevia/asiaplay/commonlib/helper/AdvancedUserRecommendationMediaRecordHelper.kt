/*
 * Records which media a user viewed and which related items were recommended with it, and reads
 * their resource ids back, through a DAO on the shared Room database. One lazily created instance
 * is reached through instance or sharedInstance. Every method checks the context first and then
 * goes through getDatabase, which is open so a subclass can supply another database. Saving stamps
 * every record with the same happenedTimeMillis and hands them to the DAO in one call, together
 * with availableMillis and the two size values.
 */
package com.zentevia.asiaplay.commonlib.helper

import android.content.Context
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabase
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabaseHelper
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationRelatedItemMediaRecord
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationViewItemMediaRecord

/**
 * Stores and queries the [UserRecommendationViewItemMediaRecord] & [UserRecommendationRelatedItemMediaRecord]
 * records in the local database.
 */
public open class AdvancedUserRecommendationMediaRecordHelper {

    companion object {

        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first access still creates a
         * single instance.
         */
        private val instanceLazy = lazy { AdvancedUserRecommendationMediaRecordHelper() }

        public val instance: AdvancedUserRecommendationMediaRecordHelper by instanceLazy

        public val sharedInstance: AdvancedUserRecommendationMediaRecordHelper get() {
            return this@Companion.instance
        }
    }

    public fun saveRecommendation(
        context: Context?,
        viewItemId: String?,
        relatedItemIds: List<String>?,
        happenedTimeMillis: Long,
        availableMillis: Long,
        viewItemSize: Int,
        relatedItemSize: Int
    ): Boolean {
        if (context == null) return false
        // A null viewItemId gives a null view record and a null id list gives null related
        // records; both are still passed to the DAO, which decides what to store.
        val viewItemRecord = viewItemId?.let { UserRecommendationViewItemMediaRecord(it, happenedTimeMillis) }
        val relatedItemRecords = relatedItemIds?.map { UserRecommendationRelatedItemMediaRecord(it, happenedTimeMillis) }

        getDatabase(context)?.getUserRecommendationDao()?.saveRecommendation(
            viewItemRecord, relatedItemRecords, availableMillis, viewItemSize, relatedItemSize
        )

        // True whenever the context is non-null, even if getDatabase returned null and nothing was
        // written.
        return true
    }

    /**
     * Queries the resource ids of the related item records directly from the local database.
     */
    public fun getRelatedItemIds(context: Context?, limit: Int, availableMillis: Long): List<String> {
        if (context == null) return arrayListOf()
        // A limit of 0 or less returns an empty list without opening the database.
        if (limit <= 0) return arrayListOf()

        // A missing DAO or query result becomes an empty list, so callers never get null.
        return getDatabase(context)?.getUserRecommendationDao()
            ?.queryRelatedItemRecords(limit, availableMillis)?.map { it.resourceId }
            ?: arrayListOf()
    }

    public fun getViewItemIds(context: Context?, limit: Int, availableMillis: Long): List<String> {
        if (context == null) return arrayListOf()
        if (limit <= 0) return arrayListOf()
        return getDatabase(context)?.getUserRecommendationDao()
            ?.queryViewItemRecords(limit, availableMillis)?.map { it.resourceId }
            ?: arrayListOf()
    }

    public fun clearRecommendations(context: Context?) {
        if (context == null) return

        getDatabase(context)?.getUserRecommendationDao()?.clearAllRecords()
    }

    public open fun getDatabase(context: Context?): CommonLibRoomDatabase? {
        context ?: return null
        return CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
    }
}
