/*
 * Holds the asset file names of the GraphQL operations, grouped by feature in comments. A name is
 * passed as fileName to GqlCacheManager.buildQueryWithFragments together with a GqlEndPoint, and
 * the asset key becomes endpoint path, a slash and the name, so PROGRAM with getProgramFile reads
 * "api/program/GetProgram.graphql". The groups are only comments; the caller picks the endpoint,
 * and a name paired with the wrong endpoint yields an empty query rather than an error, since
 * readAssetFile catches the IOException and returns what it has read.
 */
package com.zentevia.asiaplay.cloud.graphql;

/**
 * Each value must match the asset file name exactly, extension included, because the lookup uses
 * the full path as given.
 */
public class GqlFileNameConstant {
    // Notification
    public static String getNotificationsFile = "GetNotifications.graphql";
    public static String updateNotificationFile = "UpdateNotification.graphql";

    // Device
    public static String createDeviceFile = "CreateDevice.graphql";
    public static String deleteDeviceFile = "DeleteDevice.graphql";
    public static String getDevicesFile = "GetDevices.graphql";

    // Payment
    public static String getPricePlansFile = "GetPricePlans.graphql";
    /**
     * Differs from getPricePlansFile only by the plural s, so the two load different files.
     */
    public static String getPricePlanFile = "GetPricePlan.graphql";
    public static String calculatePriceFile = "CalculatePrice.graphql";
    public static String createOrderFile = "CreateOrder.graphql";
    public static String activateOrderFile = "ActivateOrder.graphql";
    public static String restorePurchasesFile = "RestorePurchases.graphql";
    public static String getOrderFile = "GetOrder.graphql";
    public static String getOrderSummaryFile = "GetOrderSummary.graphql";

    // Misc
    public static String getClientConfigurationsFile = "GetClientConfigurations.graphql";
    public static String generateShortLinkFile = "GenerateShortLink.graphql";
    public static String getFirebaseEventsFile = "GetFirebaseEvents.graphql";
    // Program - catalog
    public static String getThematicPackageFile = "GetThematicPackage.graphql";
    public static String getProgramFile = "GetProgram.graphql";
    public static String getProgramTypeFile = "GetProgramType.graphql";
    public static String getItemMainProgramBaseInfoFile = "GetItemMainProgramBaseInfo.graphql";
    public static String getMainProgramFile = "GetMainProgram.graphql";
    public static String getProgramSummariesFile = "GetProgramSummaries.graphql";
    public static String getMainGenreFile = "GetMainGenre.graphql";
    public static String getCurationPackageFile = "GetCurationPackage.graphql";
    public static String getCurationPackageGenresFile = "GetCurationPackageGenres.graphql";
    public static String getCurationPackageUpdateDateFile = "GetCurationPackageUpdateDate.graphql";
    public static String getCurationDetailFile = "GetCurationDetail.graphql";
    public static String searchKeywordSuggestionsFile = "SearchKeywordSuggestions.graphql";
    public static String searchProgramSummariesFile = "SearchProgramSummaries.graphql";
    public static String getPlayScenarioFile = "GetPlayScenario.graphql";
    public static String getRecommendedProgramsFile = "GetRecommendedPrograms.graphql";
    /**
     * Filter, create and delete for coming-soon notices and for drawers each have their own file,
     * so each action is a separate operation.
     */
    public static String filterOutComingSoonNoticeFile = "FilterOutComingSoonNotice.graphql";
    public static String createComingSoonNoticesFile = "CreateComingSoonNotices.graphql";
    public static String deleteComingSoonNoticesFile = "DeleteComingSoonNotices.graphql";
    public static String getDrawersFile = "GetDrawers.graphql";
    public static String filterOutDrawerFile = "FilterOutDrawer.graphql";
    public static String createDrawersFile = "CreateDrawers.graphql";
    public static String deleteDrawersFile = "DeleteDrawers.graphql";
    // Parental control
    public static String getParentalControlFile = "GetParentalControl.graphql";
    /**
     * The SMS token and PIN names sit in the parental control group; reading them with another
     * endpoint's path looks in a different folder.
     */
    public static String sendSmsTokenFile = "SendSmsToken.graphql";
    public static String updateParentalControlFile = "UpdateParentalControl.graphql";
    public static String validateParentalControlPinCodeFile = "ValidateParentalControlPinCode.graphql";
    public static String validateSmsTokenFile = "ValidateSmsToken.graphql";
}
