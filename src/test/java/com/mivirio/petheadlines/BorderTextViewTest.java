/*
 * Drives BorderTextView through measure, layout and draw onto a 100 by 40 bitmap canvas. It then
 * reads Robolectric's record of drawing calls to check the shape's geometry, paint style and
 * colour. Cases covered are the share view inflated from the app's layout, a changed text colour,
 * empty text, and a filled circle built from explicit attributes.
 */
package com.mivirio.petheadlines;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** BorderTextView's attributes and drawing, read from Robolectric's canvas record. */
@RunWith(RobolectricTestRunner.class)
public class BorderTextViewTest {

    @Test
    public void drawsItsBorderAsItsAttributesSay() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's layout: stroke 2dp, corners 6dp, following the text colour, hollow round rect.
        BorderTextView button = (BorderTextView) LayoutInflater.from(context)
                .inflate(R.layout.activity_main, null).findViewById(R.id.tv_share);
        ShadowCanvas canvas = draw(button);
        assertEquals(1, canvas.getRoundRectPaintHistoryCount());
        ShadowCanvas.RoundRectPaintHistoryEvent rect = canvas.getLastDrawnRoundRect();
        // At Robolectric's default density 2dp is 2 px, so the 100 by 40 bounds are inset by half
        // the stroke: left 1, right 99, bottom 39.
        assertEquals(1f, rect.left, 0f);
        assertEquals(99f, rect.right, 0f);
        assertEquals(39f, rect.bottom, 0f);
        assertEquals(6f, rect.rx, 0f);
        assertEquals(Paint.Style.STROKE, rect.paint.getStyle());
        assertEquals(Color.parseColor("#1F4E9E"), rect.paint.getColor());

        // A later setTextColor changes the border on the very next draw, without inflating the
        // view again.
        button.setTextColor(Color.RED);
        assertEquals(Color.RED, draw(button).getLastDrawnRoundRect().paint.getColor());
        // Empty text suppresses the shape entirely, and the count of round rects drawn falls to 0.
        button.setText("");
        assertEquals(0, draw(button).getRoundRectPaintHistoryCount());

        BorderTextView circle = new BorderTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.strokeWidth, "2px")
                .addAttribute(R.attr.strokeColor, "#00FF00")
                .addAttribute(R.attr.hollowed, "false")
                .addAttribute(R.attr.ovel, "true")
                .build());
        circle.setText("x");
        ShadowCanvas.CirclePaintHistoryEvent drawn = draw(circle).getDrawnCircle(0);
        // The circle is centred in the 100 by 40 view at 50, 20, and its radius of 18 is half the
        // 40 px height less the 2 px stroke.
        assertEquals(50f, drawn.centerX, 0f);
        assertEquals(20f, drawn.centerY, 0f);
        assertEquals(18f, drawn.radius, 0f);
        assertEquals(Paint.Style.FILL, drawn.paint.getStyle());
        assertEquals(Color.GREEN, drawn.paint.getColor());
    }

    /**
     * Measures exactly 100 by 40, lays out at that size and draws into a fresh bitmap canvas,
     * returning the shadow whose history holds only this draw's calls.
     */
    private static ShadowCanvas draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }
}
