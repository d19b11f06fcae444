/*
 * Room DAO for genre counters, where each row ties a genre to an optional uid and a count. Rows
 * with an empty or NULL uid hold counts gathered without a user. The OptionalUid helpers send a
 * null uid to those rows and a non-null uid to exact matches, and assignUid moves the uid-less
 * rows to a user. queryRecommendations and sumCountByUidAndBlacklist build raw SQL with the same
 * uid and blacklist filtering, then run it through the RawQuery methods.
 */
package com.zentevia.asiaplay.commonlib.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationDiscoverSomethingNew

@Dao
interface UserRecommendationDiscoverSomethingNewDao {

    /**
     * Matches any uid, so when several users share a genre the returned row is whichever SQLite
     * finds first.
     */
    @Query("SELECT * FROM 'user_recommendation_discover_something_new' WHERE genre=:genre LIMIT 1")
    fun findByGenre(genre: String): UserRecommendationDiscoverSomethingNew?

    @Query("DELETE FROM 'user_recommendation_discover_something_new' WHERE genre=:genre")
    fun deleteByGenre(genre: String)

    /**
     * An empty string and NULL are both treated as no user.
     */
    @Query("SELECT * FROM 'user_recommendation_discover_something_new' WHERE genre=:genre AND (uid='' OR uid IS NULL) LIMIT 1")
    fun findByGenreWithoutUid(genre: String): UserRecommendationDiscoverSomethingNew?

    @Query("DELETE FROM 'user_recommendation_discover_something_new' WHERE genre=:genre AND (uid='' OR uid IS NULL)")
    fun deleteByGenreWithoutUid(genre: String)

    /**
     * A null uid removes only the uid-less rows of the genre; an empty-string uid goes to the
     * exact-match delete instead.
     */
    fun deleteByGenreOptionalUid(genre: String, uid: String?) {
        if (uid == null) {
            deleteByGenreWithoutUid(genre)
            return
        }
        deleteByGenreAndUid(genre, uid)
    }

    /**
     * Uses the same uid routing as deleteByGenreOptionalUid, applied to a single-row lookup.
     */
    fun findByGenreOptionalUid(genre: String, uid: String?): UserRecommendationDiscoverSomethingNew? {
        if (uid == null) {
            return findByGenreWithoutUid(genre)
        }
        return getByGenreAndUid(genre, uid)
    }

    @Query("SELECT * FROM 'user_recommendation_discover_something_new' WHERE genre=:genre AND uid=:uid LIMIT 1")
    fun getByGenreAndUid(genre: String, uid: String): UserRecommendationDiscoverSomethingNew?

    @RawQuery
    fun queryRecords(query: SupportSQLiteQuery): List<UserRecommendationDiscoverSomethingNew>

    /**
     * Example: uid "u1", blackList ["a","b"] and limit 5 give WHERE uid=? AND genre NOT IN (?,?)
     * ORDER BY count DESC LIMIT 5, bound to u1, a, b.
     */
    fun queryRecommendations(uid:String?,limit: Int, blackList: List<String>?): List<UserRecommendationDiscoverSomethingNew> {

        var sql = "SELECT * FROM 'user_recommendation_discover_something_new' "
        // Values are bound as query arguments instead of being written into the SQL text
        val args = ArrayList<Any?>()

        if(uid == null){
            sql += "WHERE (uid='' OR uid IS NULL) "
        }else{
            // Here the uid is bound as the first argument, ahead of any blacklist values, which
            // matches the placeholder order.
            sql = "SELECT * FROM 'user_recommendation_discover_something_new' WHERE uid=? "
            args.add(uid)
        }
        if (blackList != null && blackList.isNotEmpty()) {
            // Both uid branches already add WHERE, so the blacklist clause is joined with AND.
            val prefix = if (sql.contains("WHERE")) "AND " else "WHERE "
            sql += prefix
            var inString = ""
            for (i in blackList.indices) {
                // Every item but the last gets a trailing comma, so three items give ?,?,? and one
                // item gives ?.
                inString += if (blackList.size != 1 && i != blackList.size - 1) {
                    "?,"
                } else {
                    "?"
                }
                args.add(blackList[i])
            }
            sql += "genre NOT IN ($inString) "
        }
        sql += "ORDER BY count DESC "
        // A limit of 0 or less leaves the result unbounded; the Int is written into the text
        // rather than bound.
        if (limit > 0) {
            sql += "LIMIT $limit"
        }
        // The printed SQL holds only placeholders, not the uid or genre values.
        println("DiscoverSomethingNew: Dao: raw query: $sql")
        return queryRecords(SimpleSQLiteQuery(sql, args.toTypedArray()))
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userGenreRecordForDiscoverSomethingNew: UserRecommendationDiscoverSomethingNew)

