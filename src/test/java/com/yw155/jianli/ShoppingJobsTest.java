/*
 * Exercises the shopping area end to end under Robolectric: shop lists, a shop's goods by
 * category, goods detail, favourites, the cart, order creation with fees and payment, flash sales
 * and order history. Tests either drive the screens from MainActivity, or first seed favourites,
 * cart lines or an address through the app's object graph and then start the app, so the screens
 * read that state. Order outcomes are checked at the server by comparing the logged-in user's
 * newest order before and after. The fragment in CreateOrderActivity's content area tells which
 * step of the order flow is current.
 */
package com.yw155.jianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.activity.shopping.CreateOrderActivity;
import com.yw155.jianli.app.activity.shopping.HistoryOrderActivity;
import com.yw155.jianli.app.activity.shopping.QiangGouActivity;
import com.yw155.jianli.app.activity.shopping.ShopListActivity;
import com.yw155.jianli.app.activity.shopping.ShowFavoriteActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.app.fragment.shopping.CreateOrderFragment;
import com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment;
import com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.ShoppingBizProcesser;
import com.yw155.jianli.biz.bean.HistoryOrder;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.database.entity.Address;
import com.yw155.jianli.database.entity.Cart;
import com.yw155.jianli.domain.Order;
import com.yw155.jianli.domain.shopping.Goods;
import com.yw155.jianli.domain.shopping.Shop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/** Jobs S1-S9 of the shopping area, each from the app's start against the stand-in. */
public class ShoppingJobsTest extends AppTestBase {

	/**
	 * The seeded account used by the tests that log in.
	 */
	private static final String USER = "13800138000", PASSWORD = "123456";
	// goods and a shop of the seed, as the stand-in sends them
	private static final String COOKIES = "{\"id\":101,\"shop_id\":1,\"name\":\"丹麦蓝罐曲奇\",\"price\":17.2,\"shop_name\":\"海淘进口食品馆\"}";
	/**
	 * At 24.5, with the cookies at 17.2, one of each makes 41.70, and one cookie with two wafers
	 * makes 66.20. These are the totals asserted below.
	 */
	private static final String WAFERS = "{\"id\":102,\"shop_id\":1,\"name\":\"意大利威化饼\",\"price\":24.5,\"shop_name\":\"海淘进口食品馆\"}";
	/**
	 * Favourite checks query this shop with type 2 and id 1, and goods with type 1 and their goods
	 * id.
	 */
	private static final String SHOP = "{\"id\":1,\"name\":\"海淘进口食品馆\",\"area\":\"江汉区\",\"auth\":true}";

	@Test
	public void s1_shopsOfACategoryArePagedAndRefreshed() throws Exception {
		// Grid slot 0 must open the shop list, titled with the list string.
		ShopListActivity a = openSlot(startApp(), 0, ShopListActivity.class);
		assertEquals(a.getString(R.string.list), a.getSupportActionBar().getTitle().toString());
		final ListView lv = (ListView) a.findViewById(R.id.lv_shop_list);
		// The first page holds five shops.
		waitFor(() -> lv.getCount() == 5);
		assertEquals("海淘进口食品馆", text(lv, 0, R.id.tv_name));
		assertEquals("武昌区", text(lv, 1, R.id.tv_addr));
		assertEquals("东南亚风味", text(lv, 4, R.id.tv_name));

		// two stops at the last row before the reply ask for page 2 once
		scrollToEnd(lv, 2);
		waitFor(() -> lv.getCount() == 6);
		settle();
		// Counting again after settle proves that the doubled stop did not fetch page 2 twice. Six
		// is the seeded total.
		assertEquals(6, lv.getCount());
		assertEquals("红酒坊", text(lv, 5, R.id.tv_name));

		// A pull reloads from page one, so the list shrinks back to five.
		pull((PullToRefreshLayout) a.findViewById(R.id.ptr_layout), lv);
		waitFor(() -> lv.getCount() == 5);
		assertEquals("海淘进口食品馆", text(lv, 0, R.id.tv_name));
	}

