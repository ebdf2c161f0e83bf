/*
 * Builds a two-pane trend page with weights 60 and 40. A TrendChartUnit holds a color text line
 * and a cursor graph with two vertical scales, and a TechUnit holds a title row and a line-cursor
 * graph with scales, a tooltip and a scroll bar. Widgets are tied to their unit through setParent,
 * addItem and addChild, while scales and indicators attach to their CurveGraph. initView fills
 * KLINE_ROOT_VIEW, and onPageFinishInflate installs it through setRootView.
 */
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

public class FenshiVerticalPage extends CurveSurfaceView {

    /**
     * Root of the layout tree. The field is created with the page, so setRootView receives the
     * instance that initView fills.
     */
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
        // curveType 2 is set first because setCurveType and the TechUnit constructor read it.
        curveType = 2;


        int[] dims = DimensionCache.DIMENS;
        // The chart unit takes weight 60 against the TechUnit's 40, so together the two weights
        // add up to 100.
        TrendChartUnit chartView = new TrendChartUnit();
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams chartParams = new CurveLayoutParams();
        chartParams.weight = 60;
        chartParams.width = -1;
        chartParams.height = -1;
        chartView.setLayoutParams(chartParams);



        // chujia_color starts in state 0, uses a left margin of 5 and takes its text size from
        // dims[4].
        CurveColorTextView chujia_color = new CurveColorTextView();
        chujia_color.setState(0);
        CurveLayoutParams chujiaColorParams = new CurveLayoutParams();
        chujiaColorParams.height = -2;
        chujiaColorParams.width = -1;
        chujiaColorParams.leftMargin = 5;
        chujia_color.setLayoutParams(chujiaColorParams);
        chujia_color.setTextSize(dims[4]);
        chujia_color.setParent(chartView);


        // The graph's margins are fixed numbers (10, 10, 10, 5) rather than dims[0], and it also
        // sets paddingLeft 30 and padding 10.
        CurveGraph graph = new CurveGraph(CursorMode.Cursor, 4, 4, true);
        CurveLayoutParams graphParams = new CurveLayoutParams();
        graphParams.width = -1;
        graphParams.height = -1;
        graphParams.leftMargin = 10;
        graphParams.bottomMargin = 10;
        graphParams.topMargin = 10;
        graphParams.rightMargin = 5;
        graphParams.paddingLeft = 30;
        graphParams.padding = 10;
        graph.setLayoutParams(graphParams);
        graph.setIndex(6);
        graph.setListener(chartView);
        graph.setMarkerMode(true);
        graph.setParent(chartView);
        // The graph is registered with addItem before chujia_color, but addChild places
        // chujia_color first. Item order and layout order therefore differ in this unit.
        chartView.addItem(graph);

        chartView.addChild(chujia_color);
        chartView.addChild(graph);
        chartView.addItem(chujia_color);

        // This vertical scale left-aligns its text, while FenshiHorizontalPage right-aligns a
        // scale built with the same arguments.
        CurveScale yAxis = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams yAxisParams = new CurveLayoutParams();
        yAxis.setLayoutParams(yAxisParams);
        yAxis.setParent(chartView);
        yAxis.setTextAlign(Paint.Align.LEFT);
        yAxis.setTextSize(dims[3]);
        graph.addAxisView(yAxis);



        // The second vertical scale differs in its last constructor flag, sits at AxisSide.RIGHT,
        // is compact and highlights index 1.
        CurveScale right_axis = new CurveScale(3, Orientation.VERTICAL, false, true);
        CurveLayoutParams rightAxisParams = new CurveLayoutParams();
        right_axis.setLayoutParams(rightAxisParams);
        right_axis.setParent(chartView);
        right_axis.setCompact(true);
        right_axis.setPosition(AxisSide.RIGHT);
        right_axis.setHighlightIndex(1);
        right_axis.setTextSize(dims[3]);
        graph.addAxisView(right_axis);

        // The TechUnit is the root's second child, with weight 40.
        TechUnit klineView = new TechUnit(curveType);
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams klineParams = new CurveLayoutParams();
        klineParams.weight = 40;
        klineParams.width = -1;
        klineParams.height = -1;
        klineView.setLayoutParams(klineParams);

