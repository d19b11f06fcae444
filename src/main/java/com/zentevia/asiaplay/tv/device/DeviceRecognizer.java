/*
 * Decides whether the running device may use the app, and which DeviceConfig it gets, by
 * downloading a JSON device config and matching the device's manufacturer and model against its
 * block lists and partner entries. downloadConfig fetches the JSON asynchronously and hands it
 * through parseDeviceConfig to resolveAvailableConfig. A non-null result is stored with
 * RecordHelper.setDeviceConfig, and the listener is told of success or an error. The group
 * predicates, getGroup and getApiHeader read that stored config afterwards, so they return false
 * or an empty string until a config has been stored. Manufacturer and model come from Build unless
 * DevelopController's develop mode supplies recorded overrides, and the Android ID and serial
 * number are cached in RecordHelper after the first lookup.
 */
package com.zentevia.asiaplay.tv.device;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.exception.ConfigNotAvailableException;
import com.zentevia.asiaplay.tv.interfaces.IJsonConfigDownloadListener;
import com.zentevia.asiaplay.tv.model.DeviceConfig;
import com.zentevia.asiaplay.tv.utils.GenericOkHttpHolder;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceRecognizer {
    public static final String TAG = "DeviceRecognizer";

    /**
     * Returns at once after enqueueing the request; the listener is called later from OkHttp's
     * callback thread, never from inside this method. A null listener is allowed, and outcomes are
     * then only logged. Outside the production environment the UAT config file is fetched instead
     * of the production one.
     */
    public static void downloadConfig(final IJsonConfigDownloadListener downloadListener) {
        CPLog.debugValue(TAG, "Download Device Config.");
        String configUrl;
        if (!DevelopController.isProdEnvironment())
            configUrl = "https://updates.vendor.example/stb/configs/device_config_uat.json";
        else
            configUrl = "https://updates.vendor.example/stb/configs/device_config.json";
        Request request = new Request.Builder().url(configUrl).build();
        GenericOkHttpHolder.INSTANCE.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (downloadListener != null) {
                    downloadListener.onDownloadError(-1, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only successful (2xx) responses are read; any other status reaches the listener
                // as its HTTP code with a null exception.
                if (response.isSuccessful()) {
                    InputStream is = response.body().byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    // The listener gets an extra error callback only when reading or parsing did not finish
                    boolean handled = false;
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line;

                        // readLine strips line terminators, so the lines are joined with nothing
                        // between them; this keeps the JSON valid because line breaks between JSON
                        // tokens are only whitespace.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }

                        response.body().close();

                        final String jsonString = sb.toString();
                        CPLog.debugValue(getTag(), "DeviceConfig: " + jsonString);

                        // Null here means the JSON could not be parsed or the device is blocked;
                        // otherwise a config always comes back, because resolveAvailableConfig
                        // falls back to a default common config.
                        DeviceConfig deviceConfig = parseDeviceConfig(jsonString);
                        if (deviceConfig != null) {
                            CPLog.debugValue(getTag(), "Device {" + getManufacturer() + ", " + getModel() + "} is available.");
                            RecordHelper.setDeviceConfig(deviceConfig);

                            if (downloadListener != null) {
                                downloadListener.onDownloadSuccess();
                            }
                        } else {
                            CPLog.debugValue(getTag(), "Device {" + getManufacturer() + ", " + getModel() + "} is not available.");
                            if (downloadListener != null) {
                                downloadListener.onDownloadError(-1, new ConfigNotAvailableException());
                            }
                        }
                        // Set only after the listener has heard success or unavailability. If
                        // anything above throws, including the listener's own callback, the
                        // finally block below sends onDownloadError with the HTTP status code and
                        // a null exception.
                        handled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The nested finally blocks make sure each close is attempted even if the
                        // previous one throws, and that the fallback error callback always runs
                        // last.
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (!handled && downloadListener != null) {
                                    downloadListener.onDownloadError(response.code(), null);
                                }
                            }
                        }
                    }
                } else {
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(response.code(), null);
                    }
                }
            }
        });
    }

    /**
     * Given a config with a models array, copies that array one slot longer and puts the current
     * model last. For example, ["A","B"] becomes ["A","B","X"] for model X. The same object is
     * changed and returned, and a null models array leaves it untouched. Given null, builds the
     * default common-group config for the current device, with three geo codes and the current
     * model as its only entry.
     */
    public static DeviceConfig withCurrentModel(DeviceConfig deviceConfig) {
        if (deviceConfig != null) {
            if (deviceConfig.models != null) {
                int newModelsSize = deviceConfig.models.length + 1;
                String[] newModels = new String[newModelsSize];
                System.arraycopy(deviceConfig.models, 0, newModels, 0, deviceConfig.models.length);
                newModels[newModelsSize - 1] = getModel();
                deviceConfig.models = newModels;
            }
        } else {
            deviceConfig = new DeviceConfig();
            deviceConfig.api_header = "TV_STB_ZENTEVIA_Common";
            deviceConfig.geo = new String[]{"TW", "SG", "ID"};
            deviceConfig.manufacturer = getManufacturer();
            deviceConfig.models = new String[]{getModel()};
            deviceConfig.group = "ZENTEVIA_Common";
        }
        return deviceConfig;
    }

    /**
     * Exact, case-sensitive match of geo against the stored config's geo list; returns false when
     * no config has been stored.
     */
    public static boolean isGeoSupported(String geo) {
        DeviceConfig deviceConfig = RecordHelper.getDeviceConfig();
        if (deviceConfig != null) {
            for (String geoItem : deviceConfig.geo) {
                if (TextUtils.equals(geoItem, geo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like the other group predicates below, this compares getGroup with one fixed literal,
     * case-sensitively. When no config is stored, getGroup returns an empty string, so the
     * predicate is false.
     */
    public static boolean isPayTvOperator() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("Transvision", group);
        }
        return false;
    }

    public static boolean isMobileOperator() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("XL", group);
        }
        return false;
    }

    public static boolean isXiaomiMiTv() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("Xiaomi_MiTV", group);
        }
        return false;
    }

    /**
     * In develop mode, a non-empty recorded value overrides Build.MANUFACTURER, and a null or
     * empty one falls back to it. Matching, partner lookup and logging in this class all go
     * through this method and getModel, so an override changes which config the device gets.
     */
    public static String getManufacturer() {
        String manufacturer = getDeviceManufacturer();

        if (DevelopController.isDevelopEnabled()) {
            String recordedManufacturer = DevelopController.getRecordedKey();
            if (TextUtils.isEmpty(recordedManufacturer)) {
                return manufacturer;
            } else {
                return recordedManufacturer;
            }
        } else {
            return manufacturer;
        }
    }

    /**
     * Same override rule as getManufacturer, using DevelopController.getRecordedPrimary in place
     * of Build.MODEL.
     */
    public static String getModel() {
        String model = getDeviceModel();
        if (DevelopController.isDevelopEnabled()) {
            String recordedModel = DevelopController.getRecordedPrimary();
            if (TextUtils.isEmpty(recordedModel)) {
                return model;
            } else {
                return recordedModel;
            }
        } else {
            return model;
        }
    }

    /**
     * Synchronized so that the first lookup and its caching in RecordHelper run one caller at a
     * time. Returns null for a null context, a null resolver or an empty ANDROID_ID. An empty
     * value is not cached, so a later call queries Settings.Secure again.
     */
    public static synchronized String getAndroidId(Context context) {
        String androidId = null;
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(RecordHelper.getAndroidId())) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                String configAndroidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
                CPLog.verboseValue(TAG, "configAndroidId: " + configAndroidId);
                if (!TextUtils.isEmpty(configAndroidId)) {
                    RecordHelper.setAndroidId(configAndroidId);
                    androidId = configAndroidId;
                }
            }
        } else {
            androidId = RecordHelper.getAndroidId();
        }
        return androidId;
    }

    /**
     * Reads the ro.serialno property only when no cached value exists, and stores whatever it
     * gets. A null or empty result is stored as well, but because the cache is then empty, the
     * next call reads the property again.
     */
    public static String getSerialNo() {
        String serialNo = RecordHelper.getAndroidSerialNumber();
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = getSystemProperty("ro.serialno");
            RecordHelper.setAndroidSerialNumber(serialNo);
        }
        CPLog.verboseValue(TAG, "get serialNo: " + serialNo);
        return serialNo;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection. Any reflection
     * or invocation failure is logged and gives null.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String serialNo = (String) get.invoke(null, key);
            if (serialNo != null) {
                return serialNo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the partner lookup first, on its own parse of the JSON, and then the two block checks.
     * A blocked device gets null even if a partner entry matches it. Otherwise it gets the partner
     * config, or else the default common config. Example: with model X listed in blocked_models
     * the result is null; if X is not blocked and has no partner entry, the result is the default
     * config with models ["X"].
     */
    public static DeviceConfig resolveAvailableConfig(String jsonString) {
        DeviceConfig partnerDeviceConfig = getPartnerDeviceConfig(jsonString);
        boolean isDeviceBlocked = false;
        try {
            // Only JsonSyntaxException is caught here. Other runtime failures, such as a top-level
            // value that is not an object, propagate to the caller, and inside downloadConfig they
            // end in the fallback error callback.
            JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
            JsonArray blockedMakerModelModels = jsonObject.getAsJsonArray("blocked_maker_model_models");
            JsonArray blockedModels = jsonObject.getAsJsonArray("blocked_models");
            if (blockedModels != null) {
                // This list blocks by model name alone, whatever the manufacturer.
                for (int i = 0; i < blockedModels.size(); i++) {
                    JsonElement modelElement = blockedModels.get(i);
                    if (modelElement != null) {
                        String model = modelElement.getAsString();
                        if (model != null) {
                            if (TextUtils.equals(model, getModel())) {
                                isDeviceBlocked = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!isDeviceBlocked && blockedMakerModelModels != null) {
                for (int i = 0; i < blockedMakerModelModels.size(); i++) {
                    JsonElement makerModelsElement = blockedMakerModelModels.get(i);
                    if (makerModelsElement != null) {
                        JsonObject makerModelsObject = makerModelsElement.getAsJsonObject();
                        if (makerModelsObject != null) {
                            // An entry's manufacturer must equal the current one exactly before
                            // its models list is searched.
                            if (TextUtils.equals(makerModelsObject.get("manufacturer").getAsString(), getManufacturer())) {
                                JsonArray blockedModelsElement = makerModelsObject.getAsJsonArray("models");
                                if (blockedModelsElement != null) {
                                    for (int j = 0; j < blockedModelsElement.size(); j++) {
                                        if (TextUtils.equals(blockedModelsElement.get(j).getAsString(), getModel())) {
                                            isDeviceBlocked = true;
                                            CPLog.debugValue(TAG, "getAvailableDeviceConfig: Blocked Device: Manufacturer = " + getManufacturer());
                                            CPLog.debugValue(TAG, "getAvailableDeviceConfig: Blocked Device: Model = " + getModel());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Stops the outer loop once the inner loop has found a match, so the first
                    // blocking entry ends the search.
                    if (isDeviceBlocked) {
                        break;
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }

        if (isDeviceBlocked) {
            return null;
        }

        // No partner entry matched, so the device falls back to the default common-group config
        // built for its own manufacturer and model.
        if (partnerDeviceConfig != null) {
            return partnerDeviceConfig;
        } else {
            return withCurrentModel(null);
        }
    }

    /**
     * Returns an empty string when no config is stored or its header is empty. Exceptions from
     * RecordHelper are logged and treated as no config.
     */
    public static String getApiHeader() {
        String apiHeader = "";

        try {
            DeviceConfig deviceConfig = RecordHelper.getDeviceConfig();
            if (deviceConfig != null) {
                if (!TextUtils.isEmpty(deviceConfig.api_header)) {
                    apiHeader = deviceConfig.api_header;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apiHeader;
    }

    /**
     * Turns a null or missing group into an empty string, so callers can compare the result
     * without null checks.
     */
    public static String getGroup() {
        String group = "";
        try {
            DeviceConfig deviceConfig = RecordHelper.getDeviceConfig();
            if (deviceConfig != null) {
                group = deviceConfig.group;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(group)) {
            return group;
        } else {
            return "";
        }
    }

    /**
     * Gson maps each partner_models entry to a DeviceConfig, and the first entry whose
     * manufacturer equals the current one decides the result. For one fixed manufacturer literal,
     * that entry is returned without looking at its models. For any other manufacturer, the
     * current model must appear in the entry's models, or the scan moves on to the next entry.
     * Returns null when nothing matches or when a JSON syntax or state error is caught.
     */
    public static DeviceConfig getPartnerDeviceConfig(String jsonString) {
        try {
            final Gson gson = new Gson();
            JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
            JsonArray partnerModels = jsonObject.getAsJsonArray("partner_models");
            for (int i = 0; i < partnerModels.size(); i++) {
                DeviceConfig partnerConfig = gson.fromJson(partnerModels.get(i), DeviceConfig.class);
                if (partnerConfig != null) {
                    if (TextUtils.equals(getManufacturer(), partnerConfig.manufacturer)) {
                        if (TextUtils.equals("Sony", getManufacturer())) {
                            CPLog.debugValue(TAG, "getPartnerDeviceConfig: Manufacturer = " + getManufacturer());
                            CPLog.debugValue(TAG, "getPartnerDeviceConfig: Model = " + getModel());
                            return partnerConfig;
                        }
                        // Stops at the first model in the entry that equals getModel and returns
                        // the whole entry.
                        for (String model : partnerConfig.models) {
                            if (TextUtils.equals(getModel(), model)) {
                                CPLog.debugValue(TAG, "getPartnerDeviceConfig: Manufacturer = " + partnerConfig.manufacturer);
                                CPLog.debugValue(TAG, "getPartnerDeviceConfig: Model = " + model);
                                return partnerConfig;
                            }
                        }
                    }
                }
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isCommonGroup() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("ZENTEVIA_Common", group);
        }
        return false;
    }

    /**
     * True when the stored group is either of the two common groups.
     */
    public static boolean isCommonOrRockTek() {
        return isCommonGroup() ||
                isRockTek();
    }

    public static boolean isRockTek() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("ZENTEVIA_Common_RockTek", group);
        }
        return false;
    }

    /**
     * Unlike the group predicates, this checks the effective manufacturer and model directly and
     * ignores case, so it does not depend on a stored config.
     */
    public static boolean isLgeSh940c() {

        return ("LGE".equalsIgnoreCase(getManufacturer()) && "SH940C-LN".equalsIgnoreCase(getModel()));
    }

    public static boolean isCableOperatorLge() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("FirstMedia_LGE", group);
        }
        return false;
    }

    public static boolean isCableOperatorPrime() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("FirstMedia_Prime", group);
        }
        return false;
    }

    public static boolean isCableOperatorZapper() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("FirstMedia_Zapper", group);
        }
        return false;
    }

    /**
     * True when the stored group is any one of the three cable groups.
     */
    public static boolean isCableOperator() {
        return isCableOperatorLge() || isCableOperatorPrime() || isCableOperatorZapper();
    }

    public static boolean isBroadbandOperatorBox() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("NordeRia", group);
        }
        return false;
    }

    public static boolean isBroadbandOperatorFiberHome() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("IndiHome_FiberHome", group);
        }
        return false;
    }

    public static boolean isBroadbandOperatorHuawei() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("IndiHome_HUAWEI", group);
        }
        return false;
    }

    public static boolean isBroadbandOperatorZte() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("IndiHome_ZTE", group);
        }
        return false;
    }

    public static boolean isBroadbandOperatorZte4k() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("IndiHome_ZTE_4K", group);
        }
        return false;
    }

    /**
     * NordeRia is not part of this set, so isBroadbandOperatorBox has to be checked on its own.
     */
    public static boolean isBroadbandOperator() {
        return isBroadbandOperatorZte() || isBroadbandOperatorZte4k() || isBroadbandOperatorHuawei() || isBroadbandOperatorFiberHome();
    }

    public static boolean isSonyTv() {
        String group = getGroup();
        if (!TextUtils.isEmpty(group)) {
            return TextUtils.equals("Sony_TV", group);
        }
        return false;
    }

    /**
     * Raw Build values without develop-mode overrides; getDeviceName uses the overridden values
     * instead.
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Joins the effective manufacturer and model with one space, so manufacturer M and model X
     * give "M X".
     */
    public static String getDeviceName() {
        return getManufacturer() + " " + getModel();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Delegates straight to resolveAvailableConfig, so the result is null when the device is
     * blocked or the JSON fails to parse.
     */
    public static DeviceConfig parseDeviceConfig(String jsonString) {
        return resolveAvailableConfig(jsonString);
    }
}
