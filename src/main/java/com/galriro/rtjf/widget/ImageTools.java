package com.galriro.rtjf.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Loading a picture file scaled down, and saving a bitmap to a file. */
public class ImageTools {

    /** Decodes the file at path scaled to fit w x h; null if it cannot be read. */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        opts.inJustDecodeBounds = true;
        decode(path, opts);
        int ow = opts.outWidth, oh = opts.outHeight;
        // A missing or undecodable file gives no positive size.
        if (ow <= 0 || oh <= 0) {
            return null;
        }
        // The larger ratio makes both sides fit: 4000x3000 into 800x600 gives 5.
        float scale = Math.max((float) ow / w, (float) oh / h);
        opts.inJustDecodeBounds = false;
        // The integer sample size cuts decode memory. A scale of 2.5 decodes at 2, and the scaled
        // copy below does the rest.
        opts.inSampleSize = Math.max(1, (int) scale);
        Bitmap b = decode(path, opts);
        // A scale of 1 or less means the picture already fits; it is never enlarged.
        if (b == null || scale <= 1) {
            return b;
        }
        // Sized from the original, not the sampled bitmap: 4000x3000 at scale 5 gives 800x600.
        return Bitmap.createScaledBitmap(b, Math.round(ow / scale), Math.round(oh / scale), true);
    }

    /**
     * Returns null when the file cannot be opened; the stream is always closed.
     */
    private static Bitmap decode(String path, BitmapFactory.Options opts) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Writes the bitmap as PNG to fullPath (PNG ignores the quality). */
    public static void savePhotoToSDCard(Bitmap photo, String fullPath, int quality) {
        // Open or write errors are only printed, never thrown.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fullPath);
            photo.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }
}
