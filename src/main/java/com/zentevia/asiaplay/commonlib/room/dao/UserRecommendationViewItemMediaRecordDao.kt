package com.zentevia.asiaplay.commonlib.room.dao

import androidx.room.Dao

/**
 * DAO of the user_recommendation_view_item_media_record table. It declares no queries: the records
 * are written and read through [UserRecommendationDao].
 */
@Dao
interface UserRecommendationViewItemMediaRecordDao
