/*
 * Sends id-list requests to the membership repository for one or several programs and loads a
 * program's play scenario. Each of the three id operations has a single-model form and a list
 * form. The single-model form posts null and returns early when the model's id is empty. The list
 * form maps every model to an id through resolveProgramId, drops null or empty ids and passes the
 * rest with a result holder to the repository. Results go into programIds, availabilityFlag and
 * selectedIds respectively, and the play scenario goes into gqlPlayScenario2, which
 * getPlayScenarioOutput converts through a lazily built switchMap.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.modelutils.PlayScenarioModelUtils;
import com.zentevia.asiaplay.tv.repository.AbsentLiveData;
import com.zentevia.asiaplay.tv.repository.GqlMembershipProgramRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * use the viewModel to update Fragments's UI
 */
public class ItemMembershipProgramViewModel extends AndroidViewModel {
	/**
	 * Raw play scenario holder, filled by loadPlayScenarioById and read only through the
	 * switchMap.
	 */
	public MutableLiveData<GqlPlayScenarioOutput> gqlPlayScenario2 = new MutableLiveData<>();
	public GqlMembershipProgramRepository repository;

	public LiveData<GenericPlayScenarioOutput> playScenarioOutput;
	public MutableLiveData<List<String>> selectedIds = new MutableLiveData<>();
	public MutableLiveData<List<String>> programIds = new MutableLiveData<>();
	public MutableLiveData<Boolean> availabilityFlag = new MutableLiveData<>();

	public ItemMembershipProgramViewModel(Application application) {
		super(application);
		this.repository = RepositoryProvider.getInstance().getRepository(GqlMembershipProgramRepository.class);
	}

	/**
	 * @param programModel need to consider season id.
	 */
	public LiveData<List<String>> loadProgramIdsByModel(GenericProgramModel programModel) {
		// The check uses the model's own id, while the list form sends the id from
		// resolveProgramId, so a series with its own id set still sends its selected season's id.
		if (programModel.id == null || TextUtils.isEmpty(programModel.id)) {
			this.programIds.postValue(null);
			return this.programIds;
		}
		// Wrapping the model in a one-element list lets the single and list forms share one path.
		List<GenericProgramModel> models = new ArrayList<>();
		models.add(programModel);

		return loadProgramIdsByList(models);
	}

	/**
	 * @param models multiple models in a list.
	 */
	public LiveData<List<String>> loadProgramIdsByList(List<GenericProgramModel> models) {
		List<String> ids = new ArrayList<>();
		// Models whose resolved id is null or empty are skipped without notice; if all are
		// skipped, the repository is still called with an empty list.
		for (GenericProgramModel model : models) {
			String id = resolveProgramId(model);
			if (id != null && !id.isEmpty()) {
				ids.add(id);
			}
		}

		// The repository fills programIds and returns a LiveData; getProgramIds exposes the same
		// programIds holder.
		return this.repository.createComingSoonNotices2(ids, this.programIds);
	}

	public LiveData<Boolean> checkAvailability(GenericProgramModel programModel) {
		// An empty id posts null into availabilityFlag, so observers get null rather than true or
		// false.
		if (programModel.id == null || TextUtils.isEmpty(programModel.id)) {
			this.availabilityFlag.postValue(null);
			return this.availabilityFlag;
		}
		List<GenericProgramModel> models = new ArrayList<>();
		models.add(programModel);
		return checkAvailabilityByList(models);
	}

	public LiveData<Boolean> checkAvailabilityByList(List<GenericProgramModel> models) {
		List<String> ids = new ArrayList<>();
		for (GenericProgramModel model : models) {
			String id = resolveProgramId(model);
			if (id != null && !id.isEmpty()) {
				ids.add(id);
			}
		}

		// Same filtering as the other list forms, with availabilityFlag as the target.
		return this.repository.deleteComingSoonNotices2(ids, this.availabilityFlag);
	}

	public LiveData<List<String>> loadSelectedIdsByModel(GenericProgramModel programModel) {
		if (programModel.id == null || TextUtils.isEmpty(programModel.id)) {
			// An empty id posts null into selectedIds and returns that holder directly.
			this.selectedIds.postValue(null);
			return this.selectedIds;
		}
		List<GenericProgramModel> models = new ArrayList<>();
		models.add(programModel);
		return loadSelectedIdsByList(models);
	}

	public LiveData<List<String>> loadSelectedIdsByList(List<GenericProgramModel> models) {
		List<String> ids = new ArrayList<>();
		for (GenericProgramModel model : models) {
			String id = resolveProgramId(model);
			if (id != null && !id.isEmpty()) {
				ids.add(id);
			}
		}

		// Same filtering as the other list forms, with selectedIds as the target.
		return this.repository.filterOutComingSoonNotices(ids, this.selectedIds);
	}

	public LiveData<GenericPlayScenarioOutput> getPlayScenarioOutput() {
		// Built once, so every caller shares one mapping from gqlPlayScenario2.
		if (playScenarioOutput == null) {
			playScenarioOutput = Transformations.switchMap(gqlPlayScenario2, new Function<GqlPlayScenarioOutput, LiveData<GenericPlayScenarioOutput>>() {
				@Override
				public LiveData<GenericPlayScenarioOutput> apply(GqlPlayScenarioOutput input) {
					if (input == null) {
						return AbsentLiveData.create();
					} else {
						MutableLiveData<GenericPlayScenarioOutput> data = new MutableLiveData<>();
						// This local variable shadows the field of the same name; only the
						// converted value is posted and the field is left unchanged.
						GenericPlayScenarioOutput playScenarioOutput = PlayScenarioModelUtils.toGenericPlayScenarioOutput(input);
						data.postValue(playScenarioOutput);
						return data;
					}
				}
			});
		}
		return playScenarioOutput;
	}

	public void loadPlayScenario(GenericProgramModel programModel) {
		// Passes programModel.id directly, without resolveProgramId, so a series loads the
		// scenario for its own id rather than its selected season's.
		loadPlayScenarioById(programModel.id);
	}

	public void loadPlayScenarioById(String programId) {
		this.repository.getPlayScenario(programId, gqlPlayScenario2);
	}

	/**
	 * Uses the selected season's id for a series, otherwise the program's own id.
	 */
	public String resolveProgramId(GenericProgramModel programModel) {
		// For example, a series whose selectedChild is a season with id "s2" resolves to "s2". A
		// series whose selectedChild is not a season, and any non-series, resolves to its own id.
		if (GenericModelUtils.isSeries(programModel)) {
			if (GenericModelUtils.isSeason(programModel.selectedChild)) {
				return programModel.selectedChild.id;
			}
		}
		return programModel.id;
	}

	public LiveData<List<String>> getProgramIds() {
		return programIds;
	}

	public LiveData<Boolean> getAvailabilityFlag() {
		return availabilityFlag;
	}

	public LiveData<List<String>> getSelectedIds() {
		return selectedIds;
	}
}
