/*
 * Builds the activities as AppTest does, but all the way to visible. After each tap it idles the
 * main looper, so the SDK's posted callbacks have run before print reports both WebViews, the
 * banner, the latest toast, any started intent and new IronSource log lines.
 */
package com.talvevan.odd.one;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would and prints what the screen holds, then taps the links given in
 * -Dtaps (comma-separated) in webview1 and prints what the app did after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Index of the first IronSource log line not yet printed, so each print shows only lines
     * logged since the previous one.
     */
    private int logLines;

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
        System.out.println(started.getComponent().getShortClassName() + " started; MainActivity finished: " + main.isFinishing());
        WebView webview1 = content.findViewById(R.id.webview1);
        for (String url : ("," + System.getProperty("taps", "")).split(",")) {
            if (!url.isEmpty()) {
                System.out.println("tap " + url);
                shadowOf(webview1).getWebViewClient().shouldOverrideUrlLoading(webview1, url);
            }
            shadowOf(Looper.getMainLooper()).idle();
            print(content);
        }
    }

    private void print(ContentActivity content) {
        for (int id : new int[] {R.id.webview1, R.id.rewardWebView}) {
            WebView view = content.findViewById(id);
            System.out.println("  " + content.getResources().getResourceEntryName(id) + ": " + shadowOf(view).getLastLoadedUrl());
        }
        ViewGroup banner = (ViewGroup) ((ViewGroup) content.findViewById(R.id.linear2)).getChildAt(0);
        System.out.println("  banner in linear2: " + (banner.getChildCount() > 0 ? ((TextView) banner.getChildAt(0)).getText() : "(empty)"));
        System.out.println("  latest toast: " + ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // printed once.
        Intent other = shadowOf(content).getNextStartedActivity();
        if (other != null) {
            System.out.println("  activity started: " + other);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IronSource");
        for (; logLines < logs.size(); logLines++) {
            System.out.println("  IronSource: " + logs.get(logLines).msg);
        }
    }
}
