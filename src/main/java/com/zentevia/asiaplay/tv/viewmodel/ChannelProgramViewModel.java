/*
 * Loads a single program through the program repository and exposes it as a shallow generic
 * program model. loadProgram hands the raw holder gqlProgram to the repository. getProgramModel
 * lazily builds one switchMap that converts each new raw program into its own LiveData.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zentevia.asiaplay.cloud.model3.GqlProgram;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.repository.AbsentLiveData;
import com.zentevia.asiaplay.tv.repository.GqlProgramRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

/**
 * use the viewModel to update Fragments's UI
 */
public class ChannelProgramViewModel extends AndroidViewModel {
	/**
	 * Filled by the repository in loadProgram and read through the switchMap in getProgramModel.
	 */
	public MutableLiveData<GqlProgram> gqlProgram = new MutableLiveData<>();
	public GqlProgramRepository repository;
	public LiveData<GenericProgramModel> programModel;

	public ChannelProgramViewModel(Application application) {
		super(application);
		this.repository = RepositoryProvider.getInstance().getRepository(GqlProgramRepository.class);
	}

	public void loadProgram(String programId) {
		this.repository.loadProgram(programId, gqlProgram);
	}

	public LiveData<GenericProgramModel> getProgramModel() {
		// Created once and reused, so repeated calls return the same mapped LiveData.
		if (programModel == null) {
			programModel = Transformations.switchMap(gqlProgram, new Function<GqlProgram, LiveData<GenericProgramModel>>() {
				@Override
				public LiveData<GenericProgramModel> apply(GqlProgram gqlProgram3) {
					// Null raw data maps to AbsentLiveData without calling the converter.
					if (gqlProgram3 == null) {
						return AbsentLiveData.create();
					} else {
						MutableLiveData<GenericProgramModel> data = new MutableLiveData<>();
						// Uses toShallowProgramModel, while ItemProgramViewModel uses the full
						// toProgramModel for the same raw type.
						GenericProgramModel programModel = GenericModelUtils.toShallowProgramModel(gqlProgram3);
						data.postValue(programModel);
						return data;
					}
				}
			});
		}
		return programModel;
	}
}
