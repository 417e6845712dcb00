/*
 * FrameLayout that inflates widget_banner and binds a ViewFlipper and a PageIndicator through
 * ButterKnife. fillViews replaces the flipper's children and resizes the dots. A single
 * GestureDetector receives every touch: horizontal flings flip to the previous or next child with
 * animations, and confirmed single taps go to OnBannerClick. The flipper's child index is 0-based
 * while the indicator's page is 1-based, so each sync adds one.
 */
package com.yw155.jianli.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.R;

import java.util.List;

/**
 * 轮播图显示
 */
public class BannerView extends FrameLayout {

    @InjectView(R.id.vf_banner)
    ViewFlipper mViewFlipper;

    @InjectView(R.id.pi_banner_pager)
    PageIndicator mPageIndicator;

    private OnBannerClick onBannerClick;

    private List<View> views;

    private GestureDetector gestureDetector = null;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout;
        // ButterKnife.inject must come afterwards or the ids cannot be found.
        LayoutInflater.from(context).inflate(R.layout.widget_banner, this, true);
        ButterKnife.inject(this);

        gestureDetector = new GestureDetector(context, new FlipperGestureListener(context));

        // Returning the detector's result keeps this view receiving the rest of a gesture, because
        // FlipperGestureListener.onDown returns true.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return BannerView.this.gestureDetector.onTouchEvent(event);
            }
        });
    }


    /**
     * 填充
     *
     * @param views 待填充 views
     */
    public void fillViews(List<View> views) {
        // Clearing first means a null or empty list leaves the flipper blank and hides the dots.
        mViewFlipper.removeAllViews();

        if (views != null && !views.isEmpty()) {
            for (View view : views) {
                mViewFlipper.addView(view);
            }
            // Example: three views give three dots, and changePageIndicator then marks the dot for
            // the displayed child.
            mPageIndicator.setPages(views.size());
            mPageIndicator.setVisibility(VISIBLE);

            changePageIndicator();
        } else {
            mPageIndicator.setVisibility(GONE);
        }
    }

    /**
     * 点点滚动
     */
    public void changePageIndicator() {
        if (mPageIndicator != null) {
            // Converts the 0-based child index to a 1-based page; for example, child 2 selects the
            // third dot.
            mPageIndicator.setCurrentPage(mViewFlipper.getDisplayedChild() + 1);
        }
    }

    /**
     * 取得轮播图点击动作
     *
     * @return OnBannerClick 轮播图点击动作，未设置则为null
     */
    public OnBannerClick getOnBannerClick() {
        return onBannerClick;
    }

    /**
     * 设置轮播图点击动作
     *
     * @param onBannerClick 待设置轮播图点击动作
     */
    public void setOnBannerClick(OnBannerClick onBannerClick) {
        this.onBannerClick = onBannerClick;
    }


    /**
     * Whatever the callback returns becomes the result of onSingleTapConfirmed; position is the
     * 0-based child index.
     */
    public interface OnBannerClick {

        /**
         * 轮播图点击
         *
         * @param view     当前 view
         * @param position 当前位置
         */
        boolean onBannerClick(View view, int position);
    }

    /**
     * Loads its four animations once and reuses them for every fling, switching the flipper
     * between the right-swipe and left-swipe pair.
     */
    private class FlipperGestureListener extends GestureDetector.SimpleOnGestureListener {

        private Context mContext;

        private Animation rInAnim;
        private Animation rOutAnim;
        private Animation lInAnim;
        private Animation lOutAnim;

        FlipperGestureListener(Context context) {
            mContext = context;

            rInAnim = AnimationUtils.loadAnimation(mContext, R.anim.enter_left);
            rOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.exit_right);
            lInAnim = AnimationUtils.loadAnimation(mContext, R.anim.enter_right);
            lOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.exit_left);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what lets the detector go on to report flings and taps.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Only the horizontal distance between press and release counts, and velocities are
            // ignored. Dragging more than 120 pixels right shows the previous child, more than 120
            // left shows the next, and anything in between does nothing. ViewFlipper wraps past
            // either end.
            if (e2.getX() - e1.getX() > 120) {
                mViewFlipper.setInAnimation(rInAnim);
                mViewFlipper.setOutAnimation(rOutAnim);
                mViewFlipper.showPrevious();
                mPageIndicator.setCurrentPage(
                        mViewFlipper.getDisplayedChild() + 1);
            } else if (e2.getX() - e1.getX() < -120) {
                mViewFlipper.setInAnimation(lInAnim);
                mViewFlipper.setOutAnimation(lOutAnim);
                mViewFlipper.showNext();
                mPageIndicator.setCurrentPage(mViewFlipper.getDisplayedChild() + 1);
            }
            // The fling is reported as handled even when the distance was too short to flip.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // With no listener set, the tap is reported as unhandled.
            if (onBannerClick == null) {
                return false;
            } else {
                View currentView = mViewFlipper.getCurrentView();
                int position = mViewFlipper.getDisplayedChild();
                return onBannerClick.onBannerClick(currentView, position);
            }
        }
    }
}
