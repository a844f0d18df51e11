/*
 * Converts a bitmap to single-line Base64 PNG text and reshapes ARGB color ints: forcing full
 * opacity, dropping alpha, or darkening through HSV.
 */
package com.selbetia.pos.library.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

//Helpers for Base64-encoding bitmaps and working with colors
public class ImageColorUtils {

    public static String toBase64Png(final Bitmap bit) {
        ByteArrayOutputStream bAOut = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, bAOut);
        byte[] byteArray = bAOut.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    public static int normalizeColor(int c) {
        //noinspection HardCodedStringLiteral
        String colorS = String.format("#%06X", (0xFFFFFF & c));
        return Color.parseColor(colorS);
    }

    public static int stripAlpha(int c) {
        // Rebuilds the int as 0x00RRGGBB with alpha 0, so 0xFF112233 gives 0x112233.
        return Color.red(c) * 65536 + Color.green(c) * 256 + Color.blue(c);
    }

    public static int darkenColor(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value (brightness) by factor, so 0.5 halves it.
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }
}
