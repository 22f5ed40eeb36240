/*
 * Binds WrongQuestionStatisticsFragment's chart and layout views from the given root view and
 * resolves its center text color, then clears the view fields again in unbind. The constructor
 * fails if either view id is missing or has the wrong type.
 */
package com.drabevan.yuntrains.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.drabevan.yuntrains.R;

public class WrongQuestionStatisticsFragment_ViewBinding implements Unbinder {
  private WrongQuestionStatisticsFragment target;

  @UiThread
  public WrongQuestionStatisticsFragment_ViewBinding(WrongQuestionStatisticsFragment target,
      View source) {
    this.target = target;

    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChartWrongQuestion, "field 'mPieChart'", PieChart.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.llStatistic, "field 'mLinearLayout'", LinearLayout.class);
    Context context = source.getContext();
    target.centerTextColor = ContextCompat.getColor(context, R.color.textColor);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongQuestionStatisticsFragment target = this.target;
    // Unbinding twice throws; the color field is an int and keeps its value.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPieChart = null;
    target.mLinearLayout = null;
  }
}
