package com.selbetia.toolkit.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.DateUtils;

/**
 * Helpers that compare Location fixes by age, accuracy and provider.
 */
public final class iM3LocationHelper {

    private iM3LocationHelper() {
        // nothing
    }

    /**
     * Returns a better location from the two given {@link Location} instances (all parameters can be <b>null</b>).  A {@code null} location can be
     * assumed to be the worst location possible (i.e., expired, not the provider with the best accuracy, not the closest location, etc.)
     * <P>
     * <b>Note</b>: Please read all the documentation for {@link #isBetterLocation(Location, Location)} before using this method, because this method
     * depends on information from that method.
     * </P>
     * 
     * @param locationNew A valid {@link Location} instance.
     * @param locationOld A valid {@link Location} instance.
     * 
     * @return The better {@link Location}, or {@code locationOld} if both {@link Location} instances are equal.
     */
    public static Location getBetterLocation(Location locationNew, Location locationOld) {
        // Ties go to locationOld, because isBetterLocation must return true for the new one to
        // win. Both null gives null.
        if (isBetterLocation(locationNew, locationOld)) {
            return locationNew;
        }
        return locationOld;
    }

    /**
     * Convenience method that returns the last know location from either any of the enabled providers (GPS and Network).  If both providers are
     * enabled, then the best location will be returned.  If all providers are disabled or there isn't any known location, will return {@code null}.
     * <P>
     * <b>Note</b>: It is best practice to check for the {@link android.Manifest.permission#ACCESS_FINE_LOCATION} or {@link android.Manifest.permission#ACCESS_COARSE_LOCATION}
     * permission before calling this method.
     * </P>
     * 
     * @param context The Activity's context.
     * 
     * @return The last know {@link Location}.
     * 
     * @throws {@link SecurityException} If the application hasn't set the {@code ACCESS_FINE_LOCATION} or {@code ACCESS_COARSE_LOCATION}
     *             permissions.
     */
    public static Location getLastKnownLocation(Context context) throws SecurityException {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gpsLocation = null;

        // Each lookup is gated on the provider being enabled, so a disabled provider contributes
        // null.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        Location networkLocation = null;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        // The network fix is passed as "new" and GPS as "old", so GPS is kept unless the network
        // fix wins outright. If only one is non-null, that one is returned.
        return getBetterLocation(networkLocation, gpsLocation);
    }

    /**
     * This method will determine if the given {@code locationNew} is "better" than the given {@code locationOld} instance.  The "better" concept is defined
     * as a combination of newer and more accurate.  It cannot guarantee the favoring of one {@link Location} instance over the other, so beware when using.
     * <P>
     * For example: if the given {@code locationNew} is less accurate than the given {@code locationOld}, yet {@code locationNew}'s time is more than
     * 2 minutes newer, then it will still return {@code locationNew} as the better location.
     * </P>
     * 
     * @param locationNew The new location to test.
     * @param locationOld The old location to test.
     * 
     * @return {@code true} if the given {@code locationNew} is "better" than the given {@code locationOld} instance, {@code false} otherwise.
     */
    public static boolean isBetterLocation(Location locationNew, Location locationOld) {

        if (null == locationNew) {
            return false;
        }

        // A new location is always better than no location
        if (null == locationOld) {
            return true;
        }

        // Check whether the new location is newer or older
        long timeDelta = locationNew.getTime() - locationOld.getTime();
        // The threshold is 2 × 60 000 = 120 000 ms. A delta of exactly 120 000 is neither
        // significantly newer nor older and falls through to the accuracy checks.
        boolean isSignificantlyNewer = timeDelta > DateUtils.MINUTE_IN_MILLIS * 2;
        boolean isSignificantlyOlder = timeDelta < -DateUtils.MINUTE_IN_MILLIS * 2;
        boolean isNewer = (timeDelta > 0);

        // If it's been more than two minutes since the current location, then assume the new location is better because it is newer
        if (isSignificantlyNewer) {
            return true;
        }
        // If the new location is more than two minutes older, it is definitely worse
        else if (isSignificantlyOlder) {
            return false;
        }

        // Check for how accurate the new location is when compared to the old
        int accuracyDelta = (int) (locationNew.getAccuracy() - locationOld.getAccuracy());
        boolean isMoreAccurate = (accuracyDelta < 0);
        boolean isLessAccurate = (accuracyDelta > 0);
        // Up to 200 m worse is tolerated, and only for a newer fix from the same provider.
        boolean isSignificantlyLessAccurate = (accuracyDelta > 200);

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(locationNew.getProvider(), locationOld.getProvider());

        // COMPARISON
        
        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            // A more accurate fix wins even when it is up to two minutes older.
            return true;
        }
        if (isNewer && !isLessAccurate) {
            return true;
        }
        if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Determines whether the two given providers are the same by doing a null-safe check.
     * 
     * @param providerA First provider to test against.
     * @param providerB Second provider to test against.
     * 
     * @return {@code true} if both providers are equal, {@code false} otherwise.
     */
    private static boolean isSameProvider(String providerA, String providerB) {
        // Two null providers count as the same provider.
        if (providerA == null) {
            return providerB == null;
        }
        return providerA.equals(providerB);
    }

}
