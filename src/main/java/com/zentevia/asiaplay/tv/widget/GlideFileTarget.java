/*
 * Glide target that shows a loaded bitmap in an optional ImageView and writes a compressed copy to
 * an optional file path. The short constructor loads at original size and saves JPEG at quality
 * 80. The public fields are read when the resource arrives.
 */
package com.zentevia.asiaplay.tv.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Shows the loaded bitmap and saves it to the given file path
 */
public class GlideFileTarget extends CustomTarget<Bitmap> {
    public static final String TAG = "GlideFileTarget";
    public String filePath;
    public ImageView imageView;
    public Bitmap.CompressFormat format;
    public int quality;

    public GlideFileTarget(String filePath, ImageView view) {
        this(filePath, view, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, Bitmap.CompressFormat.JPEG, 80);
    }

    public GlideFileTarget(String filePath, ImageView imageView, int width, int height, Bitmap.CompressFormat format, int quality) {
        super(width, height);
        this.filePath = filePath;
        this.format = format;
        this.quality = quality;
        this.imageView = imageView;
    }

    /**
     * The image view is given the placeholder, so it no longer holds the bitmap it was given.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Called when Glide frees the bitmap; swapping in the placeholder keeps the view from
        // drawing a recycled bitmap.
        if (imageView != null) {
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        try {
            // The image is shown before the file is written, so a failed write still leaves it
            // displayed.
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            if (filePath != null) {
                Log.d(TAG, "GlideFile: " + filePath);
                // Creates the file or truncates an existing one; quality runs 0 to 100 and is
                // ignored by lossless formats such as PNG.
                FileOutputStream fos = new FileOutputStream(filePath);
                bitmap.compress(format, quality, fos);
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            // Write failures, including a path that cannot be opened, are only printed and do not
            // reach the caller.
            e.printStackTrace();
        }
    }
}
