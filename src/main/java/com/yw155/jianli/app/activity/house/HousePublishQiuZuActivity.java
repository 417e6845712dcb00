/*
 * Screen that publishes a HouseQiuZu entry. On create it asks HouseController for the server
 * filter lists and fills four spinners from them. On the publish click it validates the inputs and
 * sends them to the controller together with the chosen filters and the current user. Both
 * requests answer through an EventBus owned by this screen: a HouseFilterResult fills the spinners
 * and is kept in mFilterResult, and a Boolean reports the publish outcome. publish will not send
 * anything until mFilterResult is set, and it starts a new filter load instead.
 */
package com.yw155.jianli.app.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.HouseFilterResult;
import com.yw155.jianli.biz.bean.HouseQiuZu;
import com.yw155.jianli.controller.HouseController;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * 发布求租：标题、联系人、电话、要求，区域、装修、户型、租金从服务端的筛选条件中选择。需要登录。
 */
public class HousePublishQiuZuActivity extends BasicActivity {
	public static final String sTAG = "HousePublishQiuZuActivity";

	@Inject AppAccountManager mAccountManager;
	@Inject HouseController houseController;

	@InjectView(R.id.et_title) EditText mEtTitle;
	@InjectView(R.id.et_contactor) EditText mEtContactor;
	@InjectView(R.id.et_phone) EditText mEtPhone;
	@InjectView(R.id.et_other) EditText mEtOther;
	@InjectView(R.id.spi_area) Spinner mSpiArea;
	@InjectView(R.id.spi_recency) Spinner mSpiRecency;
	@InjectView(R.id.spi_type) Spinner mSpiType;
	@InjectView(R.id.spi_price) Spinner mSpiPrice;

	private EventBus mEventBus;

	// 筛选条件，加载成功前为null
	private HouseFilterResult mFilterResult;

	/**
	 * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android rejects
	 * starting an activity from such a context without it.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, HousePublishQiuZuActivity.class);
		if (!(context instanceof Activity)) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_house_publish_qiuzu);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		setTitle(R.string.house_pub_qiuzu_title);

		// The bus is created per screen, so only replies to requests that were given this bus
		// reach the handlers below. It is registered before requestFilter runs so that the reply
		// can be delivered.
		mEventBus = new EventBus();
		mEventBus.register(this);

		// Injection fills houseController and mAccountManager, and requestFilter needs them, so it
		// must come before that call. ButterKnife binds the spinners that the filter handler
		// fills.
		App.getApplication().inject(this);
		ButterKnife.inject(this);

		requestFilter();
	}

	private void requestFilter() {
		// If the network check fails, no request is made and mFilterResult stays null until
		// publish tries again.
		if (Utils.checkNetwork(this, true)) {
			houseController.requestFilter(mEventBus);
		}
	}

	/**
	 * Runs on the main thread for each HouseFilterResult posted to mEventBus. On success the
	 * result is kept, which lets publish proceed, and each list fills its spinner. On failure the
	 * server message goes into the toast text and mFilterResult keeps its earlier value.
	 */
	public void onEventMainThread(HouseFilterResult result) {
		if (result.isSuccess()) {
			mFilterResult = result;
			Utils.fillSpinner(this, mSpiArea, result.getAreas());
			Utils.fillSpinner(this, mSpiRecency, result.getRecency());
			Utils.fillSpinner(this, mSpiType, result.getType());
			Utils.fillSpinner(this, mSpiPrice, result.getPrice());
		} else {
			ToastUtils.showShort(this, getString(R.string.house_list_load_filter_failed, result.getMsg()));
		}
	}

	@OnClick(R.id.btn_publish) void onPublishClicked() {
		publish();
	}

	/**
	 * 依次检查网络、筛选条件和各项输入，第一项不通过就提示并返回；要求可以不填。未登录时先去登录。
	 */
	private void publish() {
		// The checks stop at the first failure, so the user sees one message per tap.
		if (Utils.checkNetwork(this, true) == false)
			return;

		// Without the filters the spinners have nothing to select, so a new load starts and the
		// user has to tap publish again.
		if (mFilterResult == null) {
			ToastUtils.showShort(this, R.string.house_pub_filter_failed);
			requestFilter();
			return;
		}

		// Each required text field stops publish when requiredInput returns null. The value it
		// returns is the one that gets sent.
		String title = Utils.requiredInput(this, mEtTitle, R.string.house_pub_please_input, R.string.house_label_title);
		if (title == null) return;
		String contactor = Utils.requiredInput(this, mEtContactor, R.string.house_pub_please_input, R.string.house_label_contactor);
		if (contactor == null) return;
		String phone = Utils.requiredInput(this, mEtPhone, R.string.house_pub_please_input, R.string.house_label_phone);
		if (phone == null) return;

		// getSelectedItem returns null when a spinner has no items, for example when the server
		// sent an empty list for it.
		HouseFilterResult.Filter area = (HouseFilterResult.Filter) mSpiArea.getSelectedItem();
		HouseFilterResult.Filter zhuangxiu = (HouseFilterResult.Filter) mSpiRecency.getSelectedItem();
		HouseFilterResult.Filter huxing = (HouseFilterResult.Filter) mSpiType.getSelectedItem();
		HouseFilterResult.Filter price = (HouseFilterResult.Filter) mSpiPrice.getSelectedItem();
		if (area == null || zhuangxiu == null || huxing == null || price == null) {
			ToastUtils.showShort(this, R.string.house_pub_please_choose);
			return;
		}

		// Login is checked only after every input is valid. Nothing resumes the submission after
		// LoginActivity, so the user must tap publish again.
		if (!mAccountManager.hasLogined()) {
			LoginActivity.start(this, null);
			return;
		}

		HouseQiuZu.Fields fields = new HouseQiuZu.Fields();
		fields.setTitle(title);
		fields.setContactor(contactor);
		fields.setPhone(phone);
		// The optional text is sent as null when it is blank, so "   " becomes null.
		fields.setOther(StringUtils.trimToNull(mEtOther.getText().toString()));

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtTitle.getWindowToken(), 0);

		// The result comes back as a Boolean on mEventBus and is handled below.
		houseController.requestPublishQiuZu(mAccountManager.getCurrentUser(), fields, area, zhuangxiu, huxing,
				price, mEventBus);
	}

	/**
	 * The Boolean is unboxed here. Success closes the screen, and failure leaves the form filled
	 * in so the user can retry.
	 */
	public void onEventMainThread(Boolean isPublishSucc) {
		if (isPublishSucc) {
			ToastUtils.showShort(this, R.string.house_pub_succ);
			finish();
		} else {
			ToastUtils.showShort(this, R.string.house_pub_failed);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		// Home acts like back. The method still returns false for it, not true.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			ret = false;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy. Replies that arrive later are not delivered to this
		// instance.
		mEventBus.unregister(this);
	}
}
