/*
 * Converts density-independent and raw pixel values into whole pixel counts using the current
 * display metrics.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.util.TypedValue;

import com.selbetia.pos.library.utils.ImageColorUtils;

public class DimensionUtils extends ImageColorUtils {

	public static int dpToPx(Context context, int dp) {
		int pxInt = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
						.getDisplayMetrics());
		// Positive dp values never shrink to 0 px: at a density scale of 0.75, dp = 1 gives 0.75,
		// which truncates to 0 and is raised here to 1.
		if (dp > 0 && pxInt < 1) {
			pxInt = 1;
		}
		return pxInt;
	}

	public static int floatToPx(Context context, float pixels) {
		// COMPLEX_UNIT_PX leaves the value unscaled, so the result is the float truncated toward
		// zero, for example 2.9f becomes 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				pixels, context.getResources().getDisplayMetrics());
	}
}
