/*
 * Builds a two-pane trend page without interaction wiring. A TrendChartUnit holds one graph with a
 * multi-line vertical scale, and a TechUnit holds a color text line and a graph with vertical and
 * horizontal scales. Both units go under ROOT_VIEW, which onPageFinishInflate installs through
 * setRootView. In this file, no widget calls setIndex or setListener, and no graph gets a tooltip
 * or scroll bar.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.TrendChartUnit;

public class IndexBarFenshiVerticalPage extends CurveSurfaceView {

    /**
     * Root of the layout tree. initView fills this instance, and setRootView receives the same
     * one.
     */
    public LayoutGroup ROOT_VIEW = new LayoutGroup();
    /**
     * klineCode and fenshiCode are read only as the two units' layout weights. 66 plus 34 makes
     * 100.
     */
    private int klineCode = 66;
    private int fenshiCode = 34;
    public IndexBarFenshiVerticalPage(Context context) {
        super(context);
    }


    public IndexBarFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexBarFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView() {
        // curveType 10 is set before the units are built because setCurveType and the TechUnit
        // constructor read it.
        curveType = 10;


        int[] dims = DimensionCache.DIMENS;
        TrendChartUnit chartView = new TrendChartUnit();
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams chartParams = new CurveLayoutParams();
        // The chart unit's weight comes from klineCode, so it is 66.
        chartParams.weight = klineCode;
        chartParams.width = -1;
        chartParams.height = -1;
        chartView.setLayoutParams(chartParams);



        // The graph is built with a null cursor mode and the arguments 4, 4, true. It is
        // registered as an item and is the unit's only layout child.
        CurveGraph graph = new CurveGraph(null, 4, 4, true);
        CurveLayoutParams graphParams = new CurveLayoutParams();
        graphParams.width = -1;
        graphParams.height = -1;
        graphParams.leftMargin = dims[0];
        graphParams.bottomMargin = 10;
        graphParams.rightMargin = 5;
        graphParams.topMargin = 5;
        graphParams.paddingLeft = 30;
        graphParams.padding = 10;
        graph.setLayoutParams(graphParams);
        graph.setMarkerMode(true);
        graph.setParent(chartView);
        chartView.addItem(graph);

        chartView.addChild(graph);

        // The vertical scale is multi-line and right-aligned, and it is attached through
        // addAxisView rather than placed in a group.
        CurveScale yAxis = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams yAxisParams = new CurveLayoutParams();
        yAxis.setLayoutParams(yAxisParams);
        yAxis.setParent(chartView);
        yAxis.setMultiLine(true);
        yAxis.setTextAlign(Paint.Align.RIGHT);
        yAxis.setTextSize(dims[3]);
        graph.addAxisView(yAxis);


        TechUnit klineView = new TechUnit(curveType);
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams klineParams = new CurveLayoutParams();
        // The TechUnit's weight comes from fenshiCode, so it is 34.
        klineParams.weight = fenshiCode;
        klineParams.width = -1;
        klineParams.height = -1;
        klineView.setLayoutParams(klineParams);


        CurveColorTextView zhibiao_color = new CurveColorTextView();
        zhibiao_color.setState(0);
        CurveLayoutParams zhibiaoColorParams = new CurveLayoutParams();
        zhibiaoColorParams.height = -2;
        zhibiaoColorParams.width = -1;
        zhibiaoColorParams.leftMargin = dims[0];
        zhibiao_color.setLayoutParams(zhibiaoColorParams);
        zhibiao_color.setTextSize(dims[4]);
        zhibiao_color.setParent(klineView);



        // zhibiao_color is registered as an item and then added as the unit's first layout child,
        // ahead of techGraph.
        klineView.addItem(zhibiao_color);
        klineView.addChild(zhibiao_color);

        // techGraph is also built with a null cursor mode. Its right margin is dims[6] plus 2,
        // which gives 32 when dims[6] is 30, and it gets no setMarkerMode call.
        CurveGraph techGraph = new CurveGraph(null, 2, 4, true);
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        techGraphParams.rightMargin =  dims[6]+2;
        techGraphParams.topMargin = 5;
        techGraphParams.leftMargin = dims[0];
        techGraphParams.bottomMargin = 10;
        techGraph.setLayoutParams(techGraphParams);
        techGraph.setParent(klineView);
        klineView.addChild(techGraph);
        klineView.addItem(techGraph);

        // The vertical tech scale right-aligns its text and highlights index 2. The horizontal
        // scale is built with 3 and is non-interactive.
        CurveScale techYAxis = new CurveScale(3, Orientation.VERTICAL, true, false);
        CurveLayoutParams techYAxisParams = new CurveLayoutParams();
        techYAxis.setLayoutParams(techYAxisParams);
        techYAxis.setParent(klineView);
        techYAxis.setTextAlign(Paint.Align.RIGHT);
        techYAxis.setHighlightIndex(2);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);
        CurveScale techXAxis = new CurveScale(3, Orientation.HORIZONTAL, true, false);
        CurveLayoutParams techXAxisParams = new CurveLayoutParams();
        techXAxis.setLayoutParams(techXAxisParams);
        techXAxis.setParent(klineView);
        techXAxis.setInteractive(false);
        techXAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techXAxis);


        // The root uses mode 1 and adds chartView before the TechUnit.
        ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.height = -1;
        rootParams.width = -1;
        ROOT_VIEW.setLayoutParams(rootParams);
        ROOT_VIEW.addChild(chartView);
        ROOT_VIEW.addChild(klineView);
    }

    /**
     * Calls the superclass hook, then installs ROOT_VIEW through setRootView.
     */
    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        setRootView(ROOT_VIEW);
    }

}
