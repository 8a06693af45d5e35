/*
 * Gson type token for a list of ScenesConfig, used when reading the cached scene JSON.
 */
package app.logkit.service;

import com.google.gson.reflect.TypeToken;
import com.oplus.logkit.dependence.data.ScenesConfig;

import java.util.List;

public final class ScenesConfigListToken extends TypeToken<List<? extends ScenesConfig>> {
}
