/*
 * Registers, updates, lists and deletes the signed-in user's device entries through GraphQL
 * requests, each built from a cached query file plus JSON variables. registerDeviceIfNeeded is the
 * entry point. With a stored device id it updates that entry and reacts to not-registered and
 * limit errors; otherwise it fetches the device list and prunes it through splitDevices and
 * removeOtherDevices. The device id, previous id and Android id live in RecordHelper and are
 * shared by these steps. Precondition failures call onError with a one-element array holding null.
 */
package com.zentevia.asiaplay.tv.device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.DeviceInput;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiparam.deviceinput.DetectionParameterValues;
import com.zentevia.asiaplay.cloud.apiservice3.GqlInboxApiService;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlDevice;
import com.zentevia.asiaplay.cloud.model3.GqlDevices;
import com.zentevia.asiaplay.cloud.model3.GqlEndPointError;
import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;
import com.zentevia.asiaplay.cloud.utils.GqlApiUtils;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.player.DeviceInfoOfPlayerCapabilityHelper;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserDeviceService {
    public static final String TAG = "UserDeviceService";

    /**
     * Deletes whatever id RecordHelper holds as the user's device. A null context or an empty
     * stored id fails at once, without a request.
     */
    public static void deleteCurrentDevice(Context context, final DeviceDeletionCallback callback) {
        if (context == null) {
            if (callback != null) {
                // A one-element array holding null, not a null array, so handlers that loop over
                // errCodes still see one entry.
                callback.onError(new String[]{null});
            }
            return;
        }
        String userDeviceId = RecordHelper.getUserDeviceId();

        if (TextUtils.isEmpty(userDeviceId)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }

        deleteDevice(context, userDeviceId, callback);
    }
    /**
     * Sends the delete mutation asynchronously. On success the callback gets the id from the
     * response; on failure it gets the server's error codes, which are null when errors is null.
     */
    public static void deleteDevice(Context context, @NonNull final String deviceId, final DeviceDeletionCallback callback) {
        if (context == null || TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }

        CPLog.debugValue(TAG,"deleteDevice id:" + deviceId);
        GqlBodyParam requestBody = buildDeleteParam(context, deviceId);
        GqlInboxApiService apiService = ServiceGenerator.createService(GqlInboxApiService.class);
        apiService.deleteGqlDevices(requestBody)
                .enqueue(new GqlApiResponseCallback<String>(requestBody.query) {
                    @Override
                    public void onSuccess(String id) {
                        CPLog.debugValue(TAG,"deleteDevice deleteGqlDevices onSuccess id:" + id);
                        if (callback != null) {
                            callback.onSuccess(id);
                        }
                    }
                    @Override
                    public void onError(Throwable t, GqlBaseErrors errors) {
                        CPLog.debugValue(TAG,"deleteDevice deleteGqlDevices onError id:" + deviceId);
                        String[] errCodes = null;
                        if (errors != null) {
                            errCodes = APIErrorUtils.getErrorCodes(errors);
                        }
                        if (callback != null) {
                            callback.onError(errCodes);
                        }
                    }
                });
    }
    /**
     * Blocking form of deleteDevice: execute() runs the call on the calling thread and waits for
     * the response. It returns true only for a successful response, and false for a null context,
     * an empty id or an IOException.
     */
    public static boolean deleteDeviceSync(Context context, @NonNull final String deviceId) {
        if (context == null || TextUtils.isEmpty(deviceId)) {
            return false;
        }

        GqlBodyParam requestBody = buildDeleteParam(context, deviceId);
        GqlInboxApiService apiService = ServiceGenerator.createService(GqlInboxApiService.class);
        try {
            CPLog.debugValue(TAG,"deleteDevice deleteGqlDevices id:" + deviceId);
            return apiService.deleteGqlDevices(requestBody).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Logs out through SSOModule and shows the SSO entry screen once logout succeeds. The activity
     * is checked again inside the callback because it can be destroyed while logout runs. A logout
     * error is ignored, so no entry screen appears in that case.
     */
    public static void forceLogoutAndRequestLogin(final Activity activity, boolean isInGuestMode) {
        CPLog.debugValue(TAG, "forceLogoutAndRequestLogin");
        if (PageLifeUtils.isActivityDestroyed(activity)) return;
        SSOModule.logout(activity, new SSOModule.IGuestTokenListener() {
            @Override
            public void onSuccess() {
                if (PageLifeUtils.isActivityDestroyed(activity)) return;
                SSOModule.showEntry(activity);
            }

            @Override
            public void onError(int errorCode, Throwable throwable) {
            }
        }, isInGuestMode);
    }

    /**
     * Passes no id, so buildDeviceParam falls back to the stored user device id if one exists.
     */
    @NonNull
    public static GqlBodyParam buildCurrentDeviceParam(Context context) {
        return buildDeviceParam(context, null);
    }

    @NonNull
    public static GqlBodyParam buildDeviceParamForId(Context context, @NonNull String deviceId) {
        return buildDeviceParam(context, deviceId);
    }

    /**
     * Builds the device mutation body from this hardware's name, model, SDK level and push
     * registration token. An explicit deviceId wins over the stored one; with neither, no deviceId
     * is set. Both createCurrentDevice and updateDevice send this body, differing only in the id
     * it carries.
     */
    @NonNull
    public static GqlBodyParam buildDeviceParam(Context context, @Nullable String deviceId) {
        if (context == null) {
            // Falls back to the application context so the query cache and capability detection
            // still receive a Context.
            context = CPApplication.getAppContext();
        }

        DeviceInput.Builder adapter = new DeviceInput.Builder();
        adapter.name(DeviceRecognizer.getDeviceName())
                .model(DeviceRecognizer.getModel())
                .osVersion(Integer.toString(Build.VERSION.SDK_INT)) //SDK_INT == api version
                .registrationId(RecordHelper.getGcmRegisterToken());

        if (!TextUtils.isEmpty(deviceId)) {
            adapter.deviceId(deviceId);
        } else if (!TextUtils.isEmpty(RecordHelper.getUserDeviceId())) {
            adapter.deviceId(RecordHelper.getUserDeviceId());
        }

        if (!TextUtils.isEmpty(RecordHelper.getAndroidId())) {
            adapter.uniqueId(RecordHelper.getAndroidId());
        }

        // Capability detection is optional: any exception is swallowed and detectionInfo is left
        // unset, so detection failures do not stop the request from being built.
        DetectionParameterValues detectionInfo = null;
        try {
            detectionInfo = DeviceInfoOfPlayerCapabilityHelper.buildDetectionParameters(context);
        } catch (Exception e) {
        }
        if (detectionInfo != null) {
            adapter.detectionInfo(detectionInfo);
        }
        DeviceInput deviceInput = adapter.build();

        // Gson turns the built input into a JSON tree, which buildInputVariables wraps as the
        // mutation's variables.
        JsonObject deviceJson = new Gson().toJsonTree(deviceInput).getAsJsonObject();

        GqlCacheManager cacheManager = GqlCacheManager.getInstance();
        final String fileName = GqlFileNameConstant.createDeviceFile;
        String mutationString = cacheManager.buildQueryWithFragments(context, GqlEndPoint.INBOX_DEVICE, fileName);
        return GqlApiUtils.buildBodyParam(GqlApiUtils.buildInputVariables(deviceJson), mutationString);
    }

    /**
     * The only variable is the id under the key "id", paired with the delete-device query file.
     */
    @NonNull
    public static GqlBodyParam buildDeleteParam(Context context, @NonNull String deviceId) {
        if (context == null) {
            context = CPApplication.getAppContext();
        }
        JsonObject variableJson = new JsonObject();
        variableJson.addProperty("id", deviceId);

        GqlCacheManager cacheManager = GqlCacheManager.getInstance();
        String fileName = GqlFileNameConstant.deleteDeviceFile;
        String queryString = cacheManager.buildQueryWithFragments(context, GqlEndPoint.INBOX_DEVICE, fileName);
        return GqlApiUtils.buildBodyParam(variableJson, queryString);
    }

    /**
     * Uses a fixed page of offset 0 and limit 20, so callers see at most the first 20 devices the
     * server returns. Nothing here fetches further pages.
     */
    @NonNull
    public static GqlBodyParam buildQueryParam(Context context) {
        if (context == null) {
            context = CPApplication.getAppContext();
        }
        JsonObject variableJson = new JsonObject();
        final int offset = 0;
        final int limit = 20;
        variableJson.addProperty("offset", offset);
        variableJson.addProperty("limit", limit);

        GqlCacheManager cacheManager = GqlCacheManager.getInstance();
        String fileName = GqlFileNameConstant.getDevicesFile;
        String queryString = cacheManager.buildQueryWithFragments(context, GqlEndPoint.INBOX_DEVICE, fileName);
        return GqlApiUtils.buildBodyParam(variableJson, queryString);
    }

    /**
     * Fetches the user's devices once the activity is confirmed alive. On success the callback
     * gets the converted models, or null when the response or its records are null. On failure it
     * gets the error codes, which are null when the server sent none.
     */
    public static void getCurrentDevices(FragmentActivity activity, final DevicesQueryCallback callback) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }
        CPLog.debugValue(TAG,"getCurrentDevices");

        GqlBodyParam requestBody = buildQueryParam(activity);
        GqlInboxApiService apiService = ServiceGenerator.createService(GqlInboxApiService.class);
        apiService.getGqlDevices(requestBody)
                .enqueue(new GqlApiResponseCallback<GqlDevices>(requestBody.query) {
                    @Override
                    public void onSuccess(GqlDevices gqlDevices) {
                        CPLog.debugValue(TAG,"getCurrentDevices getGqlDevices onSuccess");
                        List<GenericDeviceModel> devices = null;
                        if (gqlDevices != null && gqlDevices.records != null) {
                            CPLog.debugValue(TAG,"getCurrentDevices getGqlDevices size: " + gqlDevices.totalCount);
                            devices = GenericModelUtils.toDeviceModels(gqlDevices);
                        }
                        if (callback != null) {
                            callback.onSuccess(devices);
                        }
                    }

                    @Override
                    public void onError(Throwable t, GqlBaseErrors errors) {
                        CPLog.debugValue(TAG,"getCurrentDevices getGqlDevices onError");
                        String[] errCodes = null;
                        if (errors != null) {
                            errCodes = APIErrorUtils.getErrorCodes(errors);
                        }
                        if (callback != null) {
                            callback.onError(errCodes);
                        }
                    }
                });
    }

    /**
     * Among devices whose model and name equal this hardware's, returns the one with the earliest
     * parsed updatedDate. Returns null when nothing matches or the list is null or empty. The
     * first match is kept even if its date fails to parse, but its stored date then stays null, so
     * the next match replaces it. Example: matches updated on the 5th and the 2nd return the one
     * from the 2nd.
     */
    @Nullable
    public static GenericDeviceModel findMatchingDevice(@Nullable List<GenericDeviceModel> devices) {
        GenericDeviceModel matchedDevice = null;
        if (devices != null && devices.size() != 0) {
            Date earliestValidationDate = null;
            for (int i = 0; i < devices.size(); ++i) {
                GenericDeviceModel deviceModel = devices.get(i);
                String model = DeviceRecognizer.getModel();
                String name = DeviceRecognizer.getDeviceName();
                if (TextUtils.equals(model, deviceModel.model) &&
                        TextUtils.equals(name, deviceModel.name)) {
                    if (earliestValidationDate == null) {
                        earliestValidationDate = ParseDateUtils.parse(deviceModel.updatedDate);
                        matchedDevice = deviceModel;
                    } else {
                        Date tmpDate = ParseDateUtils.parse(deviceModel.updatedDate);
                        if (tmpDate != null && tmpDate.before(earliestValidationDate)) {
                            earliestValidationDate = tmpDate;
                            matchedDevice = deviceModel;
                        }
                    }
                }
            }
        }
        return matchedDevice;
    }
    /**
     * Splits the list into devices to delete and the device to keep as this one. Every device
     * sharing this Android id is a delete candidate except the keeper. Without a current id the
     * keeper is the most recently updated one; with a current id it is any entry whose id matches.
     * Example: no current id, androidId A, d1(A, day 1), d2(A, day 5) and d3(B) give deletions
     * [d1] and keeper d2, and d3 is left alone.
     */
    public static Pair<List<GenericDeviceModel>, GenericDeviceModel> splitDevices(String currentDeviceId, String androidId, @NonNull List<GenericDeviceModel> devices) {
        GenericDeviceModel result = null;
        List<GenericDeviceModel> leftDevices = new ArrayList<>(devices);
        List<GenericDeviceModel> sameUniqueIdDevices = new ArrayList<>();
        for (GenericDeviceModel deviceModel : devices) {
            // A device with an empty uniqueId never counts as sharing the Android id, and an empty
            // androidId matches nothing.
            if (!TextUtils.isEmpty(deviceModel.uniqueId) && !TextUtils.isEmpty(androidId) && TextUtils.equals(deviceModel.uniqueId, androidId)) {
                sameUniqueIdDevices.add(deviceModel);
            }
        }
        List<GenericDeviceModel> deleteDevices = new ArrayList<>(sameUniqueIdDevices);
        if (TextUtils.isEmpty(currentDeviceId)) {
            GenericDeviceModel currentDevice = null;
            // Holds the newest time seen so far. The value -1 lets any parseable date replace a
            // first pick whose date failed to parse.
            long earliestValidationDate = -1;
            for (GenericDeviceModel device: sameUniqueIdDevices) {
                if (currentDevice == null) {
                    currentDevice = device;
                    Date date = ParseDateUtils.parse(currentDevice.updatedDate);
                    if (date != null) {
                        earliestValidationDate = date.getTime();
                    } else {
                        earliestValidationDate = -1;
                    }
                } else {
                    Date tmpDate = ParseDateUtils.parse(device.updatedDate);
                    // Only strictly later dates win, so on a tie the earlier list entry is kept.
                    if (tmpDate != null && tmpDate.getTime() > earliestValidationDate) {
                        earliestValidationDate = tmpDate.getTime();
                        currentDevice = device;
                    }
                }
            }
            if (currentDevice != null) {
                deleteDevices.remove(currentDevice);
            }
        } else {
            // Every same-Android-id entry whose id equals the current id is spared, so duplicates
            // of that id all stay.
            for (GenericDeviceModel deviceModel : sameUniqueIdDevices) {
                if (TextUtils.equals(deviceModel.id, currentDeviceId)) {
                    deleteDevices.remove(deviceModel);
                }
            }
        }
        // leftDevices is the full input minus the deletions decided so far, including devices
        // registered under other Android ids.
        leftDevices.removeAll(deleteDevices);
        List<GenericDeviceModel> tmpLeftDevices = new ArrayList<>(leftDevices);
        // Without a current id, the kept device is the first remaining entry with this Android id.
        if (TextUtils.isEmpty(currentDeviceId)) {
            for (GenericDeviceModel leftDevice: tmpLeftDevices) {
                if (TextUtils.isEmpty(leftDevice.uniqueId) || !TextUtils.equals(leftDevice.uniqueId, androidId)) {
                    continue;
                }
                result = leftDevice;
                break;
            }
        } else {
            // With a current id, the last remaining entry with that id wins, with two exceptions.
            // An entry without a uniqueId never replaces an earlier pick. An entry registered
            // under a different Android id is added to the deletions and clears the pick. Example:
            // id x with uniqueId B while androidId is A is deleted, and the result is null unless
            // a later entry with id x follows.
            for (GenericDeviceModel leftDevice: tmpLeftDevices) {
                if (!TextUtils.equals(leftDevice.id, currentDeviceId)) {
                    continue;
                }
                if (TextUtils.isEmpty(leftDevice.uniqueId)) {
                    if (result != null) {
                        continue;
                    }
                } else if (!TextUtils.equals(leftDevice.uniqueId, androidId)) {
                    // same id registered under another unique id: delete it and drop the current pick
                    deleteDevices.add(leftDevice);
                    result = null;
                    continue;
                }

                result = leftDevice;
            }
        }
        // first lists the devices to delete and may be empty; second is the kept device or null.
        return new Pair<>(deleteDevices, result);
    }
    /**
     * True only when some non-null entry's id equals idKeyword. A null or empty list, or an empty
     * keyword, gives false.
     */
    public static boolean containsDevice(@Nullable List<GenericDeviceModel> devices, String idKeyword) {
        if (devices == null || devices.size() == 0 || TextUtils.isEmpty(idKeyword)) {
            return false;
        }

        boolean isContained = false;
        for (GenericDeviceModel device : devices) {
            if (device != null && TextUtils.equals(idKeyword, device.id)) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }


    /**
     * Needs a live activity and a logged-in token, and reports onError at once without either.
     */
    public static void registerDeviceIfNeeded(final FragmentActivity activity, final boolean needActivateSSO, final DeviceRegistrationCallback callback) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }
        if (!TokenHelper.getInstance().isLoggedIn()) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }
    
        // The return value is discarded; the call is made before any request body reads the
        // Android id from RecordHelper.
        DeviceRecognizer.getAndroidId(activity);
        // With a stored device id, that entry is updated; otherwise the fetched device list
        // decides the next step.
        if (!TextUtils.isEmpty(RecordHelper.getUserDeviceId())) {
            updateCurrentDevice(activity, new DeviceUpdateCallback() {
                @Override
                public void onError(String... errCodes) {
                    if (callback != null) {
                        callback.onError(errCodes);
                    }
                }
                @Override
                public void onDeviceNotRegistered() {
                    // The device is re-created only when SSO is enabled and the caller asked for
                    // activation; otherwise the caller is told the device is not registered.
                    if (FeatureModule.isSsoEnabled() && needActivateSSO) {
                        createCurrentDevice(activity, callback);
                    } else {
                        if (callback != null) {
                            callback.onDeviceNotRegistered();
                        }
                    }
                }
    
                @Override
                public void onDeviceLimitReached(final int currentMaxDeviceCount) {
                    // The update error carries only a count, so the device list is fetched to give
                    // the caller both. If that fetch fails, the caller gets the fetch error
                    // instead.
                    getCurrentDevices(activity, new DevicesQueryCallback() {
                        @Override
                        public void onError(String... errCodes) {
                            if (callback != null) {
                                callback.onError(errCodes);
                            }
                        }
                        @Override
                        public void onSuccess(List<GenericDeviceModel> devices) {
                            if (callback != null) {
                                callback.onDeviceLimitReached(devices, currentMaxDeviceCount);
                            }
                        }
                    });
                }
                @Override
                public void onSuccess(GenericDeviceModel device) {
                    if (callback != null) {
                        callback.onSuccess(device);
                    }
                }
            });
        } else {
            getCurrentDevices(activity, new DevicesQueryCallback() {
                @Override
                public void onError(String... errCodes) {
                    // Only the code device-0002 from a failed list query leads to creating the
                    // device. Any other code, or null codes, is passed on as an error.
                    boolean isMaxDeviceError = false;
                    if (errCodes != null) {
                        for (String errCode : errCodes) {
                            if (TextUtils.equals(errCode, "device-0002")) {
                                isMaxDeviceError = true;
                                break;
                            }
                        }
                    }
                    if (isMaxDeviceError) {
                        createCurrentDevice(activity, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(errCodes);
                        }
                    }
                }
                @Override
                public void onSuccess(List<GenericDeviceModel> devices) {
                    // splitDevices needs a non-null list, so a null result becomes an empty one.
                    UserDeviceService.removeOtherDevices(activity, devices != null ? devices : new ArrayList<GenericDeviceModel>(), callback);
                }
            });
        }
    }
    /**
     * Creates a new device entry. The stored id is moved into the previous-id record before the
     * body is built, so buildDeviceParam's fallback reads the cleared value. The response is
     * handled by UserDeviceServiceClosure5 with this callback and activity.
     */
    public static void createCurrentDevice(FragmentActivity activity, DeviceRegistrationCallback callback) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }

        CPLog.debugValue(TAG, "registerDeviceToCurrent");

        String currentDeviceId = RecordHelper.getUserDeviceId();
        RecordHelper.clearUserDeviceId();
        RecordHelper.setPreviousDeviceId(currentDeviceId);

        GqlBodyParam requestBody = buildCurrentDeviceParam(activity);
        GqlInboxApiService apiService = ServiceGenerator.createService(GqlInboxApiService.class);
        apiService.createGqlDevices(requestBody)
                .enqueue(new UserDeviceServiceClosure5(requestBody.query, callback, activity));
    }
    /**
     * Splits the list using the previous device id, not the current one. It then hands the
     * deletions, the kept device and the callback to UserDeviceServiceClosure8 on a new
     * single-thread executor. shutdown() in finally lets that one task run to completion while the
     * executor accepts no further tasks.
     */
    public static void removeOtherDevices(FragmentActivity activity, List<GenericDeviceModel> deviceModels, DeviceRegistrationCallback callback) {
        Pair<List<GenericDeviceModel>, GenericDeviceModel> devicesPair = splitDevices(RecordHelper.getUserPreviousDeviceId(), RecordHelper.getAndroidId(), deviceModels);
        List<GenericDeviceModel> limitedDeviceModels = devicesPair.first;
        GenericDeviceModel validatedDevice = devicesPair.second;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(new UserDeviceServiceClosure8(limitedDeviceModels, activity, validatedDevice, callback));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
    }
    /**
     * Updates the entry for the stored device id. A destroyed activity or an empty stored id fails
     * through onError without a request.
     */
    public static void updateCurrentDevice(FragmentActivity activity, DeviceUpdateCallback callback) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }

        String currentDeviceId = RecordHelper.getUserDeviceId();
        if (TextUtils.isEmpty(currentDeviceId)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }

        updateDevice(activity, currentDeviceId, callback);
    }
    /**
     * Sends the device body with an explicit id through createGqlDevices. On success the caller
     * gets a converted model, or null when the response is null.
     */
    public static void updateDevice(FragmentActivity activity, @NonNull final String deviceId, final DeviceUpdateCallback callback) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.onError(new String[]{null});
            }
            return;
        }

        CPLog.debugValue(TAG,"updateDevice id:" + deviceId);
        GqlBodyParam requestBody = buildDeviceParamForId(activity, deviceId);
        GqlInboxApiService apiService = ServiceGenerator.createService(GqlInboxApiService.class);
        apiService.createGqlDevices(requestBody)
                .enqueue(new GqlApiResponseCallback<GqlDevice>(requestBody.query) {
                    @Override
                    public void onSuccess(GqlDevice device) {
                        CPLog.debugValue(TAG,"updateDevice updateGqlDevices onSuccess id:" + deviceId);
                        if (callback != null) {
                            GenericDeviceModel deviceModel = null;
                            if (device != null) {
                                deviceModel = GenericModelUtils.toDeviceModel(device);
                            }
                            callback.onSuccess(deviceModel);
                        }
                    }
                    @Override
                    public void onError(Throwable t, GqlBaseErrors errors) {
                        CPLog.debugValue(TAG,"updateDevice updateGqlDevices onError id:" + deviceId);
                        String[] errCodes = null;
                        if (errors != null) {
                            errCodes = APIErrorUtils.getErrorCodes(errors);

                            // Codes are scanned in order, and the first device-0001 or device-0003
                            // decides the outcome: the former reports not registered, the latter
                            // the device limit. Example: ["x", "device-0003", "device-0001"] leads
                            // to onDeviceLimitReached.
                            if (errCodes != null) {
                                for (String errCode : errCodes) {
                                    if (TextUtils.equals(errCode, "device-0001")) {
                                        if (callback != null) {
                                            callback.onDeviceNotRegistered();
                                        }
                                        return;
                                    }
                                    if (TextUtils.equals(errCode, "device-0003")) {
                                        // Stays 0 when the matching error carries no arguments.
                                        int maxDeviceCount = 0;
                                        GqlEndPointError targetError = APIErrorUtils.findError(errors, "device-0003");
                                        if (targetError != null && targetError.arguments != null) {
                                            maxDeviceCount = targetError.arguments.maxDeviceCount;
                                        }
                                        if (callback != null) {
                                            callback.onDeviceLimitReached(maxDeviceCount);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached for any other codes. errCodes is null when the server returned
                        // no errors object.
                        if (callback != null) {
                            callback.onError(errCodes);
                        }
                    }
                });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Wrappers through which the registration callback classes reach findMatchingDevice and
     * containsDevice.
     */
    public static GenericDeviceModel accessFindMatchingDevice(List<GenericDeviceModel> devices) {
        return findMatchingDevice(devices);
    }

    public static boolean accessContainsDevice(List<GenericDeviceModel> devices, String idKeyword) {
        return containsDevice(devices, idKeyword);
    }

    /**
     * Registration without SSO activation and with a null callback, so no outcome, including the
     * device limit, is reported to anyone.
     */
    public static void registerDeviceIfNeeded(FragmentActivity activity) {
        registerDeviceIfNeeded(activity, false, null);
    }

    /**
     * Final result of registerDeviceIfNeeded. onDeviceLimitReached carries the fetched device list
     * together with the limit.
     */
    public interface DeviceRegistrationCallback {
        void onError(String... errCodes);
        void onDeviceNotRegistered();
        void onSuccess(GenericDeviceModel generalDeviceModel);
        void onDeviceLimitReached(List<GenericDeviceModel> devices, int maxDeviceCount);
    }

    /**
     * Result of updateDevice, with the not-registered and limit errors split out of onError.
     */
    public interface DeviceUpdateCallback {
        void onError(String... errCodes);
        void onDeviceNotRegistered();
        void onDeviceLimitReached(int maxDeviceCount);
        void onSuccess(GenericDeviceModel device);
    }

    public interface DevicesQueryCallback {
        void onError(String... errCodes);
        void onSuccess(List<GenericDeviceModel> devices);
    }

    public interface DeviceDeletionCallback {
        void onError(String... errCodes);
        void onSuccess(String id);
    }
}
