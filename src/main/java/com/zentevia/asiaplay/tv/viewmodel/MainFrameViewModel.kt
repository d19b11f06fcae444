/*
 * Each package pushed into curationPackageSubject is mapped to a changed flag by
 * isCurationChanged, and a true flag is forwarded into reloadSubject. The stored last dates are
 * replaced on every emission, so the first package seen with no baseline only seeds them.
 * updateCurationDates lets callers set that baseline directly. The subscription is made once in
 * init and kept in disposables. setLoading is independent of this flow and only posts a flag to
 * one lazily created LiveData.
 */
package com.zentevia.asiaplay.tv.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Watches incoming curation packages and raises a reload signal on reloadSubject when their
 * published or updated dates differ from the last ones seen.
 */
class MainFrameViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created on the first setLoading call and reused afterwards, so every caller gets the same
     * LiveData instance.
     */
    private var reachLiveData: MutableLiveData<Boolean>? = null
    @JvmField
    var tabTypeObservable: PublishSubject<String> = PublishSubject.create()
    @JvmField
    var pageActiveObservable: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Both stay null until the first package or an updateCurationDates call, and while either is
     * null the next package cannot trigger a reload.
     */
    private var lastPublishedDate: String? = null
    private var lastUpdatedDate: String? = null
    private val disposables = CompositeDisposable()

    @JvmField
    val curationPackageSubject: PublishSubject<GenericCurationPackageModel> = PublishSubject.create()
    @JvmField
    val reloadSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        disposables.add(subscribeCurationChanges())
    }

    fun setLoading(isReach: Boolean): LiveData<Boolean> {
        if (reachLiveData == null) {
            reachLiveData = MutableLiveData()
        }
        // postValue may be called from any thread, but observers see the value only on a later
        // main-thread pass, and rapid calls can collapse to the last value.
        reachLiveData!!.postValue(isReach)
        return reachLiveData as LiveData<Boolean>
    }

    fun updateCurationDates(published: String, updated: String) {
        lastPublishedDate = published
        lastUpdatedDate = updated
    }

    private fun subscribeCurationChanges(): Disposable {
        return curationPackageSubject.map { this.isCurationChanged(this, it) }
                .doOnNext { onReloadRequested(this, it) }
                .subscribe()
    }

    /**
     * Each date pair is compared as parsed values. If the stored published date and the new one
     * compare equal and the updated dates also compare equal, v and i are both 0 and the method
     * falls through to return false. If either pair differs, the new dates are stored and true is
     * returned.
     */
    private fun isCurationChanged(vm: MainFrameViewModel, curationPackage: GenericCurationPackageModel): Boolean {
        if (vm.lastPublishedDate != null && vm.lastUpdatedDate != null) {
            val lastPublishedDate = ParseDateUtils.parseDate(vm.lastPublishedDate)
            val lastUpdatedDate = ParseDateUtils.parseDate(vm.lastUpdatedDate)
            val newPublishedDate = ParseDateUtils.parseDate(curationPackage.publishedDate)
            val newUpdatedDate = ParseDateUtils.parseDate(curationPackage.updatedDate)
            try {
                // A stored date that parses to null counts as unchanged (0). Any RuntimeException
                // from either comparison is caught below and handled like no change.
                val v = if (lastPublishedDate == null) 0 else lastPublishedDate.compareTo(newPublishedDate)
                val i = if (lastUpdatedDate == null) 0 else lastUpdatedDate.compareTo(newUpdatedDate)
                if (v != 0 || i != 0) {
                    vm.lastPublishedDate = curationPackage.publishedDate
                    vm.lastUpdatedDate = curationPackage.updatedDate
                    return true
                }
            } catch (e: RuntimeException) {
                // ignore
            }
        }
        // Reached with no baseline, with equal dates, or after a caught exception, and in each
        // case the baseline still moves to this package's dates.
        vm.lastPublishedDate = curationPackage.publishedDate
        vm.lastUpdatedDate = curationPackage.updatedDate
        return false
    }

    private fun onReloadRequested(vm: MainFrameViewModel, isReload: Boolean) {
        // Only true is pushed, so reloadSubject keeps its last true until some other code
        // pushes false.
        if (isReload) {
            vm.reloadSubject.onNext(true)
        }
    }
}
