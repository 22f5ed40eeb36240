/*
 * Loads the user's error counts for the current class and subject and shows them as a ring-shaped
 * pie chart of undone versus finished questions, plus a tree of knowledge points. initViews
 * subscribes to the userErrorNum request. On data with a knowledge-point list, it reveals the
 * statistics layout, draws the chart and adds a TreeViewLookUpFragment. That tree calls back into
 * lookup when a point is chosen. Failures become a message stored in MainActivity's error slot for
 * this page.
 */
package com.drabevan.yuntrains.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.activity.KnowledgePointErrorQstActivity;
import com.drabevan.yuntrains.activity.MainActivity;
import com.drabevan.yuntrains.bean.ErrorStatistic;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.treeviewholder.OnErrorQuestionLookup;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 错题本统计界面
 */

public class WrongQuestionStatisticsFragment extends BaseFragment implements OnErrorQuestionLookup{

    @BindView(R.id.pieChartWrongQuestion)
    PieChart mPieChart;

    @BindColor(R.color.textColor)
    int centerTextColor;

    @BindView(R.id.llStatistic)
    LinearLayout mLinearLayout;

    /**
     * Last failure text; it is also copied into MainActivity.fragmentErrors[1], which needs the
     * host activity to be a MainActivity.
     */
    public String errorMsg;

    public WrongQuestionStatisticsFragment() {
    }

    public static WrongQuestionStatisticsFragment newInstance() {
        return new WrongQuestionStatisticsFragment();
    }

    @Override
    protected int provideViewID() {
        return R.layout.fragment_wrong_question_statistics;
    }

    @Override
    protected void initViews(View rootView) {

        toSubscribe(NetworkUtils.userErrorNum(getClassSubjectParams()), new MySubscriber() {
            @Override
            public void onNext(JSONObject jsonObject) {
                super.onNext(jsonObject);
                ErrorStatistic errorStatistic = jsonObject.getObject("data", ErrorStatistic.class);

                // A null body or a missing knowledge-point list leaves the statistics layout as it
                // was and adds neither chart data nor tree.
                if (errorStatistic != null && errorStatistic.KlList != null) {

                    mLinearLayout.setVisibility(View.VISIBLE);
                    initPieChart(errorStatistic.ErrorCount, errorStatistic.FinishNum, errorStatistic.UntreatedNum);
                    addTreeView(errorStatistic.KlList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts and refused connections get fixed messages; any other error uses its
                // own message, which may be null.
                if (e instanceof SocketTimeoutException)
                    errorMsg = "网络连接超时";
                else if (e instanceof ConnectException)
                    errorMsg = "网络中断，请检查您的网络状态";
                else
                    errorMsg = e.getMessage();
                ((MainActivity) mActivity).fragmentErrors[1] = errorMsg;

                dismissProgressDialog();
            }
        });
    }

    /**
     * Each call adds a new tree fragment to fragmentContainer, with this fragment registered as
     * its lookup callback.
     */
    private void addTreeView(ArrayList<ErrorStatistic.KlListBean> kl) {
        TreeViewLookUpFragment fragment = TreeViewLookUpFragment.newInstance(kl);
        fragment.setOnErrorQuestionLookup(this);

        getFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContainer, fragment)
                .commit();
    }

    private void initPieChart(int total, int finished, int undone) {
        mPieChart.setDrawSliceText(true);

        // The undone share sets the start angle: with 3 undone of 12 total, the ratio is 0.25 and
        // the chart starts at -45 degrees.
        float undoneRatio = (float) undone / total;
        float rotationAngle = -180 * undoneRatio;     //总角度(180) * 百分比
        float holeRadius = 60f;                //环形的宽度
        float centerTextSize = 16f;           //中间环形的字体大小

        mPieChart.setRotationAngle(rotationAngle);      //起始位置?
        mPieChart.setHoleRadius(holeRadius);
        mPieChart.setCenterTextSize(centerTextSize);
        mPieChart.setCenterTextColor(centerTextColor);
        mPieChart.setCenterText(generateCenterText(total));

        mPieChart.setDescription(null);
        mPieChart.setRotationEnabled(false);          //禁止手动旋转图表
        mPieChart.setHighlightPerTapEnabled(false);   //禁止点击图表,突出显示该点

        mPieChart.setData(generatePieData(finished, undone));

        mPieChart.getLegend().setEnabled(false);

        mPieChart.invalidate();
    }

    private SpannableString generateCenterText(int total) {
        String center = Integer.toString(total);
        SpannableString s = new SpannableString(center + "\n 总错题数");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, center.length(), 0);
        return s;
    }

    /**
     * Only non-zero counts get entries, each with the next x index, so an index always matches its
     * label's position in xVals. For example, with undone 0 and finished 5 there is a single entry
     * at index 0.
     */
    private PieData generatePieData(int finished, int undone) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        // x index of each entry must match the position of its label in xVals
        int count = 0;
        if (undone != 0) {      //OxFD706F
            xVals.add(String.format(Locale.CHINA, "未攻克：%d题", undone));
            yVals.add(new Entry(undone, count++));
        }
        if (finished != 0) {
            xVals.add(String.format(Locale.CHINA, "已攻克：%d题", finished));
            yVals.add(new Entry(finished, count++));
        }

        PieDataSet set = new PieDataSet(yVals, "");
        set.setDrawValues(false);
        List<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#FD706F"));
        colors.add(Color.parseColor("#00ACEE"));
        // Colors are applied in entry order, so when the undone entry is absent its color is
        // dropped and the finished entry at index 0 still gets the second color.
        if (undone == 0) {
            colors.remove(0);
        }

        set.setColors(colors);
        set.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.setValueTextColors(colors);
        set.setValueTextSize(10);

        return new PieData(xVals, set);
    }

    /**
     * Splits a label of the form name(count) at the last parentheses: "Verbs(4)" gives realName
     * "Verbs" and errorNum "4". Without '(' both stay empty, and without ')' only the name is
     * taken.
     */
    @Override
    public void lookup(String klID, String klName) {
        int left = klName.lastIndexOf('(');
        int right = klName.lastIndexOf(')');

        String realName = "";
        if (left != -1)
             realName = klName.substring(0, left);
        String errorNum = "";
        if (left != -1 && right != -1)
            errorNum = klName.substring(left + 1, right);

        KnowledgePointErrorQstActivity.startThisActivity(mActivity, klID, realName, errorNum);
    }
}
