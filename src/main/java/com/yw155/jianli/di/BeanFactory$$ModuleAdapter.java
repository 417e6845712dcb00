/*
 * Registers BeanFactory's four provider methods with a Dagger 1 object graph and declares which
 * classes that graph may inject. getBindings pairs each binding key (a fully qualified type name)
 * with a small adapter that holds the module instance. Each adapter's get() calls the matching
 * BeanFactory method. The graph, not these adapters, decides whether a result is kept, using the
 * singleton flag passed to each adapter's super constructor.
 */
package com.yw155.jianli.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.database.DaoSession;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for BeanFactory.
 */
public final class BeanFactory$$ModuleAdapter extends ModuleAdapter<BeanFactory> {
  private static final String[] INJECTS = { "members/com.yw155.jianli.biz.AppAccountManager", "members/com.yw155.jianli.SplashScreenActivity", "members/com.yw155.jianli.app.activity.MainActivity", "members/com.yw155.jianli.app.activity.shopping.ShopListActivity", "members/com.yw155.jianli.app.activity.user.LoginActivity", "members/com.yw155.jianli.app.activity.user.RegisterActivity", "members/com.yw155.jianli.app.activity.user.RetrievePwdActivity", "members/com.yw155.jianli.app.activity.shopping.CreateOrderActivity", "members/com.yw155.jianli.app.activity.profile.CreateAddressActivity", "members/com.yw155.jianli.app.activity.shopping.QiangGouActivity", "members/com.yw155.jianli.app.activity.dining.DiningHomeActivity", "members/com.yw155.jianli.app.activity.dining.DiningShakeActivity", "members/com.yw155.jianli.app.activity.dining.DiningShopListActivity", "members/com.yw155.jianli.app.activity.dining.DiningShopDetailActivity", "members/com.yw155.jianli.app.activity.shopping.HistoryOrderActivity", "members/com.yw155.jianli.app.activity.house.MyPublishActivity", "members/com.yw155.jianli.app.activity.profile.FeedbackActivity", "members/com.yw155.jianli.app.activity.homemaking.HomemakingListActivity", "members/com.yw155.jianli.app.activity.house.HouseActivity", "members/com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity", "members/com.yw155.jianli.app.activity.house.JubaoActivity", "members/com.yw155.jianli.app.activity.house.HousePublishQiuZuActivity", "members/com.yw155.jianli.app.activity.house.HousePublishChuZuActivity", "members/com.yw155.jianli.app.activity.house.HousePublishShouFangActivity", "members/com.yw155.jianli.app.activity.house.HousePublishMaiFangActivity", "members/com.yw155.jianli.app.activity.homemaking.HomemakingPersonDetailActivity", "members/com.yw155.jianli.app.activity.recruit.RecruitListActivity", "members/com.yw155.jianli.app.activity.recruit.RecruitPublishZhaoPinActivity", "members/com.yw155.jianli.app.activity.recruit.RecruitZhaoPinDetailActivity", "members/com.yw155.jianli.app.activity.recruit.RecruitPublishQiuZhiActivity", "members/com.yw155.jianli.app.activity.recruit.RecruitQiuZhiDetailActivity", "members/com.yw155.jianli.app.fragment.HomeFragment", "members/com.yw155.jianli.app.fragment.shopping.CartFragment", "members/com.yw155.jianli.app.fragment.profile.ContactFragment", "members/com.yw155.jianli.app.fragment.profile.ProfileFragment", "members/com.yw155.jianli.app.fragment.shopping.ShopListFragment", "members/com.yw155.jianli.app.fragment.shopping.ShopDetailFragment", "members/com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment", "members/com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment", "members/com.yw155.jianli.app.fragment.profile.AddressListFragment", "members/com.yw155.jianli.app.fragment.shopping.CreateOrderFragment", "members/com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment", "members/com.yw155.jianli.app.fragment.house.HouseBasicListFragment", "members/com.yw155.jianli.app.fragment.house.HouseChuZuListFragment", "members/com.yw155.jianli.app.fragment.house.HouseQiuZuListFragment", "members/com.yw155.jianli.app.fragment.house.HouseMaiFangListFragment", "members/com.yw155.jianli.app.fragment.house.HouseShouFangListFragment", "members/com.yw155.jianli.app.fragment.house.HouseFavoriteFragment", "members/com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment", "members/com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment", "members/com.yw155.jianli.controller.ShoppingController", "members/com.yw155.jianli.biz.FavoriteBizProcesser", };
  /**
   * Both arrays are empty because the module requests no static injection and includes no other
   * modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BeanFactory$$ModuleAdapter() {
    // In Dagger 1's ModuleAdapter order, the flags are overrides = false, complete = true and
    // library = true. These match @Module(library = true), with complete and overrides left at
    // their defaults.
    super(BeanFactory.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each binding string must equal the fully qualified name of the type requested at an injection
   * point. A mismatch leaves that dependency unresolved.
   */
  @Override public void getBindings(BindingsGroup map, BeanFactory module) {
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.yw155.jianli.biz.AppAccountManager", new ProvideAppAccountManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.yw155.jianli.database.DaoSession", new ProvideDaoSessionProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Context>} which implements
   * {@link BeanFactory#provideContext()}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final BeanFactory module;

    public ProvideContextProvidesAdapter(BeanFactory module) {
      // false means no caching, matching provideContext's lack of @Singleton, so get() runs on
      // every request. It still returns the same Context each time.
      super("android.content.Context", false, "com.yw155.jianli.di.BeanFactory", "provideContext");
      this.module = module;
      // Marks the binding as belonging to a library module, so Dagger does not report it when no
      // injected class uses it.
      setLibrary(true);
    }

    /**
     * Delegates to the module instance passed to getBindings, so the result comes from that
     * BeanFactory's stored Context.
     */
    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<SharedPreferences>} which implements
   * {@link BeanFactory#provideSharedPreferences()}.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final BeanFactory module;

    public ProvideSharedPreferencesProvidesAdapter(BeanFactory module) {
      // true matches @Singleton on provideSharedPreferences. The graph keeps the first result, so
      // later requests share the same preferences object.
      super("android.content.SharedPreferences", true, "com.yw155.jianli.di.BeanFactory", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Called once per graph because of the singleton flag. The SharedPreferences instance is then
     * reused.
     */
    @Override public SharedPreferences get() {
      return module.provideSharedPreferences();
    }
  }

  /**
   * A {@code Binding<AppAccountManager>} which implements
   * {@link BeanFactory#provideAppAccountManager()}.
   */
  public static final class ProvideAppAccountManagerProvidesAdapter extends ProvidesBinding<AppAccountManager>
      implements Provider<AppAccountManager> {
    private final BeanFactory module;

    public ProvideAppAccountManagerProvidesAdapter(BeanFactory module) {
      // true mirrors @Singleton on provideAppAccountManager. provideAppAccountManager builds a new
      // manager on each call, so this flag is what keeps a single instance per graph.
      super("com.yw155.jianli.biz.AppAccountManager", true, "com.yw155.jianli.di.BeanFactory", "provideAppAccountManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Only reached the first time the graph resolves AppAccountManager. Later lookups get the kept
     * instance.
     */
    @Override public AppAccountManager get() {
      return module.provideAppAccountManager();
    }
  }

  /**
   * A {@code Binding<DaoSession>} which implements
   * {@link BeanFactory#provideDaoSession()}.
   */
  public static final class ProvideDaoSessionProvidesAdapter extends ProvidesBinding<DaoSession>
      implements Provider<DaoSession> {
    private final BeanFactory module;

    public ProvideDaoSessionProvidesAdapter(BeanFactory module) {
      // Singleton flag set to match @Singleton on provideDaoSession, so the graph asks App for the
      // session once and reuses it.
      super("com.yw155.jianli.database.DaoSession", true, "com.yw155.jianli.di.BeanFactory", "provideDaoSession");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns whatever App.getDaoSession() yields at first resolution. That session must already
     * be set up before anything that needs it is injected.
     */
    @Override public DaoSession get() {
      return module.provideDaoSession();
    }
  }
}
