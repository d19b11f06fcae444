/*
 * Holds the per-program user state a TV screen observes: favourite and watchlist id lists, an
 * added flag and a continue-watch result, each filled by a repository call that is handed the
 * target MutableLiveData. The load methods start those requests, while the status getters and
 * getContinueWatchProgram wrap the same fields with switchMap to give derived values.
 * loadContinueWatch must store the program and auto-play flag before its request, because the
 * continue-watch mapping reads both fields when the result arrives.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zentevia.asiaplay.cloud.model2.ContinueWatchOfSeries;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericMyDrawerStatus;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.repository.AbsentLiveData;
import com.zentevia.asiaplay.tv.repository.GqlMembershipProgramRepository;
import com.zentevia.asiaplay.tv.repository.ProgramRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

import java.util.ArrayList;
import java.util.List;

public class ItemUserViewModel extends AndroidViewModel {
    public MutableLiveData<List<String>> watchlistIds = new MutableLiveData<>();
    public MutableLiveData<List<String>> favoriteIds = new MutableLiveData<>();
    public MutableLiveData<Boolean> addedFlag = new MutableLiveData<>();
    public MutableLiveData<ContinueWatchOfSeries> continueWatchSeries = new MutableLiveData<>();
    /**
     * Built lazily by getContinueWatchProgram and then reused, so every caller shares one mapped
     * stream.
     */
    public LiveData<Pair<GenericProgramModel, Boolean>> continueWatchProgram;
    /**
     * Set by loadContinueWatch and read by the continue-watch mapping; null until the first load.
     */
    public GenericProgramModel currentProgram = null;
    public boolean autoPlayEnabled = false;
    public ProgramRepository programRepository;
    public GqlMembershipProgramRepository membershipRepository;
    public LiveData<GenericMyDrawerStatus> watchlistStatus;
    public LiveData<GenericMyDrawerStatus> favoriteStatus;

    public ItemUserViewModel(Application application) {
        super(application);
        programRepository = RepositoryProvider.getInstance().getRepository(ProgramRepository.class);
        membershipRepository = RepositoryProvider.getInstance().getRepository(GqlMembershipProgramRepository.class);
    }

    /**
     * Requires a non-null program. A missing or empty id posts null into favoriteIds without a
     * request, which getFavoriteStatus maps to OUTBOX. Otherwise the id goes into a one-element
     * list, and the LiveData the repository returns is handed back.
     */
    public LiveData<List<String>> loadFavoriteIds(GenericProgramModel program) {
        if (TextUtils.isEmpty(program.id)) {
            favoriteIds.postValue(null);
            return favoriteIds;
        }
        ArrayList<String> programIds = new ArrayList<>();
        programIds.add(program.id);
        return membershipRepository.createDrawers2(programIds, favoriteIds);
    }

    /**
     * Same shape as loadFavoriteIds: an empty id posts false directly, otherwise a one-element id
     * list goes to the repository together with addedFlag.
     */
    public LiveData<Boolean> loadAddedState(GenericProgramModel program) {
        if (TextUtils.isEmpty(program.id)) {
            addedFlag.postValue(false);
            return addedFlag;
        }
        ArrayList<String> programIds = new ArrayList<>();
        programIds.add(program.id);
        return membershipRepository.deleteDrawers2(programIds, addedFlag);
    }

    public LiveData<Boolean> getAddedFlag() {
        return addedFlag;
    }

    /**
     * Each call builds a new switchMap and overwrites favoriteStatus, so callers should observe
     * the LiveData returned to them. A non-empty id list maps to INBOX, and null or empty maps to
     * OUTBOX: ["p1"] gives INBOX and [] gives OUTBOX.
     */
    public LiveData<GenericMyDrawerStatus> getFavoriteStatus() {
        if (favoriteIds == null) {
            favoriteIds = new MutableLiveData<>();
        }
        return favoriteStatus = Transformations.switchMap(favoriteIds, new Function<List<String>, LiveData<GenericMyDrawerStatus>>() {
            @Override
            public LiveData<GenericMyDrawerStatus> apply(List<String> ids) {
                MutableLiveData<GenericMyDrawerStatus> defaultValue = new MutableLiveData<>();
                if (ids != null && !ids.isEmpty()) {
                    defaultValue.postValue(GenericMyDrawerStatus.INBOX);
                } else {
                    defaultValue.postValue(GenericMyDrawerStatus.OUTBOX);
                }
                return defaultValue;
            }
        });
    }

    /**
     * Like getFavoriteStatus, each call makes and stores a new switchMap over watchlistIds.
     */
    public LiveData<GenericMyDrawerStatus> getWatchlistStatus() {
        if (watchlistIds == null) {
            watchlistIds = new MutableLiveData<>();
        }
        return watchlistStatus = Transformations.switchMap(watchlistIds, new Function<List<String>, LiveData<GenericMyDrawerStatus>>() {
            @Override
            public LiveData<GenericMyDrawerStatus> apply(List<String> ids) {
                MutableLiveData<GenericMyDrawerStatus> defaultValue = new MutableLiveData<>();
                if (ids != null && ids.size() <= 0) {
                    defaultValue.postValue(GenericMyDrawerStatus.INBOX);
                } else {
                    defaultValue.postValue(GenericMyDrawerStatus.OUTBOX);
                }
                return defaultValue;
            }
        });
    }

    /**
     * An empty id posts null into watchlistIds. Otherwise the one-element id list and watchlistIds
     * go to the repository, and its returned LiveData is passed back.
     */
    public LiveData<List<String>> loadWatchlistIds(GenericProgramModel program) {
        if (TextUtils.isEmpty(program.id)) {
            watchlistIds.postValue(null);
            return watchlistIds;
        }
        ArrayList<String> programIds = new ArrayList<>();
        programIds.add(program.id);
        return membershipRepository.filterOutDrawers(programIds, watchlistIds);
    }

    /**
     * Assigns both fields before the request so that the mapping in getContinueWatchProgram pairs
     * the answer with this program and flag; program must be non-null.
     */
    public void loadContinueWatch(GenericProgramModel program, boolean autoPlayEnabled) {
        currentProgram = program;
        this.autoPlayEnabled = autoPlayEnabled;
        programRepository.getContinueWatchOfSeries(program.id, continueWatchSeries);
    }

    /**
     * A null continue-watch value yields AbsentLiveData.create() instead of a pair. Otherwise the
     * stored program is merged with the result and paired with a play flag. The flag is true only
     * when auto-play is on, a last-watched child exists and it differs from the selected child.
     * With auto-play on, last "e5" and selected "e3" give true, while equal ids give false.
     */
    public LiveData<Pair<GenericProgramModel, Boolean>> getContinueWatchProgram() {
        if (continueWatchProgram == null) {
            continueWatchProgram = Transformations.switchMap(continueWatchSeries, new Function<ContinueWatchOfSeries, LiveData<Pair<GenericProgramModel, Boolean>>>() {
                @Override
                public LiveData<Pair<GenericProgramModel, Boolean>> apply(ContinueWatchOfSeries input) {
                    if (input == null) {
                        return AbsentLiveData.create();
                    }
                    GenericProgramModel program = GenericModelUtils.applySeriesContinueWatch(currentProgram, input);
                    boolean shouldPlay = autoPlayEnabled && !TextUtils.isEmpty(program.lastWatchChildId)
                            && !TextUtils.equals(program.lastWatchChildId, program.selectedChildId);
                    MutableLiveData<Pair<GenericProgramModel, Boolean>> liveData = new MutableLiveData<>();
                    liveData.postValue(new Pair<>(program, shouldPlay));
                    return liveData;
                }
            });
        }
        return continueWatchProgram;
    }
}
