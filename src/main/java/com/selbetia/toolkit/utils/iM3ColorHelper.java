package com.selbetia.toolkit.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class iM3ColorHelper
{

  public static int adjustAlpha(int color, float factor)
  {
    // factor scales the existing alpha, e.g. alpha 200 with 0.5 gives 100. factor should keep the
    // product within 0..255. The RGB channels are unchanged.
    int alpha = Math.round(Color.alpha(color) * factor);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    return Color.argb(alpha, red, green, blue);
  }

  public static boolean isDarkColor(int color)
  {
    return !isLightColor(color);
  }

  public static boolean isLightColor(int color)
  {
    // Weighted brightness in which alpha is ignored. For pure red, darkness is 1 - 76.245/255,
    // about 0.70, so red counts as dark.
    double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    return darkness < 0.5;
  }

  /**
   * Approximates the dominant color of an image by scaling it down to a single pixel.
   *
   * @param bitmap the bitmap to find the dominant color of
   * @return the approximate dominant color of the bitmap
   */
  public static int approximateDominantColor(Bitmap bitmap)
  {
    // Scaled down to a single pixel, the remaining pixel's color
    // approximates the color of the whole bitmap
    Bitmap tinyBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
    return tinyBitmap.getPixel(0, 0);
  }
}
