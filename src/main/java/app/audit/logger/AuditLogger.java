/*
 * Collects audit entries in memory and posts them to the back-end in batches on one background
 * thread. The update methods store account, location, register, user and batch values in static
 * fields. Each log call writes to the app log and, once a source is set, stamps a DTO with the
 * current values, serializes it to JSON and queues it, dropping the oldest entry beyond 1000.
 * requestUpload decides whether to start an upload; upload posts up to 100 queued entries and
 * removes the posted ones only on a 200 or 201 answer. All shared state is read and changed under
 * the class lock.
 */
package app.audit.logger;

import android.content.Context;
import android.text.TextUtils;

import app.pos.api.PosApiClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.audits.constants.enums.AuditLevel;
import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.audits.domainobjects.AuditBatch;
import com.selbetia.pos.audits.transferobjects.AuditDto;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.AuthTokenHolder;
import com.selbetia.pos.library.utils.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * The audit log: each entry carries the account, location, register, user and batch it happened
 * under, waits in memory, and goes to the back-end in batches (an AuditBatch posted through
 * HttpHelper with the session token) when an upload is asked for.
 */
public class AuditLogger
{
    /**
     * Tag under which upload failures go to the app log.
     */
    private static final String TAG = "AuditLogger";

    /**
     * Entries beyond this many wait for no upload: the oldest are dropped first.
     */
    private static final int MAX_PENDING = 1000;
    /**
     * Serves two roles: without force, requestUpload waits until this many entries are queued, and
     * each upload posts at most this many, oldest first.
     */
    private static final int MAX_BATCH = 100;

    public enum ServerEnvironment
    {
        Dev, Test, UAT, Demo, Production
    }

    /**
     * The audit server that the app's environment maps to. Uploads follow the API client's own
     * address, so that a custom server takes them too.
     */
    private static ServerEnvironment environment = ServerEnvironment.Production;
    /**
     * Stays null until initialize or updateRuntimeInfo sets it; while it is null, log keeps
     * entries out of the audit queue.
     */
    private static AuditSource source;
    /**
     * These context values are copied into each entry when it is logged, and the entry is
     * serialized at once, so a later update leaves queued entries unchanged.
     */
    private static int agencyId;
    private static int accountId;
    private static String accountName;
    private static int organizationId;
    private static int locationId;
    private static String locationName;
    private static int registerId;
    private static int userId;
    private static String userName;
    private static long batchNumber;
    private static int localBatchNumber;

    /**
     * Serialized entries in log order, with the oldest at index 0.
     */
    private static final List<String> pending = new ArrayList<>();
    /**
     * A single worker thread, so two posts never run at the same time.
     */
    private static final ExecutorService uploader = Executors.newSingleThreadExecutor();
    /**
     * True from requestUpload's hand-off until upload's finally block, so a second request while a
     * post is in flight does nothing.
     */
    private static boolean uploading;
    /**
     * Counts the oldest-entry drops that log makes after upload took its snapshot; upload
     * subtracts it to find how many posted entries are still at the front.
     */
    private static int droppedSinceSnapshot;

    /**
     * Until this or updateRuntimeInfo runs, entries reach only the app log.
     */
    public static synchronized void initialize(Context context, AuditSource auditSource)
    {
        source = auditSource;
    }

    public static synchronized void setEnvironment(ServerEnvironment serverEnvironment)
    {
        environment = serverEnvironment;
    }

    /**
     * Replaces the whole runtime context, source included; user and batch values are kept.
     */
    public static synchronized void updateRuntimeInfo(int agency, int account, String accountLabel, int organization,
                                                      int location, String locationLabel, int register, AuditSource auditSource)
    {
        agencyId = agency;
        accountId = account;
        accountName = accountLabel;
        organizationId = organization;
        locationId = location;
        locationName = locationLabel;
        registerId = register;
        source = auditSource;
    }

    /**
     * Sets the same fields as updateRuntimeInfo except the organization id and the source, which
     * keep their values.
     */
    public static synchronized void updateSessionInfo(int agency, int account, String accountLabel, int location,
                                                      String locationLabel, String registerName, int register, String deviceName)
    {
        agencyId = agency;
        accountId = account;
        accountName = accountLabel;
        locationId = location;
        locationName = locationLabel;
        registerId = register;
    }

    public static synchronized void updateUserInfo(int id, String name)
    {
        userId = id;
        userName = name;
    }

    public static synchronized void updateBatchInfo(long number, int localNumber)
    {
        batchNumber = number;
        localBatchNumber = localNumber;
    }

    /**
     * Each level also picks a java.util.logging level for the app log: Verbose goes to FINE, Debug
     * to CONFIG, Info to INFO and Error to SEVERE.
     */
    public static void logVerbose(String tag, AuditEvent event, String message)
    {
        log(AuditLevel.Verbose, Level.FINE, tag, event, message);
    }

    public static void logDebug(String tag, AuditEvent event, String message)
    {
        log(AuditLevel.Debug, Level.CONFIG, tag, event, message);
    }

    public static void logInfo(String tag, AuditEvent event, String message)
    {
        log(AuditLevel.Info, Level.INFO, tag, event, message);
    }

    public static void logError(String tag, AuditEvent event, String message)
    {
        log(AuditLevel.Error, Level.SEVERE, tag, event, message);
    }

    /**
     * The timed overloads fold the times into the message text, so the audit entry carries them
     * only as text.
     */
    public static void logVerbose(String tag, AuditEvent event, long startTime, long processingTime, String message)
    {
        logVerbose(tag, event, withTimes(startTime, processingTime, message));
    }

