/*
 * Confirm-or-cancel dialog drawn as an application overlay so that it can appear above other apps.
 * Both buttons forward to a listener that must be set first.
 */
package com.taotao.autoclick.floatbar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import com.taotao.autoclick.R;

/**
 * Asks before recording starts. Shown over other apps.
 */
public class PreRecordingDialog extends AlertDialog {

    private DialogListener listener;

    public PreRecordingDialog(Context context) {
        this(context, R.string.pre_recording_hint);
    }

    /**
     * Protected, so a subclass can change the message and keep the buttons and window type.
     */
    protected PreRecordingDialog(Context context, int messageId) {
        super(context);
        // This overlay window type needs the draw-over-apps permission, and it is set before the
        // dialog is shown.
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        setMessage(context.getString(messageId));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> listener.onCancel());
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
