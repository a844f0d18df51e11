/*
 * Loads a typeface from the assets "fonts/" folder, with the file name taken from the font_bold
 * string resource.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.graphics.Typeface;

import com.tmobile.posmobile.R;

public final class FontUtils
{
    public static Typeface getBoldTypeface(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(),  "fonts/" + context.getResources().getString(R.string.font_bold));
    }
}
