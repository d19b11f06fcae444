/*
 * loadThematic hands thematicPackageLiveData to GqlThematicRepository, which fills it. Each
 * package set there is switch-mapped into a ThematicWidgetPackageModel built by
 * ThematicWidgetHelper, and that model is what getWidgetPackageLiveData exposes. A null package
 * maps to AbsentLiveData.create() rather than a new model.
 */
package com.zentevia.asiaplay.tv.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zentevia.asiaplay.cloud.model3.GqlThematicPackage
import com.zentevia.asiaplay.tv.repository.AbsentLiveData
import com.zentevia.asiaplay.tv.repository.GqlThematicRepository
import com.zentevia.asiaplay.tv.repository.RepositoryProvider
import com.zentevia.asiaplay.tv.thematic.ThematicWidgetHelper
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetPackageModel

class ThematicViewModel(application: Application) : AndroidViewModel(application) {

    private val thematicPackageLiveData = MutableLiveData<GqlThematicPackage?>()
    private var repository: GqlThematicRepository? = RepositoryProvider.getInstance().getRepository(GqlThematicRepository::class.java)
    /**
     * Observers must use this mapped LiveData, because the switchMap only runs while it has an
     * active observer.
     */
    private var widgetPackageLiveData: LiveData<ThematicWidgetPackageModel>

    init {
        // switchMap drops the previous inner LiveData whenever a new package arrives, so only the
        // newest package's model reaches observers.
        widgetPackageLiveData = Transformations.switchMap(
                thematicPackageLiveData) { gtp -> toWidgetPackageLiveData(gtp) }
    }

    fun getWidgetPackageLiveData(): LiveData<ThematicWidgetPackageModel> {
        return widgetPackageLiveData
    }

    fun loadThematic(thematicId: String) {
        repository?.getThematicModel(thematicId, thematicPackageLiveData)
    }

    private fun toWidgetPackageLiveData(gtp: GqlThematicPackage?): LiveData<ThematicWidgetPackageModel> {
        val widgetPackageLiveData = when (gtp) {
            null -> null
            else -> MutableLiveData<ThematicWidgetPackageModel>().apply {
                // postValue delivers the model on a later main-thread pass, not during this call.
                postValue(ThematicWidgetHelper.toPackageModel(gtp))
            }
        }
        // A null package gives AbsentLiveData.create() instead of a null LiveData.
        return widgetPackageLiveData ?: AbsentLiveData.create()
    }
}
