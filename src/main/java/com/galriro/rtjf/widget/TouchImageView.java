/*
 * Feeds every touch first to a pinch detector and, only while no pinch is in progress, to a drag
 * and tap detector. Both gestures edit one shared matrix. toMatrix copies the matrix that the
 * current scale type produced and switches to MATRIX once, so the first gesture starts from what
 * is on screen. mScale holds the total zoom, clamped to 1-4.
 */
package com.galriro.rtjf.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** ImageView zoomed by pinching (1x to 4x) and moved by dragging; a tap is a click. */
public class TouchImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private final ScaleGestureDetector mScaler;
    private final GestureDetector mGestures;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the target zoom, then applies only its ratio to the old zoom; for
                // example, at 3.5x a factor of 1.5 gives 4, so the matrix is scaled by 4/3.5.
                float s = Math.max(1f, Math.min(4f, mScale * d.getScaleFactor()));
                toMatrix();
                mMatrix.postScale(s / mScale, s / mScale, d.getFocusX(), d.getFocusY());
                mScale = s;
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                toMatrix();
                // Scroll distances are the old position minus the new one, hence the negation to
                // move the image with the finger.
                mMatrix.postTranslate(-dx, -dy);
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    private void toMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaler.onTouchEvent(event);
        if (!mScaler.isInProgress()) {
            mGestures.onTouchEvent(event);
        }
        return true;
    }
}