    public static void logDebug(String tag, AuditEvent event, long startTime, long processingTime, String message)
    {
        logDebug(tag, event, withTimes(startTime, processingTime, message));
    }

    public static void logInfo(String tag, AuditEvent event, long startTime, long processingTime, String message)
    {
        logInfo(tag, event, withTimes(startTime, processingTime, message));
    }

    public static void logError(String tag, AuditEvent event, long startTime, long processingTime, String message)
    {
        logError(tag, event, withTimes(startTime, processingTime, message));
    }

    private static String withTimes(long startTime, long processingTime, String message)
    {
        // Example: "Saved" with start 1000 and processing 25 becomes "Saved [start 1000, 25 ms]".
        return message + " [start " + startTime + ", " + processingTime + " ms]";
    }

    private static void log(AuditLevel level, Level logLevel, String tag, AuditEvent event, String message)
    {
        // The app log gets every message, even one that is empty or has no event and so never
        // reaches the audit queue.
        AppLogger.logAtLevel(logLevel, tag, message);
        if (TextUtils.isEmpty(message) || event == null)
        {
            return;
        }
        // The setters and upload take the same lock, so an entry never mixes values from two
        // updates.
        synchronized (AuditLogger.class)
        {
            if (source == null)
            {
                // Not initialized: the entry stays in the app log only
                return;
            }
            AuditDto dto = new AuditDto(new Date(), source, event, level, message);
            dto.setCategory(tag);
            dto.setAgencyId(agencyId);
            dto.setAccountId(accountId);
            dto.setAccountName(accountName);
            dto.setOrganizationId(organizationId);
            dto.setLocationId(locationId);
            dto.setLocationName(locationName);
            dto.setRegisterId(registerId);
            dto.setUserId(userId);
            dto.setUserName(userName);
            dto.setBatchNumber(batchNumber);
            dto.setLocalBatchNumber(localBatchNumber);
            // At 1000 entries the oldest goes, so the queue never grows past 1000; the drop count
            // lets an upload in progress adjust how much it removes.
            if (pending.size() >= MAX_PENDING)
            {
                pending.remove(0);
                droppedSinceSnapshot++;
            }
            pending.add(dto.toJson());
        }
    }

    /**
     * Starts an upload of the waiting entries on a background thread unless one is running. Without
     * a session token or a server nothing is sent and the entries keep waiting.
     *
     * @param force upload even a single waiting entry
     */
    public static synchronized void requestUpload(Context context, boolean force)
    {
        // Example: 40 waiting entries start an upload only with force, and 100 or more start one
        // either way; an empty queue never starts one.
        if (uploading || pending.isEmpty() || (!force && pending.size() < MAX_BATCH))
        {
            return;
        }
        // Set before the hand-off, so a call that arrives before the worker runs returns early.
        uploading = true;
        uploader.execute(AuditLogger::upload);
    }

    private static void upload()
    {
        try
        {
            String token = AuthTokenHolder.getAuthToken();
            PosApiClient.ServerEnvironment server = PosApiClient.getEnvironment();
            // Returning here still runs the finally block, so the flag clears and the entries wait
            // for a later request.
            if (token == null || server == null)
            {
                return;
            }
            AuditBatch batch = new AuditBatch();
            synchronized (AuditLogger.class)
            {
                // Reset under the same lock as the snapshot, so only drops made after it are
                // counted.
                droppedSinceSnapshot = 0;
                for (int i = 0; i < pending.size() && i < MAX_BATCH; i++)
                {
                    // Ids run from 0 to n-1 by position in this batch.
                    batch.addId(i);
                    batch.addContentBody(pending.get(i));
                }
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Authorization-Token", token);
            // The post runs outside the lock, so logging can go on meanwhile.
            HttpHelper.HttpResponse response = HttpHelper.post(server.buildUrl("v1") + "/audits", headers, batch.getBatchMessage());
            int status = response.getStatusCode();
            // Any other status leaves the queue as it is, so the same entries are posted by the
            // next upload.
            if (status == 200 || status == 201)
            {
                synchronized (AuditLogger.class)
                {
                    // Only the posted entries still at the front are removed. Example: 100 are
                    // posted from a full queue of 1000; three more are logged during the post,
                    // each dropping one posted entry, so 100 − 3 = 97 are cleared. The max keeps
                    // the count from going below zero when more entries were dropped than posted.
                    pending.subList(0, Math.max(0, batch.getCount() - droppedSinceSnapshot)).clear();
                }
            }
        }
        catch (Exception ex)
        {
            // A failed post keeps every entry queued, as a bad status does.
            AppLogger.logThrowableWithTag(TAG, ex);
        }
        finally
        {
            synchronized (AuditLogger.class)
            {
                // Cleared under the lock because requestUpload reads the flag under it.
                uploading = false;
            }
        }
    }

    /**
     * Audit JSON: enums by their integer key, dates in ISO 8601 UTC.
     */
    public static Gson createGson()
    {
        // Builds a new Gson on each call; HTML escaping is off, so characters such as < and = stay
        // as they are in the text.
        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (value, type, context) -> {
                    // A new formatter for each date, because SimpleDateFormat is not safe to share
                    // across threads; the pattern has no zone suffix, so UTC is implied.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return new JsonPrimitive(format.format(value));
                })
                .registerTypeAdapter(AuditSource.class, (JsonSerializer<AuditSource>) (value, type, context) -> new JsonPrimitive(value.key))
                .registerTypeAdapter(AuditEvent.class, (JsonSerializer<AuditEvent>) (value, type, context) -> new JsonPrimitive(value.key))
                .registerTypeAdapter(AuditLevel.class, (JsonSerializer<AuditLevel>) (value, type, context) -> new JsonPrimitive(value.key))
                .create();
    }
}
