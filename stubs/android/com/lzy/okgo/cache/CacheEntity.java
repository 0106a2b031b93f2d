// Stand-in for the OkGo library's CacheEntity, written from this app's callers.
package com.lzy.okgo.cache;

public class CacheEntity {
    public static final long CACHE_NEVER_EXPIRE = -1;
}
