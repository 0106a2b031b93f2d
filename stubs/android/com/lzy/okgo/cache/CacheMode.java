// Stand-in for the OkGo library's CacheMode, written from this app's callers.
package com.lzy.okgo.cache;

/**
 * The library's enum has further modes.
 */
public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
