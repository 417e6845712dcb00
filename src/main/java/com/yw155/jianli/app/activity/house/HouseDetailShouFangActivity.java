/*
 * Shows one HouseShouFang record as a detail screen with a photo banner above its text fields.
 * start hands the record over as a serializable extra under "house". onCreate sets up image
 * loading, reads the record, binds views with Butter Knife, fills every TextView once and builds
 * one banner page per photo. A banner tap reopens the photos in ImageViewActivity at the tapped
 * position, and the menu_jubao entry opens JubaoActivity with the record id.
 */
package com.yw155.jianli.app.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.biz.bean.HousePhoto;
import com.yw155.jianli.biz.bean.HouseShouFang;
import com.yw155.jianli.utils.MoneyUtil;
import com.yw155.jianli.utils.Utils;
import com.yw155.jianli.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements OnBannerClick so the banner can report taps to onBannerClick once onCreate registers
 * this activity.
 */
public class HouseDetailShouFangActivity extends BasicActivity implements BannerView.OnBannerClick {

    public final static String sTAG = "HouseDetailShouFangActivity";
    @InjectView(R.id.bv_banner)
    BannerView mBanner;
    @InjectView(R.id.tv_name)
    TextView mTxtName;
    @InjectView(R.id.tv_time)
    TextView mTxtTime;
    @InjectView(R.id.tv_price)
    TextView mTxtPrice;
    @InjectView(R.id.tv_mianji)
    TextView mTxtMianji;
    @InjectView(R.id.tv_huxing)
    TextView mTxtHuxing;
    @InjectView(R.id.tv_quyu)
    TextView mTxtQuyu;
    @InjectView(R.id.tv_chanquan)
    TextView mTxtChanQuan;
    @InjectView(R.id.tv_nianxian)
    TextView mTxtNianXian;
    @InjectView(R.id.tv_louceng)
    TextView mTxtLouCeng;
    @InjectView(R.id.tv_zonglouceng)
    TextView mTxtZongLouCeng;
    @InjectView(R.id.tv_laiyuan)
    TextView mTxtLaiYuan;
    @InjectView(R.id.tv_contact_name)
    TextView mTxtContactName;
    @InjectView(R.id.tv_contact_tel)
    TextView mTxtContactTel;

    private HouseShouFang house;

    /**
     * Created in onCreate before fillBanner runs, which inflates each banner image with it.
     */
    private LayoutInflater mLayoutInflater;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;

    public static void start(Context context, HouseShouFang house) {
        Intent in = new Intent(context, HouseDetailShouFangActivity.class);
        // A context that is not an Activity has no task to join, so the new activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        in.putExtra("house", house);
        context.startActivity(in);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_shoufang_detail);
        mImageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk. ic_pic_default shows while an image loads and
        // when its URL is empty, and ic_pic_break shows when a load fails.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showStubImage(R.drawable.ic_pic_default)
                .showImageForEmptyUri(R.drawable.ic_pic_default)
                .showImageOnFail(R.drawable.ic_pic_break)
                .build();
        house = (HouseShouFang) getIntent().getSerializableExtra("house");

        mLayoutInflater = LayoutInflater.from(this);

        ButterKnife.inject(this);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        HouseShouFang.Fields fields = house.getFields();
        mTxtName.setText(fields.getTitle());
        mTxtTime.setText(Utils.getDateTimeString(fields.getCreated()));
        // pay is cast to long because MoneyUtil.showWithHuman is called with a long.
        mTxtPrice.setText(MoneyUtil.showWithHuman((long) fields.getPay()));
        mTxtMianji.setText(getString(R.string.house_detail_mianji, fields.getArea()));
        HouseShouFang.Fields.SubFields houseType = fields.getHouseType();
        mTxtHuxing.setText(houseType.getFields().getName());
        HouseShouFang.Fields.SubFields where = fields.getWhere();
        mTxtQuyu.setText(where.getFields().getName());
        mTxtChanQuan.setText(fields.getChanquan());
        mTxtNianXian.setText(getString(R.string.house_detail_shoufang_nianxian_format,
                fields.getNianxian()));
        mTxtLouCeng.setText(getString(R.string.house_detail_shoufang_louceng_format,
                fields.getLouceng()));
        // The total floor count reuses the same louceng format as the floor value above.
        mTxtZongLouCeng.setText(getString(R.string.house_detail_shoufang_louceng_format,
                fields.getZongceng()));
        // StringUtils.equals is null-safe: a source of "0" picks house_source_zhongjie, while any
        // other value, null included, picks house_source_fangdong.
        mTxtLaiYuan.setText(StringUtils.equals(fields.getSource(), "0") ?
                R.string.house_source_zhongjie : R.string.house_source_fangdong);
        mTxtContactName.setText(fields.getContactor());
        String tel = fields.getPhone();
        // tel is given twice so both arguments of tel_format receive the number.
        mTxtContactTel.setText(getString(R.string.tel_format, tel, tel));
        fillBanner(fields.getPhotos());
        mBanner.setOnBannerClick(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds one ImageView per photo, in list order, and hands them all to the banner in one call.
     * Null or empty input still calls fillViews, passing null.
     */
    private void fillBanner(List<HousePhoto> images) {
        if(images == null || images.isEmpty()) {
            mBanner.fillViews(null);
            return;
        }
        List<View> views = new ArrayList<View>(images.size());
        for (HousePhoto hp:images) {
            // Inflated against mBanner for its layout parameters but not attached; the views reach
            // the banner only through fillViews.
            ImageView iv = (ImageView) mLayoutInflater.inflate(R.layout.inc_banner_image, mBanner, false);
            iv.setTag(hp);
            // Each load uses the shared options, so the view first shows the stub image until the
            // large image arrives.
            mImageLoader.displayImage(hp.getLarge(), iv, mDisplayImageOptions);
            views.add(iv);
        }
        mBanner.fillViews(views);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.house_favorite, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    @Override
    public boolean onBannerClick(View bannerView, int position) {
        // Reads the same photo list that fillBanner used, so position, an index into the banner
        // pages, maps to the same photo.
        List<HousePhoto> photos = house.getFields().getPhotos();
        // With no photos there is nothing to show, and the tap still counts as handled.
        if(photos == null || photos.isEmpty()) {
            return true;
        }

        // Collects the large URLs in list order; with three photos, a tap at position 1 opens the
        // viewer on the second URL.
        ArrayList<String> urls = new ArrayList<String>();
        for (HousePhoto ph:photos) {
            urls.add(ph.getLarge());
        }

        ImageViewActivity.launchWithFileUrlList(this, urls, position, house.getFields().getTitle());
        return true;
    }
}
