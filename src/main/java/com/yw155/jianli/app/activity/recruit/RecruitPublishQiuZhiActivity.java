/*
 * Screen that publishes a job-seeking entry with an optional photo. On create it requests the
 * employment categories. The reply fills mSpCategoryP with each entry's p, and selecting a
 * position there refills mSpCategoryC with that entry's c list. A picked photo is copied to the
 * cache, shown in mImgPhoto, and kept in mPhotoFile. publish validates the inputs, builds a
 * RecruitQiuZhiResult, and sends it to RecruitController. Both replies arrive as AsyncOptResult on
 * the screen's own EventBus and are told apart by flag.
 */
package com.yw155.jianli.app.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.RecruitEmployCategoryResult;
import com.yw155.jianli.biz.bean.RecruitQiuZhiResult;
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

/**
 * 发布求职：填写个人信息，从服务端的职位分类中选择求职意向，可以选一张照片。需要登录。
 */
public class RecruitPublishQiuZhiActivity extends BasicActivity implements AdapterView.OnItemSelectedListener {
	public static final String sTAG = "RecruitPublishQiuZhiActivity";

	/**
	 * onActivityResult matches this code to identify the picker's result.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;

	@Inject AppAccountManager mAccountManager;
	@Inject RecruitController recruitController;

	@InjectView(R.id.iv_photo) ImageView mImgPhoto;
	@InjectView(R.id.et_name) EditText mEtName;
	@InjectView(R.id.rg_sex) RadioGroup mRgSex;
	@InjectView(R.id.sp_category_p) Spinner mSpCategoryP;
	@InjectView(R.id.sp_category_c) Spinner mSpCategoryC;
	@InjectView(R.id.et_xueli) EditText mEtXueLi;
	@InjectView(R.id.et_jingyan) EditText mEtJingYan;
	@InjectView(R.id.et_contact) EditText mEtContact;
	@InjectView(R.id.et_des) EditText mEtDes;

	private EventBus mEventBus;

	// 服务端返回的职位分类，加载成功前为null
	private List<RecruitEmployCategoryResult.EmployCategory> mCategoryList;
	// 选中的照片（已复制到缓存目录），没选时为null
	private File mPhotoFile;

	public static void start(Context context) {
		Intent starter = new Intent(context, RecruitPublishQiuZhiActivity.class);
		if (!(context instanceof Activity)) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recruit_publish_qiuzhi);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		setTitle(R.string.recruit_pub_qiuzhi_title);

		mEventBus = new EventBus();
		// Registered before requestCategory so that the category reply can be delivered.
		mEventBus.register(this);

		App.getApplication().inject(this);
		ButterKnife.inject(this);

		// The listener is set before any items exist, so it fires for the selection made when the
		// P list is filled.
		mSpCategoryP.setOnItemSelectedListener(this);

		requestCategory();
	}

	private void requestCategory() {
		if (Utils.checkNetwork(this, true)) {
			recruitController.requestEmployCategory(mEventBus);
		}
	}

	/**
	 * 选中大类后，小类列表换成这个大类的小类
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mCategoryList directly, because mSpCategoryP was filled from that list
		// in the same order.
		fillCategoryC(position);
	}

	/**
	 * A null c list is replaced with an empty one, so mSpCategoryC has no selected item and
	 * publish rejects the category.
	 */
	private void fillCategoryC(int position) {
		List<String> children = mCategoryList.get(position).c;
		Utils.fillSystemSpinner(this, mSpCategoryC, children == null ? new ArrayList<String>() : children);
	}

