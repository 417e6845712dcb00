/*
 * Shows a paged list of homemaking staff grouped by category, with pull-to-refresh and
 * load-on-scroll. Startup and every pull ask the controller for categories. Each reply comes back
 * as an AsyncOptResult on this activity's own EventBus and is handled on the main thread in
 * onEventMainThread. A category reply rebuilds one radio button per category, selects the first
 * and requests its list; picking another button requests that category afresh, and stopping the
 * scroll at the last row requests lastPage + 1. A list reply updates the paging state, replaces
 * the rows on page 1 and appends otherwise, and a tapped row opens that person's detail screen.
 */
package com.yw155.jianli.app.activity.homemaking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.HomemakingCategory;
import com.yw155.jianli.biz.bean.HomemakingPerson;
import com.yw155.jianli.controller.HomemakingController;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class HomemakingListActivity extends BasicActivity implements OnRefreshListener, AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    public static final String sTAG = "HomemakingListActivity";

    public static void start(Context context) {
        Intent intent = new Intent(context, HomemakingListActivity.class);
        if (!(context instanceof Activity)) {
            // 如果当前不是在Activity中, 必须加上该FLAG, 否则不能跳转
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @InjectView(R.id.lv_list)
    ListView mListView;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout mLytPtr;
    @InjectView(R.id.rg_category)
    RadioGroup mRadioGroupCategory;
    /**
     * Backing list shared with mListAdapter; it changes only in onEventMainThread, and the adapter
     * is notified after each change.
     */
    private List<HomemakingPerson> mList;
    private ArrayAdapter<HomemakingPerson> mListAdapter;
    /**
     * Kept in the same order as the radio buttons, so index i is the category of the button with
     * id i.
     */
    private List<HomemakingCategory> mCategoryList;
    /**
     * Null until the first category reply and again briefly during a rebuild; next-page loading is
     * skipped while it is null.
     */
    private HomemakingCategory mCurrentCategory;
    private LayoutInflater mLayoutInflater;
    /**
     * Page number of the last list reply. A next-page request asks for lastPage + 1.
     */
    private int lastPage = 0;
    /**
     * True when the last successful list reply reported more pages than its own page number.
     */
    private boolean mHaveNextPage = false;
    /**
     * A bus private to this activity; it is passed with every controller request so the replies
     * come back here.
     */
    private EventBus mEventBus;

    @Inject
    HomemakingController mHomemakingController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homemaking_list);
        // Views must be bound before the listener and adapter setup below, which uses these
        // fields.
        ButterKnife.inject(this);
        // Fills mHomemakingController, which requestCategoryList at the end of this method needs.
        App.getApplication().inject(this);

        mEventBus = new EventBus();
        mEventBus.register(this);
        mCategoryList = new ArrayList<>();

        mRadioGroupCategory.setOnCheckedChangeListener(this);
        mList = new ArrayList<>();
        mListAdapter = new PersonListAdapter(this, mList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        // Set up the action bar: show title and home-as-up.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        // Only mListView starts a pull, and a pull calls onRefreshStarted on this activity.
        ActionBarPullToRefresh.from(this).theseChildrenArePullable(mListView).listener(this).setup(mLytPtr);

        mLayoutInflater = LayoutInflater.from(this);

        // The category reply, not this call, triggers the first list request.
        requestCategoryList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 当下拉刷新时执行
     * 重新请求分类信息, 并刷新第一个分类的列表
     */
    @Override
    public void onRefreshStarted(View view) {
        requestCategoryList();
    }

    /**
     * 发送分类信息请求
     */
    private void requestCategoryList() {
        // While refreshing, onScrollStateChanged sends no next-page request; the indicator stays
        // on until a reply ends it.
        mLytPtr.setRefreshing(true);
        mHomemakingController.requestCategories(mEventBus);
    }

    /**
     * 调用网络请求, 请求月嫂列表
     *
     * @param isReset    是否重置列表
     * @param categoryID 需要请求哪个分类下的人员列表
     */
    private void requestList(boolean isReset, int categoryID) {
        mLytPtr.setRefreshing(true);

        // A reset passes null and leaves the page choice to the controller; otherwise, with
        // lastPage 2, page 3 is requested.
        Integer page = isReset ? null : lastPage + 1;
        mHomemakingController.requestPersonList(categoryID, page, mEventBus);
    }

    /**
     * 接收到Event, 用于刷新分类信息和月嫂列表
     */
    public void onEventMainThread(AsyncOptResult event) {
        // Ends the indicator for every reply, including failed or null ones, so scrolling can load
        // again afterwards.
        mLytPtr.setRefreshComplete();
        switch (event.flag) {
            case HomemakingController.FLAG_PERSON_LIST:
                BasicListBizResult<HomemakingPerson> listRs = (BasicListBizResult<HomemakingPerson>) event.result;
                if (listRs != null) {
                    if (listRs.isSuccess()) {
                        int currPage = listRs.getPage();
                        // Example: page 2 of 3 sets mHaveNextPage true, so the next scroll load
                        // asks for page 3; page 3 of 3 sets it false and stops further loads.
                        int pages = listRs.getPages();

                        // 判断是否有下一页
                        if (pages > currPage) {
                            mHaveNextPage = true;
                        } else {
                            mHaveNextPage = false;
                        }

                        // Clearing depends on the page number in the reply, not on isReset, so
                        // rows are replaced only when the answer is page 1.
                        if (currPage == 1) {
                            mList.clear();
                        }

                        lastPage = currPage;
                        List<HomemakingPerson> list = listRs.getResult();
                        if (list != null) {
                            mList.addAll(list);
                            // Empties the reply's own list once its items have been copied into
                            // mList.
                            list.clear();
                        }

                        mListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(this, getString(R.string.homemaking_load_list_failed, listRs.getMsg()));
                    }
                }
                break;

            case HomemakingController.FLAG_CATEGORIES:
                BasicListBizResult<HomemakingCategory> rs = (BasicListBizResult<HomemakingCategory>) event.result;
                if (rs != null) {
                    if (rs.isSuccess()) {
                        // An empty or missing category list leaves the current buttons, rows and
                        // selection untouched.
                        if (rs.getResult() != null && !rs.getResult().isEmpty()) {
                            mCategoryList.clear();
                            mCategoryList.addAll(rs.getResult());
                            // The listener is detached so that clearCheck in rebuildRadioGroup and
                            // check(0) below send no requests of their own; the first list is
                            // requested once, directly.
                            mRadioGroupCategory.setOnCheckedChangeListener(null);
                            rebuildRadioGroup();
                            // Id 0 is the first button, because rebuildRadioGroup numbers buttons
                            // from zero.
                            mRadioGroupCategory.check(0);
                            mCurrentCategory = mCategoryList.get(0);
                            requestList(true, mCategoryList.get(0).getId());
                            // Reattached only after the selection is set, so later user choices
                            // load their category.
                            mRadioGroupCategory.setOnCheckedChangeListener(this);
                        }
                    } else {
                        ToastUtils.showShort(this, getString(R.string.homemaking_load_category_failed, rs.getMsg()));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads from the adapter, so the position maps to an entry of mList.
        Object obj = parent.getItemAtPosition(position);
        if (obj != null && obj instanceof HomemakingPerson) {
            HomemakingPerson person = (HomemakingPerson) obj;
            HomemakingPersonDetailActivity.start(this, person);
        }
    }

    /**
     * 分类信息请求正常返回后, 重新渲染页面
     */
    private void rebuildRadioGroup() {
        // When called from the category reply the listener is already detached, so clearing the
        // check sends no request.
        mRadioGroupCategory.clearCheck();
        mRadioGroupCategory.removeAllViews();
        mCurrentCategory = null;
        int i = 0;
        for (HomemakingCategory homemakingCategory : mCategoryList) {
            RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.widget_item_category_radio, null, false);
            // Ids run from 0 to n-1 in mCategoryList order and equal the child index, which
            // onCheckedChanged relies on in getChildAt(checkedId).
            radioButton.setId(i);
            radioButton.setText(homemakingCategory.getName());
            // The tag carries the category itself, so a check needs no lookup in mCategoryList.
            radioButton.setTag(homemakingCategory);
            mRadioGroupCategory.addView(radioButton);
            i++;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used as a child index; clearCheck reports -1, for which getChildAt returns
        // null and nothing happens.
        View view = group.getChildAt(checkedId);
        if (view != null && view instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) view;
            // Only a checked button starts a load, always from the first page of its category.
            if (radioButton.isChecked()) {
                mCurrentCategory = (HomemakingCategory) radioButton.getTag();

                requestList(true, mCurrentCategory.getId());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到最后一行时, 加载下一页
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && mHaveNextPage && mCurrentCategory != null && !mLytPtr.isRefreshing()) {
            // Loads only when scrolling has stopped and the last row is on screen. mHaveNextPage
            // stops requests past the last page; none is sent while one waits for its reply.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                requestList(false, mCurrentCategory.getId());
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate acts as back; the item is still passed on to the
            // superclass afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public class ViewHolder {
        @InjectView(R.id.iv_icon)
        public ImageView imgIcon;
        @InjectView(R.id.iv_auth)
        public ImageView imgAuth;
        @InjectView(R.id.tv_name)
        public TextView txtName;
        @InjectView(R.id.tv_desc)
        public TextView txtDesc;
        @InjectView(R.id.tv_tel)
        public TextView txtTel;
        @InjectView(R.id.tv_good)
        public TextView txtGood;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * 列表适配器
     */
    private class PersonListAdapter extends ArrayAdapter<HomemakingPerson> {

        private LayoutInflater mLytInflater;
        private ImageLoader mImageLoader;
        private DisplayImageOptions mDisplayImageOptions;

        private PersonListAdapter(Context context, List<HomemakingPerson> objects) {
            super(context, 0, objects);
            mLytInflater = LayoutInflater.from(context);
            mImageLoader = ImageLoader.getInstance();
            // One options object serves every row: the stub shows while an image loads, and images
            // are cached in memory and on disk.
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showStubImage(R.drawable.ic_pic_default)
                    .showImageForEmptyUri(R.drawable.ic_pic_default)
                    .showImageOnFail(R.drawable.ic_pic_break)
                    .build();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row gets a holder stored as its tag, and recycled rows reuse it, so each row
            // view looks up its children only once.
            if (convertView == null) {
                convertView = mLytInflater.inflate(R.layout.lst_item_homemaking_person, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HomemakingPerson person = getItem(position);

            mImageLoader.displayImage(person.getCover(), holder.imgIcon, mDisplayImageOptions);
            holder.txtName.setText(person.getName());
            holder.imgAuth.setVisibility(person.isAuthed() ? View.VISIBLE : View.GONE);

            holder.txtDesc.setText(person.getDes());
            holder.txtTel.setText(person.getPhone());
            // String.valueOf is needed because setText with an int would treat the number as a
            // string resource id.
            holder.txtGood.setText(String.valueOf(person.getGood()));

            return convertView;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, a reply that arrives once the activity is destroyed is no longer
        // delivered to it.
        mEventBus.unregister(this);
    }
}
