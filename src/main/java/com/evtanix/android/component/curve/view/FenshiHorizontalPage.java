/*
 * Builds a two-pane trend page. A TrendChartUnit holds a header row and a cursor graph, and a
 * TechUnit holds a value line and a line-cursor graph; both go under KLINE_ROOT_VIEW, which
 * onPageFinishInflate installs through setRootView. Three bitmaps are loaded first and wrapped in
 * CurveBitmapElement header widgets with indices 13, 14 and 15, all listening to the chart unit.
 * Each widget is tied to its unit through setParent, addItem and addChild. Scales, tooltips and
 * the scroll bar are attached to their CurveGraph rather than to a group.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.optimize.AxisSide;
import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.CurveBitmapElement;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.CurveTitle;
import com.evtanix.optimize.CursorMode;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.HoverTooltip;
import com.evtanix.optimize.ImageItemView;
import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.TrendChartUnit;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FenshiHorizontalPage extends CurveSurfaceView {

    /**
     * Root of the layout tree. The field is created with the page, so initView fills the same
     * instance that onPageFinishInflate later passes to setRootView.
     */
    public LayoutGroup KLINE_ROOT_VIEW = new LayoutGroup();
    public FenshiHorizontalPage(Context context) {
        super(context);
    }


    public FenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView() {
        // curveType 6 is set before any unit is built because setCurveType and the TechUnit
        // constructor read it. Unlike DpKlinePage, no zoom index is set here.
        curveType = 6;


        int[] dims = DimensionCache.DIMENS;

        // All three bitmaps are fetched before any widget exists because the CurveBitmapElement
        // constructors below take them as arguments. The first two come through
        // BitmapCacheManager, and the third comes from ThemeManager with 0 as its second argument.
        Bitmap zuo_bitmap = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_left_click_bar);
        Bitmap you_bitmap = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_right_click_bar);
        Bitmap drawable = ThemeManager.getThemedBitmap(HexinApplication.getInstance(), 0, R.drawable.kline_symbol_pressed);

        // The chart unit is the first child of the root. Its weight of 66 is set against the
        // TechUnit's 33.
        TrendChartUnit chartView = new TrendChartUnit();
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams chartParams = new CurveLayoutParams();
        chartParams.weight = 66;
        chartParams.width = -1;
        chartParams.height = -1;
        chartView.setLayoutParams(chartParams);

        // headerGroup gets no setLayoutMode call, unlike every other group in this document, so it
        // keeps the mode LayoutGroup starts with.
        LayoutGroup headerGroup = new LayoutGroup();
        CurveLayoutParams headerGroupParams = new CurveLayoutParams();
        headerGroupParams.width = -1;
        headerGroupParams.height = -2;
        headerGroup.setLayoutParams(headerGroupParams);

        // zuo_jiantou carries index 13, a left margin of 20 and chartView as its listener. It is
        // both an item of chartView and a child of headerGroup.
        CurveBitmapElement zuo_jiantou = new CurveBitmapElement(zuo_bitmap);
        CurveLayoutParams leftArrowParams = new CurveLayoutParams();
        leftArrowParams.width = -2;
        leftArrowParams.height = -2;
        leftArrowParams.leftMargin = 20;
        zuo_jiantou.setIndex(13);
        zuo_jiantou.setListener(chartView);
        zuo_jiantou.setLayoutParams(leftArrowParams);
        zuo_jiantou.setParent(chartView);


        // The title has params and a parent but no index or listener, unlike the bitmap widgets on
        // either side of it.
        CurveTitle title_view = new CurveTitle();
        title_view.setTextSize(dims[4]);
        CurveLayoutParams layoutParams = new CurveLayoutParams();
        layoutParams.width = -2;
        layoutParams.height = -2;
        layoutParams.leftMargin = 10;
        layoutParams.bottomMargin = 10;
        layoutParams.topMargin = 5;
        title_view.setLayoutParams(layoutParams);
        title_view.setParent(chartView);

        CurveBitmapElement you_jiantou = new CurveBitmapElement(you_bitmap);
        CurveLayoutParams rightArrowParams = new CurveLayoutParams();
        rightArrowParams.width = -2;
        rightArrowParams.height = -2;
        you_jiantou.setIndex(14);
        you_jiantou.setListener(chartView);
        you_jiantou.setLayoutParams(rightArrowParams);
        you_jiantou.setParent(chartView);


        // headerValueView has a fixed width of 500. The other header widgets use -2 or dims-based
        // sizes.
        CurveColorTextView headerValueView = new CurveColorTextView();
        CurveLayoutParams headerValueParams = new CurveLayoutParams();
        headerValueParams.width = 500;
        headerValueParams.height = -2;
        headerValueParams.leftMargin = 20;
        headerValueParams.bottomMargin = 5;
        headerValueParams.topMargin = 10;
        headerValueView.setLayoutParams(headerValueParams);
        headerValueView.setParent(chartView);
        headerValueView.setTextSize(dims[4]);


        // kline_symbol is sized from dims[12] by dims[13], carries index 15 and listens to
        // chartView.
        CurveBitmapElement kline_symbol = new CurveBitmapElement(drawable);
        CurveLayoutParams klineSymbolParams = new CurveLayoutParams();
        klineSymbolParams.width = dims[12];
        klineSymbolParams.height = dims[13];
        klineSymbolParams.topMargin = 5;
        klineSymbolParams.bottomMargin = 10;
        // This symbol is pinned to the right of the row and is placed only in headerGroup, never registered with
        // chartView through addItem.
        klineSymbolParams.alignRight = true;
        kline_symbol.setLayoutParams(klineSymbolParams);
        kline_symbol.setIndex(15);
        kline_symbol.setListener(chartView);
        kline_symbol.setParent(chartView);

        chartView.addItem(zuo_jiantou);
        chartView.addItem(title_view);
        // you_jiantou goes through addItem like the other header elements,
        // and it is also placed in headerGroup below.
        chartView.addItem(you_jiantou);
        chartView.addItem(headerValueView);

        // The child order sets the row sequence: zuo_jiantou, title_view, you_jiantou,
        // headerValueView, then kline_symbol.
        headerGroup.addChild(zuo_jiantou);
        headerGroup.addChild(title_view);
        headerGroup.addChild(you_jiantou);
        headerGroup.addChild(headerValueView);
        headerGroup.addChild(kline_symbol);

        // The graph is built with Cursor, 4, 4, true, against DpKlinePage's 4, 1, false. It is an
        // item of chartView and, further down, a direct child with no wrapping group.
        CurveGraph graph = new CurveGraph(CursorMode.Cursor,4, 4, true);
        CurveLayoutParams graphParams = new CurveLayoutParams();
        graphParams.height = -1;
        graphParams.width = -1;
        graphParams.leftMargin = dims[0];
        graphParams.bottomMargin = 10;
        graphParams.topMargin = 10;
        graph.setLayoutParams(graphParams);
        graph.setIndex(6);
        graph.setListener(chartView);
        graph.setMarkerMode(true);
        graph.setParent(chartView);
        chartView.addItem(graph);

        HoverTooltip tooltip = new HoverTooltip(0);
        tooltip.setParent(chartView);
        tooltip.setTextSize(dims[5]);
        graph.setPrimaryIndicator(tooltip);

        // Both vertical scales are built with 3. yAxis right-aligns its text, while right_axis
        // differs in the last constructor flag, is placed at AxisSide.RIGHT, is compact and
        // highlights index 1.
        CurveScale yAxis = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams yAxisParams = new CurveLayoutParams();
        yAxis.setLayoutParams(yAxisParams);
        yAxis.setParent(chartView);
        yAxis.setTextAlign(Paint.Align.RIGHT);
        yAxis.setTextSize(dims[3]);
        graph.addAxisView(yAxis);



        CurveScale right_axis = new CurveScale(3, Orientation.VERTICAL, false, true);
        CurveLayoutParams rightAxisParams = new CurveLayoutParams();
        right_axis.setLayoutParams(rightAxisParams);
        right_axis.setParent(chartView);
        right_axis.setCompact(true);
        right_axis.setPosition(AxisSide.RIGHT);
        right_axis.setHighlightIndex(1);
        right_axis.setTextSize(dims[3]);
        graph.addAxisView(right_axis);


        // headerGroup is added before graph, so the header row sits above the plot.
        chartView.addChild(headerGroup);
        chartView.addChild(graph);

        // This TechUnit, held in a variable named klineView, is the root's second child with
        // weight 33.
        TechUnit klineView = new TechUnit(curveType);
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams klineParams = new CurveLayoutParams();
        klineParams.weight = 33;
        klineParams.width = -1;
        klineParams.height = -1;
        klineView.setLayoutParams(klineParams);

        // valueView starts in state 0. Its left margin dims[0] matches techGraph's left margin, so
        // the text and the plot begin at the same offset.
        CurveColorTextView valueView = new CurveColorTextView();
        valueView.setState(0);
        CurveLayoutParams valueParams = new CurveLayoutParams();
        valueParams.width = -1;
        valueParams.height = -2;
        valueParams.leftMargin = dims[0];
        valueView.setLayoutParams(valueParams);
        valueView.setParent(klineView);
        valueView.setTextSize(dims[4]);
        klineView.addItem(valueView);
        // techGraph uses Line, 2, 4, true. Unlike the tech graph in DpKlinePage, it gets no
        // setMarkerMode call.
        CurveGraph techGraph = new CurveGraph(CursorMode.Line, 2, 4, true);
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        // The right margin is dims[6] plus 3. For example, if dims[6] is 30, the margin is 33.
        techGraphParams.rightMargin =  dims[6]+3;
        techGraphParams.topMargin = 5;
        techGraphParams.leftMargin = dims[0];
        techGraphParams.bottomMargin = 10;
        techGraph.setIndex(4);
        techGraph.setLayoutParams(techGraphParams);
        techGraph.setParent(klineView);
        techGraph.setListener(klineView);
        klineView.addItem(techGraph);

        // valueView and techGraph are added to the layout only after both have been registered with
        // addItem, which places valueView above techGraph.
        klineView.addChild(valueView);
        klineView.addChild(techGraph);
        // The vertical tech scale is mirrored. The horizontal scale is set non-interactive,
        // whereas the matching scale in DpKlinePage is interactive.
        CurveScale techYAxis = new CurveScale(1, Orientation.VERTICAL, true, false);
        CurveLayoutParams techYAxisParams = new CurveLayoutParams();
        techYAxis.setLayoutParams(techYAxisParams);
        techYAxis.setParent(klineView);
        techYAxis.setMirrored(true);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);
        CurveScale techXAxis = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        CurveLayoutParams techXAxisParams = new CurveLayoutParams();
        techXAxis.setLayoutParams(techXAxisParams);
        techXAxis.setParent(klineView);
        techXAxis.setInteractive(false);
        techXAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techXAxis);
        // Tooltip type 1 becomes techGraph's secondary indicator, and the scroll bar attaches only
        // through setScrollBar.
        HoverTooltip techTooltip = new HoverTooltip(1);
        techTooltip.setParent(klineView);
        techTooltip.setTextSize(dims[5]);
        techGraph.setSecondaryIndicator(techTooltip);
        ImageItemView techScrollBar = new ImageItemView();
        techScrollBar.setParent(klineView);
        CurveLayoutParams techScrollBarParams = new CurveLayoutParams();
        techScrollBar.setLayoutParams(techScrollBarParams);
        techGraph.setScrollBar(techScrollBar);

        // The root uses mode 1 and adds chartView before the TechUnit, the reverse of
        // DpKlinePage's pane order.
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
