/*
 * Paged, pull-to-refresh list of job-seeker entries. requestList asks RecruitController for a page
 * and passes the fragment's private EventBus. The reply arrives in onEventMainThread on the main
 * thread. There a page numbered 1 replaces the list, other pages are appended, and whether more
 * pages exist is recorded. Scrolling to the last row while idle loads the next page, and the
 * refresh spinner also serves as the in-flight flag that blocks duplicate requests. The options
 * menu adds a publish action that opens the publish screen.
 */
package com.yw155.jianli.app.fragment.recruit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.recruit.RecruitPublishQiuZhiActivity;
import com.yw155.jianli.app.activity.recruit.RecruitQiuZhiDetailActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.RecruitQiuZhiResult;
import com.yw155.jianli.controller.RecruitController;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class RecruitQiuZhiListFragment extends BasicFragment implements OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public static final String sTAG = "RecruitQiuZhiListFragment";

    @Inject
    RecruitController recruitController;

    @InjectView(R.id.lv_list)
    ListView mListView;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout mLytPtr;

    private ActionBarActivity mParentActivity;
    /**
     * Backing list shared with the adapter. Each change must be followed by notifyDataSetChanged
     * for the ListView to show it.
     */
    private List<RecruitQiuZhiResult> mList;
    private ArrayAdapter<RecruitQiuZhiResult> mListAdapter;
    /**
     * Page number of the last successful reply. It is 0 before any reply, so the first non-refresh
     * request asks for page 1.
     */
    private int lastPage = 0;
    /**
     * True only when the last successful reply reported more pages than its own page number. It
     * gates loading on scroll.
     */
    private boolean mHaveNextPage = false;

    private EventBus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be an ActionBarActivity. The title, the adapter, the refresh setup and the
        // started screens all use it.
        mParentActivity = (ActionBarActivity) getActivity();
        App.getApplication().inject(this);

        // The controller posts its reply to this private bus, so only this fragment receives it.
        // onDestroy unregisters it.
        mEventBus = new EventBus();
        mEventBus.register(this);

        // Without this, onCreateOptionsMenu is not called and the publish action does not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_recruit_qiuzhi_list, container, false);

        ButterKnife.inject(this, view);
        mParentActivity.getSupportActionBar().setTitle(R.string.recruit_list_tab_qiuzhi);

        // Paging state is reset on every view creation. A fragment whose view is rebuilt starts
        // from an empty list, and onResume then loads it again.
        mHaveNextPage = false;
        lastPage = 0;
        mList = new ArrayList<RecruitQiuZhiResult>();
        mListAdapter = new MListAdapter(mParentActivity, mList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        //下拉刷新
        ActionBarPullToRefresh.from(mParentActivity).allChildrenArePullable()
                .listener(this).setup(mLytPtr);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the list is empty, so resuming with rows already shown keeps them. With
        // lastPage 0 this asks for page 1.
        if (mList.isEmpty()) {
            requestList(false);
        }
    }

    //下拉刷新回调
    @Override
    public void onRefreshStarted(View view) {
        // A refresh passes true, so the controller receives null as the page.
        requestList(true);
    }

    private void requestList(boolean init) {
        // Offline, no request is started, and the spinner a pull started is ended.
        if (Utils.checkNetwork(mParentActivity, true)) {
            // The spinner also marks a request in flight; onScrollStateChanged checks isRefreshing
            // before asking for more.
            mLytPtr.setRefreshing(true);
            // Passes null on refresh and the next page otherwise.
            Integer page = init ? null : Integer.valueOf(lastPage + 1);
            // Example: with lastPage 2 this asks for page 3. lastPage changes only when a
            // successful reply arrives, so a failed request leaves it at 2 and the next scroll
            // asks for 3 again.
            recruitController.requestQiuZhiList(page, mEventBus);
        } else {
            mLytPtr.setRefreshComplete();
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(AsyncOptResult optResult) {
        // The spinner is ended for every reply, whatever its flag, which also reopens the scroll
        // gate.
        mLytPtr.setRefreshComplete();

        switch (optResult.flag) {
            case AsyncOptResult.FLAG_RECRUIT_QIUZHI_LIST:
                // The result for this flag is cast without a check; a different result type here
                // would fail when its items are read.
                BasicListBizResult<RecruitQiuZhiResult> bizResult = (BasicListBizResult<RecruitQiuZhiResult>) optResult.result;
                if (bizResult != null && bizResult.isSuccess()) {
                    int page = bizResult.getPage();
                    int pages = bizResult.getPages();
                    // Example: page 2 of 3 sets true and allows another scroll load; page 3 of 3
                    // sets false, so scrolling asks for nothing more.
                    if (pages > page) {
                        mHaveNextPage = true;
                    } else {
                        mHaveNextPage = false;
                    }

                    // Only a reply numbered 1 clears the old rows; any other page number appends,
                    // so a refresh replaces the list only if its reply says page 1.
                    if (page == 1) {
                        mList.clear();
                    }
                    lastPage = page;
                    List<RecruitQiuZhiResult> list = bizResult.getResult();
                    if (list != null) {
                        mList.addAll(list);
                        // The reply's own list is emptied after its rows are copied, leaving them
                        // only in mList.
                        list.clear();
                    }
                    mListAdapter.notifyDataSetChanged();
                } else {
                    // A null or unsuccessful result only shows a toast. The rows, lastPage and
                    // mHaveNextPage keep their old values.
                    ToastUtils.showShort(mParentActivity, R.string.recruit_qiuzhi_list_req_failed);
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //滚动到底部, 且没有请求在等待回复
            if (mHaveNextPage && !mLytPtr.isRefreshing() && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                requestList(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        // The instanceof check skips any position whose item is not a job-seeker entry, including
        // null.
        if (obj instanceof RecruitQiuZhiResult) {
            RecruitQiuZhiResult info = (RecruitQiuZhiResult) obj;
            RecruitQiuZhiDetailActivity.start(mParentActivity, info);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing items are removed before the publish menu is inflated, so this fragment's menu
        // shows only what that resource defines.
        menu.clear();
        inflater.inflate(R.menu.publish, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled starts true, so only menu_publish is claimed here; any other id returns the
        // superclass result.
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.menu_publish) {
            RecruitPublishQiuZhiActivity.start(mParentActivity);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mEventBus.unregister(this);
    }

    /**
     * Row adapter. Each inflated row keeps its ViewHolder as the view tag, so the view lookups
     * happen only once per row.
     */
    public class MListAdapter extends ArrayAdapter<RecruitQiuZhiResult> {

        private LayoutInflater mLytInflater;
        private ImageLoader mImageLoader;
        private DisplayImageOptions mDisplayImageOptions;

        /**
         * Resource id 0 is passed because getView inflates its own row layout. The adapter works
         * directly on the fragment's mList.
         */
        private MListAdapter(Context context, List<RecruitQiuZhiResult> objects) {
            super(context, 0, objects);
            mLytInflater = LayoutInflater.from(context);
            mImageLoader = ImageLoader.getInstance();

            // Images load into memory and disk caches. The default avatar shows while loading and
            // for an empty URI, and the broken-picture image shows on failure.
            mDisplayImageOptions =
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .showStubImage(R.drawable.ic_avatar_default)
                            .showImageForEmptyUri(R.drawable.ic_avatar_default)
                            .showImageOnFail(R.drawable.ic_pic_break)
                            .build();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A null view means a new row: it is inflated and its holder stored as the tag.
            // Recycled rows reuse that tag.
            if (null == view) {
                view = mLytInflater.inflate(R.layout.lst_item_qiuzhi, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            RecruitQiuZhiResult detail = getItem(position);
            // Both branches set the image, so a recycled row never keeps the previous row's
            // picture. A null photo shows the default picture without calling the loader.
            if (detail.getPhoto() != null) {
                mImageLoader.displayImage(detail.getPhoto(), viewHolder.imgIcon, mDisplayImageOptions);
            } else {
                viewHolder.imgIcon.setImageResource(R.drawable.ic_pic_default);
            }

            viewHolder.txtName.setText(detail.getName());
            RecruitQiuZhiResult.Category category = detail.getCategory();
            // The position text joins the category's p and c with a slash, for example "A" and "B"
            // give "A/B". getCategory must not return null here.
            viewHolder.txtZhiWei.setText(category.p + "/" + category.c);
            viewHolder.txtJingYan.setText(detail.getJingyan());
            viewHolder.txtContact.setText(detail.getContact());

            return view;
        }

        /**
         * Holds one row's five views, bound once by ButterKnife when the row is inflated.
         */
        public class ViewHolder {
            @InjectView(R.id.iv_item_icon)
            public ImageView imgIcon;
            @InjectView(R.id.tv_name)
            public TextView txtName;
            @InjectView(R.id.tv_zhiwei)
            public TextView txtZhiWei;
            @InjectView(R.id.tv_jingyan)
            public TextView txtJingYan;
            @InjectView(R.id.tv_contact)
            public TextView txtContact;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
