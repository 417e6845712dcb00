/*
 * LinearLayout of ImageView dots, one per page, where the dot at index currentPage-1 shows the
 * selected drawable and the others the normal one. The constructor reads the styled attributes and
 * falls back to bundled drawables; it then calls setPages and setCurrentPage. setPages adds or
 * removes dots and pulls currentPage back into range, while setCurrentPage repaints every dot. The
 * drawable and spacing setters only affect dots that are added or repainted later.
 */
package com.yw155.jianli.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yw155.jianli.R;

public class PageIndicator extends LinearLayout {

    private int pages = 0;
    /**
     * currentPage is 1-based; it starts at 0, but setCurrentPage never stores a value below 1.
     */
    private int currentPage = 0;

    private Drawable indicator;
    private Drawable selectedIndicator;
    private int spacing = 0;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator);
        int p = ta.getInt(R.styleable.PageIndicator_pageCount, 0);
        int c = ta.getInt(R.styleable.PageIndicator_pageCurrent, 0);
        Drawable i = ta.getDrawable(R.styleable.PageIndicator_pageIndicator);
        Drawable s = ta.getDrawable(R.styleable.PageIndicator_pageIndicatorSelected);
        int space = ta.getDimensionPixelSize(R.styleable.PageIndicator_pageSpacing, 0);
        // Page count and current page are applied last, so the drawables and spacing are already
        // in place when the first dots are built.
        ta.recycle();

        if (i == null) {
            i = getResources().getDrawable(R.drawable.ic_page_indicator_nor);
        }
        if (s == null) {
            s = getResources().getDrawable(R.drawable.ic_page_indicator_sel);
        }

        setIndicator(i);
        setSelectedIndicator(s);

        setSpacing(space);

        setGravity(Gravity.CENTER_VERTICAL);

        setPages(p);
        setCurrentPage(c);
    }

    public void addPage() {
        setPages(pages + 1);
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        // Negative counts clamp to 0. Growing appends dots at the end; shrinking removes from the
        // end, e.g. going from 5 to 3 drops children 3 and 4.
        int tmp = Math.max(0, pages);

        if (tmp != this.pages) {
            if (tmp == 0 && getChildCount() > 0) {
                removeAllViewsInLayout();
            } else if (tmp > this.pages) {
                for (int i = 0; i < tmp - this.pages; i++) {
                    addIndicator();
                }
            } else if (tmp < this.pages) {
                removeViews(tmp, this.pages - tmp);
            }

            this.pages = tmp;

            // Pulls the selection back after shrinking; for example, page 5 with pages cut to 3
            // selects page 3. Dots added by growing show the normal drawable.
            if (currentPage > this.pages) {
                setCurrentPage(this.pages);
            }
        }
    }

    protected void addIndicator() {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(indicator);

        // The first dot gets no margin, so spacing falls only between dots: with spacing 8 and
        // three dots the leading margins are 0, 8, 8. A weight of 1 gives each dot an equal share
        // of spare room.
        int lm = 0;
        if (getChildCount() > 0) {
            lm = spacing;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        if (getOrientation() == PageIndicator.HORIZONTAL) {
            params.leftMargin = lm;
        } else if (getOrientation() == PageIndicator.VERTICAL) {
            params.topMargin = lm;
        }
        iv.setLayoutParams(params);

        addView(iv);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Requests above pages are capped, and anything below 1 selects page 1; with three pages,
        // 0 or -3 both select the first dot. The repaint runs only when the capped value differs
        // from the stored page, so repeating the current page redraws nothing.
        int tmp = Math.min(currentPage, pages);

        if (tmp != this.currentPage) {
            // currentPage 最小为 1
            int selectedPage = Math.max(1, tmp);

            int currSelIndex = selectedPage - 1;
            for (int i = 0; i < this.getChildCount(); i++) {
                View v = this.getChildAt(i);

                if (v != null && v instanceof ImageView) {
                    if (currSelIndex == i) {
                        ((ImageView) v).setImageDrawable(selectedIndicator);
                    } else {
                        ((ImageView) v).setImageDrawable(indicator);
                    }
                }
            }

            this.currentPage = selectedPage;
        }
    }

    public Drawable getIndicator() {
        return indicator;
    }

    /**
     * Existing dots keep their old drawable until setCurrentPage repaints them.
     */
    public void setIndicator(Drawable indicator) {
        this.indicator = indicator;
    }

    public Drawable getSelectedIndicator() {
        return selectedIndicator;
    }

    public void setSelectedIndicator(Drawable selectedIndicator) {
        this.selectedIndicator = selectedIndicator;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Spacing is read only when a dot is added, so changing it leaves existing margins as they
     * are.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
