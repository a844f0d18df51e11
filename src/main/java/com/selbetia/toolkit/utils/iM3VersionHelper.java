package com.selbetia.toolkit.utils;

import android.os.Build;

public final class iM3VersionHelper
{
  private iM3VersionHelper()
  {

  }

  /**
   * True when the device runs the given API level (a Build.VERSION_CODES value) or a later one.
   */
  public static boolean isAtLeastSdkVersion(int sdkVersion)
  {
    return Build.VERSION.SDK_INT >= sdkVersion;
  }
}
