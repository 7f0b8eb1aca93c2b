/*
 * Overlay dialog that collects a name for the recording. Save trims the input and, when the result
 * is empty, shows a toast and keeps the dialog open; otherwise it stores the name in
 * RecorderManager, dismisses, and tells the listener. Delete only tells the listener. The listener
 * must be set before any button is pressed.
 */
package com.taotao.autoclick.floatbar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import com.taotao.autoclick.R;
import com.taotao.autoclick.recorder.RecorderManager;
import com.taotao.utils.ToastUtil;

/**
 * Names the recording, or deletes it. The name goes to RecorderManager, where it is saved from.
 */
public class ActionNameSetDialog extends AlertDialog {

    private final EditText nameInput;
    private NameSetListener listener;

    public ActionNameSetDialog(Context context) {
        super(context);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        setTitle(R.string.action_name_title);
        nameInput = new EditText(context);
        setView(nameInput);
        // The null handler still creates the button; its real handler is attached in onCreate,
        // once the button exists.
        setButton(BUTTON_POSITIVE, context.getString(R.string.save), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.delete), (dialog, which) -> listener.onDelete());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the button's own click, which would close the dialog even on an empty name.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.empty_action_name));
                return;
            }
            // Stored before onNameSet, so the listener already finds the name in RecorderManager.
            RecorderManager.getInstance(getContext()).setActionName(name);
            dismiss();
            listener.onNameSet(name);
        });
    }

    public void setListener(NameSetListener listener) {
        this.listener = listener;
    }

    public interface NameSetListener {
        void onNameSet(String actionName);

        void onDelete();
    }
}
