/*
 * Recording runs through this panel. Each finger lift is stored in RecorderManager with its time
 * since recording began, then passed to the app underneath as a real tap. The callback pair lets
 * the owner take the panel off the screen for the tap and bring it back when the gesture ends,
 * whether it completes or is cancelled.
 */
package com.taotao.autoclick.floatbar;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.taotao.autoclick.db.bean.Event;
import com.taotao.autoclick.db.bean.EventType;
import com.taotao.autoclick.recorder.RecorderManager;
import com.taotao.autoclick.service.AutoClickService;

/**
 * Full-screen recording panel. A tap on it is recorded, then the panel steps aside (onHide) while
 * AutoClickService performs the same tap on the app beneath, and comes back (onShow) when the tap
 * is done.
 */
public class AutoClickRecorderPanel extends View {

    private ActionCallback actionCallback;

    public AutoClickRecorderPanel(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift records a tap; down and move events are consumed without effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Raw coordinates are screen positions, the same space the service's gesture uses.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            RecorderManager recorder = RecorderManager.getInstance(getContext());
            recorder.addEvent(new Event(EventType.CLICK.getType(), recorder.getEventTime(), x, y));
            // The panel is hidden before dispatch; the service delays the tap so that the panel is
            // gone when it lands.
            actionCallback.onHide();
            AutoClickService.getInstance().click(x, y, new AccessibilityService.GestureResultCallback() {
                @Override
                public void onCompleted(GestureDescription gestureDescription) {
                    actionCallback.onShow();
                }

                @Override
                public void onCancelled(GestureDescription gestureDescription) {
                    // The panel comes back after a cancelled gesture too, so recording can still
                    // take taps.
                    actionCallback.onShow();
                }
            });
        }
        return true;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public interface ActionCallback {
        void onHide();

        void onShow();
    }
}
