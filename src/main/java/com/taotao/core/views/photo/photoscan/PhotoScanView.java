/*
 * Layout that inflates bm_layout_photo_scan_view into itself and finds the PsViewPager in it by
 * id. Its three constructors call initView for the same setup, and setAdapter passes a
 * PhotoScanAdapter straight to that pager. The pager is found in initView, so setAdapter depends
 * on the layout containing the photoScanViewPager id.
 */
package com.taotao.core.views.photo.photoscan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.taotao.core.R;

/**
 * 照片扫描
 */
public class PhotoScanView extends RelativeLayout {

    private PsViewPager viewPager;

    public PhotoScanView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout's views directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.bm_layout_photo_scan_view, this);
        viewPager = findViewById(R.id.photoScanViewPager);
    }

    public void setAdapter(PhotoScanAdapter photoScanAdapter) {
        viewPager.setAdapter(photoScanAdapter);
    }
}
