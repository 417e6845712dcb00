/*
 * Shows a two-tab list screen whose ZHAOPIN and QIUZHI tabs each show a fragment in
 * android.R.id.tabcontent. onCreate sets up the action bar and injection, calls mTabHost.setup(),
 * and then lets TabManager register both tabs. After that, changeTab picks the starting tab from
 * the intent extra "which_tab" or the saved state, and passes any "frag_args" bundle to the
 * current fragment. TabManager handles tab changes by detaching the old tab's fragment and adding
 * or attaching the new one. It also records the last and previous tabs.
 */
package com.yw155.jianli.app.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.fragment.FragmentArgumentsInterface;
import com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment;
import com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment;
import com.yw155.jianli.widget.DummyTabFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RecruitListActivity extends BasicActivity {

    /**
     * Log tag, also used by TabManager.onTabChanged.
     */
    public static final String sTAG = "RecruitListActivity";

    /**
     * This key is read from both the intent extras and the saved state, and its value must be a
     * TabType name.
     */
    private static final String KEY_WHICH_TAB = "which_tab";

    private ActionBar mActionBar;

    /**
     * Filled by createTabIndicatorView with one indicator view per tab type.
     */
    private Map<TabType, View> tabIndicatorMap;

    private TabManager mTabManager;

    private FragmentManager mFragmentManager;

    private LayoutInflater mLayoutInflater;

    @InjectView(android.R.id.tabhost)
    @Optional
    TabHost mTabHost;

    /**
     * tabIndex matches the order onCreate adds the tabs, and name() is used both as the tab tag
     * and as the fragment tag.
     */
    public enum TabType {
        ZHAOPIN(0, R.string.recruit_list_tab_zhaopin), QIUZHI(1, R.string.recruit_list_tab_qiuzhi);

        private int tabIndex;

        private int nameResId;

        private TabType(int tabIndex, int nameResId) {
            this.tabIndex = tabIndex;
            this.nameResId = nameResId;
        }

        public int getNameResId() {
            return nameResId;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        /**
         * Only an exact, case-sensitive name match returns a constant; a blank, null or unmatched
         * value returns null rather than throwing. Example: "QIUZHI" gives QIUZHI, while "qiuzhi"
         * gives null.
         */
        public static TabType valueOfName(String tabTypeName) {
            if (StringUtils.isNotBlank(tabTypeName)) {
                for (TabType type : TabType.values()) {
                    if (StringUtils.equals(type.name(), tabTypeName)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 通过这个方法启动
     * 
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecruitListActivity.class);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recruit_list);

        // actionbar
        mActionBar = getSupportActionBar();
        // The up arrow shown here is handled in onOptionsItemSelected.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);

        App.getApplication().inject(this);
        ButterKnife.inject(this);

        mFragmentManager = getSupportFragmentManager();
        mLayoutInflater = LayoutInflater.from(this);
        tabIndicatorMap = new HashMap<>();

        // setup() has to come before any addTab on a TabHost found by id.
        mTabHost.setup();

        // TabManager makes itself the tab-change listener, so the first addTab sets tab 0 as
        // current and onTabChanged already adds the ZHAOPIN fragment.
        mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent);

        // The spec tag, the mTabs key and the fragment tag are all the same TabType name.
        mTabManager.addTab(TabType.ZHAOPIN, mTabHost.newTabSpec(TabType.ZHAOPIN.name()).setIndicator(createTabIndicatorView(TabType.ZHAOPIN)), RecruitZhaoPinListFragment.class, null);
        mTabManager.addTab(TabType.QIUZHI, mTabHost.newTabSpec(TabType.QIUZHI.name()).setIndicator(createTabIndicatorView(TabType.QIUZHI)), RecruitQiuZhiListFragment.class, null);

        // This runs only after both tabs exist, so setCurrentTabByTag can find either tag.
        changeTab(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View createTabIndicatorView(TabType tabType) {
        // The view is inflated with no parent; the tab widget gives it layout params when it adds
        // it.
        View v = mLayoutInflater.inflate(R.layout.widget_main_tabwidget, null);

        TextView title = ButterKnife.findById(v, R.id.tv_tab_name);
        title.setText(tabType.getNameResId());

        tabIndicatorMap.put(tabType, v);

        return v;
    }

    /**
     * The intent extra wins over the saved state, and if neither gives a tab, the first tab stays
     * selected.
     */
    private void changeTab(Bundle savedInstanceState) {
        TabType toTab = null;

        Intent incoming = getIntent();
        Bundle extras = incoming.getExtras();
        if ((extras != null) && extras.containsKey(KEY_WHICH_TAB)) {
            // A value that is no exact TabType name gives null, so the fallbacks below apply.
            String which_tab = extras.getString(KEY_WHICH_TAB);
            if (StringUtils.isNotBlank(which_tab)) {
                toTab = TabType.valueOfName(which_tab);
            }
        }

        // 如果之前transition带过来的which_tab参数失效，就利用保存的模型覆盖它
        if ((toTab == null) && (savedInstanceState != null)) {
            // This goes through valueOf, which throws IllegalArgumentException for a name that
            // matches no constant, unlike valueOfName above.
            String which_tab = savedInstanceState.getString(KEY_WHICH_TAB);
            if (StringUtils.isNotBlank(which_tab)) {
                toTab = TabType.valueOf(which_tab);
            }
        }
        if (toTab != null) {
            mTabHost.setCurrentTabByTag(toTab.name());
        }

        // 检查是否有Fragment参数
        if ((extras != null) && extras.containsKey("frag_args")) {
            Fragment frag = getCurrentFragment();
            if ((frag != null) && (frag instanceof FragmentArgumentsInterface)) {
                ((FragmentArgumentsInterface) frag).changeArgument(extras.getBundle("frag_args"));
            }
        }
    }

    protected Fragment getCurrentFragment() {
        // The fragment tag equals the current tab tag; this returns null if no fragment has been
        // added under that tag.
        return mFragmentManager.findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    /**
     * Wraps around to the start: with 2 tabs, index 1 goes to 0 and index 0 goes to 1. With one
     * tab or none, nothing happens.
     */
    public void switchNextTab() {
        int tabCount = mTabHost.getTabWidget().getChildCount();
        if (tabCount > 1) {
            int currentTabIndex = mTabHost.getCurrentTab();
            if (currentTabIndex == (tabCount - 1)) {
                mTabHost.setCurrentTab(0);
            } else {
                mTabHost.setCurrentTab(currentTabIndex + 1);
            }
        }
    }

    /**
     * Wraps around to the end: with 2 tabs, index 0 goes to 1 and index 1 goes to 0.
     */
    public void switchPreTab() {
        int tabCount = mTabHost.getTabWidget().getChildCount();
        if (tabCount > 1) {
            int currentTabIndex = mTabHost.getCurrentTab();
            if (currentTabIndex == 0) {
                mTabHost.setCurrentTab(tabCount - 1);
            } else {
                mTabHost.setCurrentTab(currentTabIndex - 1);
            }
        }
    }

    /**
     * Keeps one TabInfo per tag and switches the fragments in mContainerId whenever the TabHost
     * reports a new tab.
     */
    public class TabManager implements TabHost.OnTabChangeListener {
        private final RecruitListActivity mActivity;

        private final TabHost mTabHost;

        private final int mContainerId;

        /**
         * Keyed by TabType name, the same string as the tab tag that onTabChanged receives.
         */
        private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();

        /**
         * The tab whose fragment is attached now, or null before the first change.
         */
        TabInfo mLastTab;

        /**
         * The tab that was current before the last real change; switchToPreviousTab uses it.
         */
        TabInfo mPreviousTab;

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

        public TabManager(RecruitListActivity activity, TabHost tabHost, int containerId) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            mTabHost.setOnTabChangedListener(this);
        }

        public void addTab(TabType type, TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // Each spec needs content, but what is shown comes from the fragment onTabChanged puts
            // in mContainerId.
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tag = type.name();

            TabInfo info = new TabInfo(type, clss, args);

            if (clss != null) {
                // After recreation the FragmentManager may already hold a fragment under this tag.
                // It is reused and detached so that only the selected tab's fragment ends up
                // attached.
                info.fragment = mFragmentManager.findFragmentByTag(tag);
                if ((info.fragment != null) && !info.fragment.isDetached()) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.detach(info.fragment);
                    ft.commitAllowingStateLoss();
                }
            }

            mTabs.put(tag, info);
            mTabHost.addTab(tabSpec);
        }

        /**
         * Goes back to tab 0 when no tab change has been recorded yet.
         */
        public void switchToPreviousTab() {
            if (mPreviousTab == null) {
                mTabHost.setCurrentTab(0);
            } else {
                mTabHost.setCurrentTabByTag(mPreviousTab.type.name());
            }
        }

        @Override
        public void onTabChanged(String tabId) {
            // The host is disabled while the fragments are swapped, and re-enabled below even if
            // the swap throws, since every Throwable is caught.
            mTabHost.setEnabled(false);
            try {
                synchronized (mTabHost) {
                    TabInfo newTab = mTabs.get(tabId);
                    // Choosing the tab that is already current leaves the fragments and the
                    // history alone.
                    if (mLastTab != newTab) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        if ((mLastTab != null) && (mLastTab.fragment != null)) {
                            ft.detach(mLastTab.fragment);
                        }
                        if (newTab != null) {
                            if (newTab.fragment == null) {
                                // The fragment is created the first time its tab is shown and
                                // added under its type name; later visits only re-attach it.
                                newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
                                ft.add(mContainerId, newTab.fragment, newTab.type.name());
                            } else {
                                ft.attach(newTab.fragment);
                            }
                        }

                        // The history moves on by one step: the old current tab becomes previous.
                        mPreviousTab = mLastTab;
                        mLastTab = newTab;
                        ft.commitAllowingStateLoss();
                        // Running the transaction now means getCurrentFragment finds the new
                        // fragment straight after the tab change.
                        mFragmentManager.executePendingTransactions();
                    }
                }
            } catch (Throwable ex) {
                Log.e(RecruitListActivity.sTAG, "切换tab出现异常", ex);
            }
            mTabHost.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // The up button acts like back.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
