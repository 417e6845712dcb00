/*
 * Screen that publishes a HouseShouFang entry with photos. On create it fills mSpiChanquan from a
 * local string array and requests the server filters for the area and type spinners. Picked images
 * are copied to the cache and collected in mPhotoFiles, and the count label is updated after each
 * pick. publish validates text, spinner and numeric inputs in order, builds HouseShouFang.Fields,
 * and passes them with a copy of the photo list to HouseController. Replies come back on the
 * screen's own EventBus, as a HouseFilterResult for the filters and a Boolean for the publish
 * outcome.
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
import com.yw155.jianli.biz.bean.HouseFilterResult;
import com.yw155.jianli.biz.bean.HouseShouFang;
import com.yw155.jianli.controller.HouseController;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 发布卖房：填写房屋信息，区域、户型从服务端的筛选条件中选择，产权从固定的几项中选择，可以添加多张照片。需要登录。
 */
public class HousePublishShouFangActivity extends BasicActivity {
	public static final String sTAG = "HousePublishShouFangActivity";

	/**
	 * onActivityResult matches this code to recognise the picker's result.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;

	@Inject AppAccountManager mAccountManager;
	@Inject HouseController houseController;

	@InjectView(R.id.et_title) EditText mEtTitle;
	@InjectView(R.id.spi_area) Spinner mSpiArea;
	@InjectView(R.id.spi_type) Spinner mSpiType;
	@InjectView(R.id.spi_chanquan) Spinner mSpiChanquan;
	@InjectView(R.id.et_nianxian) EditText mEtNianxian;
	@InjectView(R.id.et_pay) EditText mEtPay;
	@InjectView(R.id.et_mianji) EditText mEtMianji;
	@InjectView(R.id.et_louceng) EditText mEtLouceng;
	@InjectView(R.id.et_zongceng) EditText mEtZongceng;
	@InjectView(R.id.et_contactor) EditText mEtContactor;
	@InjectView(R.id.et_phone) EditText mEtPhone;
	@InjectView(R.id.et_other) EditText mEtOther;
	@InjectView(R.id.rg_source) RadioGroup mRgSource;
	@InjectView(R.id.tv_photo_count) TextView mTxtPhotoCount;

	private EventBus mEventBus;

	// 筛选条件，加载成功前为null
	private HouseFilterResult mFilterResult;
	// 选中的照片（已复制到缓存目录）
	private ArrayList<File> mPhotoFiles = new ArrayList<File>();

	/**
	 * Same launch rule as the other publish screens: FLAG_ACTIVITY_NEW_TASK is added only when
	 * context is not an Activity.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, HousePublishShouFangActivity.class);
		if (!(context instanceof Activity)) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_house_publish_shoufang);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		setTitle(R.string.house_pub_shoufang_title);

		// The bus is registered before requestFilter below, so the filter reply can reach
		// onEventMainThread.
		mEventBus = new EventBus();
		mEventBus.register(this);

		App.getApplication().inject(this);
		ButterKnife.inject(this);

		// Shows the initial count of 0 before any photo is picked. The same format string is
		// reused after each pick.
		mTxtPhotoCount.setText(getString(R.string.house_pub_photo_count, mPhotoFiles.size()));

		// 产权没有服务端的筛选条件，用固定的几项
		Utils.fillSpinner(this, mSpiChanquan, Arrays.asList(getResources().getStringArray(R.array.house_chanquan_items)));

		requestFilter();
	}

	private void requestFilter() {
		if (Utils.checkNetwork(this, true)) {
			houseController.requestFilter(mEventBus);
		}
	}

	/**
	 * Only areas and types are used from the result. mSpiChanquan was filled locally and is never
	 * touched here.
	 */
	public void onEventMainThread(HouseFilterResult result) {
		if (result.isSuccess()) {
			mFilterResult = result;
			Utils.fillSpinner(this, mSpiArea, result.getAreas());
			Utils.fillSpinner(this, mSpiType, result.getType());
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
		// Cancelled picks and results without a Uri are ignored, so nothing is added and the label
		// stays the same.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// 选中的照片复制到缓存目录再上传
			try {
				// If the copy throws, no file is added, but the label below is still refreshed
				// with the unchanged count.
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
	 * 依次检查网络、筛选条件和各项输入，第一项不通过就提示并返回；其他说明可以不填。未登录时先去登录。
	 */
	private void publish() {
		if (Utils.checkNetwork(this, true) == false)
			return;

		// Without the filters there is nothing to pick in area or type, so a new load starts and
		// publish ends.
		if (mFilterResult == null) {
			ToastUtils.showShort(this, R.string.house_pub_filter_failed);
			requestFilter();
			return;
		}

		String title = Utils.requiredInput(this, mEtTitle, R.string.house_pub_please_input, R.string.house_label_title);
		if (title == null) return;

		HouseFilterResult.Filter area = (HouseFilterResult.Filter) mSpiArea.getSelectedItem();
		HouseFilterResult.Filter huxing = (HouseFilterResult.Filter) mSpiType.getSelectedItem();
		// mSpiChanquan holds Strings from the array resource, while the other two spinners hold
		// HouseFilterResult.Filter objects, hence the different casts.
		String chanquan = (String) mSpiChanquan.getSelectedItem();
		if (area == null || huxing == null || chanquan == null) {
			ToastUtils.showShort(this, R.string.house_pub_please_choose);
			return;
		}

		// trimToNull followed by toInt with a default of 0 turns blank or non-numeric text into 0.
		// So "" or "abc" is rejected just like "0", and " 12 " becomes 12 and passes.
		int nianxian = NumberUtils.toInt(StringUtils.trimToNull(mEtNianxian.getText().toString()), 0);
		if (nianxian <= 0) {
			ToastUtils.showShort(this, R.string.house_pub_please_input, getString(R.string.house_label_nianxian));
			return;
		}
		// pay is parsed as a double and mianji as a float, so "1.5" passes for both. A parse
		// failure again gives 0, which is rejected.
		double pay = NumberUtils.toDouble(StringUtils.trimToNull(mEtPay.getText().toString()), 0);
		if (pay <= 0) {
			ToastUtils.showShort(this, R.string.house_pub_please_input, getString(R.string.house_label_pay));
			return;
		}
		float mianji = NumberUtils.toFloat(StringUtils.trimToNull(mEtMianji.getText().toString()), 0);
		if (mianji <= 0) {
			ToastUtils.showShort(this, R.string.house_pub_please_input, getString(R.string.house_label_mianji));
			return;
		}
		// Only 0 is rejected here, so a negative louceng such as -1 passes. zongceng must be
		// positive.
		int louceng = NumberUtils.toInt(StringUtils.trimToNull(mEtLouceng.getText().toString()), 0);
		if (louceng == 0) {
			ToastUtils.showShort(this, R.string.house_pub_please_input, getString(R.string.house_label_louceng));
			return;
		}
		int zongceng = NumberUtils.toInt(StringUtils.trimToNull(mEtZongceng.getText().toString()), 0);
		if (zongceng <= 0) {
			ToastUtils.showShort(this, R.string.house_pub_please_input, getString(R.string.house_label_zongceng));
			return;
		}

		String contactor = Utils.requiredInput(this, mEtContactor, R.string.house_pub_please_input, R.string.house_label_contactor);
		if (contactor == null) return;
		String phone = Utils.requiredInput(this, mEtPhone, R.string.house_pub_please_input, R.string.house_label_phone);
		if (phone == null) return;

		// Login is checked after all inputs pass. Nothing resumes after LoginActivity, so the user
		// must tap publish again.
		if (!mAccountManager.hasLogined()) {
			LoginActivity.start(this, null);
			return;
		}

		// 区域、户型发送筛选条件的id，和列表筛选用的一样
		HouseShouFang.Fields fields = new HouseShouFang.Fields();
		fields.setTitle(title);
		HouseShouFang.Fields.SubFields where = new HouseShouFang.Fields.SubFields();
		where.setId(area.getId());
		fields.setWhere(where);
		HouseShouFang.Fields.SubFields houseType = new HouseShouFang.Fields.SubFields();
		houseType.setId(huxing.getId());
		fields.setHouseType(houseType);
		fields.setChanquan(chanquan);
		fields.setNianxian(nianxian);
		fields.setPay(pay);
		fields.setArea(mianji);
		fields.setLouceng(louceng);
		fields.setZongceng(zongceng);
		fields.setContactor(contactor);
		fields.setPhone(phone);
		// "0"为中介，"1"为房东
		fields.setSource(mRgSource.getCheckedRadioButtonId() == R.id.rb_zhongjie ? "0" : "1");
		// Here a blank note is sent as an empty string, whereas the HouseQiuZu screen sends null
		// for the same case.
		fields.setOther(StringUtils.trimToEmpty(mEtOther.getText().toString()));

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtTitle.getWindowToken(), 0);

		// A copy of the list is passed, so photos picked while the request runs do not change what
		// is sent.
		houseController.requestPublishShouFang(mAccountManager.getCurrentUser(), fields,
				new ArrayList<File>(mPhotoFiles), mEventBus);
	}

	/**
	 * Success closes the screen. Failure keeps the inputs and the picked photos for a retry.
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
		// Home is handled as back and returns false.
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
		// Unregistered after super.onDestroy. Later replies are not delivered to this instance.
		mEventBus.unregister(this);
	}
}
