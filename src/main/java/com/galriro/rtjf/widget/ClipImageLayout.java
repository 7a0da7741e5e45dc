/*
 * Stacks a full-size TouchImageView under an overlay drawn in dispatchDraw: a square frame centred
 * in the layout, 20 dp in from its shorter side, with the area around it darkened. clip() renders
 * the image view alone and cuts out the frame square.
 */
package com.galriro.rtjf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A movable, zoomable picture under a square frame; clip() gives the part inside the frame. */
public class ClipImageLayout extends RelativeLayout {
    private final TouchImageView mImage;
    private final Paint mPaint = new Paint();
    private final int mPadding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp in pixels, e.g. 60 at density 3.
        mPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mImage = new TouchImageView(context);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setBitmap(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }

    private int side() {
        return Math.min(getWidth(), getHeight()) - 2 * mPadding;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // E.g. 1080 x 1920 at density 3: side 960, left 60, top 480.
        int side = side(), l = (getWidth() - side) / 2, t = (getHeight() - side) / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        // Four rectangles cover the bands above, below, left and right of the frame, leaving its
        // inside undimmed.
        canvas.drawRect(0, 0, getWidth(), t, mPaint);
        canvas.drawRect(0, t + side, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, t, l, t + side, mPaint);
        canvas.drawRect(l + side, t, getWidth(), t + side, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(l, t, l + side, t + side, mPaint);
    }

    /** The picture as shown inside the square frame. */
    public Bitmap clip() {
        Bitmap all = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Only the image view is drawn, so neither the dark overlay nor the white border appears
        // in the result; the view must be laid out first, as a zero width or height makes
        // createBitmap throw.
        mImage.draw(new Canvas(all));
        int side = side();
        return Bitmap.createBitmap(all, (getWidth() - side) / 2, (getHeight() - side) / 2, side, side);
    }
}
