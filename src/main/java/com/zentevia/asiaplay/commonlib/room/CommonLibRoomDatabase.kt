/*
 * Declares the Room database of five entity tables at schema version 4, plus the steps that bring
 * older database files up to it. The three Migration objects are private to the companion and
 * leave it only through the getMigration accessors. CommonLibRoomDatabaseHelper hands those to
 * addMigrations, and Room chains the migrations by their from and to versions. Every migration
 * only creates tables with IF NOT EXISTS, so a table that is already present keeps its rows. Room
 * generates the subclass that implements the abstract DAO getters.
 */
package com.zentevia.asiaplay.commonlib.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zentevia.asiaplay.commonlib.room.dao.UserPreferAudioDao
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationDao
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationDiscoverSomethingNewDao
import com.zentevia.asiaplay.commonlib.room.dao.UserStoredOrderDao
import com.zentevia.asiaplay.commonlib.room.entity.UserPreferAudio
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationDiscoverSomethingNew
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationRelatedItemMediaRecord
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationViewItemMediaRecord
import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder

/**
 * The version has to match the last migration target. A database on version 1 to 3 is upgraded
 * step by step through MIGRATION_1_2, MIGRATION_2_3 and MIGRATION_3_4. Version 4 adds the tables
 * of UserRecommendationDiscoverSomethingNew and UserPreferAudio.
 */
@Database(entities = [UserRecommendationViewItemMediaRecord::class, UserRecommendationRelatedItemMediaRecord::class,
    UserStoredOrder::class, UserRecommendationDiscoverSomethingNew::class, UserPreferAudio::class],
    version = 4, exportSchema = false)
abstract class CommonLibRoomDatabase : RoomDatabase() {

    companion object {

        /**
         * Adds the two recommendation record tables, each keyed by resource_id, with last_happened
         * defaulting to 0.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Skips the statements when the opened database already reports version 2 or
                // above.
                if (database.version < 2) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS 'user_recommendation_view_item_media_record'('resource_id' TEXT PRIMARY KEY not null, 'last_happened' INTEGER Default 0 not null)")
                    database.execSQL("CREATE TABLE IF NOT EXISTS 'user_recommendation_related_item_media_record'('resource_id' TEXT PRIMARY KEY not null, 'last_happened' INTEGER Default 0 not null)")
                }
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Same guard as the first migration, with 3 as the threshold.
                if (database.version < 3) {
                    // Every column except id, created_at and the cp_ fields is NOT NULL, so stored
                    // orders must carry status, uid and both billing values.
                    database.execSQL("CREATE TABLE IF NOT EXISTS 'user_stored_order' " +
                            "('status' TEXT NOT NULL, " +
                            "'uid' TEXT NOT NULL, " +
                            "'cp_order_id' TEXT, " +
                            "'cp_price_plan_key' TEXT, " +
                            "'cp_price_plan_purchase_type' TEXT, " +
                            "'cp_payment_method_id' TEXT, " +
                            "'cp_program_id' TEXT, " +
                            "'billing_purchase_order_id' TEXT NOT NULL, " +
                            "'billing_purchase_token' TEXT NOT NULL, " +
                            "'id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "'created_at' INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)")
                }
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Unlike the two earlier migrations, this one has no version check and relies on
                // IF NOT EXISTS alone.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'user_recommendation_discover_something_new'" +
                        "('rowid' INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "'uid' TEXT, " +
                        "'genre' TEXT NOT NULL, " +
                        "'count' INTEGER NOT NULL DEFAULT 1)"
                )
                // The composite primary key on uid and resource_id lets the REPLACE insert in
                // UserPreferAudioDao keep a single row per pair.
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_prefer_audio` (`uid` TEXT NOT NULL, `resource_id` TEXT NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`uid`, `resource_id`))")
            }
        }

        /**
         * These accessors expose the private migrations to the helper's builder call; all three
         * must be registered for a version 1 file to reach version 4.
         */
        fun getMigration3To4():Migration{
            return MIGRATION_3_4;
        }

        fun getMigration2To3():Migration{
            return MIGRATION_2_3;
        }

        fun getMigration1To2():Migration{
            return MIGRATION_1_2;
        }

    }

    /**
     * UserRecommendationDao covers both recommendation record tables, while each other getter
     * serves one table.
     */
    abstract fun getUserRecommendationDao(): UserRecommendationDao
    abstract fun getUserRecommendationDiscoverSomethingNewDao(): UserRecommendationDiscoverSomethingNewDao
    abstract fun getUserStoredOrderDao(): UserStoredOrderDao
    abstract fun getUserPreferAudioDao(): UserPreferAudioDao

}
