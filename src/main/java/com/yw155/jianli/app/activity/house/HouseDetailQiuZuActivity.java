/*
 * Shows one HouseQiuZu record as a read-only detail screen. start packs the record into an intent
 * as a serializable extra under the key "house". onCreate reads it back, binds the views with
 * Butter Knife and copies each field into its TextView once. The options menu offers up navigation
 * and a menu_jubao entry that opens JubaoActivity for this record's id.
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
import com.yw155.jianli.biz.bean.HouseQiuZu;
import com.yw155.jianli.utils.Utils;

public class HouseDetailQiuZuActivity extends BasicActivity {
    public final static String sTAG = "HouseDetailQiuZuActivity";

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
    @InjectView(R.id.tv_zhuangxiu)
    TextView mTxtZhuangxiu;
    @InjectView(R.id.tv_contact_name)
    TextView mTxtContactName;
    @InjectView(R.id.tv_contact_tel)
    TextView mTxtContactTel;
    @InjectView(R.id.tv_yaoqiu)
    TextView mTxtYaoQiu;

    private HouseQiuZu house;
    public static void start(Context context, HouseQiuZu house) {
        Intent in = new Intent(context, HouseDetailQiuZuActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This key must match the one read by getSerializableExtra in onCreate.
        in.putExtra("house", house);
        context.startActivity(in);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_qiuzu_detail);

        house = (HouseQiuZu) getIntent().getSerializableExtra("house");
        // Must come after setContentView so the annotated views exist, and before the setText
        // calls below, which would otherwise hit null fields.
        ButterKnife.inject(this);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        HouseQiuZu.Fields fields = house.getFields();
        mTxtName.setText(fields.getTitle());
        mTxtTime.setText(Utils.getDateTimeString(fields.getCreated()));
        HouseQiuZu.Fields.SubFields recency = fields.getRecency();
        mTxtZhuangxiu.setText(recency.getFields().getName());
        HouseQiuZu.Fields.SubFields where = fields.getWhere();
        mTxtQuyu.setText(where.getFields().getName());
        HouseQiuZu.Fields.SubFields houseType = fields.getHouseType();
        mTxtHuxing.setText(houseType.getFields().getName());
        mTxtPrice.setText(getString(R.string.house_detail_price_str, fields.getPay()));
        mTxtContactName.setText(fields.getContactor());
        String tel = fields.getPhone();
        // The number is supplied twice so that both format arguments of tel_format receive it.
        mTxtContactTel.setText(getString(R.string.tel_format, tel, tel));
        mTxtYaoQiu.setText(fields.getOther());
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
        getMenuInflater().inflate(R.menu.house_favorite, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu shown each time it is prepared; no item is changed here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unmatched item ids fall through the switch, yet the method still returns true, so every
        // selection counts as handled.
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
