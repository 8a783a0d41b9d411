package com.fenledex.cheetah.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that spread from the centre and fade out, behind the connect button. While mIsWave is true
 * each frame grows every ring, lowers its alpha, starts a new ring once the newest has moved
 * WAVE_GAP pixels out and drops rings that have faded; while it is false the rings stand still.
 * mAlphas and mRadius hold one entry per ring (alpha 0..255, distance out from the inner radius).
 */
public class WaveView extends View {
    private static final int WAVE_COLOR = 0xFF4A90E2;
    /**
     * Alpha of a new ring, out of 255.
     */
    private static final int START_ALPHA = 160;

    public boolean mIsWave = false;
    public List<Integer> mAlphas = new ArrayList<>();
    public List<Integer> mRadius = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes each frame grow a ring by about one dp.
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(WAVE_COLOR);
        addWave();
    }

    public void addWave() {
        mAlphas.add(START_ALPHA);
        mRadius.add(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200x300 view gives maxRadius 100, innerRadius 50 and spread 50, so waveGap is
        // round(50/3) = 17.
        float maxRadius = Math.min(cx, cy);
        float innerRadius = maxRadius / 2f;
        float spread = Math.max(1f, maxRadius - innerRadius);
        // At density 2.75 the step is 3 pixels per frame. Below 0.5 it is still 1.
        int step = Math.max(1, Math.round(mDensity));
        int waveGap = Math.max(1, Math.round(spread / 3f));

        // Both lists are read together, and bounding by both keeps lists of unequal length from
        // throwing.
        for (int i = 0; i < mAlphas.size() && i < mRadius.size(); i++) {
            int alpha = mAlphas.get(i);
            int radius = mRadius.get(i);
            mPaint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, innerRadius + radius, mPaint);
            if (mIsWave && alpha > 0 && radius < spread) {
                int next = radius + step;
                mRadius.set(i, next);
                // Alpha falls linearly with distance. With spread 50 and next 25 it is round(160 *
                // 0.5) = 80, and it is clamped at 0 once next reaches spread.
                mAlphas.set(i, Math.max(0, Math.round(START_ALPHA * (1f - next / spread))));
            }
        }

        if (mIsWave) {
            if (mRadius.isEmpty() || mRadius.get(mRadius.size() - 1) >= waveGap) {
                addWave();
            }
            // Only faded rings at the front are removed, and the last ring always stays. All rings
            // grow by the same step, so the oldest fades first.
            while (mAlphas.size() > 1 && mAlphas.get(0) <= 0) {
                mAlphas.remove(0);
                mRadius.remove(0);
            }
            // The next frame is scheduled only while waving. Once mIsWave turns false, drawing
            // stops until something else invalidates the view.
            postInvalidateOnAnimation();
        }
    }
}
