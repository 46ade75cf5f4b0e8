/*
 * Launcher screen. Tapping its share view calls the inherited showSharePop with the app name, the
 * share text, no image URL, the home page under the server domain, and the string "main".
 */
package com.mivirio.petheadlines;

import android.os.Bundle;
import android.view.View;

import com.mivirio.petheadlines.base.ShareActivity;

/**
 * The launcher page: its share control opens the share sheet for the home page.
 */
public class MainActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePop(v, getString(R.string.app_name), getString(R.string.share_content), null,
                        AppClient.SERVER_DOMAIN + "yctt/index.html", "main");
            }
        });
    }
}
