/*
 * Shows one page of a learning-statistics screen. The statistic type comes from the host activity
 * by page index: most types get a done/not-done pie chart, the live type gets a second chart for
 * replays, and mock exams get two rolling counters. onCreateView first finds and configures every
 * view, then dealStatistical picks the matching LearningStatisticalInfo from the activity's shared
 * LearningStatistical, fills the charts through setData/setData2, and sets the visibility of the
 * score lines, the start button and the finished tip. The mock-exam counters are filled by a
 * runnable posted once per view, either at creation when the page is already visible or later from
 * setUserVisibleHint. Tapping the start button sends an in-app broadcast carrying the statistic
 * type.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.LearningStatisticalActivity;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.LearningStatistical;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LearningStatisticalFragment extends BaseFragment {
    /**
     * Digit list given to both tickers, so a changing number rolls through the digits instead of
     * jumping to its final text.
     */
    private static final char[] NUMBER_LIST = TickerUtils.getDefaultNumberList();
    /**
     * Slice colors in entry order: the done slice takes the first color and the not-done slice the
     * second, so with two entries only the first two colors are drawn.
     */
    final int[] VORDIPLOM_COLORS={
            0xFF15CEAC,0xFFFFB750,0xFFDADADA,0xFFD5D5D5};
    /**
     * Uniform palette for the no-data placeholder, chosen in setData/setData2 when the total is
     * zero, so the ring still draws as one even shape.
     */
    final int[] VORDIPLOM_COLORS_NODATA={
            0xFFDADADA,0xFFDADADA,0xFFDADADA,0xFFDADADA};
    private PieChart mPieChart;
    private PieChart mPieChart2;
    /**
     * Indexed like the pie entries and rebuilt on every setData/setData2 call, so on the live page
     * it ends up holding the replay labels set by setData2.
     */
    protected String[] mParties;//饼状图标签
    /**
     * Picks the statistic shown on this page; dealStatistical handles 243, 251, 250, 100100, 246
     * and 248, as named by its inline comments.
     */
    private int statisticalId;//类型ID
    private TickerView examNum;
    private TickerView highestScore;
    private TextView finishTips;
    private TextView myScore;
    private TextView myScore2;
    private TextView legend1;
    private TextView legend2;
    private TextView legend3;
    private TextView legend4;
    private TextView startLearn;
    /**
     * Set once the counter runnable has been posted for the current view, so the tickers animate
     * at most once per created view.
     */
    private boolean animateFinish;
    private Handler mHandler;
    private ScrollView mScrollView;
    public LearningStatistical mLearningStatistical;
    private int currentPage;
    private int objectId;
    private int objectType;
    private String statisticalTitle;
    /**
     * Primary data for this page, chosen by statisticalId in dealStatistical.
     */
    private LearningStatistical.LearningStatisticalInfo mLearningStatisticalInfo;
    /**
     * Secondary data; every branch of dealStatistical sets it to the live-replay info, and it
     * feeds the second chart on the live page.
     */
    private LearningStatistical.LearningStatisticalInfo mLearningStatisticalInfo2;
    private LinearLayout chartStatisticalLayout;
    private LinearLayout chartStatisticalLayout2;
    private LinearLayout examStatisticalLayout;

    /**
     * Only the start button is wired to this listener; other ids fall through without action.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()){
                case R.id.start_learn:
                    intent = new Intent();
                    // The receiver learns which statistic page asked to start learning from this
                    // extra.
                    intent.putExtra("statistical_id", statisticalId);
                    intent.setAction("start_learn");
                    // Restricting the broadcast to this package keeps it from being delivered to
                    // other apps' receivers.
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    getActivity().sendBroadcast(intent);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(
                R.layout.fragment_learning_statistical, container, false);
        // Views and charts must be bound before dealStatistical runs, because it writes straight
        // into them.
        initLearningStatistical(view);
        dealStatistical();
        // A new view starts with "--" counters, so the flag resets here; if the pager shows this
        // page already, setUserVisibleHint may have fired before the view existed, so the runnable
        // is posted directly.
        animateFinish = false;
        if(getUserVisibleHint() && statisticalId == 246){
            mHandler.postDelayed(createRunnable(), 50);
            animateFinish = true;
        }
        return view;
    }

    /**
     * The exam counters animate only the first time the mock-exam page becomes visible for each
     * created view, and animateFinish prevents a rerun. The 50 ms delay lets the tickers roll from "--" to the real
     * numbers instead of appearing already set. This relies on mHandler having been created in
     * onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page does nothing, so the counters keep their last values when the user
        // swipes back.
        if(isVisibleToUser){
            if(statisticalId == 246 && animateFinish == false){
                mHandler.postDelayed(createRunnable(), 50);
                animateFinish = true;
            }
        }
    }

    private void initLearningStatistical(View view){
        Intent intent = getActivity().getIntent();
        Bundle bundle = getArguments();
        // The page index indexes the activity's statisticalId array and must be within it; the
        // fragment needs an arguments Bundle, since getArguments is dereferenced directly.
        currentPage = bundle.getInt("current_page_index", 0);
        statisticalTitle = bundle.getString("current_page_title", "");
        // These two values come from the activity's intent rather than the fragment arguments and
        // default to 0.
        objectId = intent.getIntExtra("object_id", 0);
        objectType = intent.getIntExtra("object_type", 0);
        statisticalId = ((LearningStatisticalActivity)getActivity()).statisticalId[currentPage];
        // mMyApplication, userId, collegeType and the parent/empty-view fields are not declared
        // here, so they belong to BaseFragment.
        mMyApplication = (MyApplication)getActivity().getApplication();
        userId = mMyApplication.getUserInfo().getUser_id();
        collegeType = mMyApplication.getCollegeType();
        mParentLayout = (RelativeLayout) view.findViewById(R.id.learning_statistical_parent_layout);
        mUnusualView = view.findViewById(R.id.content_empty);
        mUnusualTv = (TextView) mUnusualView.findViewById(R.id.content_empty_tv);
        startLearn = (TextView) view.findViewById(R.id.start_learn);
        startLearn.setOnClickListener(mOnClickListener);
        finishTips = (TextView)view.findViewById(R.id.finish_tips);
        examNum = (TickerView) view.findViewById(R.id.exam_num);
        highestScore = (TickerView) view.findViewById(R.id.highest_score);
        // Both tickers start at "--"; when the delayed runnable sets the real values they roll
        // there over 1000 ms.
        examNum.setCharacterList(NUMBER_LIST);
        highestScore.setCharacterList(NUMBER_LIST);
        examNum.setAnimationDuration(1000);
        highestScore.setAnimationDuration(1000);
        examNum.setText("--");
        highestScore.setText("--");
        mHandler = new Handler();
        mPieChart = (PieChart) view.findViewById(R.id.chart_statistical);
        // Percent mode draws each slice as its share of the total, so the absolute scale of the
        // entry values built in setData does not change the picture.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        // With alpha 0 the translucent ring between the hole edge and 61% is not visible.
        mPieChart.setTransparentCircleAlpha(0);
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        // Fixed angle and no rotation keep slices at the same start position every time the chart
        // is drawn.
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setDrawEntryLabels(false);
        // The built-in legend is configured but ends disabled a few lines later; the legend1 and
        // legend2 text views carry the labels instead.
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setXEntrySpace(10f);
        l.setEnabled(true);
        l.setFormSize(10f);
        l.setTextSize(14f);
        mPieChart.setExtraBottomOffset(15f);
        l.setEnabled(false);
        mPieChart.setEntryLabelColor(0x0FF00FF0);
        legend1 = (TextView) view.findViewById(R.id.legend1);
        legend2 = (TextView) view.findViewById(R.id.legend2);
        mScrollView = (ScrollView) view.findViewById(R.id.subject_details_sv);
        myScore = (TextView) view.findViewById(R.id.my_score);
        myScore2 = (TextView) view.findViewById(R.id.my_score2);
        chartStatisticalLayout = (LinearLayout) view.findViewById(R.id.chart_statistical_layout);
        examStatisticalLayout = (LinearLayout) view.findViewById(R.id.exam_statistical_layout);
        // The second chart is set up on every page, because the live branch of dealStatistical
        // writes to mPieChart2 and chartStatisticalLayout2.
        initLearningStatistical2(view);
    }

    private void dealStatistical(){
        // Data is read from the activity, so the activity must have its LearningStatistical loaded
        // before this view is created.
        mLearningStatistical = ((LearningStatisticalActivity)getActivity()).mLearningStatistical;
        if(statisticalId == 243){//作业
            mPieChart.setCenterText("作业");
            mPieChart.setNoDataText("");
            mLearningStatisticalInfo = mLearningStatistical.getHomework();
            mLearningStatisticalInfo2 = mLearningStatistical.getLive_back();
            chartStatisticalLayout.setVisibility(View.VISIBLE);
            examStatisticalLayout.setVisibility(View.GONE);
        }
        else if(statisticalId == 251){//视频
            mPieChart.setCenterText("视频");
            mPieChart.setNoDataText("");
            mLearningStatisticalInfo = mLearningStatistical.getVideo();
            mLearningStatisticalInfo2 = mLearningStatistical.getLive_back();
            chartStatisticalLayout.setVisibility(View.VISIBLE);
            examStatisticalLayout.setVisibility(View.GONE);
        }
        else if(statisticalId == 250){//直播
            mPieChart.setCenterText("直播");
            mPieChart.setNoDataText("");
            mPieChart2.setCenterText("直播回放");
            mPieChart2.setNoDataText("");

            mLearningStatisticalInfo = mLearningStatistical.getLive();
            mLearningStatisticalInfo2 = mLearningStatistical.getLive_back();
            chartStatisticalLayout.setVisibility(View.VISIBLE);
            examStatisticalLayout.setVisibility(View.GONE);
            chartStatisticalLayout2.setVisibility(View.VISIBLE);
        }
        else if(statisticalId == 100100){//直播回放
            mPieChart.setCenterText("直播回放");
            mPieChart.setNoDataText("");
            mLearningStatisticalInfo = mLearningStatistical.getLive_back();
            mLearningStatisticalInfo2 = mLearningStatistical.getLive_back();
            chartStatisticalLayout.setVisibility(View.VISIBLE);
            examStatisticalLayout.setVisibility(View.GONE);
        }
        else if(statisticalId == 246){//模考考试
            // The mock-exam branch hides the chart layout and shows the exam layout, whose
            // counters createRunnable fills; no pie data is set for it below.
            mPieChart.setCenterText("模拟考试");
            mLearningStatisticalInfo = mLearningStatistical.getMock_exam();
            mLearningStatisticalInfo2 = mLearningStatistical.getLive_back();
            chartStatisticalLayout.setVisibility(View.GONE);
            examStatisticalLayout.setVisibility(View.VISIBLE);
        }
        else if (statisticalId == 248) {//签到
            mPieChart.setCenterText("签到");
            mPieChart.setNoDataText("");
            mLearningStatisticalInfo = mLearningStatistical.getStudent_sign();
            mLearningStatisticalInfo2 = mLearningStatistical.getLive_back();
            chartStatisticalLayout.setVisibility(View.VISIBLE);
            examStatisticalLayout.setVisibility(View.GONE);
        }
    if(statisticalId == 250){
        // count 2 means done and not-done slices; range is total_num, which setData uses both as a
        // scale factor and as its no-data test.
        setData(mPieChart, 2, mLearningStatisticalInfo.getTotal_num());
        mPieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        setData2(mPieChart2, 2, mLearningStatisticalInfo2.getTotal_num());
        mPieChart2.animateY(1000, Easing.EasingOption.EaseInOutQuad);
    }
    else if(statisticalId != 246){
        setData(mPieChart, 2, mLearningStatisticalInfo.getTotal_num());
        mPieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
    }
    mScrollView.setVisibility(View.VISIBLE);
    // The comparison is on the score text, so only the exact string "0" hides the score line.
    if(mLearningStatisticalInfo.getTotal_score().equals("0")){
        myScore.setVisibility(View.GONE);
    }
    else{
        myScore.setVisibility(View.VISIBLE);
    }
    if(mLearningStatisticalInfo2.getTotal_score().equals("0")){
        myScore2.setVisibility(View.GONE);
    }
    else{
        myScore2.setVisibility(View.VISIBLE);
    }

    // The button/tip state has three cases: nothing to do hides both, everything done shows only
    // the tip, partly done shows only the button; live, mock exam and sign-in never get the button
    // and show no tip from this block.
    if(mLearningStatisticalInfo.getTotal_num() == 0){//课节没有相关类型内容
        startLearn.setVisibility(View.GONE);
        finishTips.setVisibility(View.GONE);
    }
    else if(mLearningStatisticalInfo.getDo_num() == mLearningStatisticalInfo.getTotal_num()){//课节相关内容已全部完成
        startLearn.setVisibility(View.GONE);
        if(statisticalId == 246 || statisticalId == 250 || statisticalId == 248){
            finishTips.setVisibility(View.GONE);
        }
        else{
            finishTips.setVisibility(View.VISIBLE);
        }
    }
    else{
        finishTips.setVisibility(View.GONE);
        if(statisticalId == 250 || statisticalId == 246 || statisticalId == 248)//直播、模考、签到不要开始学习按钮
            startLearn.setVisibility(View.GONE);
        else
            startLearn.setVisibility(View.VISIBLE);
    }
    // On the live page the replay progress overrides the block above. Example: live 5 of 5 done,
    // replay 1 of 3 done: the first block hides both, then this block shows the start button and
    // hides the tip.
    if(statisticalId == 250){
        if(mLearningStatisticalInfo2.getTotal_num() == 0){
            startLearn.setVisibility(View.GONE);
            finishTips.setVisibility(View.GONE);
        }
        else if(mLearningStatisticalInfo2.getDo_num() == mLearningStatisticalInfo2.getTotal_num()){
            startLearn.setVisibility(View.GONE);
            finishTips.setVisibility(View.VISIBLE);
        }
        else{
            finishTips.setVisibility(View.GONE);
            startLearn.setVisibility(View.VISIBLE);
        }
    }
    // Text is built even when the line is hidden; do_score "8" and total_score "10" render as
    // 得分：8/10分 with the 8 in the accent color.
    myScore.setText(Html.fromHtml("<font color='#666666'>得分：</font><font color='#ff7173'>"
            + mLearningStatisticalInfo.getDo_score() + "</font><font color='#666666'>/"
            + mLearningStatisticalInfo.getTotal_score() + "分</font>"));
    myScore2.setText(Html.fromHtml("<font color='#666666'>得分：</font><font color='#ff7173'>"
            + mLearningStatisticalInfo2.getDo_score() + "</font><font color='#666666'>/"
            + mLearningStatisticalInfo2.getTotal_score() + "分</font>"));
    }

    /**
     * Builds the primary chart from mLearningStatisticalInfo: picks labels and legend text by
     * statisticalId, scales done/not-done counts by range, swaps to a grey placeholder when range
     * is 0, then styles and redraws the chart.
     */
    private void setData(PieChart pieChart, int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        List<Integer> objectList = new ArrayList<Integer>();
        objectList.add(mLearningStatisticalInfo.getDo_num());
        objectList.add(mLearningStatisticalInfo.getNot_do_num());
        if(statisticalId == 243){
            mParties = new String[]{"已完成题数："+objectList.get(0)+"题", "未完成题数："+objectList.get(1)+"题" };
            legend1.setText("已完成题数："+objectList.get(0)+"题");
            legend2.setText("未完成题数："+objectList.get(1)+"题");
        }
        else if(statisticalId == 251){
            mParties = new String[]{"已完成个数："+objectList.get(0)+"个", "未完成个数："+objectList.get(1)+"个" };
            legend1.setText("已完成个数："+objectList.get(0)+"个");
            legend2.setText("未完成个数："+objectList.get(1)+"个");
        }
        else if(statisticalId == 250){
            mParties = new String[]{"参加次数："+objectList.get(0)+"次", "缺席次数："+objectList.get(1)+"次" };
            legend1.setText("参加次数："+objectList.get(0)+"次");
            legend2.setText("缺席次数："+objectList.get(1)+"次");
        }
        else if(statisticalId == 100100){
            mParties = new String[]{"已完成个数："+objectList.get(0)+"个", "未完成个数："+objectList.get(1)+"个" };
            legend1.setText("已完成个数："+objectList.get(0)+"个");
            legend2.setText("未完成个数："+objectList.get(1)+"个");
        }
        else if(statisticalId == 248){
            mParties = new String[]{ "已签到次数："+objectList.get(0)+"个", "未签到次数："+objectList.get(1)+"个"};
            legend1.setText("已签到次数："+objectList.get(0)+"个");
            legend2.setText("未签到次数："+objectList.get(1)+"个");
        }
        mLearningStatisticalInfo.getDo_num();

        // 没有数据时用灰色占位
        if(range == 0){
            range = 1.1f;
            objectList.set(1, 1);
        }
        for (int i = 0; i < count; i++) {
            // Each count is multiplied by range; with percent mode the factor cancels out.
            // Example: done 3, not-done 2, total 5 gives entries 15 and 10, drawn as 60% and 40%.
            entries.add(new PieEntry((objectList.get(i)) * range,
                    mParties[i % mParties.length]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(10f);
        dataSet.setSelectionShift(0f);
        // The live-replay total from the shared data decides whether slice values are drawn on
        // this chart, whichever statistic it shows.
        if(mLearningStatistical.getLive_back_total() == 0){//直播回放课节没有相关类型内容
            dataSet.setDrawValues(false);
        }
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // range is only 1.1f after the placeholder branch, because a whole-number total cannot
        // equal 1.1f, so this picks the uniform palette exactly in the no-data case.
        if(range == 1.1f){
            dataSet.setColors(VORDIPLOM_COLORS_NODATA);
        }
        else {
            dataSet.setColors(VORDIPLOM_COLORS);
        }
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        // Values sit inside the slices, so the value-line lengths set just above have no visible
        // effect here.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);
        DecimalFormat df = new DecimalFormat("###,###,##0.0");
        // This data-set formatter is set after the PieData one and replaces it; it uses
        // PercentFormatter's mFormat pattern and returns an empty label for any value that formats
        // as "0.0", so empty slices show no "0.0 %".
        dataSet.setValueFormatter(new PercentFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if(mFormat.format(value).equals("0.0")){
                    return "";
                }
                return mFormat.format(value) + " %";
            }
        });
        // Forces a redraw with the new data; the caller then starts the Y animation.
        pieChart.invalidate();
    }

    /**
     * Same steps as setData, but for the replay data of the live page: labels are always
     * done/not-done counts, legend text goes to legend3 and legend4, and mParties is overwritten
     * with these labels.
     */
    private void setData2(PieChart pieChart, int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        List<Integer> objectList = new ArrayList<Integer>();
        objectList.add(mLearningStatisticalInfo2.getDo_num());
        objectList.add(mLearningStatisticalInfo2.getNot_do_num());
        mParties = new String[]{"已完成个数："+objectList.get(0)+"个", "未完成个数："+objectList.get(1)+"个" };
        legend3.setText("已完成个数："+objectList.get(0)+"个");
        legend4.setText("未完成个数："+objectList.get(1)+"个");
        mLearningStatisticalInfo2.getDo_num();

        // 没有数据时用灰色占位
        if(range == 0){
            range = 1.1f;
            objectList.set(1, 1);
        }
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((objectList.get(i)) * range,
                    mParties[i % mParties.length]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(10f);
        dataSet.setSelectionShift(0f);
        if(mLearningStatistical.getLive_back_total() == 0){//直播回放课节没有相关类型内容
            dataSet.setDrawValues(false);
        }
        ArrayList<Integer> colors = new ArrayList<Integer>();

        if(range == 1.1f){
            dataSet.setColors(VORDIPLOM_COLORS_NODATA);
        }
        else {
            dataSet.setColors(VORDIPLOM_COLORS);
        }
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);
        DecimalFormat df = new DecimalFormat("###,###,##0.0");
        dataSet.setValueFormatter(new PercentFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if(mFormat.format(value).equals("0.0")){
                    return "";
                }
                return mFormat.format(value) + " %";
            }
        });
        pieChart.invalidate();
    }

    /**
     * Builds the runnable posted 50 ms after the mock-exam page becomes visible; it reads
     * mLearningStatisticalInfo, which dealStatistical has set to the mock-exam info by then.
     */
    private Runnable createRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // With no exams taken, both counters keep "--" rather than rolling to 0; otherwise
                // the highest score is shown as its text form.
                if(mLearningStatisticalInfo.getExam_num() != 0){
                    examNum.setText(mLearningStatisticalInfo.getExam_num()+"");
                    highestScore.setText(mLearningStatisticalInfo.getHighest_score()+"");
                }
                else{
                    examNum.setText("--");
                    highestScore.setText("--");
                }
            }
        };
    }

    /**
     * Sets up the second chart the same way as the first one and binds the views setData2 writes
     * to; it must run before dealStatistical because the live branch uses them.
     */
    private void initLearningStatistical2(View view){
        mPieChart2 = (PieChart) view.findViewById(R.id.chart_statistical2);
        mPieChart2.setUsePercentValues(true);
        mPieChart2.getDescription().setEnabled(false);
        mPieChart2.setDragDecelerationFrictionCoef(0.95f);
        mPieChart2.setDrawHoleEnabled(true);
        mPieChart2.setHoleColor(Color.WHITE);
        mPieChart2.setTransparentCircleColor(Color.WHITE);
        mPieChart2.setTransparentCircleAlpha(0);
        mPieChart2.setHoleRadius(58f);
        mPieChart2.setTransparentCircleRadius(61f);
        mPieChart2.setDrawCenterText(true);
        mPieChart2.setRotationAngle(0);
        mPieChart2.setRotationEnabled(false);
        mPieChart2.setHighlightPerTapEnabled(true);
        mPieChart2.setDrawEntryLabels(false);
        Legend l = mPieChart2.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setXEntrySpace(10f);
        l.setEnabled(true);
        l.setFormSize(10f);
        l.setTextSize(14f);
        // As on the first chart, the built-in legend ends disabled and legend3/legend4 show the
        // labels.
        l.setEnabled(false);
        mPieChart2.setExtraBottomOffset(15f);
        // Shown only by the live branch of dealStatistical; other pages leave it at its layout
        // default.
        chartStatisticalLayout2 = (LinearLayout) view.findViewById(R.id.chart_statistical_layout2);
        legend3 = (TextView) view.findViewById(R.id.legend3);
        legend4 = (TextView) view.findViewById(R.id.legend4);
    }
}
