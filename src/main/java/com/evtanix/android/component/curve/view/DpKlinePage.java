/*
 * Builds a two-pane chart page out of custom layout nodes. initView puts a KlineUnit pane and a
 * TechUnit pane under KLINE_ROOT_VIEW, and onPageFinishInflate passes that root to setRootView.
 * Each widget is tied to its pane in up to three ways: setParent, registration through addItem,
 * and placement in the layout tree through addChild. Scales, tooltips and the scroll bar are
 * attached to a CurveGraph rather than to a group. Title buttons, the zoom tool bar and both
 * graphs report to their pane through setListener, and the shared DimensionCache.DIMENS table
 * sizes every piece.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.CurveZoomToolBar;
import com.evtanix.optimize.CursorMode;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.HoverTooltip;
import com.evtanix.optimize.ImageItemView;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.TextButtonView;

public class DpKlinePage extends CurveSurfaceView {
    /**
     * Root of the layout tree. It is created with the page, so setRootView in onPageFinishInflate
     * receives this same instance, and initView fills it with the two panes.
     */
    public LayoutGroup KLINE_ROOT_VIEW = new LayoutGroup();
    public DpKlinePage(Context context) {
        super(context);
    }

    public DpKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the whole node tree in one pass. The tree reaches the surface only when
     * onPageFinishInflate hands KLINE_ROOT_VIEW to setRootView.
     */
    @Override
    public void initView() {
        // curveType is assigned first because the setCurveType calls and the TechUnit constructor
        // below read it, so every unit here gets 1.
        curveType = 1;
        // zoomLevel copies ChartContext.defaultZoomIndex only after setDefaultKlineZoomIndex() has
        // run, so any value that call stores there is the one zoomLevel picks up.
        setDefaultKlineZoomIndex();
        zoomLevel = ChartContext.defaultZoomIndex;

        // One shared size table. The same dims[0] is the title button width and the left margin of
        // the tool bar, the main graph and the tech graph, so those left edges share one offset.
        int[] dims = DimensionCache.DIMENS;

        // First child of the root. Its weight of 66 is set against the TechUnit's 33, and it uses
        // layout mode 1 like the root itself.
        KlineUnit klineView = new KlineUnit();
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams klineParams = new CurveLayoutParams();
        klineParams.weight = 66;
        klineParams.width = -1;
        klineParams.height = -1;
        klineView.setLayoutParams(klineParams);

        // Title button with index 1 that sends its events to klineView. It is registered as an
        // item of klineView here and placed in the layout only through titleGroup below.
        TextButtonView titleView = new TextButtonView();
        titleView.setIndex(1);
        titleView.setListener(klineView);
        CurveLayoutParams titleParams = new CurveLayoutParams();
        titleParams.topMargin = 2;
        titleParams.width = dims[0];
        titleParams.height = dims[1];
        titleView.setLayoutParams(titleParams);
        titleView.setParent(klineView);
        titleView.setTextSize(dims[2]);
        klineView.addItem(titleView);

        // Value text that sits next to the title. Like titleView, it is registered with addItem
        // but positioned by titleGroup rather than added to klineView directly.
        CurveColorTextView valueView = new CurveColorTextView();
        CurveLayoutParams valueParams = new CurveLayoutParams();
        valueParams.width = -1;
        valueParams.height = -2;
        valueParams.leftMargin = 5;
        valueView.setLayoutParams(valueParams);
        valueView.setParent(klineView);
        valueView.setWrapIndex(4);
        valueView.setTextSize(dims[4]);
        klineView.addItem(valueView);

        // titleGroup uses layout mode 2, unlike the mode-1 units and graphGroup. It holds the
        // title button and the value text in the order they are added.
        LayoutGroup titleGroup = new LayoutGroup();
        titleGroup.setLayoutMode(2);
        CurveLayoutParams titleGroupParams = new CurveLayoutParams();
        titleGroupParams.height = -2;
        titleGroupParams.width = -1;
        titleGroupParams.rightMargin = 5;
        titleGroup.setLayoutParams(titleGroupParams);
        titleGroup.addChild(titleView);
        titleGroup.addChild(valueView);
        klineView.addChild(titleGroup);

        // graphGroup holds the tool bar and the main graph. The tool bar's params set overlay and
        // layer 1, while the graph's params set layer 0, so the two sit on different layers inside
        // one group.
        LayoutGroup graphGroup = new LayoutGroup();
        graphGroup.setLayoutMode(1);
        CurveLayoutParams graphGroupParams = new CurveLayoutParams();
        graphGroupParams.height = -1;
        graphGroupParams.width = -1;
        graphGroupParams.topMargin = 5;
        graphGroupParams.rightMargin = 5;
        graphGroup.setLayoutParams(graphGroupParams);

        // The tool bar is a layout child of graphGroup only. No addItem call in this file names
        // it, and it reaches klineView solely through setListener.
        CurveZoomToolBar toolBar = new CurveZoomToolBar(getContext());
        CurveLayoutParams toolBarParams = new CurveLayoutParams();
        toolBarParams.height = dims[11];
        toolBarParams.width = -1;
        toolBarParams.leftMargin = dims[0];
        toolBarParams.overlay = true;
        toolBarParams.layer = 1;
        toolBar.setLayoutParams(toolBarParams);
        toolBar.setListener(klineView);
        graphGroup.addChild(toolBar);

        // The main graph uses a cursor, in contrast to techGraph below, which uses CursorMode.Line.
        CurveGraph graph = new CurveGraph(CursorMode.Cursor, 4, 1, false);
        CurveLayoutParams graphParams = new CurveLayoutParams();
        graphParams.height = -1;
        graphParams.width = -1;
        graphParams.leftMargin = dims[0];
        graphParams.bottomMargin = 10;
        graphParams.layer = 0;
        graph.setLayoutParams(graphParams);
        graph.setIndex(6);
        graph.setListener(klineView);
        graph.setParent(klineView);
        graph.setMarkerMode(true);
        graphGroup.addChild(graph);
        klineView.addChild(graphGroup);
        // graph is both a layout child of graphGroup and an item of klineView, so the unit can
        // update it even though it sits one group deeper.
        klineView.addItem(graph);

        // The vertical scale is built with 5 and given setPointCount(5). It joins the graph
        // through addAxisView and is never added to a group.
        CurveScale yAxis = new CurveScale(5, Orientation.VERTICAL, true, false);
        CurveLayoutParams yAxisParams = new CurveLayoutParams();
        yAxis.setLayoutParams(yAxisParams);
        yAxis.setParent(klineView);
        yAxis.setPointCount(5);
        yAxis.setTextSize(dims[3]);
        graph.addAxisView(yAxis);

        // Tooltip type 0 becomes the main graph's primary indicator. The tech pane below uses type
        // 1 as a secondary indicator instead.
        HoverTooltip tooltip = new HoverTooltip(0);
        tooltip.setParent(klineView);
        tooltip.setTextSize(dims[5]);
        graph.setPrimaryIndicator(tooltip);


        // TechUnit receives curveType twice, once in its constructor and once through
        // setCurveType. It is the root's second child, with weight 33.
        TechUnit chartView = new TechUnit(curveType);
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams chartParams = new CurveLayoutParams();
        chartParams.weight = 33;
        chartParams.width = -1;
        chartParams.height = -1;
        chartView.setLayoutParams(chartParams);

        // Tech title button with index 3 that reports to chartView. Like the upper header, it is
        // registered with addItem and positioned by techTitleGroup.
        TextButtonView techTitleView = new TextButtonView();
        techTitleView.setIndex(3);
        CurveLayoutParams techTitleParams = new CurveLayoutParams();
        techTitleParams.width = dims[0];
        techTitleParams.height = dims[1];
        techTitleView.setLayoutParams(techTitleParams);
        techTitleView.setParent(chartView);
        techTitleView.setTextSize(dims[2]);
        techTitleView.setListener(chartView);

        CurveColorTextView techValueView = new CurveColorTextView();
        CurveLayoutParams techValueParams = new CurveLayoutParams();
        techValueParams.height = -2;
        techValueParams.width = -1;
        techValueView.setLayoutParams(techValueParams);
        techValueView.setParent(chartView);
        techValueView.setTextSize(dims[4]);
        chartView.addItem(techTitleView);
        chartView.addItem(techValueView);

        LayoutGroup techTitleGroup = new LayoutGroup();
        techTitleGroup.setLayoutMode(2);
        CurveLayoutParams techTitleGroupParams = new CurveLayoutParams();
        techTitleGroupParams.height = -2;
        techTitleGroupParams.width = -1;
        techTitleGroup.setLayoutParams(techTitleGroupParams);
        techTitleGroup.addChild(techTitleView);
        techTitleGroup.addChild(techValueView);
        chartView.addChild(techTitleGroup);

        // techGraph uses CursorMode.Line and the arguments 2, 1, false, against 4, 1, false for
        // the main graph. It is a direct child of chartView, with no wrapping group.
        CurveGraph techGraph = new CurveGraph(CursorMode.Line, 2, 1, false);
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        // The right margin is dims[6] plus 2. For example, if dims[6] is 30, the margin is 32.
        techGraphParams.rightMargin =  dims[6]+2;
        techGraphParams.topMargin = 5;
        techGraphParams.leftMargin = dims[0];
        techGraphParams.bottomMargin = 10;
        techGraph.setIndex(4);
        techGraph.setLayoutParams(techGraphParams);
        techGraph.setParent(chartView);
        techGraph.setMarkerMode(false);
        techGraph.setListener(chartView);
        chartView.addChild(techGraph);
        chartView.addItem(techGraph);

        // Two scales hang on techGraph: a vertical one built with 1 and a horizontal one built
        // with 2. Only the horizontal scale is marked interactive.
        CurveScale techYAxis = new CurveScale(1, Orientation.VERTICAL, true, false);
        CurveLayoutParams techYAxisParams = new CurveLayoutParams();
        techYAxis.setLayoutParams(techYAxisParams);
        techYAxis.setParent(chartView);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);

        CurveScale techXAxis = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        CurveLayoutParams techXAxisParams = new CurveLayoutParams();
        techXAxis.setLayoutParams(techXAxisParams);
        techXAxis.setParent(chartView);
        techXAxis.setInteractive(true);
        techXAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techXAxis);

        HoverTooltip techTooltip = new HoverTooltip(1);
        techTooltip.setParent(chartView);
        techTooltip.setTextSize(dims[5]);
        techGraph.setSecondaryIndicator(techTooltip);


        // The scroll bar gets a default CurveLayoutParams and is attached only through
        // techGraph.setScrollBar, not placed in any group.
        ImageItemView techScrollBar = new ImageItemView();
        techScrollBar.setParent(chartView);
        CurveLayoutParams techScrollBarParams = new CurveLayoutParams();
        techScrollBar.setLayoutParams(techScrollBarParams);
        techGraph.setScrollBar(techScrollBar);

        // The root uses layout mode 1 and adds klineView before chartView, so the KlineUnit pane
        // comes first in the root's child order.
        KLINE_ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.height = -1;
        rootParams.width = -1;
        KLINE_ROOT_VIEW.setLayoutParams(rootParams);
        KLINE_ROOT_VIEW.addChild(klineView);
        KLINE_ROOT_VIEW.addChild(chartView);
    }

    /**
     * Runs the superclass hook first, then installs KLINE_ROOT_VIEW as the surface root through
     * setRootView.
     */
    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        setRootView(KLINE_ROOT_VIEW);
    }
}
