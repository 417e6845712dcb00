package com.yw155.jianli.biz;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Only a Provider, with no MembersInjector, because MemCacheManager has no injected members to
 * fill.
 */
public final class MemCacheManager$$InjectAdapter extends Binding<MemCacheManager> implements Provider<MemCacheManager> {

	public MemCacheManager$$InjectAdapter() {
		super("com.yw155.jianli.biz.MemCacheManager", "members/com.yw155.jianli.biz.MemCacheManager", true,
				MemCacheManager.class);
	}

	/**
	 * Returns the fully injected instance. This method has the same contract
	 * as {@code javax.inject.Provider.get()}.
	 */
	@Override
	public MemCacheManager get() {
		// get() itself never caches, so each call here builds a new object.
		MemCacheManager result = new MemCacheManager();
		return result;
	}

}
