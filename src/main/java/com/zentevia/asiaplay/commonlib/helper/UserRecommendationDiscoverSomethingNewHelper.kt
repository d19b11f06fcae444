/*
 * Keeps counts per genre, optionally tied to a uid, in a Room table and reads back recommendations
 * and count totals that leave out blacklisted genres. One lazily created instance is reached
 * through instance or sharedInstance. DAO calls run inside synchronized(this), so on that shared
 * instance the find-then-write in saveGenre cannot interleave with another caller's save, clear or
 * query. getDatabase is open so a subclass can supply another database.
 */
package com.zentevia.asiaplay.commonlib.helper

import android.content.Context
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabase
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabaseHelper
import com.zentevia.asiaplay.commonlib.room.dao.UserRecommendationDiscoverSomethingNewDao
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationDiscoverSomethingNew

public open class UserRecommendationDiscoverSomethingNewHelper {

    companion object {

        private val instanceLazy = lazy { UserRecommendationDiscoverSomethingNewHelper() }

        public val instance: UserRecommendationDiscoverSomethingNewHelper
            by instanceLazy

        /**
         * Lets Java callers reach the getter as a static method on the class instead of going
         * through Companion.
         */
        @JvmStatic
        public val sharedInstance: UserRecommendationDiscoverSomethingNewHelper
            get() = instance
    }

    public fun clearAll(context: Context?) {
        context ?: return
        synchronized(this) {
            getDao(context)?.clear()
        }
    }

    public fun queryRecommendations(context: Context?, limit: Int, uid: String?, blackList: List<String>?)
    : List<UserRecommendationDiscoverSomethingNew> {
        context ?: return arrayListOf()
        // A null blacklist stays null rather than becoming empty; otherwise empty entries are
        // dropped, e.g. ["drama", "", "comedy"] becomes ["drama", "comedy"].
        val newIgnoredGenres: ArrayList<String>?
        if (blackList == null) {
            newIgnoredGenres = null
        }
        else {
            newIgnoredGenres = ArrayList()
            blackList.forEach {
                if (!it.isNullOrEmpty()) newIgnoredGenres.add(it)
            }
        }

        synchronized(this) {
            return getDao(context)?.queryRecommendations(uid, limit, newIgnoredGenres) ?: arrayListOf()
        }
    }

    public fun saveGenre(context: Context?, genre: String?, uid: String?) : Boolean {
        // Unlike the other methods there is no context check: a null context makes getDao return
        // null, and the method still returns true although nothing is saved.
        genre ?: return false
        getDao(context)?.also {
            synchronized(this) {
                // Lookup and insert-or-increment share the lock, so two saves of a new genre on
                // the same helper cannot both insert a row.
                val record = it.findByGenreOptionalUid(genre, uid)
                if (record == null)
                    it.insert(UserRecommendationDiscoverSomethingNew(genre, uid))
                else
                    it.updateGenreCount(genre, uid)
            }
        }

        return true
    }

    public fun countRecommendations(context: Context?, blackList: List<String>?, uid: String?) : Int {
        // -1 stands for no context or no database, which keeps it apart from a real total of 0.
        context ?: return -1
        val newIgnoredGenres: ArrayList<String>?
        if (blackList == null) {
            newIgnoredGenres = null
        }
        else {
            newIgnoredGenres = ArrayList()
            blackList.forEach {
                if (!it.isNullOrEmpty()) newIgnoredGenres.add(it)
            }
        }

        synchronized(this) {
            return getDao(context)?.sumCountByUidAndBlacklist(uid, newIgnoredGenres) ?: -1
        }
    }

    public fun deleteByUid(context: Context?, uid: String) : Boolean {
        context ?: return false
        synchronized(this) {
            getDao(context)?.deleteByUid(uid)
        }

        // True once the context is non-null, even if no DAO was available.
        return true
    }

    /**
     * Gives the counts gathered before a uid was known to [uid].
     */
    public fun updateForUser(context: Context?, uid: String?) {
        context ?: return
        synchronized(this) {
            getDao(context)?.assignUid(uid)
        }
    }

    private fun getDao(context: Context?) : UserRecommendationDiscoverSomethingNewDao? {
        context ?: return null
        return getDatabase(context)?.getUserRecommendationDiscoverSomethingNewDao()
    }

    public open fun getDatabase(context: Context?) : CommonLibRoomDatabase? {
        context ?: return null
        return CommonLibRoomDatabaseHelper.getOrCreateDatabase(context)
    }
}
