package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.optimize.AxisSide;
import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.CursorMode;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.HoverTooltip;
import com.evtanix.optimize.ImageItemView;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.TextButtonView;
import com.evtanix.optimize.TrendChartUnit;

/**
 * Portrait trend page: a trend unit taking 60 of the size above an indicator unit taking 40, so
 * roughly 60/40 if the sizes are weights.
 */
public class FenshiVerticalPage extends CurveSurfaceView {

    public LayoutGroup KLINE_ROOT_VIEW = new LayoutGroup();
    public FenshiVerticalPage(Context context) {
        super(context);
    }


    public FenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView() {
        curveType = 2;


        int[] dims = DimensionCache.DIMENS;
        TrendChartUnit chartView = new TrendChartUnit();
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams layoutParams33 = new CurveLayoutParams();
        layoutParams33.weight = 60;
        layoutParams33.width = -1;
        layoutParams33.height = -1;
        chartView.setLayoutParams(layoutParams33);



        // This is a colour text line above the main graph. It is added to chartView's layout
        // before the graph.
        CurveColorTextView chujia_color = new CurveColorTextView();
        chujia_color.setState(0);
        CurveLayoutParams layoutParams42 = new CurveLayoutParams();
        layoutParams42.height = -2;
        layoutParams42.width = -1;
        layoutParams42.leftMargin = 5;
        chujia_color.setLayoutParams(layoutParams42);
        chujia_color.setTextSize(dims[4]);
        chujia_color.setParent(chartView);


        CurveGraph graph = new CurveGraph(CursorMode.Cursor, 4, 4, true);
        CurveLayoutParams layoutParams39 = new CurveLayoutParams();
        layoutParams39.width = -1;
        layoutParams39.height = -1;
        layoutParams39.leftMargin = 10;
        layoutParams39.bottomMargin = 10;
        layoutParams39.topMargin = 10;
        layoutParams39.rightMargin = 5;
        layoutParams39.paddingLeft = 30;
        // paddingLeft of 30 is set together with a general padding of 10, and both are kept on the
        // params.
        layoutParams39.padding = 10;
        graph.setLayoutParams(layoutParams39);
        graph.setIndex(6);
        graph.setListener(chartView);
        graph.setMarkerMode(true);
        graph.setParent(chartView);
        chartView.addItem(graph);

        chartView.addChild(chujia_color);
        chartView.addChild(graph);
        // chujia_color is registered with addItem after its addChild, the reverse of the order
        // used for the graph.
        chartView.addItem(chujia_color);

        CurveScale yAxis = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams layoutParams28 = new CurveLayoutParams();
        yAxis.setLayoutParams(layoutParams28);
        yAxis.setParent(chartView);
        // In portrait, the left axis text is aligned LEFT, whereas the horizontal page uses RIGHT.
        yAxis.setTextAlign(Paint.Align.LEFT);
        yAxis.setTextSize(dims[3]);
        graph.addAxisView(yAxis);



        CurveScale right_axis = new CurveScale(3, Orientation.VERTICAL, false, true);
        CurveLayoutParams layoutParams30 = new CurveLayoutParams();
        right_axis.setLayoutParams(layoutParams30);
        right_axis.setParent(chartView);
        right_axis.setCompact(true);
        right_axis.setPosition(AxisSide.RIGHT);
        right_axis.setHighlightIndex(1);
        right_axis.setTextSize(dims[3]);
        graph.addAxisView(right_axis);

        TechUnit klineView = new TechUnit(curveType);
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams layoutParams24 = new CurveLayoutParams();
        layoutParams24.weight = 40;
        layoutParams24.width = -1;
        layoutParams24.height = -1;
        klineView.setLayoutParams(layoutParams24);

        TextButtonView techTitleView = new TextButtonView();
        // The label starts empty.
        techTitleView.setLabel("");
        techTitleView.setIndex(3);
        CurveLayoutParams layoutParams34 = new CurveLayoutParams();
        layoutParams34.width = dims[0];
        layoutParams34.height = dims[1];
        techTitleView.setLayoutParams(layoutParams34);
        techTitleView.setParent(klineView);
        techTitleView.setTextSize(dims[2]);
        techTitleView.setListener(klineView);

        CurveColorTextView techValueView = new CurveColorTextView();
        techValueView.setState(0);
        CurveLayoutParams layoutParams36 = new CurveLayoutParams();
        layoutParams36.height = -2;
        layoutParams36.width = -1;
        techValueView.setLayoutParams(layoutParams36);
        techValueView.setParent(klineView);
        techValueView.setTextSize(dims[4]);
        klineView.addItem(techTitleView);
        klineView.addItem(techValueView);

        LayoutGroup LayoutGroup29 = new LayoutGroup();
        LayoutGroup29.setLayoutMode(2);
        CurveLayoutParams layoutParams37 = new CurveLayoutParams();
        layoutParams37.height = -2;
        layoutParams37.width = -1;
        LayoutGroup29.setLayoutParams(layoutParams37);
        LayoutGroup29.addChild(techTitleView);
        LayoutGroup29.addChild(techValueView);
        klineView.addChild(LayoutGroup29);

        CurveGraph techGraph = new CurveGraph(CursorMode.Line, 2, 4, true);
        CurveLayoutParams layoutParams41 = new CurveLayoutParams();
        layoutParams41.height = -1;
        layoutParams41.width = -1;
        // The right margin is dims[6] + 5, wider than on the other pages.
        layoutParams41.rightMargin =  dims[6]+5;
        layoutParams41.topMargin = 5;
        layoutParams41.leftMargin = 10;
        layoutParams41.bottomMargin = 10;
        techGraph.setIndex(4);
        techGraph.setLayoutParams(layoutParams41);
        techGraph.setParent(klineView);
        techGraph.setMarkerMode(false);
        techGraph.setListener(klineView);
        klineView.addChild(techGraph);
        klineView.addItem(techGraph);
        CurveScale techYAxis = new CurveScale(1, Orientation.VERTICAL, true, false);
        CurveLayoutParams layoutParams40 = new CurveLayoutParams();
        techYAxis.setLayoutParams(layoutParams40);
        techYAxis.setParent(klineView);
        techYAxis.setTextAlign(Paint.Align.LEFT);
        techYAxis.setMirrored(true);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);
        // The x-axis here uses type 3, where the horizontal page uses 2.
        CurveScale techXAxis = new CurveScale(3, Orientation.HORIZONTAL, true, false);
        CurveLayoutParams layoutParams45 = new CurveLayoutParams();
        techXAxis.setLayoutParams(layoutParams45);
        techXAxis.setParent(klineView);
        techXAxis.setInteractive(false);
        techXAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techXAxis);
        HoverTooltip techTooltip = new HoverTooltip(1);
        techTooltip.setParent(klineView);
        techTooltip.setTextSize(dims[5]);
        techGraph.setSecondaryIndicator(techTooltip);
        ImageItemView techScrollBar = new ImageItemView();
        techScrollBar.setParent(klineView);
        CurveLayoutParams layoutParams46 = new CurveLayoutParams();
        techScrollBar.setLayoutParams(layoutParams46);
        techGraph.setScrollBar(techScrollBar);

        KLINE_ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams layoutParams23 = new CurveLayoutParams();
        layoutParams23.height = -1;
        layoutParams23.width = -1;
        KLINE_ROOT_VIEW.setLayoutParams(layoutParams23);
        // chartView is added first, so it sits on top.
        KLINE_ROOT_VIEW.addChild(chartView);
        KLINE_ROOT_VIEW.addChild(klineView);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        setRootView(KLINE_ROOT_VIEW);
    }

}
