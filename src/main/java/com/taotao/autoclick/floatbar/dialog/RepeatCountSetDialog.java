/*
 * Overlay dialog whose number picker runs from 1 to 999. Save writes the value to RecorderManager
 * and then reports it to the listener, which must already be set.
 */
package com.taotao.autoclick.floatbar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.taotao.autoclick.R;
import com.taotao.autoclick.recorder.RecorderManager;

/**
 * Sets how many times the recording plays, at least once. The count goes to RecorderManager, where
 * it is saved from.
 */
public class RepeatCountSetDialog extends AlertDialog {

    private RepeatCountSetListener listener;

    public RepeatCountSetDialog(Context context) {
        super(context);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        setTitle(R.string.repeat_count_title);
        NumberPicker picker = new NumberPicker(context);
        // The lower bound of 1 matches RecorderManager's default count.
        picker.setMinValue(1);
        picker.setMaxValue(999);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.save), (dialog, which) -> {
            // Stored before the listener call, so the listener reads the new count from
            // RecorderManager.
            RecorderManager.getInstance(context).setRepeatCount(picker.getValue());
            listener.onRepeatCountSet(picker.getValue());
        });
    }

    public void setListener(RepeatCountSetListener listener) {
        this.listener = listener;
    }

    public interface RepeatCountSetListener {
        void onRepeatCountSet(int repeatCount);
    }
}
