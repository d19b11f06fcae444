/*
 * Keeps the app's settings, device and account identifiers, cached configuration models and auth
 * tokens as key-value records in Hawk, alongside a private SharedPreferences file named "record"
 * that holds older values. Most setters skip null or empty input so an existing record survives,
 * and getters return a default when the key is absent. initHawk has to build Hawk before the rest
 * is used; checkRecordVersion then compares the stored record version with a threshold and runs
 * doMigrationFirstVersion, which copies legacy keys and preference entries into the current keys
 * and deletes the legacy ones. Logout wipes everything through clearAll and then writes back a few
 * values it read beforehand.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.Context
import android.content.SharedPreferences

import com.zentevia.asiaplay.cloud.model.AccessToken
import com.zentevia.asiaplay.cloud.model.GeoInfo
import com.zentevia.asiaplay.cloud.model.configmodel.PromotionConfigs
import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations
import com.zentevia.asiaplay.cloud.model3.GqlGenre
import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel
import com.zentevia.asiaplay.cloud.models.GenericGenreModel
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.model.DeviceConfig
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk

object RecordHelper {
    /**
     * Holds "RecordHelper", used as the log tag for the migration and logout traces.
     */
    @JvmField
    val TAG: String = RecordHelper::class.java.simpleName

    /**
     * Opens the private preferences file named "record"; the migration reads older values from it,
     * and both the migration and clearAll empty it.
     */
    @JvmStatic
    fun getRecordPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("record", Context.MODE_PRIVATE)
    }

    /**
     * Stored as a plain Boolean; isStetho reports false until a value has been set.
     */
    @JvmStatic
    fun setStetho(stetho: Boolean) {
        Hawk.put("DEV_STETHO", stetho)
    }

    @JvmStatic
    fun isStetho(): Boolean {
        return Hawk.get("DEV_STETHO", false)
    }

    /**
     * The three mobile-binding setters write any value, zero included, unlike the guarded string
     * setters; each getter falls back to 0 when its key is absent.
     */
    @JvmStatic
    fun setMobileBindingRequestInterval(interval: Long) {
        Hawk.put("MOBILE_BINDING_REQUEST_INTERVAL", interval)
    }

    @JvmStatic
    fun setMobileBindingRequestTimestamp(timestamp: Long) {
        Hawk.put("MOBILE_BINDING_REQUEST_TIMESTAMP", timestamp)
    }

    @JvmStatic
    fun setMobileBindingRequestCount(count: Int) {
        Hawk.put("MOBILE_BINDING_REQUEST_COUNT", count)
    }

    @JvmStatic
    fun getMobileBindingRequestInterval(): Long {
        return Hawk.get("MOBILE_BINDING_REQUEST_INTERVAL", 0L)
    }

    @JvmStatic
    fun getMobileBindingRequestCount(): Int {
        return Hawk.get("MOBILE_BINDING_REQUEST_COUNT", 0)
    }

    @JvmStatic
    fun getMobileBindingRequestTimestamp(): Long {
        return Hawk.get("MOBILE_BINDING_REQUEST_TIMESTAMP", 0L)
    }

    /**
     * Like most string setters here, a null or empty region is ignored, so the previous value
     * stays and cannot be cleared through this method; getRegion returns null until a non-empty
     * value is stored.
     */
    @JvmStatic
    fun setRegion(region: String?) {
        if (region?.isNotEmpty() == true) {
            Hawk.put("DEV_REGION", region)
        }
    }

    @JvmStatic
    fun getRegion(): String? = Hawk.get("DEV_REGION", null)

    @JvmStatic
    fun setOperatorId(operatorId: String?) {
        if (operatorId?.isNotEmpty() == true) {
            Hawk.put("DEV_OPERATOR_ID", operatorId)
        }
    }

    @JvmStatic
    fun getOperatorId(): String? = Hawk.get("DEV_OPERATOR_ID", null)

    @JvmStatic
    fun setDeviceModel(deviceModel: String?) {
        if (deviceModel?.isNotEmpty() == true) {
            Hawk.put("DEV_DEVICE_MODEL", deviceModel)
        }
    }

    @JvmStatic
    fun getDeviceModel(): String? = Hawk.get("DEV_DEVICE_MODEL", null)

    @JvmStatic
    fun setDeviceManufacturer(deviceManufacturer: String?) {
        if (deviceManufacturer?.isNotEmpty() == true) {
            Hawk.put("DEV_DEVICE_MANUFACTURER", deviceManufacturer)
        }
    }

    @JvmStatic
    fun getDeviceManufacturer(): String? = Hawk.get("DEV_DEVICE_MANUFACTURER", null)

    /**
     * Unlike the guarded setters, null deletes the record so the billing pause state can be reset;
     * an empty string is stored as it is.
     */
    @JvmStatic
    fun setBillingPauseState(billingPauseState: String?) {
        if (billingPauseState == null) Hawk.delete("DEV_BILLING_PAUSE_STATE")
        else Hawk.put("DEV_BILLING_PAUSE_STATE", billingPauseState)
    }

    @JvmStatic
    fun getBillingPauseState(): String? = Hawk.get("DEV_BILLING_PAUSE_STATE", null)

    @JvmStatic
    fun getFakeVersionCodeForUpgrade(): String? = Hawk.get("DEV_FAKE_VERSION_CODE_FOR_UPGRADE", null)

    /**
     * Null or empty input deletes the stored value, so getFakeVersionCodeForUpgrade returns null
     * again afterwards.
     */
    @JvmStatic
    fun setFakeVersionCodeForUpgrade(versionCode: String?) {
        if (versionCode?.isNotEmpty() == true) {
            Hawk.put("DEV_FAKE_VERSION_CODE_FOR_UPGRADE", versionCode)
        } else {
            Hawk.delete("DEV_FAKE_VERSION_CODE_FOR_UPGRADE")
        }
    }

    @JvmStatic
    fun setBlockBillingBackgroundAutoRestore(block: Boolean) {
        Hawk.put("DEV_BLOCK_BILLING_BACKGROUND_AUTO_RESTORE", block)
    }

    @JvmStatic
    fun isBlockBillingBackgroundAutoRestore(): Boolean {
        return Hawk.get("DEV_BLOCK_BILLING_BACKGROUND_AUTO_RESTORE", false)
    }

    /**
     * The Android ID survives logout because clearRecordByLogout reads it before clearAll and
     * writes it back through this setter.
     */
    @JvmStatic
    fun setAndroidId(androidId: String?) {
        if (androidId?.isNotEmpty() == true) {
            Hawk.put("ANDROID_ID", androidId)
        }
    }

    @JvmStatic
    fun getAndroidId(): String? = Hawk.get("ANDROID_ID", null)

    @JvmStatic
    fun setAndroidSerialNumber(androidSerialNumber: String?) {
        if (androidSerialNumber?.isNotEmpty() == true) {
            Hawk.put("ANDROID_SERIAL_NUMBER", androidSerialNumber)
        }
    }

    @JvmStatic
    fun getAndroidSerialNumber(): String? = Hawk.get("ANDROID_SERIAL_NUMBER", null)

    @JvmStatic
    fun setGrantType(grantType: String?) {
        if (grantType?.isNotEmpty() == true) {
            Hawk.put("GRANT_TYPE", grantType)
        }
    }

    /**
     * Returns an empty string rather than null when nothing is stored; the two token getters below
     * follow the same rule.
     */
    @JvmStatic
    fun getGrantType(): String = Hawk.get("GRANT_TYPE", "")

    /**
     * Reads what saveAccessToken last wrote; after clearAccessTokens or a logout it yields an
     * empty string.
     */
    @JvmStatic
    fun getAccessToken(): String = Hawk.get("ACCESS_TOKEN", "")

    @JvmStatic
    fun getRefreshToken(): String = Hawk.get("REFRESH_TOKEN", "")

    @JvmStatic
    fun setHostEnvironment(hostEnvironment: String?) {
        if (hostEnvironment?.isNotEmpty() == true) {
            Hawk.put("DEV_HOST_ENVIRONMENT", hostEnvironment)
        }
    }

    @JvmStatic
    fun getHostEnvironment(): String? = Hawk.get("DEV_HOST_ENVIRONMENT", null)

    /**
     * A null GeoInfo leaves the cached one in place, which keeps the current value when the
     * migration finds no legacy geo cache.
     */
    @JvmStatic
    fun setGeoInfo(geoInfo: GeoInfo?) {
        if (geoInfo != null) {
            Hawk.put("GEO_INFO", geoInfo)
        }
    }

    @JvmStatic
    fun getGeoInfo(): GeoInfo? {
        return Hawk.get("GEO_INFO", null)
    }

    @JvmStatic
    fun setGcmRegisterToken(gcmRegisterToken: String?) {
        if (gcmRegisterToken?.isNotEmpty() == true) {
            Hawk.put("GCM_REGISTER_TOKEN", gcmRegisterToken)
        }
    }

    @JvmStatic
    fun getGcmRegisterToken(): String = Hawk.get("GCM_REGISTER_TOKEN", "")

    /**
     * Read back through getUserPreviousDeviceId and removed only by clearUserPreviousDeviceId or a
     * full clear.
     */
    @JvmStatic
    fun setPreviousDeviceId(prevDeviceId: String?) {
        if (prevDeviceId?.isNotEmpty() == true) {
            Hawk.put("USER_PREVIOUS_DEVICE_ID", prevDeviceId)
        }
    }

    @JvmStatic
    fun getUserPreviousDeviceId(): String = Hawk.get("USER_PREVIOUS_DEVICE_ID", "")

    @JvmStatic
    fun setDeviceId(deviceId: String?) {
        if (deviceId?.isNotEmpty() == true) {
            Hawk.put("USER_DEVICE_ID", deviceId)
        }
    }

    @JvmStatic
    fun getUserDeviceId(): String = Hawk.get("USER_DEVICE_ID", "")

    /**
     * The phone number and the account status have no getter in this object; they are only
     * written, here and by the migration.
     */
    @JvmStatic
    fun setCellPhone(cellPhone: String?) {
        if (cellPhone?.isNotEmpty() == true) {
            Hawk.put("USER_CELL_PHONE", cellPhone)
        }
    }

    @JvmStatic
    fun setAccountId(accountId: String?) {
        if (accountId?.isNotEmpty() == true) {
            Hawk.put("USER_ACCOUNT_ID", accountId)
        }
    }

    @JvmStatic
    fun getUserAccountId(): String = Hawk.get("USER_ACCOUNT_ID", "")

    @JvmStatic
    fun clearUserPreviousDeviceId() {
        Hawk.delete("USER_PREVIOUS_DEVICE_ID")
    }

    @JvmStatic
    fun clearUserDeviceId() {
        Hawk.delete("USER_DEVICE_ID")
    }

    @JvmStatic
    fun setAccountType(accountType: String?) {
        if (accountType?.isNotEmpty() == true) {
            Hawk.put("USER_ACCOUNT_TYPE", accountType)
        }
    }

    @JvmStatic
    fun getUserAccountType(): String {
        return Hawk.get("USER_ACCOUNT_TYPE", "")
    }

    @JvmStatic
    fun setAccountStatus(accountStatus: String?) {
        if (accountStatus?.isNotEmpty() == true) {
            Hawk.put("USER_ACCOUNT_STATUS", accountStatus)
        }
    }

    @JvmStatic
    fun setWebCmsUrl(webCmsUrl: String?) {
        if (webCmsUrl?.isNotEmpty() == true) {
            Hawk.put("WEB_CMS_URL", webCmsUrl)
        }
    }

    @JvmStatic
    fun getWebCmsUrl(): String? = Hawk.get("WEB_CMS_URL", null)

    /**
     * Null is ignored, so a logout that read no device config leaves the key absent after
     * clearAll.
     */
    @JvmStatic
    fun setDeviceConfig(deviceConfig: DeviceConfig?) {
        if (deviceConfig != null) {
            Hawk.put("DEVICE_CONFIG", deviceConfig)
        }
    }

    @JvmStatic
    fun getDeviceConfig(): DeviceConfig? {
        return Hawk.get("DEVICE_CONFIG", null)
    }

    @JvmStatic
    fun setClientConfigurations(clientConfigurations: GqlClientConfigurations?) {
        if (clientConfigurations != null) {
            Hawk.put("CLIENT_CONFIGURATIONS", clientConfigurations)
        }
    }

    @JvmStatic
    fun getClientConfigurations(): GqlClientConfigurations? {
        return Hawk.get("CLIENT_CONFIGURATIONS", null)
    }

    @JvmStatic
    fun setCurationPackageModel(curationPackageModel: GenericCurationPackageModel?) {
        if (curationPackageModel != null) {
            Hawk.put("GENERIC_CURATION_PACKAGE_MODEL", curationPackageModel)
        }
    }

    @JvmStatic
    fun getCurationPackageModel(): GenericCurationPackageModel? {
        return Hawk.get("GENERIC_CURATION_PACKAGE_MODEL", null)
    }

    /**
     * A null or empty list is not written and an older list stays in place; in the migration this
     * means no list is stored when no legacy genre converts.
     */
    @JvmStatic
    fun setMainGenericGenreModelList(mainGenericGenreModelList: List<GenericGenreModel>?) {
        if (mainGenericGenreModelList?.isNotEmpty() == true) {
            Hawk.put("MAIN_GENERIC_GENRE_MODEL_LIST", mainGenericGenreModelList)
        }
    }

    @JvmStatic
    fun getMainGenericGenreModelList(): List<GenericGenreModel>? {
        return Hawk.get("MAIN_GENERIC_GENRE_MODEL_LIST", null)
    }

    /**
     * Appends the id to a fixed prefix, so "42" gives SINGLE_MAIN_GENERIC_GENRE_MODEL_42; an empty
     * id gives null, which makes the per-genre setter and getter do nothing.
     */
    @JvmStatic
    fun buildSingleMainGenericGenreModelKey(genreId: String): String? {
        return if (genreId.isNotEmpty()) {
            String.format("SINGLE_MAIN_GENERIC_GENRE_MODEL_%s", genreId)
        } else null
    }

    /**
     * Returns early on a null model or an empty id; otherwise writes the model under the key built
     * from genreId, separate from the main list.
     */
    @JvmStatic
    fun setGenericGenreModel(genreId: String, genericGenreModel: GenericGenreModel?) {
        if ((genericGenreModel == null) || (genreId.isEmpty())) {
            return
        }
        buildSingleMainGenericGenreModelKey(genreId)?.let {
            Hawk.put(it, genericGenreModel)
        }
    }

    /**
     * Returns null for an empty id or when no model was stored under that id's key.
     */
    @JvmStatic
    fun getMainGenericGenreModel(genreId: String): GenericGenreModel? {
        return if (genreId.isNotEmpty()) {
            buildSingleMainGenericGenreModelKey(genreId)?.let {
                Hawk.get<GenericGenreModel>(it, null)
            }
        } else null
    }

    @JvmStatic
    fun setFirstMediaNotifyAppLaunchPerDay(timeMS: Long) {
        Hawk.put("FIRSTMEDIA_NOTIFY_APP_LAUNCH_PER_DAY", timeMS)
    }

    @JvmStatic
    fun getFirstMediaNotifyAppLaunchPerDay(): Long {
        return Hawk.get("FIRSTMEDIA_NOTIFY_APP_LAUNCH_PER_DAY", 0L)
    }

    /**
     * Takes a non-null string; the migration passes an empty default when the legacy key is
     * absent, and this check then skips the write. setIndiHomeId works the same way.
     */
    @JvmStatic
    fun setFirstMediaSmartCardNumber(firstMediaSmartCardNumber: String) {
        if (firstMediaSmartCardNumber.isNotEmpty()) {
            Hawk.put("FIRSTMEDIA_SMART_CARD_NUMBER", firstMediaSmartCardNumber)
        }
    }

    @JvmStatic
    fun getFirstMediaSmartCardNumber(): String? {
        return Hawk.get("FIRSTMEDIA_SMART_CARD_NUMBER", null)
    }

    @JvmStatic
    fun setIndiHomeId(indiHomeId: String) {
        if (indiHomeId.isNotEmpty()) {
            Hawk.put("INDIHOME_ID", indiHomeId)
        }
    }

    @JvmStatic
    fun getIndiHomeId(): String? {
        return Hawk.get("INDIHOME_ID", null)
    }

    @JvmStatic
    fun setPromotionConfigs(promotionConfigs: PromotionConfigs?) {
        if (promotionConfigs != null) {
            Hawk.put("PROMOTION_CONFIGS", promotionConfigs)
        }
    }

    @JvmStatic
    fun getPromotionConfigs(): PromotionConfigs? {
        return Hawk.get("PROMOTION_CONFIGS", null)
    }

    /**
     * Only positive timestamps are stored, so the 0 passed by the migration or by logout when none
     * existed leaves the key absent and the getter returns 0.
     */
    @JvmStatic
    fun setPromotionConfigsDownloadTimestamp(promotionConfigsUpdateTimestamp: Long) {
        if (promotionConfigsUpdateTimestamp > 0) {
            Hawk.put("PROMOTION_CONFIGS_DOWNLOAD_TIMESTAMP", promotionConfigsUpdateTimestamp)
        }
    }

    @JvmStatic
    fun getPromotionConfigsDownloadTimestamp(): Long {
        return Hawk.get("PROMOTION_CONFIGS_DOWNLOAD_TIMESTAMP", 0L)
    }

    @JvmStatic
    fun getAppRecordVersion(): Int {
        return Hawk.get("RECORD_VERSION", 0)
    }

    /**
     * Writes the fixed value 411 whatever was read before; checkRecordVersion calls it after any
     * migration so later starts skip migrating.
     */
    @JvmStatic
    fun saveAppRecordVersion() {
        Hawk.put("RECORD_VERSION", 411)
    }

    /**
     * Called by checkRecordVersion; it runs the single migration step defined below.
     */
    fun doRecordMigration() {
        doMigrationFirstVersion()
    }

    /**
     * Moves the data stored under the legacy keys and in the record preferences
     * to the current record keys, then removes the legacy entries.
     */
    fun doMigrationFirstVersion() {
        CPLog.debugValue(TAG, "doMigrationFirstVersion")

        // Older values read from this file are not deleted one by one; the file is cleared as a
        // whole at the end of the method.
        val preferenceRecord = getRecordPreferences(CPApplication.getAppContext())

        // Decrypts the token values as they are stored, before the token keys are rewritten with
        // decrypted text further down; moving this later would decrypt already decrypted values.
        val keyValue =
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", Hawk.get("ACCESS_TOKEN", null))
        val keyValueTwo =
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", Hawk.get("REFRESH_TOKEN", null))
        // The two decrypted values go to the credential store to recover an account and password;
        // when one is returned both are copied into the credential keys, and the store is cleared
        // either way.
        val user = UserCredentialStoreHelper.obtainAccountPassword(
            CPApplication.getAppContext(), keyValue, keyValueTwo
        )
        if (user != null) {
            setCredentialAccount(user.account)
            setCredentialPassword(user.password)
        }
        UserCredentialStoreHelper.clearStore()

        // Each block below reads a legacy key, passes the value to the current setter, which skips
        // null or empty input, and then deletes the legacy key.
        setGeoInfo (Hawk.get("KEY_GEO_INFO_CACHE", null))
        Hawk.delete("KEY_GEO_INFO_CACHE")

        setWebCmsUrl(Hawk.get("KEY_WEB_CMS_ADDRESS", null))
        Hawk.delete("KEY_WEB_CMS_ADDRESS")

        // Client configurations were kept as JSON text in the preferences file; Gson parses them
        // into the model before storing, and the entry itself goes with the final clear.
        val clientConfigs = preferenceRecord.getString("APP_INIT_CLIENT_CONFIGS", null)
        if (clientConfigs != null) {
            val clientConfigurations = Gson().fromJson(
                clientConfigs, GqlClientConfigurations::class.java
            )
            setClientConfigurations(clientConfigurations)
        }

        setDeviceConfig(Hawk.get("KEY_DEVICE_CONFIG_CHECK_CACHE_OBJECT", null))
        Hawk.delete("KEY_DEVICE_CONFIG_CHECK_CACHE_OBJECT")

        // A missing legacy refresh time reads as 0, which the timestamp setter ignores.
        setPromotionConfigs(Hawk.get("KEY_PROMOTION_CONFIG", null))
        setPromotionConfigsDownloadTimestamp(Hawk.get("KEY_PROMOTION_CONFIG_REFRESH_TIME", 0L))
        Hawk.delete("KEY_PROMOTION_CONFIG")
        Hawk.delete("KEY_PROMOTION_CONFIG_REFRESH_TIME")

        setMobileBindingRequestInterval(Hawk.get("KEY_MOBILE_BINDING_REQUEST_INTERVAL", 0L))
        Hawk.delete("KEY_MOBILE_BINDING_REQUEST_INTERVAL")

        setMobileBindingRequestTimestamp(Hawk.get("KEY_MOBILE_BINDING_REQUEST_TIMESTAMP", 0L))
        Hawk.delete("KEY_MOBILE_BINDING_REQUEST_TIMESTAMP")

        setMobileBindingRequestCount(Hawk.get("KEY_MOBILE_BINDING_REQUEST_COUNT", 0))
        Hawk.delete("KEY_MOBILE_BINDING_REQUEST_COUNT")

        setCurationPackageModel(Hawk.get("KEY_CURATION_PACKAGE", null))
        Hawk.delete("KEY_CURATION_PACKAGE")

        // Legacy list items may be GqlGenre, converted through GenericModelUtils, or already
        // GenericGenreModel; anything else is dropped. On any exception only the legacy list key
        // is deleted, and entries written before the failure stay.
        try {
            val storeGenericGenreModelList: MutableList<GenericGenreModel> =
                ArrayList<GenericGenreModel>()
            val targetGenericGenreModelList =
                Hawk.get<List<Any>>("KEY_MAIN_GENRE_LIST", null as List<Any>?)
            if (targetGenericGenreModelList != null) {
                for (anyItem in targetGenericGenreModelList) {
                    val genericGenreModel: GenericGenreModel? = when (anyItem) {
                        is GqlGenre -> GenericModelUtils.toGenreModel(anyItem)
                        is GenericGenreModel -> anyItem
                        else -> null
                    }
                    if (genericGenreModel != null) storeGenericGenreModelList.add(
                        genericGenreModel
                    )
                }
            }
            // An empty result writes nothing, since the list setter ignores empty lists.
            setMainGenericGenreModelList(storeGenericGenreModelList)
            Hawk.delete("KEY_MAIN_GENRE_LIST")
            // Each genre also gets its own key and its old per-genre entry is removed; for id "7",
            // KEY_SUB_GENRE_7 is deleted and SINGLE_MAIN_GENERIC_GENRE_MODEL_7 is written.
            for (genericGenreModelCKeyId in storeGenericGenreModelList) {
                Hawk.delete("KEY_SUB_GENRE_" + genericGenreModelCKeyId.id)
                setGenericGenreModel(
                    genericGenreModelCKeyId.id, genericGenreModelCKeyId
                )
            }
        } catch (e: Exception) {
            Hawk.delete("KEY_MAIN_GENRE_LIST")
        }

        // The tokens stay under the same keys but are replaced with their decrypted text; null or
        // empty values are left as they are.
        val accessToken: String? = Hawk.get("ACCESS_TOKEN", null)
        if (!(accessToken.isNullOrEmpty())) Hawk.put(
            "ACCESS_TOKEN", AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", accessToken)
        )

        val refreshToken: String? = Hawk.get("REFRESH_TOKEN", null)
        if (!(refreshToken.isNullOrEmpty())) Hawk.put(
            "REFRESH_TOKEN", AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", refreshToken)
        )

        // Copied without a guarded setter, so an absent legacy value writes 0 under the new key;
        // the auto-refresh timestamp below behaves the same.
        Hawk.put("TOKEN_EXPIRES_IN", Hawk.get("KEY_ACCESS_TOKEN_EXPIRES_IN", 0L))
        Hawk.delete("KEY_ACCESS_TOKEN_EXPIRES_IN")

        Hawk.put("TOKEN_AUTO_REFRESH_TIMESTAMP", Hawk.get("KEY_AUTO_REFRESH_TOKEN_TIME", 0L))
        Hawk.delete("KEY_AUTO_REFRESH_TOKEN_TIME")

        // The grant type comes from the preferences file, and an absent entry leaves GRANT_TYPE
        // unset.
        setGrantType(preferenceRecord.getString("grant_type", null))

        // The device id, previous device id, phone and account id were stored encrypted; each
        // non-empty value is decrypted and then passed through the normal setter.
        val deviceId: String? = Hawk.get("DEVICE_ID", null)
        if (!(deviceId.isNullOrEmpty())) setDeviceId(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", deviceId)
        )
        Hawk.delete("DEVICE_ID")

        val oldDeviceId = preferenceRecord.getString("old_user_deviceId", null)
        if (!(oldDeviceId.isNullOrEmpty())) setPreviousDeviceId(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", oldDeviceId)
        )

        val cellPhone = preferenceRecord.getString("user_phone", null)
        if (!(cellPhone.isNullOrEmpty())) setCellPhone(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", cellPhone)
        )

        val accountId: String? = Hawk.get("ACCOUNT_ID", null)
        if (!(accountId.isNullOrEmpty())) setAccountId(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", accountId)
        )
        Hawk.delete("ACCOUNT_ID")

        setAccountType(Hawk.get("KEY_ACCOUNT_TYPE", null))
        Hawk.delete("KEY_ACCOUNT_TYPE")

        setAccountStatus(Hawk.get("KEY_ACCOUNT_STATUS", null))
        Hawk.delete("KEY_ACCOUNT_STATUS")

        // Reads and writes the same key; setAndroidId only writes a non-empty value, so an
        // existing Android ID stays and nothing is deleted.
        setAndroidId(Hawk.get("ANDROID_ID", null))

        setAndroidSerialNumber(Hawk.get("SERIAL_NUMBER", null))
        Hawk.delete("SERIAL_NUMBER")

        setGcmRegisterToken(Hawk.get("gcm_reg_token", null))
        Hawk.delete("gcm_reg_token")

        setFirstMediaNotifyAppLaunchPerDay(Hawk.get("KEY_NOTIFY_PARTNER_TIME", 0L))
        Hawk.delete("KEY_NOTIFY_PARTNER_TIME")

        // The empty default matches the non-null parameter of these setters, which then skip the
        // write.
        setFirstMediaSmartCardNumber(Hawk.get("KEY_FIRSTMEDIA_SMART_CARD_NUMBER", ""))
        Hawk.delete("KEY_FIRSTMEDIA_SMART_CARD_NUMBER")

        setIndiHomeId(Hawk.get("KEY_INDIHOME_ID", ""))
        Hawk.delete("KEY_INDIHOME_ID")

        // clear SharePreferences: recordPreference
        preferenceRecord.edit().clear().apply()
    }

    @JvmStatic
    fun checkRecordVersion() {
        // A stored version below 373 triggers migration; a fresh install reads the default 0, and
        // 0 < 373 runs it too. With 411 already stored nothing migrates and the same value is
        // written again.
        if (getAppRecordVersion() < 373) {
            doRecordMigration()
        }
        saveAppRecordVersion()
    }

    /**
     * Every other method here reads or writes through Hawk, which this builds from the given
     * context.
     */
    @JvmStatic
    fun initHawk(context: Context) {
        // Hawk.init runs only when Hawk.isBuilt() returns false, so repeated calls do not set it up
        // again.
        if (!Hawk.isBuilt()) Hawk.init(context).build()
    }

    // Clears all records but keeps the geo info, Android ID, configurations and promotion configs
    @JvmStatic
    fun clearRecordByLogout() {
        CPLog.debugValue(TAG, "clearRecordByLogout")

        // Values are read before clearAll because it wipes both Hawk and the preferences file; the
        // setters afterwards write back only the non-null, non-empty or positive ones.
        val geoInfo = getGeoInfo()
        val androidId = getAndroidId()
        val clientConfigs = getClientConfigurations()
        val deviceConfig = getDeviceConfig()
        val promotionConfigs = getPromotionConfigs()
        val promotionConfigsUpdateTimestamp = getPromotionConfigsDownloadTimestamp()

        val devHostEnvironment = getHostEnvironment()
        val devRegion = getRegion()
        val devDeviceModel = getDeviceModel()
        val devDeviceManufacturer = getDeviceManufacturer()
        val devOperatorId = getOperatorId()
        val devIsStetho = isStetho()
        val devBillingPauseState = getBillingPauseState()
        val devBlockBillingBackgroundAutoRestore =
            isBlockBillingBackgroundAutoRestore()

        clearAll()

        setGeoInfo(geoInfo)
        setAndroidId(androidId)
        setClientConfigurations(clientConfigs)
        setDeviceConfig(deviceConfig)
        setPromotionConfigs(promotionConfigs)
        setPromotionConfigsDownloadTimestamp(promotionConfigsUpdateTimestamp)
    }

    @JvmStatic
    fun clearAll() {
        // Removes every Hawk key, including tokens, credentials and dev settings, then empties the
        // preferences file; apply() updates the in-memory preferences at once and writes to disk
        // in the background.
        Hawk.deleteAll()

        val preferenceRecord = getRecordPreferences(CPApplication.getAppContext())
        preferenceRecord.edit().clear().apply()
    }

    /**
     * An empty account or password is ignored; the migration sets both from the credential store,
     * and the getters return null when nothing is stored.
     */
    @JvmStatic
    fun setCredentialAccount(account: String) {
        if (account.isNotEmpty()) {
            Hawk.put("USER_CREDENTIAL_ACCOUNT", account)
        }
    }

    @JvmStatic
    fun getUserCredentialAccount(): String? {
        return Hawk.get("USER_CREDENTIAL_ACCOUNT", null)
    }

    @JvmStatic
    fun setCredentialPassword(password: String) {
        if (password.isNotEmpty()) {
            Hawk.put("USER_CREDENTIAL_PASSWORD", password)
        }
    }

    @JvmStatic
    fun getUserCredentialPassword(): String? {
        return Hawk.get("USER_CREDENTIAL_PASSWORD", null)
    }

    /**
     * Removes both tokens and both timing records together, so the token getters return empty
     * strings and getTokenAutoRefreshTimestamp returns 0.
     */
    @JvmStatic
    fun clearAccessTokens() {
        Hawk.delete("ACCESS_TOKEN")
        Hawk.delete("REFRESH_TOKEN")
        Hawk.delete("TOKEN_AUTO_REFRESH_TIMESTAMP")
        Hawk.delete("TOKEN_EXPIRES_IN")
    }

    /**
     * A null token leaves everything unchanged. Without a refresh token the old refresh token and
     * refresh timestamp are deleted and only the access token is stored.
     */
    @JvmStatic
    fun saveAccessToken(tokenInfo: AccessToken?, tokenAutoRefreshTimestamp: Long) {
        if (tokenInfo == null) {
            return
        }
        if (tokenInfo.refreshToken.isNullOrEmpty()) {
            Hawk.delete("REFRESH_TOKEN")
            Hawk.delete("TOKEN_AUTO_REFRESH_TIMESTAMP")
            Hawk.put("ACCESS_TOKEN", tokenInfo.accessToken)
        } else {
            Hawk.put("ACCESS_TOKEN", tokenInfo.accessToken)
            Hawk.put("REFRESH_TOKEN", tokenInfo.refreshToken)
        }
        // Places the auto refresh at two thirds of the lifetime, turning expiresIn from seconds
        // into milliseconds; with expiresIn 3600 and a base of 1,000,000 ms, 3600 * 1000 * 2 / 3 =
        // 2,400,000, so 3,400,000 is stored.
        val tokenAutoRefreshTime: Long =
            tokenAutoRefreshTimestamp + tokenInfo.expiresIn * 1000 * 2 / 3
        Hawk.put("TOKEN_EXPIRES_IN", tokenInfo.expiresIn)
        // A non-positive result deletes the timestamp so the getter returns 0; when there is no
        // refresh token, a positive result writes the timestamp again after the earlier delete.
        if (tokenAutoRefreshTime > 0L) {
            Hawk.put("TOKEN_AUTO_REFRESH_TIMESTAMP", tokenAutoRefreshTime)
        } else {
            Hawk.delete("TOKEN_AUTO_REFRESH_TIMESTAMP")
        }
    }

    @JvmStatic
    fun getTokenAutoRefreshTimestamp(): Long {
        return Hawk.get("TOKEN_AUTO_REFRESH_TIMESTAMP", 0L)
    }

    /**
     * Writes under any key the caller supplies, skipping only an empty key, so a matching key
     * overwrites any record above.
     */
    @JvmStatic
    fun putValue(key: String, value: String?) {
        if (key.isNotEmpty()) {
            Hawk.put(key, value)
        }
    }
}
