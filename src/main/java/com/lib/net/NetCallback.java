/*
 * Callback base whose single-result and list hooks default to doing nothing.
 */
package com.lib.net;

import java.util.List;

public abstract class NetCallback<T> {
    public void onResult(T result) {
    }

    public void onResultList(List<T> list, boolean hasMore) {
    }
}
