/*
 * Records which programs a user viewed and which programs were recommended to them, then builds a
 * recommendation query from the stored records, all through one shared instance. recordViewItem
 * and recordRelatedItemsAccordingToProgram take a TTL and record limits from the configuration
 * through getRecordLimits, then pass the ids to AdvancedUserRecommendationMediaRecordHelper on a
 * background thread. generateQueryInput reads the records back, keeps a list only once it has
 * reached its transfer limit, and wraps each non-empty list in a BehaviorContentInput of the
 * configured type. While clearRecordsThen is removing the records, the volatile clearing flag
 * makes generateQueryInput send empty behavior lists.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.zentevia.asiaplay.cloud.apiparam.BehaviorContentInput
import com.zentevia.asiaplay.cloud.apiparam.GetRecommendationInput
import com.zentevia.asiaplay.cloud.model3.GqlRecommendedConfigurations
import com.zentevia.asiaplay.cloud.models.GenericProgramModel
import com.zentevia.asiaplay.commonlib.helper.AdvancedUserRecommendationMediaRecordHelper
import com.zentevia.asiaplay.commonlib.time.SimpleDuration
import com.zentevia.asiaplay.commonlib.util.CPLog
import java.util.concurrent.Executors

class UserRecommendationTrackerHelper private constructor() {
    companion object {
        val instance: UserRecommendationTrackerHelper by lazy {
            UserRecommendationTrackerHelper()
        }

        @JvmStatic
        @Synchronized
        fun getSharedInstance(): UserRecommendationTrackerHelper {
            return instance
        }
    }
    /**
     * Each debug message is checked against this flag first, so when it is false the log strings
     * are never built.
     */
    var logEnabled: Boolean = false
    /**
     * Volatile because generateQueryInput may read this flag on a different thread from the one
     * running clearRecordsThen.
     */
    @Volatile
    var clearing: Boolean = false

    private fun logDebug(msg: String?) = msg?.let{
        CPLog.verboseValue(UserRecommendationTrackerHelper::class.simpleName, it)
    }

    /**
     * Writes one "type = count" line per behavior; a null programIds list counts as 0, and a null
     * input or null behavior list gives an empty string.
     */
    fun summarizeBehaviors(input : GetRecommendationInput?) : String {
        return (input?.behaviorContents?.let { content ->
            StringBuilder().also { builder ->
                content.forEach {
                    builder.appendLine(it.type + " = " + (it.programIds?.size?:0))

                }
            }.toString()
        })?: ""
    }
    /**
     * Returns the TTL in milliseconds and the view and related record limits; a missing record
     * limit becomes -1.
     */
    fun getRecordLimits(recommendedConfigurations: GqlRecommendedConfigurations?): Triple<Long, Int, Int>{
        // An unparsable TTL falls back to 0, a missing one to -1
        val ttlMillis = recommendedConfigurations?.behaviorContent?.ttlDuration?.let {
            try {
                SimpleDuration.parse(it).seconds * 1000
            }catch (e:Exception){
                0
            }
        } ?: -1
        val limitViewRecords = recommendedConfigurations?.behaviorContent?.viewItemPage?.recordLimit ?: -1
        val limitRelatedRecords = recommendedConfigurations?.behaviorContent?.itemPageRelated?.recordLimit ?: -1
        return Triple<Long, Int, Int>(ttlMillis, limitViewRecords,limitRelatedRecords)
    }

    private fun obtainViewItemRecords(
            context: Context?,
            recommendedConfigurations: GqlRecommendedConfigurations?
    ): List<String> {
        context ?: return listOf()
        recommendedConfigurations ?: return listOf()

        // A missing transfer limit becomes 0, so every list passes the size check below and
        // take(0) leaves it empty, and no view items are sent.
        val limit = recommendedConfigurations.behaviorContent?.viewItemPage?.transferLimit ?: 0
        // Unlike getRecordLimits, an unparsable TTL here gives -1, the same as a missing one.
        val sinceDuringMilliseconds = recommendedConfigurations.behaviorContent?.ttlDuration?.let {
            try{
                SimpleDuration.parse(it).seconds * 1000
            }catch (e: Exception){
                -1
            }
        } ?: -1

        // A 60-second TTL at a current time of 1,000,000 ms gives from = 940,000; with no usable
        // TTL, -1 is passed instead of a cutoff time.
        val from = if(sinceDuringMilliseconds < 0){
            -1
        }else{
            System.currentTimeMillis() - sinceDuringMilliseconds
        }
        if(logEnabled) logDebug("obtain ViewItem record after $from limit $limit ")
        val recordList = AdvancedUserRecommendationMediaRecordHelper.instance.getViewItemIds(context, limit, from)
        if(logEnabled) logDebug("obtain ViewItem record, original size=${recordList.size}")
        // Records are only sent once at least the transfer limit has been collected
        return recordList
            ?.takeIf{it.size >= limit}
            ?.take(limit)
            .let{it ?: listOf()}
            .also {
                if(logEnabled) logDebug("obtain ViewItem record, final size=${it.size}")
            }
    }
    private fun obtainRelatedItemRecords(
            context: Context?,
            recommendedConfigurations: GqlRecommendedConfigurations?
    ): List<String> {
        context ?: return listOf()
        recommendedConfigurations ?: return listOf()

        val limit = recommendedConfigurations.behaviorContent?.itemPageRelated?.transferLimit ?: 0
        val sinceDuringMilliseconds = recommendedConfigurations.behaviorContent?.ttlDuration?.let {
            try{
                SimpleDuration.parse(it).seconds * 1000
            }catch (e: Exception){
                -1
            }
        } ?: -1

        val from = if(sinceDuringMilliseconds < 0){
                -1
            }else{
                System.currentTimeMillis() - sinceDuringMilliseconds
            }
        if(logEnabled) logDebug("obtain RelatedItem record after $from limit $limit ")
        val recordList = AdvancedUserRecommendationMediaRecordHelper.instance
            .getRelatedItemIds(context, limit, from)
        if(logEnabled) logDebug("obtain RelatedItem record, original size=${recordList.size}")
        // Same threshold as for view items: with a limit of 5, three records give an empty list
        // and eight records give the first five.
        return recordList
            ?.takeIf{it.size >= limit}
            ?.take(limit)
            .let{it ?: listOf()}
            .also {
                if(logEnabled) logDebug("obtain RelatedItem record, final size=${it.size}")
            }
    }

    fun generateQueryInput(context: Context?, config: GqlRecommendedConfigurations?): GetRecommendationInput? {
        context ?: return null
        config ?: return null
        // While clearing is set, no records are read, so the query carries no behaviors.
        val viewItemRecords = if(clearing) listOf() else
            obtainViewItemRecords(context, config)
        val relatedItemsRecords = if(clearing) listOf() else
            obtainRelatedItemRecords(context, config)

        val result = GetRecommendationInput()
        // The behavior list is set before anything is added, so a non-null result always has a
        // list, even an empty one.
        result.behaviorContents = mutableListOf<BehaviorContentInput>()
        if(viewItemRecords.isNotEmpty()) {
            // If the configuration has no type for this page, the records are dropped and not
            // sent.
            config.behaviorContent?.viewItemPage?.type?.let {
                BehaviorContentInput().apply {
                    type = it
                    programIds = viewItemRecords
                }
            }?.let(result.behaviorContents::add)
        }
        if(relatedItemsRecords.isNotEmpty()) {
            config.behaviorContent?.itemPageRelated?.type?.let {
                BehaviorContentInput().apply {
                    type = it
                    programIds = relatedItemsRecords
                }
            }?.let(result.behaviorContents::add)
        }
        if(logEnabled) logDebug("generateQueryInput={\n${summarizeBehaviors(result)}\n}")
        return result
    }


    /**
     * A null configuration still stores the ids, with every limit and the TTL at -1.
     */
    fun recordRelatedItemsAccordingToProgram(context: Context?, genericProgramModel: GenericProgramModel?, recommendedConfigurations: GqlRecommendedConfigurations?){
        context?: return
        genericProgramModel?: return
        // A set, so an id found in both the cast-and-crew and genre recommendations is stored
        // once. A null id can also enter the set; it is dropped before saving.
        val programIdList = mutableSetOf<String?>().also{ targetList ->
            genericProgramModel.castAndCrewRecommendations?.let{ source ->
                targetList.addAll(source.map{ it.id })
            }
            genericProgramModel.genreRecommendations?.let{ source ->
                targetList.addAll(source.map{ it.id })
            }

        }
        if(logEnabled) logDebug("recordRelatedItemsAccordingToProgram= ${programIdList}")
        val (sinceMillis ,recordLimit, extraLimit) = getRecordLimits(recommendedConfigurations)
        // Null ids are removed here, so only real ids reach saveRecommendation.
        val programIds = programIdList.filterNotNull()

        // Each call creates its own single-thread executor, so saves from separate calls have no
        // guaranteed order. Calling shutdown right after execute lets the queued save finish and
        // then ends the thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // Related ids go in as the list argument with a null single id, the reverse of
            // recordViewItem.
            AdvancedUserRecommendationMediaRecordHelper.instance.saveRecommendation(context, null, programIds, System.currentTimeMillis(), sinceMillis, recordLimit, extraLimit)
        }
        executor.shutdown()
    }
    fun recordViewItem(context: Context?, programId: String?, recommendedConfigurations: GqlRecommendedConfigurations?){
        context?: run{
            return
        }
        // A null or empty program id is ignored and nothing is stored.
        programId?.takeIf{ !TextUtils.isEmpty(it) }?: run{
            return
        }

        if(logEnabled) logDebug("recordViewItem= ${programId}")
        val (sinceMillis ,recordLimit, extraLimit) = getRecordLimits(recommendedConfigurations)

        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // The context is captured and used on the background thread after this method has
            // returned.
            AdvancedUserRecommendationMediaRecordHelper.instance.saveRecommendation(context, programId, null, System.currentTimeMillis(), sinceMillis, recordLimit, extraLimit)
        }
        executor.shutdown()
    }

    /**
     * Same as clearRecordsThen with no completion callback.
     */
    fun clearRecords(context: Context?){
        clearRecordsThen(context)
    }

    fun clearRecordsThen(context: Context?, completeCallback: (()-> Unit)? = null){
        context?: run{
            return
        }
        // clearRecommendations runs on the calling thread, so the flag is true only while that
        // call is in progress.
        clearing = true
        val executor = Executors.newSingleThreadExecutor()
        AdvancedUserRecommendationMediaRecordHelper.instance.clearRecommendations(context)
        clearing = false
        // The callback is posted to the main looper, so it runs on the main thread on a later loop
        // pass, even if this method was called from the main thread.
        Handler(Looper.getMainLooper()).post{
            completeCallback?.invoke()
        }
        executor.shutdown()
    }
}
