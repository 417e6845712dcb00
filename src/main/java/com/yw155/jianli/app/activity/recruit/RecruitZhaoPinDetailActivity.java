/*
 * Shows one job posting that arrives through the launch intent. start packs the posting as a
 * serializable extra, and onCreate reads it back, fills the text fields from it and builds the
 * photo banner. A banner tap opens the photos in a full-screen viewer. The posting read in
 * onCreate is kept in a field that both the screen fill and the banner click use, so the "detail"
 * extra must be present.
 */
package com.yw155.jianli.app.activity.recruit;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.yw155.jianli.biz.bean.RecruitZhaoPinResult;
import com.yw155.jianli.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class RecruitZhaoPinDetailActivity extends BasicActivity implements BannerView.OnBannerClick {
    @SuppressWarnings("unused")
    public static final String sTAG = RecruitZhaoPinDetailActivity.class.getSimpleName();

    @InjectView(R.id.bv_banner)
    BannerView mBanner;

    @InjectView(R.id.tv_name)
    TextView mTxtName;
    @InjectView(R.id.tv_time)
    TextView mTxtTime;
    @InjectView(R.id.tv_gongzi)
    TextView mTxtGongZi;
    @InjectView(R.id.tv_xueli)
    TextView mTxtXueLi;
    @InjectView(R.id.tv_jingyan)
    TextView mTxtJingYan;
    @InjectView(R.id.tv_contact)
    TextView mTxtContact;
    @InjectView(R.id.tv_addr)
    TextView mTxtAddr;
    @InjectView(R.id.tv_number)
    TextView mTxtNumber;
    @InjectView(R.id.tv_gangwei_desc)
    TextView mTxtGangWeiDesc;

    private LayoutInflater mLayoutInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;

    private RecruitZhaoPinResult zhaopin;

    /**
     * Attaches the posting under the "detail" key that onCreate reads back. Android requires the
     * new-task flag when starting an activity from a non-activity context, which is why it is
     * added only in that case.
     */
    public static void start(Context context, RecruitZhaoPinResult detail) {
        final Intent intent = new Intent(context, RecruitZhaoPinDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("detail", detail);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recruit_zhaopin_detail);

        mImageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk. ic_pic_default shows while an image loads and
        // for an empty URL, and ic_pic_break shows when loading fails.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showStubImage(R.drawable.ic_pic_default)
                .showImageForEmptyUri(R.drawable.ic_pic_default)
                .showImageOnFail(R.drawable.ic_pic_break)
                .build();

        zhaopin = (RecruitZhaoPinResult) getIntent().getSerializableExtra("detail");

        mLayoutInflater = LayoutInflater.from(RecruitZhaoPinDetailActivity.this);
        // Binding must follow setContentView so the views exist, and must come before the setText
        // calls below, which would otherwise hit null fields. The inflater above must likewise be
        // set before fillBanner uses it.
        ButterKnife.inject(RecruitZhaoPinDetailActivity.this);

        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        mTxtName.setText(zhaopin.getName());
        // The creation time is formatted with a 24-hour pattern down to seconds and placed into
        // the publish-time string resource.
        mTxtTime.setText(getString(R.string.house_detail_pub_time, DateFormatUtils.format(zhaopin.getCreated(), "yyyy-MM-dd HH:mm:ss")));
        mTxtGongZi.setText(getString(R.string.recruit_gongzi_format, zhaopin.getPay()));
        mTxtXueLi.setText(zhaopin.getXueli());
        mTxtJingYan.setText(zhaopin.getJingyan());
        mTxtContact.setText(zhaopin.getContact());
        mTxtAddr.setText(zhaopin.getAddress());
        mTxtNumber.setText(getString(R.string.recruit_zhaopin_number_format, zhaopin.getNum()));
        mTxtGangWeiDesc.setText(zhaopin.getDes());

        fillBanner(zhaopin.getPhotos());
        mBanner.setOnBannerClick(RecruitZhaoPinDetailActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the viewer on a fresh ArrayList copy of the posting's photo URLs, starting at the
     * tapped position and titled with the posting name. With no photos nothing opens, and true is
     * returned in every case.
     */
    @Override
    public boolean onBannerClick(View bannerView, int position) {
        final List<String> imgFileNameList = zhaopin.getPhotos();
        if (imgFileNameList != null && !imgFileNameList.isEmpty()) {
            final ArrayList<String> intentFileNameList = new ArrayList<String>();
            for (String pic : imgFileNameList) {
                intentFileNameList.add(pic);
            }
            ImageViewActivity.launchWithFileUrlList(RecruitZhaoPinDetailActivity.this
                    , intentFileNameList, position, zhaopin.getName());
        }
        return true;
    }

    /**
     * Inflates one banner page per image URL, tags it with its URL and lets the shared loader
     * fetch into it with the options built in onCreate. A null or empty list clears the banner and
     * hides it, so no empty strip takes up space.
     */
    private void fillBanner(List<String> images) {
        if (images != null && !images.isEmpty()) {
            List<View> views = new ArrayList<View>(images.size());
            for (String image : images) {
                View bannerImage = mLayoutInflater.inflate(R.layout.inc_banner_image, mBanner, false);
                bannerImage.setTag(image);
                mImageLoader.displayImage(image, (ImageView) bannerImage, mDisplayImageOptions);
                views.add(bannerImage);
            }
            mBanner.fillViews(views);
            mBanner.setVisibility(View.VISIBLE);
        } else {
            mBanner.fillViews(null);
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button behaves like Back here, and the item still goes on to the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
