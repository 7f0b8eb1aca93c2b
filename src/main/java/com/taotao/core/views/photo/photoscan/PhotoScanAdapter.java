/*
 * Empty generic PagerAdapter base that PhotoScanView takes as its adapter type.
 */
package com.taotao.core.views.photo.photoscan;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PhotoScanAdapter<T> extends PagerAdapter {

}
