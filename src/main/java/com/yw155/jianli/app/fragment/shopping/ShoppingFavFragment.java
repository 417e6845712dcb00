/*
 * Shows the user's saved favorites as a list that switches between goods and shops through a radio
 * group, opens a detail screen when a row is tapped, and removes an entry from a long-press
 * context menu. Loading and removal run as tasks on TaskExecutor, and their results come back
 * through a fragment-owned EventBus whose onEventMainThread handlers update mFavoriteList on the
 * main thread. The chosen list type lives in selectedRadioButtonId: onResume reloads the list and
 * re-checks that button, and each change of the checked button reloads the list again.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.shopping.ShowFavoriteActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.database.entity.Favorite;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.shopping.Goods;
import com.yw155.jianli.domain.shopping.Shop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShoppingFavFragment extends BasicFragment implements RadioGroup.OnCheckedChangeListener{
    public static final String sTAG = ShoppingFavFragment.class.getSimpleName();

    /**
     * Filled in by App injection in onCreate; every query and removal task depends on it.
     */
    @Inject
    FavoriteBizProcesser favoriteBizProcesser;

    private ActionBarActivity mParentActivity;
    private LayoutInflater mLayoutInflater;
    private ArrayAdapter<Favorite> mListAdapter;
    /**
     * Backing list that mListAdapter holds by reference, so it is changed in place and never
     * reassigned after onCreateView.
     */
    private List<Favorite> mFavoriteList;
    /**
     * A separate bus instance, so only the posts this fragment makes itself reach its
     * onEventMainThread handlers.
     */
    private EventBus mEventBus;
    private Gson gson;

    @InjectView(R.id.lv_list) ListView mListView;
    @InjectView(R.id.rg_list)RadioGroup mRadioGroupList;

    /**
     * Kept outside the view so that, after the view is recreated, onResume can check the same tab
     * again; it starts on goods.
     */
    private int selectedRadioButtonId = R.id.rb_goods;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentActivity = (ActionBarActivity)getActivity();
        // Injection has to happen here, before any queryFavList call reads favoriteBizProcesser.
        App.getApplication().inject(this);
        mEventBus = new EventBus();
        // Registered once per fragment instance and unregistered in onDestroy, so the registration
        // survives when only the view is recreated.
        mEventBus.register(this);

        gson = new Gson();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        View view = inflater.inflate(R.layout.frag_shopping_fav,container,false);
        ButterKnife.inject(this,view);
        // Because the listener is attached before onResume runs, the check call there fires
        // onCheckedChanged whenever it changes the checked button, which triggers a second query.
        mRadioGroupList.setOnCheckedChangeListener(this);

        mFavoriteList = new ArrayList<Favorite>();
        mListAdapter = new FavListAdapter(mParentActivity,mFavoriteList);
        mListView.setAdapter(mListAdapter);
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(mListView);
        setHasOptionsMenu(true);
        mParentActivity.getSupportActionBar().setTitle(R.string.favorite);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        queryFavList();
        mRadioGroupList.check(selectedRadioButtonId);
    }
    private void queryFavList(){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Type code 1 means goods and 2 means shops, the same codes onItemClick and
                // getView switch on; any button other than rb_shop queries goods.
                int favType = 1;
                if(selectedRadioButtonId == R.id.rb_shop){
                    favType = 2;
                }
                List<Favorite> list = favoriteBizProcesser.queryFavoriteList(favType);
                // Flag 1 tells the main-thread handler that the result carries a favorites list.
                mEventBus.post(new AsyncOptResult(1,list));
            }
        });
    }
    public void onEventMainThread(AsyncOptResult result){
        // Any other flag is ignored.
        if(result.flag == 1){
            List<Favorite> list = (List<Favorite>)result.result;
            // The list is cleared first, so a null result leaves an empty list on screen.
            mFavoriteList.clear();
            if(list!=null){
                mFavoriteList.addAll(list);
                // The source list is emptied only after its items have been copied into
                // mFavoriteList.
                list.clear();
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.lv_list)
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
       Object obj = parent.getItemAtPosition(position);
       // Rows that are not a Favorite, and type codes other than 1 or 2, do nothing.
       if(obj !=null && obj instanceof Favorite){
            Favorite favorite = (Favorite)obj;
            switch (favorite.getType()){
                case 1:{
                    // For this row, extra holds the favorite's JSON, which is parsed into the
                    // matching domain type before the detail screen opens.
                    Goods goods = gson.fromJson(favorite.getExtra(),Goods.class);
                    ShowFavoriteActivity.start(mParentActivity,goods);
                    break;
                }
                case 2:{
                    Shop shop = gson.fromJson(favorite.getExtra(),Shop.class);
                    ShowFavoriteActivity.start(mParentActivity,shop);
                    break;
                }
            }
       }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The new id is stored before querying, because the query task reads this field to choose
        // the favorite type.
        selectedRadioButtonId = checkedId;
        queryFavList();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the host's items, so this fragment shows no option items.
        menu.clear();
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the host activity and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = new MenuInflater(mParentActivity);
        inflater.inflate(R.menu.remove_favorite, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        if(item.getItemId() == R.id.menu_unfav){
            handled = true;
            // The menu info's position indexes mListAdapter, which wraps mFavoriteList.
            AdapterView.AdapterContextMenuInfo info =
                    (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            // The favorite is read on the main thread, before the task starts, so a reload that
            // happens afterwards cannot change which entry is removed.
            final Favorite favorite = mListAdapter.getItem(info.position);
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    boolean isSucc = favoriteBizProcesser.removeFavorite(favorite.getType(), favorite.getFid());
                    // Posting a Boolean routes the outcome to the Boolean handler below, not the
                    // AsyncOptResult one.
                    mEventBus.post(isSucc);
                }
            });
        }else{
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }
    public void onEventMainThread(Boolean isUnfavSucc){
        // The list reloads on either outcome; the Boolean value itself is not read.
        queryFavList();//刷新，重新加载
    }
    @Override
    public boolean onBackPressed() {
        // Back always closes the host activity and returns true to mark the press as handled.
        getActivity().finish();
        return true;
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, tasks that finish later post to a bus with no subscriber, so they do not
        // reach the destroyed fragment.
        mEventBus.unregister(this);
    }

    public class FavListAdapter extends ArrayAdapter<Favorite>{
        private LayoutInflater mLytInflater;
        private ImageLoader mImageLoader;
        private DisplayImageOptions mDisplayImageOptions;
        /**
         * The resource id is 0 because getView inflates its own row layouts.
         */
        private FavListAdapter(Context context,List<Favorite> objects) {
            super(context, 0,objects);
            mLytInflater = LayoutInflater.from(context);
            mImageLoader = ImageLoader.getInstance();

            // Images are cached in memory and on disk; a default picture shows while loading or
            // when the URL is empty, and a broken picture shows on failure.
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
            Favorite item = getItem(position);
            View view = null;
            // The row layout follows the favorite type: 1 gives a goods row, 2 gives a shop row.
            if(item.getType() == 1){
                view = getGoodsView(item, convertView, parent);
            }else if(item.getType() == 2){
                view = getShopView(item, convertView, parent);
            }
            return view;
        }

        public View getGoodsView(Favorite item, View convertView, ViewGroup parent) {
            GoodsViewHolder viewHolder;
            // Both row kinds share one recycling pool, so a recycled view is reused only when its
            // tag is a GoodsViewHolder; otherwise a new goods row is inflated.
            if(convertView != null && convertView.getTag() instanceof GoodsViewHolder){
                viewHolder = (GoodsViewHolder)convertView.getTag();
            }else{
                convertView = mLytInflater.inflate(R.layout.lst_item_fav_goods,parent,false);
                viewHolder = new GoodsViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            mImageLoader.displayImage(item.getImgUrl(), viewHolder.imgIcon, mDisplayImageOptions);
            viewHolder.txtName.setText(item.getName());
            // The price is formatted through the shop_detail_goods_price string resource.
            viewHolder.txtPrice.setText(getString(R.string.shop_detail_goods_price, item.getPrice()));
            return convertView;
        }
        public View getShopView(Favorite item, View convertView, ViewGroup parent) {
            ShopViewHolder viewHolder;
            if(convertView != null && convertView.getTag() instanceof ShopViewHolder){
                viewHolder = (ShopViewHolder)convertView.getTag();
            }else{
                convertView = mLytInflater.inflate(R.layout.lst_item_fav_shop,parent,false);
                viewHolder = new ShopViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // Shop rows take every shown value from the JSON in extra, whereas goods rows use the
            // Favorite's own fields.
            Shop shop = gson.fromJson(item.getExtra(),Shop.class);
            mImageLoader.displayImage(shop.getLogo(), viewHolder.imgIcon, mDisplayImageOptions);
            viewHolder.txtName.setText(shop.getName());
            viewHolder.txtAddr.setText(shop.getArea());
            viewHolder.txtDesc.setText(shop.getDes());
            // GONE rather than INVISIBLE, so an unverified shop's badge takes up no space.
            viewHolder.imgAuth.setVisibility(shop.isAuth()? View.VISIBLE : View.GONE);
            return convertView;
        }

    }
    /**
     * The holder binds its views in its constructor; the matching ViewInjector does the lookups
     * inside the row view it is given.
     */
    public class ShopViewHolder {
        @InjectView(R.id.iv_item_icon) public ImageView imgIcon;
        @InjectView(R.id.tv_name) public TextView txtName;
        @InjectView(R.id.tv_addr) public TextView txtAddr;
        @InjectView(R.id.tv_desc) public TextView txtDesc;
        @InjectView(R.id.iv_auth) public ImageView imgAuth;
        public  ShopViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
    /**
     * The goods row holder, stored as the row's tag so getGoodsView can tell it apart from a shop
     * holder.
     */
    public class GoodsViewHolder{
        @InjectView(R.id.iv_goods_icon) public ImageView imgIcon;
        @InjectView(R.id.tv_name) public TextView txtName;
        @InjectView(R.id.tv_price) public TextView txtPrice;
        public  GoodsViewHolder(View view){ ButterKnife.inject(this,view);}
    }

}
