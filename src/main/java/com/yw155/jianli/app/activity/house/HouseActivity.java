/*
 * Hub screen for houses: four buttons each open HouseListActivity with one HouseType, and the up
 * arrow acts as back.
 */
package com.yw155.jianli.app.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.domain.house.HouseType;

/**
 * 房屋首页：出租、求租、买房、卖房四类，点击进入该类的列表
 */
public class HouseActivity extends BasicActivity {

	public static final String sTAG = "HouseActivity";

	public static void start(Context context) {
		Intent intent = new Intent(context, HouseActivity.class);
		// A non-Activity context has no task, so the new activity gets its own.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		setTitle(R.string.house_hub_title);
		// ButterKnife.inject runs after setContentView, since it looks up the buttons in the
		// layout that has just been set.
		ButterKnife.inject(this);
	}

	@OnClick({R.id.btn_chuzu, R.id.btn_qiuzu, R.id.btn_maifang, R.id.btn_shoufang})
	void onKindClick(View view) {
		// The clicked view's id picks the HouseType: btn_chuzu gives CHU_ZU, btn_qiuzu QIU_ZU,
		// btn_maifang MAI_FANG and btn_shoufang SHOU_FANG.
		switch (view.getId()) {
		case R.id.btn_chuzu:
			HouseListActivity.start(this, HouseType.CHU_ZU);
			break;
		case R.id.btn_qiuzu:
			HouseListActivity.start(this, HouseType.QIU_ZU);
			break;
		case R.id.btn_maifang:
			HouseListActivity.start(this, HouseType.MAI_FANG);
			break;
		case R.id.btn_shoufang:
			HouseListActivity.start(this, HouseType.SHOU_FANG);
			break;
		// Any other id does nothing; only the four ids above are bound to this method.
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			// Returning true marks the up item as handled, so super is not consulted.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
