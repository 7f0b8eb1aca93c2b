/*
 * Robolectric tests of the floating windows as the user meets them, built on the helpers in
 * FloatBarTestBase. Each test starts with reset singletons and overlay permission granted,
 * launches the app or a recording, clicks real views, and checks which windows are attached, where
 * they sit, and what was logged under the AutoClick tag.
 */
package com.taotao.autoclick.floatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taotao.autoclick.R;
import com.taotao.autoclick.recorder.RecorderManager;
import com.taotao.utils.ScreenUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FloatBarManagerTest extends FloatBarTestBase {

    @Test
    public void startShowsTheBall() {
        startApp();
        assertNotNull(window(ImageView.class));
    }

    @Test
    public void startWithoutOverlayPermissionShowsNothingAndLogs() {
        // Overrides the grant from the base class for this test only; the base grants it again
        // before the next test.
        ShadowSettings.setCanDrawOverlays(false);
        startApp();
        assertNull(window(ImageView.class));
        assertTrue(logged("do not have float permission"));
    }

    @Test
    public void tappingTheBallSwapsItForTheFloatBarAt10dp105dp() {
        RecordFloatBar bar = openFloatBar();
        assertNull(window(ImageView.class));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.getLayoutParams();
        // Expected positions go through dp2px, so the test holds at whatever density the runner
        // uses.
        assertEquals(ScreenUtil.dp2px(activity, 10), params.x);
        assertEquals(ScreenUtil.dp2px(activity, 105), params.y);
    }

    @Test
    public void theWindowsKeepNoActivity() {
        RecordFloatBar bar = openFloatBar();
        // The bar's context must be the application, so a window that outlives the launcher never
        // keeps it alive.
        assertSame(activity.getApplication(), bar.getContext());
    }

    @Test
    public void draggingMovesTheFloatBarAndKeepsItOnScreen() {
        RecordFloatBar bar = openFloatBar();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.getLayoutParams();
        int x = params.x;
        int y = params.y;
        // The down at 100, 100 fixes the start point, and the move to 130, 140 must shift the
        // window by exactly 30, 40.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 140, 0));
        assertEquals(x + 30, params.x);
        assertEquals(y + 40, params.y);
        // A move far off screen must clamp at the top-left corner, and one far to the right must
        // stop at the screen width minus the bar's width.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -5000, -5000, 0));
        assertEquals(0, params.x);
        assertEquals(0, params.y);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5000, 130, 0));
        assertEquals(ScreenUtil.getScreenWidth(activity) - bar.getWidth(), params.x);
    }

    @Test
    public void closeTakesTheBarAwayAndTheHintBringsTheBallBack() {
        click(openFloatBar().findViewById(R.id.iv_close));
        assertNull(window(RecordFloatBar.class));
        // Starting the app again shows the ball, from which the bar is reopened to test the hint.
        startApp();
        click(window(ImageView.class));
        click(window(RecordFloatBar.class).findViewById(R.id.tv_new_version_hint));
        assertNull(window(RecordFloatBar.class));
        assertNotNull(window(ImageView.class));
    }

    @Test
    public void pauseDismissAndCloseReachTheListenerAndLeaveTheRecordingAlone() throws Exception {
        RecordingBar bar = startRecording();
        // Each of these buttons is only expected to log its own id; none of them may remove the
        // bar or add events.
        for (int id : new int[]{R.id.iv_play_hide, R.id.iv_dismiss, R.id.iv_close}) {
            click(bar.findViewById(id));
            assertTrue(logged("onViewClicked " + id));
        }
        assertSame(bar, window(RecordingBar.class));
        assertFalse(RecorderManager.getInstance(activity).hasEvents());
    }

    @Test
    public void aNewRecordingStartsUnpaused() throws Exception {
        RecordingBar bar = startRecording();
        click(bar.findViewById(R.id.iv_play_hide));
        // Pauses, stops and starts again, so the second recording follows a paused one.
        click(bar.findViewById(R.id.iv_stop));
        click(window(RecordFloatBar.class).findViewById(R.id.tv_start));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        List<Object> toggles = new ArrayList<>();
        // A dynamic proxy stores the first argument of every listener call, so the test sees the
        // toggle value without a hand-written listener.
        bar.setActionListener((RecordingBar.RecordingBarListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RecordingBar.RecordingBarListener.class}, (proxy, method, args) -> toggles.add(args[0])));
        click(bar.findViewById(R.id.iv_play_hide));
        // Exactly one listener call with argument true is what a recording that starts unpaused
        // produces on its first toggle.
        assertEquals(Arrays.asList(true), toggles);
    }
}
