/*
 * Parses a fixed thematic package JSON with Gson into GqlThematicPackage, converts it with
 * toPackageModel and checks the resulting model. Children keep the server's order along with their
 * widget style, banner image URL and text buttons. String values such as "Orange", "ALL_PLANS" and
 * "Light" become the matching Kotlin object instances. Colour strings are parsed into colour ints,
 * and one that cannot be parsed becomes null.
 */
package com.zentevia.asiaplay.tv.thematic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;

import com.google.gson.Gson;
import com.zentevia.asiaplay.cloud.model3.GqlThematicPackage;
import com.zentevia.asiaplay.tv.thematic.models.ThematicInfoRedirectType;
import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonStyle;
import com.zentevia.asiaplay.tv.thematic.models.ThematicTextButtonWidgetStyle;
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetPackageModel;
import com.zentevia.asiaplay.tv.thematic.models.ThematicWidgetStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A thematic page as the server describes it, turned into the widgets the page builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThematicWidgetHelperTest {

    /**
     * curationTitleColor "oops" is not a colour, which the last assertion expects to become null;
     * the ALL_PLANS button has an empty redirectUrl and still maps to AllPlans.
     */
    private static final String PACKAGE = "{\"id\":\"th-islands\",\"type\":\"THEMATIC\",\"status\":\"PUBLISHED\","
            + "\"backgroundColor\":\"#10203080\",\"textButtonsStyle\":\"Light\",\"curationTitleColor\":\"oops\","
            + "\"children\":["
            + "{\"id\":\"w-banner\",\"title\":\"Island Stories\",\"widgetStyle\":\"BANNER_TALL\","
            + "\"bannerImage\":{\"bigScreen\":{\"photoUrl\":\"https://images.example/b.png\"}}},"
            + "{\"id\":\"w-info\",\"title\":\"About\",\"widgetStyle\":\"TEXT_BUTTON\",\"textButtons\":["
            + "{\"title\":\"See all plans\",\"status\":true,\"styles\":\"Orange\",\"redirectType\":\"ALL_PLANS\",\"redirectUrl\":\"\"},"
            + "{\"title\":\"Read more\",\"status\":true,\"styles\":\"Ghost\",\"redirectType\":\"URL\",\"redirectUrl\":\"https://www.example/\"}]},"
            + "{\"id\":\"c-family\",\"title\":\"For the Family\",\"widgetStyle\":\"LIST\"}]}";

    @Test
    public void widgetsKeepTheServersOrderWithTheirStylesButtonsAndColours() {
        // Gson fills GqlThematicPackage by matching the JSON keys to its field names.
        GqlThematicPackage gql = new Gson().fromJson(PACKAGE, GqlThematicPackage.class);

        // Companion is the Kotlin companion object, reached by name from Java.
        ThematicWidgetPackageModel model = ThematicWidgetHelper.Companion.toPackageModel(gql);

        assertEquals(3, model.getChildren().size());
        assertEquals("w-banner", model.getChildren().get(0).getId());
        assertEquals(ThematicWidgetStyle.BANNER_TALL, model.getChildren().get(0).getWidgetStyle());
        // The nested bigScreen object's photoUrl ends up as a plain string on the model.
        assertEquals("https://images.example/b.png", model.getChildren().get(0).getBannerImage().getBigScreen());
        assertEquals(ThematicWidgetStyle.TEXT_BUTTON, model.getChildren().get(1).getWidgetStyle());
        assertEquals(ThematicWidgetStyle.LIST, model.getChildren().get(2).getWidgetStyle());

        assertEquals(ThematicTextButtonStyle.Orange.INSTANCE, model.getChildren().get(1).getTextButtons().get(0).getStyles());
        assertEquals(ThematicInfoRedirectType.AllPlans.INSTANCE, model.getChildren().get(1).getTextButtons().get(0).getRedirectType());
        assertEquals(ThematicInfoRedirectType.URL.INSTANCE, model.getChildren().get(1).getTextButtons().get(1).getRedirectType());
        assertEquals(ThematicTextButtonWidgetStyle.Light.INSTANCE, model.getTextButtonsStyle());

        // "#RRGGBBAA" keeps its alpha; a colour that is not one gives none.
        assertEquals(Color.argb(0x80, 0x10, 0x20, 0x30), (int) model.getBackgroundColor());
        assertNull(model.getCurationTitleColor());
    }
}
