/*
 * Shows one HouseMaiFang listing passed in through the launching Intent, as plain text with no
 * banner and no favorite state. onCreate reads the listing's nested Fields object and writes each
 * value into a bound TextView. The options menu offers back navigation and a report screen.
 */
package com.yw155.jianli.app.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.bean.HouseMaiFang;
import com.yw155.jianli.utils.Utils;

public class HouseDetailMaiFangActivity extends BasicActivity {

	public static final String sTAG = "HouseDetailMaiFangActivity";
	@InjectView(R.id.tv_name)
	TextView mTxtName;
	@InjectView(R.id.tv_time)
	TextView mTxtTime;
	@InjectView(R.id.tv_price)
	TextView mTxtPrice;
	@InjectView(R.id.tv_quyu)
	TextView mTxtQuyu;
	@InjectView(R.id.tv_huxing)
	TextView mTxtHuxing;
	@InjectView(R.id.tv_chanquan)
	TextView mTxtChanQuan;
	@InjectView(R.id.tv_mianji)
	TextView mTxtMianJi;
	@InjectView(R.id.tv_contact_name)
	TextView mTxtContactName;
	@InjectView(R.id.tv_contact_tel)
	TextView mTxtContactTel;
	@InjectView(R.id.tv_yaoqiu)
	TextView mTxtYaoQiu;

	private HouseMaiFang house;

	public static void start(Context context, HouseMaiFang house) {
		Intent intent = new Intent(context, HouseDetailMaiFangActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("house", house);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_maifang_detail);
		// The extra key must match the one written by start. A missing extra leaves house null,
		// and the getFields call below then throws.
		this.house = (HouseMaiFang) getIntent().getSerializableExtra("house");
		ButterKnife.inject(this);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		// All displayed text comes from this nested Fields object rather than from the listing
		// itself.
		HouseMaiFang.Fields fields = this.house.getFields();
		this.mTxtName.setText(fields.getTitle());
		this.mTxtTime.setText(Utils.getDateTimeString(fields.getCreated()));
		this.mTxtChanQuan.setText(fields.getChanquan());
		this.mTxtMianJi.setText(fields.getArea());
		HouseMaiFang.Fields.SubFields where = fields.getWhere();
		// Both where and houseType must be non-null, since their getFields results are read
		// directly.
		this.mTxtQuyu.setText(where.getFields().getName());
		HouseMaiFang.Fields.SubFields houseType = fields.getHouseType();
		this.mTxtHuxing.setText(houseType.getFields().getName());
		this.mTxtPrice.setText(fields.getPay());
		this.mTxtContactName.setText(fields.getContactor());
		String tel = fields.getPhone();
		// The format string receives the number twice, as on the rental screen.
		this.mTxtContactTel.setText(getString(R.string.tel_format, tel, tel));
		this.mTxtYaoQiu.setText(fields.getOther());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses the rental screen's menu resource, so the favorite items appear here too.
		getMenuInflater().inflate(R.menu.house_favorite, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Leaves the menu items as the resource declares them, because this screen tracks no
		// favorite state.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Favorite and unfavorite selections match no case and do nothing besides returning true.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_jubao:
			JubaoActivity.start(this, house.getId());
			break;
		}
		return true;
	}
}
