/*
 * Form to publish a house for rent. onCreate sets up the views and a private EventBus, then asks
 * HouseController for the filter options; the reply fills the area, type and recency spinners and
 * is kept in mFilterResult. Picked photos are copied to cache files and collected in mPhotoFiles.
 * publish validates the form, builds a HouseChuZu and sends it with a copy of the photo list, and
 * the Boolean reply on the same bus either finishes the screen or shows a failure.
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.biz.bean.HouseFilterResult;
import com.yw155.jianli.controller.HouseController;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 发布出租：填写房屋信息，区域、户型、装修从服务端的筛选条件中选择，可以添加多张照片。需要登录。
 */
public class HousePublishChuZuActivity extends BasicActivity {
	public static final String sTAG = "HousePublishChuZuActivity";

	/**
	 * onActivityResult matches this code to tell the photo picker's answer from other results.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;

	@Inject AppAccountManager mAccountManager;
	@Inject HouseController houseController;

	@InjectView(R.id.et_title) EditText mEtTitle;
	@InjectView(R.id.et_address) EditText mEtAddress;
	@InjectView(R.id.et_mianji) EditText mEtMianji;
	@InjectView(R.id.et_rent) EditText mEtRent;
	@InjectView(R.id.et_des) EditText mEtDes;
	@InjectView(R.id.et_contactor) EditText mEtContactor;
	@InjectView(R.id.et_phone) EditText mEtPhone;
	@InjectView(R.id.spi_area) Spinner mSpiArea;
	@InjectView(R.id.spi_type) Spinner mSpiType;
	@InjectView(R.id.spi_recency) Spinner mSpiRecency;
	@InjectView(R.id.rg_source) RadioGroup mRgSource;
	@InjectView(R.id.tv_photo_count) TextView mTxtPhotoCount;

	private EventBus mEventBus;

	// 筛选条件，加载成功前为null
	private HouseFilterResult mFilterResult;
	// 选中的照片（已复制到缓存目录）
	private ArrayList<File> mPhotoFiles = new ArrayList<File>();

	public static void start(Context context) {
		Intent starter = new Intent(context, HousePublishChuZuActivity.class);
		if (!(context instanceof Activity)) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_house_publish_chuzu);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		setTitle(R.string.house_pub_chuzu_title);

		// The bus is created and registered before requestFilter, so its reply has a subscriber;
		// onDestroy unregisters it.
		mEventBus = new EventBus();
		mEventBus.register(this);

		App.getApplication().inject(this);
		ButterKnife.inject(this);

		// Shows a count of zero at first; the same text is refreshed after each pick.
		mTxtPhotoCount.setText(getString(R.string.house_pub_photo_count, mPhotoFiles.size()));

		requestFilter();
	}

	private void requestFilter() {
		// Without a network no request is sent; publish retries it later through its null
		// mFilterResult branch.
		if (Utils.checkNetwork(this, true)) {
			houseController.requestFilter(mEventBus);
		}
	}

	/**
	 * Receives on the main thread the HouseFilterResult the controller posts. mFilterResult is set
	 * only on success, so after a failed load publish asks again.
	 */
	public void onEventMainThread(HouseFilterResult result) {
		if (result.isSuccess()) {
			mFilterResult = result;
			Utils.fillSpinner(this, mSpiArea, result.getAreas());
			Utils.fillSpinner(this, mSpiType, result.getType());
			Utils.fillSpinner(this, mSpiRecency, result.getRecency());
		} else {
			ToastUtils.showShort(this, getString(R.string.house_list_load_filter_failed, result.getMsg()));
		}
	}

	@OnClick(R.id.btn_add_photo) void onAddPhotoClicked() {
		Utils.pickImage(this, REQUEST_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without a Uri, changes nothing.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// 选中的照片复制到缓存目录再上传
			try {
				// If copying throws, the toast is shown and the list stays as it was, but the
				// count below is still refreshed; e.g. two good picks and a third that fails leave
				// the label at 2.
				mPhotoFiles.add(Utils.copyToCache(this, data.getData(), "house"));
			} catch (Exception e) {
				ToastUtils.showShort(this, R.string.house_pub_photo_failed);
			}
			mTxtPhotoCount.setText(getString(R.string.house_pub_photo_count, mPhotoFiles.size()));
		}
	}

