/*
 * Activity that only shows the layout with the recording instructions; start opens it from any
 * context.
 */
package com.taotao.autoclick.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taotao.autoclick.R;

/**
 * Tells how recording works.
 */
public class RecorderEducationActivity extends Activity {

    public static void start(Context context) {
        // NEW_TASK is required when the context is not an activity, such as the application
        // context.
        context.startActivity(new Intent(context, RecorderEducationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_education);
    }
}
