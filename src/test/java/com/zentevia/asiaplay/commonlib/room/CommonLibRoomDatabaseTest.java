/*
 * Checks the app's Room database through the helper objects the app calls, using Robolectric's
 * application context, and reads each result back through the same helper's queries. The open
 * database sits in the CommonLibRoomDatabaseHelper singleton, so rows and handles would otherwise
 * carry from one test into the next. closeDatabase closes that instance after every test and
 * clears it, so the next test's first helper call opens the database again. The upgrade test
 * relies on this order: it writes a version-3 file before any helper call, so the first helper
 * call of that test opens a file already at version 3.
 */
package com.zentevia.asiaplay.commonlib.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zentevia.asiaplay.commonlib.helper.AdvancedUserRecommendationMediaRecordHelper;
import com.zentevia.asiaplay.commonlib.helper.AudioHelper;
import com.zentevia.asiaplay.commonlib.helper.UserRecommendationDiscoverSomethingNewHelper;
import com.zentevia.asiaplay.commonlib.helper.UserStoredOrderHelper;
import com.zentevia.asiaplay.commonlib.room.entity.UserRecommendationDiscoverSomethingNew;
import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's database, opened by CommonLibRoomDatabaseHelper, through the helpers the app calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonLibRoomDatabaseTest {
    /**
     * Robolectric's application, passed to every helper as the Context the database is opened
     * with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, so each test starts with no open database held by the singleton.
     */
    @After
    public void closeDatabase() {
        CommonLibRoomDatabase database = CommonLibRoomDatabaseHelper.INSTANCE.getDatabase();
        // The null check covers a test that ended before any helper opened the database.
        if (database != null) database.close();
        // Clearing the reference keeps the next test from getting this closed instance back from
        // the singleton.
        CommonLibRoomDatabaseHelper.INSTANCE.setDatabase(null);
    }

    @Test
    public void preferredAudioIsReplacedForTheSameUserAndTitle() {
        // The key is user plus title: u1/p1 is saved twice, and the second save ("id") replaces
        // "en". u2/p1 is a separate row, and u1/p2 was never saved, so it reads as null.
        AudioHelper.savePreferredAudio(context, "u1", "p1", "en");
        AudioHelper.savePreferredAudio(context, "u1", "p1", "id");
        AudioHelper.savePreferredAudio(context, "u2", "p1", "zh");

        assertEquals("id", AudioHelper.getPreferredAudio(context, "u1", "p1").getLanguage());
        assertEquals("zh", AudioHelper.getPreferredAudio(context, "u2", "p1").getLanguage());
        assertNull(AudioHelper.getPreferredAudio(context, "u1", "p2"));
    }

    @Test
    public void preferredAudioIsStoredAfterUpgradeFromVersion3() {
        // A database installed at version 3: its three tables, and no user_prefer_audio yet.
        SQLiteDatabase v3 = context.openOrCreateDatabase("common_lib_db", Context.MODE_PRIVATE, null);
        v3.execSQL("CREATE TABLE user_recommendation_view_item_media_record (resource_id TEXT NOT NULL PRIMARY KEY, last_happened INTEGER NOT NULL DEFAULT 0)");
        v3.execSQL("CREATE TABLE user_recommendation_related_item_media_record (resource_id TEXT NOT NULL PRIMARY KEY, last_happened INTEGER NOT NULL DEFAULT 0)");
        v3.execSQL("CREATE TABLE user_stored_order (status TEXT NOT NULL, uid TEXT NOT NULL, cp_order_id TEXT, cp_price_plan_key TEXT, cp_price_plan_purchase_type TEXT, cp_payment_method_id TEXT, cp_program_id TEXT, billing_purchase_order_id TEXT NOT NULL, billing_purchase_token TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT, created_at INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)");
        // setVersion writes SQLite's user_version, which Room compares with its own schema version
        // when it opens the file; the close releases the file before the helper opens it.
        v3.setVersion(3);
        v3.close();

        // Saving and reading back a preference shows the preferred-audio table is usable once the
        // helper has opened the version-3 file.
        AudioHelper.savePreferredAudio(context, "u1", "p1", "ja");
        assertEquals("ja", AudioHelper.getPreferredAudio(context, "u1", "p1").getLanguage());
    }

    @Test
    public void recommendationRecordsAreReplacedTrimmedAndCleared() {
        AdvancedUserRecommendationMediaRecordHelper helper = AdvancedUserRecommendationMediaRecordHelper.Companion.getInstance();
        // Timeline for this test: a at 1000 with related ids r1 and r2, b at 2000, a again at
        // 3000, c at 4000, each passing 2 as the size cap.
        helper.saveRecommendation(context, "a", Arrays.asList("r1", "r2"), 1000, -1, 2, 5);
        helper.saveRecommendation(context, "b", null, 2000, -1, 2, 5);
        // Seen again later: the record is replaced, not added, and moves to the front.
        helper.saveRecommendation(context, "a", null, 3000, -1, 2, 5);
        helper.saveRecommendation(context, "c", null, 4000, -1, 2, 5);

        // The size cap of 2 dropped b, the oldest.
        assertEquals(Arrays.asList("c", "a"), helper.getViewItemIds(context, 10, 0));
        // The last argument acts as a time bound: with 3500, only c (4000) is returned, and a
        // (3000) is left out.
        assertEquals(Collections.singletonList("c"), helper.getViewItemIds(context, 10, 3500));
        // r1 and r2 survive a's later save with a null related list, so a null list leaves the
        // stored related records in place.
        assertEquals(Arrays.asList("r1", "r2"), helper.getRelatedItemIds(context, 10, 0));

        // A single clear empties both the view and the related records, as the two checks below
        // show.
        helper.clearRecommendations(context);
        assertTrue(helper.getViewItemIds(context, 10, 0).isEmpty());
        assertTrue(helper.getRelatedItemIds(context, 10, 0).isEmpty());
    }

    @Test
    public void genreCountsAddUpPerUserAndMoveToTheUserOnceKnown() {
        UserRecommendationDiscoverSomethingNewHelper helper = UserRecommendationDiscoverSomethingNewHelper.getSharedInstance();
        // Guest saves pass a null user: drama twice and comedy once. horror is saved for m1 and
        // must not show among the guest rows.
        helper.saveGenre(context, "drama", null);
        helper.saveGenre(context, "drama", null);
        helper.saveGenre(context, "comedy", null);
        helper.saveGenre(context, "horror", "m1");

        List<UserRecommendationDiscoverSomethingNew> guest = helper.queryRecommendations(context, 0, null, null);
        assertEquals(2, guest.size());
        assertEquals("drama", guest.get(0).getGenre());
        // Two saves of the same genre add up in one row (count 2), and that row comes before
        // comedy's count of 1.
        assertEquals(2, guest.get(0).getCount());
        // The count sums the rows' counts rather than the rows: 2 for drama plus 1 for comedy
        // gives 3, although there are only 2 guest rows.
        assertEquals(3, helper.countRecommendations(context, null, null));
        // With ["drama"] the result is 1, which is comedy's count alone; this matches the list
        // naming genres to leave out.
        assertEquals(1, helper.countRecommendations(context, Collections.singletonList("drama"), null));

        // Moving the guest rows to m1 gives m1 horror 1 plus drama 2 plus comedy 1, which is 4,
        // and leaves no guest rows (0).
        helper.updateForUser(context, "m1");
        assertEquals(4, helper.countRecommendations(context, null, "m1"));
        assertEquals(0, helper.countRecommendations(context, null, null));

        // clearAll also removes rows that belong to a user, not just the guest rows.
        helper.clearAll(context);
        assertEquals(0, helper.countRecommendations(context, null, "m1"));
    }

    @Test
    public void guestGenreCountIsKeptApartFromAUsersRecord() {
        UserRecommendationDiscoverSomethingNewHelper helper = UserRecommendationDiscoverSomethingNewHelper.getSharedInstance();
        helper.saveGenre(context, "drama", "m1");
        // The guest save of a genre m1 already has does not add to m1's row; each side keeps a
        // count of 1.
        helper.saveGenre(context, "drama", null);

        assertEquals(1, helper.countRecommendations(context, null, null));
        assertEquals(1, helper.countRecommendations(context, null, "m1"));
        helper.clearAll(context);
    }

    @Test
    public void storedOrderIsFoundUpdatedAndDeleted() {
        UserStoredOrder order = new UserStoredOrder("PURCHASED", "u1", "o1", "plan", "SUBSCRIPTION",
                "gp", "p1", "GPA.1", "token1");
        // A non-null id shows the insert returned the new row id; the later lookups use it.
        Long id = UserStoredOrderHelper.INSTANCE.insertOrder(context, order);
        assertNotNull(id);

        // Thirty days is 2,592,000,000 ms, which is beyond the int range; the 30L literal keeps
        // the product in long arithmetic.
        long monthAgo = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
        List<UserStoredOrder> since = UserStoredOrderHelper.INSTANCE.getOrdersSince(context, "u1", monthAgo);
        assertEquals(Collections.singletonList(order), since);
        // The row found by the time query carries the same id that insertOrder returned.
        assertEquals(id, since.get(0).getDbId());
        // The query is scoped by uid, so u2 sees nothing of u1's order.
        assertTrue(UserStoredOrderHelper.INSTANCE.getOrdersSince(context, "u2", monthAgo).isEmpty());

        UserStoredOrder acknowledged = new UserStoredOrder("ACKNOWLEDGED", "u1", "o1", "plan", "SUBSCRIPTION",
                "gp", "p1", "GPA.1", "token1");
        // The row id set here is what ties this new object to the stored row for updateOrder.
        acknowledged.setDbId(id);
        UserStoredOrderHelper.INSTANCE.updateOrder(context, acknowledged);
        assertEquals(UserStoredOrder.Status.ACKNOWLEDGED,
                UserStoredOrderHelper.INSTANCE.parseStatus(UserStoredOrderHelper.INSTANCE.getOrderByRowId(context, id)));

        // updatePurchase and deletePurchase find the row by uid, purchase order id and token, not
        // by row id. After the delete, the lookup by row id returns null.
        UserStoredOrderHelper.INSTANCE.updatePurchase(context, "u1", "GPA.1", "token1");
        assertEquals("COMPLETED", UserStoredOrderHelper.INSTANCE.getOrderByRowId(context, id).getStatus());

        UserStoredOrderHelper.INSTANCE.deletePurchase(context, "u1", "GPA.1", "token1");
        assertNull(UserStoredOrderHelper.INSTANCE.getOrderByRowId(context, id));
    }
}
