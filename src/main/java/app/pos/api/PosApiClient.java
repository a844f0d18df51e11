/*
 * Wraps the point-of-sale server's REST API as static calls that each build a URL from the
 * selected server environment, send one request with JSON headers, and turn the reply into a DTO.
 * The server environment and any extra headers are static state shared by every call, so
 * setEnvironment must run before any request. Most calls pass their raw response through
 * parseResponse, which copies status, headers and log event onto the DTO and re-reads conflict
 * replies. Several list calls parse the body directly instead. Every call catches its own
 * exceptions, logs them (some only when asked to) and returns null, so callers must null-check
 * before reading the status.
 */
package app.pos.api;

import android.text.TextUtils;

import app.api.expand.AccountExpandQuery;
import app.api.expand.LocationExpandQuery;
import app.api.expand.RoleExpandQuery;
import app.api.expand.TemplateExpandQuery;
import app.api.expand.TransactionExpandQuery;
import app.api.expand.UserExpandQuery;
import app.api.filter.PagingQuery;
import app.api.gson.GsonHelper;

import com.google.gson.Gson;
import com.selbetia.pos.library.utils.AppConfig;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.HttpHelper;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.ProviderType;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CategoryListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ForgotPasswordRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.ManualItemTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProviderConfigDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareListDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterUpdateRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserPinDto;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserUpdatePasswordNotAuthedRequestDto;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.client.utils.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class PosApiClient
{
    /**
     * Tag passed to AppLogger for every exception this class logs.
     */
    private static final String TAG = "c.c.b.c.d.a";

    /**
     * Read by every request method through buildUrl; while it is null each request throws a
     * NullPointerException inside its own try block, logs it and returns null rather than failing
     * loudly.
     */
    protected static ServerEnvironment environment;

    /**
     * Merged into each header map right after the three defaults, so an entry named Content-Type,
     * Accept or Api-Version replaces that default; the token, ProcessId and override headers are
     * put afterwards and win over same-named entries here. Null means no extra headers.
     */
    private static Map<String, String> extraHeaders;

    /**
     * Each constant pairs a server with its API base URL; Custom has no fixed base and resolves
     * through the shared customUrl instead.
     */
    public enum ServerEnvironment
    {
        Production("https://api.pointofsale.example/api/"),
        UAT("https://uatapi.pointofsale.example/api/"),
        Demo("https://demoapi.pointofsale.example/api/"),
        Test("https://testapi.pointofsale.example/api/"),
        Dev("https://devapi.pointofsale.example/api/"),
        CustomPreset("http://10.48.68.105:45457/api/"),
        Custom;

        /**
         * Null only for constants built with the no-argument constructor, which is what makes
         * getBaseUrl and buildUrl fall back to customUrl.
         */
        private final String baseUrl;

        // Base URL used by environments that have no fixed base URL
        private static String customUrl;

        /**
         * Used only by Custom, leaving baseUrl null so the shared custom URL is used.
         */
        ServerEnvironment()
        {
            baseUrl = null;
        }

        ServerEnvironment(String baseUrl)
        {
            this.baseUrl = baseUrl;
        }

        /**
         * Static, so one value serves every constant without a fixed base; it must be set before a
         * Custom URL is built, otherwise string concatenation yields the text "null" followed by
         * the version.
         */
        public static void setCustomUrl(String customUrl)
        {
            ServerEnvironment.customUrl = customUrl;
        }

        public String getBaseUrl()
        {
            // Returns the fixed base when there is one, otherwise whatever custom URL is currently
            // set, which may be null.
            return baseUrl != null ? baseUrl : customUrl;
        }

        /**
         * Appends the version with no separator, so the stored base must end in a slash; for a
         * base ending in "/api/" and version "v1" the result ends in "/api/v1", and callers then
         * add paths such as "/alive".
         */
        public String buildUrl(String version)
        {
            if (baseUrl == null)
                return customUrl + version;
            return baseUrl + version;
        }
    }

    /**
     * Not synchronized; the value is shared by every thread making requests, so switching servers
     * mid-flight affects calls that have not yet built their URL.
     */
    public static void setEnvironment(ServerEnvironment serverEnvironment)
    {
        environment = serverEnvironment;
    }

    public static ServerEnvironment getEnvironment()
    {
        return environment;
    }

    /**
     * Builds a DTO of the requested type from a raw response: a fresh instance for bodies that are
     * not JSON, otherwise the parsed body, and in both cases the HTTP status, headers and log
     * event are copied from the transport. Conflict replies are handled specially (see below).
     */
    protected static <T extends BaseDto> T parseResponse(HttpHelper.HttpResponse httpResponse, Class<T> responseType)
    {
        int statusCodeKey = httpResponse.getStatusCode();
        String response = httpResponse.getBody();
        Map<String, String> responseHeaders = httpResponse.getHeaders();
        String logEvent = httpResponse.getLogEvent();

        BaseDto responseEntity;

        try
        {
            // Reflection needs an accessible no-argument constructor on responseType; when it
            // fails the fallback returns a bare BaseDto carrying only status and headers.
            responseEntity = responseType.newInstance();
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            T finalResponseEntity = (T)(new BaseDto());
            finalResponseEntity.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            finalResponseEntity.setHttpHeaders(responseHeaders);
            return responseType.cast(finalResponseEntity);
        }

        // Empty bodies, whitespace, or the literal text "null" land here; for example a 204 with
        // no body yields a default instance whose only data is the status, headers and log event.
        if (!isJsonObject(response) && !isJsonArray(response))
        {
            responseEntity.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            responseEntity.setHttpHeaders(responseHeaders);
            responseEntity.setLogEvent(logEvent);
        }
        else
        {
            // The false flag selects the normal parse; the conflict branch below repeats the parse
            // with true.
            responseEntity = responseEntity.fromJson(response, responseType, false);
            responseEntity.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            responseEntity.setHttpHeaders(responseHeaders);
            responseEntity.setLogEvent(logEvent);

            // A conflict carries its real status in the body; parse again in conflict mode
            if (responseEntity.getHttpStatusCode() == HttpStatusCode.Conflict && responseEntity.getExceptionCode() != ExceptionCode.TransactionLocked)
            {
                // The status carried inside the body must be read from the first parse before the
                // entity is replaced by the conflict-mode parse. If the transport reports 409, the
                // returned entity then reports the body's status instead; a 409 whose exception
                // code is TransactionLocked keeps 409 and its first parse.
                HttpStatusCode statusCode = responseEntity.getConflictHttpStatusCode();

                responseEntity = responseEntity.fromJson(response, responseType, true);
                responseEntity.setHttpStatusCode(statusCode);
            }
        }

        return (T) responseEntity;
    }

    /**
     * Headers for a call that is not a data request, so no override headers are added even when a
     * token is given.
     */
    protected static Map<String, String> createHeaders(String token)
    {
        return createHeaders(token, false);
    }

    /**
     * Same as the three-argument form with no ProcessId header.
     */
    protected static Map<String, String> createHeaders(String token, boolean dataRequest)
    {
        return createHeaders(token, null, dataRequest);
    }

    /**
     * Builds a new map per call, so callers may change the result freely. Null arguments simply
     * leave out their header.
     */
    protected static Map<String, String> createHeaders(String token, String processId, boolean dataRequest)
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", ContentType.APPLICATION_JSON.toString());
        headers.put("Accept", ContentType.APPLICATION_JSON.toString());
        // Sent as 6 on every request regardless of the v1, v2 or v3 segment in the URL path.
        headers.put("Api-Version", String.valueOf(6));
        if (extraHeaders != null)
            headers.putAll(extraHeaders);

        if (token != null)
            headers.put("Authorization-Token", token);

        if (processId != null)
            headers.put("ProcessId", processId);

        // Overrides are sent only on authenticated data requests and only for positive configured
        // values; for example a device number of 0 adds no RegisterIdOverride header.
        if (dataRequest && token != null)
        {
            if (AppConfig.getUserIdOverride() > 0)
                headers.put("UserIdOverride", String.valueOf(AppConfig.getUserIdOverride()));
            if (AppConfig.getDeviceNumber() > 0)
                headers.put("RegisterIdOverride", String.valueOf(AppConfig.getDeviceNumber()));
        }
        return headers;
    }

    /**
     * Looks only at the first non-blank character, so "  [1,2]" passes and malformed JSON that
     * starts with a bracket also passes, leaving the error to surface in fromJson.
     */
    private static boolean isJsonArray(String str)
    {
        return !isEmpty(str) && str.trim().startsWith("[");
    }

    /**
     * Same first-character test as isJsonArray, for an opening brace.
     */
    private static boolean isJsonObject(String str)
    {
        return !isEmpty(str) && str.trim().startsWith("{");
    }

    /**
     * Treats null, "", whitespace and the literal text "null" in any case as empty, so a JSON null
     * body is handled like no body.
     */
    private static boolean isEmpty(String str)
    {
        return TextUtils.isEmpty(str) || str.trim().equalsIgnoreCase("null");
    }

    /**
     * Unauthenticated health check that builds the DTO by hand rather than through parseResponse,
     * because a successful reply is a bare date value rather than a JSON object. Returns null only
     * when the request itself throws.
     */
    public static AliveDto checkAlive()
    {
        AliveDto dto = null;
        try
        {
            HttpHelper.HttpResponse httpResponse = HttpHelper.get(environment.buildUrl("v1") + "/alive", createHeaders(null));
            int statusCodeKey = httpResponse.getStatusCode();
            Map<String, String> responseHeaders = httpResponse.getHeaders();
            String response = httpResponse.getBody();
            try
            {
                dto = new AliveDto();
                dto.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
                dto.setHttpHeaders(responseHeaders);

                // The body is the bare server date rather than a JSON object
                Gson gson = GsonHelper.createPlainGson();
                // A null body makes trim throw, and an error body that is not a date makes Gson
                // throw; both fall to the inner catch.
                Date serverTime = gson.fromJson(response.trim(), Date.class);

                dto.setServerCurrentDateTime(serverTime);
            }
            catch (Exception ex)
            {
                // Fallback for replies that are not a plain date: the body is treated as a normal
                // DTO so its status and any error fields still reach the caller.
                dto = PosApiClient.parseResponse(httpResponse, AliveDto.class);
            }
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            dto = null;
        }
        return dto;
    }

    /**
     * Sends a password change without a token; dataRequest is true but the override headers
     * require a token, so none are added.
     */
    public static UserResponseDto updatePasswordNotAuthed(UserUpdatePasswordNotAuthedRequestDto dto)
    {
        UserResponseDto responseDto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/users/password";
            String postBody = dto.toJson();

            HttpHelper.HttpResponse httpResponse = HttpHelper.put(url, createHeaders(null, true), postBody);
            responseDto = parseResponse(httpResponse, UserResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return responseDto;
    }

    /**
     * Uses the v2 API; the provider type travels as its key in the type query parameter.
     */
    public static ProviderConfigDto getProviderConfig(String token, int accountLocationId, ProviderType type)
    {
        ProviderConfigDto dto = null;

        try
        {
            String url = environment.buildUrl("v2") + "/locations/" + accountLocationId + "/provider" + "?type=" + type.key;
            HttpHelper.HttpResponse httpResponse = HttpHelper.get(url, createHeaders(token));
            dto = parseResponse(httpResponse, ProviderConfigDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }
        return dto;
    }

    /**
     * Parses the body directly with fromJson instead of parseResponse, so no conflict re-parse
     * happens and no log event is attached. Any exception, including a parse failure on an empty
     * or non-JSON body, yields null.
     */
    public static RegisterListResponseDto getRegisterList(String token, int accountLocationId, String deviceIdentifier, int deviceType, TemplateExpandQuery expands)
    {
        RegisterListResponseDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v1"));
            urlBuilder.append("/registers/list");
            // The query string starts here with "?", so any expand query appended below must begin
            // with its own separator.
            urlBuilder.append("?accountLocationId=" + accountLocationId);
            urlBuilder.append("&deviceIdentifier=" + deviceIdentifier);
            urlBuilder.append("&deviceType=" + deviceType);
            if (expands != null)
                urlBuilder.append(expands.toQueryString());

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token));
            int statusCodeKey = httpResponse.getStatusCode();
            Map<String, String> responseHeaders = httpResponse.getHeaders();
            String response = httpResponse.getBody();

            dto = new RegisterListResponseDto();
            // The fresh instance only supplies the fromJson method; its result replaces it.
            dto = (RegisterListResponseDto)dto.fromJson(response);
            dto.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            dto.setHttpHeaders(responseHeaders);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            dto = null;
        }

        return dto;
    }

    /**
     * Same direct-parse pattern as getRegisterList: no conflict handling, null on any failure.
     */
    public static UserListResponseDto getUsers(String token, RoleExpandQuery expands)
    {
        UserListResponseDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v1"));
            urlBuilder.append("/users");
            if (expands != null)
                urlBuilder.append(expands.toQueryString());

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token));
            int statusCodeKey = httpResponse.getStatusCode();
            Map<String, String> responseHeaders = httpResponse.getHeaders();
            String response = httpResponse.getBody();

            dto = new UserListResponseDto();
            dto = (UserListResponseDto)dto.fromJson(response);
            dto.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            dto.setHttpHeaders(responseHeaders);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            dto = null;
        }

        return dto;
    }

    /**
     * Goes through parseResponse, so unlike the list calls it reports conflicts and non-JSON
     * replies as a DTO rather than null.
     */
    public static RegisterResponseDto getRegister(String token, int registerId, TemplateExpandQuery expands)
    {
        RegisterResponseDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v1"));
            urlBuilder.append("/registers/" + registerId);
            if (expands != null)
                urlBuilder.append(expands.toQueryString());

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token));
            dto = parseResponse(httpResponse, RegisterResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return dto;
    }

    /**
     * POSTs to the v3 API, whose path uses the singular "register" where the v1 calls use
     * "registers".
     */
    public static RegisterResponseDto submitRegisterKey(String token, int registerId, RegisterKeyRequestDto dto)
    {
        RegisterResponseDto respDto = null;

        try
        {
            String url = environment.buildUrl("v3") + "/register/" + registerId + "/key";
            String content = dto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.post(url, createHeaders(token), content);
            respDto = parseResponse(httpResp, RegisterResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * Replaces register settings with a PUT of the serialized request DTO.
     */
    public static RegisterResponseDto updateRegister(String token, int registerId, RegisterUpdateRequestDto regDto)
    {
        RegisterResponseDto dto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/registers/" + registerId;
            String content = regDto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.put(url, createHeaders(token), content);
            dto = parseResponse(httpResp, RegisterResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return dto;
    }

    /**
     * Direct-parse pattern: no conflict handling, no log event, null on any failure.
     */
    public static RegisterHardwareListDto getRegisterHardware(String token, int registerId)
    {
        RegisterHardwareListDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v1"));
            urlBuilder.append("/registers/" + registerId + "/hardware");

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token));
            int statusCodeKey = httpResponse.getStatusCode();
            Map<String, String> responseHeaders = httpResponse.getHeaders();
            String response = httpResponse.getBody();

            dto = new RegisterHardwareListDto();
            dto = (RegisterHardwareListDto)dto.fromJson(response);
            dto.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            dto.setHttpHeaders(responseHeaders);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            dto = null;
        }

        return dto;
    }

    /**
     * PUTs back the same list DTO type that getRegisterHardware returns and reads only a status
     * reply.
     */
    public static StatusResponseDto updateRegisterHardware(String token, int registerId, RegisterHardwareListDto regHardwareDto)
    {
        StatusResponseDto dto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/registers/" + registerId + "/hardware";
            String content = regHardwareDto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.put(url, createHeaders(token), content);
            dto = parseResponse(httpResp, StatusResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return dto;
    }

    /**
     * Default upload with no ProcessId header and a timeout argument of -1 passed through to
     * HttpHelper.upload.
     */
    public static TransactionGroupDto uploadTransactionGroup(String token, TransactionGroupDto dto, boolean displayProgress)
    {
        return uploadTransactionGroup(token, null, dto, -1, displayProgress);
    }

    /**
     * Sends the group as a data request, so override headers are added when a token is present; a
     * non-null processId is sent as the ProcessId header.
     */
    public static TransactionGroupDto uploadTransactionGroup(String token, String processId, TransactionGroupDto dto, int timeOutSeconds, boolean displayProgress)
    {
        TransactionGroupDto respDto = null;

        try
        {
            String url = environment.buildUrl("v3") + "/transactiongroup/upload";
            String content = dto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.upload(url, createHeaders(token, processId, true), content, timeOutSeconds, displayProgress);
            respDto = parseResponse(httpResp, TransactionGroupDto.class);
        }
        catch (Exception ex)
        {
            // Failures are logged only when progress is shown; otherwise the call fails silently
            // and the caller only sees null.
            if (displayProgress)
                AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * Fetches a receipt with a PUT because the request options travel in the body; expands, when
     * given, are appended to the path.
     */
    public static TransactionDto getTransactionReceipt(String token, TransactionReceiptRequestDto dto, long transactionId, TransactionExpandQuery expands)
    {
        TransactionDto respDto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/transactions/" + transactionId + "/receipt" + (expands != null ? expands.toQueryString() : "");
            String requestEntity = dto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.put(url, createHeaders(token, true), requestEntity);
            respDto = parseResponse(httpResp, TransactionDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * Unauthenticated: no token header is sent.
     */
    public static StatusResponseDto resetPassword(ForgotPasswordRequestDto dto)
    {
        StatusResponseDto respDto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/users/resetpassword";
            String requestEntity = dto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.put(url, createHeaders(null), requestEntity);
            respDto = parseResponse(httpResp, StatusResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * Data request, so a configured user or register override is added alongside the token.
     */
    public static StatusResponseDto updateUserPin(String token, UserPinDto dto, int userId)
    {
        StatusResponseDto respDto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/users/" + userId + "/pin";
            String requestEntity = dto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.put(url, createHeaders(token, true), requestEntity);
            respDto = parseResponse(httpResp, StatusResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * Fetches a file to filePath with only conditional headers: no JSON, API-version or token
     * headers are sent here.
     */
    public static StatusResponseDto downloadFile(String url, String filePath, boolean overrideModifiedDate)
    {
        StatusResponseDto respDto = null;

        try
        {
            Map<String, String> headers = new HashMap<>();
            // Unless told to override, the request becomes conditional on the local file's
            // modification time so the server can skip an unchanged file.
            if (!overrideModifiedDate)
            {
                // File.lastModified returns 0 when the file does not exist, so a missing file
                // produces a header for the start of the epoch and any server copy counts as
                // newer.
                long lastModified = new File(filePath).lastModified();
                // The pattern yields the HTTP date layout with a literal GMT suffix.
                String modifiedHeaderValue = DateUtils.formatDate(new Date(lastModified), "EEE, dd MMM yyyy HH:mm:ss 'GMT'");
                headers.put("If-Modified-Since", modifiedHeaderValue);
            }

            HttpHelper.HttpResponse httpResp = HttpHelper.download(url, headers, filePath, 60000);
            // The reply is read like any other, so a response with no JSON body still yields a DTO
            // carrying its status.
            respDto = parseResponse(httpResp, StatusResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * Logs in without a token. For example, byAccount true and no expands gives a URL ending in
     * "/v1/authtokens/byaccount".
     */
    public static AuthTokenResponseDto requestAuthToken(AuthTokenRequestDto requestDto, UserExpandQuery expands, boolean byAccount)
    {
        AuthTokenResponseDto respDto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/authtokens" + (byAccount ? "/byaccount" : "") + (expands != null ? expands.toQueryString() : "");
            String content = requestDto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.post(url, createHeaders(null), content);
            respDto = parseResponse(httpResp, AuthTokenResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * The current token appears both in the URL path and in the Authorization-Token header.
     */
    public static AuthTokenResponseDto refreshAuthToken(String token, AuthTokenRequestDto dto, UserExpandQuery expands)
    {
        AuthTokenResponseDto respDto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/authtokens/" + token + (expands != null ? expands.toQueryString() : "");
            String content = dto.toJson();

            HttpHelper.HttpResponse httpResp = HttpHelper.put(url, createHeaders(token), content);
            respDto = parseResponse(httpResp, AuthTokenResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return respDto;
    }

    /**
     * Expands, when given, become the entire query string of the accounts URL.
     */
    public static AccountResponseDto getAccount(String token, LocationExpandQuery expands)
    {
        AccountResponseDto accountResp = null;

        try
        {
            String url = environment.buildUrl("v1") + "/accounts" + (expands != null ? expands.toQueryString() : "");
            HttpHelper.HttpResponse httpResp = HttpHelper.get(url, createHeaders(token));
            accountResp = parseResponse(httpResp, AccountResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return accountResp;
    }

    /**
     * Location is addressed under its account; both ids go into the path.
     */
    public static AccountLocationResponseDto getAccountLocation(String token, int accountId, int locationId, AccountExpandQuery expands)
    {
        AccountLocationResponseDto locationResp = null;

        try
        {
            String url = environment.buildUrl("v1") + "/accounts/" + accountId + "/locations/" + locationId + (expands != null ? expands.toQueryString() : "");
            HttpHelper.HttpResponse httpResp = HttpHelper.get(url, createHeaders(token));
            locationResp = parseResponse(httpResp, AccountLocationResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return locationResp;
    }

    /**
     * Direct-parse pattern: no conflict handling, no log event, null on any failure.
     */
    public static OrderEntryTagListResponseDto getOrderEntryTags(String token)
    {
        OrderEntryTagListResponseDto dto = null;

        try
        {
            String urlBuilder = environment.buildUrl("v1") + "/orderentrytag";

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder, createHeaders(token));
            int statusCodeKey = httpResponse.getStatusCode();
            Map<String, String> responseHeaders = httpResponse.getHeaders();
            String response = httpResponse.getBody();

            dto = new OrderEntryTagListResponseDto();
            dto = (OrderEntryTagListResponseDto)dto.fromJson(response);
            dto.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            dto.setHttpHeaders(responseHeaders);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            dto = null;
        }

        return dto;
    }

    /**
     * Paging, when given, is appended as the entire query string.
     */
    public static OrderEntryTagProductAssnListResponseDto getOrderEntryTagProductAssns(String token, PagingQuery pagingQuery)
    {
        OrderEntryTagProductAssnListResponseDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v1"));
            urlBuilder.append("/orderentrytagproductassn/all/productassn");
            if (pagingQuery != null)
                urlBuilder.append(pagingQuery.toQueryString());

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token));
            dto = parseResponse(httpResponse, OrderEntryTagProductAssnListResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return dto;
    }

    /**
     * Same paged pattern as getOrderEntryTagProductAssns, against the product tax endpoint.
     */
    public static ProductTaxListResponseDto getProductTaxes(String token, PagingQuery pagingQuery)
    {
        ProductTaxListResponseDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v1"));
            urlBuilder.append("/products/all/taxes-paged");
            if (pagingQuery != null)
                urlBuilder.append(pagingQuery.toQueryString());

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token));
            dto = parseResponse(httpResponse, ProductTaxListResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return dto;
    }

    /**
     * Uses the v3 API with the direct-parse pattern, so any failure yields null.
     */
    public static ManualItemTaxListResponseDto getManualItemTaxes(String token)
    {
        ManualItemTaxListResponseDto dto = null;

        try
        {
            String url = environment.buildUrl("v3") + "/tax/manualitem";

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(url, createHeaders(token));
            int statusCodeKey = httpResponse.getStatusCode();
            Map<String, String> responseHeaders = httpResponse.getHeaders();
            String response = httpResponse.getBody();

            dto = new ManualItemTaxListResponseDto();
            dto = (ManualItemTaxListResponseDto)dto.fromJson(response);
            dto.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            dto.setHttpHeaders(responseHeaders);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            dto = null;
        }

        return dto;
    }

    /**
     * Always asks for inactive categories too; the direct-parse pattern makes any failure return
     * null.
     */
    public static CategoryListResponseDto getCategories(String token)
    {
        CategoryListResponseDto dto = null;

        try
        {
            String url = environment.buildUrl("v1") + "/categories?includeInactive=true";

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(url, createHeaders(token));
            int statusCodeKey = httpResponse.getStatusCode();
            Map<String, String> responseHeaders = httpResponse.getHeaders();
            String response = httpResponse.getBody();

            dto = new CategoryListResponseDto();
            dto = (CategoryListResponseDto)dto.fromJson(response);
            dto.setHttpStatusCode(HttpStatusCode.fromKey(statusCodeKey));
            dto.setHttpHeaders(responseHeaders);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
            dto = null;
        }

        return dto;
    }

    /**
     * Always adds allowPartialQuantity=true after any paging parameters.
     */
    public static ProductListResponseDto getProducts(String token, PagingQuery pagingQuery)
    {
        ProductListResponseDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v1"));
            urlBuilder.append("/products/products-paged");
            // With paging, "&" is appended after the paging query, so the paging string is
            // expected to have opened the query with "?"; without paging, "?" opens it here. With
            // no paging the URL ends in "/products/products-paged?allowPartialQuantity=true".
            if (pagingQuery != null)
            {
                urlBuilder.append(pagingQuery.toQueryString());
                urlBuilder.append("&");
            }
            else
                urlBuilder.append("?");

            urlBuilder.append("allowPartialQuantity=true");

            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token));
            dto = parseResponse(httpResponse, ProductListResponseDto.class);
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(TAG, ex);
        }

        return dto;
    }

    /**
     * Passes -1 as the id so getTransaction takes the by-number branch.
     */
    public static TransactionDto getTransactionByNumber(String token, long transactionNumber, boolean displayError)
    {
        return getTransaction(token, transactionNumber, -1, displayError);
    }

    /**
     * Looks up one transaction by id when the id is positive, otherwise by number, as an
     * authenticated data request.
     */
    private static TransactionDto getTransaction(String token, long transactionNumber, long transactionId, boolean displayError)
    {
        TransactionDto dto = null;

        try
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(environment.buildUrl("v3"));
            urlBuilder.append("/transaction/");

            // A positive id takes precedence over the transaction number
            if (transactionId > 0)
            {
                urlBuilder.append(transactionId);
                urlBuilder.append("/getbyid");
            }
            else
            {
                urlBuilder.append(transactionNumber);
                urlBuilder.append("/getbynumber");
            }

            // displayError is handed to HttpHelper along with a timeout argument of 0, so whether
            // errors are shown is decided by the caller.
            HttpHelper.HttpResponse httpResponse = HttpHelper.get(urlBuilder.toString(), createHeaders(token, true), 0, displayError);
            dto = parseResponse(httpResponse, TransactionDto.class);
        }
        catch (Exception ex)
        {
            // With displayError false, failures are silent and the caller only sees null.
            if (displayError)
                AppLogger.logThrowableWithTag(TAG, ex);
        }

        return dto;
    }
}
