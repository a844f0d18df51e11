/*
 * Null-safe emptiness checks: a null list or array counts as empty, so callers need only one test.
 */
package com.selbetia.posmobile.util;

import java.util.List;

public final class CollectionUtils {

    public static boolean isNullOrEmpty(final List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }
}
