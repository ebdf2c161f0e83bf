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

/**
 * Chart page that builds a two-pane layout tree in initView: a k-line unit on top and a secondary
 * chart unit below it, both under KLINE_ROOT_VIEW.
 */
public class DpKlinePage extends CurveSurfaceView {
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

    @Override
    public void initView() {
        // curveType is set before anything else because both units below read it, klineView
        // through setCurveType and chartView through its constructor and setCurveType.
        curveType = 1;
        setDefaultKlineZoomIndex();
        zoomLevel = ChartContext.defaultZoomIndex;

        // All text sizes and fixed widths come from this shared array, so the indexes used here (0
        // to 6 and 11) must exist in it.
        int[] dims = DimensionCache.DIMENS;

        // The layout size of 66 here and 33 for chartView split the root between the two panes in
        // about a two-to-one ratio, 66 against 33 out of 99.
        KlineUnit klineView = new KlineUnit();
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams layoutParams24 = new CurveLayoutParams();
        layoutParams24.weight = 66;
        // A width or height of -1 fills the parent and -2 wraps the content, following the Android
        // layout convention these params mirror.
        layoutParams24.width = -1;
        layoutParams24.height = -1;
        klineView.setLayoutParams(layoutParams24);

        TextButtonView titleView = new TextButtonView();
        titleView.setIndex(1);
        // The title button reports to klineView, so its taps are handled by the k-line unit rather
        // than by this page.
        titleView.setListener(klineView);
        CurveLayoutParams layoutParams41 = new CurveLayoutParams();
        layoutParams41.topMargin = 2;
        layoutParams41.width = dims[0];
        layoutParams41.height = dims[1];
        titleView.setLayoutParams(layoutParams41);
        titleView.setParent(klineView);
        titleView.setTextSize(dims[2]);
        // addItem and addChild are separate calls: addItem registers the element with the unit,
        // while addChild places it in the layout tree. A view needs both calls to be shown and
        // updated.
        klineView.addItem(titleView);

        CurveColorTextView valueView = new CurveColorTextView();
        CurveLayoutParams layoutParams42 = new CurveLayoutParams();
        layoutParams42.width = -1;
        layoutParams42.height = -2;
        layoutParams42.leftMargin = 5;
        valueView.setLayoutParams(layoutParams42);
        valueView.setParent(klineView);
        valueView.setWrapIndex(4);
        valueView.setTextSize(dims[4]);
        klineView.addItem(valueView);

        LayoutGroup LayoutGroup27 = new LayoutGroup();
        LayoutGroup27.setLayoutMode(2);
        CurveLayoutParams layoutParams43 = new CurveLayoutParams();
        layoutParams43.height = -2;
        layoutParams43.width = -1;
        layoutParams43.rightMargin = 5;
        LayoutGroup27.setLayoutParams(layoutParams43);
        // The same title and value views are also added as children of this group, which lays them
        // out in mode 2, unlike the unit's mode 1.
        LayoutGroup27.addChild(titleView);
        LayoutGroup27.addChild(valueView);
        klineView.addChild(LayoutGroup27);

        LayoutGroup LayoutGroup32 = new LayoutGroup();
        LayoutGroup32.setLayoutMode(1);
        CurveLayoutParams layoutParams47 = new CurveLayoutParams();
        layoutParams47.height = -1;
        layoutParams47.width = -1;
        layoutParams47.topMargin = 5;
        layoutParams47.rightMargin = 5;
        LayoutGroup32.setLayoutParams(layoutParams47);

        CurveZoomToolBar toolBar = new CurveZoomToolBar(getContext());
        CurveLayoutParams layoutParams373 = new CurveLayoutParams();
        layoutParams373.height = dims[11];
        layoutParams373.width = -1;
        // The toolbar is indented by dims[0], the title width, so it lines up with the graph's
        // left margin below.
        layoutParams373.leftMargin = dims[0];
        layoutParams373.overlay = true;
        layoutParams373.layer = 1;
        toolBar.setLayoutParams(layoutParams373);
        toolBar.setListener(klineView);
        LayoutGroup32.addChild(toolBar);

        // The main graph uses a cursor, in contrast to techGraph below, which uses CursorMode.Line.
        CurveGraph graph = new CurveGraph(CursorMode.Cursor, 4, 1, false);
        CurveLayoutParams layoutParams374 = new CurveLayoutParams();
        layoutParams374.height = -1;
        layoutParams374.width = -1;
        layoutParams374.leftMargin = dims[0];
        layoutParams374.bottomMargin = 10;
        layoutParams374.layer = 0;
        graph.setLayoutParams(layoutParams374);
        graph.setIndex(6);
        graph.setListener(klineView);
        graph.setParent(klineView);
        graph.setMarkerMode(true);
        LayoutGroup32.addChild(graph);
        klineView.addChild(LayoutGroup32);
        // graph is both a layout child of LayoutGroup32 and an item of klineView, so the unit can
        // update it even though it sits one group deeper.
        klineView.addItem(graph);

        CurveScale yAxis = new CurveScale(5, Orientation.VERTICAL, true, false);
        CurveLayoutParams layoutParams397 = new CurveLayoutParams();
        yAxis.setLayoutParams(layoutParams397);
        yAxis.setParent(klineView);
        yAxis.setPointCount(5);
        yAxis.setTextSize(dims[3]);
        // The axis is attached to the graph rather than added to a group, so it takes its
        // placement from the graph and its layout params are left at their defaults.
        graph.addAxisView(yAxis);

        HoverTooltip tooltip = new HoverTooltip(0);
        tooltip.setParent(klineView);
        tooltip.setTextSize(dims[5]);
        graph.setPrimaryIndicator(tooltip);


        // ChartUnit takes curveType in its constructor and again through setCurveType, so both
        // must use the same value.
        TechUnit chartView = new TechUnit(curveType);
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams layoutParams33 = new CurveLayoutParams();
        layoutParams33.weight = 33;
        layoutParams33.width = -1;
        layoutParams33.height = -1;
        chartView.setLayoutParams(layoutParams33);

        TextButtonView techTitleView = new TextButtonView();
        techTitleView.setIndex(3);
        CurveLayoutParams layoutParams34 = new CurveLayoutParams();
        layoutParams34.width = dims[0];
        layoutParams34.height = dims[1];
        techTitleView.setLayoutParams(layoutParams34);
        techTitleView.setParent(chartView);
        techTitleView.setTextSize(dims[2]);
        techTitleView.setListener(chartView);

        CurveColorTextView techValueView = new CurveColorTextView();
        CurveLayoutParams layoutParams36 = new CurveLayoutParams();
        layoutParams36.height = -2;
        layoutParams36.width = -1;
        techValueView.setLayoutParams(layoutParams36);
        techValueView.setParent(chartView);
        techValueView.setTextSize(dims[4]);
        chartView.addItem(techTitleView);
        chartView.addItem(techValueView);

        LayoutGroup LayoutGroup29 = new LayoutGroup();
        LayoutGroup29.setLayoutMode(2);
        CurveLayoutParams layoutParams37 = new CurveLayoutParams();
        layoutParams37.height = -2;
        layoutParams37.width = -1;
        LayoutGroup29.setLayoutParams(layoutParams37);
        LayoutGroup29.addChild(techTitleView);
        LayoutGroup29.addChild(techValueView);
        chartView.addChild(LayoutGroup29);

        CurveGraph techGraph = new CurveGraph(CursorMode.Line, 2, 1, false);
        CurveLayoutParams layoutParams39 = new CurveLayoutParams();
        layoutParams39.height = -1;
        layoutParams39.width = -1;
        // The right margin is dims[6] + 2 pixels; for example, with dims[6] = 40 the margin is 42.
        layoutParams39.rightMargin =  dims[6]+2;
        layoutParams39.topMargin = 5;
        layoutParams39.leftMargin = dims[0];
        layoutParams39.bottomMargin = 10;
        techGraph.setIndex(4);
        techGraph.setLayoutParams(layoutParams39);
        techGraph.setParent(chartView);
        techGraph.setMarkerMode(false);
        techGraph.setListener(chartView);
        chartView.addChild(techGraph);
        chartView.addItem(techGraph);

        CurveScale techYAxis = new CurveScale(1, Orientation.VERTICAL, true, false);
        CurveLayoutParams layoutParams30 = new CurveLayoutParams();
        techYAxis.setLayoutParams(layoutParams30);
        techYAxis.setParent(chartView);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);

