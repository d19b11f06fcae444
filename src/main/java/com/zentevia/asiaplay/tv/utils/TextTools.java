/*
 * Shared helpers for text on screen: four Roboto-style typefaces, created lazily and kept in
 * static fields, HTML conversion across API levels, markup stripping, and a drawable placed inside
 * text with an ImageSpan. The methods are independent and keep no state besides the cached
 * typefaces.
 */
package com.zentevia.asiaplay.tv.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text helpers: the Roboto faces, HTML text, the '*' markup of synopses and images inside text.
 */
public class TextTools {
    /**
     * Where insertImageSpan puts the image.
     */
    public static final String IMAGE_PLACEHOLDER = "%s";

    /**
     * Each is null until its getter first runs. The getters fill them under the class lock, so
     * concurrent first calls create a single instance.
     */
    public static Typeface robotoRegular;
    public static Typeface robotoBold;
    public static Typeface robotoCondensedRegular;
    public static Typeface robotoCondensedBold;

    /**
     * Roboto is the system sans-serif face; the faces are made once and shared.
     */
    public static synchronized Typeface getRobotoRegular(Context context) {
        if (robotoRegular == null) {
            robotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return robotoRegular;
    }

    public static synchronized Typeface getRobotoBold(Context context) {
        if (robotoBold == null) {
            robotoBold = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return robotoBold;
    }

    public static synchronized Typeface getRobotoCondensedRegular(Context context) {
        if (robotoCondensedRegular == null) {
            robotoCondensedRegular = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return robotoCondensedRegular;
    }

    public static synchronized Typeface getRobotoCondensedBold(Context context) {
        if (robotoCondensedBold == null) {
            robotoCondensedBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return robotoCondensedBold;
    }

    /**
     * The HTML text as styled text (Html.fromHtml with the given FROM_HTML_* flags); null gives "".
     */
    public static Spannable fromHtml(String html, int flags) {
        if (html == null) {
            return new SpannableString("");
        }
        Spanned spanned;
        // From API 24 the flags are honoured; older platforms only have the one-argument form, so
        // the flags are ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, flags);
        } else {
            spanned = Html.fromHtml(html);
        }
        // Copying into a SpannableString gives callers a text whose spans they can change.
        return new SpannableString(spanned);
    }

    /**
     * The text with its '*' markup characters taken out: "a *b* c" gives "a b c"; null gives "".
     */
    public static CharSequence removeAsterisks(String text) {
        if (text == null) {
            return "";
        }
        // Every '*' is removed, paired or not: "5* rating" gives "5 rating".
        return text.replace("*", "");
    }

    /**
     * The text with the drawable, scaled to width x height pixels, in place of its first "%s" (at
     * the start when there is none). verticalAlignment is ImageSpan.ALIGN_BOTTOM (0) or
     * ALIGN_BASELINE (1).
     */
    public static CharSequence insertImageSpan(Resources resources, String text, int drawableResId,
                                               int width, int height, int verticalAlignment) {
        // A null text is treated as empty, so the result is then just the image followed by one
        // space.
        String source = text != null ? text : "";
        int index = source.indexOf(IMAGE_PLACEHOLDER);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int imageStart;
        // Only the first "%s" is replaced; later ones stay literal. Example: "Tap %s to play"
        // gives "Tap ", one space carrying the image, then " to play".
        if (index >= 0) {
            builder.append(source, 0, index);
            imageStart = builder.length();
            builder.append(' ');
            builder.append(source, index + IMAGE_PLACEHOLDER.length(), source.length());
        } else {
            imageStart = 0;
            // Two spaces: the image covers the first, and the second keeps it apart from the text.
            builder.append("  ").append(source);
        }
        // With a null theme, theme attributes in the drawable are not resolved.
        Drawable drawable = resources.getDrawable(drawableResId, null);
        // ImageSpan draws the drawable at its bounds, so these set the image's size in pixels
        // whatever its intrinsic size.
        drawable.setBounds(0, 0, width, height);
        // Covers exactly the one placeholder space; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        builder.setSpan(new ImageSpan(drawable, verticalAlignment), imageStart, imageStart + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
