/*
 * Serves the paged lists behind a grid screen: curation details, program summaries by award,
 * curation ids or person, continue-watch entries, watch history, the user's list and purchased
 * videos. Each paged load method clamps a negative offset and limit to zero. The id-based loads
 * also post null to their target holder when the key is empty; otherwise each call hands a
 * repository a final MutableLiveData to fill. Getters return those same holders typed as LiveData
 * with no conversion, so observers receive the repository values unchanged. The award and person
 * searches share searchPrograms, so a result from either one replaces the other.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.model.VideoListResponse;
import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;
import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.model3.GqlMyListConnection;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.model3.GqlSearchPrograms;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.repository.GqlMembershipProgramRepository;
import com.zentevia.asiaplay.tv.repository.GqlProgramRepository;
import com.zentevia.asiaplay.tv.repository.ProgramListRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;
import com.zentevia.asiaplay.tv.repository.VideoListRepository;

import java.util.ArrayList;
import java.util.List;

// use the viewModel to update Fragments's UI

public class GridContentProgramViewModel extends AndroidViewModel {
	public final static String TAG = GridContentProgramViewModel.class.getSimpleName();
	/**
	 * Shared target of the award and person searches.
	 */
	public final MutableLiveData<GqlSearchPrograms> searchPrograms = new MutableLiveData<>();
	public final MutableLiveData<GqlPrograms> programs = new MutableLiveData<>();
	public final MutableLiveData<VideoListResponse> videoListResponse = new MutableLiveData<>();
	public final MutableLiveData<List<Video>> videos = new MutableLiveData<>();
	public final MutableLiveData<GqlMyListConnection> myList = new MutableLiveData<>();
	public final MutableLiveData<List<UserContinueWatchListElement>> continueWatchList = new MutableLiveData<>();
	public final MutableLiveData<GqlCurationDetail> curationDetail = new MutableLiveData<>();
	public final VideoListRepository videoListRepository;
	public final ProgramListRepository programListRepository;
	public final GqlProgramRepository gqlProgramRepository;
	public final GqlMembershipProgramRepository membershipProgramRepository;

	public GridContentProgramViewModel(Application application) {
		super(application);

		this.videoListRepository = RepositoryProvider.getInstance().getRepository(VideoListRepository.class);
		this.programListRepository = RepositoryProvider.getInstance().getRepository(ProgramListRepository.class);
		this.gqlProgramRepository = RepositoryProvider.getInstance().getRepository(GqlProgramRepository.class);
		this.membershipProgramRepository = RepositoryProvider.getInstance().getRepository(GqlMembershipProgramRepository.class);
	}

	public void retrieveCurationDetail(ArrayList<String> curationIds) {
		// A null or empty id list posts null instead of calling the repository, so observers still
		// receive an update.
		if (null == curationIds || curationIds.size() <= 0) {
			curationDetail.postValue(null);

			return;
		}
		CPLog.debugValue(TAG, "retrieveCurationDetailByArgumentValues, argumentValues = " + curationIds.toString());

		this.gqlProgramRepository.loadCurationDetail(curationIds, this.curationDetail);
	}

	public void retrieveProgramSummariesByAward(String awardId, String awardYear, String awardName, int offset, int limit) {
		// the log reports the requested values, the repository gets the clamped ones
		int safeOffset = offset < 0 ? 0 : offset;
		int safeLimit = limit < 0 ? 0 : limit;
		// The search is skipped only when both the award id and the year are empty; an empty id
		// with a non-empty year, or the reverse, still runs it.
		if (TextUtils.isEmpty(awardId) && TextUtils.isEmpty(awardYear)) {
			this.searchPrograms.postValue(null);
			return;
		}
		CPLog.debugValue(TAG, "retrieveProgramSummariesByAward, award year " + awardYear + ", award name " + awardName + ", award id " + awardId + ", offset " + offset + ", limit " + limit);

		// Receives safeOffset and safeLimit, so an offset of -5 is sent as 0 while the log line
		// above shows -5.
		this.programListRepository.searchProgramSummariesByAward(awardId, awardYear, awardName, safeOffset, safeLimit, this.searchPrograms);
	}

	/**
	 * @param offset      to get some program from this offset
	 * @param limit       number of program that needs to get
	 */
	public void retrieveProgramSummariesByCurationIds(ArrayList<String> curationIds, int offset, int limit) {
		// The clamping here reassigns the parameters before the log, so unlike the award search
		// the log shows the values actually sent; an offset of -3 is both logged and sent as 0.
		if (offset < 0) {
			offset = 0;
		}
		if (limit < 0) {
			limit = 0;
		}
		// The early return posts null whatever the paging values were.
		if (null == curationIds || curationIds.size() <= 0) {
			this.programs.postValue(null);
			return;
		}
		CPLog.debugValue(TAG, "retrieveProgramSummariesByCurationIds, ids " + curationIds.toString() + ", offset " + offset + ", limit " + limit);

		// Results land in programs, which getPrograms exposes.
		this.gqlProgramRepository.loadProgramSummaries(true, curationIds, offset, limit, this.programs, false);
	}

	public void retrieveProgramSummariesByPerson(String personId, int offset, int limit) {
		// the log reports the requested values, the repository gets the clamped ones
		int safeOffset = offset < 0 ? 0 : offset;
		int safeLimit = limit < 0 ? 0 : limit;
		// An empty or null person id posts null into searchPrograms, which replaces any earlier
		// award result for its observers.
		if (TextUtils.isEmpty(personId)) {
			this.searchPrograms.postValue(null);
			return;
		}
		CPLog.debugValue(TAG, "retrieveProgramSummariesByPerson, person id " + personId + ", offset " + offset + ", limit " + limit);

		// Gets the clamped values, while the log above shows the requested ones.
		this.programListRepository.searchProgramSummariesByPerson(personId, safeOffset, safeLimit, this.searchPrograms);
	}

	public LiveData<List<UserContinueWatchListElement>> getContinueWatchList() {
		return this.continueWatchList;
	}

	public LiveData<GqlCurationDetail> getCurationDetail() {
		return this.curationDetail;
	}

	public LiveData<GqlPrograms> getPrograms() {
		return this.programs;
	}

	public LiveData<GqlSearchPrograms> getSearchPrograms() {
		return this.searchPrograms;
	}

	public LiveData<GqlMyListConnection> getMyList() {
		return this.myList;
	}

	public LiveData<VideoListResponse> getVideoListResponse() {
		return this.videoListResponse;
	}

	public LiveData<List<Video>> getVideos() {
		return videos;
	}

	public void loadContinueWatchList(int offset, int limit) {
		// Negative paging values become zero; a limit of 0 is forwarded unchanged.
		if (offset < 0) {
			offset = 0;
		}
		if (limit < 0) {
			limit = 0;
		}
		this.programListRepository.getContinueWatchProgramList(offset, limit, this.continueWatchList);
	}

	public void loadVideos(int offset, int limit) {
		if (offset < 0) {
			offset = 0;
		}
		if (limit < 0) {
			limit = 0;
		}
		// Watch history goes into videos, not into videoListResponse, which holds the purchased
		// list with its summary.
		this.videoListRepository.getMyListHistory(offset, limit, videos);
	}

	public void loadMyList(int offset, int limit) {
		if (offset < 0) {
			offset = 0;
		}
		if (limit < 0) {
			limit = 0;
		}

		// The user's list comes from the membership repository's getDrawers2, not from the program
		// list repository.
		this.membershipProgramRepository.getDrawers2(offset, limit, this.myList);
	}

	public void loadVideoListResponse(int offset, int limit) {
		if (offset < 0) {
			offset = 0;
		}
		if (limit < 0) {
			limit = 0;
		}
		// Fills videoListResponse, which getVideoListResponse exposes.
		this.videoListRepository.getMyListPurchasedWithSummary(offset, limit, this.videoListResponse);
	}

}