        // Title button with index 3 that reports to klineView. It is registered as an item and
        // positioned through techTitleGroup in layout mode 2.
        TextButtonView techTitleView = new TextButtonView();
        techTitleView.setLabel("");
        techTitleView.setIndex(3);
        CurveLayoutParams techTitleParams = new CurveLayoutParams();
        techTitleParams.width = dims[0];
        techTitleParams.height = dims[1];
        techTitleView.setLayoutParams(techTitleParams);
        techTitleView.setParent(klineView);
        techTitleView.setTextSize(dims[2]);
        techTitleView.setListener(klineView);

        CurveColorTextView techValueView = new CurveColorTextView();
        techValueView.setState(0);
        CurveLayoutParams techValueParams = new CurveLayoutParams();
        techValueParams.height = -2;
        techValueParams.width = -1;
        techValueView.setLayoutParams(techValueParams);
        techValueView.setParent(klineView);
        techValueView.setTextSize(dims[4]);
        klineView.addItem(techTitleView);
        klineView.addItem(techValueView);

        LayoutGroup techTitleGroup = new LayoutGroup();
        techTitleGroup.setLayoutMode(2);
        CurveLayoutParams techTitleGroupParams = new CurveLayoutParams();
        techTitleGroupParams.height = -2;
        techTitleGroupParams.width = -1;
        techTitleGroup.setLayoutParams(techTitleGroupParams);
        techTitleGroup.addChild(techTitleView);
        techTitleGroup.addChild(techValueView);
        klineView.addChild(techTitleGroup);

        // techGraph's left margin is a fixed 10, matching the upper graph rather than dims[0]. Its
        // right margin is dims[6] plus 5, which gives 35 when dims[6] is 30.
        CurveGraph techGraph = new CurveGraph(CursorMode.Line, 2, 4, true);
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        techGraphParams.rightMargin =  dims[6]+5;
        techGraphParams.topMargin = 5;
        techGraphParams.leftMargin = 10;
        techGraphParams.bottomMargin = 10;
        techGraph.setIndex(4);
        techGraph.setLayoutParams(techGraphParams);
        techGraph.setParent(klineView);
        techGraph.setMarkerMode(false);
        techGraph.setListener(klineView);
        klineView.addChild(techGraph);
        klineView.addItem(techGraph);
        // The vertical tech scale left-aligns its text and is mirrored. The horizontal scale is
        // built with 3, where the other two tech x scales use 2, and is non-interactive.
        CurveScale techYAxis = new CurveScale(1, Orientation.VERTICAL, true, false);
        CurveLayoutParams techYAxisParams = new CurveLayoutParams();
        techYAxis.setLayoutParams(techYAxisParams);
        techYAxis.setParent(klineView);
        techYAxis.setTextAlign(Paint.Align.LEFT);
        techYAxis.setMirrored(true);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);
        CurveScale techXAxis = new CurveScale(3, Orientation.HORIZONTAL, true, false);
        CurveLayoutParams techXAxisParams = new CurveLayoutParams();
        techXAxis.setLayoutParams(techXAxisParams);
        techXAxis.setParent(klineView);
        techXAxis.setInteractive(false);
        techXAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techXAxis);
        // Tooltip type 1 becomes techGraph's secondary indicator, and the scroll bar is attached
        // only through setScrollBar.
        HoverTooltip techTooltip = new HoverTooltip(1);
        techTooltip.setParent(klineView);
        techTooltip.setTextSize(dims[5]);
        techGraph.setSecondaryIndicator(techTooltip);
        ImageItemView techScrollBar = new ImageItemView();
        techScrollBar.setParent(klineView);
        CurveLayoutParams techScrollBarParams = new CurveLayoutParams();
        techScrollBar.setLayoutParams(techScrollBarParams);
        techGraph.setScrollBar(techScrollBar);

        // The root uses mode 1 and adds chartView before the TechUnit.
        KLINE_ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.height = -1;
        rootParams.width = -1;
        KLINE_ROOT_VIEW.setLayoutParams(rootParams);
        KLINE_ROOT_VIEW.addChild(chartView);
        KLINE_ROOT_VIEW.addChild(klineView);
    }

    /**
     * Calls the superclass hook, then installs KLINE_ROOT_VIEW through setRootView.
     */
    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        setRootView(KLINE_ROOT_VIEW);
    }

}
