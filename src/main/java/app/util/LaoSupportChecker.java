/*
 * Reports whether a LogInfo has Lao support, treating a null LogInfo as unsupported; the single
 * method is deprecated in favour of the one named in its annotation.
 */
package app.util;

import com.oplus.logkit.dependence.corelog.LogInfo;

import kotlin.Deprecated;
import kotlin.ReplaceWith;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lao 支持判定器。
 *
 * 当前仅提供 LogInfo 中 isSupportLao 的简单提取能力。
 */
public final class LaoSupportChecker {

    @NotNull
    public static final LaoSupportChecker INSTANCE = new LaoSupportChecker();

    @Deprecated(message = "use LogCategoryRepository", replaceWith = @ReplaceWith(expression = "isSupportLaoType", imports = {}))
    public final boolean isLaoSupported(@Nullable LogInfo logInfo) {
        return logInfo != null && logInfo.isSupportLao();
    }
}
