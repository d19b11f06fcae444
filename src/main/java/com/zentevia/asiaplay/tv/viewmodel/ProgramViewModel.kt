/*
 * Keeps one MutableLiveData for GqlProgram and hands it to GqlProgramRepository on each
 * loadProgram call, so observers of getProgramLiveData receive the results of every load on that
 * same instance.
 */
package com.zentevia.asiaplay.tv.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zentevia.asiaplay.cloud.model3.GqlProgram
import com.zentevia.asiaplay.tv.repository.GqlProgramRepository
import com.zentevia.asiaplay.tv.repository.RepositoryProvider

class ProgramViewModel(application: Application) : AndroidViewModel(application) {
    private val mProgramLiveData: MutableLiveData<GqlProgram> = MutableLiveData<GqlProgram>()
    /**
     * If the provider yields null, loadProgram silently does nothing.
     */
    private var repository: GqlProgramRepository? = RepositoryProvider.getInstance().getRepository(GqlProgramRepository::class.java)

    fun getProgramLiveData(): MutableLiveData<GqlProgram> {
        return mProgramLiveData
    }

    fun loadProgram(programId: String) {
        repository?.loadProgram(programId, mProgramLiveData)
    }
}
