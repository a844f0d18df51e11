package com.selbetia.toolkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Static factories for implicit intents. Nothing here starts an activity, so callers launch the
 * returned intent and must handle the case where no app resolves it.
 */
public final class iM3IntentHelper {

    /**
     * Base for every directions intent. saddr and daddr are added per call, and buildUpon leaves
     * this shared constant unchanged.
     */
    private static final Uri URI_GOOGLE_MAPS = Uri.parse("http://maps.google.com/maps");

    private iM3IntentHelper() {
        // nothing
    }

    /**
     * Creates an intent that will open a dialog prompt for creating an event in the user's default calendar app.
     * <p>
     * Note that this method uses {@link #createCalendarEventIntent(long, long, String, String, String)} as a helper method.
     *
     * @param startCalendar The start date of the event.
     * @param endCalendar The end date of the event.
     * @param title The calendar event's title.
     * @param description The calendar event's description.
     * @param location The calendar event's location.
     *
     * @return An Intent object for creating a calendar event.
     */
    public static Intent createCalendarEventIntent(Calendar startCalendar, Calendar endCalendar, String title, String description,
            String location) {

        // Each Calendar is reduced to epoch milliseconds, so its time zone matters only in how it
        // produced that instant.
        return createCalendarEventIntent(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), title, description, location);
    }

    /**
     * Creates an intent that will open a dialog prompt for calling the given phone number.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param number The phone number to call.
     *
     * @return An Intent object for calling a number.
     */
    public static Intent createDialerIntent(String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only pre-fills the dialer and needs no CALL_PHONE permission; the user still
        // places the call.
        callIntent.setData(Uri.parse("tel:" + number));
        return callIntent;
    }

    /**
     * Creates an intent that will open a dialog prompt for composing an e-mail on the user's default e-mail app.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param emailAddress The e-mail address to send the e-mail to.
     * @param subject The e-mail's subject.
     * @param text The e-mail's message.
     *
     * @return An Intent object for composing an e-mail.
     */
    public static Intent createEmailIntent(String emailAddress, String subject, String text) {
        // ACTION_SENDTO with a mailto: URI limits the choice to e-mail apps. Uri.fromParts keeps
        // the address as the opaque part, so a comma-joined list from the array overload travels
        // in that one part.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null)); //$NON-NLS-1$
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        return emailIntent;
    }

    /**
     * Creates an intent that will open a dialog prompt for composing an e-mail on the user's default e-mail app.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param emailAddresses The e-mail addresses to send the e-mail to.
     * @param subject The e-mail's subject.
     * @param text The e-mail's message.
     *
     * @return An Intent object for composing an e-mail.
     */
    public static Intent createEmailIntent(String[] emailAddresses, String subject, String text) {
        // A null array leaves the address null and an empty array yields "". Example: {"first",
        // "second"} becomes "first,second".
        String addresses = null;
        if (null != emailAddresses) {
            StringBuilder builder = new StringBuilder();
            for (String emailAddress : emailAddresses) {
                // The separator depends on what is already written, not on the index, so leading
                // empty entries add no comma: {"", "b"} gives "b".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(emailAddress);
            }
            addresses = builder.toString();
        }

        return createEmailIntent(addresses, subject, text);
    }

    /**
     * Creates an intent that will open directions from the user's current location to the given destination.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param destinationLatitude The destination latitude.
     * @param destinationLongitude The destination longitude.
     *
     * @return An Intent object for getting directions to a destination.
     */
    public static Intent createMapDirectionsIntent(double destinationLatitude, double destinationLongitude) {
        // The doubles are joined as "lat,lng", e.g. 37.5 and -122.25 give daddr=37.5,-122.25 with
        // the comma percent-encoded. Magnitudes below 0.001 print in E notation, e.g. 1.0E-4.
        Uri directionsUri = URI_GOOGLE_MAPS.buildUpon()
            .appendQueryParameter("daddr", destinationLatitude + "," + destinationLongitude) //$NON-NLS-1$
            .build();
        return new Intent(Intent.ACTION_VIEW, directionsUri);
    }

    /**
     * Creates an intent that will open directions from the user's current location to the given destination.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param destinationAddress The destination as a string address.
     *
     * @return An Intent object for getting directions to a destination.
     */
    public static Intent createMapDirectionsIntent(String destinationAddress) {
        // appendQueryParameter percent-encodes the address, so callers need not escape spaces or
        // commas.
        Uri directionsUri = URI_GOOGLE_MAPS.buildUpon()
            .appendQueryParameter("daddr", destinationAddress) //$NON-NLS-1$
            .build();
        return new Intent(Intent.ACTION_VIEW, directionsUri);
    }

    /**
     * Creates an intent that will open directions from the given origin (first two parameters) to the given destination (last two parameters).
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param originLatitude The origin latitude.
     * @param originLongitude The origin longitude.
     * @param destinationLatitude The destination latitude.
     * @param destinationLongitude The destination longitude.
     *
     * @return An Intent object for getting directions to a destination.
     */
    public static Intent createMapDirectionsIntent(double originLatitude, double originLongitude, double destinationLatitude,
            double destinationLongitude) {

        // The destination-only overloads leave saddr out. This one sets both, origin first.
        Uri directionsUri = URI_GOOGLE_MAPS.buildUpon()
            .appendQueryParameter("saddr", originLatitude + "," + originLongitude) //$NON-NLS-1$
            .appendQueryParameter("daddr", destinationLatitude + "," + destinationLongitude) //$NON-NLS-1$
            .build();
        return new Intent(Intent.ACTION_VIEW, directionsUri);
    }

    /**
     * Creates an intent that will open directions from the given origin (first parameter) to the given destination (last two parameters).
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param originAddress The origin as a string address.
     * @param destinationLatitude The destination latitude.
     * @param destinationLongitude The destination longitude.
     *
     * @return An Intent object for getting directions to a destination.
     */
    public static Intent createMapDirectionsIntent(String originAddress, double destinationLatitude, double destinationLongitude) {

        Uri directionsUri = URI_GOOGLE_MAPS.buildUpon()
            .appendQueryParameter("saddr", originAddress) //$NON-NLS-1$
            .appendQueryParameter("daddr", destinationLatitude + "," + destinationLongitude) //$NON-NLS-1$
            .build();
        return new Intent(Intent.ACTION_VIEW, directionsUri);
    }

    /**
     * Creates an intent that will open directions from the given origin (first two parameters) to the given destination (last parameter).
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param originLatitude The origin latitude.
     * @param originLongitude The origin longitude.
     * @param destinationAddress The destination as a string address.
     *
     * @return An Intent object for getting directions to a destination.
     */
    public static Intent createMapDirectionsIntent(double originLatitude, double originLongitude, String destinationAddress) {

        Uri directionsUri = URI_GOOGLE_MAPS.buildUpon()
            .appendQueryParameter("saddr", originLatitude + "," + originLongitude) //$NON-NLS-1$
            .appendQueryParameter("daddr", destinationAddress) //$NON-NLS-1$
            .build();
        return new Intent(Intent.ACTION_VIEW, directionsUri);
    }

    /**
     * Creates an intent that will open directions from the given origin (first parameter) to the given destination (last parameter).
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param originAddress The origin as a string address.
     * @param destinationAddress The destination as a string address.
     *
     * @return An Intent object for getting directions to a destination.
     */
    public static Intent createMapDirectionsIntent(String originAddress, String destinationAddress) {

        Uri directionsUri = URI_GOOGLE_MAPS.buildUpon()
            .appendQueryParameter("saddr", originAddress) //$NON-NLS-1$
            .appendQueryParameter("daddr", destinationAddress) //$NON-NLS-1$
            .build();
        return new Intent(Intent.ACTION_VIEW, directionsUri);
    }

    /**
     * Creates an intent that will open a prompt for displaying the given location on the user's default map app.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     * 
     * @param destinationLatitude The destination latitude.
     * @param destinationLongitude The destination longitude.
     * @param zoomLevel The map's zoom level.
     * 
     * @return An Intent object for displaying the location in a map.
     */
    public static Intent createMapIntent(double destinationLatitude, double destinationLongitude, int zoomLevel) {
        /*
         * Geo schemes: 
         * 
         *     geo:<latitude>,<longitude>
         *     geo:0,0?q=<address string>
         *     geo:<latitude>,<longitude>?f=l&q=<address string>&z=<zoom level>
         */
        String uriString = "geo:" + destinationLatitude + "," + destinationLongitude + "?z=" + zoomLevel; //$NON-NLS-1$
        // Example: 40.0, -74.5 and zoom 15 give "geo:40.0,-74.5?z=15". The zoom goes in as given,
        // with no range check.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
    }

    /**
     * Creates an intent that will show a prompt for opening the given app on the Play Store.  If the Play Store is installed, then the intent will be for
     * it (market://...).  Otherwise, it will be a web-based intent that will allow the user to download the app from the Play Store's website.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     * 
     * @param context A valid context instance.
     * @param appNamespace The app's namespace.
     * 
     * @return An Intent object for launching an app on the Play Store.
     */
    public static Intent createPlayStoreAppIntent(Context context, String appNamespace) {
        Uri marketUri = Uri.parse("market://details?id=" + appNamespace); //$NON-NLS-1$

        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
            return marketIntent;
        }

        // Same app id on the https store page, which a browser can open.
        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appNamespace); //$NON-NLS-1$
        return new Intent(Intent.ACTION_VIEW, webUri);
    }

    /**
     * Creates a share-image prompt intent for the given ImageView element. The image is stored as a PNG file in the external cache directory and
     * shared as a file URI.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param context Context instance.
     * @param imageView The ImageView to pull the image data from.
     * @param packageName The subject of the share.
     *
     * @return The created Intent instance or null if the external cache directory is not available.
     */
    public static Intent createShareImageChooser(Context context, ImageView imageView, String packageName) {
        // A null external cache dir means the image cannot be written. The method then returns
        // null instead of an intent, so callers must check for it.
        if (null == context.getExternalCacheDir()) {
            iM3Logger.e("Error getting external cache dir from context.");
            return null;
        }
        // Fixed file name: each call overwrites the image from the previous call.
        return createShareImageChooser(imageView, packageName, context.getExternalCacheDir().toString() + "/image_view_temp.png"); //$NON-NLS-1$
    }

    /**
     * Creates a share-image prompt intent for the given ImageView element. The image is shared as a file URI and is stored in the given (full) path.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param imageView The ImageView to pull the image data from.
     * @param packageName The subject of the share.
     * @param path The absolute path where the image's PNG file will be stored (e.g. ~/image.png).
     *
     * @return The created Intent instance.
     */
    public static Intent createShareImageChooser(ImageView imageView, String packageName, String path) {
        // save image to file
        imageView.setDrawingCacheEnabled(true);
        // getDrawingCache only builds a bitmap while the cache is enabled. The cache stays enabled
        // after this method returns.
        Bitmap bitmap = imageView.getDrawingCache();

        FileOutputStream fos = null;
        try {
            // false truncates an existing file at the path instead of appending to it.
            fos = new FileOutputStream(path, false);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } catch (Exception ex) {
            // A failed write, including a null bitmap, is only logged. The intent is still built
            // and points at whatever file is at the path.
            iM3Logger.e(ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    iM3Logger.e(ex);
                }
            }
        }

        // try to create the final intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png"); //$NON-NLS-1$
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, packageName);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The chooser asks the user to pick a target even when a default app is set. "Share image"
        // is its title.
        return Intent.createChooser(shareIntent, "Share image");

    }

    /**
     * Creates a share-url prompt intent for the given url. Includes the FLAG_ACTIVITY_NEW_DOCUMENT flag.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     * 
     * @param url The url to share.
     * @param subject The share URL's subject.
     * @param title The title of the prompt.
     * 
     * @return The created Intent instance.
     */
    @SuppressLint("NewApi")
    public static Intent createShareUrlChooser(String url, String subject, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain"); //$NON-NLS-1$
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (iM3VersionHelper.isAtLeastSdkVersion(Build.VERSION_CODES.LOLLIPOP)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        // Wrapping in a chooser always shows the picker, with the given title.
        return Intent.createChooser(intent, title);
    }

    /**
     * Creates a URL link in the device's default web browser.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     *
     * @param url The URL to open. Note that http will be prepended to the url if it does not match {@code ^\w+?://.*}.
     *
     * @return An Intent object for opening a URL.
     */
    public static Intent createUrlIntent(String url) {
        String realUrl = url;
        if (!realUrl.matches("^\\w+?://.*")) { //$NON-NLS-1$
            realUrl = "http://" + realUrl; //$NON-NLS-1$
        }

        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(realUrl));
        return webIntent;
    }

    /**
     * Creates an intent that will open a prompt for displaying the given location (latitude, longitude or location name) on the user's default map app.
     * <p>
     * Note that this method generates only the Intent object and does not call the startActivity() methods or launch an activity.
     * 
     * @param destinationLatitude The destination latitude.
     * @param destinationLongitude The destination longitude.
     * @param query The address, lat/long, or business to search for.
     * 
     * @return An Intent object for displaying the location in a map.
     */
    public static Intent createMapIntent(double destinationLatitude, double destinationLongitude, String query) {
        /*
         * Geo schemes: 
         * 
         *     geo:<latitude>,<longitude>
         *     geo:0,0?q=<address string>
         *     geo:<latitude>,<longitude>?f=l&q=<address string>&z=<zoom level>
         */
        StringBuilder builder = new StringBuilder();
        // Example: 0.0, 0.0 and "cafe" give "geo:0.0,0.0?q=cafe".
        builder.append("geo:" + destinationLatitude + "," + destinationLongitude); //$NON-NLS-1$
        // TextUtils.isEmpty treats null and "" alike; both give a bare "geo:lat,lng".
        if (!TextUtils.isEmpty(query)) {
            builder.append("?q=").append(Uri.encode(query)); //$NON-NLS-1$
        }

        return new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
    }

    /**
     * Creates an intent that will open a dialog prompt for creating an event in the user's default calendar app.
     * <p>
     * For API Level < 14, an edit intent is created with the following fields:
     * <ul>
     * <li>{@code beginTime}
     * <li>{@code endTime}
     * <li>{@code title}
     * <li>{@code description}
     * <li>{@code eventLocation}
     * <li>{@code allDay}
     * </ul>
     * </p>
     * <p>
     * For API Level 14+, an insert intent on {@code Events.CONTENT_URI} (see {@link CalendarContract}) is created with the same fields, except that
     * {@code allDay} is replaced by:
     * <ul>
     * <li>{@code availability}
     * </ul>
     * </p>
     * 
     * @param beginTimeMs The start date of the event (epoch time in ms).
     * @param endTimeMs The end date of the event (epoch time in ms).
     * @param title The calendar event's title.
     * @param description The calendar event's description.
     * @param location The calendar event's location.
     * @return An Intent object for creating a calendar event.
     */
    @SuppressLint("NewApi")
    public static Intent createCalendarEventIntent(long beginTimeMs, long endTimeMs, String title, String description, String location) {
        // CalendarContract arrived in API 14. This runtime check is what backs the @SuppressLint
        // on this method.
        if (iM3VersionHelper.isAtLeastSdkVersion(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {

            Intent calendarIntent = new Intent(Intent.ACTION_INSERT);
            calendarIntent.setData(CalendarContract.Events.CONTENT_URI);
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTimeMs);
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMs);
            calendarIntent.putExtra(CalendarContract.Events.TITLE, title);
            calendarIntent.putExtra(CalendarContract.Events.DESCRIPTION, description);
            calendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
            // Marks the new event busy. This extra takes the place of allDay from the older
            // branch.
            calendarIntent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
            return calendarIntent;
        }
        else {
            Intent calendarIntent = new Intent(Intent.ACTION_EDIT);
            // Below API 14 there is no public calendar contract, so the event editor is reached by
            // MIME type with plain string extra keys.
            calendarIntent.setType("vnd.android.cursor.item/event"); //$NON-NLS-1$
            calendarIntent.putExtra("beginTime", beginTimeMs); //$NON-NLS-1$
            calendarIntent.putExtra("endTime", endTimeMs); //$NON-NLS-1$
            calendarIntent.putExtra("title", title); //$NON-NLS-1$
            calendarIntent.putExtra("description", description); //$NON-NLS-1$
            calendarIntent.putExtra("eventLocation", location); //$NON-NLS-1$
            // Events from this branch are always timed, never all-day.
            calendarIntent.putExtra("allDay", false); //$NON-NLS-1$
            return calendarIntent;
        }
    }

}
