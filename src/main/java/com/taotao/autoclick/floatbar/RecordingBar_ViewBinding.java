/*
 * Wires RecordingBar to its layout for ButterKnife. The constructor finds tv_time and eight
 * buttons by id, failing if any is missing, and gives each button a debouncing listener that calls
 * onViewClicked with the clicked view. unbind reverses this once, clearing tv_time, every listener
 * and every kept view; a second call throws.
 */
package com.taotao.autoclick.floatbar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taotao.autoclick.R;

public class RecordingBar_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private RecordingBar target;

    /**
     * The buttons are kept only so unbind can detach their listeners.
     */
    private View stopButton;

    private View dismissButton;

    private View pauseButton;

    private View backButton;

    private View homeButton;

    private View recentButton;

    private View closeButton;

    private View helpButton;

    @UiThread
    public RecordingBar_ViewBinding(RecordingBar target, View view) {
        this.target = target;

        // The description string goes into the error raised when the view is missing or not a
        // TextView.
        target.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);

        stopButton = Utils.findRequiredView(view, R.id.iv_stop, "method 'onViewClicked'");
        // Debounced, so rapid repeat taps on a button collapse into a single call of
        // onViewClicked.
        stopButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        dismissButton = Utils.findRequiredView(view, R.id.iv_dismiss, "method 'onViewClicked'");
        dismissButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        pauseButton = Utils.findRequiredView(view, R.id.iv_play_hide, "method 'onViewClicked'");
        pauseButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        backButton = Utils.findRequiredView(view, R.id.iv_back_hide, "method 'onViewClicked'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        homeButton = Utils.findRequiredView(view, R.id.iv_home, "method 'onViewClicked'");
        homeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        recentButton = Utils.findRequiredView(view, R.id.iv_recent, "method 'onViewClicked'");
        recentButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        closeButton = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClicked'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        helpButton = Utils.findRequiredView(view, R.id.iv_help, "method 'onViewClicked'");
        helpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the old target's fields are
        // still reachable.
        RecordingBar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_time = null;

        // Listeners are removed before the references are dropped, so the buttons stop calling
        // into the old target.
        stopButton.setOnClickListener(null);
        stopButton = null;
        dismissButton.setOnClickListener(null);
        dismissButton = null;
        pauseButton.setOnClickListener(null);
        pauseButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        homeButton.setOnClickListener(null);
        homeButton = null;
        recentButton.setOnClickListener(null);
        recentButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        helpButton.setOnClickListener(null);
        helpButton = null;
    }
}
