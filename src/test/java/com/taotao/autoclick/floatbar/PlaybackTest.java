/*
 * Drives playback of a saved action through the float bar. playSavedAction stores an action with
 * two events in the repository, picks it from the history dialog and returns the playing bar. The
 * tests then move the main looper's clock forward and check the gestures and global actions that
 * the shadow accessibility service logged. Events fire at their saved offsets within each round,
 * so each clock step is chosen to land just on one of them.
 */
package com.taotao.autoclick.floatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taotao.autoclick.R;
import com.taotao.autoclick.db.bean.Action;
import com.taotao.autoclick.db.bean.Event;
import com.taotao.autoclick.db.bean.EventType;
import com.taotao.autoclick.db.repository.AutoClickRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class PlaybackTest extends FloatBarTestBase {

    /**
     * Saves "login", a tap at 100 ms and a Back at 300 ms, played twice, and chooses it from the
     * history.
     */
    private AutoClickPlayingBar playSavedAction() throws Exception {
        connectService();
        RecordFloatBar floatBar = openFloatBar();
        Action action = new Action();
        action.setName("login");
        action.setRepeat_count(2);
        AutoClickRepository repository = AutoClickRepository.getInstance(activity);
        repository.insertAction(action);
        // The saved action's id is read back through queryLastAction, and both events are tagged
        // with it so that they load as this action's events.
        long id = repository.queryLastAction().getId();
        Event tap = new Event(EventType.CLICK.getType(), 100, 10, 20);
        Event back = new Event(EventType.BACK.getType(), 300);
        tap.setAction_id(id);
        back.setAction_id(id);
        repository.insertEvents(Arrays.asList(tap, back));

        click(floatBar.findViewById(R.id.tv_history));
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        // The history row shows the name followed by × and the repeat count, so a repeat count of
        // 2 reads "login ×2".
        assertEquals("login ×2", list.getAdapter().getItem(0).toString());
        // A null view and id 0 are enough here: the position 0 picks the first, and only, row.
        list.performItemClick(null, 0, 0);
        idle();
        return window(AutoClickPlayingBar.class);
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due
     * within that span, so delayed playback steps fire at exact times.
     */
    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void historyWithNothingSavedSaysSo() {
        // With nothing saved, the history dialog carries only the no_history message rather than a
        // list.
        click(openFloatBar().findViewById(R.id.tv_task));
        assertEquals(activity.getString(R.string.no_history),
                ((ShadowAlertDialog) shadowOf(dialog())).getMessage().toString());
    }

    @Test
    public void choosingASavedActionPlaysItsRoundsThenReturnsToTheFloatBar() throws Exception {
        AutoClickPlayingBar bar = playSavedAction();
        assertFalse(dialog().isShowing());
        assertNull(window(RecordFloatBar.class));
        TextView round = bar.findViewById(R.id.tv_round);
        assertEquals("第 1/2 轮", round.getText().toString());

        // Timeline: round 1 taps at 100 ms and goes Back at 300 ms; round 2 starts at 300 ms, so
        // it taps at 400 ms and goes Back at 600 ms, which is the 100 + 200 + 300 ms stepped
        // through here.
        advance(100);
        assertEquals(1, shadowOf(service).getGesturesDispatched().size());
        assertEquals(0, shadowOf(service).getGlobalActionsPerformed().size());
        advance(200);
        assertEquals("第 2/2 轮", round.getText().toString());
        advance(300);
        assertEquals(2, shadowOf(service).getGesturesDispatched().size());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
        assertNull(window(AutoClickPlayingBar.class));
        assertNotNull(window(RecordFloatBar.class));
    }

    @Test
    public void stopEndsPlaybackAtOnce() throws Exception {
        AutoClickPlayingBar bar = playSavedAction();
        click(bar.findViewById(R.id.iv_stop));
        // 1000 ms is well past the 600 ms that both rounds would take, so any step still pending
        // would have run by now.
        advance(1000);
        assertEquals(Collections.emptyList(), shadowOf(service).getGesturesDispatched());
        assertNull(window(AutoClickPlayingBar.class));
        assertNotNull(window(RecordFloatBar.class));
    }
}
