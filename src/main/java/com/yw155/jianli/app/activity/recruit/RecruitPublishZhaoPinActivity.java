/*
 * Lets a logged-in user publish a job posting. On start it asks the server for job categories,
 * fills a parent spinner with their names, and fills a child spinner with the chosen parent's
 * sub-names. The user can attach photos, which are copied into the cache. On publish it validates
 * every field, then sends the fields with a copy of the photo list. Requests and replies travel
 * over a private EventBus created in onCreate and released in onDestroy, and onEventMainThread
 * tells the category reply from the publish reply by its flag. Publishing needs the category list
 * to have arrived first and requests it again if not.
 */
package com.yw155.jianli.app.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.RecruitEmployCategoryResult;
import com.yw155.jianli.biz.bean.RecruitZhaoPinResult;
import com.yw155.jianli.controller.RecruitController;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 发布招聘：填写职位信息，从服务端的职位分类中选择分类，可以添加多张图片。需要登录。
 */
public class RecruitPublishZhaoPinActivity extends BasicActivity implements AdapterView.OnItemSelectedListener {
	public static final String sTAG = "RecruitPublishZhaoPinActivity";

	/**
	 * Request code that onActivityResult checks to recognise the image picker's reply among other
	 * results.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;

	@Inject AppAccountManager mAccountManager;
	@Inject RecruitController recruitController;

	@InjectView(R.id.et_name) EditText mEtName;
	@InjectView(R.id.et_num) EditText mEtNum;
	@InjectView(R.id.et_pay) EditText mEtPay;
	@InjectView(R.id.sp_category_p) Spinner mSpCategoryP;
	@InjectView(R.id.sp_category_c) Spinner mSpCategoryC;
	@InjectView(R.id.et_xueli) EditText mEtXueLi;
	@InjectView(R.id.et_jingyan) EditText mEtJingYan;
	@InjectView(R.id.et_contact) EditText mEtContact;
	@InjectView(R.id.et_address) EditText mEtAddress;
	@InjectView(R.id.et_des) EditText mEtDes;
	@InjectView(R.id.tv_photo_count) TextView mTxtPhotoCount;

	private EventBus mEventBus;

	// 服务端返回的职位分类，加载成功前为null
	private List<RecruitEmployCategoryResult.EmployCategory> mCategoryList;
	// 选中的图片（已复制到缓存目录）
	private ArrayList<File> mPhotoFiles = new ArrayList<File>();

	public static void start(Context context) {
		Intent starter = new Intent(context, RecruitPublishZhaoPinActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
		// flag is added only in that case.
		if (!(context instanceof Activity)) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recruit_publish_zhaopin);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		setTitle(R.string.recruit_pub_zhaopin_title);

		// The bus is registered before requestCategory runs at the end of onCreate, so the
		// category reply posted to it already has a subscriber.
		mEventBus = new EventBus();
		mEventBus.register(this);

		App.getApplication().inject(this);
		ButterKnife.inject(this);

		mSpCategoryP.setOnItemSelectedListener(this);
		// Shows the starting count, which is zero because the photo list begins empty.
		mTxtPhotoCount.setText(getString(R.string.recruit_pub_photo_count, mPhotoFiles.size()));

		requestCategory();
	}

	private void requestCategory() {
		// When the network check fails, no request is sent and mCategoryList stays null until a
		// later call succeeds.
		if (Utils.checkNetwork(this, true)) {
			recruitController.requestEmployCategory(mEventBus);
		}
	}

	/**
	 * 选中大类后，小类列表换成这个大类的小类
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		fillCategoryC(position);
	}

	private void fillCategoryC(int position) {
		// The parent spinner is filled only after mCategoryList is set, from that same list in the
		// same order, so a selected position indexes the matching category. A category whose c is
		// null gets an empty child spinner.
		List<String> children = mCategoryList.get(position).c;
		Utils.fillSystemSpinner(this, mSpCategoryC, children == null ? new ArrayList<String>() : children);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@OnClick(R.id.btn_add_photo) void onAddPhotoClicked() {
		Utils.pickImage(this, REQUEST_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// 选中的图片复制到缓存目录再上传
			try {
				// The picked URI is copied with copyToCache before it is kept; if copying throws,
				// nothing is added and only the toast appears.
				mPhotoFiles.add(Utils.copyToCache(this, data.getData(), "recruit"));
			} catch (Exception e) {
				ToastUtils.showShort(this, R.string.recruit_pub_photo_failed);
			}
			// Runs whether or not the copy worked, so the shown count always matches the size of
			// mPhotoFiles.
			mTxtPhotoCount.setText(getString(R.string.recruit_pub_photo_count, mPhotoFiles.size()));
		}
	}

	@OnClick(R.id.btn_publish) void onPublishClicked() {
		publish();
	}

	/**
	 * 依次检查网络、分类和各项输入，第一项不通过就提示并返回；岗位描述可以不填。未登录时先去登录。
	 */
	private void publish() {
		if (Utils.checkNetwork(this, true) == false)
			return;

		// Without categories no valid choice exists, so the user is told and the list is requested
		// again; publish must then be tapped once more after it arrives.
		if (mCategoryList == null) {
			ToastUtils.showShort(this, R.string.recruit_pub_category_failed);
			requestCategory();
			return;
		}

		// A null from requiredInput ends publish at this field; the later fields are not checked
		// and no further message is shown here.
		final String name = Utils.requiredInput(this, mEtName, R.string.recruit_pub_please_input, R.string.recruit_pub_name);
		if (name == null)
			return;

		// Blank text becomes null and then 0, and text that does not parse or overflows int also
		// gives 0. So "abc" or "99999999999" is rejected, "-2" parses but fails num <= 0, and "3"
		// passes.
		int num = NumberUtils.toInt(StringUtils.trimToNull(mEtNum.getText().toString()), 0);
		if (num <= 0) {
			ToastUtils.showShort(this, R.string.recruit_pub_please_input, getString(R.string.recruit_pub_num));
			return;
		}

		// Pay uses the same parsing as num, so only a positive whole number gets past this check.
		int pay = NumberUtils.toInt(StringUtils.trimToNull(mEtPay.getText().toString()), 0);
		if (pay <= 0) {
			ToastUtils.showShort(this, R.string.recruit_pub_please_input, getString(R.string.recruit_pub_pay));
			return;
		}

		String c = (String) mSpCategoryC.getSelectedItem();
		// Position -1 means no parent is selected; c is null when the child spinner is empty, as
		// for a category without sub-names.
		if (mSpCategoryP.getSelectedItemPosition() < 0 || c == null) {
			ToastUtils.showShort(this, R.string.recruit_pub_please_choose_category);
			return;
		}
		// p is taken from the category list rather than the spinner text, using the same selected
		// position.
		String p = mCategoryList.get(mSpCategoryP.getSelectedItemPosition()).p;

		final String xueli = Utils.requiredInput(this, mEtXueLi, R.string.recruit_pub_please_input, R.string.recruit_pub_xueli);
		if (xueli == null)
			return;

		final String jingyan = Utils.requiredInput(this, mEtJingYan, R.string.recruit_pub_please_input, R.string.recruit_pub_jingyan);
		if (jingyan == null)
			return;

		final String contact = Utils.requiredInput(this, mEtContact, R.string.recruit_pub_please_input, R.string.recruit_pub_contact);
		if (contact == null)
			return;

		final String address = Utils.requiredInput(this, mEtAddress, R.string.recruit_pub_please_input, R.string.recruit_pub_address);
		if (address == null)
			return;

		// The description is optional: blank or whitespace-only text is sent as null.
		final String des = StringUtils.trimToNull(mEtDes.getText().toString());

		// Login is checked only after every field passes, so the filled form stays behind while
		// LoginActivity opens; publish has to be tapped again afterwards.
		if (!mAccountManager.hasLogined()) {
			LoginActivity.start(this, null);
			return;
		}

		RecruitZhaoPinResult fields = new RecruitZhaoPinResult();
		fields.setName(name);
		fields.setNum(num);
		fields.setPay(pay);
		fields.setCategory(new RecruitZhaoPinResult.Category(p, c));
		fields.setXueli(xueli);
		fields.setJingyan(jingyan);
		fields.setContact(contact);
		fields.setAddress(address);
		fields.setDes(des);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any field's window token works here because all fields share the activity's window.
		imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);

