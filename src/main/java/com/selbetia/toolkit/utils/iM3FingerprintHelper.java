/*
 * Reports whether fingerprint authentication can be used. It checks the permission, then the
 * sensor hardware, then the enrolled fingerprints; the first check that fails logs its reason as a
 * warning and returns false.
 */
package com.selbetia.toolkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class iM3FingerprintHelper
{
  /**
   * Tag passed with every warning this helper logs.
   */
  private static final String TAG = "iM3FingerprintHelper";

  private iM3FingerprintHelper()
  {
  }

  public static boolean isFingerprintAuthSupported(Context pContext)
  {
    if (ContextCompat.checkSelfPermission(pContext, android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
    {
      iM3Logger.w(TAG, "Fingerprint Permission has not been granted. Was the permission added to the application manifest?");
      return false;
    }

    FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(pContext);

    if (!fingerprintManager.isHardwareDetected())
    {
      iM3Logger.w(TAG, "Fingerprint Sensor was not detected on the device.");
      return false;
    }

    if (!fingerprintManager.hasEnrolledFingerprints())
    {
      iM3Logger.w(TAG, "No fingerprints enrolled. Add a trusted fingerprint from Android Settings.");
      return false;
    }
    else
    {
      return true;
    }
  }
}
