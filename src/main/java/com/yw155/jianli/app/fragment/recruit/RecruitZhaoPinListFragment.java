/*
 * Shows a paged list of recruitment postings with pull-to-refresh. requestList passes a page and a
 * private EventBus to RecruitController, and results come back through onEventMainThread on the
 * main thread. A page-1 result replaces the rows and a later page is appended. lastPage and
 * mHaveNextPage decide what the next scroll asks for. The pull layout's refreshing state marks a
 * request in flight. Tapping a row opens its detail screen, and the publish menu item opens the
 * publishing screen.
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
import com.yw155.jianli.app.activity.recruit.RecruitPublishZhaoPinActivity;
import com.yw155.jianli.app.activity.recruit.RecruitZhaoPinDetailActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.RecruitZhaoPinResult;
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

public class RecruitZhaoPinListFragment extends BasicFragment
        implements OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public final static String sTAG = "RecruitZhaoPinListFragment";

    @InjectView(R.id.lv_list) ListView mListView;
    @InjectView(R.id.ptr_layout) PullToRefreshLayout mLytPtr;

    /**
     * mListAdapter wraps this same list, so rows added to it show up only after
     * notifyDataSetChanged.
     */
    private List<RecruitZhaoPinResult> mList;
    private ArrayAdapter<RecruitZhaoPinResult> mListAdapter;
    private ActionBarActivity mParentActivity;
    private EventBus mEventBus;
    @Inject RecruitController recruitController;

    /**
     * This is the page number of the last response that was applied. 0 means nothing is loaded
     * yet, so the next load asks for page 1.
     */
    private int lastPage = 0;
    private boolean mHaveNextPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mParentActivity = (ActionBarActivity) getActivity();
        // This fills recruitController and must run before the first requestList call.
        App.getApplication().inject(this);
        // Each fragment has its own bus, and it is handed to the controller on each request, so
        // only this fragment receives the results.
        mEventBus = new EventBus();
        mEventBus.register(this);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_recruit_zhaopin_list, container, false);
        ButterKnife.inject(this, view);
        mParentActivity.getSupportActionBar().setTitle(R.string.recruit_list_tab_zhaopin);

        // A new view starts paging from scratch with a new empty list, because the adapter below
        // is built around this list.
        mHaveNextPage = false;
        lastPage = 0;
        mList = new ArrayList<RecruitZhaoPinResult>();
        mListAdapter = new MListAdapter(mParentActivity, mList);
        mListView.setAdapter(mListAdapter);

        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        // Set up the PullToRefreshLayout
        ActionBarPullToRefresh.from(mParentActivity)
                .allChildrenArePullable()
                .listener(this)
                .setup(mLytPtr);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first visit loads page 1, because lastPage is 0. Coming back to a list that already
        // has rows does not reload it.
        if (mList.isEmpty()) {
            requestList(false);
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        requestList(true);
    }

    private void requestList(boolean refresh) {
        if (Utils.checkNetwork(mParentActivity, true)) {
            // This flag also blocks onScrollStateChanged from sending a second page request until
            // the response arrives.
            mLytPtr.setRefreshing(true);
            // A null page asks for the first page again
            Integer page;
            if (refresh) {
                page = null;
            } else {
                page = lastPage + 1;
            }
            recruitController.requestZhaoPinList(page, mEventBus);
        } else {
            // Offline no request is sent, so the indicator a pull started is ended here.
            mLytPtr.setRefreshComplete();
        }
    }

    public void onEventMainThread(AsyncOptResult asyncOptResult) {
        // The indicator is ended for any event before the flag is checked, and this clears the
        // in-flight state.
        mLytPtr.setRefreshComplete();
        switch (asyncOptResult.flag) {
            case AsyncOptResult.FLAG_RECRUIT_ZHAOPIN_LIST:
                BasicListBizResult<RecruitZhaoPinResult> bizResult = (BasicListBizResult<RecruitZhaoPinResult>) asyncOptResult.result;
                if (bizResult != null && bizResult.isSuccess()) {
                    int currPage = bizResult.getPage();
                    int pages = bizResult.getPages();
                    // For example, with pages 3 and page 1 the list can still grow. When the
                    // page-3 response arrives, 3 > 3 fails and scrolling stops asking for more.
                    if (pages > currPage) {
                        mHaveNextPage = true;
                    } else {
                        mHaveNextPage = false;
                    }

                    // A page-1 response is a fresh start, so the old rows are dropped rather than
                    // appended again.
                    if (currPage == 1) {
                        mList.clear();
                    }
                    lastPage = currPage;
                    List<RecruitZhaoPinResult> list = bizResult.getResult();
                    if (list != null) {
                        mList.addAll(list);
                        // The rows are already copied into mList, so emptying the response's own
                        // list leaves the shown rows intact.
                        list.clear();
                    }
                    mListAdapter.notifyDataSetChanged();
                } else {
                    // This covers both a null result and a result that reports failure, and the
                    // current rows and paging state stay unchanged.
                    ToastUtils.showShort(mParentActivity, R.string.recruit_zhaopin_list_req_failed);
                }

                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for the next page only once scrolling stops with the last row visible, the last
        // response reported more pages and no request is still waiting for its response.
        if (scrollState == SCROLL_STATE_IDLE && mHaveNextPage && !mLytPtr.isRefreshing() &&
                view.getLastVisiblePosition() == view.getCount() -1) {
            requestList(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only postings open the detail screen, and any other item at that position is ignored.
        Object obj = adapterView.getItemAtPosition(position);
        if (obj instanceof RecruitZhaoPinResult) {
            RecruitZhaoPinResult info = (RecruitZhaoPinResult) obj;
            RecruitZhaoPinDetailActivity.start(mParentActivity, info);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items already in the menu are removed first, so only the publish action is left from
        // this fragment.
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
        boolean r;
        int itemId = item.getItemId();
        // The publish item is handled here and opens the publish screen, while any other item goes
        // to the default handling.
        if (itemId == R.id.menu_publish) {
            RecruitPublishZhaoPinActivity.start(mParentActivity);
            r = true;
        } else {
            r = super.onOptionsItemSelected(item);
        }
        return r;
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
        // This matches the register call in onCreate, so the bus stops delivering to a destroyed
        // fragment.
        mEventBus.unregister(this);
    }

    /**
     * Draws one row per posting from the fragment's shared list, reusing row views through a
     * ViewHolder stored as the view tag.
     */
    public class MListAdapter extends ArrayAdapter<RecruitZhaoPinResult> {
        private LayoutInflater mLytInflater;
        private ImageLoader mImageLoader;
        private DisplayImageOptions mDisplayImageOptions;

        private MListAdapter(Context context, List<RecruitZhaoPinResult> objects) {
            // Resource id 0 is passed because getView always inflates its own row layout and never
            // uses the default text view.
            super(context, 0, objects);
            mLytInflater = LayoutInflater.from(context);
            mImageLoader = ImageLoader.getInstance();
            // While an image loads it shows the default picture. A missing URI also gets the
            // default picture, and a failed load gets the broken one. Loaded images are cached in
            // memory and on disk.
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
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in its tag, so inflating and finding
            // the views happens only for new rows.
            if (convertView == null) {
                convertView = mLytInflater.inflate(R.layout.lst_item_zhaopin, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RecruitZhaoPinResult info = getItem(position);

            // Only the first photo is shown. With no photos the icon is reset and hidden, so a
            // recycled row does not keep the previous posting's picture.
            if (info.getPhotos() != null && !info.getPhotos().isEmpty()) {
                mImageLoader.displayImage(info.getPhotos().get(0), viewHolder.imgIcon,
                        mDisplayImageOptions);
                viewHolder.imgIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgIcon.setImageResource(R.drawable.ic_pic_default);
                viewHolder.imgIcon.setVisibility(View.GONE);
            }
            viewHolder.txtName.setText(info.getName());
            viewHolder.txtNumber.setText(
                    getString(R.string.recruit_zhaopin_number_format, info.getNum()));
            viewHolder.txtPay.setText(getString(R.string.recruit_gongzi_format, info.getPay()));
            viewHolder.txtAddr.setText(info.getAddress());

            return convertView;
        }

        /**
         * This holds the row's views found once by ButterKnife, so getView does not look them up
         * again on each bind.
         */
        public class ViewHolder {
            @InjectView(R.id.iv_item_icon) public ImageView imgIcon;
            @InjectView(R.id.tv_name) public TextView txtName;
            @InjectView(R.id.tv_number) public TextView txtNumber;
            @InjectView(R.id.tv_pay) public TextView txtPay;
            @InjectView(R.id.tv_addr) public TextView txtAddr;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
