/*
 * Starts the app from the manifest and takes MainActivity through its full lifecycle. Clicking the
 * share view must report the click as handled and leave the latest popup window showing.
 */
package com.mivirio.petheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: App from the manifest runs init(), and the launcher page opens with its share control. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAndOpensTheShareSheet() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View share = activity.findViewById(R.id.tv_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        // performClick returns true only when a click listener was set and ran.
        assertTrue(share.performClick());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
