/*
 * Robolectric tests of MainFrameViewModel. Curation packages pushed into curationPackageSubject
 * are compared by their published and updated instants with the last dates held, and the outcome
 * is read from reloadSubject. Each changed package becomes the new baseline, and
 * updateCurationDates can also set the baseline directly.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;

/**
 * When the home page reloads its rows: a curation package whose dates differ from the last ones
 * seen raises the reload signal; the first package and an unchanged one do not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainFrameViewModelTest {

    /**
     * Only the two date strings are set; nothing else on the model is used here.
     */
    private static GenericCurationPackageModel curationPackage(String published, String updated) {
        GenericCurationPackageModel model = new GenericCurationPackageModel();
        model.publishedDate = published;
        model.updatedDate = updated;
        return model;
    }

    @Test
    public void onlyAPackageWithOtherDatesRaisesTheReload() {
        MainFrameViewModel viewModel = new MainFrameViewModel(RuntimeEnvironment.getApplication());
        // The TestObserver records every value reloadSubject emits from this point on.
        TestObserver<Boolean> reload = viewModel.reloadSubject.test();

        viewModel.curationPackageSubject.onNext(curationPackage("2024-05-01T08:00:00Z", "2024-05-02T08:00:00Z"));
        viewModel.curationPackageSubject.onNext(curationPackage("2024-05-01T08:00:00Z", "2024-05-02T08:00:00Z"));
        // The same instants written in another zone are the same dates.
        viewModel.curationPackageSubject.onNext(curationPackage("2024-05-01T16:00:00+08:00", "2024-05-02T08:00:00Z"));
        // Three packages leave exactly one value, false, and no true. The second package repeats
        // the first, and the third names the same instants, since 16:00+08:00 is 08:00Z.
        reload.assertValues(false);

        viewModel.curationPackageSubject.onNext(curationPackage("2024-05-01T08:00:00Z", "2024-05-03T09:30:00Z"));
        // Only the updated date moved, and that alone raises true.
        reload.assertValues(false, true);

        // The new dates are the baseline now: sending them again changes nothing.
        viewModel.curationPackageSubject.onNext(curationPackage("2024-05-01T08:00:00Z", "2024-05-03T09:30:00Z"));
        reload.assertValues(false, true);
    }

    @Test
    public void datesRecordedByThePageAreTheBaseline() {
        MainFrameViewModel viewModel = new MainFrameViewModel(RuntimeEnvironment.getApplication());
        TestObserver<Boolean> reload = viewModel.reloadSubject.test();

        viewModel.updateCurationDates("2024-05-01T08:00:00Z", "2024-05-02T08:00:00Z");
        // An earlier date is a change as much as a later one.
        viewModel.curationPackageSubject.onNext(curationPackage("2024-04-30T08:00:00Z", "2024-05-02T08:00:00Z"));

        // Only the second value is checked: it must be true for a published date one day before
        // the recorded one.
        assertEquals(2, reload.values().size());
        assertEquals(Boolean.TRUE, reload.values().get(1));
    }
}
