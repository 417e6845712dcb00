/*
 * Combines two kinds of work. Cart and address storage go through ORMLite DAOs synchronously on
 * the caller's thread. Server calls for orders, flash sales and order history run on TaskExecutor
 * workers and post to the caller's EventBus. Every cart mutation, whether it succeeds or not, ends
 * with a GoodsInCartChangedNotify on the default EventBus. Order results carry the order number in
 * extras, so subscribers can match payment, status-update and removal replies to their order.
 */
package com.yw155.jianli.controller;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.j256.ormlite.dao.Dao;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.ShoppingBizProcesser;
import com.yw155.jianli.biz.bean.CreateOrderResult;
import com.yw155.jianli.biz.bean.HistoryOrderListResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.database.DaoSession;
import com.yw155.jianli.database.entity.Address;
import com.yw155.jianli.database.entity.Cart;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.Order;
import com.yw155.jianli.domain.shopping.Goods;
import com.yw155.jianli.domain.shopping.GoodsInCartChangedNotify;
import com.yw155.jianli.domain.shopping.QiangGou;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 购物相关：购物车和收货地址保存在本地数据库；订单、抢购、历史订单的请求在后台线程执行，
 * 结果发到调用方传入的 EventBus 上。购物车有变化时在默认 EventBus 上发出 GoodsInCartChangedNotify。
 */
@Singleton
public class ShoppingController {
	public static final String sTAG = "ShoppingController";

	@Inject
	ShoppingBizProcesser mShoppingBizProcesser;
	@Inject
	AppAccountManager mAccountManager;
	@Inject
	DaoSession mDaoSession;

	private Dao<Cart, Integer> mCartDao;
	private Dao<Address, Integer> mAddressDao;

	/**
	 * Field injection must run first: mDaoSession is null until inject(this) returns, and both
	 * DAOs are fetched from it immediately afterwards.
	 */
	@Inject
	public ShoppingController() {
		// 注入之后 mDaoSession 才可用
		App.getApplication().inject(this);

		mCartDao = mDaoSession.getDao(Cart.class);
		mAddressDao = mDaoSession.getDao(Address.class);
	}

