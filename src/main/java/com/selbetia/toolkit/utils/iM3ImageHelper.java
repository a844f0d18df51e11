/*
 * Bitmap helpers: decoding from a stream, subsampled decoding from a file descriptor sized to a
 * target, and rotation. calculateInSampleSize serves decodeSampledBitmap, which needs a
 * bounds-only first pass to fill in the dimensions it reads.
 */
package com.selbetia.toolkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public final class iM3ImageHelper
{
  private iM3ImageHelper()
  {
  }

  public static Bitmap decodeBitmap(InputStream pInputStream) throws IOException
  {
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();

      options.inPurgeable = true;

      return BitmapFactory.decodeStream(pInputStream, null, options);
    }
    finally
    {
      // The stream is closed even when decoding fails, so callers must not reuse it.
      pInputStream.close();
    }
  }

  public static int calculateInSampleSize(BitmapFactory.Options pOptions, int pReqWidth, int pReqHeight)
  {
    final int height = pOptions.outHeight;
    final int width = pOptions.outWidth;
    int inSampleSize = 1;

    if (height > pReqHeight || width > pReqWidth)
    {
      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width larger than the requested height and width.
      while ((halfHeight / inSampleSize) > pReqHeight && (halfWidth / inSampleSize) > pReqWidth)
      {
        // Requesting 500x500 from a 4000x3000 image gives halves of 2000x1500; sizes 1 and 2 pass
        // the test, 4 gives 375 and stops the loop, so 4 is returned and the image decodes at
        // 1000x750.
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  public static Bitmap decodeSampledBitmap(FileDescriptor pFileDescriptor, int pReqWidth, int pReqHeight)
  {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();

    options.inJustDecodeBounds = true;

    // With inJustDecodeBounds set, this call returns null and only fills outWidth and outHeight,
    // which calculateInSampleSize reads.
    BitmapFactory.decodeFileDescriptor(pFileDescriptor, null, options);

    // Calculate inSampleSize
    options.inSampleSize = calculateInSampleSize(options, pReqWidth, pReqHeight);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;

    return BitmapFactory.decodeFileDescriptor(pFileDescriptor, null, options);
  }

  public static Bitmap rotate(Bitmap pBitmap, float pDegrees)
  {
    if (pBitmap == null)
    {
      return null;
    }
    else
    {
      Matrix matrix = new Matrix();

      matrix.postRotate(pDegrees);

      // For a rotation of 90 or 270 degrees, the output's width and height are swapped.
      return Bitmap.createBitmap(pBitmap, 0, 0, pBitmap.getWidth(), pBitmap.getHeight(), matrix, false);
    }
  }
}