		// A copy of the photo list is sent, so photos picked while the request runs do not change
		// what it uploads; the reply comes back on mEventBus.
		recruitController.requestPublishZhaoPin(mAccountManager.getCurrentUser(), fields,
				new ArrayList<File>(mPhotoFiles), mEventBus);
	}

	public void onEventMainThread(AsyncOptResult asyncOptResult) {
		switch (asyncOptResult.flag) {
			case AsyncOptResult.FLAG_RECRUIT_EMPLOY_CATEGORY:
				RecruitEmployCategoryResult categoryResult = (RecruitEmployCategoryResult) asyncOptResult.result;
				if (categoryResult != null && categoryResult.isSuccess() && categoryResult.getResult() != null) {
					// Stored before the spinners are filled, because filling the parent spinner
					// can lead to onItemSelected, which reads this list.
					mCategoryList = categoryResult.getResult();
					List<String> names = new ArrayList<String>();
					for (RecruitEmployCategoryResult.EmployCategory category : mCategoryList) {
						names.add(category.p);
					}
					Utils.fillSystemSpinner(this, mSpCategoryP, names);
					if (!mCategoryList.isEmpty()) {
						// Fills the child spinner for the first parent right away to match the
						// parent spinner's default selection; with an empty list the child spinner
						// is left as it was.
						fillCategoryC(0);
					}
				} else {
					ToastUtils.showShort(this, R.string.recruit_pub_category_failed);
				}
				break;
			case AsyncOptResult.FLAG_RECRUIT_ZHAOPIN_PUBLISH:
				BasicBizResult rs = (BasicBizResult) asyncOptResult.result;
				if (rs != null && rs.isSuccess()) {
					ToastUtils.showShort(this, R.string.recruit_pub_succ);
					// Only success closes the screen; on failure the form stays filled so the user
					// can try again.
					finish();
				} else if (rs != null && StringUtils.isNotBlank(rs.getMsg())) {
					// A non-blank server message is shown inside the formatted failure text; a
					// null result or blank message falls through to the generic text.
					ToastUtils.showShort(this, R.string.recruit_pub_failed_format, rs.getMsg());
				} else {
					ToastUtils.showShort(this, R.string.recruit_pub_failed);
				}
				break;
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
		// Unregistering keeps replies that arrive later from reaching a destroyed activity.
		mEventBus.unregister(this);
	}
}
