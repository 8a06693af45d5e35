/*
 * Static helpers around Gson that serialize objects and parse JSON into a class, an arbitrary
 * Type, or untyped lists and maps; each call builds a fresh Gson.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GsonUtil {
    @NotNull
    public static final GsonUtil INSTANCE = new GsonUtil();

    @NotNull
    public static String toJson2(@NotNull Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(object);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    public static <T> T fromJsonClass(@NotNull String jsonStr, @NotNull Class<T> cls) {
        Intrinsics.checkNotNullParameter(jsonStr, "jsonStr");
        Intrinsics.checkNotNullParameter(cls, "cls");
        // Gson returns null for empty input, so callers can get null despite the generic return
        // type.
        return new Gson().fromJson(jsonStr, cls);
    }

    public static <T> T fromJsonType(@NotNull String jsonStr, @NotNull Type type) {
        Intrinsics.checkNotNullParameter(jsonStr, "jsonStr");
        Intrinsics.checkNotNullParameter(type, "type");
        T t = new Gson().fromJson(jsonStr, type);
        return t;
    }

    @Nullable
    public final <T> List<Map<String, T>> fromJsonList(@NotNull String jsonStr) {
        Intrinsics.checkNotNullParameter(jsonStr, "jsonStr");
        Type type = new ListTypeToken().getType();
        // The token makes Gson build maps of untyped values (strings, Double numbers, booleans,
        // nested lists and maps). The cast to T is unchecked, so a caller asking for another T
        // gets a ClassCastException only when it reads a value.
        return (List<Map<String, T>>)new Gson().fromJson(jsonStr, type);
    }

    @NotNull
    public static <T> Map<String, T> fromJsonMap(@NotNull String jsonStr) {
        Intrinsics.checkNotNullParameter(jsonStr, "jsonStr");
        Type type = new MapTypeToken().getType();
        Map<String, T> object = (Map<String, T>)new Gson().fromJson(jsonStr, type);
        // Unlike fromJsonList, a null result here, as for empty input, throws NullPointerException
        // instead of being returned.
        Intrinsics.checkNotNullExpressionValue(object, "fromJson(...)");
        return object;
    }
}
