/*
 * Shows the shopping cart as a pull-to-refresh list with a total line, lets the user change item
 * quantities, and leads on to creating an order. Loads and quantity updates run on TaskExecutor,
 * and each one posts a QueryCartResult to the fragment's own EventBus. onEventMainThread copies
 * that result into mCartGoodsList, which backs CartListAdapter, and updates the total. Rows report
 * quantity changes back through onValueChanged, and a drop below one asks for confirmation first.
 * Injection happens in onCreate, views and adapter are set up in onCreateView, and the bus is
 * unregistered in onDestroy.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.yw155.jianli.app.activity.shopping.CreateOrderActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.database.entity.Cart;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.widget.YwNumberPicker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class CartFragment extends BasicFragment implements OnRefreshListener,
        YwNumberPicker.OnValueChangedListener {
    public static final String sTAG = "CartFragment";
    public static final String NEED_HOME_AS_UP = "needHomeAsUp";

    @Inject
    ShoppingController mShoppingController;

    @InjectView(R.id.lv_cart)
    ListView mListView;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout mLytPtr;
    @InjectView(R.id.tv_cart_total)
    TextView mTxtCartTotal;

    /**
     * Backing list shared with mListAdapter; onEventMainThread refills it in place, so the adapter
     * sees the new contents once notifyDataSetChanged is called.
     */
    private List<Cart> mCartGoodsList;
    private ArrayAdapter<Cart> mListAdapter;
    /**
     * A private bus rather than a shared one, so only this fragment receives the QueryCartResult
     * events it posts.
     */
    private EventBus mEventBus;
    private ActionBarActivity mParentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an ActionBarActivity; this reference supplies the
        // action bar, the adapter's context, dialogs and toasts.
        mParentActivity = (ActionBarActivity) getActivity();
        // Fills mShoppingController before any query can run, since onResume, which starts the
        // first query, comes later in the lifecycle.
        App.getApplication().inject(this);

        mEventBus = new EventBus();
        mEventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_cart, container, false);
        ButterKnife.inject(this, view);
        // A fresh list and adapter are built each time the view is created, so a recreated view
        // starts empty until the next query result arrives.
        mCartGoodsList = new ArrayList<Cart>();
        mListAdapter = new CartListAdapter(mParentActivity, mCartGoodsList);
        mListView.setAdapter(mListAdapter);

        // Any child of mLytPtr can start a pull, and a pull calls onRefreshStarted.
        ActionBarPullToRefresh.from(mParentActivity)
                .allChildrenArePullable()
                .listener(this)
                .setup(mLytPtr);
        mParentActivity.getSupportActionBar().setTitle(R.string.cart);
        // Without this flag onCreateOptionsMenu is not called, and the create-order item would not
        // appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment becomes visible, so the list follows the stored cart.
        queryCartGoodsList();
    }

    @Override
    public void onRefreshStarted(final View view) {
        queryCartGoodsList();
    }

    /**
     * Shows the spinner at once, then reads the list and the total off the main thread;
     * onEventMainThread stops the spinner when the result arrives.
     */
    private void queryCartGoodsList() {
        mLytPtr.setRefreshing(true);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Cart> carts = mShoppingController.goodsInCartQueryList();
                float totalPrice = mShoppingController.goodsInCartTotalPrice();
                mEventBus.post(new QueryCartResult(carts, totalPrice));
            }
        });
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread whatever thread posted, so
     * touching views here is allowed; the refresh indicator is stopped even when the event is
     * null.
     */
    public void onEventMainThread(final QueryCartResult event) {
        mLytPtr.setRefreshComplete();
        if (event != null) {
            final List<Cart> carts = event.carts;
            final float totalPrice = event.totalPrice;
            // The cart_total string resource formats totalPrice, for example 12.5f.
            mTxtCartTotal.setText(getString(R.string.cart_total, totalPrice));
            // The rows are copied into the adapter's own list and the received list is then
            // emptied; clearing carts does not change what is shown, and a null list leaves the
            // cart shown as empty.
            mCartGoodsList.clear();
            if (carts != null) {
                mCartGoodsList.addAll(carts);
                carts.clear();
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onValueChanged(final YwNumberPicker numberPicker, final int oldValue, final
    int newValue) {
        // The tag is the Cart that getView set for this row; pickers without a Cart tag are
        // ignored.
        final Object obj = numberPicker.getTag();
        if (obj != null && obj instanceof Cart) {
            final Cart cart = (Cart) obj;
            // Zero, the picker's minimum, asks for confirmation: yes sends 0 to changeGoodsNumber,
            // no puts the picker back to oldValue. For example, 1 to 0 shows the dialog, while 2
            // to 3 updates directly.
            if (newValue < 1) {
                AlertDialog dialog = new AlertDialog.Builder(mParentActivity)
                                .setTitle(R.string.cart_remove_dia_title)
                                .setMessage(R.string.cart_remove_dia_msg)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface
                                        .OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int
                                            whichButton) {
                                        changeGoodsNumber(cart, newValue);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface
                                        .OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int
                                            whichButton) {
                                        numberPicker.setValue(oldValue);
                                    }
                                })
                                .create();
                        // Together with setCancelable(false), the dialog can close only through
                        // its buttons, so one of the two branches always decides the picker's
                        // value.
                        dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                changeGoodsNumber(cart, newValue);
            }
        }
    }

    /**
     * Updates the stored quantity, then reloads the list and the total in the same background task
     * and posts them as queryCartGoodsList does, so rows and total change together; no spinner is
     * shown here.
     */
    public void changeGoodsNumber(final Cart cart, final int number) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mShoppingController.goodsInCartUpdateNumber(cart, number);
                List<Cart> carts = mShoppingController.goodsInCartQueryList();
                float totalPrice = mShoppingController.goodsInCartTotalPrice();
                mEventBus.post(new QueryCartResult(carts, totalPrice));
            }
        });
    }

    private void createOrder() {
        // The adapter count reflects the last result shown, not a fresh query.
        if (mListAdapter.getCount() == 0) {
            ToastUtils.showShort(mParentActivity, R.string.cart_gen_order_empty);
        } else {
            CreateOrderActivity.start(mParentActivity);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first drops items added by the host or by other fragments, leaving only the
        // cart menu.
        menu.clear();
        inflater.inflate(R.menu.cart, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean ret;
        final int menuId = item.getItemId();
        if (menuId == R.id.menu_create_order) {
            createOrder();
            ret = true;
        } else {
            // Other items go to the default handling.
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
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
        // After this, results from still-running background tasks are no longer delivered to this
        // fragment.
        mEventBus.unregister(this);
    }

    /**
     * Renders each Cart in a recycled row and hooks every row's quantity picker to the fragment's
     * onValueChanged.
     */
    public class CartListAdapter extends ArrayAdapter<Cart> {
        private LayoutInflater mLytInflater;
        private ImageLoader mImageLoader;
        private DisplayImageOptions mDisplayImageOptions;

        private CartListAdapter(final Context context, final List<Cart> objects) {
            super(context, 0, objects);
            mLytInflater = LayoutInflater.from(context);
            mImageLoader = ImageLoader.getInstance();
            // Missing URLs and load failures get placeholder images, ic_pic_default is shown while
            // an image loads, and loaded images are cached in memory and on disk.
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showStubImage(R.drawable.ic_pic_default)
                    .showImageForEmptyUri(R.drawable.ic_pic_default)
                    .showImageOnFail(R.drawable.ic_pic_break)
                    .build();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated only when none is offered for reuse; reused rows carry their
            // ViewHolder in the tag, so the id lookups run once per row view.
            if (convertView == null) {
                convertView = mLytInflater.inflate(R.layout.lst_item_cart, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Cart cart = getItem(position);
            mImageLoader.displayImage(cart.getImgUrl(), viewHolder.imgIcon, mDisplayImageOptions);
            viewHolder.txtName.setText(cart.getName());
            viewHolder.txtShopName.setText(cart.getShopName());
            // Two decimals, so a price of 3.5 shows as 3.50.
            viewHolder.txtPrice.setText(String.format("%1$.2f", cart.getPrice()));

            viewHolder.npNumber.setValue(cart.getNumber());
            // The range is 0 to 100; 0 is allowed so that onValueChanged can offer removal.
            viewHolder.npNumber.setMinValue(0);
            viewHolder.npNumber.setMaxValue(100);
            // A recycled row's picker is retagged with the current Cart, so onValueChanged acts on
            // the item now on screen rather than the one the row showed before.
            viewHolder.npNumber.setOnValueChangedListener(CartFragment.this);
            viewHolder.npNumber.setTag(cart);
            return convertView;
        }

        public class ViewHolder {
            @InjectView(R.id.iv_item_icon)
            public ImageView imgIcon;
            @InjectView(R.id.tv_name)
            public TextView txtName;
            @InjectView(R.id.tv_shop_name)
            public TextView txtShopName;
            @InjectView(R.id.tv_price)
            public TextView txtPrice;
            @InjectView(R.id.np_number)
            YwNumberPicker npNumber;

            public ViewHolder(View view) {
                // Fills the five fields through
                // CartFragment$CartListAdapter$ViewHolder$$ViewInjector.
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Carries one query outcome from the background task to onEventMainThread; the receiver
     * empties carts after copying it.
     */
    public class QueryCartResult {
        public List<Cart> carts;
        public float totalPrice;

        public QueryCartResult(final List<Cart> carts, final float totalPrice) {
            this.carts = carts;
            this.totalPrice = totalPrice;
        }
    }
}
