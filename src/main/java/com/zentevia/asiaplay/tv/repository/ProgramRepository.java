/*
 * Fetches the continue-watching record of one series from the program API and posts it into a
 * caller-supplied MutableLiveData. That LiveData is returned right away while the request runs
 * asynchronously. A success posts the body as received, and a failure is logged with the series id
 * and posted as null.
 */
package com.zentevia.asiaplay.tv.repository;

import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.apiservice2.ProgramApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model2.ContinueWatchOfSeries;
import com.zentevia.asiaplay.commonlib.util.CPLog;

import org.json.JSONObject;

public class ProgramRepository implements DataRepository {
    private static String TAG = ProgramRepository.class.getSimpleName();

    /**
     * Created once in the constructor and shared by every getContinueWatchOfSeries call on this
     * instance.
     */
    private ProgramApiService programApiService;

    public ProgramRepository() {
        programApiService = NewServiceApiGenerator.createService(ProgramApiService.class);
    }

    @Override
    public void onCleared() {

    }

    /**
     * seriesId is passed to the service unchanged and is also captured for the log lines of both
     * callbacks; observers get the value only later, through postValue.
     */
    public MutableLiveData<ContinueWatchOfSeries> getContinueWatchOfSeries(final String seriesId, final MutableLiveData<ContinueWatchOfSeries> result) {
        programApiService.getContinueWatchProgramRecordBySeriesId(seriesId).enqueue(new CompatibleApiResponseCallback<ContinueWatchOfSeries>() {
            @Override
            public void onSuccess(ContinueWatchOfSeries continueWatchOfSeries) {
                // String concatenation logs a null success body as "null" before the value is
                // posted.
                CPLog.debugValue(TAG, "getContinueWatchProgramRecordBySeriesId: " + seriesId + " succeeded. ContinueWatchOfSeries: " + continueWatchOfSeries);
                result.postValue(continueWatchOfSeries);
            }

            @Override
            public void onError(int statusCode, JSONObject errorResponse, String errorResponseString, Throwable throwable) {
                CPLog.debugValue(TAG, "getContinueWatchProgramRecordBySeriesId: " + seriesId
                        + " Failed."
                        + ", statusCode: " + statusCode
                        + ", error: " + (errorResponse != null ? errorResponse.toString() : errorResponse)
                        + ", errorMessage: " + errorResponseString
                        + ", Throwable: " + (throwable != null ? throwable.getMessage() : throwable));
                // To observers, this null cannot be told apart from a null success body.
                result.postValue(null);
            }
        });
        return result;
    }
}
