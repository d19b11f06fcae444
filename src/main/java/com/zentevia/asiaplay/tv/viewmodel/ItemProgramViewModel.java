/*
 * Loads the main program for one id and pairs the converted full program model with an auto-play
 * flag. loadProgram stores the flag and then asks the repository to fill gqlProgram.
 * getProgramWithFlag lazily builds a switchMap that converts each new raw program and pairs it
 * with the flag as it stands at conversion time.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.core.util.Pair;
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
public class ItemProgramViewModel extends AndroidViewModel {
	/**
	 * Read when a raw program is converted, not when it is requested, so loadProgram sets it
	 * before the load, and a later call can change the flag paired with a result still in flight.
	 */
	public boolean autoPlay = false;
	public MutableLiveData<Pair<GenericProgramModel, GenericProgramModel>> programChange;
	public MutableLiveData<GqlProgram> gqlProgram;
	public GqlProgramRepository repository;
	public LiveData<Pair<GenericProgramModel, Boolean>> programWithFlag;

	public ItemProgramViewModel(Application application) {
		super(application);
		this.gqlProgram = new MutableLiveData<>();
		this.programChange = new MutableLiveData<>();
		this.repository = RepositoryProvider.getInstance().getRepository(GqlProgramRepository.class);
	}

	public LiveData<Pair<GenericProgramModel, Boolean>> getProgramWithFlag() {
		// Built once, so all observers share one mapping from gqlProgram.
		if (programWithFlag == null) {
			programWithFlag = Transformations.switchMap(gqlProgram, new Function<GqlProgram, LiveData<Pair<GenericProgramModel, Boolean>>>() {
				@Override
				public LiveData<Pair<GenericProgramModel, Boolean>> apply(GqlProgram gqlProgram3) {
					if (gqlProgram3 == null) {
						return AbsentLiveData.create();
					} else {
						MutableLiveData<Pair<GenericProgramModel, Boolean>> data = new MutableLiveData<>();
						// Uses the full converter with true, while ChannelProgramViewModel uses
						// the shallow one.
						GenericProgramModel programModel = GenericModelUtils.toProgramModel(gqlProgram3, true);
						data.postValue(new Pair<>(programModel, autoPlay));
						return data;
					}
				}
			});
		}
		return programWithFlag;
	}

	public void loadProgram(String programId, boolean autoPlay) {
		// Set before the request so the conversion in getProgramWithFlag reads this call's value.
		this.autoPlay = autoPlay;
		this.repository.loadMainProgram(programId, this.gqlProgram, true);
	}
}
