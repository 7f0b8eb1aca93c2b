/*
 * Replays a stored action on a main-thread Handler. play loads the events, and each playRound
 * posts every event at its recorded offset, plus one follow-up that starts the next round or calls
 * listener.onFinish. All pending work sits in that one Handler, so clearing it, on stop or on a
 * new play, cancels the rest of the playback. The listener must be set before play, because the
 * stop button and the last round both call it.
 */
package com.taotao.autoclick.floatbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taotao.autoclick.R;
import com.taotao.autoclick.db.bean.Action;
import com.taotao.autoclick.db.bean.Event;
import com.taotao.autoclick.db.bean.EventType;
import com.taotao.autoclick.db.repository.AutoClickRepository;
import com.taotao.autoclick.service.AutoClickService;

import java.util.List;

/**
 * Floating bar that plays a saved action through AutoClickService, showing the round it is on,
 * with a button that stops it.
 */
public class AutoClickPlayingBar extends LinearLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView tv_round;
    private PlayingListener listener;
    private Action action;
    private List<Event> events;
    private int round;

    public AutoClickPlayingBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_playing_bar, this, true);
        tv_round = findViewById(R.id.tv_round);
        findViewById(R.id.iv_stop).setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            listener.onStop();
        });
    }

    /**
     * Plays the action's events repeat_count times. Each round replays the recording's timeline:
     * every event runs at its recorded time after the round's start, and the next round starts
     * with the last event.
     */
    public void play(Action action) {
        // Drops rounds still queued from an earlier play, so two playbacks never interleave.
        handler.removeCallbacksAndMessages(null);
        this.action = action;
        events = AutoClickRepository.getInstance(getContext()).queryEvents(action.getId());
        round = 0;
        playRound();
    }

    private void playRound() {
        round++;
        tv_round.setText(getContext().getString(R.string.playing_round, round, action.getRepeat_count()));
        long roundTime = 0;
        for (Event event : events) {
            // Delays count from this call, the start of the round: events at 0, 800 and 2000 ms
            // run that long after it.
            handler.postDelayed(() -> perform(event), event.getTime());
            // Events are in recorded order, so this ends as the last event's time; with no events
            // it stays 0.
            roundTime = event.getTime();
        }
        // With repeat_count 3, rounds 1 and 2 post the next round and round 3 posts onFinish. The
        // follow-up runs at the last event's time, after that event, because it was posted later.
        handler.postDelayed(round < action.getRepeat_count() ? this::playRound : listener::onFinish, roundTime);
    }

    private void perform(Event event) {
        // Any type code other than BACK, HOME or RECENT is played as a click at the stored
        // position.
        AutoClickService service = AutoClickService.getInstance();
        if (event.getType() == EventType.BACK.getType()) {
            service.performBack();
        } else if (event.getType() == EventType.HOME.getType()) {
            service.performHome();
        } else if (event.getType() == EventType.RECENT.getType()) {
            service.performRecents();
        } else {
            service.click(event.getX(), event.getY(), null);
        }
    }

    public void setIActionListener(PlayingListener listener) {
        this.listener = listener;
    }

    public interface PlayingListener {
        void onFinish();

        void onStop();
    }
}
