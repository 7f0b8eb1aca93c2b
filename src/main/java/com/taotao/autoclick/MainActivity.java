/*
 * Launcher activity that only asks the FloatBarManager singleton to put the floating ball on
 * screen, then stays as a plain activity.
 */
package com.taotao.autoclick;

import android.app.Activity;
import android.os.Bundle;

import com.taotao.autoclick.floatbar.FloatBarManager;

/**
 * The launcher: shows the floating ball.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatBarManager.getInstance(this).showFloatBall();
    }
}