	@Test
	public void s2_shopShowsGoodsByCategoryAndIsFavourited() throws Exception {
		ShopListActivity a = openSlot(startApp(), 0, ShopListActivity.class);
		// openShop opens the first shop inside the list fragment.
		Fragment shop = openShop(a);
		final ListView goods = (ListView) shop.getView().findViewById(R.id.lv_goods_list);
		final RadioGroup categories = (RadioGroup) shop.getView().findViewById(R.id.rg_goods_category);
		// Categories and goods arrive separately, so both must be in before the default selection
		// is checked.
		waitFor(() -> categories.getChildCount() == 3 && goods.getCount() == 5);
		assertEquals("饼干糕点", ((RadioButton) categories.getChildAt(0)).getText().toString());
		assertTrue(((RadioButton) categories.getChildAt(0)).isChecked());
		assertEquals("丹麦蓝罐曲奇", text(goods, 0, R.id.tv_name));
		// 17.2 is shown with two decimals after ￥.
		assertEquals("￥17.20", text(goods, 0, R.id.tv_price));

		// a refresh keeps the first category checked, and another one can be picked and left
		final PullToRefreshLayout ptr = (PullToRefreshLayout) shop.getView().findViewById(R.id.ptr_layout);
		pull(ptr, goods);
		waitFor(() -> !ptr.isRefreshing() && goods.getCount() == 5);
		// Checked after the pull, so reloading must not clear the selected category.
		assertTrue(((RadioButton) categories.getChildAt(0)).isChecked());
		categories.getChildAt(1).performClick();
		// The second category holds two goods.
		waitFor(() -> goods.getCount() == 2);
		assertEquals("德国小麦啤酒", text(goods, 0, R.id.tv_name));
		assertEquals("泰国椰子水", text(goods, 1, R.id.tv_name));
		categories.getChildAt(0).performClick();
		// Returning to the first category shows its five goods again.
		waitFor(() -> goods.getCount() == 5);

		shadowOf(a).clickMenuItem(R.id.menu_fav);
		// The favourite is saved asynchronously, so the store is polled for shop 1.
		waitFor(() -> get(FavoriteBizProcesser.class).queryIsFavorite(2, 1));
	}

	@Test
	public void s3_goodsDetailShowsPhotosIsFavouritedAndAddedToCart() throws Exception {
		ShopListActivity a = openSlot(startApp(), 0, ShopListActivity.class);
		View v = openGoods(a, 0).getView();
		assertEquals("丹麦蓝罐曲奇", text(v, R.id.tv_name));
		assertEquals("价格：￥17.20", text(v, R.id.tv_price));
		final ViewGroup photos = (ViewGroup) v.findViewById(R.id.vf_banner);
		waitFor(() -> photos.getChildCount() == 2);
		// The description is loaded into the WebView as HTML data. The last such load is read from
		// its shadow.
		String html = shadowOf((WebView) v.findViewById(R.id.wv_desc)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("丹麦蓝罐曲奇，原装进口"));

		tap(v.findViewById(R.id.bv_banner));
		// The viewer is started through the activity, so its intent is read from the
		// ShopListActivity's shadow.
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(viewer.getStringArrayListExtra("files").get(0).endsWith("/files/shopping_goods.png"));

		final TextView fav = (TextView) v.findViewById(R.id.btn_favorite);
		fav.performClick();
		// The button turns to the remove label once the save has finished.
		waitFor(() -> "取消收藏".contentEquals(fav.getText()));
		assertTrue(get(FavoriteBizProcesser.class).queryIsFavorite(1, 101));

		v.findViewById(R.id.btn_add_in_cart).performClick();
		v.findViewById(R.id.btn_add_in_cart).performClick();
		TabHost th = (TabHost) a.findViewById(android.R.id.tabhost);
		final TextView bubble = (TextView) th.getTabWidget().getChildTabViewAt(2).findViewById(R.id.iv_tab_bubble);
		// Two adds of the same goods make one cart line with quantity 2. The bubble counts lines
		// (1), and the total must exceed 34 (2 × 17.2 = 34.40, compared as a float).
		waitFor(() -> get(ShoppingController.class).goodsInCartTotalPrice() > 34f && "1".contentEquals(bubble.getText()));
		// Tab 2 of the shop list is the cart.
		tab(a, 2);
		ListView cart = (ListView) a.findViewById(R.id.lv_cart);
		waitFor(() -> cart.getCount() == 1);
		assertEquals("丹麦蓝罐曲奇", text(cart, 0, R.id.tv_name));
		assertEquals("2", text(cart, 0, R.id.tv_widget_np_value));
		// 2 × 17.20 = 34.40.
		assertEquals("合计：￥34.40", text(a, R.id.tv_cart_total));

		// the cart emptied while the tab bar is hidden: no bubble when the bar shows again
		a.hideTabWidget();
		get(ShoppingController.class).cleanCart();
		// The bubble must go even while the bar is hidden, and isShown then confirms it stays
		// hidden after the bar comes back.
		waitFor(() -> bubble.getVisibility() == View.GONE);
		a.showTabWidget();
		assertFalse(bubble.isShown());
	}