    @RawQuery()
    fun sumCountByQuery(support: SupportSQLiteQuery): Int

    /**
     * Sums count over the rows that queryRecommendations would select, without ordering or a
     * limit.
     */
    fun sumCountByUidAndBlacklist(uid:String?,blackList: List<String>?): Int {

        var query = "SELECT SUM (count) FROM 'user_recommendation_discover_something_new' "
        // Values are bound as query arguments instead of being written into the SQL text
        val args = ArrayList<Any?>()

        if(uid == null){
            query += "WHERE (uid='' OR uid IS NULL) "
        }else{
            query = "SELECT SUM (count) FROM 'user_recommendation_discover_something_new' WHERE uid=? "
            args.add(uid)
        }
        if (blackList != null && blackList.isNotEmpty()) {
            val prefix = if (query.contains("WHERE")) "AND " else "WHERE "
            query += prefix
            var inString = ""
            for (i in blackList.indices) {
                inString += if (blackList.size != 1 && i != blackList.size - 1) {
                    "?,"
                } else {
                    "?"
                }
                args.add(blackList[i])
            }
            query += "genre NOT IN ($inString) "
        }
        return sumCountByQuery(SimpleSQLiteQuery(query, args.toTypedArray()))
    }

    @Query("DELETE FROM 'user_recommendation_discover_something_new' WHERE uid=:uid")
    fun deleteByUid(uid: String)

    @Query("DELETE FROM 'user_recommendation_discover_something_new' WHERE uid=:uid AND genre=:genre")
    fun deleteByGenreAndUid(genre: String, uid: String)

    @Query("DELETE FROM 'user_recommendation_discover_something_new'")
    fun clear()

    /**
     * updateGenreCount sends a null uid to incrementCountWithoutUid instead, because uid=NULL
     * matches no row in SQL.
     */
    @Query("UPDATE user_recommendation_discover_something_new SET count=(count+1) WHERE genre=:genre AND uid=:uid")
    fun incrementCountByGenreAndUid(genre: String, uid: String?)

    @Query("UPDATE user_recommendation_discover_something_new SET count=(count+1) WHERE genre=:genre AND (uid='' OR uid IS NULL)")
    fun incrementCountWithoutUid(genre: String)

    /**
     * Counts gathered before a uid was known (uid empty or NULL) move to [uid].
     */
    @Query("UPDATE user_recommendation_discover_something_new SET uid=:uid WHERE (uid='' OR uid IS NULL)")
    fun assignUid(uid: String?)

    /**
     * Adds one to the count of the genre's record, the uid-less one when uid is null.
     */
    @Transaction
    fun updateGenreCount(genre: String, uid: String?) {
        if (uid == null) {
            incrementCountWithoutUid(genre)
            return
        }
        incrementCountByGenreAndUid(genre, uid)
    }

    /**
     * Looks up the genre with the optional-uid routing. When nothing is found, it inserts a new
     * entity built from genre and uid and returns that same object, with both steps in one
     * transaction.
     */
    @Transaction
    fun getOrCreate(genre: String, uid: String?): UserRecommendationDiscoverSomethingNew {
        return findByGenreOptionalUid(genre, uid)
            ?: UserRecommendationDiscoverSomethingNew(genre, uid).also { insert(it) }
    }

}
