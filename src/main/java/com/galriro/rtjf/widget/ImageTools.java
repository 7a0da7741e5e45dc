package com.galriro.rtjf.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Loading a picture file scaled down, and saving a bitmap to a file. */
public class ImageTools {

    /** Decodes the file at path scaled to fit w x h; null if it cannot be read. */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        float scale = Math.max((float) opts.outWidth / w, (float) opts.outHeight / h);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(1, (int) scale);
        Bitmap b = BitmapFactory.decodeFile(path, opts);
        if (b == null || scale <= 1) {
            return b;
        }
        return Bitmap.createScaledBitmap(b, Math.round(opts.outWidth / scale), Math.round(opts.outHeight / scale), true);
    }

    /** Writes the bitmap as PNG to fullPath (PNG ignores the quality). */
    public static void savePhotoToSDCard(Bitmap photo, String fullPath, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fullPath);
            photo.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
