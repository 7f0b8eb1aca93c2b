/*
 * Shared Robolectric setup and helpers for the floating-window tests. Before each test the static
 * instance fields of four singletons are cleared by reflection, so no manager, recording, database
 * or service carries over between tests, and overlay permission is granted. The helpers build on
 * each other: openFloatBar starts the app and taps the ball, and startRecording also connects the
 * service and confirms the pre-recording dialog.
 */
package com.taotao.autoclick.floatbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.taotao.autoclick.MainActivity;
import com.taotao.autoclick.R;
import com.taotao.autoclick.db.repository.AutoClickRepository;
import com.taotao.autoclick.recorder.RecorderManager;
import com.taotao.autoclick.service.AutoClickService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Drives the app as a user does: the launcher, the ball, the bars' buttons and the dialogs, with
 * the accessibility service brought up as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FloatBarTestBase {

    MainActivity activity;
    AutoClickService service;

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{FloatBarManager.class, RecorderManager.class,
                AutoClickRepository.class, AutoClickService.class}) {
            // Every listed class must keep a static field named instance; otherwise this lookup
            // throws NoSuchFieldException and every test fails.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ShadowSettings.setCanDrawOverlays(true);
    }

    void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    RecordFloatBar openFloatBar() {
        startApp();
        click(window(ImageView.class));
        return window(RecordFloatBar.class);
    }

    void connectService() throws Exception {
        // setupService only creates the service, so onServiceConnected, which is protected, is
        // called by reflection to publish the instance the way the system would.
        service = Robolectric.setupService(AutoClickService.class);
        Method connected = AutoClickService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
    }

    RecordingBar startRecording() throws Exception {
        connectService();
        click(openFloatBar().findViewById(R.id.tv_start));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        return window(RecordingBar.class);
    }

    static boolean logged(String message) {
        // Matches whole messages exactly under the AutoClick tag, which LogUtil uses.
        return ShadowLog.getLogsForTag("AutoClick").stream().anyMatch(log -> log.msg.equals(message));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        view.performClick();
        // Idles the main looper, so work that the click posted runs before the test checks
        // anything.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The window of this class that is on screen, or null.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T window(Class<T> type) {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only views that have a parent count as on screen, and the class must match exactly,
            // so a subclass of type is not returned.
            if (view.getClass() == type && view.getParent() != null) {
                return (T) view;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
