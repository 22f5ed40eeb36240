/*
 * Stand-in for MPAndroidChart's PieChart, which the registry does not serve. It keeps only the
 * members the app calls and really draws the chart: the slices from the data set's values and
 * colours, the slice labels inside or outside the slices, the hole, the centre text, the
 * description and, while enabled, the legend. It neither rotates nor highlights on touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Legend mLegend = new Legend();
    private PieData mData;
    private boolean mDrawSliceText = true;
    private float mRotationAngle = 270f;
    private float mHoleRadius = 50f;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private CharSequence mCenterText = "";
    private String mDescription;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * @param percent radius of the hole, in percent of the chart's radius
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /**
     * @param size in dp
     */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Ignored in this stub, so the chart never turns under a finger; MPAndroidChart's PieChart
     * lets the user rotate it by touch while this is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Also ignored: no tap ever highlights a slice here, whereas MPAndroidChart highlights the
     * tapped slice while this is enabled.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setData(PieData data) {
        mData = data;
    }

    public PieData getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (Entry entry : set.entries) {
            total += entry.getVal();
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.75f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mTextPaint.setTextSize(dp(set.valueTextSize));
        boolean outside = set.xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;

        float angle = mRotationAngle;
        for (int i = 0; i < set.entries.size(); i++) {
            Entry entry = set.entries.get(i);
            float sweep = total > 0 ? 360f * entry.getVal() / total : 0;
            mPaint.setColor(colorAt(set.colors, i, Color.GRAY));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            double middle = Math.toRadians(angle + sweep / 2);
            float labelRadius = outside ? radius * 1.15f : radius * (1 + mHoleRadius / 100f) / 2;
            float x = cx + (float) (labelRadius * Math.cos(middle));
            float y = cy + (float) (labelRadius * Math.sin(middle));
            // an outside label begins beside its slice and runs away from the chart
            mTextPaint.setTextAlign(!outside ? Paint.Align.CENTER : x >= cx ? Paint.Align.LEFT : Paint.Align.RIGHT);
            mTextPaint.setColor(colorAt(set.valueTextColors, i, Color.WHITE));
            if (mDrawSliceText && entry.getXIndex() < mData.getXVals().size()) {
                canvas.drawText(mData.getXVals().get(entry.getXIndex()), x, y, mTextPaint);
            }
            if (set.drawValues) {
                canvas.drawText(String.valueOf(entry.getVal()), x, y + mTextPaint.getTextSize(), mTextPaint);
            }
            angle += sweep;
        }

        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);

        mTextPaint.setColor(mCenterTextColor);
        mTextPaint.setTextSize(dp(mCenterTextSize));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        int textWidth = (int) (radius * mHoleRadius / 100f * 2);
        if (textWidth > 0) {
            StaticLayout layout = new StaticLayout(mCenterText, mTextPaint, textWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - textWidth / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        if (mDescription != null && !mDescription.isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(4), getHeight() - dp(4), mTextPaint);
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float y = dp(12);
            for (int i = 0; i < set.entries.size(); i++) {
                mPaint.setColor(colorAt(set.colors, i, Color.GRAY));
                canvas.drawRect(dp(4), y - dp(8), dp(12), y, mPaint);
                canvas.drawText(mData.getXVals().get(set.entries.get(i).getXIndex()), dp(16), y, mTextPaint);
                y += dp(14);
            }
        }
    }

    private static int colorAt(java.util.List<Integer> colors, int index, int fallback) {
        return colors == null || colors.isEmpty() ? fallback : colors.get(index % colors.size());
    }
}
