/*
 * Shows a shopping screen with list, favorites and cart tabs over one TabHost. Each tab is backed
 * by a fragment that the inner TabManager creates on first selection and afterwards detaches and
 * reattaches. onCreate injects fields, reads the category and title extras, adds the tabs, then
 * lets changeTab pick the starting tab. The cart indicator carries a bubble with the cart's goods
 * count, queried on every resume and every GoodsInCartChangedNotify and applied on the UI thread.
 */
package com.yw155.jianli.app.activity.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.fragment.FragmentArgumentsInterface;
import com.yw155.jianli.app.fragment.shopping.CartFragment;
import com.yw155.jianli.app.fragment.shopping.ShopListFragment;
import com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.domain.shopping.GoodsInCartChangedNotify;
import com.yw155.jianli.widget.DummyTabFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class ShopListActivity extends BasicActivity {
    //所有商品的商品大类ID
    public static final String CATEGORY_IMPORTED_FOOD = "1";
    public static final String CATEGORY_COSMETIC = "2";
    public static final String CATEGORY_FASHION = "3";

    private static final String KEY_WHICH_TAB = "which_tab";

    @Inject
    ShoppingController mShoppingController;

    @InjectView(android.R.id.tabhost)
    @Optional
    TabHost mTabHost;

    private TabManager mTabManager;
    private FragmentManager mFragmentManager;
    private LayoutInflater mLayoutInflater;
    private Map<TabType, View> tabIndicatorMap;

    private String category;//商品大类
    private String title;//标题

    private ActionBar mActionBar;
    public static final String sTAG = "ShopListActivity";

    /**
     * Outside an Activity, such as from a service or the application context, the intent needs
     * FLAG_ACTIVITY_NEW_TASK because there is no current task to start into.
     */
    public static void start(Context context, String category, String title) {
        Intent intent = new Intent(context, ShopListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("category", category);
        intent.putExtra("title", title);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_list);

        mActionBar = getSupportActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        // Both injections follow setContentView: ButterKnife needs the inflated layout to bind
        // mTabHost, which setup below uses, and Dagger fills mShoppingController before onResume
        // queries the cart.
        App.getApplication().inject(this);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        this.category = intent.getStringExtra("category");
        this.title = intent.getStringExtra("title");

        if (StringUtils.isNotBlank(this.title)) {
            mActionBar.setTitle(this.title);
        }

        mFragmentManager = getSupportFragmentManager();
        mLayoutInflater = LayoutInflater.from(this);
        tabIndicatorMap = new HashMap<TabType, View>();

        // A TabHost found in a layout must have setup called before any tab is added.
        mTabHost.setup();

        mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent);

        // Tags are the enum names, which TabManager also uses as fragment tags, and every tab gets
        // the whole extras bundle as fragment arguments. TabHost makes the first added tab
        // current, which fires onTabChanged, so the list fragment is created here.
        mTabManager.addTab(TabType.LIST, mTabHost.newTabSpec(TabType.LIST.name()).setIndicator(createTabIndicatorView(TabType.LIST)),
                ShopListFragment.class, intent.getExtras());

        mTabManager.addTab(TabType.FAVORITE, mTabHost.newTabSpec(TabType.FAVORITE.name()).setIndicator(createTabIndicatorView(TabType.FAVORITE)),
                ShoppingFavFragment.class, intent.getExtras());

        mTabManager.addTab(TabType.CART, mTabHost.newTabSpec(TabType.CART.name()).setIndicator(createTabIndicatorView(TabType.CART)),
                CartFragment.class, intent.getExtras());

        changeTab(savedInstanceState);

        //监听购物车里内容变化
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        queryGoodsCountInCart();
    }

    /**
     * setCompoundDrawables draws nothing without bounds, hence setBounds to a square of
     * tab_host_icon_size pixels with the icon above the name. The view is stored so its bubble can
     * be changed later.
     */
    private View createTabIndicatorView(TabType tabtype) {
        View view = mLayoutInflater.inflate(R.layout.widget_main_tabwidget, null);
        TextView name = ButterKnife.findById(view, R.id.tv_tab_name);
        name.setText(tabtype.getNameResId());
        Drawable top = getResources().getDrawable(tabtype.drawableResId);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.tab_host_icon_size);
        top.setBounds(0, 0, iconSize, iconSize);
        name.setCompoundDrawables(null, top, null, null);

        tabIndicatorMap.put(tabtype, view);

        return view;
    }

    /**
     * 我们制定了一个规则，就是从activity的extras中解析相应的参数，从而达到改变界面的目的
     * <p/>
     * 解析的step如下所述：
     * 1、如果有which_tab，则切换到which_tab指定的tab
     * 2、如果which_tab不存在，则从savedInstanceState中恢复，如果不存在，则忽略它；
     * 3、如果有frag_args，则将frag_args里的参数传递给当前正在显示的tab，前提是这个tab实现了FragmentArgumentsInterface接口
     *
     * @param savedInstanceState
     */
    private void changeTab(Bundle savedInstanceState) {
        // A which_tab extra wins; savedInstanceState is read only when that extra is absent or
        // blank.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        TabType tabType = null;

        if (bundle != null && bundle.containsKey(KEY_WHICH_TAB)) {
            String tabTypeStr = bundle.getString(KEY_WHICH_TAB);
            if (StringUtils.isNotBlank(tabTypeStr)) {
                // valueOf throws IllegalArgumentException for a non-blank string that is not LIST,
                // FAVORITE or CART.
                tabType = TabType.valueOf(tabTypeStr);
            }
        }
        if (tabType == null && savedInstanceState != null) {
            String tabTypeStr = savedInstanceState.getString(KEY_WHICH_TAB);
            if (StringUtils.isNotBlank(tabTypeStr)) {
                tabType = TabType.valueOf(tabTypeStr);
            }
        }

        if (tabType != null) {
            mTabHost.setCurrentTabByTag(tabType.name());
        }

        // frag_args goes to the fragment of the tab current after any switch above; onTabChanged
        // has already executed its transaction, so the lookup finds that fragment.
        if (bundle != null && bundle.containsKey("frag_args")) {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                if (fragment instanceof FragmentArgumentsInterface) {
                    ((FragmentArgumentsInterface) fragment).changeArgument(bundle.getBundle("frag_args"));
                }

            }
        }
    }

    /**
     * Works because TabManager adds each fragment with its tab's tag; returns null for a tab whose
     * fragment was never added.
     */
    protected Fragment getCurrentFragment() {
        return mFragmentManager.findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    /**
     * Wraps around: with three tabs, index 2 goes to 0, any other index to the next one. Nothing
     * happens with one tab or none.
     */
    public void switchNextTab() {
        TabWidget tabWidget = mTabHost.getTabWidget();
        int count = tabWidget.getChildCount();
        if (count > 1) {
            int currentTab = mTabHost.getCurrentTab();
            if (currentTab == count - 1) {
                mTabHost.setCurrentTab(0);
            } else {
                mTabHost.setCurrentTab(currentTab + 1);
            }
        }
    }

    public void switchPreTab() {
        TabWidget tabWidget = mTabHost.getTabWidget();
        int count = tabWidget.getChildCount();
        if (count > 1) {
            int currentTab = mTabHost.getCurrentTab();
            if (currentTab == 0) {
                mTabHost.setCurrentTab(count - 1);
            } else {
                mTabHost.setCurrentTab(currentTab - 1);
            }
        }
    }

    public void showTabWidget() {
        mTabHost.getTabWidget().setVisibility(View.VISIBLE);
    }

    public void hideTabWidget() {
        mTabHost.getTabWidget().setVisibility(View.GONE);
    }

    /**
     * A type with no indicator is ignored. isShown is false also while the tab strip is hidden, so
     * the bubble may be set visible then, with no change on screen until the strip returns.
     */
    public void setBubbleMsg(TabType whichTab, String content) {
        View view = tabIndicatorMap.get(whichTab);
        if (view != null) {
            TextView tipBubble = ButterKnife.findById(view, R.id.iv_tab_bubble);
            tipBubble.setText(content);
            if (!tipBubble.isShown()) {
                tipBubble.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the bubble's own visibility, not isShown, so it is hidden also while an ancestor is
     * hidden, e.g. after hideTabWidget.
     */
    public synchronized void cleanBubbleMsg(TabType tabtype) {
        View view = tabIndicatorMap.get(tabtype);
        if (view != null) {
            TextView tipBubble = ButterKnife.findById(view, R.id.iv_tab_bubble);
            if (tipBubble.getVisibility() == View.VISIBLE) {
                tipBubble.setVisibility(View.GONE);
            }
        }
    }

    private void selectTab(TabType tabtype) {
    }

    private void deselectTab(TabType tabtype) {
    }

    /**
     * Keeps one TabInfo per tab tag and swaps fragments in the container as the TabHost reports
     * changes. Fragments are detached rather than removed, so each keeps its instance between
     * visits; mLastTab is the tab shown now, mPreviousTab the one before.
     */
    public class TabManager implements TabHost.OnTabChangeListener {
        private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
        private final ShopListActivity mActivity;
        private final TabHost mTabHost;
        private final int mContainerId;
        TabInfo mLastTab;
        TabInfo mPreviousTab;

        /**
         * fragment is null until the tab is first shown, unless addTab found one restored by the
         * fragment manager.
         */
        final class TabInfo {
            private final TabType type;
            private final Class<?> clss;
            private final Bundle args;
            private Fragment fragment;

            TabInfo(TabType _type, Class<?> _class, Bundle _args) {
                type = _type;
                clss = _class;
                args = _args;
            }
        }

        public TabManager(ShopListActivity activity, TabHost tabHost, int containerId) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            mTabHost.setOnTabChangedListener(this);
        }

        public void addTab(TabType type, TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // TabHost requires content for every spec; what the user sees is the fragment placed
            // in mContainerId.
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tabtag = type.name();

            TabInfo info = new TabInfo(type, clss, args);
            if (clss != null) {
                // After re-creation the fragment manager may already hold this tab's fragment; it
                // is reused and detached so that only the selected tab's fragment stays attached.
                info.fragment = mFragmentManager.findFragmentByTag(tabtag);
                if (info.fragment != null && !info.fragment.isDetached()) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.detach(info.fragment);
                    ft.commitAllowingStateLoss();
                }
            }
            // The TabInfo is stored before mTabHost.addTab, because adding the first tab fires
            // onTabChanged, which looks the tag up in mTabs.
            mTabs.put(tabtag, info);
            mTabHost.addTab(tabSpec);
        }

        public void switchToPreviousTab() {
            if (mPreviousTab == null) {
                mTabHost.setCurrentTab(0);
            } else {
                mTabHost.setCurrentTabByTag(mPreviousTab.type.name());
            }
        }

        @Override
        public void onTabChanged(String tabId) {
            // The host is disabled during the switch and re-enabled after it, also when the switch
            // throws, since the catch below swallows any Throwable.
            mTabHost.setEnabled(false);

            try {
                synchronized (mTabHost) {
                    TabInfo newTab = mTabs.get(tabId);
                    // Reselecting the current tab does nothing. An unknown tabId gives null: the
                    // old fragment is detached and nothing is attached.
                    if (mLastTab != newTab) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        if (mLastTab != null) {
                            if (mLastTab.fragment != null) {
                                ft.detach(mLastTab.fragment);
                            }
                            deselectTab(mLastTab.type);
                        }
                        if (newTab != null) {
                            if (newTab.fragment == null) {
                                // First visit: the fragment is built from its class and args and
                                // added under the enum name, the tag getCurrentFragment and addTab
                                // search for.
                                newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
                                ft.add(mContainerId, newTab.fragment, newTab.type.name());
                            } else {
                                ft.attach(newTab.fragment);
                            }
                            selectTab(newTab.type);
                        }

                        // The old current tab must become mPreviousTab before mLastTab is
                        // overwritten.
                        mPreviousTab = mLastTab;
                        mLastTab = newTab;
                        // The commit is allowed even after state was saved; executing it at once
                        // makes the fragment findable when changeTab looks it up.
                        ft.commitAllowingStateLoss();
                        // Must force commit.
                        mFragmentManager.executePendingTransactions();
                    }
                }
            } catch (Throwable ex) {
                Log.e(sTAG, "切换tab出现异常", ex);
            }
            mTabHost.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();

                return false;
            default: {
                return super.onOptionsItemSelected(item);
            }
        }

    }

    /**
     * Runs the count query through TaskExecutor and applies the result inside runOnUiThread, where
     * views may be changed. Any count below 1 hides the cart bubble; a count of 3 shows "3".
     */
    private void queryGoodsCountInCart() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final long count = mShoppingController.goodsInCartQueryCount();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isClean = count < 1;

                        TabType tab = TabType.CART;
                        if (isClean) {
                            cleanBubbleMsg(tab);
                        } else {
                            setBubbleMsg(tab, String.valueOf(count));
                        }
                    }
                });
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted GoodsInCartChangedNotify while the
     * activity is registered.
     */
    public void onEventMainThread(GoodsInCartChangedNotify goodsInCartChangedNotify) {
        queryGoodsCountInCart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onCreate; otherwise the default bus keeps referencing and
        // delivering to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public enum TabType {
        LIST(0, R.string.list, R.drawable.ic_list_tab_lst),
        FAVORITE(1, R.string.favorite, R.drawable.ic_list_tab_fav),
        CART(2, R.string.main_tab_cart, R.drawable.ic_list_tab_cart);

        private int tabIndex;
        private int nameResId;
        private int drawableResId;

        private TabType(int tabIndex, int nameResId, int iconResId) {
            this.tabIndex = tabIndex;
            this.nameResId = nameResId;
            this.drawableResId = iconResId;
        }

        public int getNameResId() {
            return this.nameResId;
        }

        public int getDrawableResId() {
            return drawableResId;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        /**
         * Returns null for a blank or unknown name instead of throwing; matching is exact and
         * case-sensitive.
         */
        public static TabType valueOfName(String tabTypeName) {
            if (StringUtils.isNotBlank(tabTypeName)) {

                for (TabType type : values()) {
                    if (StringUtils.equals(type.name(), tabTypeName)) {
                        return type;
                    }
                }

            }
            return null;
        }
    }
}
