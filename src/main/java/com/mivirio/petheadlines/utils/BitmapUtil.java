package com.mivirio.petheadlines.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * JPEG encoding of bitmaps for sharing.
 */
public class BitmapUtil {

    /**
     * Lowers the JPEG quality 10 at a time, from 100 down to 10, until the encoding fits maxBytes;
     * where even quality 10 does not fit, halves the size and starts again at 100. Returns the
     * fitting encoding decoded.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, boolean needRecycle, long maxBytes) {
        Bitmap source = bitmap;
        int quality = 100;
        byte[] bytes = encode(source, quality);
        while (bytes.length > maxBytes) {
            if (quality > 10) {
                quality -= 10;
            } else {
                Bitmap half = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 2),
                        Math.max(1, source.getHeight() / 2), true);
                if (source != bitmap) {
                    source.recycle();
                }
                source = half;
                quality = 100;
            }
            bytes = encode(source, quality);
        }
        if (source != bitmap) {
            source.recycle();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] bitmapToByte(Bitmap bitmap, boolean needRecycle) {
        byte[] bytes = encode(bitmap, 100);
        if (needRecycle) {
            bitmap.recycle();
        }
        return bytes;
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
