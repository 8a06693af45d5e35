package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures the generic type Map<String, Object> so Gson can read it at runtime.
 */
public final class MapTypeToken extends TypeToken<Map<String, Object>> {}
