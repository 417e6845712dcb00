/*
 * Shows a two-tab screen for one house type. The list tab takes its title and fragment class from
 * the type passed in the intent, and the second tab shows favorites. onCreate builds the tab host
 * and registers both tabs with the inner TabManager. TabManager listens for tab changes and swaps
 * fragments by detaching the old one and attaching or creating the new one. Tab specs, fragment
 * tags and TabManager's map all use the TabType name, which is how each lookup finds its tab.
 * Last, changeTab picks the starting tab from intent extras or saved state, and can pass new
 * arguments to the visible fragment.
 */
package com.yw155.jianli.app.activity.house;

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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.fragment.FragmentArgumentsInterface;
import com.yw155.jianli.app.fragment.house.HouseChuZuListFragment;
import com.yw155.jianli.app.fragment.house.HouseFavoriteFragment;
import com.yw155.jianli.app.fragment.house.HouseMaiFangListFragment;
import com.yw155.jianli.app.fragment.house.HouseQiuZuListFragment;
import com.yw155.jianli.app.fragment.house.HouseShouFangListFragment;
import com.yw155.jianli.domain.house.HouseType;
import com.yw155.jianli.widget.DummyTabFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HouseListActivity extends BasicActivity {

	public static final String sTAG = "HouseListActivity";

	/**
	 * Key for an intent extra or saved-state entry that holds a TabType name; changeTab reads it
	 * to choose the starting tab.
	 */
	private static final String KEY_WHICH_TAB = "which_tab";

	/**
	 * Passes the house type as its enum name, because onCreate rebuilds it with HouseType.valueOf,
	 * so the spelling must match exactly.
	 */
	public static void start(Context context, HouseType houseType) {
		Intent intent = new Intent(context, HouseListActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("houseType", houseType.name());
		context.startActivity(intent);
	}

	private FragmentManager mFragmentManager;

	@InjectView(android.R.id.tabhost)
	@Optional
	TabHost mTabHost;

	private TabManager mTabManager;

	private LayoutInflater mLayoutInflater;
	
	private ActionBar mActionBar;

	// 查房类型
	private HouseType houseType;

	// 存放tab容器
	private Map<TabType, View> tabIndicatorMap;

	public enum TabType {
		LIST(0, R.string.list, R.drawable.ic_list_tab_lst), FAVORITE(1, R.string.favorite,
				R.drawable.ic_list_tab_fav);

		private int tabIndex;
		private int nameResId;
		private int drawableResId;

		TabType(int tabIndex, int nameResId, int drawableResId) {
			this.tabIndex = tabIndex;
			this.nameResId = nameResId;
			this.drawableResId = drawableResId;
		}

		public int getNameResId() {
			return nameResId;
		}

		public int getDrawableResId() {
			return drawableResId;
		}

		public int getTabIndex() {
			return tabIndex;
		}

		public static TabType valueOfName(String tabTypeName) {
			if (StringUtils.isNotBlank(tabTypeName)) {
				for (TabType type : TabType.values()) {
					if (StringUtils.equals(type.name(), tabTypeName)) return type;
				}
			}
			return null;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_list);
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		// Injection must run before mTabHost is used below; mTabHost stays null if the layout has
		// no tab host.
		ButterKnife.inject(this);

		Intent intent = getIntent();

		// valueOf throws if the extra is missing or is not an exact HouseType name; start writes
		// the extra in that form.
		houseType = HouseType.valueOf(intent.getStringExtra("houseType"));

		int titleResId = 0;
		Class<? extends Fragment> fragmentClass = null;
		switch (houseType) {
		case CHU_ZU:
			titleResId = R.string.house_index_chuzu_title;
			fragmentClass = HouseChuZuListFragment.class;
			break;
		case QIU_ZU:
			titleResId = R.string.house_index_qiuzu_title;
			fragmentClass = HouseQiuZuListFragment.class;
			break;
		case MAI_FANG:
			titleResId = R.string.house_index_maifang_title;
			fragmentClass = HouseMaiFangListFragment.class;
			break;
		case SHOU_FANG:
			titleResId = R.string.house_index_shoufang_title;
			fragmentClass = HouseShouFangListFragment.class;
			break;
		default:
			break;
		}
		mActionBar.setTitle(titleResId);
		mFragmentManager = this.getSupportFragmentManager();
		mLayoutInflater = LayoutInflater.from(this);
		tabIndicatorMap = new HashMap<HouseListActivity.TabType, View>();
		mTabHost.setup();
		mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent);

		// Adding the first tab makes TabHost select it, which calls onTabChanged and creates the
		// list fragment with the intent extras as its arguments.
		mTabManager.addTab(TabType.LIST, mTabHost.newTabSpec(TabType.LIST.name())
				.setIndicator(createTabIndicatorView(TabType.LIST)), fragmentClass, intent.getExtras());
		// The favorites tab uses HouseFavoriteFragment whatever the house type; its fragment is
		// created only when that tab is first selected.
		mTabManager.addTab(TabType.FAVORITE,
				mTabHost.newTabSpec(TabType.FAVORITE.name()).setIndicator(
						createTabIndicatorView(TabType.FAVORITE)), HouseFavoriteFragment.class, intent.getExtras());

		changeTab(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 创建tab view */
	private View createTabIndicatorView(TabType tabtype) {
		View view = mLayoutInflater.inflate(R.layout.widget_main_tabwidget, null);
		TextView name = ButterKnife.findById(view, R.id.tv_tab_name);
		name.setText(tabtype.getNameResId());
		Drawable drawable = getResources().getDrawable(tabtype.drawableResId);
		int size = getResources().getDimensionPixelSize(R.dimen.tab_host_icon_size);
		// setCompoundDrawables draws using the drawable's own bounds, so they are first set to a
		// square of tab_host_icon_size pixels.
		drawable.setBounds(0, 0, size, size);
		name.setCompoundDrawables(null, drawable, null, null);
		// Recorded here so that setBubbleMsg and cleanBubbleMsg can find this tab's indicator
		// later.
		tabIndicatorMap.put(tabtype, view);
		return view;
	}

	/**
	 * The intent extra wins over saved state, and if neither names a tab, the current tab (LIST)
	 * is kept. A name that is not a TabType constant makes valueOf throw.
	 */
	private void changeTab(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		TabType tabType = null;
		if (bundle != null && bundle.containsKey(KEY_WHICH_TAB)) {
			String whichTab = bundle.getString(KEY_WHICH_TAB);
			if (StringUtils.isNotBlank(whichTab)) tabType = TabType.valueOf(whichTab);
		}
		if (tabType == null && savedInstanceState != null) {
			String whichTab = savedInstanceState.getString(KEY_WHICH_TAB);
			if (StringUtils.isNotBlank(whichTab)) {
				tabType = TabType.valueOf(whichTab);
			}
		}
		if (tabType != null) {
			mTabHost.setCurrentTabByTag(tabType.name());
		}
		// When frag_args is present it goes to the now-current fragment;
		// executePendingTransactions in onTabChanged lets getCurrentFragment already find that
		// fragment by tag.
		if (bundle != null && bundle.containsKey("frag_args")) {
			Fragment frag = getCurrentFragment();
			if (frag != null && frag instanceof FragmentArgumentsInterface) {
				((FragmentArgumentsInterface) frag).changeArgument(bundle.getBundle("frag_args"));
			}
		}
	}

	protected Fragment getCurrentFragment() {
		// Works because fragments are added under the same tag as their tab, the TabType name;
		// returns null when no fragment has that tag.
		return mFragmentManager.findFragmentByTag(mTabHost.getCurrentTabTag());
	}

	/**
	 * Cycles forward with wrap-around, so with two tabs index 1 goes to 0. Does nothing when there
	 * are fewer than two tabs.
	 */
	public void switchNextTab() {
		int childNum = mTabHost.getTabWidget().getChildCount();
		if (childNum > 1) {
			int curIndex = mTabHost.getCurrentTab();
			if (curIndex == childNum - 1) {
				mTabHost.setCurrentTab(0);
			} else {
				mTabHost.setCurrentTab(curIndex + 1);
			}
		}
	}

	/**
	 * Mirror of switchNextTab: index 0 wraps to the last tab.
	 */
	public void switchPreTab() {
		int childNum = mTabHost.getTabWidget().getChildCount();
		if (childNum > 1) {
			int curIndex = mTabHost.getCurrentTab();
			if (curIndex == 0) {
				mTabHost.setCurrentTab(childNum - 1);
			} else {
				mTabHost.setCurrentTab(curIndex - 1);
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
	 * Sets the text of the given tab's bubble and makes the bubble visible; a tab with no recorded
	 * indicator is ignored.
	 */
	public void setBubbleMsg(TabType whichTab, String content) {
		View indicator = tabIndicatorMap.get(whichTab);
		if (indicator != null) {
			TextView tipBubble = ButterKnife.findById(indicator, R.id.iv_tab_bubble);
			tipBubble.setText(content);
			if (!tipBubble.isShown()) tipBubble.setVisibility(View.VISIBLE);
		}
	}

	public synchronized void cleanBubbleMsg(TabType tabtype) {
		View indicator = tabIndicatorMap.get(tabtype);
		if (indicator != null) {
			TextView tipBubble = ButterKnife.findById(indicator, R.id.iv_tab_bubble);
			if (tipBubble.getVisibility() == View.VISIBLE) tipBubble.setVisibility(View.GONE);
		}
	}

	private void selectTab(TabType type) {
	}

	private void deselectTab(TabType type) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * An inner, non-static class, because it uses the activity's mFragmentManager and its
	 * selectTab and deselectTab hooks.
	 */
	public class TabManager implements TabHost.OnTabChangeListener {
		private final HouseListActivity mActivity;
		private final TabHost mTabHost;
		private final int mContainerId;
		private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
		/**
		 * mLastTab is the tab shown now; mPreviousTab is the one shown before it, which
		 * switchToPreviousTab reads.
		 */
		TabInfo mLastTab;
		TabInfo mPreviousTab;

		public TabManager(HouseListActivity activity, TabHost tabHost, int containerId) {
			mActivity = activity;
			mTabHost = tabHost;
			mContainerId = containerId;
			mTabHost.setOnTabChangedListener(this);
		}

		public void addTab(TabType type, TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(mActivity));
			// This name keys mTabs and tags the fragment, and it must equal the spec's tag,
			// because onTabChanged receives the spec tag to look up mTabs.
			String tag = type.name();

			TabInfo info = new TabInfo(type, clss, args);

			// Check to see if we already have a fragment for this tab, probably
			// from a previously saved state. If so, deactivate it, because our
			// initial state is that a tab isn't shown.
			if (clss != null) {
				info.fragment = mFragmentManager.findFragmentByTag(tag);
				if (info.fragment != null && !info.fragment.isDetached()) {
					FragmentTransaction ft = mFragmentManager.beginTransaction();
					ft.detach(info.fragment);
					ft.commitAllowingStateLoss();
				}
			}

			mTabs.put(tag, info);
			mTabHost.addTab(tabSpec);
		}

		/**
		 * Until a second tab has been selected there is no previous tab, so this falls back to tab
		 * 0.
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
			// The host is disabled during the swap and enabled again afterwards even if the swap
			// throws, because the catch logs any Throwable.
			mTabHost.setEnabled(false);
			try {
				synchronized (mTabHost) {
					TabInfo newTab = mTabs.get(tabId);
					if (mLastTab != newTab) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						if (mLastTab != null) {
							if (mLastTab.fragment != null) {
								// Detach, not remove, keeps the fragment instance in TabInfo, so
								// returning to this tab reattaches it with its state.
								ft.detach(mLastTab.fragment);
							}
							deselectTab(mLastTab.type);
						}
						if (newTab != null) {
							if (newTab.fragment == null) {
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
						ft.commitAllowingStateLoss();
						// Runs the transaction now, so the new fragment is attached and findable
						// by tag when onTabChanged returns.
						mFragmentManager.executePendingTransactions();
					}
				}
			} catch (Throwable ex) {
				Log.e(sTAG, "切换tab出现异常", ex);
			}
			mTabHost.setEnabled(true);
		}

		final class TabInfo {
			private final TabType type;
			private final Class<?> clss;
			private final Bundle args;
			private Fragment fragment;

			TabInfo(TabType type, Class<?> clss, Bundle args) {
				this.type = type;
				this.clss = clss;
				this.args = args;
			}
		}
	}
}
