/*
 * Walks through the recording flow. startRecording gives the RecordingBar, taps go straight to the
 * recorder panel window, and the bar's buttons record Back, Home and Recents. Tests then read the
 * events held by RecorderManager and the gestures and global actions the shadow service logged.
 * After stop they answer the naming and repeat count dialogs and read what AutoClickRepository
 * saved. A tap hides the panel and bar until its dispatched gesture completes, so
 * completeLastGesture must run before the next tap.
 */
package com.taotao.autoclick.floatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taotao.autoclick.R;
import com.taotao.autoclick.db.bean.Action;
import com.taotao.autoclick.db.bean.Event;
import com.taotao.autoclick.db.bean.EventType;
import com.taotao.autoclick.db.repository.AutoClickRepository;
import com.taotao.autoclick.floatbar.dialog.ActionNameSetDialog;
import com.taotao.autoclick.floatbar.dialog.GuideAutoPermissionDialog;
import com.taotao.autoclick.floatbar.dialog.RepeatCountSetDialog;
import com.taotao.autoclick.recorder.RecorderManager;
import com.taotao.autoclick.ui.activity.RecorderEducationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class RecordingTest extends FloatBarTestBase {

    private void tapPanel(int x, int y) {
        AutoClickRecorderPanel panel = window(AutoClickRecorderPanel.class);
        // A down and an up at the same point with zero times make a tap with no movement; idle
        // afterwards runs whatever the panel posted in response.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void completeLastGesture() {
        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowOf(service).getGesturesDispatched();
        // The shadow only logs gestures, so the newest one's callback is called by hand as though
        // the system had finished it. With no gesture logged, get(-1) throws.
        ShadowAccessibilityService.GestureDispatch gesture = gestures.get(gestures.size() - 1);
        gesture.callback().onCompleted(gesture.description());
        idle();
    }

    /**
     * Waits for the recording bar's timer to tick once.
     */
    private String tick(RecordingBar bar) throws InterruptedException {
        String before = bar.tv_time.getText().toString();
        // The timer runs on real time, so this polls every 50 ms and idles the looper so that
        // posted updates apply. It stops after 100 tries (about 5 s) and returns the text even if
        // no tick came, which leaves the caller's assertion to fail.
        for (int i = 0; i < 100 && before.equals(bar.tv_time.getText().toString()); i++) {
            Thread.sleep(50);
            idle();
        }
        return bar.tv_time.getText().toString();
    }

    @Test
    public void startWithTheServiceOffGuidesToTheAccessibilitySettings() {
        // The service is never connected in this test, so start brings up the permission guide
        // instead of recording.
        click(openFloatBar().findViewById(R.id.tv_start));
        assertTrue(dialog() instanceof GuideAutoPermissionDialog);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, intent.getAction());
    }

    @Test
    public void confirmingStartsTheRecordingAndItsTimer() throws Exception {
        RecordingBar bar = startRecording();
        assertNull(window(RecordFloatBar.class));
        assertNotNull(window(AutoClickRecorderPanel.class));
        // The first tick reads 00:00:01, so the clock starts at zero and counts whole seconds as
        // hours:minutes:seconds.
        assertEquals("00:00:01", tick(bar));
        assertEquals("00:00:02", tick(bar));
    }

    @Test
    public void aTapOnThePanelIsRecordedAndPerformedBeneathIt() throws Exception {
        RecordingBar bar = startRecording();
        tapPanel(200, 300);
        Event event = RecorderManager.getInstance(activity).getEvents().get(0);
        assertEquals(EventType.CLICK.getType(), event.getType());
        assertEquals(200, event.getX());
        assertEquals(300, event.getY());
        // While the tap's gesture is in flight, both overlay windows are gone, so the gesture
        // lands on the app beneath them.
        assertNull(window(AutoClickRecorderPanel.class));
        assertNull(window(RecordingBar.class));
        assertEquals(1, shadowOf(service).getGesturesDispatched().size());

        completeLastGesture();
        assertNotNull(window(AutoClickRecorderPanel.class));
        // After completion the very same RecordingBar instance comes back, not a new one.
        assertSame(bar, window(RecordingBar.class));
    }

    @Test
    public void backHomeAndRecentsAreRecordedAndPerformed() throws Exception {
        RecordingBar bar = startRecording();
        click(bar.findViewById(R.id.iv_back_hide));
        click(bar.findViewById(R.id.iv_home));
        click(bar.findViewById(R.id.iv_recent));
        // Each button both appends an event, in click order, and performs the matching global
        // action.
        int[] types = RecorderManager.getInstance(activity).getEvents().stream().mapToInt(Event::getType).toArray();
        assertEquals(Arrays.toString(new int[]{EventType.BACK.getType(), EventType.HOME.getType(),
                EventType.RECENT.getType()}), Arrays.toString(types));
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void helpOpensTheEducationScreen() throws Exception {
        click(startRecording().findViewById(R.id.iv_help));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecorderEducationActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from the started intent checks that the screen really shows the
        // recorder_education text as its first content view.
        RecorderEducationActivity education = Robolectric.buildActivity(RecorderEducationActivity.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) education.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(education.getString(R.string.recorder_education), text.getText().toString());
    }

    @Test
    public void stopWithNothingRecordedReturnsToTheFloatBarAtZero() throws Exception {
        RecordingBar bar = startRecording();
        // One tick first, so that the reset to 00:00:00 checked below is a real change. With no
        // events, stop goes straight back to the float bar without asking for a name.
        tick(bar);
        click(bar.findViewById(R.id.iv_stop));
        assertNull(window(AutoClickRecorderPanel.class));
        assertNull(window(RecordingBar.class));
        assertNotNull(window(RecordFloatBar.class));
        assertEquals("00:00:00", bar.tv_time.getText().toString());
    }

    @Test
    public void stopWithEventsSavesTheNamedActionAndItsEvents() throws Exception {
        RecordingBar bar = startRecording();
        tapPanel(200, 300);
        completeLastGesture();
        tapPanel(400, 500);
        completeLastGesture();
        click(bar.findViewById(R.id.iv_back_hide));
        // Two taps, each completed before the next, plus a Back make three events. They are saved
        // in that order, so index 1 is the tap at x 400 and index 2 is the Back.
        click(bar.findViewById(R.id.iv_stop));

        ActionNameSetDialog nameDialog = (ActionNameSetDialog) dialog();
        // Confirming an empty name only shows the empty_action_name toast and keeps the dialog
        // open.
        click(nameDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.empty_action_name), ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
        find(nameDialog.getWindow().getDecorView(), EditText.class).setText("login");
        click(nameDialog.getButton(AlertDialog.BUTTON_POSITIVE));

        RepeatCountSetDialog countDialog = (RepeatCountSetDialog) dialog();
        // The picker's value 3 becomes the saved repeat count.
        find(countDialog.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        click(countDialog.getButton(AlertDialog.BUTTON_POSITIVE));

        AutoClickRepository repository = AutoClickRepository.getInstance(activity);
        Action action = repository.queryLastAction();
        assertEquals("login", action.getName());
        assertEquals(3, action.getRepeat_count());
        List<Event> events = repository.queryEvents(action.getId());
        assertEquals(3, events.size());
        assertEquals(400, events.get(1).getX());
        assertEquals(EventType.BACK.getType(), events.get(2).getType());
        assertEquals("录制成功", ShadowToast.getTextOfLatestToast());
        assertNull(window(AutoClickRecorderPanel.class));
        assertNotNull(window(RecordFloatBar.class));
    }

    @Test
    public void deleteDiscardsTheRecording() throws Exception {
        RecordingBar bar = startRecording();
        click(bar.findViewById(R.id.iv_home));
        click(bar.findViewById(R.id.iv_stop));
        // The negative button of the dialog shown after stop discards the recorded Home event, so
        // no action is saved.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(AutoClickRepository.getInstance(activity).queryActions().isEmpty());
        assertNull(window(RecordingBar.class));
        assertNotNull(window(RecordFloatBar.class));
    }
}
