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
    @JvmField
    val TAG: String = RecordHelper::class.java.simpleName

    @JvmStatic
    fun getRecordPreferences(context: Context): SharedPreferences {
        // The preference file named "record" is the one emptied by clearAll and at the end of the
        // migration.
        return context.getSharedPreferences("record", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setStetho(stetho: Boolean) {
        Hawk.g("DEV_STETHO", stetho)
    }

    @JvmStatic
    fun isStetho(): Boolean {
        return Hawk.d("DEV_STETHO", false)
    }

    @JvmStatic
    fun setMobileBindingRequestInterval(interval: Long) {
        Hawk.g("MOBILE_BINDING_REQUEST_INTERVAL", interval)
    }

    @JvmStatic
    fun setMobileBindingRequestTimestamp(timestamp: Long) {
        Hawk.g("MOBILE_BINDING_REQUEST_TIMESTAMP", timestamp)
    }

    @JvmStatic
    fun setMobileBindingRequestCount(count: Int) {
        Hawk.g("MOBILE_BINDING_REQUEST_COUNT", count)
    }

    @JvmStatic
    fun getMobileBindingRequestInterval(): Long {
        return Hawk.d("MOBILE_BINDING_REQUEST_INTERVAL", 0L)
    }

    @JvmStatic
    fun getMobileBindingRequestCount(): Int {
        return Hawk.d("MOBILE_BINDING_REQUEST_COUNT", 0)
    }

    @JvmStatic
    fun getMobileBindingRequestTimestamp(): Long {
        return Hawk.d("MOBILE_BINDING_REQUEST_TIMESTAMP", 0L)
    }

    @JvmStatic
    fun setRegion(region: String?) {
        // Null or empty input is ignored, so an existing value cannot be cleared through this
        // setter.
        if (region?.isNotEmpty() == true) {
            Hawk.g("DEV_REGION", region)
        }
    }

    @JvmStatic
    fun getRegion(): String? = Hawk.d("DEV_REGION", null)

    @JvmStatic
    fun setOperatorId(operatorId: String?) {
        if (operatorId?.isNotEmpty() == true) {
            Hawk.g("DEV_OPERATOR_ID", operatorId)
        }
    }

    @JvmStatic
    fun getOperatorId(): String? = Hawk.d("DEV_OPERATOR_ID", null)

    @JvmStatic
    fun setDeviceModel(deviceModel: String?) {
        if (deviceModel?.isNotEmpty() == true) {
            Hawk.g("DEV_DEVICE_MODEL", deviceModel)
        }
    }

    @JvmStatic
    fun getDeviceModel(): String? = Hawk.d("DEV_DEVICE_MODEL", null)

    @JvmStatic
    fun setDeviceManufacturer(deviceManufacturer: String?) {
        if (deviceManufacturer?.isNotEmpty() == true) {
            Hawk.g("DEV_DEVICE_MANUFACTURER", deviceManufacturer)
        }
    }

    @JvmStatic
    fun getDeviceManufacturer(): String? = Hawk.d("DEV_DEVICE_MANUFACTURER", null)

    @JvmStatic
    fun setBillingPauseState(billingPauseState: String?) {
        // A null state removes the key, unlike most setters here, which ignore null.
        if (billingPauseState == null) Hawk.b("DEV_BILLING_PAUSE_STATE")
        else Hawk.g("DEV_BILLING_PAUSE_STATE", billingPauseState)
    }

    @JvmStatic
    fun getBillingPauseState(): String? = Hawk.d("DEV_BILLING_PAUSE_STATE", null)

    @JvmStatic
    fun getFakeVersionCodeForUpgrade(): String? = Hawk.d("DEV_FAKE_VERSION_CODE_FOR_UPGRADE", null)

    @JvmStatic
    fun setFakeVersionCodeForUpgrade(versionCode: String?) {
        // Null or empty input removes the override instead of being ignored.
        if (versionCode?.isNotEmpty() == true) {
            Hawk.g("DEV_FAKE_VERSION_CODE_FOR_UPGRADE", versionCode)
        } else {
            Hawk.b("DEV_FAKE_VERSION_CODE_FOR_UPGRADE")
        }
    }

    @JvmStatic
    fun setBlockBillingBackgroundAutoRestore(block: Boolean) {
        Hawk.g("DEV_BLOCK_BILLING_BACKGROUND_AUTO_RESTORE", block)
    }

    @JvmStatic
    fun isBlockBillingBackgroundAutoRestore(): Boolean {
        return Hawk.d("DEV_BLOCK_BILLING_BACKGROUND_AUTO_RESTORE", false)
    }

    @JvmStatic
    fun setAndroidId(androidId: String?) {
        if (androidId?.isNotEmpty() == true) {
            Hawk.g("ANDROID_ID", androidId)
        }
    }

    @JvmStatic
    fun getAndroidId(): String? = Hawk.d("ANDROID_ID", null)

    @JvmStatic
    fun setAndroidSerialNumber(androidSerialNumber: String?) {
        if (androidSerialNumber?.isNotEmpty() == true) {
            Hawk.g("ANDROID_SERIAL_NUMBER", androidSerialNumber)
        }
    }

    @JvmStatic
    fun getAndroidSerialNumber(): String? = Hawk.d("ANDROID_SERIAL_NUMBER", null)

    @JvmStatic
    fun setGrantType(grantType: String?) {
        if (grantType?.isNotEmpty() == true) {
            Hawk.g("GRANT_TYPE", grantType)
        }
    }

    @JvmStatic
    fun getGrantType(): String = Hawk.d("GRANT_TYPE", "")

    @JvmStatic
    fun getAccessToken(): String = Hawk.d("ACCESS_TOKEN", "")

    @JvmStatic
    fun getRefreshToken(): String = Hawk.d("REFRESH_TOKEN", "")

    @JvmStatic
    fun setHostEnvironment(hostEnvironment: String?) {
        if (hostEnvironment?.isNotEmpty() == true) {
            Hawk.g("DEV_HOST_ENVIRONMENT", hostEnvironment)
        }
    }

    @JvmStatic
    fun getHostEnvironment(): String? = Hawk.d("DEV_HOST_ENVIRONMENT", null)

    @JvmStatic
    fun setGeoInfo(geoInfo: GeoInfo?) {
        if (geoInfo != null) {
            Hawk.g("GEO_INFO", geoInfo)
        }
    }

    @JvmStatic
    fun getGeoInfo(): GeoInfo? {
        return Hawk.d("GEO_INFO", null)
    }

    @JvmStatic
    fun setGcmRegisterToken(gcmRegisterToken: String?) {
        if (gcmRegisterToken?.isNotEmpty() == true) {
            Hawk.g("GCM_REGISTER_TOKEN", gcmRegisterToken)
        }
    }

    @JvmStatic
    fun getGcmRegisterToken(): String = Hawk.d("GCM_REGISTER_TOKEN", "")

    @JvmStatic
    fun setPreviousDeviceId(prevDeviceId: String?) {
        if (prevDeviceId?.isNotEmpty() == true) {
            Hawk.g("USER_PREVIOUS_DEVICE_ID", prevDeviceId)
        }
    }

    @JvmStatic
    fun getUserPreviousDeviceId(): String = Hawk.d("USER_PREVIOUS_DEVICE_ID", "")

    @JvmStatic
    fun setDeviceId(deviceId: String?) {
        if (deviceId?.isNotEmpty() == true) {
            Hawk.g("USER_DEVICE_ID", deviceId)
        }
    }

    @JvmStatic
    fun getUserDeviceId(): String = Hawk.d("USER_DEVICE_ID", "")

    @JvmStatic
    fun setCellPhone(cellPhone: String?) {
        if (cellPhone?.isNotEmpty() == true) {
            Hawk.g("USER_CELL_PHONE", cellPhone)
        }
    }

    @JvmStatic
    fun setAccountId(accountId: String?) {
        if (accountId?.isNotEmpty() == true) {
            Hawk.g("USER_ACCOUNT_ID", accountId)
        }
    }

    @JvmStatic
    fun getUserAccountId(): String = Hawk.d("USER_ACCOUNT_ID", "")

    @JvmStatic
    fun clearUserPreviousDeviceId() {
        Hawk.b("USER_PREVIOUS_DEVICE_ID")
    }

    @JvmStatic
    fun clearUserDeviceId() {
        Hawk.b("USER_DEVICE_ID")
    }

    @JvmStatic
    fun setAccountType(accountType: String?) {
        if (accountType?.isNotEmpty() == true) {
            Hawk.g("USER_ACCOUNT_TYPE", accountType)
        }
    }

    @JvmStatic
    fun getUserAccountType(): String {
        return Hawk.d("USER_ACCOUNT_TYPE", "")
    }

    @JvmStatic
    fun setAccountStatus(accountStatus: String?) {
        if (accountStatus?.isNotEmpty() == true) {
            Hawk.g("USER_ACCOUNT_STATUS", accountStatus)
        }
    }

    @JvmStatic
    fun setWebCmsUrl(webCmsUrl: String?) {
        if (webCmsUrl?.isNotEmpty() == true) {
            Hawk.g("WEB_CMS_URL", webCmsUrl)
        }
    }

    @JvmStatic
    fun getWebCmsUrl(): String? = Hawk.d("WEB_CMS_URL", null)

    @JvmStatic
    fun setDeviceConfig(deviceConfig: DeviceConfig?) {
        if (deviceConfig != null) {
            Hawk.g("DEVICE_CONFIG", deviceConfig)
        }
    }

    @JvmStatic
    fun getDeviceConfig(): DeviceConfig? {
        return Hawk.d("DEVICE_CONFIG", null)
    }

    @JvmStatic
    fun setClientConfigurations(clientConfigurations: GqlClientConfigurations?) {
        if (clientConfigurations != null) {
            Hawk.g("CLIENT_CONFIGURATIONS", clientConfigurations)
        }
    }

    @JvmStatic
    fun getClientConfigurations(): GqlClientConfigurations? {
        return Hawk.d("CLIENT_CONFIGURATIONS", null)
    }

    @JvmStatic
    fun setCurationPackageModel(curationPackageModel: GenericCurationPackageModel?) {
        if (curationPackageModel != null) {
            Hawk.g("GENERIC_CURATION_PACKAGE_MODEL", curationPackageModel)
        }
    }

    @JvmStatic
    fun getCurationPackageModel(): GenericCurationPackageModel? {
        return Hawk.d("GENERIC_CURATION_PACKAGE_MODEL", null)
    }

    @JvmStatic
    fun setMainGenericGenreModelList(mainGenericGenreModelList: List<GenericGenreModel>?) {
        if (mainGenericGenreModelList?.isNotEmpty() == true) {
            Hawk.g("MAIN_GENERIC_GENRE_MODEL_LIST", mainGenericGenreModelList)
        }
    }

    @JvmStatic
    fun getMainGenericGenreModelList(): List<GenericGenreModel>? {
        return Hawk.d("MAIN_GENERIC_GENRE_MODEL_LIST", null)
    }

    @JvmStatic
    fun buildSingleMainGenericGenreModelKey(genreId: String): String? {
        return if (genreId.isNotEmpty()) {
            // For example, genre id "12" gives the key "SINGLE_MAIN_GENERIC_GENRE_MODEL_12".
            String.format("SINGLE_MAIN_GENERIC_GENRE_MODEL_%s", genreId)
        } else null
    }

    @JvmStatic
    fun setGenericGenreModel(genreId: String, genericGenreModel: GenericGenreModel?) {
        // An empty id or a null model writes nothing.
        if ((genericGenreModel == null) || (genreId.isEmpty())) {
            return
        }
        buildSingleMainGenericGenreModelKey(genreId)?.let {
            Hawk.g(it, genericGenreModel)
        }
    }

    @JvmStatic
    fun getMainGenericGenreModel(genreId: String): GenericGenreModel? {
        // An empty id returns null without reading anything.
        return if (genreId.isNotEmpty()) {
            buildSingleMainGenericGenreModelKey(genreId)?.let {
                Hawk.d<GenericGenreModel>(it, null)
            }
        } else null
    }

    @JvmStatic
    fun setFirstMediaNotifyAppLaunchPerDay(timeMS: Long) {
        Hawk.g("FIRSTMEDIA_NOTIFY_APP_LAUNCH_PER_DAY", timeMS)
    }

    @JvmStatic
    fun getFirstMediaNotifyAppLaunchPerDay(): Long {
        return Hawk.d("FIRSTMEDIA_NOTIFY_APP_LAUNCH_PER_DAY", 0L)
    }

    @JvmStatic
    fun setFirstMediaSmartCardNumber(firstMediaSmartCardNumber: String) {
        if (firstMediaSmartCardNumber.isNotEmpty()) {
            Hawk.g("FIRSTMEDIA_SMART_CARD_NUMBER", firstMediaSmartCardNumber)
        }
    }

    @JvmStatic
    fun getFirstMediaSmartCardNumber(): String? {
        return Hawk.d("FIRSTMEDIA_SMART_CARD_NUMBER", null)
    }

    @JvmStatic
    fun setIndiHomeId(indiHomeId: String) {
        if (indiHomeId.isNotEmpty()) {
            Hawk.g("INDIHOME_ID", indiHomeId)
        }
    }

    @JvmStatic
    fun getIndiHomeId(): String? {
        return Hawk.d("INDIHOME_ID", null)
    }

    @JvmStatic
    fun setPromotionConfigs(promotionConfigs: PromotionConfigs?) {
        if (promotionConfigs != null) {
            Hawk.g("PROMOTION_CONFIGS", promotionConfigs)
        }
    }

    @JvmStatic
    fun getPromotionConfigs(): PromotionConfigs? {
        return Hawk.d("PROMOTION_CONFIGS", null)
    }

    @JvmStatic
    fun setPromotionConfigsDownloadTimestamp(promotionConfigsUpdateTimestamp: Long) {
        // Zero or negative timestamps are ignored, so the previous value is kept.
        if (promotionConfigsUpdateTimestamp > 0) {
            Hawk.g("PROMOTION_CONFIGS_DOWNLOAD_TIMESTAMP", promotionConfigsUpdateTimestamp)
        }
    }

    @JvmStatic
    fun getPromotionConfigsDownloadTimestamp(): Long {
        return Hawk.d("PROMOTION_CONFIGS_DOWNLOAD_TIMESTAMP", 0L)
    }

    @JvmStatic
    fun getAppRecordVersion(): Int {
        return Hawk.d("RECORD_VERSION", 0)
    }

    @JvmStatic
    fun saveAppRecordVersion() {
        // This must stay at or above the threshold in checkRecordVersion, or the migration would
        // run on every launch.
        Hawk.g("RECORD_VERSION", 411)
    }

    fun doRecordMigration() {
        doMigrationFirstVersion()
    }

    /**
     * Moves the data stored under the legacy keys and in the record preferences
     * to the current record keys, then removes the legacy entries.
     */
    fun doMigrationFirstVersion() {
        CPLog.debugValue(TAG, "doMigrationFirstVersion")

        val preferenceRecord = getRecordPreferences(CPApplication.getAppContext())

        // The legacy token values are read here, before the token keys are rewritten with their
        // decrypted values further down, so the credential lookup sees them as they were first
        // stored.
        val keyValue =
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", Hawk.d("ACCESS_TOKEN", null))
        val keyValueTwo =
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", Hawk.d("REFRESH_TOKEN", null))
        val user = UserCredentialStoreHelper.obtainAccountPassword(
            CPApplication.getAppContext(), keyValue, keyValueTwo
        )
        if (user != null) {
            setCredentialAccount(user.account)
            setCredentialPassword(user.password)
        }
        // The credential store is cleared whether or not an account was found, so this step never
        // repeats on a later run.
        UserCredentialStoreHelper.clearStore()

        // Each setter ignores null or empty input, so a missing legacy key leaves the current
        // value untouched. The legacy key is then dropped either way.
        setGeoInfo (Hawk.d("KEY_GEO_INFO_CACHE", null))
        Hawk.b("KEY_GEO_INFO_CACHE")

        setWebCmsUrl(Hawk.d("KEY_WEB_CMS_ADDRESS", null))
        Hawk.b("KEY_WEB_CMS_ADDRESS")

        val clientConfigs = preferenceRecord.getString("APP_INIT_CLIENT_CONFIGS", null)
        if (clientConfigs != null) {
            val clientConfigurations = Gson().fromJson(
                clientConfigs, GqlClientConfigurations::class.java
            )
            setClientConfigurations(clientConfigurations)
        }

        setDeviceConfig(Hawk.d("KEY_DEVICE_CONFIG_CHECK_CACHE_OBJECT", null))
        Hawk.b("KEY_DEVICE_CONFIG_CHECK_CACHE_OBJECT")

        setPromotionConfigs(Hawk.d("KEY_PROMOTION_CONFIG", null))
        // A missing timestamp comes back as 0, which the setter ignores.
        setPromotionConfigsDownloadTimestamp(Hawk.d("KEY_PROMOTION_CONFIG_REFRESH_TIME", 0L))
        Hawk.b("KEY_PROMOTION_CONFIG")
        Hawk.b("KEY_PROMOTION_CONFIG_REFRESH_TIME")

        setMobileBindingRequestInterval(Hawk.d("KEY_MOBILE_BINDING_REQUEST_INTERVAL", 0L))
        Hawk.b("KEY_MOBILE_BINDING_REQUEST_INTERVAL")

        setMobileBindingRequestTimestamp(Hawk.d("KEY_MOBILE_BINDING_REQUEST_TIMESTAMP", 0L))
        Hawk.b("KEY_MOBILE_BINDING_REQUEST_TIMESTAMP")

        setMobileBindingRequestCount(Hawk.d("KEY_MOBILE_BINDING_REQUEST_COUNT", 0))
        Hawk.b("KEY_MOBILE_BINDING_REQUEST_COUNT")

        setCurationPackageModel(Hawk.d("KEY_CURATION_PACKAGE", null))
        Hawk.b("KEY_CURATION_PACKAGE")

        // If anything fails while converting the legacy genre list, only the legacy list key is
        // dropped. The genres converted so far are not kept.
        try {
            val storeGenericGenreModelList: MutableList<GenericGenreModel> =
                ArrayList<GenericGenreModel>()
            val targetGenericGenreModelList =
                Hawk.d<List<Any>>("KEY_MAIN_GENRE_LIST", null as List<Any>?)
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
            // An empty result is not written, because the setter ignores empty lists.
            setMainGenericGenreModelList(storeGenericGenreModelList)
            Hawk.b("KEY_MAIN_GENRE_LIST")
            // Each migrated genre also drops its legacy "KEY_SUB_GENRE_<id>" entry and gets its
            // own per-genre key.
            for (genericGenreModelCKeyId in storeGenericGenreModelList) {
                Hawk.b("KEY_SUB_GENRE_" + genericGenreModelCKeyId.id)
                setGenericGenreModel(
                    genericGenreModelCKeyId.id, genericGenreModelCKeyId
                )
            }
        } catch (e: Exception) {
            Hawk.b("KEY_MAIN_GENRE_LIST")
        }

        // This rewrites the token under the same key, so it has to come after the credential
        // lookup above, which reads the same key.
        val accessToken: String? = Hawk.d("ACCESS_TOKEN", null)
        // Null or empty tokens are left as they are rather than passed to decrypt.
        if (!(accessToken.isNullOrEmpty())) Hawk.g(
            "ACCESS_TOKEN", AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", accessToken)
        )

        val refreshToken: String? = Hawk.d("REFRESH_TOKEN", null)
        if (!(refreshToken.isNullOrEmpty())) Hawk.g(
            "REFRESH_TOKEN", AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", refreshToken)
        )

        Hawk.g("TOKEN_EXPIRES_IN", Hawk.d("KEY_ACCESS_TOKEN_EXPIRES_IN", 0L))
        Hawk.b("KEY_ACCESS_TOKEN_EXPIRES_IN")

        Hawk.g("TOKEN_AUTO_REFRESH_TIMESTAMP", Hawk.d("KEY_AUTO_REFRESH_TOKEN_TIME", 0L))
        Hawk.b("KEY_AUTO_REFRESH_TOKEN_TIME")

        // "grant_type" is not removed on its own, because the whole record preference file is
        // cleared at the end.
        setGrantType(preferenceRecord.getString("grant_type", null))

        val deviceId: String? = Hawk.d("DEVICE_ID", null)
        if (!(deviceId.isNullOrEmpty())) setDeviceId(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", deviceId)
        )
        Hawk.b("DEVICE_ID")

        val oldDeviceId = preferenceRecord.getString("old_user_deviceId", null)
        if (!(oldDeviceId.isNullOrEmpty())) setPreviousDeviceId(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", oldDeviceId)
        )

        val cellPhone = preferenceRecord.getString("user_phone", null)
        if (!(cellPhone.isNullOrEmpty())) setCellPhone(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", cellPhone)
        )

        val accountId: String? = Hawk.d("ACCOUNT_ID", null)
        if (!(accountId.isNullOrEmpty())) setAccountId(
            AESUtils.decrypt("<AES_SECRET_1>", "<AES_SECRET_2>", accountId)
        )
        Hawk.b("ACCOUNT_ID")

        setAccountType(Hawk.d("KEY_ACCOUNT_TYPE", null))
        Hawk.b("KEY_ACCOUNT_TYPE")

        setAccountStatus(Hawk.d("KEY_ACCOUNT_STATUS", null))
        Hawk.b("KEY_ACCOUNT_STATUS")

        // The legacy and current Android ID keys are the same, so nothing is removed here. The
        // setter just skips empty values.
        setAndroidId(Hawk.d("ANDROID_ID", null))

        setAndroidSerialNumber(Hawk.d("SERIAL_NUMBER", null))
        Hawk.b("SERIAL_NUMBER")

        setGcmRegisterToken(Hawk.d("gcm_reg_token", null))
        Hawk.b("gcm_reg_token")

        setFirstMediaNotifyAppLaunchPerDay(Hawk.d("KEY_NOTIFY_PARTNER_TIME", 0L))
        Hawk.b("KEY_NOTIFY_PARTNER_TIME")

        // The legacy default is "" rather than null, because these setters take a non-null String
        // and skip empty values.
        setFirstMediaSmartCardNumber(Hawk.d("KEY_FIRSTMEDIA_SMART_CARD_NUMBER", ""))
        Hawk.b("KEY_FIRSTMEDIA_SMART_CARD_NUMBER")

        setIndiHomeId(Hawk.d("KEY_INDIHOME_ID", ""))
        Hawk.b("KEY_INDIHOME_ID")

        // clear SharePreferences: recordPreference
        preferenceRecord.edit().clear().apply()
    }

    @JvmStatic
    fun checkRecordVersion() {
        // Records saved by versions below 373 are migrated once. The version is saved right after,
        // so the check fails on later launches.
        if (getAppRecordVersion() < 373) {
            doRecordMigration()
        }
        // This runs on every call, so an up-to-date record is simply stamped again with the same
        // version.
        saveAppRecordVersion()
    }

    @JvmStatic
    fun initHawk(context: Context) {
        // Hawk.init runs only when Hawk.f() returns false, so repeated calls do not set it up
        // again.
        if (!Hawk.f()) Hawk.init(context).a()
    }

    // Clears all records but keeps the geo info, Android ID, configurations and promotion configs
    @JvmStatic
    fun clearRecordByLogout() {
        CPLog.debugValue(TAG, "clearRecordByLogout")

        // The kept values are read before clearAll. Each setter skips nulls, so values that were
        // absent stay absent after the clear.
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

        // This also clears the record preference file, not only the keys written through this
        // object.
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
        Hawk.c()

        val preferenceRecord = getRecordPreferences(CPApplication.getAppContext())
        preferenceRecord.edit().clear().apply()
    }

    @JvmStatic
    fun setCredentialAccount(account: String) {
        // An empty account is ignored and leaves the previous value in place.
        if (account.isNotEmpty()) {
            Hawk.g("USER_CREDENTIAL_ACCOUNT", account)
        }
    }

    @JvmStatic
    fun getUserCredentialAccount(): String? {
        return Hawk.d("USER_CREDENTIAL_ACCOUNT", null)
    }

    @JvmStatic
    fun setCredentialPassword(password: String) {
        if (password.isNotEmpty()) {
            Hawk.g("USER_CREDENTIAL_PASSWORD", password)
        }
    }

    @JvmStatic
    fun getUserCredentialPassword(): String? {
        return Hawk.d("USER_CREDENTIAL_PASSWORD", null)
    }

    @JvmStatic
    fun clearAccessTokens() {
        Hawk.b("ACCESS_TOKEN")
        Hawk.b("REFRESH_TOKEN")
        Hawk.b("TOKEN_AUTO_REFRESH_TIMESTAMP")
        Hawk.b("TOKEN_EXPIRES_IN")
    }

    @JvmStatic
    fun saveAccessToken(tokenInfo: AccessToken?, tokenAutoRefreshTimestamp: Long) {
        if (tokenInfo == null) {
            return
        }
        // Without a refresh token, the old refresh token and its refresh timestamp are removed, so
        // a stale refresh token is never paired with a new access token.
        if (tokenInfo.refreshToken.isNullOrEmpty()) {
            Hawk.b("REFRESH_TOKEN")
            Hawk.b("TOKEN_AUTO_REFRESH_TIMESTAMP")
            Hawk.g("ACCESS_TOKEN", tokenInfo.accessToken)
        } else {
            Hawk.g("ACCESS_TOKEN", tokenInfo.accessToken)
            Hawk.g("REFRESH_TOKEN", tokenInfo.refreshToken)
        }
        // The refresh moment is two thirds of the token lifetime after the given timestamp. The
        // lifetime is converted to milliseconds first. For example, expiresIn 3600 adds 3600 *
        // 1000 * 2 / 3 = 2,400,000 ms, so the refresh falls 40 minutes after the timestamp.
        // Multiplying before dividing keeps the integer division from losing precision.
        val tokenAutoRefreshTime: Long =
            tokenAutoRefreshTimestamp + tokenInfo.expiresIn * 1000 * 2 / 3
        // TOKEN_EXPIRES_IN is written as received, in the same unit as tokenInfo.expiresIn, not in
        // milliseconds.
        Hawk.g("TOKEN_EXPIRES_IN", tokenInfo.expiresIn)
        // A result that is not positive leaves no auto-refresh timestamp, so the getter falls back
        // to 0.
        if (tokenAutoRefreshTime > 0L) {
            Hawk.g("TOKEN_AUTO_REFRESH_TIMESTAMP", tokenAutoRefreshTime)
        } else {
            Hawk.b("TOKEN_AUTO_REFRESH_TIMESTAMP")
        }
    }

    @JvmStatic
    fun getTokenAutoRefreshTimestamp(): Long {
        return Hawk.d("TOKEN_AUTO_REFRESH_TIMESTAMP", 0L)
    }

    @JvmStatic
    fun putValue(key: String, value: String?) {
        // An empty key is ignored. A null value is passed through unchanged.
        if (key.isNotEmpty()) {
            Hawk.g(key, value)
        }
    }
}
