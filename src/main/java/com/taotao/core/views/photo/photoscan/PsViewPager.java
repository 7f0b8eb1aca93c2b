/*
 * ViewPager used for photo browsing whose setAdapter only calls ViewPager's setAdapter, and whose
 * init adds no setup, so paging behaves as in ViewPager. The two-argument constructor is the one
 * layout inflation uses, as when PhotoScanView inflates its layout.
 */
package com.taotao.core.views.photo.photoscan;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 照片扫描ViewPager
 */
public class PsViewPager extends ViewPager {

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    private void init() {

    }

    public PsViewPager(Context context) {
        super(context);
        new Handler();
        init();
    }

    public PsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        init();
    }

}
