/*
 * Turns GraphQL program and play-scenario results into the generic models a series selector uses.
 * Each load method lazily builds a MutableLiveData input and a switchMap output once, then asks a
 * repository to fill the input and returns the same output every time. Program loading chains a
 * second request: each fetched program is converted, its continue-watch data is requested, and the
 * model is merged with that data before it reaches observers.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zentevia.asiaplay.cloud.model2.ContinueWatchOfSeries;
import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.model3.GqlProgram;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.modelutils.PlayScenarioModelUtils;
import com.zentevia.asiaplay.tv.repository.AbsentLiveData;
import com.zentevia.asiaplay.tv.repository.GqlMembershipProgramRepository;
import com.zentevia.asiaplay.tv.repository.GqlProgramRepository;
import com.zentevia.asiaplay.tv.repository.ProgramRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

public class SeriesModelSelectorViewModel extends AndroidViewModel {
    public LiveData<GenericProgramModel> programModel;
    /**
     * Input side of programModel, filled by the GraphQL program repository; created on the first
     * loadProgram call.
     */
    public MutableLiveData<GqlProgram> programInput;
    public LiveData<GenericPlayScenarioOutput> playScenarioOutput;
    public MutableLiveData<GqlPlayScenarioOutput> playScenarioInput;
    // Repository
    public GqlProgramRepository gqlProgramRepository;
    public ProgramRepository programRepository;
    public GqlMembershipProgramRepository membershipRepository;

    public SeriesModelSelectorViewModel(Application application) {
        super(application);
        gqlProgramRepository = RepositoryProvider.getInstance().getRepository(GqlProgramRepository.class);
        programRepository = RepositoryProvider.getInstance().getRepository(ProgramRepository.class);
        membershipRepository = RepositoryProvider.getInstance().getRepository(GqlMembershipProgramRepository.class);
    }

    /**
     * The pipeline is set up only on the first call. Later calls just issue a new request into
     * playScenarioInput and return the output that is already being observed. A null scenario
     * yields AbsentLiveData.create(); anything else is converted with PlayScenarioModelUtils.
     */
    public LiveData<GenericPlayScenarioOutput> loadPlayScenario(String programId, String previousId) {
        if (playScenarioInput == null) {
            playScenarioInput = new MutableLiveData<>();
        }
        if (playScenarioOutput == null) {
            playScenarioOutput = Transformations.switchMap(playScenarioInput, new Function<GqlPlayScenarioOutput, LiveData<GenericPlayScenarioOutput>>() {
                @Override
                public LiveData<GenericPlayScenarioOutput> apply(GqlPlayScenarioOutput input) {
                    if (input == null) {
                        return AbsentLiveData.create();
                    }
                    MutableLiveData<GenericPlayScenarioOutput> liveData = new MutableLiveData<>();
                    liveData.postValue(PlayScenarioModelUtils.toGenericPlayScenarioOutput(input));
                    return liveData;
                }
            });
        }
        membershipRepository.getPlayScenarioWithPrevious(programId, previousId, playScenarioInput);
        return playScenarioOutput;
    }

    public LiveData<GenericProgramModel> loadProgram(String programId) {
        if (programInput == null) {
            programInput = new MutableLiveData<>();
        }
        if (programModel == null) {
            programModel = Transformations.switchMap(programInput, new Function<GqlProgram, LiveData<GenericProgramModel>>() {
                @Override
                public LiveData<GenericProgramModel> apply(GqlProgram input) {
                    // The converted model is captured by the inner function, and a new
                    // continue-watch LiveData is made for each program, so switchMap drops the
                    // previous program's chain when a new one arrives.
                    if (input == null) {
                        return AbsentLiveData.create();
                    }
                    final GenericProgramModel model = GenericModelUtils.toProgramModel(input, true);
                    MutableLiveData<ContinueWatchOfSeries> continueWatchOfSeries = new MutableLiveData<>();
                    LiveData<GenericProgramModel> programLiveData = Transformations.switchMap(continueWatchOfSeries, new Function<ContinueWatchOfSeries, LiveData<GenericProgramModel>>() {
                        @Override
                        public LiveData<GenericProgramModel> apply(ContinueWatchOfSeries input) {
                            if (input == null) {
                                return AbsentLiveData.create();
                            }
                            MutableLiveData<GenericProgramModel> liveData = new MutableLiveData<>();
                            liveData.postValue(GenericModelUtils.applySeriesContinueWatch(model, input));
                            return liveData;
                        }
                    });
                    // Issued inside apply, which switchMap runs only while programModel has an
                    // active observer; the model is posted only once a non-null continue-watch
                    // result arrives.
                    programRepository.getContinueWatchOfSeries(model.id, continueWatchOfSeries);
                    return programLiveData;
                }
            });
        }
        // Because the request comes after the lazy setup, repeated calls reuse one programModel,
        // and observers see each new program after its continue-watch merge.
        gqlProgramRepository.getMainProgram(programId, programInput);
        return programModel;
    }
}
