/*
 * Collects named on/off flags in one shared static map and turns them into a single text record:
 * putFlag stores or overwrites a key, clearFlags empties the map, and dumpFlags both formats and
 * empties it, so each flag is reported once per dump.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;

/**
 * @description 开关控件BI事件动作管理工具类
 */
@SourceDebugExtension({"SMAP\nSwitchClickBIActionUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SwitchClickBIActionUtil.kt\ncom/oplus/logkit/dependence/utils/SwitchClickBIActionUtil\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,42:1\n215#2,2:43\n*S KotlinDebug\n*F\n+ 1 SwitchClickBIActionUtil.kt\ncom/oplus/logkit/dependence/utils/SwitchClickBIActionUtil\n*L\n32#1:43,2\n*E\n"})
public final class SwitchClickBIActionUtil {
    @NotNull
    public static final SwitchClickBIActionUtil INSTANCE = new SwitchClickBIActionUtil();
    @NotNull
    public static final HashMap<String, Boolean> flagMap = new HashMap<>();

    @JvmStatic
    public static final void putFlag(@NotNull String key, boolean value) {
        flagMap.put(key, Boolean.valueOf(value));
    }

    @JvmStatic
    public static final void clearFlags() {
        flagMap.clear();
    }

    @JvmStatic
    @NotNull
    public static final String dumpFlags() {
        StringBuilder sb = new StringBuilder();
        // HashMap has no fixed iteration order, so flags a=true and b=false give "a=true;b=false"
        // or "b=false;a=true"; an empty map yields "".
        for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
            String key = entry.getKey();
            boolean booleanValue = entry.getValue().booleanValue();
            if (sb.length() == 0) {
                sb.append(key);
                sb.append("=");
                sb.append(booleanValue);
            } else {
                sb.append(";");
                sb.append(key);
                sb.append("=");
                sb.append(booleanValue);
            }
        }
        // Clearing after building means a second dump with no new putFlag calls returns an empty
        // string.
        flagMap.clear();
        String result = sb.toString();
        return result;
    }
}
