package com.mivirio.petheadlines.base;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's pages; ShareActivity builds on it.
 */
public abstract class BaseWebActivity extends FragmentActivity {
}
