/*
 * Overlay dialog that reads every saved action once, in id order. It shows either a no-history
 * message or a list, and a tap on the list dismisses the dialog and starts playback through
 * FloatBarManager.
 */
package com.taotao.autoclick.floatbar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taotao.autoclick.R;
import com.taotao.autoclick.db.bean.Action;
import com.taotao.autoclick.db.repository.AutoClickRepository;
import com.taotao.autoclick.floatbar.FloatBarManager;

import java.util.List;

/**
 * Lists the saved actions. Choosing one plays it.
 */
public class RecorderHistoryDialog extends AlertDialog {

    public RecorderHistoryDialog(Context context) {
        super(context);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        setTitle(R.string.history);
        // Read in the constructor, so an action saved while the dialog is open only appears in a
        // newly built dialog.
        List<Action> actions = AutoClickRepository.getInstance(context).queryActions();
        if (actions.isEmpty()) {
            setMessage(context.getString(R.string.no_history));
        } else {
            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, actions));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // position indexes the same list the adapter shows, so it maps straight to the
                // chosen action.
                dismiss();
                FloatBarManager.getInstance(context).showPlayingBar(actions.get(position));
            });
            setView(listView);
        }
    }
}
