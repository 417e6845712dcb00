/*
 * Shows the cart contents, the delivery address, and the receive-time and pay-method choices for a
 * new order. It computes the shipping fee and total, and submits the order from the options menu.
 * Cart data and booking fees load on worker threads in onResume and return as events on a private
 * EventBus. The main-thread handlers fill the list and rerun the fee calculation, so whichever
 * reply arrives second sets the final price. Submission hands the Order and the same bus to
 * ShoppingController, and the replies drive the rest: PAY_METHOD_HUODAO orders finish at once,
 * while other orders go through a payment result, a status update and, on failure, an order
 * removal.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.shopping.CreateOrderActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.CmsBizProcesser;
import com.yw155.jianli.biz.ap.Result;
import com.yw155.jianli.biz.bean.CreateOrderResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.database.entity.Address;
import com.yw155.jianli.database.entity.Cart;
import com.yw155.jianli.database.entity.UserInfo;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.CmsBooking;
import com.yw155.jianli.domain.Order;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class CreateOrderFragment extends BasicFragment
    implements RadioGroup.OnCheckedChangeListener {

    /**
     * Carries the cart list and its total from the worker thread in queryCartGoodsList to the
     * main-thread handler through mEventBus.
     */
    public class QueryCartResult {
        public List<Cart> carts;
        public float totalPrice;

        public QueryCartResult(List<Cart> carts, float totalPrice) {
            this.carts = carts;
            this.totalPrice = totalPrice;
        }
    }
    
    /**
     * Lists cart rows for the order summary. Rows are recycled through a ViewHolder kept in each
     * view's tag, so view lookup happens only when a row is first inflated.
     */
    public class CartListAdapter extends ArrayAdapter<Cart> {
        private LayoutInflater mLytInflater;
        private ImageLoader mImageLoader;
        private DisplayImageOptions mDisplayImageOptions;

        private CartListAdapter(Context context, List<Cart> objects) {
            // The resource id 0 is never used, because getView inflates lst_item_order_cart
            // itself.
            super(context, 0, objects);

            mLytInflater = LayoutInflater.from(context);

            mImageLoader = ImageLoader.getInstance();
            // Images are cached in memory and on disc. Rows show ic_pic_default while loading or
            // when the URL is empty, and ic_pic_break when loading fails.
            mDisplayImageOptions =  new DisplayImageOptions.Builder()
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
            if(convertView == null) {
                convertView = mLytInflater.inflate(R.layout.lst_item_order_cart, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Cart cart = getItem(position);
            mImageLoader.displayImage(cart.getImgUrl(), viewHolder.imgIcon, mDisplayImageOptions);
            viewHolder.txtName.setText(cart.getName());
            // Quantity gets an x prefix: 3 becomes "x3".
            viewHolder.txtNumber.setText("x" + cart.getNumber());

            // Two decimals with a leading space and a yen sign, so a price of 12.5 shows as "
            // ￥12.50".
            viewHolder.txtPrice.setText(String.format(" ￥%1$.2f", cart.getPrice()));
            return convertView;
        }

        public class ViewHolder {
            @InjectView(R.id.iv_item_icon)
            public ImageView imgIcon;
            @InjectView(R.id.tv_name)
            public TextView txtName;
            @InjectView(R.id.tv_price)
            public TextView txtPrice;
            @InjectView(R.id.tv_number)
            public TextView txtNumber;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * The address goes into the arguments under "address". onCreate reads it back without a null
     * check, so the fragment must be created through this method.
     */
    public static CreateOrderFragment newInstance(Address address) {
        CreateOrderFragment frag = new CreateOrderFragment();

        Bundle args = new Bundle();
        args.putSerializable("address", address);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Receive-time codes sent as the order's ship type; onCheckedChanged maps the radio buttons to
     * them.
     */
    public static final int RECEIVE_TIME_TODAY = 0;
    public static final int RECEIVE_TIME_JIAJI = 1;
    public static final int RECEIVE_TIME_FIXED_TIME = 2;

    /**
     * Pay-method codes; getPayMethod maps the checked radio button to one of them.
     */
    public static final int PAY_METHOD_HUODAO = 0;
    public static final int PAY_METHOD_MOBILE = 1;

    public static final String sTAG = "CreateOrderFragment";

    @Inject
    ShoppingController mShoppingController;
    @Inject
    CmsBizProcesser mCmsBizProcesser;
    @Inject
    AppAccountManager mAccountManager;

    @InjectView(R.id.lv_cart)
    ListView mListView;

    @InjectView(R.id.tv_consignee)
    TextView mTxtConsignee;
    @InjectView(R.id.tv_tel)
    TextView mTxtTel;
    @InjectView(R.id.tv_addr)
    TextView mTxtAddr;

    @InjectView(R.id.rg_receive_time)
    RadioGroup mRgReceiveTime;
    @InjectView(R.id.tv_jiaji_desc)
    TextView mTxtJiaJiDesc;

    @InjectView(R.id.rg_pay_method)
    RadioGroup mRgPayMethod;

    @InjectView(R.id.tv_service_fee_price)
    TextView mTxtServiceFeePrice;
    @InjectView(R.id.tv_service_fee_desc)
    TextView mTxtServiceFeeDesc;

    @InjectView(R.id.tv_price)
    TextView mTxtPrice;

    @InjectView(R.id.et_comment)
    EditText mEtComment;

    @InjectView(R.id.lyt_date_time_picker)
    ViewGroup dateTimePickerLayout;
    @InjectView(R.id.dp_date_picker)
    DatePicker datePicker;
    @InjectView(R.id.tp_time_picker)
    TimePicker timePicker;

    private ActionBarActivity mParentActivity;

    private EventBus mEventBus;

    private List<Cart> mCartGoodsList;
    private ArrayAdapter<Cart> mListAdapter;

    /**
     * goodsInCartTotalPrice comes from the cart query, while shipPrice and shipType come from the
     * last onCheckedChanged. createOrder copies shipType and shipPrice into the order, so they
     * must be current when the menu item is pressed.
     */
    private float goodsInCartTotalPrice;
    private float shipPrice = 0;
    private int shipType = RECEIVE_TIME_TODAY;

    /**
     * Null until the reply to requestCmsBooking arrives. While it is null, no fee is computed and
     * createOrder refuses to submit.
     */
    private CmsBooking booking;

    private Address address;

    /**
     * Created on the first non-PAY_METHOD_HUODAO order, bound to the main looper, then reused for
     * later payments.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mParentActivity = (ActionBarActivity) getActivity();

        // Field injection must finish here, before onResume uses the three injected services.
        App.getApplication().inject(this);

        // A bus private to this fragment, so only its own worker tasks and the controller calls
        // given this bus can reach its handlers. Registering here and unregistering in onDestroy
        // ties the subscription to the fragment's lifetime.
        mEventBus = new EventBus();
        mEventBus.register(this);

        address = (Address) getArguments().getSerializable("address");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_create_order, container, false);
        ButterKnife.inject(this, view);

        // The adapter holds this exact list object, so later updates change it in place instead of
        // replacing it.
        mCartGoodsList = new ArrayList<Cart>();
        mListAdapter = new CartListAdapter(mParentActivity, mCartGoodsList);
        mListView.setAdapter(mListAdapter);

        mParentActivity.getSupportActionBar().setTitle(R.string.cart_gen_order);

        mTxtConsignee.setText(address.getConsignee());
        mTxtTel.setText(address.getTell());
        mTxtAddr.setText(address.getAddr());

        mRgReceiveTime.setOnCheckedChangeListener(this);
        // The fee shows 0 until a booking arrives and calcFeeAndFill replaces it.
        mTxtServiceFeePrice.setText(getString(R.string.price_format, 0f));
        // The pay-method group reports to the same listener, which ignores it; the chosen method
        // is read only at submit time.
        mRgPayMethod.setOnCheckedChangeListener(this);

        timePicker.setIs24HourView(true);

        // The earliest selectable date is one second before now, and the latest is two months
        // ahead.
        datePicker.setMinDate(System.currentTimeMillis() - 1000l);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 2);
        datePicker.setMaxDate(calendar.getTimeInMillis());

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both loads run on every resume, and their replies can arrive in either order.
        queryCartGoodsList();
        requestCmsBooking();
    }

    private void queryCartGoodsList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskExecutor thread. The result is posted rather than applied, so the
                // list and views are touched only on the main thread.
                List<Cart> list = mShoppingController.goodsInCartQueryList();
                float totalPrice = mShoppingController.goodsInCartTotalPrice();
                mEventBus.post(new QueryCartResult(list, totalPrice));
            }
        });
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread method name.
     */
    public void onEventMainThread(QueryCartResult queryCartResult) {
        if(queryCartResult != null) {
            List<Cart> carts = queryCartResult.carts;
            // The fee and total are recomputed here too, since the booking may have arrived first.
            goodsInCartTotalPrice = queryCartResult.totalPrice;
            reCalcPrice();
            mCartGoodsList.clear();
            if(carts != null) {
                mCartGoodsList.addAll(carts);
                // The list returned by the controller is emptied once its items are copied into
                // mCartGoodsList.
                carts.clear();
            }

            mListAdapter.notifyDataSetChanged();
        }
    }

    public void requestCmsBooking() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CmsBooking booking = mCmsBizProcesser.requestBooking();

                // A null booking is still posted; the handler ignores it and keeps any earlier
                // booking.
                mEventBus.post(new AsyncOptResult(AsyncOptResult.FLAG_CMS_BOOKING, booking));
            }
        });
    }


    /**
     * Dispatch by flag: 900 booking data, 1000 order creation, 1001 Boolean outcome with the order
     * id in extras, 1002 cancellation, 1003 result string with the order number in extras.
     */
    public void onEventMainThread(AsyncOptResult asyncOptResult) {
        switch(asyncOptResult.flag) {
            case AsyncOptResult.FLAG_CMS_BOOKING:
                CmsBooking booking = (CmsBooking) asyncOptResult.result;
                if(booking != null) {
                    this.booking = booking;
                    mTxtJiaJiDesc.setText(booking.getJiajiDesc());
                    mTxtServiceFeeDesc.setText(booking.getPaisongDesc());

                    reCalcPrice();
                }
                break;
            case AsyncOptResult.FLAG_SHOPPING_ORDER_CREATE:
                CreateOrderResult rs = (CreateOrderResult) asyncOptResult.result;
                // Any failure, including a null result, skips this branch and ends at the failure
                // toast below.
                if(rs != null && rs.isSuccess()) {
                    Order order = (Order) asyncOptResult.extras;
                    int payMethod = order.getPayMethod();

                    // PAY_METHOD_HUODAO orders are complete once created: the cart is cleared and,
                    // when the host is CreateOrderActivity, the success screen is shown.
                    if(payMethod == PAY_METHOD_HUODAO) {
                        mShoppingController.cleanCart();

                        if(mParentActivity instanceof CreateOrderActivity) {
                            ((CreateOrderActivity) mParentActivity).switchToSuccessFragment();
                        }
                        return;
                    } else {
                        // Other pay methods start a payment through the controller, which is given
                        // mEventBus, the bus this fragment listens on.
                        if(mHandler == null) {
                            mHandler = new Handler(Looper.getMainLooper());
                        }

                        String title = getString(R.string.order_create_order_title, rs.getOrderNumber());
                        // The description holds the item count and the trimmed comment; a null
                        // comment becomes empty.
                        String desc = getString(R.string.order_create_order_desc, order.getItems().size(), StringUtils.trimToEmpty(order.getComment()));

                        mShoppingController.callAlipay(rs.getOrderNumber(), rs.getPrice(), title, desc,
                                mParentActivity, mHandler, mEventBus);
                        return;
                    }
                }

                ToastUtils.showShort(mParentActivity, R.string.order_create_order_failed);

                break;
            case AsyncOptResult.FLAG_SHOPPING_ORDER_UPDATE_STATUS:
                // A null or false result counts as failure.
                boolean opResult = BooleanUtils.isTrue((Boolean) asyncOptResult.result);
                if(opResult) {
                    mShoppingController.cleanCart();

                    if(mParentActivity instanceof CreateOrderActivity) {
                        ((CreateOrderActivity) mParentActivity).switchToSuccessFragment();
                    }
                } else {
                    ToastUtils.showShort(mParentActivity, R.string.order_create_order_failed);

                    // On failure the created order is removed, using the order number carried in
                    // extras.
                    String orderNumber = (String) asyncOptResult.extras;
                    mShoppingController.requestRemoveOrder(orderNumber, mEventBus);
                }

                break;
            case AsyncOptResult.FLAG_SHOPPING_ORDER_DEL:
                Log.w(sTAG, "已取消订单");
                break;
            case AsyncOptResult.FLAG_SHOPPING_ORDER_PAY_RS:
                String orderNumber =  (String) asyncOptResult.extras;
                // The raw result string must be parsed before isSuccess and getResultStatus are
                // read.
                Result result = new Result((String) asyncOptResult.result);
                result.parseResult();

                // Success moves on to an order status update. Failure shows the status text and
                // asks for the order's removal.
                if(result.isSuccess()) {
                    mShoppingController.requestUpdateOrderStatus(orderNumber, mEventBus);
                } else {
                    ToastUtils.showShort(mParentActivity, result.getResultStatus());

                    mShoppingController.requestRemoveOrder(orderNumber, mEventBus);
                }

                break;
        }
    }

    /**
     * Replays the current receive-time selection through onCheckedChanged, so shipType, the fee
     * and the total catch up with newly arrived data. Does nothing until a booking exists.
     */
    private void reCalcPrice() {
        if(booking != null) {
            int checkedId = mRgReceiveTime.getCheckedRadioButtonId();
            onCheckedChanged(mRgReceiveTime, checkedId);
        }
    }

    /**
     * The keyboard is hidden first. A missing booking then stops submission with a toast, and a
     * logged-out user stops it by opening LoginActivity.
     */
    private void createOrder() {
        InputMethodManager inputMethodManager = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);

        if(booking == null) {
            ToastUtils.showShort(mParentActivity, R.string.order_booking_is_null);

            return;
        }

        if(!mAccountManager.hasLogined()) {
            LoginActivity.start(mParentActivity, null);
            return;
        }

        UserInfo userInfo = mAccountManager.getCurrentUser();

        Order order = new Order();
        order.setUsername(userInfo.getName());
        order.setSessionKey(userInfo.getSessionKey());
        order.setReceiver(address.getConsignee());
        order.setPhone(address.getTell());
        order.setAddress(address.getAddr());
        order.setShipType(shipType);
        order.setShipPrice(shipPrice);

        // Only the fixed-time choice carries a ship time, taken from both pickers; the month is
        // set in a second call after the other fields.
        if(shipType == RECEIVE_TIME_FIXED_TIME) {
            Calendar cal = Calendar.getInstance();
            int month = datePicker.getMonth();
            cal.set(datePicker.getYear(), Calendar.JANUARY,
                    datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            cal.set(Calendar.MONTH, month);
            order.setShipTime(cal.getTime());
        }

        order.setPayMethod(getPayMethod());
        order.setComment(mEtComment.getText().toString());

        // Items are copied from the list at press time. An empty cart still produces an order with
        // no items.
        List<Order.OrderGoods> items = new ArrayList<Order.OrderGoods>(mCartGoodsList.size());
        for(Cart cart : mCartGoodsList) {
            items.add(new Order.OrderGoods(cart));
        }

        order.setItems(items);

        mShoppingController.requestCreateOrder(order, mEventBus);
    }

    private int getPayMethod() {
        // Any other id, including -1 when nothing is checked, counts as PAY_METHOD_HUODAO.
        return  mRgPayMethod.getCheckedRadioButtonId() == R.id.rb_pay_method_mobile ? PAY_METHOD_MOBILE : PAY_METHOD_HUODAO;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Before a booking arrives a change has no effect, not even on shipType; reCalcPrice
        // replays the selection later.
        if(booking != null) {
            if(group.getId() == R.id.rg_receive_time) {
                // An id outside these cases, such as -1 when nothing is checked, keeps the
                // previous shipType, but the fee is still recomputed.
                switch(checkedId) {
                    case R.id.rb_receive_time_today:
                        dateTimePickerLayout.setVisibility(View.GONE);
                        shipType = RECEIVE_TIME_TODAY;
                        break;
                    case R.id.rb_receive_time_jiaji:
                        dateTimePickerLayout.setVisibility(View.GONE);
                        shipType = RECEIVE_TIME_JIAJI;
                        break;
                    case R.id.rb_receive_time_fixed:
                        dateTimePickerLayout.setVisibility(View.VISIBLE);
                        shipType = RECEIVE_TIME_FIXED_TIME;
                        break;
                }

                calcFeeAndFill();
            }
        }
    }

    private void calcFeeAndFill() {
        // The base fee is the booking's paisong price, waived when the goods reach 50, and the
        // jiaji surcharge is added even then. Example with jiaji chosen, base fee 5 and surcharge
        // 3: goods of 48 give shipPrice 8 and total 56, while goods of 50 give shipPrice 3 and
        // total 53.
        shipPrice = booking.getPaisongPrice();

        if(goodsInCartTotalPrice >= 50f) {
            shipPrice = 0f;
        }

        // Reads the radio group rather than shipType; the two agree when this is reached through
        // onCheckedChanged.
        boolean isJiaji = mRgReceiveTime.getCheckedRadioButtonId() == R.id.rb_receive_time_jiaji;
        if(isJiaji) {
            shipPrice += booking.getJiajiPrice();
        }

        mTxtServiceFeePrice.setText(getString(R.string.price_format, shipPrice));

        float total = goodsInCartTotalPrice + shipPrice;
        mTxtPrice.setText(getString(R.string.price_format, total));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or other fragments, so only the order_create items
        // show.
        menu.clear();
        inflater.inflate(R.menu.order_create, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if(item.getItemId() == R.id.menu_create_order) {
            // The only menu action here; every other item goes to the superclass.
            createOrder();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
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

        // Balances the register in onCreate. Events that still-running tasks post after this find
        // no subscriber.
        mEventBus.unregister(this);
    }
}
