/*
 * Main screen with four bottom tabs (home, cart, contacts, profile). TabManager creates each tab's
 * fragment on first selection and afterwards detaches and reattaches it. The starting tab comes
 * from the launch Intent's which_tab extra, or else from saved state, and a frag_args bundle in
 * the Intent is handed to the current fragment. Back presses and activity results go to the
 * current fragment, found by the tab tag, which is also the fragment tag. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, sets or clears a text bubble on a tab's
 * indicator.
 */
package com.yw155.jianli.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.fragment.FragmentArgumentsInterface;
import com.yw155.jianli.app.fragment.FragmentOnBackPressListener;
import com.yw155.jianli.app.fragment.HomeFragment;
import com.yw155.jianli.app.fragment.profile.ContactFragment;
import com.yw155.jianli.app.fragment.profile.ProfileFragment;
import com.yw155.jianli.app.fragment.shopping.CartFragment;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.widget.DummyTabFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BasicActivity {

    //传入起始页面
    private final static String MAIN_KEY_WHICH_TAB = "which_tab";

    /* Tabs */
    public static enum TabType {

        /**
         * Tabs are added to the TabHost in this order, so each tabIndex equals the tab's position.
         * The constant's name() serves as both tab tag and fragment tag.
         */
        HOMEPAGE(0, R.string.main_tab_home, R.drawable.ic_tab_home),
        CART(1, R.string.main_tab_cart, R.drawable.ic_tab_cart),
        CONTACTS(2, R.string.main_tab_contacts, R.drawable.ic_tab_contacts),
        PROFILE(3, R.string.main_tab_profile, R.drawable.ic_tab_profile);

        private int tabIndex;
        private int nameResId;
        private int drawableResId;

        TabType(int tabIndex, int tabNameResId,
                int drawableResId) {
            this.tabIndex = tabIndex;
            this.nameResId = tabNameResId;
            this.drawableResId = drawableResId;
        }

        public int getNameResId() {
            return this.nameResId;
        }

        public int getDrawableResId() {
            return this.drawableResId;
        }

        public int getTabIndex() {
            return this.tabIndex;
        }

        /**
         * Matches the constant name case-sensitively. Blank or unknown input returns null rather
         * than throwing, which lets the bubble receiver ignore bad extras.
         */
        public static TabType valueOfName(String tabTypeName) {
            if (StringUtils.isNotBlank(tabTypeName)) {
                for(TabType type : values()) {
                    if (StringUtils.equals(type.name(), tabTypeName)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    @InjectView(android.R.id.tabhost)
    @Optional
    TabHost mTabHost;

    /**
     * Listens for update_tab_bubble broadcasts while the activity exists.
     */
    private TabBubbleReceiver mBubbleReceiver;

    private FragmentManager mFragmentManager;

    private LayoutInflater mLayoutInflater;

    private TabManager mTabManager;

    /**
     * Indicator views by tab, filled as each indicator is built, so bubble updates can find the
     * view to change.
     */
    private Map<TabType, View> tabIndicatorMap;

    /**
     * Time of the last back press that showed the exit toast. The start value of 0 means the first
     * press shows the toast.
     */
    private long backPressTime = 0;

    /**
     * Call this method to build an Intent to open MainActivity Screen.
     */
    public static Intent startIntent(Context context, TabType whichTab, Bundle args) {
        // The tab name is stored inside args, so a null args is replaced by a new Bundle only when
        // a tab is given.
        if (whichTab != null) {
            if (args == null) {
                args = new Bundle();
            }
            args.putString(MAIN_KEY_WHICH_TAB, whichTab.name());
        }
        return startIntent(context, args);
    }

    public static Intent startIntent(Context context, Bundle args) {
        Intent intent = new Intent(context, MainActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // Starting an Activity from a context that is not an Activity, such as a Service or the
        // Application, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Call launch method to open MainActivity Screen.
     */
    public static void launch(Context context) {
        launch(context, null, null);
    }

    public static void launch(Context context, TabType whichTab) {
        launch(context, whichTab, null);
    }

    public static void launch(Context context, TabType whichTab, Bundle args) {
        Intent intent = startIntent(context, whichTab, args);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        // 依赖注入
        App.getApplication().inject(this);
        // Must come before mTabHost is used below.
        ButterKnife.inject(this);

        mFragmentManager = getSupportFragmentManager();

        mBubbleReceiver = new TabBubbleReceiver();
        mLayoutInflater = LayoutInflater.from(this);
        tabIndicatorMap = new HashMap<TabType, View>();

        //tabhost
        mTabHost.setup();
        // TabHost.setup() above must run before tabs are added. TabManager registers itself as the
        // tab change listener here, so adding the first tab, which makes it current, already runs
        // onTabChanged and shows HomeFragment.
        mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent);

        // Each spec's tag is the TabType name, matching the key used by TabManager and by
        // changeTab.
        TabSpec tabHomepage = mTabHost.newTabSpec(TabType.HOMEPAGE.name());
        tabHomepage.setIndicator(createTabIndicatorView(TabType.HOMEPAGE));
        mTabManager.addTab(TabType.HOMEPAGE, tabHomepage, HomeFragment.class, null);

        TabSpec tabCart = mTabHost.newTabSpec(TabType.CART.name());
        tabCart.setIndicator(createTabIndicatorView(TabType.CART));
        mTabManager.addTab(TabType.CART, tabCart, CartFragment.class, null);

        TabSpec tabContacts = mTabHost.newTabSpec(TabType.CONTACTS.name());
        tabContacts.setIndicator(createTabIndicatorView(TabType.CONTACTS));
        mTabManager.addTab(TabType.CONTACTS, tabContacts, ContactFragment.class, null);

        TabSpec tabProfile = mTabHost.newTabSpec(TabType.PROFILE.name());
        tabProfile.setIndicator(createTabIndicatorView(TabType.PROFILE));
        mTabManager.addTab(TabType.PROFILE, tabProfile, ProfileFragment.class, null);

        // Runs after all tabs exist, since it selects one by tag. On a fresh start
        // savedInstanceState is null, so only the Intent can pick the tab.
        changeTab(savedInstanceState);
        registerReceiver(mBubbleReceiver, new IntentFilter("update_tab_bubble"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes changeTab read the new extras. Passing null skips saved state, so only
        // the new Intent decides.
        setIntent(intent);
        changeTab(null);
    }

    private View createTabIndicatorView(TabType tabtype) {
        // Each tab gets its own inflated indicator, kept in tabIndicatorMap for later bubble
        // updates.
        View tabIndicatorView = mLayoutInflater.inflate(R.layout.widget_main_tabwidget, null);
        TextView tvTabName = ButterKnife.findById(tabIndicatorView, R.id.tv_tab_name);
        tvTabName.setText(tabtype.getNameResId());
        Drawable d = getResources().getDrawable(tabtype.drawableResId);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.tab_host_icon_size);
        // setCompoundDrawables draws with the bounds set here, so the icon is scaled to a square
        // of tab_host_icon_size pixels.
        d.setBounds(0, 0, iconSize, iconSize);
        // 图标显示在文字上方
        tvTabName.setCompoundDrawables(null, d, null, null);
        tabIndicatorMap.put(tabtype, tabIndicatorView);
        return tabIndicatorView;
    }

    private void changeTab(Bundle savedInstanceState) {
        // The Intent's which_tab wins over saved state, and with neither the current tab is left
        // as it is. TabType.valueOf throws IllegalArgumentException for a name that is not a
        // constant.
        Bundle extras = getIntent().getExtras();
        TabType tabType = null;
        if (extras != null && extras.containsKey(MAIN_KEY_WHICH_TAB)) {
            String tabName = extras.getString(MAIN_KEY_WHICH_TAB);
            if (StringUtils.isNotBlank(tabName)) {
                tabType = TabType.valueOf(tabName);
            }
        }

        if (tabType == null && savedInstanceState != null) {
            String tabName = savedInstanceState.getString(MAIN_KEY_WHICH_TAB);
            if (StringUtils.isNotBlank(tabName)) {
                tabType = TabType.valueOf(tabName);
            }
        }

        if (tabType != null) {
            // Changing the tab runs onTabChanged, which executes its fragment transaction at once,
            // so the lookup below already sees the new tab's fragment.
            mTabHost.setCurrentTabByTag(tabType.name());
        }

        // frag_args is forwarded only when the current fragment implements
        // FragmentArgumentsInterface.
        if (extras != null && extras.containsKey("frag_args")) {
            Fragment current = getCurrentFragment();
            if (current != null && current instanceof FragmentArgumentsInterface) {
                ((FragmentArgumentsInterface) current).changeArgument(extras
                        .getBundle("frag_args"));
            }
        }
    }

    protected Fragment getCurrentFragment() {
        // Works because TabManager adds each fragment under its tab's tag.
        return mFragmentManager.findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    /**
     * 切换&lt;下一个&gt;Tab
     */
    public void switchNextTab() {
        // Wraps around: with 4 tabs, next from index 3 goes to 0. With one tab or none, nothing
        // changes.
        int tabCount = mTabHost.getTabWidget().getChildCount();
        if (tabCount > 1) {
            int currentIndex = mTabHost.getCurrentTab();
            if (currentIndex == tabCount - 1) {
                mTabHost.setCurrentTab(0);
            } else {
                mTabHost.setCurrentTab(currentIndex + 1);
            }
        }
    }

    /**
     * 切换&lt;上一个&gt;Tab
     */
    public void switchPreTab() {
        // Mirrors switchNextTab, stepping back and wrapping from the first tab to the last.
        int tabCount = mTabHost.getTabWidget().getChildCount();
        if (tabCount > 1) {
            int currentIndex = mTabHost.getCurrentTab();
            if (currentIndex == 0) {
                mTabHost.setCurrentTab(tabCount - 1);
            } else {
                mTabHost.setCurrentTab(currentIndex - 1);
            }
        }
    }

    /**
     * Show the tabs.
     *
     */
    public void showTabWidget() {
        mTabHost.getTabWidget().setVisibility(View.VISIBLE);
    }

    /**
     * Hide the tabs.
     *
     */
    public void hideTabWidget() {
        mTabHost.getTabWidget().setVisibility(View.GONE);
    }

    /**
     * 设置Tabs"气泡"提示
     *
     * @param whichTab 选中的Tab
     * @param msg      消息
     */
    public void setBubbleMsg(TabType whichTab, String msg) {
        // A tab with no indicator is ignored. The text is set on each call, and the bubble is made
        // visible if it is not shown.
        View tabIndicatorView = tabIndicatorMap.get(whichTab);
        if (tabIndicatorView != null) {
            TextView tipBubbleView = ButterKnife.findById(tabIndicatorView, R.id.iv_tab_bubble);
            tipBubbleView.setText(msg);
            if (!tipBubbleView.isShown()) {
                tipBubbleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 清理掉Tabs气泡提示内容
     *
     * @param whichTab 选中的Tab
     */
    public synchronized void cleanBubbleMsg(TabType whichTab) {
        // Only hides the bubble; its old text stays until the next setBubbleMsg.
        View tabIndicatorView = tabIndicatorMap.get(whichTab);
        if (tabIndicatorView != null) {
            TextView tipBubbleView = ButterKnife.findById(tabIndicatorView, R.id.iv_tab_bubble);
            if (tipBubbleView.getVisibility() == View.VISIBLE) {
                tipBubbleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tab 被选中时会调用该方法
     *
     * @param whichTab 选中的Tab
     */
    private void selectTab(TabType whichTab) {

    }

    /**
     * Tab 被取消选中时会调用该方法
     *
     * @param whichTab 选中的Tab
     */
    private void deselectTab(TabType whichTab) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current tag is a TabType name, so changeTab can turn it back into a tab with valueOf
        // after recreation.
        outState.putString(MAIN_KEY_WHICH_TAB, mTabHost.getCurrentTabTag());
    }

    /**
     * 屏幕中存在对话框或其他内容时，将按返回键时，应该关闭 对话框或隐藏其他内容，这理应当由 Activity 彻底接管。针对此，给Fragment定义了
     * FragmentOnBackPressListener 接口 如果你的fragment里面重写了
     * FragmentOnBackPressListener.onBackPressed() 那么 MainActivity.onBackPressed()
     * 首先调用当前fragment的onBackPressed方法 如果fragment返回true那么这里就不会在处理后续的
     */
    @Override
    public void onBackPressed() {
        // A fragment that returns true from its onBackPressed consumes the press entirely.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof FragmentOnBackPressListener) {
            boolean response = ((FragmentOnBackPressListener) fragment).onBackPressed();
            if (response == true) {
                return;
            }
        }

        // Exiting takes two presses within 3000 ms. A press at t shows the toast and records t,
        // and a press at t+2000 exits. A press at t+3500 instead shows the toast again and starts
        // a new window.
        long currentMills = System.currentTimeMillis();
        if (currentMills - backPressTime < 3000) { // 判断3秒钟以内，是否按下返回键
            super.onBackPressed();
        } else {
            backPressTime = currentMills;
            ToastUtils.showShort(this, R.string.press_back_again_to_exit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the current tab's fragment, and super is not called. Example of the
        // mask: a requestCode of 0x10005 arrives as 5.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            // 只取 requestCode 的低16位转发给当前 Fragment
            fragment.onActivityResult(0XFFFF & requestCode, resultCode, data);
        }
    }

    /**
     * 实现多Fragment多TabHost调度类
     *
     */
    public class TabManager implements TabHost.OnTabChangeListener {
        private final MainActivity mActivity;
        private final TabHost mTabHost;
        private final int mContainerId;
        /**
         * One TabInfo per tag, keyed by TabType name. mLastTab is the tab now shown and
         * mPreviousTab the one before it, and both move only when onTabChanged actually switches.
         */
        private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
        TabInfo mLastTab;
        TabInfo mPreviousTab;

        /**
         * Ties a tab to its fragment class and arguments. fragment stays null until the tab is
         * first selected, then is reused through detach and attach.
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

        public TabManager(MainActivity activity, TabHost tabHost, int containerId) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            mTabHost.setOnTabChangedListener(this);
        }

        public void addTab(TabType type, TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // The TabHost's own tab content is only a placeholder; what the user sees is the
            // fragment placed in mContainerId.
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tag = type.name();

            TabInfo info = new TabInfo(type, clss, args);
            if (clss != null) {
                // Check to see if we already have a fragment for this tab,
                // probably
                // from a previously saved state. If so, deactivate it, because
                // our
                // initial state is that a tab isn't shown.
                info.fragment = mFragmentManager.findFragmentByTag(tag);
                if (info.fragment != null && !info.fragment.isDetached()) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.detach(info.fragment);
                    ft.commitAllowingStateLoss();
                }
            }

            // The spec's tag must equal type.name(), since onTabChanged looks tabs up in mTabs by
            // the TabHost's tag.
            mTabs.put(tag, info);
            mTabHost.addTab(tabSpec);
        }

        /**
         * With no earlier tab recorded, it falls back to position 0, the home tab.
         */
        public void switchToPreviousTab() {
            if (mPreviousTab == null) {
                mTabHost.setCurrentTab(0);
            } else {
                mTabHost.setCurrentTabByTag(mPreviousTab.type.name());
            }
        }

        public void onTabChanged(String tabId) {
            // The TabHost is disabled during the switch and enabled again afterwards, even if the
            // switch throws, since any Throwable is caught and logged.
            mTabHost.setEnabled(false);
            try {
                synchronized (mTabHost) {
                    TabInfo newTab = mTabs.get(tabId);
                    // Selecting the tab already shown does nothing.
                    if (mLastTab != newTab) {
                        // One transaction detaches the old fragment, keeping it for a later
                        // attach, and adds or attaches the new one.
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        if (mLastTab != null) {
                            if (mLastTab.fragment != null) {
                                ft.detach(mLastTab.fragment);
                            }
                            deselectTab(mLastTab.type);
                        }
                        if (newTab != null) {
                            if (newTab.fragment == null) {
                                // On first selection the fragment is created from its class name
                                // and args, and added under the tab's tag, which
                                // getCurrentFragment later uses.
                                newTab.fragment = Fragment.instantiate(mActivity,
                                        newTab.clss.getName(), newTab.args);
                                ft.add(mContainerId, newTab.fragment, newTab.type.name());
                            } else {
                                ft.attach(newTab.fragment);
                            }
                            selectTab(newTab.type);
                        }

                        mPreviousTab = mLastTab;
                        mLastTab = newTab;
                        // commitAllowingStateLoss lets the switch go through even after state was
                        // saved, and executePendingTransactions then applies it at once.
                        ft.commitAllowingStateLoss();

                        // We would like to execute pending transactions
                        // synchronously,
                        // so that the user immediately sees the results of
                        // their tapping
                        // on the tab.
                        mFragmentManager.executePendingTransactions();
                    }
                }
            } catch (Throwable ex) {
                Log.e("MainActivity", "切换tab出现异常", ex);
            }

            mTabHost.setEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mBubbleReceiver);
    }

    /**
     * 接收刷新 Tabs 气泡的广播
     *
     */
    public class TabBubbleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the tab from the witch_tab extra, and unknown names are dropped. If
            // CLEAN_BUBBLE is true or SET_BUBBLE is blank, the bubble is cleared; otherwise
            // SET_BUBBLE becomes its text.
            if (intent != null) {
                String action = intent.getAction();
                if (StringUtils.equals(action, "update_tab_bubble")) {
                    TabType tab = TabType.valueOfName(intent.getStringExtra("witch_tab"));
                    if (tab != null) {
                        boolean isClean = intent.getBooleanExtra("CLEAN_BUBBLE", false);
                        String bubbleMsg = intent.getStringExtra("SET_BUBBLE");
                        if (isClean || StringUtils.isBlank(bubbleMsg)) {
                            cleanBubbleMsg(tab);
                        } else {
                            setBubbleMsg(tab, bubbleMsg);
                        }
                    }
                }
            }
        }
    }
}
