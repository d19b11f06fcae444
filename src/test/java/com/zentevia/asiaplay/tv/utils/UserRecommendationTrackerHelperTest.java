/*
 * Robolectric tests of UserRecommendationTrackerHelper.generateQueryInput. Records are saved
 * through the shared AdvancedUserRecommendationMediaRecordHelper, and then the input built for a
 * given GqlRecommendedConfigurations is checked for which behaviours it carries and in what order.
 * A behaviour goes in only when its records within the ttl reach its transfer limit and the config
 * names its type.
 */
package com.zentevia.asiaplay.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.zentevia.asiaplay.cloud.model3.GqlRecommendedConfigurations;
import com.zentevia.asiaplay.commonlib.helper.AdvancedUserRecommendationMediaRecordHelper;
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabase;
import com.zentevia.asiaplay.commonlib.room.CommonLibRoomDatabaseHelper;
import com.zentevia.asiaplay.cloud.apiparam.GetRecommendationInput;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * What the home page's "recommended for you" row sends as the viewer's behaviour: the titles seen
 * and the related ones, from the records kept on the device, under the server's limits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRecommendationTrackerHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdvancedUserRecommendationMediaRecordHelper records = AdvancedUserRecommendationMediaRecordHelper.Companion.getInstance();
    private final UserRecommendationTrackerHelper tracker = UserRecommendationTrackerHelper.getSharedInstance();

    /**
     * Builds the server config through Gson from JSON: a ten-minute ttl (PT10M), ten records per
     * behaviour, and the two transfer limits under test. A null viewType leaves the "type" key out
     * of viewItemPage altogether.
     */
    private static GqlRecommendedConfigurations config(String viewType, int viewTransfer, int relatedTransfer) {
        String json = "{\"behaviorContent\":{\"ttl\":\"PT10M\","
                + "\"viewItemPage\":{" + (viewType == null ? "" : "\"type\":\"" + viewType + "\",") + "\"recordLimit\":10,\"transferLimit\":" + viewTransfer + "},"
                + "\"itemPageRelated\":{\"type\":\"RELATED\",\"recordLimit\":10,\"transferLimit\":" + relatedTransfer + "}}}";
        return new Gson().fromJson(json, GqlRecommendedConfigurations.class);
    }

    /**
     * The database is held by the CommonLibRoomDatabaseHelper singleton, so after each test it is
     * closed and its reference set to null rather than left open for the next test.
     */
    @After
    public void closeDatabase() {
        CommonLibRoomDatabase database = CommonLibRoomDatabaseHelper.INSTANCE.getDatabase();
        if (database != null) database.close();
        CommonLibRoomDatabaseHelper.INSTANCE.setDatabase(null);
    }

    @Test
    public void recordsGoOnlyOnceTheTransferLimitIsReachedNewestFirstWithinTheTtl() {
        long now = System.currentTimeMillis();
        // This view is twenty minutes old, which lies outside the ten-minute ttl, so it must not
        // count.
        records.saveRecommendation(context, "p-old", null, now - 20 * 60_000L, -1, 10, 10);
        records.saveRecommendation(context, "p-1", Arrays.asList("r-1", "r-2"), now - 60_000L, -1, 10, 10);
        records.saveRecommendation(context, "p-2", null, now - 30_000L, -1, 10, 10);

        // Two recent views and two related titles; the twenty-minute-old view is past the ttl.
        GetRecommendationInput input = tracker.generateQueryInput(context, config("VIEW", 2, 3));

        // Views: p-1 and p-2 are recent, which meets the limit of 2. Related: r-1 and r-2 make
        // only two against a limit of 3, so no RELATED entry is sent.
        assertEquals(1, input.behaviorContents.size());
        assertEquals("VIEW", input.behaviorContents.get(0).type);
        // Newest first: p-2 (30 s ago) comes before p-1 (60 s ago).
        assertEquals(Arrays.asList("p-2", "p-1"), input.behaviorContents.get(0).programIds);

        // Asking for three views when only two are recent sends no views at all.
        input = tracker.generateQueryInput(context, config("VIEW", 3, 2));
        // Now r-1 and r-2 meet the related limit of 2, while the two recent views fall short of
        // the view limit of 3.
        assertEquals(1, input.behaviorContents.size());
        assertEquals("RELATED", input.behaviorContents.get(0).type);
        assertEquals(2, input.behaviorContents.get(0).programIds.size());
    }

    @Test
    public void aBehaviourWithoutItsTypeIsLeftOutAndClearedRecordsAreGone() {
        long now = System.currentTimeMillis();
        records.saveRecommendation(context, "p-1", Collections.singletonList("r-1"), now - 1000L, -1, 10, 10);

        // The view record meets its limit of 1, yet without a type the view behaviour is dropped;
        // RELATED still goes with r-1.
        GetRecommendationInput input = tracker.generateQueryInput(context, config(null, 1, 1));
        assertEquals(1, input.behaviorContents.size());
        assertEquals("RELATED", input.behaviorContents.get(0).type);

        // No callback is passed to run after clearing.
        tracker.clearRecordsThen(context, null);
        // With the records cleared, even limits of 1 are not met, so the list is empty rather than
        // null.
        assertTrue(tracker.generateQueryInput(context, config("VIEW", 1, 1)).behaviorContents.isEmpty());
    }
}
