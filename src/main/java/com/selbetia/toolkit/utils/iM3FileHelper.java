/*
 * File and bitmap I/O helpers: they resolve a content URI to a file path through MediaStore,
 * decode bitmaps with lower memory settings, and write bitmaps into a directory that is created
 * when needed.
 */
package com.selbetia.toolkit.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public final class iM3FileHelper
{
  private iM3FileHelper()
  {

  }

  public static boolean deleteFile(File file)
  {
    // Returns false both when the file is missing and when the delete fails.
    return file.exists() && file.delete();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static String getFilePathFromURI(Context pContext, Uri pUri)
  {
    String[] proj = { MediaStore.Images.Media.DATA };

    CursorLoader loader = new CursorLoader(pContext, pUri, proj, null, null, null);

    // loadInBackground runs the query synchronously on the calling thread.
    Cursor cursor = loader.loadInBackground();
    try
    {
      // Throws IllegalArgumentException when the result has no DATA column, and an empty result
      // returns null; the finally block closes the cursor on every path.
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

      if (!cursor.moveToFirst())
      {
        return null;
      }

      return cursor.getString(column_index);
    }
    finally
    {
      cursor.close();
    }
  }

  public static Bitmap loadBitmap(Context pContext, File pFile)
  {
    return loadBitmap(pContext, pFile.getAbsolutePath());
  }

  public static Bitmap loadBitmap(Context pContext, String pPath)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();

    // RGB_565 stores two bytes per pixel instead of four and drops alpha.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inPurgeable = true;

    // Below 24 megabytes, each dimension is halved, so a 2000x1000 image decodes to 1000x500.
    if (iM3CompatibilityHelper.getMemoryClass(pContext) < 24)
    {
      options.inSampleSize = 2;
    }

    return BitmapFactory.decodeFile(pPath, options);
  }

  public static void saveBitmap(Bitmap pBitmap, File pDir, String pFilename, Bitmap.CompressFormat pType, int pQuality) throws FileNotFoundException
  {
    if (!pDir.exists())
    {
      pDir.mkdirs();
    }

    File file = new File(pDir, pFilename);

    // Throws FileNotFoundException when the file cannot be opened; an existing file with the same
    // name is overwritten.
    FileOutputStream out = new FileOutputStream(file);

    try
    {
      pBitmap.compress(pType, pQuality, out);
    }
    finally
    {
      try
      {
        out.close();
      }
      catch (IOException e)
      {
      }
    }
  }
}
