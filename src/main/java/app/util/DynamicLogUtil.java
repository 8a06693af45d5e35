/*
 * Sets a dynamic log switch by key. It scans DynamicModel's declared methods and calls every one
 * whose DynamicAnnotation key equals the given key, passing the boolean value.
 */
package app.util;

import com.oplus.logkit.dependence.logmodel.DynamicModel;
import com.oplus.logkit.dependence.model.DynamicAnnotation;

import java.lang.reflect.Method;

import app.log.LogKit;

/**
 * 动态日志开关工具类
 *
 * <p>根据 key 标识反射设置 DynamicModel 的动态日志开关</p>
 */
public final class DynamicLogUtil {

    public static final String TAG = "LogKit.DynamicLogUtil";

    public static final DynamicLogUtil INSTANCE = new DynamicLogUtil();

    /**
     * 根据 key 设置对应的动态日志开关
     *
     * @param dynamicModel 动态日志模型实例
     * @param key          对应 DynamicAnnotation 注解的 key 字段
     * @param value        开关值
     */
    public final void applyDynamicFlag(DynamicModel dynamicModel, String key, boolean value) {
        Method[] methods = DynamicModel.class.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(DynamicAnnotation.class)) {
                DynamicAnnotation annotation = method.getAnnotation(DynamicAnnotation.class);
                String annotationKey = annotation.key();
                // A null or unknown key matches nothing and logs nothing, and several methods
                // sharing one key are all called.
                if (annotationKey != null && annotationKey.equals(key)) {
                    try {
                        method.invoke(dynamicModel, value);
                    } catch (Exception e) {
                        // A method that is not accessible, or does not take a single boolean,
                        // makes invoke throw. The error is logged and the scan goes on.
                        LogKit.error(TAG, String.valueOf(e.getMessage()));
                    }
                }
            }
        }
    }

}
