/*
 * Launch screen that starts ContentActivity at once and then finishes itself, so the user goes
 * straight to the content screen.
 */
package com.talvevan.odd.one;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

    // Activity Components
    private final Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // An explicit target class, so only ContentActivity can handle this intent.
        intent.setClass(getApplicationContext(), ContentActivity.class);
        startActivity(intent);
        // Finishing right after the start takes this screen off the task, so it is not shown again
        // when leaving ContentActivity.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hide();
    }

    /**
     * An empty body ignores Back while this screen is briefly visible.
     */
    @Override
    public void onBackPressed() {
    }

    public void hide() {
        // Immersive sticky fullscreen: hides status and navigation bars
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
