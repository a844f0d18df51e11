/*
 * Static helpers that handle Android API-level differences for views, memory and the menu
 * configuration. The suppressions on the class cover the deprecated and newer-API calls used here,
 * and the private constructor prevents instances.
 */
package com.selbetia.toolkit.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;

import java.lang.reflect.Field;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public final class iM3CompatibilityHelper
{
  private iM3CompatibilityHelper()
  {
  }

  public static void forceShowActionBarOverflow(Context pContext)
  {
    try
    {
      ViewConfiguration config = ViewConfiguration.get(pContext);
      // Reflection sets the private sHasPermanentMenuKey field to false, so the configuration
      // reports no hardware menu key and the action bar shows its overflow button; any reflection
      // failure is logged and not rethrown.
      Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
      if (menuKeyField != null)
      {
        menuKeyField.setAccessible(true);
        menuKeyField.setBoolean(config, false);
      }
    }
    catch (Exception e)
    {
      iM3Logger.e(e);
    }
  }

  public static int getMemoryClass(Context pContext)
  {
    // Returns the per-app heap limit in megabytes; iM3FileHelper.loadBitmap compares it with 24 to
    // decide whether to downsample.
    return ((ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
  }

  public static void removeOnGlobalLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) throws IllegalStateException
  {
    // The newer method name exists from Jelly Bean on, and older releases only have the deprecated
    // name. Either call throws IllegalStateException once the observer is no longer alive.
    if (iM3VersionHelper.isAtLeastSdkVersion(Build.VERSION_CODES.JELLY_BEAN))
    {
      viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    else
    {
      viewTreeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static void setBackground(Context pContext, Button pButton, int pId)
  {
    pButton.setBackground(pContext.getResources().getDrawable(pId));
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static void setBackground(Context pContext, ImageButton pImageButton, int pId)
  {
    pImageButton.setBackground(pContext.getResources().getDrawable(pId));
  }
}