	@Test
	public void s4_favouritesAreListedOpenedAndRemoved() throws Exception {
		FavoriteBizProcesser favourites = get(FavoriteBizProcesser.class);
		// Favourites are stored before the app starts: two goods and one shop.
		favourites.saveFavoriteGoods(goods(COOKIES));
		favourites.saveFavoriteGoods(goods(WAFERS));
		favourites.saveFavoriteShop(new Gson().fromJson(SHOP, Shop.class));
		ShopListActivity a = openSlot(startApp(), 0, ShopListActivity.class);
		// Tab 1 of the shop list is the favourites list, with goods shown first.
		tab(a, 1);
		final ListView lv = (ListView) a.findViewById(R.id.lv_list);
		waitFor(() -> lv.getCount() == 2);
		assertEquals("丹麦蓝罐曲奇", text(lv, 0, R.id.tv_name));
		assertEquals("￥24.50", text(lv, 1, R.id.tv_price));

		// Clicking the on-screen wafers row starts ShowFavoriteActivity, and that intent is used
		// to build it below.
		lv.performItemClick(row(lv, 1), 1, 1);
		// recreated, it still shows the goods once
		ActivityController<ShowFavoriteActivity> shown = Robolectric.buildActivity(ShowFavoriteActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().recreate();
		// One child in the content view means the recreated activity did not add its goods view a
		// second time.
		assertEquals(1, ((ViewGroup) shown.get().findViewById(android.R.id.content)).getChildCount());
		assertEquals("意大利威化饼", text(shown.get(), R.id.tv_name));

		// The shop radio switches the list to favourite shops.
		a.findViewById(R.id.rb_shop).performClick();
		waitFor(() -> lv.getCount() == 1 && "海淘进口食品馆".equals(text(lv, 0, R.id.tv_name)));
		// a favourite shop: a goods opens inside it and Back closes only the goods
		lv.performItemClick(row(lv, 0), 0, 0);
		ShowFavoriteActivity shownShop = next(a, ShowFavoriteActivity.class);
		Fragment shop = shownShop.getSupportFragmentManager().findFragmentById(android.R.id.content);
		final ListView goods = (ListView) shop.getView().findViewById(R.id.lv_goods_list);
		waitFor(() -> goods.getCount() == 5);
		goods.performItemClick(row(goods, 0), 0, 0);
		// The goods detail sits in the shop fragment's child manager under lyt_root.
		assertTrue(shop.getChildFragmentManager().findFragmentById(R.id.lyt_root) instanceof GoodsDetailFragment);
		shownShop.onBackPressed();
		// The first Back pops only that child fragment, and the activity stays.
		assertFalse(shownShop.isFinishing());
		assertNull(shop.getChildFragmentManager().findFragmentById(R.id.lyt_root));
		shownShop.onBackPressed();
		// With no child left, the second Back finishes the activity.
		assertTrue(shownShop.isFinishing());

		removeFavourite(lv, 0);
		waitFor(() -> lv.getCount() == 0);
		// Removing the shop favourite empties both the list and the store.
		assertFalse(favourites.queryIsFavorite(2, 1));
		a.findViewById(R.id.rb_goods).performClick();
		// The goods favourites are untouched by removing the shop.
		waitFor(() -> lv.getCount() == 2);
	}

	@Test
	public void s5_cartChangesQuantitiesRemovesAtZeroAndTotals() throws Exception {
		ShoppingController shopping = get(ShoppingController.class);
		// Cart lines seeded before start: one cookie and one wafer, 17.20 + 24.50 = 41.70.
		shopping.goodsInCartAdd(goods(COOKIES), 1);
		shopping.goodsInCartAdd(goods(WAFERS), 1);
		MainActivity main = startApp();
		tab(main, 1);
		final ListView lv = (ListView) main.findViewById(R.id.lv_cart);
		final TextView total = (TextView) main.findViewById(R.id.tv_cart_total);
		waitFor(() -> lv.getCount() == 2);
		assertEquals("合计：￥41.70", total.getText().toString());
		assertEquals("意大利威化饼", text(lv, 1, R.id.tv_name));
		assertEquals("海淘进口食品馆", text(lv, 1, R.id.tv_shop_name));

		row(lv, 0).findViewById(R.id.btn_widget_np_and).performClick();
		// Plus on the cookie line: 2 × 17.20 + 24.50 = 58.90.
		waitFor(() -> "合计：￥58.90".contentEquals(total.getText()));
		assertEquals("2", text(lv, 0, R.id.tv_widget_np_value));

		// lowering to 0 asks first; "no" keeps the line
		row(lv, 1).findViewById(R.id.btn_widget_np_subtract).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Answering no keeps the quantity at 1.
		assertEquals("1", text(lv, 1, R.id.tv_widget_np_value));
		row(lv, 1).findViewById(R.id.btn_widget_np_subtract).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming removes the wafer line: 2 × 17.20 = 34.40, with one line left.
		waitFor(() -> lv.getCount() == 1 && "合计：￥34.40".contentEquals(total.getText()));
		assertEquals(1, shopping.goodsInCartQueryCount());

		shadowOf(main).clickMenuItem(R.id.menu_create_order);
		// With goods in the cart, the menu starts the order screen.
		assertNotNull(next(main, CreateOrderActivity.class));
	}

	@Test
	public void s6s7_cashOnDeliveryClearsCartAndShowsSuccessScreen() throws Exception {
		// Logged in first, so submitting places the order instead of opening the login screen.
		logIn(USER, PASSWORD);
		CreateOrderActivity a = orderForm(COOKIES, WAFERS);
		// After chooseAddress, the current fragment is the order form.
		View form = current(a).getView();
		assertEquals("张三", text(form, R.id.tv_consignee));
		assertEquals("x1", text((ListView) form.findViewById(R.id.lv_cart), 1, R.id.tv_number));
		form.findViewById(R.id.rb_receive_time_fixed).performClick();
		((TextView) form.findViewById(R.id.et_comment)).setText("请放门卫");
		// The newest order before submitting, so that a new one can be told apart.
		String newest = newestOrder();

		shadowOf(a).clickMenuItem(R.id.menu_create_order);
		waitFor(() -> current(a) instanceof CreateOrderSuccessFragment);
		// A successful order empties the cart.
		assertEquals(0, get(ShoppingController.class).goodsInCartQueryCount());
		// goods 41.70 and the delivery fee of 3 for a fixed time
		String placed = newestOrder();
		// Comparing whole strings rules out the earlier order. The price ends in 44.7 as the
		// history reply gives it.
		assertTrue(placed, !placed.equals(newest) && placed.endsWith(" 44.7"));

		final View done = current(a).getView();
		// The service contacts load after the success screen shows.
		waitFor(() -> "客服QQ：800012345".equals(text(done, R.id.tv_service_qq)));
		assertTrue(text(done, R.id.tv_service_tel).contains("027-85551234"));
		String share = text(done, R.id.tv_share_content);
		done.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing wraps a SEND intent in a chooser, and its text must equal the share content on
		// screen.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(share, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void s6_mobilePayUnpaidRemovesOrderAndKeepsCart() throws Exception {
		logIn(USER, PASSWORD);
		CreateOrderActivity a = orderForm(COOKIES);
		final String newest = newestOrder();
		current(a).getView().findViewById(R.id.rb_pay_method_mobile).performClick();
		shadowOf(a).clickMenuItem(R.id.menu_create_order);
		// Without setPaysForTest(true), payment ends in the failure toast.
		waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The placed order must be gone at the server, so the newest order returns to what it was.
		waitFor(() -> newestOrder().equals(newest));
		assertTrue(current(a) instanceof CreateOrderFragment);
		// The form stays, and the cart keeps its line for another try.
		assertEquals(1, get(ShoppingController.class).goodsInCartQueryCount());
	}

	@Test
	public void s6_mobilePayPaidUpdatesStatusAndShowsSuccess() throws Exception {
		logIn(USER, PASSWORD);
		CreateOrderActivity a = orderForm(WAFERS);
		String newest = newestOrder();
		current(a).getView().findViewById(R.id.rb_pay_method_mobile).performClick();
		PayTask.setPaysForTest(true);
		try {
			shadowOf(a).clickMenuItem(R.id.menu_create_order);
			// the success screen comes only after the stand-in answered the status update with "ok"
			waitFor(() -> current(a) instanceof CreateOrderSuccessFragment);
		} finally {
			// Reset in finally, so later tests see payments fail again even if the wait throws.
			PayTask.setPaysForTest(false);
		}
		assertEquals(0, get(ShoppingController.class).goodsInCartQueryCount());
		assertFalse(newestOrder().equals(newest));
	}

	@Test
	public void s8_flashSaleGrabPutsItemInCartAndOpensCartTab() throws Exception {
		MainActivity main = startApp();
		// Grid slot 3 must open the flash sale.
		QiangGouActivity q = openSlot(main, 3, QiangGouActivity.class);
		final ListView lv = (ListView) q.findViewById(R.id.lv_list);
		waitFor(() -> lv.getCount() == 3);
		assertEquals("新西兰奇异果 1kg", text(lv, 0, R.id.tv_name));
		assertEquals("￥88.00", text(lv, 1, R.id.tv_qianggou_price));

		// Grabbing the second item finishes the flash-sale screen and starts MainActivity for the
		// cart.
		row(lv, 1).findViewById(R.id.btn_qianggou).performClick();
		waitFor(q::isFinishing);
		Intent toCart = shadowOf(q).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toCart.getComponent().getClassName());
		// MainActivity is singleTask: the running one gets the intent
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toCart);
		TabHost th = (TabHost) main.findViewById(android.R.id.tabhost);
		// The new intent must switch the running main screen to the CART tab.
		assertEquals("CART", th.getCurrentTabTag());
		final ListView cart = (ListView) main.findViewById(R.id.lv_cart);
		waitFor(() -> cart.getCount() == 1);
		assertEquals("丹麦蓝罐曲奇 908g", text(cart, 0, R.id.tv_name));
		// The grabbed item is in the cart at its sale price, shown without the currency sign.
		assertEquals("88.00", text(cart, 0, R.id.tv_price));
	}

	@Test
	public void s9_orderHistoryIsPaged() throws Exception {
		// the second seeded account, so the other tests' orders don't count here
		logIn("13900139000", "654321");
		ShoppingBizProcesser biz = new ShoppingBizProcesser();
		// Six orders of 1 to 6 cookies at 9.8 each are created through the biz layer, so the order
		// of six is the newest.
		for (int i = 1; i <= 6; i++)
			assertTrue(biz.requestCreateOrder(order("李四" + i, i)).isSuccess());
		MainActivity main = startApp();
		tab(main, 3);
		main.findViewById(R.id.lyt_history_order).performClick();
		HistoryOrderActivity h = next(main, HistoryOrderActivity.class);
		final ListView lv = (ListView) h.findViewById(R.id.lv_list);
		waitFor(() -> lv.getCount() == 5);
		assertEquals("李四6", text(lv, 0, R.id.tv_name));
		// 6 × 9.8 = 58.80.
		assertEquals("￥58.80", text(lv, 0, R.id.tv_total_price));
		assertEquals("x6", text(lv, 0, R.id.tv_goods_number));
		// Page one ends with the fifth newest, the order of two.
		assertEquals("李四2", text(lv, 4, R.id.tv_name));
		scrollToEnd(lv, 2);
		// Two stops at the end fetch the last page once, which adds only the order of one.
		waitFor(() -> lv.getCount() == 6);
		settle();
		assertEquals(6, lv.getCount());
		assertEquals("李四1", text(lv, 5, R.id.tv_name));
	}

	// ---- a mistake and the rules ----

	@Test
	public void anEmptyCartIsNotOrdered() throws Exception {
		MainActivity main = startApp();
		tab(main, 1);
		shadowOf(main).clickMenuItem(R.id.menu_create_order);
		// With an empty cart the menu only shows a toast and starts no activity.
		assertEquals("购物车是空的，无法生成订单", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void feesAndTotalFollowReceiveTimeAndGoodsTotal() throws Exception {
		CreateOrderActivity a = orderForm(COOKIES);
		View form = current(a).getView();
		// One cookie (17.20) with the default receive time: fee 3.00, total 20.20.
		assertFees(form, "￥3.00", "￥20.20");
		form.findViewById(R.id.rb_receive_time_jiaji).performClick();
		// Express raises the fee to 8.00: 17.20 + 8 = 25.20.
		assertFees(form, "￥8.00", "￥25.20");
		form.findViewById(R.id.rb_receive_time_fixed).performClick();
		assertFees(form, "￥3.00", "￥20.20");
		// Back to fixed: the fee is 3.00 again, and the date and time picker is shown for it.
		assertEquals(View.VISIBLE, form.findViewById(R.id.lyt_date_time_picker).getVisibility());

		// goods worth 50 or more are delivered free; express still costs extra. Here the booking
		// arrives before the cart.
		get(ShoppingController.class).goodsInCartAdd(goods(WAFERS), 2);
		// Back returns from the form to the address list, so choosing again rereads the cart and
		// the fees.
		a.onBackPressed();
		chooseAddressBookingFirst(a);
		form = current(a).getView();
		// Goods worth 17.20 + 49.00 = 66.20, which is over 50, so the fee is 0.00.
		assertFees(form, "￥0.00", "￥66.20");
		form.findViewById(R.id.rb_receive_time_jiaji).performClick();
		// Express still adds 5.00: 66.20 + 5 = 71.20.
		assertFees(form, "￥5.00", "￥71.20");

		// not logged in: submitting opens the login screen
		shadowOf(a).clickMenuItem(R.id.menu_create_order);
		assertNotNull(next(a, LoginActivity.class));
	}

	@Test
	public void orderFlowShowsOneScreenAfterRecreation() throws Exception {
		// Only its side effects are used: an address and cookies in the cart.
		orderForm(COOKIES);
		// A fresh CreateOrderActivity built directly, then recreated.
		ActivityController<CreateOrderActivity> c = Robolectric.buildActivity(CreateOrderActivity.class).setup();
		c.recreate();
		// One child in the content view: the restored fragment is not added twice.
		assertEquals(1, ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildCount());
		// the restored address list leads on to the form, and Back after another recreation returns to it
		chooseAddress(c.get());
		c.recreate();
		// Back from the form after a recreation must return to the address list, which
		// chooseAddress then needs.
		c.get().onBackPressed();
		chooseAddress(c.get());
	}

	@Test
	public void favouriteToggleKeepsItsStateWhenTheViewIsRebuilt() throws Exception {
		ShopListActivity a = openSlot(startApp(), 0, ShopListActivity.class);
		// Position 1 of the first category is goods 102.
		GoodsDetailFragment detail = openGoods(a, 1);
		final TextView fav = (TextView) detail.getView().findViewById(R.id.btn_favorite);
		fav.performClick();
		waitFor(() -> "取消收藏".contentEquals(fav.getText()));
		// One goods favourite is in the store after the click.
		assertEquals(1, get(FavoriteBizProcesser.class).queryFavoriteList(1).size());

		// another tab and back rebuilds the detail's view
		tab(a, 1);
		tab(a, 0);
		// The view was rebuilt, so the button is looked up again and must show the saved state.
		final TextView again = (TextView) detail.getView().findViewById(R.id.btn_favorite);
		waitFor(() -> "取消收藏".contentEquals(again.getText()));
		again.performClick();
		waitFor(() -> "收藏".contentEquals(again.getText()));
		// Toggling off updates both the label and the store.
		assertFalse(get(FavoriteBizProcesser.class).queryIsFavorite(1, 102));
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		ShopListActivity a = openSlot(startApp(), 0, ShopListActivity.class);
		View shop = openShop(a).getView();
		final ListView goods = (ListView) shop.findViewById(R.id.lv_goods_list);
		PullToRefreshLayout ptr = (PullToRefreshLayout) shop.findViewById(R.id.ptr_layout);
		waitFor(() -> goods.getCount() == 5 && !ptr.isRefreshing());
		scrollToEnd(goods, 2);
		// The request starts at once, before any reply, so the pull layout is refreshing.
		assertTrue("page 2 is asked for", ptr.isRefreshing());
		// Page 2 brings two more goods, 7 in all.
		waitFor(() -> goods.getCount() == 7 && !ptr.isRefreshing());
		assertEquals("日本抹茶蛋糕卷", text(goods, 6, R.id.tv_name));
		scrollToEnd(goods);
		assertFalse("no page after the last", ptr.isRefreshing());
		idleFor(500);
		// After waiting 500 ms, no further rows have appeared.
		assertEquals(7, goods.getCount());
	}

	// ---- helpers ----

	private static <T> T get(Class<T> type) {
		// Tests seed and inspect the app's state through the objects this graph hands out.
		return App.getApplication().getObjectGraph().get(type);
	}

	private static Goods goods(String json) {
		// Gson fills Goods from the seed JSON and ignores JSON fields that Goods does not declare.
		return new Gson().fromJson(json, Goods.class);
	}

	/** the receiver's order of `number` cookies (number x 9.8) */
	private static Order order(String receiver, int number) {
		// Built from a cart line, the way the app builds its items. It reads the current user's
		// name and session key, so a user must be logged in first.
		Cart cart = new Cart();
		cart.setGoodsId(101);
		cart.setName("丹麦蓝罐曲奇");
		cart.setPrice(9.8f);
		cart.setNumber(number);
		List<Order.OrderGoods> items = new ArrayList<Order.OrderGoods>();
		items.add(new Order.OrderGoods(cart));
		Order o = new Order();
		o.setUsername(get(AppAccountManager.class).getCurrentUser().getName());
		o.setSessionKey(get(AppAccountManager.class).getCurrentUser().getSessionKey());
		o.setReceiver(receiver);
		o.setPhone("13900139000");
		o.setAddress("武昌区中南路18号");
		o.setItems(items);
		return o;
	}

	/** "number price" of the logged-in user's newest order at the stand-in, "" if none */
	private static String newestOrder() {
		// Page 1 of the history, whose first entry is taken as the newest. Order number and price
		// together identify an order across calls.
		List<HistoryOrder> orders = new ShoppingBizProcesser()
				.requestHistoryOrder(get(AppAccountManager.class).getCurrentUser(), 1).getHistoryOrders();
		return orders.isEmpty() ? "" : orders.get(0).getOrderNumber() + " " + orders.get(0).getPrice();
	}

	/** An address saved and the goods in the cart: cart tab -> create order -> address. */
	private CreateOrderActivity orderForm(String... cartGoods) throws Exception {
		// The single saved address, which chooseAddress expects to be the only row.
		Address address = new Address();
		address.setConsignee("张三");
		address.setTell("13800138000");
		address.setAddr("江汉区解放大道100号");
		get(ShoppingController.class).createOrUpdateAddress(address);
		// Each argument adds one unit of that goods.
		for (String g : cartGoods)
			get(ShoppingController.class).goodsInCartAdd(goods(g), 1);
		MainActivity main = startApp();
		tab(main, 1);
		ListView cart = (ListView) main.findViewById(R.id.lv_cart);
		// Waits for the cart to show, so the menu finds goods and starts the order screen.
		waitFor(() -> cart.getCount() > 0);
		shadowOf(main).clickMenuItem(R.id.menu_create_order);
		CreateOrderActivity a = next(main, CreateOrderActivity.class);
		chooseAddress(a);
		return a;
	}

	private static void chooseAddress(CreateOrderActivity a) throws Exception {
		final ListView addresses = (ListView) a.findViewById(R.id.lv_list);
		waitFor(() -> addresses.getCount() == 1);
		// Clicking the address replaces the list with the form, in the same content area.
		addresses.performItemClick(row(addresses, 0), 0, 0);
		final View form = current(a).getView();
		// the booking (fees) and the cart lines have arrived
		waitFor(() -> ((TextView) form.findViewById(R.id.tv_jiaji_desc)).length() > 0
				&& ((ListView) form.findViewById(R.id.lv_cart)).getCount() > 0);
	}

	/** As chooseAddress, but the cart's query waits for the database until the booking is shown. */
	private static void chooseAddressBookingFirst(CreateOrderActivity a) throws Exception {
		// Waits for the address row, as chooseAddress does.
		final ListView addresses = (ListView) a.findViewById(R.id.lv_list);
		waitFor(() -> addresses.getCount() == 1);
		SQLiteDatabase db = App.getDaoSession().getWritableDatabase();
		// The transaction is held open while clicking, so the cart query waits until
		// endTransaction and the fee text arrives first.
		db.beginTransaction();
		try {
			addresses.performItemClick(row(addresses, 0), 0, 0);
			final View form = current(a).getView();
			waitFor(() -> ((TextView) form.findViewById(R.id.tv_jiaji_desc)).length() > 0);
		} finally {
			// Ended without being marked successful, which is fine because nothing was written
			// inside it.
			db.endTransaction();
		}
		// Only now can the cart lines arrive.
		waitFor(() -> ((ListView) current(a).getView().findViewById(R.id.lv_cart)).getCount() > 0);
	}

	private static Fragment current(CreateOrderActivity a) {
		// The fragment in the content area tells which step is shown: address list, form or
		// success.
		return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static void assertFees(View form, String fee, String total) {
		assertEquals(fee, text(form, R.id.tv_service_fee_price));
		// the form's own total, not a cart line's price
		View totalRow = (View) form.findViewById(R.id.et_comment).getParent();
		assertEquals(total, text(totalRow, R.id.tv_price));
	}

	private static <T extends Activity> T openSlot(MainActivity main, int slot, Class<T> type) {
		GridView grid = (GridView) main.findViewById(R.id.gv_main_grid);
		// Clicks the grid child at that slot, with the slot used as both position and id.
		grid.performItemClick(grid.getChildAt(slot), slot, slot);
		return next(main, type);
	}

	/** the first shop of the list, opened */
	private static Fragment openShop(ShopListActivity a) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.lv_shop_list);
		waitFor(() -> lv.getCount() > 0);
		lv.performItemClick(row(lv, 0), 0, 0);
		// The shop opens as a child of the LIST fragment, under lyt_root.
		Fragment list = a.getSupportFragmentManager().findFragmentByTag("LIST");
		return list.getChildFragmentManager().findFragmentById(R.id.lyt_root);
	}

	/** a goods of the first shop's first category, opened and loaded */
	private static GoodsDetailFragment openGoods(ShopListActivity a, int position) throws Exception {
		Fragment shop = openShop(a);
		final ListView goods = (ListView) shop.getView().findViewById(R.id.lv_goods_list);
		waitFor(() -> goods.getCount() == 5);
		goods.performItemClick(row(goods, position), position, position);
		final GoodsDetailFragment detail = (GoodsDetailFragment) shop.getChildFragmentManager().findFragmentById(R.id.lyt_root);
		// Banner photos appearing shows that the detail's reply has arrived.
		waitFor(() -> ((ViewGroup) detail.getView().findViewById(R.id.vf_banner)).getChildCount() > 0);
		return detail;
	}

	private static void tab(Activity a, int index) {
		TabHost th = (TabHost) a.findViewById(android.R.id.tabhost);
		th.getTabWidget().getChildTabViewAt(index).performClick();
		// Lets the tab switch's fragment work run before the caller looks up views.
		idleFor(100);
	}

	/** The row on screen at a position (scrolled into view). */
	private static View row(ListView lv, int position) {
		lv.setSelection(position);
		idleFor(10);
		// setSelection scrolls the position into view. The child index is the position minus the
		// first visible one, and the result is null if the row is still off screen.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static String text(ListView lv, int position, int id) {
		return text(row(lv, position), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static void answer(int button) {
		idleFor(10);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no confirmation", dialog);
		// The confirmation must carry the remove title before the given button is clicked.
		assertEquals("移除商品", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		// Lets the button's handler run before the caller asserts.
		idleFor(10);
	}

	/** Long-press on a favourite, then "remove favourite" from its context menu. */
	private static void removeFavourite(ListView lv, int position) {
		// The context menu shows as an AlertDialog list, and item 0 must be the remove entry.
		lv.showContextMenuForChild(row(lv, position));
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消收藏", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);
	}
}