        CurveScale techXAxis = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        CurveLayoutParams layoutParams31 = new CurveLayoutParams();
        techXAxis.setLayoutParams(layoutParams31);
        techXAxis.setParent(chartView);
        techXAxis.setInteractive(true);
        techXAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techXAxis);

        HoverTooltip techTooltip = new HoverTooltip(1);
        techTooltip.setParent(chartView);
        techTooltip.setTextSize(dims[5]);
        techGraph.setSecondaryIndicator(techTooltip);


        ImageItemView techScrollBar = new ImageItemView();
        techScrollBar.setParent(chartView);
        CurveLayoutParams layoutParams28 = new CurveLayoutParams();
        techScrollBar.setLayoutParams(layoutParams28);
        techGraph.setScrollBar(techScrollBar);

        KLINE_ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams layoutParams23 = new CurveLayoutParams();
        layoutParams23.height = -1;
        layoutParams23.width = -1;
        KLINE_ROOT_VIEW.setLayoutParams(layoutParams23);
        // Child order sets vertical order: klineView sits above chartView.
        KLINE_ROOT_VIEW.addChild(klineView);
        KLINE_ROOT_VIEW.addChild(chartView);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // The root tree is handed over only after the superclass has finished inflating, so
        // initView must already have filled KLINE_ROOT_VIEW by this point.
        setRootView(KLINE_ROOT_VIEW);
    }
}