	/**
	 * Nothing is done here, so mSpCategoryC keeps its previous items.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@OnClick(R.id.btn_choose_photo) void onChoosePhotoClicked() {
		Utils.pickImage(this, REQUEST_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// 选中的照片复制到缓存目录再上传，新选的替换旧的
			try {
				// If the copy throws, mPhotoFile keeps the earlier pick and the preview does not
				// change.
				mPhotoFile = Utils.copyToCache(this, data.getData(), "recruit");
				// The preview is loaded from the cached file's Uri, so it shows the same file that
				// will be uploaded.
				ImageLoader.getInstance().displayImage(Uri.fromFile(mPhotoFile).toString(), mImgPhoto);
			} catch (Exception e) {
				ToastUtils.showShort(this, R.string.recruit_pub_photo_failed);
			}
		}
	}

	@OnClick(R.id.btn_publish) void onPublishClicked() {
		publish();
	}

	/**
	 * 依次检查网络、分类和各项输入，第一项不通过就提示并返回；自我介绍和照片可以不填。未登录时先去登录。
	 */
	private void publish() {
		if (Utils.checkNetwork(this, true) == false)
			return;

		// Without categories both spinners are empty, so a new load starts and the user has to tap
		// again.
		if (mCategoryList == null) {
			ToastUtils.showShort(this, R.string.recruit_pub_category_failed);
			requestCategory();
			return;
		}

		final String name = Utils.requiredInput(this, mEtName, R.string.recruit_pub_please_input, R.string.recruit_pub_qz_name);
		if (name == null)
			return;

		// Sex is sent as the visible text of the checked radio button, so changing that label
		// changes the value sent.
		RadioButton rb = ButterKnife.findById(this, mRgSex.getCheckedRadioButtonId());
		String sex = rb.getText().toString();

		String c = (String) mSpCategoryC.getSelectedItem();
		// Both spinners must have a selection: P must have a position of 0 or more and C a
		// non-null item.
		if (mSpCategoryP.getSelectedItemPosition() < 0 || c == null) {
			ToastUtils.showShort(this, R.string.recruit_pub_please_choose_category);
			return;
		}
		// p comes from the model list at the selected position, not from the spinner's item.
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

		// Optional. Blank text becomes null.
		final String des = StringUtils.trimToNull(mEtDes.getText().toString());

		// Login is checked only after every input passes. Nothing resumes after LoginActivity, so
		// the user taps publish again.
		if (!mAccountManager.hasLogined()) {
			LoginActivity.start(this, null);
			return;
		}

		RecruitQiuZhiResult fields = new RecruitQiuZhiResult();
		fields.setName(name);
		fields.setSex(sex);
		fields.setCategory(new RecruitQiuZhiResult.Category(p, c));
		fields.setXueli(xueli);
		fields.setJingyan(jingyan);
		fields.setContact(contact);
		fields.setDes(des);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);

		// mPhotoFile is null when no photo was picked or every copy failed.
		recruitController.requestPublishQiuZhi(mAccountManager.getCurrentUser(), fields, mPhotoFile, mEventBus);
	}

	/**
	 * A single handler covers both requests and branches on flag. Any other flag is ignored.
	 */
	public void onEventMainThread(AsyncOptResult asyncOptResult) {
		switch (asyncOptResult.flag) {
			case AsyncOptResult.FLAG_RECRUIT_EMPLOY_CATEGORY:
				RecruitEmployCategoryResult categoryResult = (RecruitEmployCategoryResult) asyncOptResult.result;
				// Loading counts as failed unless the result, its success flag and its list are
				// all present. On failure mCategoryList stays null, so publish requests the
				// categories again.
				if (categoryResult != null && categoryResult.isSuccess() && categoryResult.getResult() != null) {
					mCategoryList = categoryResult.getResult();
					List<String> names = new ArrayList<String>();
					for (RecruitEmployCategoryResult.EmployCategory category : mCategoryList) {
						names.add(category.p);
					}
					Utils.fillSystemSpinner(this, mSpCategoryP, names);
					// C is filled for position 0 at once, without waiting for the selection
					// callback. The guard avoids calling get(0) on an empty list.
					if (!mCategoryList.isEmpty()) {
						fillCategoryC(0);
					}
				} else {
					ToastUtils.showShort(this, R.string.recruit_pub_category_failed);
				}
				break;
			case AsyncOptResult.FLAG_RECRUIT_QIUZHI_PUBLISH:
				BasicBizResult rs = (BasicBizResult) asyncOptResult.result;
				// There are three outcomes: success closes the screen; failure with a non-blank
				// server message shows that message in the formatted text; anything else,
				// including a null result, shows the generic failure text.
				if (rs != null && rs.isSuccess()) {
					ToastUtils.showShort(this, R.string.recruit_pub_succ);
					finish();
				} else if (rs != null && StringUtils.isNotBlank(rs.getMsg())) {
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
		// Home acts like back and returns false.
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
		// Unregistered after super.onDestroy. Replies that arrive later are not delivered here.
		mEventBus.unregister(this);
	}
}
