/*
 * Saves the activity's window as a PNG in the shared images collection. captureScreenWindow draws
 * the decor view into a bitmap, and saveBitmapForSdCard creates a MediaStore entry and writes the
 * bitmap into it. The caller captures first, then saves and handles the IOException.
 */
package com.veltarel.sdk.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Screenshot of the current screen (the new account's name and password) saved to the pictures.
 */
public class ScreenShotUtils {

    /**
     * Draws the activity's window into a bitmap.
     */
    public static Bitmap captureScreenWindow(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; before layout the width or height is 0, and
        // createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as name.png in the shared Pictures collection; throws when it can't.
     */
    public static void saveBitmapForSdCard(Context context, String name, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Android 10, so older systems store the image where
            // MediaStore places images by default.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider creates no entry.
        if (uri == null) {
            throw new IOException("no picture entry for " + name);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("cannot write " + uri);
            }
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
