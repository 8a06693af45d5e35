/*
 * Captures the generic type List<Map<String, Object>> so Gson can read it at runtime.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class ListTypeToken extends TypeToken<List<Map<String, Object>>> {}
