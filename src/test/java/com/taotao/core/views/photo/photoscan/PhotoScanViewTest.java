/*
 * Checks that PhotoScanView hosts its adapter's pages in the PsViewPager with id
 * photoScanViewPager. The anonymous adapter works like a pager adapter: instantiateItem adds the
 * page to the container and returns it as the key, isViewFromObject matches by identity, and
 * destroyItem removes the page. The tests then check which pages are attached around the current
 * item.
 */
package com.taotao.core.views.photo.photoscan;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taotao.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoScanViewTest {

    @Test
    public void pagesThroughTheAdaptersViews() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> pages = Arrays.asList(new TextView(context), new TextView(context), new TextView(context));
        PhotoScanView view = new PhotoScanView(context);
        view.setAdapter(new PhotoScanAdapter<View>() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        context.setContentView(view);
        // Idling runs the layout pass, in which the pager creates its first pages.
        shadowOf(Looper.getMainLooper()).idle();
        PsViewPager pager = view.findViewById(R.id.photoScanViewPager);
        assertSame(pager, pages.get(0).getParent());
        // Only pages next to the current item are attached: at item 0 the third page is not.
        assertNull(pages.get(2).getParent());

        // Jumping to item 2 without a smooth scroll attaches that page and destroys page 0, which
        // is now two away.
        pager.setCurrentItem(2, false);
        assertSame(pager, pages.get(2).getParent());
        assertNull(pages.get(0).getParent());
    }
}
