/*
 * Fetches the play scenario for one program id through the membership repository and exposes it
 * converted to the generic play-scenario model. loadPlayScenario asks the repository to fill
 * gqlPlayScenario, and getPlayScenarioOutput maps each new value of that holder, through
 * switchMap, into a fresh LiveData that carries the converted result.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.modelutils.PlayScenarioModelUtils;
import com.zentevia.asiaplay.tv.repository.AbsentLiveData;
import com.zentevia.asiaplay.tv.repository.GqlMembershipProgramRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

/**
 * use the viewModel to update Fragments's UI
 */
public class ChannelMembershipProgramViewModel extends AndroidViewModel {
	/**
	 * Raw result holder written by the repository and used as the switchMap source, so each value
	 * set here replaces what observers of playScenarioOutput receive.
	 */
	public MutableLiveData<GqlPlayScenarioOutput> gqlPlayScenario = new MutableLiveData<>();
	public GqlMembershipProgramRepository repository;
	public LiveData<GenericPlayScenarioOutput> playScenarioOutput;

	public ChannelMembershipProgramViewModel(Application application) {
		super(application);
		this.repository = RepositoryProvider.getInstance().getRepository(GqlMembershipProgramRepository.class);
	}

	public LiveData<GenericPlayScenarioOutput> getPlayScenarioOutput() {
		// Built only on the first call, so every caller observes the same mapped LiveData instead
		// of a separate chain per call.
		if (playScenarioOutput == null) {
			playScenarioOutput = Transformations.switchMap(gqlPlayScenario, new Function<GqlPlayScenarioOutput, LiveData<GenericPlayScenarioOutput>>() {
				@Override
				public LiveData<GenericPlayScenarioOutput> apply(GqlPlayScenarioOutput input) {
					// A null raw result yields AbsentLiveData, and the converter never runs on
					// null.
					if (input == null) {
						return AbsentLiveData.create();
					} else {
						MutableLiveData<GenericPlayScenarioOutput> playScenario3 = new MutableLiveData<>();
						// postValue hands the value over on the main thread later, so it still
						// reaches the switchMap that has just subscribed to this new holder.
						playScenario3.postValue(PlayScenarioModelUtils.toGenericPlayScenarioOutput(input));
						return playScenario3;
					}
				}
			});
		}
		return playScenarioOutput;
	}

	public void loadPlayScenario(String programId) {
		// The repository writes its result into gqlPlayScenario rather than returning it, and that
		// write drives the mapping in getPlayScenarioOutput for anyone observing it.
		this.repository.getPlayScenario(programId, gqlPlayScenario);
	}
}
