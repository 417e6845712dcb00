/*
 * Dagger 1 module that supplies the app-wide Context, a private SharedPreferences file, an
 * AppAccountManager and the shared DaoSession to the object graph. Every provider method works
 * from the Context handed to the constructor, except provideDaoSession, which reads App's static
 * session. The @Module injects list names every activity, fragment and helper class the graph may
 * inject. The @Singleton methods run at most once per graph, because the matching adapter bindings
 * carry singleton = true.
 */
package com.yw155.jianli.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.yw155.jianli.App;
import com.yw155.jianli.SplashScreenActivity;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.activity.dining.DiningHomeActivity;
import com.yw155.jianli.app.activity.dining.DiningShakeActivity;
import com.yw155.jianli.app.activity.dining.DiningShopDetailActivity;
import com.yw155.jianli.app.activity.dining.DiningShopListActivity;
import com.yw155.jianli.app.activity.homemaking.HomemakingListActivity;
import com.yw155.jianli.app.activity.homemaking.HomemakingPersonDetailActivity;
import com.yw155.jianli.app.activity.house.HouseActivity;
import com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity;
import com.yw155.jianli.app.activity.house.HousePublishChuZuActivity;
import com.yw155.jianli.app.activity.house.HousePublishMaiFangActivity;
import com.yw155.jianli.app.activity.house.HousePublishQiuZuActivity;
import com.yw155.jianli.app.activity.house.HousePublishShouFangActivity;
import com.yw155.jianli.app.activity.house.JubaoActivity;
import com.yw155.jianli.app.activity.house.MyPublishActivity;
import com.yw155.jianli.app.activity.profile.CreateAddressActivity;
import com.yw155.jianli.app.activity.profile.FeedbackActivity;
import com.yw155.jianli.app.activity.recruit.RecruitListActivity;
import com.yw155.jianli.app.activity.recruit.RecruitPublishQiuZhiActivity;
import com.yw155.jianli.app.activity.recruit.RecruitPublishZhaoPinActivity;
import com.yw155.jianli.app.activity.recruit.RecruitQiuZhiDetailActivity;
import com.yw155.jianli.app.activity.recruit.RecruitZhaoPinDetailActivity;
import com.yw155.jianli.app.activity.shopping.CreateOrderActivity;
import com.yw155.jianli.app.activity.shopping.HistoryOrderActivity;
import com.yw155.jianli.app.activity.shopping.QiangGouActivity;
import com.yw155.jianli.app.activity.shopping.ShopListActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.app.activity.user.RegisterActivity;
import com.yw155.jianli.app.activity.user.RetrievePwdActivity;
import com.yw155.jianli.app.fragment.HomeFragment;
import com.yw155.jianli.app.fragment.house.HouseBasicListFragment;
import com.yw155.jianli.app.fragment.house.HouseChuZuListFragment;
import com.yw155.jianli.app.fragment.house.HouseFavoriteFragment;
import com.yw155.jianli.app.fragment.house.HouseMaiFangListFragment;
import com.yw155.jianli.app.fragment.house.HouseQiuZuListFragment;
import com.yw155.jianli.app.fragment.house.HouseShouFangListFragment;
import com.yw155.jianli.app.fragment.profile.AddressListFragment;
import com.yw155.jianli.app.fragment.profile.ContactFragment;
import com.yw155.jianli.app.fragment.profile.ProfileFragment;
import com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment;
import com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment;
import com.yw155.jianli.app.fragment.shopping.CartFragment;
import com.yw155.jianli.app.fragment.shopping.CreateOrderFragment;
import com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment;
import com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment;
import com.yw155.jianli.app.fragment.shopping.ShopDetailFragment;
import com.yw155.jianli.app.fragment.shopping.ShopListFragment;
import com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.database.DaoSession;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true stops Dagger from reporting a provider method that no listed class uses. Any
 * class that calls inject on this graph must appear in injects and in the adapter's INJECTS array,
 * or injection fails at runtime.
 */
@Module(library = true, injects = {AppAccountManager.class, SplashScreenActivity.class, 
		MainActivity.class, ShopListActivity.class, LoginActivity.class, RegisterActivity.class, 
		RetrievePwdActivity.class, CreateOrderActivity.class, CreateAddressActivity.class, 
		QiangGouActivity.class, DiningHomeActivity.class, DiningShakeActivity.class, 
		DiningShopListActivity.class, DiningShopDetailActivity.class, HistoryOrderActivity.class, 
		MyPublishActivity.class, FeedbackActivity.class, HomemakingListActivity.class, 
		HouseActivity.class, HouseDetailChuZuActivity.class, JubaoActivity.class, 
		HousePublishQiuZuActivity.class, HousePublishChuZuActivity.class, 
		HousePublishShouFangActivity.class, HousePublishMaiFangActivity.class, 
		HomemakingPersonDetailActivity.class, RecruitListActivity.class, 
		RecruitPublishZhaoPinActivity.class, RecruitZhaoPinDetailActivity.class, 
		RecruitPublishQiuZhiActivity.class, RecruitQiuZhiDetailActivity.class, 
		HomeFragment.class, CartFragment.class, ContactFragment.class, ProfileFragment.class, 
		ShopListFragment.class, ShopDetailFragment.class, GoodsDetailFragment.class, 
		ShoppingFavFragment.class, AddressListFragment.class, CreateOrderFragment.class, 
		CreateOrderSuccessFragment.class, HouseBasicListFragment.class, HouseChuZuListFragment.class, 
		HouseQiuZuListFragment.class, HouseMaiFangListFragment.class, HouseShouFangListFragment.class, 
		HouseFavoriteFragment.class, RecruitZhaoPinListFragment.class, RecruitQiuZhiListFragment.class, 
		ShoppingController.class, FavoriteBizProcesser.class})
public class BeanFactory {
	// Used by every provider except provideDaoSession. The lifetime of the object passed in is the
	// lifetime of everything built from it.
	private Context mContext;
	
	public BeanFactory(Context context) {
		this.mContext = context;
	}
	
	// Not @Singleton, yet each call returns the same stored Context, so its identity is stable
	// across injections.
	@Provides
	public Context provideContext() {
		return mContext;
	}
	
	// Opens the preferences file named "Config" in MODE_PRIVATE, which only this app's user id can
	// read. @Singleton makes the graph share one handle instead of calling getSharedPreferences on
	// every injection.
	@Provides @Singleton
	public SharedPreferences provideSharedPreferences() {
		return mContext.getSharedPreferences(
				"Config", Context.MODE_PRIVATE);
	}
	
	// Builds a new AppAccountManager from mContext on each call. @Singleton is what limits the
	// graph to one shared instance. AppAccountManager also appears in the injects list.
	@Provides @Singleton
	public AppAccountManager provideAppAccountManager() {
		return new AppAccountManager(mContext);
	}
	
	// Hands out the DaoSession held by App rather than building one from mContext. Code using
	// App's session directly and code injected here therefore work with the same DAO cache.
	@Provides @Singleton
	public DaoSession provideDaoSession() {
		return App.getDaoSession();
	}
	
}
