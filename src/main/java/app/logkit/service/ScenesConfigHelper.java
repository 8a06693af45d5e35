/*
 * Saves a reduced copy of the top-level scenes as Gson JSON under CACHE_KEY in PreferenceManager,
 * and reads it back. Each cached entry carries its children's names in place of the child objects.
 * On read, "fold_screen" scenes are dropped unless the device is foldable. getScenesSubtitle joins
 * localized names with a localized separator.
 */
package app.logkit.service;

import kotlin.collections.CollectionsKt;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oplus.logkit.dependence.data.ScenesConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.log.LogKit;

import org.json.JSONException;

import app.preference.PreferenceManager;

import app.util.AppUtils;
import app.util.FoldingUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nScenesConfigHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScenesConfigHelper.kt\ncom/oplus/logkit/dependence/helper/ScenesConfigHelper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,122:1\n1855#2,2:123\n1864#2,3:125\n*S KotlinDebug\n*F\n+ 1 ScenesConfigHelper.kt\ncom/oplus/logkit/dependence/helper/ScenesConfigHelper\n*L\n89#1:123,2\n111#1:125,3\n*E\n")
public final class ScenesConfigHelper {
    @NotNull
    public static final String CACHE_KEY = "ScenesConfigCache";
    @NotNull
    public static final ScenesConfigHelper INSTANCE = new ScenesConfigHelper();
    @NotNull
    public static final String LOG_TAG = "LogKit.ScenesConfigHelper";

    /**
     * Only entries whose father is null are kept, and only the copied fields survive. Each call
     * overwrites the previous cache, and an empty map stores an empty JSON array.
     */
    public final void saveToCache(@NotNull ConcurrentHashMap<String, ScenesConfig> concurrentHashMap) {
        Intrinsics.checkNotNullParameter(concurrentHashMap, "source");
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, ScenesConfig> next : concurrentHashMap.entrySet()) {
            if (next.getValue().getMFather() == null) {
                ScenesConfig scenesConfig = new ScenesConfig();
                scenesConfig.setMId(next.getValue().getMId());
                scenesConfig.setMNameRes(next.getValue().getMNameRes());
                scenesConfig.setMIconRes(next.getValue().getMIconRes());
                scenesConfig.setMIconDevRes(next.getValue().getMIconDevRes());
                scenesConfig.setMType(next.getValue().getMType());
                scenesConfig.setMChildrenNames(getChildrenNames(next.getValue().getMId(), concurrentHashMap));
                scenesConfig.setMPriority(next.getValue().getMPriority());
                scenesConfig.setMFeature(next.getValue().getMFeature());
                arrayList.add(scenesConfig);
            }
        }
        String json = new Gson().toJson(arrayList);
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        preferenceManager.put(CACHE_KEY, json);
    }

    /**
     * Looks up the scene by id and returns its non-abandoned children's name resources in child
     * order. An unknown id or a scene without children gives an empty list.
     */
    public final ArrayList<String> getChildrenNames(String str, ConcurrentHashMap<String, ScenesConfig> concurrentHashMap) {
        ArrayList<String> arrayList = new ArrayList<>();
        ScenesConfig scenesConfig = concurrentHashMap.get(str);
        if (scenesConfig != null) {
            ArrayList<ScenesConfig> mChildren = scenesConfig.getMChildren();
            if (mChildren != null) {
                for (ScenesConfig next : mChildren) {
                    if (!next.getMAbandoned()) {
                        arrayList.add(next.getMNameRes());
                    }
                }
            }
        }
        return arrayList;
    }

    @NotNull
    public final ArrayList<ScenesConfig> getMainScenesConfigFromCache() {
        List list;
        // The default of "" means nothing has been cached yet, which leads to an empty result.
        String json = (String) PreferenceManager.getInstance().get(CACHE_KEY, "");
        ArrayList<ScenesConfig> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                // Gson does not declare JSONException; this keeps the catch below compilable.
                if (false) {
                    throw (JSONException) null;
                }
                // The type token keeps the element type, so Gson builds ScenesConfig objects
                // instead of generic maps.
                list = (List) new Gson().fromJson(json, new ScenesConfigListToken().getType());
            } catch (JSONException e) {
                LogKit.error(LOG_TAG, "getMainScenesConfigFromCache JSONException");
                // A parse failure is logged and treated the same as an empty cache.
                list = null;
            }
            if (!(list == null || list.isEmpty())) {
                LogKit.debug(LOG_TAG, "is fold device = " + FoldingUtil.isFoldDevice());
                // On a foldable device every cached scene is returned. Otherwise entries of type
                // "fold_screen" are skipped.
                if (FoldingUtil.isFoldDevice()) {
                    arrayList.addAll(list);
                } else {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ScenesConfig scenesConfig = (ScenesConfig) it.next();
                        if (!TextUtils.equals(scenesConfig.getMType(), "fold_screen")) {
                            arrayList.add(scenesConfig);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    @SuppressLint({"DiscouragedApi"})
    @Nullable
    public final String getScenesSubtitle(@Nullable ArrayList<String> arrayList) {
        String str = null;
        if (arrayList == null || arrayList.isEmpty()) {
            LogKit.info(LOG_TAG, "getScenesSubtitle is empty " + arrayList);
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String stringByName = AppUtils.getStringByName("comma_connector");
        // A lookup that returns the key itself is taken to mean the separator resource is absent,
        // so a plain comma is used.
        if (TextUtils.equals(stringByName, "comma_connector")) {
            str = ",";
        } else {
            str = stringByName;
        }
        int i = 0;
        for (Object next : arrayList) {
            int i2 = i + 1;
            // Guards the running index against int overflow before it is used.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String stringByName2 = AppUtils.getStringByName((String) next);
            if (i == 0) {
                sb.append(stringByName2);
            } else {
                sb.append(str);
                sb.append(stringByName2);
            }
            i = i2;
        }
        return sb.toString();
    }
}
