/*
 * Provides a MemCacheManager either through the synchronized lazy getInstance() or through the
 * injector, whose adapter builds its own instance with new; cleanManager() does nothing.
 */
package com.yw155.jianli.biz;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MemCacheManager {

    public static final String CACHE_KEY_SPLIT_CHAR = "_";

    private static MemCacheManager sInstance = null;

    @Inject
    public MemCacheManager() {
    }

    public static synchronized MemCacheManager getInstance() {
        if (null == sInstance) {
            sInstance = new MemCacheManager();
        }

        return sInstance;
    }

    public void cleanManager() {
        // nothing to clean
    }

}
