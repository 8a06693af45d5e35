/*
 * Searches the scene tree held in the repository's LiveData map, which is keyed by scene id. A
 * query matches a scene's resolved display name, its pinyin, its pinyin initials or its type.
 * searchScenes keeps the matching scenes and adds each one's ancestor chain through
 * collectAncestors. It then sorts them by id and cuts them into groups, each starting at a scene
 * with no father. Inside each group, and across groups, name matches are moved to the front.
 * filterByName and collectMatchingScenes are lighter searches over the same map.
 */
package app.logkit.service;

import kotlin.collections.CollectionsKt;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import pinyin.PinyinUtils;

import app.util.AppUtils;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class ScenesConfigFilter {
    @NotNull
    public static final ScenesConfigFilter INSTANCE = new ScenesConfigFilter();

    /**
     * Static synchronized, so concurrent searches are serialized on the class lock.
     */
    @JvmStatic
    @NotNull
    public static final synchronized List<ScenesConfig> searchScenes(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        ArrayList arrayList = new ArrayList();
        String obj = StringsKt.trim(str).toString();
        // The query is trimmed first, so a query of only whitespace returns an empty list.
        if (TextUtils.isEmpty(obj)) {
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        LiveData companion = ScenesConfigRepository.Companion.getInstance().getScenesConfigLiveData();
        ConcurrentHashMap<String, ScenesConfig> concurrentHashMap = null;
        if (companion != null) {
            concurrentHashMap = (ConcurrentHashMap<String, ScenesConfig>) companion.getValue();
        }
        if (concurrentHashMap != null && !concurrentHashMap.isEmpty()) {
            if (concurrentHashMap != null) {
                for (Map.Entry entry : concurrentHashMap.entrySet()) {
                    // Abandoned scenes and the scene with id "100" are never direct results,
                    // although they can still be added later as ancestors.
                    if (!((ScenesConfig) entry.getValue()).getMAbandoned() && !Intrinsics.areEqual(((ScenesConfig) entry.getValue()).getMId(), "100") && INSTANCE.matchesQuery(obj, (ScenesConfig) entry.getValue())) {
                        arrayList2.add(entry.getValue());
                    }
                }
            }
            // Each match is added along with its fathers. Because collectAncestors skips entries
            // already present, shared parents appear once.
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                INSTANCE.collectAncestors((ScenesConfig) it.next(), arrayList, concurrentHashMap);
            }
            Function2 function2 = ScenesIdComparator.INSTANCE;
            // Ids are compared as strings, so "10" sorts before "9". The grouping below depends on
            // this order placing each fatherless scene before the scenes that follow it.
            CollectionsKt.sortWith(arrayList, (o, o1) -> searchScenes$lambda$0(function2, o, o1));
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            ArrayList arrayList5 = new ArrayList();
            int i = 0;
            for (Object next : arrayList) {
                int i2 = i + 1;
                ScenesConfig scenesConfig = (ScenesConfig) next;
                // A fatherless scene, or the last element, closes the pending group. Example: with
                // sorted [A, a1, a2, B, b1] where A and B have no father, the groups are [A, a1,
                // a2] and [B, b1].
                if (scenesConfig.getMFather() == null || i == arrayList.size() - 1) {
                    // A last element that has a father joins the pending group before it is
                    // flushed. A last fatherless element is added alone only when nothing is
                    // pending.
                    if (i == arrayList.size() - 1 && (scenesConfig.getMFather() != null || arrayList3.isEmpty())) {
                        arrayList3.add(scenesConfig);
                    }
                    if (!arrayList3.isEmpty()) {
                        ArrayList arrayList6 = new ArrayList();
                        int i3 = 0;
                        for (Object next2 : arrayList3) {
                            int i4 = i3 + 1;
                            ScenesConfig scenesConfig2 = (ScenesConfig) next2;
                            // The group head always stays first. Children whose names pinyin-match
                            // the query come next, and the remaining children keep their order
                            // after them.
                            if (i3 == 0) {
                                arrayList6.add(scenesConfig2);
                            } else if (PinyinUtils.matchesPinyin(AppUtils.getStringByName(scenesConfig2.getMNameRes()), obj)) {
                                arrayList6.add(scenesConfig2);
                            }
                            i3 = i4;
                        }
                        arrayList3.removeAll(arrayList6);
                        arrayList6.addAll(arrayList3);
                        arrayList4.add(arrayList6);
                        arrayList3.clear();
                        arrayList3.add(scenesConfig);
                        // A fatherless last element was not placed in the flushed group, so it
                        // becomes a one-item group of its own.
                        if (i == arrayList.size() - 1 && !arrayList6.contains(scenesConfig)) {
                            arrayList4.add(new ArrayList(arrayList3));
                        }
                    } else {
                        arrayList3.add(scenesConfig);
                    }
                } else {
                    arrayList3.add(scenesConfig);
                }
                i = i2;
            }
            Iterator it2 = arrayList4.iterator();
            while (it2.hasNext()) {
                List list = (List) it2.next();
                // Groups whose head name pinyin-matches the query move ahead of the other groups.
                // The relative order within each side is preserved.
                if (!(list == null || list.isEmpty()) && PinyinUtils.matchesPinyin(AppUtils.getStringByName(((ScenesConfig) list.get(0)).getMNameRes()), obj)) {
                    arrayList5.add(list);
                }
            }
            arrayList4.removeAll(arrayList5);
            arrayList5.addAll(arrayList4);
            // The result list is rebuilt by concatenating the reordered groups.
            arrayList.clear();
            Iterator it3 = arrayList5.iterator();
            while (it3.hasNext()) {
                arrayList.addAll((List) it3.next());
            }
            return arrayList;
        }
        return arrayList;
    }

    /**
     * Adapts the two-argument Kotlin function into the int result that a Comparator needs.
     */
    public static final int searchScenes$lambda$0(Function2 function2, Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        return ((Number) function2.invoke(obj, obj2)).intValue();
    }

    /**
     * Adds the scene if it is absent, then recurses into the father found by looking up its father
     * id in the map. The walk stops at an empty father id or at a father id that is not in the
     * map.
     */
    public final void collectAncestors(ScenesConfig scenesConfig, List<ScenesConfig> list, ConcurrentHashMap<String, ScenesConfig> concurrentHashMap) {
        boolean z;
        if (!list.contains(scenesConfig)) {
            list.add(scenesConfig);
        }
        CharSequence mFather = scenesConfig.getMFather();
        if (mFather != null && mFather.length() != 0) {
            z = false;
        } else {
            z = true;
        }
        if (!z && concurrentHashMap.get(scenesConfig.getMFather()) != null) {
            Object obj = concurrentHashMap.get(scenesConfig.getMFather());
            Intrinsics.checkNotNull(obj);
            collectAncestors((ScenesConfig) obj, list, concurrentHashMap);
        }
    }

    /**
     * Case-sensitive substring match on the resolved name, with results keyed by id. postValue
     * delivers the value asynchronously, so getValue right after this returns may still be null.
     * When the source map is missing or empty, nothing is ever posted.
     */
    @NotNull
    public final MutableLiveData<ConcurrentHashMap<String, ScenesConfig>> filterByName(@NotNull String str) {
        ConcurrentHashMap<String, ScenesConfig> concurrentHashMap;
        Intrinsics.checkNotNullParameter(str, "str");
        MutableLiveData<ConcurrentHashMap<String, ScenesConfig>> mutableLiveData = new MutableLiveData<>();
        ConcurrentHashMap concurrentHashMap2 = new ConcurrentHashMap();
        LiveData companion = ScenesConfigRepository.Companion.getInstance().getScenesConfigLiveData();
        if (companion != null) {
            concurrentHashMap = (ConcurrentHashMap<String, ScenesConfig>) companion.getValue();
        } else {
            concurrentHashMap = null;
        }
        if (!(concurrentHashMap == null || concurrentHashMap.isEmpty())) {
            if (concurrentHashMap != null) {
                for (Map.Entry next : concurrentHashMap.entrySet()) {
                    CharSequence mNameRes = ((ScenesConfig) next.getValue()).getMNameRes();
                    if (!(mNameRes == null || mNameRes.length() == 0) && StringsKt.contains(AppUtils.getStringByName(((ScenesConfig) next.getValue()).getMNameRes()), str, false)) {
                        concurrentHashMap2.put(((ScenesConfig) next.getValue()).getMId(), next.getValue());
                    }
                }
            }
            mutableLiveData.postValue(concurrentHashMap2);
        }
        return mutableLiveData;
    }

    /**
     * Visits every map entry and then its children recursively. There is no de-duplication, so a
     * scene reached both as an entry and as a child is added once per visit.
     */
    @NotNull
    public final ArrayList<ScenesConfig> collectMatchingScenes(@NotNull String str) {
        ConcurrentHashMap<String, ScenesConfig> configMap;
        Intrinsics.checkNotNullParameter(str, "str");
        ArrayList<ScenesConfig> arrayList = new ArrayList<>();
        LiveData companion = ScenesConfigRepository.Companion.getInstance().getScenesConfigLiveData();
        if (!(companion == null || (configMap = (ConcurrentHashMap<String, ScenesConfig>) companion.getValue()) == null || configMap.isEmpty())) {
            for (Map.Entry<String, ScenesConfig> value : configMap.entrySet()) {
                ScenesConfig scenesConfig = value.getValue();
                if (scenesConfig != null) {
                    collectMatchingRecursive(str, scenesConfig, arrayList);
                }
            }
        }
        return arrayList;
    }

    /**
     * Pre-order traversal: a scene is added before any of its descendants.
     */
    public final void collectMatchingRecursive(String str, ScenesConfig scenesConfig, ArrayList<ScenesConfig> arrayList) {
        if (matchesQuery(str, scenesConfig)) {
            arrayList.add(scenesConfig);
        }
        Collection mChildren = scenesConfig.getMChildren();
        if (mChildren != null && !mChildren.isEmpty()) {
            ArrayList<ScenesConfig> mChildren2 = scenesConfig.getMChildren();
            Intrinsics.checkNotNull(mChildren2);
            Iterator<ScenesConfig> it = mChildren2.iterator();
            while (it.hasNext()) {
                ScenesConfig next = it.next();
                Intrinsics.checkNotNull(next);
                collectMatchingRecursive(str, next, arrayList);
            }
        }
    }

    /**
     * A scene with no name resource never matches. Only the query and the resolved name are
     * lowercased with Locale.ROOT, for example query "Net" matches the name "Network" through
     * "net". The checks run in order: name, stored pinyin (or pinyin computed from the name when
     * none is stored), stored or computed initials, then lowercased type. The first hit returns
     * true.
     */
    public final boolean matchesQuery(String str, ScenesConfig scenesConfig) {
        CharSequence mNameRes = scenesConfig.getMNameRes();
        if (mNameRes == null || mNameRes.length() == 0) {
            return false;
        }
        String stringByName = AppUtils.getStringByName(scenesConfig.getMNameRes());
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String lowerCase2 = stringByName.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        String mType = scenesConfig.getMType();
        String lowerCase3 = null;
        if (mType != null) {
            lowerCase3 = mType.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
        }
        if (StringsKt.contains(lowerCase2, lowerCase, false)) {
            return true;
        }
        String mNamePinYin = scenesConfig.getMNamePinYin();
        if (TextUtils.isEmpty(mNamePinYin)) {
            mNamePinYin = PinyinUtils.toPinyin(stringByName);
        }
        String mNamePinYinHeadChar = scenesConfig.getMNamePinYinHeadChar();
        if (TextUtils.isEmpty(mNamePinYinHeadChar)) {
            mNamePinYinHeadChar = PinyinUtils.toInitials(stringByName);
        }
        if (!(mNamePinYin == null || !StringsKt.contains(mNamePinYin, lowerCase, false))) {
            return true;
        }
        if (mNamePinYinHeadChar != null && StringsKt.contains(mNamePinYinHeadChar, lowerCase, false)) {
            return true;
        }
        if (lowerCase3 == null || !StringsKt.contains(lowerCase3, lowerCase, false)) {
            return false;
        }
        return true;
    }
}
