/*
 * Checks that model classes read through Gson with LocalAutoValueAdapterFactory, survive Gson and
 * Parcel round trips, and sort still images predictably. The shared gson field has the factory
 * registered, so every fromJson here goes through it.
 */
package com.zentevia.asiaplay.cloud.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.zentevia.asiaplay.cloud.factory.LocalAutoValueAdapterFactory;
import com.zentevia.asiaplay.cloud.model2.ProgramWrap;
import com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoValueModelTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(LocalAutoValueAdapterFactory.getInstance()).create();

    @Test
    public void paymentGroupRoundTripsThroughGsonAndParcel() {
        // The JSON mixes an explicit null, an unknown key holding an array, and a nested list and
        // object. The assertions show the unknown key is skipped and the rest is read.
        PaymentGroupsItem group = gson.fromJson("{\"sequence\":2,\"groupCode\":\"CREDIT\",\"groupNameEng\":null,\"unknown\":[1],"
                + "\"paymentMethodGroups\":[{\"sequence\":1}],\"extraInfo\":{\"vatEng\":\"incl. VAT\"}}", PaymentGroupsItem.class);
        assertEquals(2, group.sequence());
        assertEquals("CREDIT", group.groupCode());
        assertNull(group.groupNameEng());
        assertEquals("incl. VAT", group.extraInfo().vatEng());

        // Writing with toJson and reading back must give an equal value.
        assertEquals(group, gson.fromJson(gson.toJson(group), PaymentGroupsItem.class));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(group, 0);
        // Rewinds before reading. Without it, readParcelable would start after the written data.
        parcel.setDataPosition(0);
        PaymentGroupsItem copy = parcel.readParcelable(PaymentGroupsItem.class.getClassLoader());
        parcel.recycle();
        assertEquals(group, copy);
    }

    @Test
    public void stillsWithoutAFileUrlAreStillSorted() {
        // Both stills have width 544, and only the first has a fileURL.
        ArtWorks named = gson.fromJson("{\"type\":\"Still\",\"width\":544,\"fileURL\":\"a/still-02.jpg\"}", ArtWorks.class);
        ArtWorks unnamed = gson.fromJson("{\"type\":\"Still\",\"width\":544}", ArtWorks.class);
        ProgramWrap wrap = new ProgramWrap();
        ProgramModelUtils.fillStillImages(wrap, Arrays.asList(named, unnamed));
        // After fillStillImages the still with no URL comes first, so sorting copes with a missing
        // URL and places it ahead of a named one.
        assertEquals(Arrays.asList(unnamed, named), wrap.artWorksStill544List);
    }
}
