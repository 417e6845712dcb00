/*
 * Displays one job-seeker record passed in the launching intent. onCreate reads the record, binds
 * the views, loads the photo through ImageLoader and fills each text field. A tap on the photo
 * opens it in ImageViewActivity. The record is kept in qiuzhi so the click handler can reach it
 * after onCreate.
 */
package com.yw155.jianli.app.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.biz.bean.RecruitQiuZhiResult;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 求职详情：显示启动时传入的一条求职信息，点击照片全屏查看。
 */
public class RecruitQiuZhiDetailActivity extends BasicActivity {
	@SuppressWarnings("unused")
	public static final String sTAG = RecruitQiuZhiDetailActivity.class.getSimpleName();

	@InjectView(R.id.iv_photo)
	ImageView mImgPhoto;
	@InjectView(R.id.tv_name)
	TextView mTxtName;
	@InjectView(R.id.tv_time)
	TextView mTxtTime;
	@InjectView(R.id.tv_zhiwei)
	TextView mTxtZhiWei;
	@InjectView(R.id.tv_sex)
	TextView mTxtSex;
	@InjectView(R.id.tv_xueli)
	TextView mTxtXueLi;
	@InjectView(R.id.tv_jingyan)
	TextView mTxtJingYan;
	@InjectView(R.id.tv_contact)
	TextView mTxtContact;
	@InjectView(R.id.tv_desc)
	TextView mTxtDesc;

	/**
	 * Set once in onCreate and read again by onPhotoClick.
	 */
	private RecruitQiuZhiResult qiuzhi;

	/**
	 * 求职信息以可序列化的extra "detail" 传入
	 */
	public static void start(Context context, RecruitQiuZhiResult detail) {
		final Intent intent = new Intent(context, RecruitQiuZhiDetailActivity.class);
		// Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is added only
		// then.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("detail", detail);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recruit_qiuzhi_detail);

		// Read before any view is filled, since every setText below reads from this record.
		qiuzhi = (RecruitQiuZhiResult) getIntent().getSerializableExtra("detail");

		// Binding must follow setContentView so that the ids exist in the inflated layout.
		ButterKnife.inject(RecruitQiuZhiDetailActivity.this);

		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		// 没有照片时显示默认头像
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showStubImage(R.drawable.ic_avatar_default)
				.showImageForEmptyUri(R.drawable.ic_avatar_default)
				.showImageOnFail(R.drawable.ic_pic_break)
				.build();
		// Images are cached in memory and on disk; the stub shows while loading, and a
		// broken-picture image replaces a failed load.
		ImageLoader.getInstance().displayImage(qiuzhi.getPhoto(), mImgPhoto, displayImageOptions);

		mTxtName.setText(qiuzhi.getName());
		// A null creation time shows an empty value; otherwise the time is formatted as
		// year-month-day with 24-hour hours, minutes and seconds and placed into the
		// house_detail_pub_time text.
		mTxtTime.setText(getString(R.string.house_detail_pub_time, qiuzhi.getCreated() == null ? "" : DateFormatUtils.format(qiuzhi.getCreated(), "yyyy-MM-dd HH:mm:ss")));
		RecruitQiuZhiResult.Category category = qiuzhi.getCategory();
		// Parent and child are joined by a slash, so p "A" and c "B" give "A/B"; a missing
		// category gives empty text.
		mTxtZhiWei.setText(category == null ? "" : category.p + "/" + category.c);
		mTxtSex.setText(qiuzhi.getSex());
		mTxtXueLi.setText(qiuzhi.getXueli());
		mTxtJingYan.setText(qiuzhi.getJingyan());
		mTxtContact.setText(qiuzhi.getContact());
		mTxtDesc.setText(qiuzhi.getDes());
	}

	@OnClick(R.id.iv_photo)
	void onPhotoClick() {
		// A null photo leaves nothing to enlarge, so the tap is ignored; the name travels with the
		// photo URL.
		if (qiuzhi.getPhoto() != null) {
			ImageViewActivity.launchWithFileUrl(RecruitQiuZhiDetailActivity.this, qiuzhi.getPhoto(), qiuzhi.getName());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Home triggers back, and the item is still handed to the superclass afterwards.
		return super.onOptionsItemSelected(item);
	}
}
