/*
 * Shows one homemaking person, passed in the intent as a Serializable, and lets the user call them
 * or give a like. onCreate fills the views from that object. Each onResume asks
 * HomemakingController for a fresh like count, and the good button sends a like request; both
 * answer on a private EventBus that onEventMainThread reads by flag. mGoodCount holds the shown
 * number, so a successful like can add one without a new query.
 */
package com.yw155.jianli.app.activity.homemaking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.HomemakingPerson;
import com.yw155.jianli.biz.bean.HomemakingPersonGooded;
import com.yw155.jianli.controller.HomemakingController;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * 家政人员详情：查看人员信息、打电话、点赞（需要登录）
 */
public class HomemakingPersonDetailActivity extends BasicActivity {
	public static final String sTAG = "HomemakingPersonDetailActivity";

	/**
	 * The person goes in the "person" extra that onCreate reads back with getSerializableExtra, so
	 * the key must match there.
	 */
	public static void start(Context context, HomemakingPerson person) {
		Intent intent = new Intent(context, HomemakingPersonDetailActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("person", person);
		context.startActivity(intent);
	}

	@InjectView(R.id.iv_icon)
	ImageView mImgIcon;
	@InjectView(R.id.iv_auth)
	ImageView mImgAuth;
	@InjectView(R.id.tv_name)
	TextView mTxtName;
	@InjectView(R.id.tv_desc)
	TextView mTxtDesc;
	@InjectView(R.id.tv_tel)
	TextView mTxtTel;
	@InjectView(R.id.tv_good)
	TextView mTxtGood;
	@InjectView(R.id.btn_good)
	Button mBtnGood;

	@Inject
	HomemakingController mHomemakingController;
	@Inject
	AppAccountManager mAccountManager;

	private EventBus mEventBus;
	private HomemakingPerson person;
	// 当前显示的点赞次数
	private int mGoodCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homemaking_person_detail);
		// Fills the @Inject fields that onResume and onGoodClick rely on.
		App.getApplication().inject(this);
		ButterKnife.inject(this);

		// Each screen gets its own EventBus, so controller replies reach only this instance;
		// onDestroy unregisters it.
		mEventBus = new EventBus();
		mEventBus.register(this);

		// start must have supplied a person: every later method dereferences it without a check.
		person = (HomemakingPerson) getIntent().getSerializableExtra("person");

		// show title | home as up
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		getSupportActionBar().setTitle(person.getName());

		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.showStubImage(R.drawable.ic_pic_default)
				.showImageForEmptyUri(R.drawable.ic_pic_default)
				.showImageOnFail(R.drawable.ic_pic_break).build();
		ImageLoader.getInstance().displayImage(person.getCover(), mImgIcon, displayImageOptions);
		mTxtName.setText(person.getName());
		mImgAuth.setVisibility(person.isAuthed() ? View.VISIBLE : View.GONE);
		mTxtDesc.setText(person.getDes());
		mTxtTel.setText(person.getPhone());
		// The count starts from the passed object and is replaced when the FLAG_PERSON_HAS_GOODED
		// reply arrives.
		mGoodCount = person.getGood();
		mTxtGood.setText(String.valueOf(mGoodCount));
	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次回到页面时刷新点赞次数
		mHomemakingController.requestPersonHasGooded(person.getId(), mEventBus);
	}

	@OnClick(R.id.btn_call)
	void onCallClick() {
		// trimToNull turns a blank or whitespace-only number into null, so nothing is dialled for
		// it.
		String tel = StringUtils.trimToNull(person.getPhone());
		if (tel != null) {
			Utils.callTelInWindow(this, tel);
		}
	}

	@OnClick(R.id.btn_good)
	void onGoodClick() {
		// Without a login the user goes to LoginActivity and no request is sent; on return,
		// onResume reloads the count.
		if (!mAccountManager.hasLogined()) {
			LoginActivity.start(this, null);
			return;
		}
		mHomemakingController.requestGoodPerson(person.getId(), mAccountManager.getCurrentUser(), mEventBus);
	}

	/**
	 * flag 3 为点赞次数的查询结果，flag 4 为点赞结果
	 */
	public void onEventMainThread(AsyncOptResult event) {
		switch (event.flag) {
			case HomemakingController.FLAG_PERSON_HAS_GOODED:
				HomemakingPersonGooded gooded = (HomemakingPersonGooded) event.result;
				// A null or unsuccessful query result keeps the current count on screen.
				if (gooded != null && gooded.isSuccess()) {
					mGoodCount = gooded.getGood();
					mTxtGood.setText(String.valueOf(mGoodCount));
				}
				break;
			case HomemakingController.FLAG_PERSON_GOOD:
				BasicBizResult rs = (BasicBizResult) event.result;
				if (rs == null) {
					ToastUtils.showShort(this, R.string.homemaking_good_failed);
				} else if (rs.isSuccess()) {
					// Example: with 5 shown, a successful like shows 6 and disables the button
					// until the activity is recreated.
					mGoodCount++;
					mTxtGood.setText(String.valueOf(mGoodCount));
					mBtnGood.setEnabled(false);
					ToastUtils.showShort(this, R.string.homemaking_good_success);
				} else {
					// A reply the server rejects shows the server's own message.
					ToastUtils.showShort(this, rs.getMsg());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow acts like the back key; getCurrentFragment is not overridden here, so
			// BasicActivity falls through to the default back.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering keeps the bus from delivering replies to a destroyed activity.
		mEventBus.unregister(this);
	}
}
