/*
 * Draws a border or a filled shape behind a TextView's text, either a rounded rectangle or a
 * circle that fits inside the view. The shape, stroke width, radius and color come from the
 * BorderTextView styleable attributes. onDraw paints the shape first and then lets the superclass
 * draw the text on top. Nothing is drawn when both text and hint are empty, or when the stroke
 * width is not positive.
 */
package com.mivirio.petheadlines;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

    /**
     * These defaults apply when the attribute is missing. getDimension returns attribute values in
     * pixels.
     */
    private float strokeWidth = 0.6f;// 边框宽度
    private float cornerRadius = 2.8f;//矩形边框圆角半径
    private Paint mPaint;//画笔
    private int strokeColor;//边框颜色
    private RectF mRectF;

    private boolean mFollowTextColor;//边框颜色是否随textView的字体颜色变化而变化
    /**
     * When true the paint uses STROKE and only the outline is drawn. When false it uses FILL and
     * the whole shape is filled.
     */
    private boolean hollowed; // true: 空心，false: 填充
    private boolean ovel; // true：圆形 false：圆角矩形


    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BorderTextView);
        strokeWidth = a.getDimension(R.styleable.BorderTextView_strokeWidth,strokeWidth);
        cornerRadius = a.getDimension(R.styleable.BorderTextView_cornerRadius,cornerRadius);
        strokeColor = a.getColor(R.styleable.BorderTextView_strokeColor,0);
        mFollowTextColor = a.getBoolean(R.styleable.BorderTextView_followTextColor,false);
        hollowed = a.getBoolean(R.styleable.BorderTextView_hollowed,true);
        ovel = a.getBoolean(R.styleable.BorderTextView_ovel,false);
        a.recycle();
        mRectF = new RectF();
        // A color of 0, meaning unset or transparent, combined with followTextColor takes the text
        // color at construction time. An explicit non-zero color is kept at first but is still
        // overwritten in onDraw when followTextColor is on.
        if (strokeColor==0 && mFollowTextColor){
            strokeColor = getCurrentTextColor();
        }
    }


    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (!TextUtils.isEmpty(getText()) || !TextUtils.isEmpty(getHint())){
            if (strokeWidth > 0){
                if (hollowed){
                    mPaint.setStyle(Paint.Style.STROKE);
                }else {
                    mPaint.setStyle(Paint.Style.FILL);
                }
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(strokeWidth);

                // The color is re-checked on every draw so the border follows later setTextColor
                // calls.
                if (mFollowTextColor && strokeColor != getCurrentTextColor()){
                    strokeColor = getCurrentTextColor();
                }
                mPaint.setColor(strokeColor);

                // The rectangle is inset by half the stroke because a stroke is centred on its
                // path. For a 100px-wide view with a 2px stroke, left is 1 and right is 99, so the
                // stroke stays inside the view.
                mRectF.left = mRectF.top = 0.5f * strokeWidth;
                mRectF.right = getMeasuredWidth() - 0.5f * strokeWidth;
                mRectF.bottom = getMeasuredHeight() - 0.5f * strokeWidth;
                if (ovel){
                    // This overwrites the cornerRadius field with the largest circle that fits.
                    // For a 100x40 view and a 2px stroke the rectangle is 98x38, giving
                    // min((38-2)/2, (98-2)/2) = 18.
                    cornerRadius = Math.min((mRectF.height() - strokeWidth) / 2, (mRectF.width() - strokeWidth) / 2);
                    canvas.drawCircle(mRectF.centerX(),mRectF.centerY(),cornerRadius,mPaint);
                }else {
                    canvas.drawRoundRect(mRectF,cornerRadius,cornerRadius,mPaint);
                }
            }
        }
        // This runs last so the text draws over the shape. It runs even when no shape was drawn.
        super.onDraw(canvas);
    }
}