	@OnClick(R.id.btn_publish) void onPublishClicked() {
		publish();
	}

	/**
	 * 依次检查网络、筛选条件和各项输入，第一项不通过就提示并返回；描述可以不填。未登录时先去登录。
	 */
	private void publish() {
		if (Utils.checkNetwork(this, true) == false)
			return;

		// Without filter options the spinners are empty, so this press only starts a new load; the
		// user must press again once it arrives.
		if (mFilterResult == null) {
			ToastUtils.showShort(this, R.string.house_pub_filter_failed);
			requestFilter();
			return;
		}

		String title = Utils.requiredInput(this, mEtTitle, R.string.house_pub_please_input, R.string.house_label_title);
		if (title == null) return;
		String address = Utils.requiredInput(this, mEtAddress, R.string.house_pub_please_input, R.string.house_label_address);
		if (address == null) return;

		// NumberUtils falls back to 0 on null or unparsable text, so the check below rejects an
		// empty or non-numeric area; e.g. " 85.5 " gives 85.5 and "abc" gives 0.
		float mianji = NumberUtils.toFloat(StringUtils.trimToNull(mEtMianji.getText().toString()), 0);
		if (mianji <= 0) {
			ToastUtils.showShort(this, R.string.house_pub_please_input, getString(R.string.house_label_mianji));
			return;
		}
		// Rent must be a positive whole number: "1500" passes, while "1500.5" does not parse as an
		// int, becomes 0 and is rejected.
		int rent = NumberUtils.toInt(StringUtils.trimToNull(mEtRent.getText().toString()), 0);
		if (rent <= 0) {
			ToastUtils.showShort(this, R.string.house_pub_please_input, getString(R.string.house_label_rent));
			return;
		}

		String contactor = Utils.requiredInput(this, mEtContactor, R.string.house_pub_please_input, R.string.house_label_contactor);
		if (contactor == null) return;
		String phone = Utils.requiredInput(this, mEtPhone, R.string.house_pub_please_input, R.string.house_label_phone);
		if (phone == null) return;

		HouseFilterResult.Filter area = (HouseFilterResult.Filter) mSpiArea.getSelectedItem();
		HouseFilterResult.Filter huxing = (HouseFilterResult.Filter) mSpiType.getSelectedItem();
		HouseFilterResult.Filter zhuangxiu = (HouseFilterResult.Filter) mSpiRecency.getSelectedItem();
		// A spinner with no items returns null, which happens when a filter list came back empty.
		if (area == null || huxing == null || zhuangxiu == null) {
			ToastUtils.showShort(this, R.string.house_pub_please_choose);
			return;
		}

		// Login is checked last, after all input is valid; going to LoginActivity does not finish
		// this form, so its input is still there when the user comes back.
		if (!mAccountManager.hasLogined()) {
			LoginActivity.start(this, null);
			return;
		}

		// 区域、户型、装修发送筛选条件的id，和列表筛选用的一样
		HouseChuZu house = new HouseChuZu();
		house.setName(title);
		house.setAddress(address);
		house.setArea(mianji);
		house.setRent(rent);
		house.setDes(StringUtils.trimToEmpty(mEtDes.getText().toString()));
		house.setContactor(contactor);
		house.setContact(phone);
		house.setWhere(area.getId());
		house.setHouseType(huxing.getId());
		house.setRecency(zhuangxiu.getId());
		// "0"为中介，"1"为房东
		house.setSource(mRgSource.getCheckedRadioButtonId() == R.id.rb_zhongjie ? "0" : "1");

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the title field's window token before the request is sent.
		imm.hideSoftInputFromWindow(mEtTitle.getWindowToken(), 0);

		// A copy of the photo list is passed, so later picks on this screen don't change the list
		// being sent.
		houseController.requestPublishChuZu(mAccountManager.getCurrentUser(), house,
				new ArrayList<File>(mPhotoFiles), mEventBus);
	}

	/**
	 * A true reply closes the form; false keeps it open with its input for another try.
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
		// Unregisters so no reply reaches this activity after it is destroyed.
		mEventBus.unregister(this);
	}
}
