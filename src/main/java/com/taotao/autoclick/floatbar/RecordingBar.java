/*
 * A draggable overlay bar for an ongoing recording that shows elapsed time as hh:mm:ss and
 * forwards its buttons to RecordingBarListener. ButterKnife binds tv_time and routes the button
 * clicks to onViewClicked; dragging moves the window through the LayoutParams given by
 * setLayoutParams, clamped to the screen measured in init. start clears the pause flag and runs a
 * once-a-second Timer whose ticks update the count on the UI thread, and resetTimer cancels it and
 * clears the text.
 */
package com.taotao.autoclick.floatbar;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taotao.autoclick.R;
import com.taotao.framework.util.StatusBarUtil;
import com.taotao.utils.LogUtil;
import com.taotao.utils.UiThreadUtil;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingBar extends LinearLayout {

    private RecordingBarListener actionListener;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int screenWidth, screenHeight;

    /**
     * Set by the binding during init; the ticker and resetTimer are the two places that change its
     * text.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Replaced on each start and set to null by resetTimer; ticks compare against it to tell
     * whether they belong to the current timer.
     */
    private Timer timer;
    /**
     * Counts ticks of the current timer; it is zeroed in startTicker and changed only inside the
     * UI-thread tick.
     */
    private int elapsedSeconds;
    private DecimalFormat timeFormat;

    private int lastRawX, lastRawY, downRawX, downRawY;

    private boolean paused;

    public RecordingBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recording_bar, this, true);

        updateScreenSize();
        // Binding must follow the inflate, because the binding looks the views up inside this
        // layout and throws if one of them is missing.
        ButterKnife.bind(this);
    }

    /**
     * Same clamped move as the record bar: x stays between 0 and screenWidth minus the bar's
     * width, and y likewise with the height.
     */
    private void moveBy(int dx, int dy) {
        layoutParams.x += dx;
        layoutParams.y += dy;
        layoutParams.x = Math.max(0, layoutParams.x);
        layoutParams.x = Math.min(screenWidth - getWidth(), layoutParams.x);
        layoutParams.y = Math.max(0, layoutParams.y);
        layoutParams.y = Math.min(screenHeight - getHeight(), layoutParams.y);

        if (windowManager != null) {
            windowManager.updateViewLayout(RecordingBar.this, layoutParams);
        }
    }

    private void startTicker() {
        // Any running timer is cancelled before a new one is made, so two tickers do not count at
        // once.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        Timer ticking = timer;
        elapsedSeconds = 0;
        // Two-digit zero padding: 3725 seconds gives 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and
        // 3725 % 60 = 5, shown as 01:02:05. Hours past 99 print with more digits.
        timeFormat = new DecimalFormat("00");
        // The first tick comes one second after start and then one per second at a fixed rate, so
        // the first text shown by the ticker is 00:00:01.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The count and the text change on the UI thread, so tv_time is only touched
                // there. A tick still queued when its timer was reset or replaced is dropped.
                UiThreadUtil.runOnUiThread(() -> {
                    if (ticking != timer) {
                        return;
                    }
                    elapsedSeconds += 1;
                    String hour = timeFormat.format(elapsedSeconds / 3600);
                    String minutes = timeFormat.format(elapsedSeconds % 3600 / 60);
                    String seconds = timeFormat.format(elapsedSeconds % 60);
                    tv_time.setText(hour + ":" + minutes + ":" + seconds);
                });
            }
        }, 1000, 1000);
    }

    private void recordDownPosition(int x, int y) {
        downRawX = x;
        downRawY = y;
        lastRawX = x;
        lastRawY = y;
    }

    private void onMove(int x, int y) {
        int dx = x - lastRawX;
        int dy = y - lastRawY;
        lastRawX = x;
        lastRawY = y;
        moveBy(dx, dy);
    }

    /**
     * Same measurement as the record bar: display size, with the status bar height added to the
     * height.
     */
    public void updateScreenSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }

        screenHeight += StatusBarUtil.getStatusBarHeight(getContext());
    }

    /**
     * With no timer running it only resets the text. Setting timer to null makes ticks already
     * queued fail their identity check; elapsedSeconds is left alone and zeroed on the next start.
     */
    public void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        tv_time.setText("00:00:00");
    }

    /**
     * Restarts the count from zero even when a timer is already running.
     */
    public void start() {
        paused = false;
        startTicker();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                recordDownPosition(rawX, rawY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onMove(rawX, rawY);
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clicks arrive through the binding's debouncing listeners; every branch calls actionListener,
     * so it must be set before the bar is shown.
     */
    @OnClick({R.id.iv_stop, R.id.iv_play_hide, R.id.iv_back_hide, R.id.iv_help, R.id.iv_home,
            R.id.iv_recent, R.id.iv_dismiss, R.id.iv_close})
    public void onViewClicked(View view) {
        LogUtil.log("onViewClicked " + view.getId());
        switch (view.getId()) {
            case R.id.iv_play_hide: {
                // The flag starts false, and each start clears it, so a new recording begins
                // unpaused.
                paused = !paused;
                actionListener.onPauseToggled(paused);
                break;
            }
            case R.id.iv_back_hide:
                actionListener.onBack();
                break;
            case R.id.iv_help:
                actionListener.onHelp();
                break;
            case R.id.iv_home:
                actionListener.onHome();
                break;
            case R.id.iv_recent:
                actionListener.onRecent();
                break;
            case R.id.iv_stop:
                actionListener.onStop();
                break;
            case R.id.iv_close:
                actionListener.onClose();
                break;
            case R.id.iv_dismiss:
                actionListener.onDismiss();
                break;
        }
    }

    public void setActionListener(RecordingBarListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public interface RecordingBarListener {
        void onClose();

        void onPauseToggled(boolean paused);

        void onDismiss();

        void onBack();

        void onHelp();

        void onHome();

        void onRecent();

        void onStop();
    }
}
