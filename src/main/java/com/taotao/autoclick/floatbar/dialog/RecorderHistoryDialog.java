package com.taotao.autoclick.floatbar.dialog;

import android.app.Activity;
import android.app.AlertDialog;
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

    public RecorderHistoryDialog(Activity activity) {
        super(activity);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        setTitle(R.string.history);
        List<Action> actions = AutoClickRepository.getInstance(activity).queryActions();
        if (actions.isEmpty()) {
            setMessage(activity.getString(R.string.no_history));
        } else {
            ListView listView = new ListView(activity);
            listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, actions));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                FloatBarManager.getInstance(activity).showPlayingBar(actions.get(position));
            });
            setView(listView);
        }
    }
}