	/**
	 * 购物车中商品的种数
	 */
	public long goodsInCartQueryCount() {
		try {
			// A SQL error is logged and reported as 0, the same value an empty cart gives.
			return mCartDao.countOf();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		return 0;
	}

	/**
	 * 购物车中的所有商品，每次返回一个新的列表
	 */
	public List<Cart> goodsInCartQueryList() {
		try {
			return mCartDao.queryForAll();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		// On error a new empty list is returned, never null, so callers can iterate without
		// checks.
		return new ArrayList<Cart>();
	}

	/**
	 * 购物车总价：单价 × 数量之和
	 */
	public float goodsInCartTotalPrice() {
		float total = 0f;
		for (Cart cart : goodsInCartQueryList()) {
			// Float sum over freshly queried rows: price 2.5 × 3 plus 1.0 × 2 gives 9.5. An empty
			// cart or a failed query gives 0.
			total += cart.getPrice() * cart.getNumber();
		}
		return total;
	}

	/**
	 * 修改数量，数量小于 1 时从购物车中移除
	 */
	public boolean goodsInCartUpdateNumber(Cart cart, int number) {
		boolean rst = false;
		try {
			if (number < 1) {
				// Zero or a negative number deletes the row by its local id: going from 1 to 0
				// removes the goods, while going from 1 to 2 updates it.
				rst = mCartDao.deleteById(cart.get_Id()) > 0;
			} else {
				cart.setNumber(number);
				rst = mCartDao.update(cart) > 0;
			}
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		// Posted even when the delete or update failed, so listeners re-read the cart either way.
		notifyCartChanged();
		return rst;
	}

	public boolean goodsInCartAdd(Goods goods, int number) {
		return addInCart(goods.getId(), goods.getShopId(), goods.getName(), goods.getCover(),
				goods.getShopName(), goods.getPrice(), number);
	}

	/**
	 * 已在购物车中的商品增加数量，否则新增一项
	 */
	private synchronized boolean addInCart(long goodsId, long shopId, String name, String imgUrl,
			String shopName, float price, int number) {
		boolean rst = false;
		try {
			// Looks up by the GOODS_ID column. The method is synchronized on this singleton, so
			// two threads adding the same goods, such as a flash-sale add on a worker and a normal
			// add, cannot both see no row and insert twice.
			Cart cart = mCartDao.queryBuilder().where().eq("GOODS_ID", goodsId).queryForFirst();
			if (cart == null) {
				cart = new Cart();
				cart.setGoodsId(goodsId);
				cart.setShopId(shopId);
				cart.setName(name);
				cart.setImgUrl(imgUrl);
				cart.setShopName(shopName);
				cart.setPrice(price);
				cart.setNumber(number);
			} else {
				// Only the quantity changes for an existing row: 2 in the cart plus 3 gives 5. The
				// stored name, price and shop stay as first saved, even when a flash-sale add
				// brings a different price.
				cart.setNumber(cart.getNumber() + number);
			}
			Dao.CreateOrUpdateStatus status = mCartDao.createOrUpdate(cart);
			// Either outcome counts as success; an SQLException leaves rst false.
			rst = status.isCreated() || status.isUpdated();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		notifyCartChanged();
		return rst;
	}

	/**
	 * 清空购物车（订单完成后调用）
	 */
	public void cleanCart() {
		try {
			// A delete builder with no where clause removes every cart row.
			mCartDao.deleteBuilder().delete();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		notifyCartChanged();
	}

	private void notifyCartChanged() {
		// Always posted on the default bus, not a caller's bus, so any subscriber registered there
		// hears about cart changes. When called from a worker thread, the post happens on that
		// thread.
		EventBus.getDefault().post(new GoodsInCartChangedNotify());
	}

	/**
	 * 请求历史订单，page 为 null 时请求第一页。失败时发出一个失败的 HistoryOrderListResult。
	 */
	public void requestHistoryOrders(final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The current user is read when the task runs, not when the method is called; a
				// null page becomes 1.
				HistoryOrderListResult rs = mShoppingBizProcesser.requestHistoryOrder(
						mAccountManager.getCurrentUser(), page == null ? 1 : page);
				if (rs == null) {
					rs = new HistoryOrderListResult();
					rs.setMsg(App.getResString(R.string.api_err_unknown));
				}
				eventBus.post(rs);
			}
		});
	}

	public void requestQiangGouList(final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				eventBus.post(mShoppingBizProcesser.requestQiangGouList());
			}
		});
	}

	/**
	 * 抢购：以抢购价把一件商品加入购物车，结果（Boolean）发到 eventBus
	 */
	public void addQiangGouGoodsInCart(final QiangGou item, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				QiangGou.Fields fields = item.getFields();
				// The flash-sale item is stored with its pk as the goods id, shop id 0, the scare
				// price and a quantity of 1; addInCart also posts the cart-changed notice.
				boolean rst = addInCart(item.getPk(), 0, fields.getName(), fields.getCover(),
						fields.getShopName(), fields.getScarePrice(), 1);
				eventBus.post(rst);
			}
		});
	}

	/**
	 * 提交订单，结果为 FLAG_SHOPPING_ORDER_CREATE，result 为 CreateOrderResult（失败时为 null），
	 * extras 为订单
	 */
	public void requestCreateOrder(final Order order, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				CreateOrderResult rs = mShoppingBizProcesser.requestCreateOrder(order);
				AsyncOptResult result = new AsyncOptResult(AsyncOptResult.FLAG_SHOPPING_ORDER_CREATE, rs);
				result.extras = order;
				eventBus.post(result);
			}
		});
	}

	/**
	 * 用支付宝支付订单。支付结果（原始字符串）为 FLAG_SHOPPING_ORDER_PAY_RS，extras 为订单号，
	 * 经 handler 回到主线程后发到 eventBus
	 */
	public void callAlipay(final String orderNumber, float price, String subject, String body,
			final Activity activity, final Handler handler, final EventBus eventBus) {
		// Built on the calling thread. Each value is wrapped in quotes and joined with &, with
		// subject and body inserted verbatim, and the price is formatted to two decimals, so 9.5
		// becomes total_fee="9.50".
		final String payInfo = "out_trade_no=\"" + orderNumber + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + String.format("%.2f", price) + "\"";
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The payment call runs on the worker, and its raw result string is posted without
				// parsing.
				String payResult = new PayTask(activity).pay(payInfo);
				final AsyncOptResult result = new AsyncOptResult(AsyncOptResult.FLAG_SHOPPING_ORDER_PAY_RS, payResult);
				result.extras = orderNumber;
				// The event is posted through the handler, so subscribers receive it on the
				// handler's thread rather than on the worker.
				handler.post(new Runnable() {
					@Override
					public void run() {
						eventBus.post(result);
					}
				});
			}
		});
	}

	/**
	 * 支付成功后更新订单状态，结果（Boolean）为 FLAG_SHOPPING_ORDER_UPDATE_STATUS，extras 为订单号
	 */
	public void requestUpdateOrderStatus(final String orderNumber, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean rst = mShoppingBizProcesser.requestUpdateOrderStatus(orderNumber, mAccountManager.getCurrentUser());
				AsyncOptResult result = new AsyncOptResult(AsyncOptResult.FLAG_SHOPPING_ORDER_UPDATE_STATUS, rst);
				// The order number in extras lets the subscriber match this Boolean to its order.
				result.extras = orderNumber;
				eventBus.post(result);
			}
		});
	}

	/**
	 * 删除订单，结果（Boolean）为 FLAG_SHOPPING_ORDER_DEL，extras 为订单号
	 */
	public void requestRemoveOrder(final String orderNumber, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean rst = mShoppingBizProcesser.requestRemoveOrder(orderNumber, mAccountManager.getCurrentUser());
				AsyncOptResult result = new AsyncOptResult(AsyncOptResult.FLAG_SHOPPING_ORDER_DEL, rst);
				result.extras = orderNumber;
				eventBus.post(result);
			}
		});
	}

	public boolean createOrUpdateAddress(Address addr) {
		try {
			// Inserts or updates the address by its id; either outcome returns true, and a SQL
			// error returns false.
			Dao.CreateOrUpdateStatus status = mAddressDao.createOrUpdate(addr);
			return status.isCreated() || status.isUpdated();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		return false;
	}

	public List<Address> queryAddressList() {
		try {
			return mAddressDao.queryForAll();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		return new ArrayList<Address>();
	}

	public boolean removeAddress(int id) {
		try {
			// Returns false when no row has this id or when the delete throws.
			return mAddressDao.deleteById(id) > 0;
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		return false;
	}
}
