package app.api.gson;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures the generic type of a string map for Gson serialization.
 */

final class StringMapTypeToken extends TypeToken<Map<String,String>> {
}
