/*
 * Checks whether an array is null or has no elements.
 */
package com.oplus.navi.utils;

import androidx.annotation.Nullable;

public class ArrayUtils {
    public static <T> boolean isEmpty(@Nullable T[] array) {
        return array == null || array.length == 0;
    }
}
