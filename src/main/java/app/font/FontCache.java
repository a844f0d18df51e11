package app.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Caches typefaces loaded from the assets font directory.
 */
public final class FontCache {
    private static String fontDirectory = "fonts";
    // typeface cache

    private static java.util.HashMap<String, Typeface> typefaces = new java.util.HashMap<>();

    /**
     *  Generate {@link android.graphics.Typeface} used for preferred font.
     *
     * @param context used to load resource
     * @param fontname path of the font
     * @return created Typeface
     */
    public static Typeface loadTypeface(final Context context, final String fontname) {
        // The cache is keyed by the name exactly as passed, and each Typeface stays cached for the
        // life of the process. The map is not synchronized, so call this from one thread.
        Typeface typeface = typefaces.get(fontname);
        if (typeface == null) {
            // Loads "fonts/<fontname>" from the assets. If this throws, nothing is cached.
            typeface = Typeface.createFromAsset(context.getAssets(), fontDirectory + "/" + fontname);
            typefaces.put(fontname, typeface);
        }
        return typeface;
    }
}
