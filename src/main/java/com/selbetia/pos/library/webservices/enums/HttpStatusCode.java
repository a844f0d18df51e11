package com.selbetia.pos.library.webservices.enums;

/**
 * Codes not listed here, such as 302 or 502, make fromKey return null. Check for null rather than
 * relying on the status class.
 */
public enum HttpStatusCode
{
    /* In general:
        1xx codes are "informational"
        2xx codes inform about a successful operation
        3xx codes are redirections. They are usually related to a (new) resource (location).
        4xx codes are client-related
        5xx codes are server-related
    */
    OK(200),
    Created(201),
    Accepted(202),

    NotModified(304),

    BadRequest(400),
    Unauthorized(401),
    Forbidden(403),
    NotFound(404),
    MethodNotAllowed(405),
    Conflict(409),
    TooManyRequests(429),

    InternalServerError(500),
    NotImplemented(501),
    ServiceUnavailable(503)
    ;
    
    public int key;

    HttpStatusCode(int key)
    {
        this.key = key;
    }

    public static HttpStatusCode fromKey(int key)
    {
        for (HttpStatusCode statusCode : values())
        {
            if (statusCode.key == key)
            {
                return statusCode;
            }
        }
        return null;
    }
}
