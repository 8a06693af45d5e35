/*
 * Captures the generic type List of String so Gson can parse the cached type list.
 */
package com.oplus.logkit.dependence.repository;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LaoTypeToken extends TypeToken<List<? extends String>> {
}
