/*
 * Reuses the pre-recording dialog's confirm and cancel buttons and listener, with only the message
 * changed to the accessibility guide.
 */
package com.taotao.autoclick.floatbar.dialog;

import android.content.Context;

import com.taotao.autoclick.R;

/**
 * Asks the user to turn on the accessibility service that recording needs.
 */
public class GuideAutoPermissionDialog extends PreRecordingDialog {

    public GuideAutoPermissionDialog(Context context) {
        super(context, R.string.guide_auto_permission);
    }
}
