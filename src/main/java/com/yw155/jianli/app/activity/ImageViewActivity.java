/*
 * Full-screen image pager: it takes a list of image URLs and a start index from the launching
 * Intent and feeds them to a pager adapter. A footer label shows the current page out of the
 * total. Swiping reaches setCurrentPage through onPageSelected, and tapping the label opens a
 * page-picker dialog whose choice moves the pager, which then updates the label. A single tap on
 * an image hides or shows the action bar and footer together. mTotalPages must be set from the
 * adapter before any page is set, since it bounds every index.
 */
package com.yw155.jianli.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.R;
import com.yw155.jianli.app.adapter.ImageViewPagerAdapter;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.widget.HackyViewPager;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewActivity extends BasicActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent extra key for the ArrayList of image URLs. The title and start index travel under the
     * separate keys title and focusIndex.
     */
    public static final String INTENT_KEY_FILE_URL_LIST = "files";

    @InjectView(R.id.vp_img_view_pager)
    HackyViewPager vpImageViewPager;
    @InjectView(R.id.lyt_footer)
    LinearLayout lytFooter;
    @InjectView(R.id.tv_pager)
    TextView tvPager;

    private ImageViewPagerAdapter vpAdapter;
    private int mTotalPages = 0;
    private int mCurrentPage = 0;
    private ActionBar mActionBar;
    private String[] pageTexts;  // 页码文字数组
    /**
     * Kept so the page picker is created once and shown again, rather than a new one each time.
     */
    private DialogFragment dialogFragment;
    private ArrayList<String> mFileUrlList;

    /**
     * Wraps one URL in a single-item list shown at index 0.
     */
    public static void launchWithFileUrl(Context context, String fileUrl, String title) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(fileUrl);
        launchWithFileUrlList(context, arrayList, 0, title);
    }

    public static void launchWithFileUrlList(Context context, ArrayList<String> fileUrlList,
                                             int focusIndex, String title) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_FILE_URL_LIST, fileUrlList);
        intent.putExtra("title", title);
        intent.putExtra("focusIndex", focusIndex);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content root's background to black behind the images before the layout is
        // inflated into it.
        findViewById(android.R.id.content).setBackgroundColor(Color.BLACK);
        setContentView(R.layout.activity_image_view);
        // Must run before any injected field is used below.
        ButterKnife.inject(this);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        vpImageViewPager.setOnPageChangeListener(this);
        tvPager.setOnClickListener(this);
        vpAdapter = new ImageViewPagerAdapter(this);
        // A single tap on a photo toggles the action bar and footer.
        vpAdapter.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ImageViewActivity.this.onSingleTap();
            }
        });

        vpImageViewPager.setAdapter(vpAdapter);

        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        if (StringUtils.isNotBlank(title)) {
            mActionBar.setTitle(title);
        }

        mFileUrlList = intent.getStringArrayListExtra(INTENT_KEY_FILE_URL_LIST);
        // A missing focusIndex starts at the first image. An index outside the list is rejected by
        // setCurrentPage, which leaves page 0 selected.
        int focusIndex = intent.getIntExtra("focusIndex", 0);
        showImages(mFileUrlList, focusIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation closes the viewer, and the event still falls through to super.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示图片
     */
    protected void showImages(ArrayList<String> fileList, int focusIndex) {
        // Order matters: mTotalPages must be read from the adapter before setCurrentPage, because
        // the range check uses it.
        vpAdapter.setData(fileList);
        vpAdapter.notifyDataSetChanged();
        mTotalPages = vpAdapter.getCount();
        setCurrentPage(focusIndex);
        // Jumps without animation to the accepted page, which is 0 if focusIndex was rejected.
        vpImageViewPager.setCurrentItem(getCurrentPage(), false);
    }

    private boolean onSingleTap() {
        toggleOptions();
        return true;
    }

    private void toggleOptions() {
        // The action bar's current visibility decides the direction, so the footer moves in step
        // with it.
        if (mActionBar.isShowing()) {
            mActionBar.hide();
            lytFooter.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom));
            lytFooter.setVisibility(View.GONE);

        } else {
            mActionBar.show();
            lytFooter.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
            lytFooter.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 获取当前显示页数
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 设置当前页数
     */
    public void setCurrentPage(int index) {
        // Valid range is 0 to mTotalPages - 1, and the label is one-based: index 2 of 5 pages
        // shows 3 / 5. Input out of range only shows a toast and keeps the previous page.
        if (index < mTotalPages && index >= 0) {
            mCurrentPage = index;
            tvPager.setText(getPageText(index + 1));
        } else {
            ToastUtils.showShort(this, R.string.page_error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pager:
                changePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Called by the pager after a swipe or setCurrentItem, which keeps the label in sync.
        setCurrentPage(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    protected String getPageText(int pageNumber) {
        StringBuilder sb = new StringBuilder(10);
        // Example: pageNumber 3 with 12 pages gives 3 / 12.
        sb.append(pageNumber).append(" / ").append(mTotalPages);
        return sb.toString();
    }

    /**
     * 弹出页码选择对话框
     */
    private void changePage() {
        // With zero or one page there is nothing to choose, so no dialog opens.
        if (mTotalPages < 2) return;

        // Labels are built once and are one-based: index 0 gets the page_x format applied to 1.
        if (pageTexts == null) {
            pageTexts = new String[mTotalPages];
            for (int i = 0; i < mTotalPages; i++) {
                pageTexts[i] = String.format(getResources().getString(R.string.page_x), (i + 1));
            }
        }
        if (dialogFragment == null) {
            dialogFragment = new PageDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), null);
        }else if(!dialogFragment.isVisible()){
            dialogFragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * 页码选择对话框。FragmentManager 只接受 public static 的 Fragment 类
     */
    public static class PageDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the labels and the click listener straight from the host activity, so it
            // relies on changePage having filled pageTexts first.
            ImageViewActivity activity = (ImageViewActivity) getActivity();
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.choose_page)
                    .setItems(activity.pageTexts, activity.pagerItemClickListener)
                    .create();
        }
    }

    private DialogInterface.OnClickListener pagerItemClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the zero-based row, matching the pager index. The pager then fires
            // onPageSelected, which updates the label.
            vpImageViewPager.setCurrentItem(which);
        }
    };


}
