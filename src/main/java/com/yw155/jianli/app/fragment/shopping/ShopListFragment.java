/*
 * Shows a pull-to-refresh, paged list of shops for an optional category, and opens a detail page
 * when a row is tapped. requestShopList hands the fetch to TaskExecutor and posts the result on a
 * private EventBus. onEventMainThread receives it, updates mShopList, which the adapter shares,
 * and notifies the list. Loads start from onResume while the list is empty, from a pull gesture (a
 * refresh with no page number), and from scrolling to the last row while mHaveNextPage is set.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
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
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.ShoppingBizProcesser;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.domain.shopping.Shop;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ShopListFragment extends BasicFragment implements OnRefreshListener
        , AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public static final String sTAG = "ShopListFragment";

    /**
     * Host activity, cast once in onCreate; it serves as context, action bar owner and toast
     * context.
     */
    private ActionBarActivity mParentActivity;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout mLytPtr;
    @InjectView(R.id.lv_shop_list)
    ListView mListView;

    @Inject
    ShoppingBizProcesser mShoppingBizProcesser;

    private EventBus mEventBus;
    /**
     * Page number of the latest successful response; scroll loads ask for lastPage + 1.
     */
    private int lastPage = 0;

    private String mCategory;
    private List<Shop> mShopList;
    private ArrayAdapter<Shop> mListAdapter;
    /**
     * True when the latest successful response reported more pages than its own page number.
     */
    private boolean mHaveNextPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentActivity = (ActionBarActivity) getActivity();

        // Fills mShoppingBizProcesser, which every request reads, so it must run before any load.
        App.getApplication().inject(this);

        // A private bus, so shop results reach only this fragment; it stays registered until
        // onDestroy.
        mEventBus = new EventBus();
        mEventBus.register(this);

        // Without arguments mCategory stays null and is sent as null with each request.
        if(getArguments() != null) {
            mCategory = getArguments().getString("category");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shop_list, container, false);
        ButterKnife.inject(this, view);

        // Every new view starts with an empty list and page 0, so onResume loads again.
        mHaveNextPage = false;
        lastPage = 0;
        mShopList = new ArrayList<Shop>();
        // The adapter wraps mShopList itself, so changes made in onEventMainThread show after
        // notifyDataSetChanged.
        mListAdapter = new ShopListAdapter(mParentActivity, mShopList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        ActionBarPullToRefresh.from(mParentActivity)
                .allChildrenArePullable()
                .listener(this)
                .setup(mLytPtr);

        mParentActivity.getSupportActionBar().setTitle(R.string.list);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mShopList.isEmpty()) {
            requestShopList(false);
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        requestShopList(true);
    }

    private void requestShopList(final boolean refresh) {
        // The spinner also acts as the busy flag checked in onScrollStateChanged, so it is set
        // before the task starts.
        mLytPtr.setRefreshing(true);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A refresh sends a null page; otherwise the page after lastPage is asked for,
                // e.g. lastPage 2 asks for page 3.
                Integer page = refresh? null : lastPage + 1;
                BasicListBizResult<Shop> rs = mShoppingBizProcesser.requestShopList(null, mCategory, page);
                // A null result is replaced by an empty one so the handler still runs and stops
                // the spinner.
                if(rs == null) {
                    rs = new BasicListBizResult<Shop>();
                }
                // EventBus delivers this to onEventMainThread on the main thread, where views and
                // the list may be touched.
                mEventBus.post(rs);
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BasicListBizResult<Shop> rs) {
        // Stopped before any check so no response leaves the spinner running.
        mLytPtr.setRefreshComplete();
        if(rs == null) {
            return;
        }
        if(rs.isSuccess()) {
            int currPage = rs.getPage();
            int pages = rs.getPages();
            // E.g. page 1 of 3 sets the flag; page 3 of 3 clears it and stops scroll loads.
            if(pages > currPage) {
                mHaveNextPage = true;
            } else {
                mHaveNextPage = false;
            }
            // Only a response reporting page 1 replaces the rows, which is how a refresh drops old
            // data; later pages append.
            if(currPage == 1) {
                mShopList.clear();
            }
            lastPage = currPage;
            List<Shop> list = rs.getResult();
            if(list != null) {
                mShopList.addAll(list);
                // The items are already copied into mShopList, so clearing the result's list
                // leaves the rows intact.
                list.clear();
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(mParentActivity, getString(R.string.shop_list_load_failed, rs.getMsg()));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requests the next page only when scrolling has stopped, another page is known to exist,
        // the last row is visible and no request is pending.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mHaveNextPage
                && view.getLastVisiblePosition() == view.getCount() - 1
                && !mLytPtr.isRefreshing()) {
            // load next page
            requestShopList(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the adapter, so only Shop items open a detail page.
        Object obj = parent.getItemAtPosition(position);
        if(obj instanceof Shop) {
            Shop shop = (Shop) obj;
            // ShopDetailFragment receives the shop as a serialized "shop" argument.
            Bundle extras = new Bundle(1);
            extras.putSerializable("shop", shop);
            Fragment frag = Fragment.instantiate(mParentActivity, ShopDetailFragment.class.getName(), extras);
            FragmentTransaction fmTxn = getChildFragmentManager().beginTransaction();
            // Added on top of lyt_root and pushed to the back stack, so Back returns to this list.
            fmTxn.add(R.id.lyt_root, frag, null);
            fmTxn.addToBackStack(null);
            // The commit is allowed even after state is saved, and executePendingTransactions
            // applies it at once.
            fmTxn.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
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
        // Pairs with the register in onCreate so the bus drops its reference to this fragment.
        mEventBus.unregister(this);
    }

    /**
     * Binds each Shop to a lst_item_shop row, reusing recycled rows through a ShopViewHolder kept
     * in the row's tag.
     */
    public class ShopListAdapter extends ArrayAdapter<Shop> {

        private LayoutInflater mLytInflater;
        private ImageLoader mImageLoader;
        private DisplayImageOptions mDisplayImageOptions;

        private ShopListAdapter(Context context, List<Shop> list) {
            // Resource id 0 is passed because getView inflates rows itself.
            super(context, 0, list);

            mLytInflater = LayoutInflater.from(context);

            mImageLoader = ImageLoader.getInstance();
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showStubImage(R.drawable.ic_pic_default)  //设置用户加载图片task(异步从网络下载图片)这个过程中，图片视图要显示的图片
                    .showImageForEmptyUri(R.drawable.ic_pic_default)    //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.ic_pic_break)   //设置图片加载或解码过程中发生错误显示的图片
                    .build();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder viewHolder;
            // A holder is built and tagged only for new rows; recycled rows reuse theirs.
            if(convertView == null) {
                convertView = mLytInflater.inflate(R.layout.lst_item_shop, parent, false);
                viewHolder = new ShopViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder)convertView.getTag();
            }

            Shop shop = getItem(position);
            mImageLoader.displayImage(shop.getLogo(), viewHolder.imgIcon, mDisplayImageOptions);
            viewHolder.txtName.setText(shop.getName());
            viewHolder.txtAddr.setText(shop.getArea());
            viewHolder.txtDesc.setText(shop.getDes());
            // Set both ways because a recycled row may still carry the imgAuth state of an earlier
            // shop.
            viewHolder.imgAuth.setVisibility(shop.isAuth() ? View.VISIBLE : View.GONE);
            return convertView;
        }

        /**
         * Holds one row's views, bound once when the row is inflated.
         */
        public class ShopViewHolder {
            @InjectView(R.id.iv_item_icon)
            public ImageView imgIcon;
            @InjectView(R.id.tv_name)
            public TextView txtName;
            @InjectView(R.id.tv_addr)
            public TextView txtAddr;
            @InjectView(R.id.tv_desc)
            public TextView txtDesc;
            @InjectView(R.id.iv_auth)
            public ImageView imgAuth;

            public ShopViewHolder(View convertView) {
                ButterKnife.inject(this, convertView);
            }
        }
    }
}
