package com.selbetia.pos.library.utils;

/**
 * The session's authorization token, for library code that sends requests of its own.
 */
public class AuthTokenHolder
{
    private static volatile String authToken;

    public static void setAuthToken(String token)
    {
        authToken = token;
    }

    public static String getAuthToken()
    {
        return authToken;
    }
}
