/*
 * Checks how LoadingView measures itself and how its animation phases run, by reading fields the
 * view exposes to its package. spin measures the view at exactly 100x100, starts it and draws
 * once. end runs the main looper for a second and requires the spin animator to have stopped by
 * then. The phase values 1, 4 and 16 are the ones the tests require for spinning, success and
 * failure.
 */
package com.taotao.core.views.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.View.MeasureSpec;

import com.taotao.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    private LoadingView view;

    @Before
    public void setUp() {
        view = new LoadingView(RuntimeEnvironment.getApplication());
    }

    /**
     * Both dimensions take the same mode.
     */
    private void measure(int width, int height, int mode) {
        view.measure(MeasureSpec.makeMeasureSpec(width, mode), MeasureSpec.makeMeasureSpec(height, mode));
    }

    private void spin() {
        measure(100, 100, MeasureSpec.EXACTLY);
        view.start();
        view.draw(new Canvas());
    }

    private void end() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(view.spinAnimator.isRunning());
    }

    @Test
    public void measuresSquareAtTheIconSizeUnlessGivenAnExactSquare() {
        int iconSize = view.getResources().getDimensionPixelSize(R.dimen.bm_loading_ico_size);
        // An exact spec is kept only when width equals height. 100x100 gives 100, while 100x80
        // falls back to the icon size on both axes, and AT_MOST gives the icon size too.
        measure(100, 100, MeasureSpec.EXACTLY);
        assertEquals(100, view.getMeasuredWidth());
        measure(100, 80, MeasureSpec.EXACTLY);
        assertEquals(iconSize, view.getMeasuredWidth());
        assertEquals(iconSize, view.getMeasuredHeight());
        measure(100, 100, MeasureSpec.AT_MOST);
        assertEquals(iconSize, view.getMeasuredHeight());
    }

    @Test
    public void startOrbitsTheDotAroundTheCentre() {
        spin();
        assertEquals(1, view.phase);
        assertTrue(view.spinAnimator.isRunning());
        // In a 100x100 view the centre is (50, 50), so the dot must sit orbitRadius away from it.
        assertEquals(view.orbitRadius, Math.hypot(view.dotX - 50, view.dotY - 50), 0.01);
    }

    @Test
    public void successEndsTheSpinWithTheCheckMark() {
        spin();
        view.success();
        end();
        assertEquals(4, view.phase);
        // The arm end mirrors armMidX about tipX: for example, tipX 40 and armMidX 30 give an
        // armEndX of 50.
        assertEquals(2 * view.tipX - view.armMidX, view.armEndX, 0.01);
    }

    @Test
    public void failureEndsTheSpinWithTheCross() {
        spin();
        view.failure();
        end();
        assertEquals(16, view.phase);
    }
}
