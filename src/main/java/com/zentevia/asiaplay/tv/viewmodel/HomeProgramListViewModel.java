/*
 * Supplies the home screen rows: curation summaries, per-key program rows, category rows, primary
 * and secondary recommendations, continue-watch entries and the user's list. Most load methods
 * pass one of the final MutableLiveData fields to a repository and return whatever LiveData the
 * repository returns, so callers can observe either that value or the field. Only the curation
 * summaries in programs are also converted, through a lazily built switchMap, into a list of
 * generic program models. Rows requested by key each keep their own holder in programsByKey.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;
import com.zentevia.asiaplay.cloud.model3.GqlMyListConnection;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.repository.AbsentLiveData;
import com.zentevia.asiaplay.tv.repository.GqlMembershipProgramRepository;
import com.zentevia.asiaplay.tv.repository.GqlProgramRepository;
import com.zentevia.asiaplay.tv.repository.ProgramListRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProgramListViewModel extends AndroidViewModel {
	public final MutableLiveData<GqlPrograms> programs = new MutableLiveData<>();
	/**
	 * One holder per row key, created on first request and reused, so a later load for the same
	 * key feeds observers already attached to that holder.
	 */
	public final Map<String, MutableLiveData<GqlPrograms>> programsByKey = new HashMap<>();
	public final MutableLiveData<List<UserContinueWatchListElement>> continueWatchList = new MutableLiveData<>();
	public final MutableLiveData<GqlMyListConnection> myList = new MutableLiveData<>();
	public final MutableLiveData<GqlPrograms> primaryPrograms = new MutableLiveData<>();
	public final MutableLiveData<GqlPrograms> categoryPrograms = new MutableLiveData<>();
	public final MutableLiveData<GqlPrograms> secondaryPrograms = new MutableLiveData<>();
	public final ProgramListRepository programListRepository;
	public final GqlProgramRepository gqlProgramRepository;
	public final GqlMembershipProgramRepository membershipProgramRepository;
	/**
	 * Lazily built view of programs; it stays null until getProgramModels is first called.
	 */
	public LiveData<List<GenericProgramModel>> programModels;

	public HomeProgramListViewModel(Application application) {
		super(application);
		gqlProgramRepository = RepositoryProvider.getInstance().getRepository(GqlProgramRepository.class);
		programListRepository = RepositoryProvider.getInstance().getRepository(ProgramListRepository.class);
		membershipProgramRepository = RepositoryProvider.getInstance().getRepository(GqlMembershipProgramRepository.class);
	}

	public LiveData<List<GenericProgramModel>> getProgramModels() {
		if (programModels == null) {
			programModels = Transformations.switchMap(programs, new Function<GqlPrograms, LiveData<List<GenericProgramModel>>>() {
				@Override
				public LiveData<List<GenericProgramModel>> apply(GqlPrograms input) {
					// A null program set maps to AbsentLiveData without conversion.
					if (input == null) {
						return AbsentLiveData.create();
					} else {
						MutableLiveData<List<GenericProgramModel>> data = new MutableLiveData<>();
						// The whole GqlPrograms is converted at once and posted as a single list
						// value.
						List<GenericProgramModel> list = GenericModelUtils.toProgramModels(input);
						data.postValue(list);
						return data;
					}
				}
			});
		}
		return programModels;
	}

	public LiveData<GqlPrograms> loadProgramsByKey(String key, List<String> programIds, int recommendationTitleType, int offset) {
		// For example, two calls with key "top" share one holder, and a first call with a new key
		// creates and stores a fresh one.
		MutableLiveData<GqlPrograms> programsForKey = this.programsByKey.get(key);
		if (programsForKey == null) {
			programsForKey = new MutableLiveData<>();
			programsByKey.put(key, programsForKey);
		}
		// The returned LiveData comes from the repository; whether it is programsForKey itself is
		// decided there.
		LiveData<GqlPrograms> programs = this.gqlProgramRepository.requestProgramSummaries(programIds, recommendationTitleType, offset, programsForKey, true);
		return programs;
	}

	public LiveData<GqlPrograms> loadCategoryPrograms(int categoryOffset, int curationOffset, String categoryId) {
		// The single category id is wrapped in a one-element list for the list-based repository
		// call.
		List<String> categoryIds = new ArrayList<>();
		categoryIds.add(categoryId);
		LiveData<GqlPrograms> result = this.gqlProgramRepository.getProgramSummaries(categoryIds, categoryOffset, curationOffset, categoryPrograms);
		return result;
	}

	public LiveData<GqlPrograms> loadSecondaryPrograms(int primaryOffset, int secondaryOffset, String titleId) {
		// The primary and secondary loads make the same repository call and differ only in the
		// holder they pass, so their results stay in separate fields.
		LiveData<GqlPrograms> result = this.membershipProgramRepository.getRecommendedPrograms(getApplication(), primaryOffset, secondaryOffset, titleId, secondaryPrograms);
		return result;
	}

	public LiveData<GqlPrograms> loadPrimaryPrograms(int primaryOffset, int secondaryOffset, String titleId) {
		LiveData<GqlPrograms> result = this.membershipProgramRepository.getRecommendedPrograms(getApplication(), primaryOffset, secondaryOffset, titleId, primaryPrograms);
		return result;
	}

	public LiveData<List<UserContinueWatchListElement>> loadContinueWatchList(int offset, int limit) {
		// Offset and limit are passed through unclamped, unlike the continue-watch load in
		// GridContentProgramViewModel.
		LiveData<List<UserContinueWatchListElement>> result = programListRepository.getContinueWatchProgramList(offset, limit, continueWatchList);
		return result;
	}

	public void loadPrograms(List<String> curationIds) {
		// Fills programs, which drives the conversion in getProgramModels.
		this.gqlProgramRepository.getCurationSummaries(curationIds, programs);
	}

	public LiveData<GqlMyListConnection> loadMyList(int offset, int limit) {
		// Returns the repository's LiveData, which is given myList as its target.
		return this.membershipProgramRepository.getDrawers2(offset, limit, myList);
	}
}
