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

/**
 * Landscape trend page: a trend unit with arrow controls on top, taking 66 of the size, and an
 * indicator unit below it, taking 33.
 */
public class FenshiHorizontalPage extends CurveSurfaceView {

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
        // curveType 6 is passed to both units, chartView through setCurveType and klineView
        // through its constructor and setCurveType.
        curveType = 6;


        int[] dims = DimensionCache.DIMENS;

        // The arrow bitmaps and the themed symbol bitmap are loaded before the tree is built,
        // because each CurveBitmapElement takes its bitmap in the constructor.
        Bitmap zuo_bitmap = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_left_click_bar);
        Bitmap you_bitmap = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_right_click_bar);
        Bitmap drawable = ThemeManager.getThemedBitmap(HexinApplication.getInstance(), 0, R.drawable.kline_symbol_pressed);

        TrendChartUnit chartView = new TrendChartUnit();
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams layoutParams33 = new CurveLayoutParams();
        layoutParams33.weight = 66;
        layoutParams33.width = -1;
        layoutParams33.height = -1;
        chartView.setLayoutParams(layoutParams33);

        LayoutGroup LayoutGroup5 = new LayoutGroup();
        CurveLayoutParams layoutParams7 = new CurveLayoutParams();
        layoutParams7.width = -1;
        layoutParams7.height = -2;
        LayoutGroup5.setLayoutParams(layoutParams7);

        CurveBitmapElement zuo_jiantou = new CurveBitmapElement(zuo_bitmap);
        CurveLayoutParams layoutParams2 = new CurveLayoutParams();
        layoutParams2.width = -2;
        layoutParams2.height = -2;
        layoutParams2.leftMargin = 20;
        // Indexes 13, 14 and 15 tell apart the left arrow, the right arrow and the symbol when
        // each one calls back to the shared chartView listener.
        zuo_jiantou.setIndex(13);
        zuo_jiantou.setListener(chartView);
        zuo_jiantou.setLayoutParams(layoutParams2);
        zuo_jiantou.setParent(chartView);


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
        CurveLayoutParams layoutParams3 = new CurveLayoutParams();
        layoutParams3.width = -2;
        layoutParams3.height = -2;
        you_jiantou.setIndex(14);
        you_jiantou.setListener(chartView);
        you_jiantou.setLayoutParams(layoutParams3);
        you_jiantou.setParent(chartView);


        CurveColorTextView valueView2 = new CurveColorTextView();
        CurveLayoutParams layoutParams36 = new CurveLayoutParams();
        // Unlike the other text views on these pages, this one has a fixed width of 500.
        layoutParams36.width = 500;
        layoutParams36.height = -2;
        layoutParams36.leftMargin = 20;
        layoutParams36.bottomMargin = 5;
        layoutParams36.topMargin = 10;
        valueView2.setLayoutParams(layoutParams36);
        valueView2.setParent(chartView);
        valueView2.setTextSize(dims[4]);


        CurveBitmapElement kline_symbol = new CurveBitmapElement(drawable);
        CurveLayoutParams layoutParams38 = new CurveLayoutParams();
        layoutParams38.width = dims[12];
        layoutParams38.height = dims[13];
        layoutParams38.topMargin = 5;
        layoutParams38.bottomMargin = 10;
        // This symbol is pinned to the right of the row and is placed only in LayoutGroup5, never registered with
        // chartView through addItem.
        layoutParams38.alignRight = true;
        kline_symbol.setLayoutParams(layoutParams38);
        kline_symbol.setIndex(15);
        kline_symbol.setListener(chartView);
        kline_symbol.setParent(chartView);

        chartView.addItem(zuo_jiantou);
        chartView.addItem(title_view);
        // you_jiantou goes through addItem like the other header elements,
        // and it is also placed in LayoutGroup5 below.
        chartView.addItem(you_jiantou);
        chartView.addItem(valueView2);

        LayoutGroup5.addChild(zuo_jiantou);
        LayoutGroup5.addChild(title_view);
        LayoutGroup5.addChild(you_jiantou);
        LayoutGroup5.addChild(valueView2);
        // The order of the header row is left arrow, title, right arrow, value and then symbol.
        LayoutGroup5.addChild(kline_symbol);

        // Here the last constructor argument is true, where the DpKlinePage graphs pass false.
        CurveGraph graph = new CurveGraph(CursorMode.Cursor,4, 4, true);
        CurveLayoutParams layoutParams39 = new CurveLayoutParams();
        layoutParams39.height = -1;
        layoutParams39.width = -1;
        layoutParams39.leftMargin = dims[0];
        layoutParams39.bottomMargin = 10;
        layoutParams39.topMargin = 10;
        graph.setLayoutParams(layoutParams39);
        graph.setIndex(6);
        graph.setListener(chartView);
        graph.setMarkerMode(true);
        graph.setParent(chartView);
        chartView.addItem(graph);

        HoverTooltip tooltip = new HoverTooltip(0);
        tooltip.setParent(chartView);
        tooltip.setTextSize(dims[5]);
        graph.setPrimaryIndicator(tooltip);

        CurveScale yAxis = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams layoutParams28 = new CurveLayoutParams();
        yAxis.setLayoutParams(layoutParams28);
        yAxis.setParent(chartView);
        yAxis.setTextAlign(Paint.Align.RIGHT);
        yAxis.setTextSize(dims[3]);
        graph.addAxisView(yAxis);



        // The second vertical scale sits on the right, is compact and highlights index 1. The
        // fourth constructor argument is the only one that differs from yAxis.
        CurveScale right_axis = new CurveScale(3, Orientation.VERTICAL, false, true);
        CurveLayoutParams layoutParams30 = new CurveLayoutParams();
        right_axis.setLayoutParams(layoutParams30);
        right_axis.setParent(chartView);
        right_axis.setCompact(true);
        right_axis.setPosition(AxisSide.RIGHT);
        right_axis.setHighlightIndex(1);
        right_axis.setTextSize(dims[3]);
        graph.addAxisView(right_axis);


        // LayoutGroup5 is added before graph, so the header row sits above the plot.
        chartView.addChild(LayoutGroup5);
        chartView.addChild(graph);

        TechUnit klineView = new TechUnit(curveType);
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams layoutParams24 = new CurveLayoutParams();
        layoutParams24.weight = 33;
        layoutParams24.width = -1;
        layoutParams24.height = -1;
        klineView.setLayoutParams(layoutParams24);

        CurveColorTextView valueView = new CurveColorTextView();
        valueView.setState(0);
        CurveLayoutParams layoutParams42 = new CurveLayoutParams();
        layoutParams42.width = -1;
        layoutParams42.height = -2;
        layoutParams42.leftMargin = dims[0];
        valueView.setLayoutParams(layoutParams42);
        valueView.setParent(klineView);
        valueView.setTextSize(dims[4]);
        klineView.addItem(valueView);
        CurveGraph techGraph = new CurveGraph(CursorMode.Line, 2, 4, true);
        CurveLayoutParams layoutParams41 = new CurveLayoutParams();
        layoutParams41.height = -1;
        layoutParams41.width = -1;
        // The right margin is dims[6] + 3, one pixel more than the matching margin in DpKlinePage.
        layoutParams41.rightMargin =  dims[6]+3;
        layoutParams41.topMargin = 5;
        layoutParams41.leftMargin = dims[0];
        layoutParams41.bottomMargin = 10;
        techGraph.setIndex(4);
        techGraph.setLayoutParams(layoutParams41);
        techGraph.setParent(klineView);
        techGraph.setListener(klineView);
        klineView.addItem(techGraph);

        // valueView and techGraph are added to the layout only after both have been registered with
        // addItem, which places valueView above techGraph.
        klineView.addChild(valueView);
        klineView.addChild(techGraph);
        CurveScale techYAxis = new CurveScale(1, Orientation.VERTICAL, true, false);
        CurveLayoutParams layoutParams40 = new CurveLayoutParams();
        techYAxis.setLayoutParams(layoutParams40);
        techYAxis.setParent(klineView);
        // The lower pane's y-axis is mirrored.
        techYAxis.setMirrored(true);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);
        CurveScale techXAxis = new CurveScale(2, Orientation.HORIZONTAL, true, false);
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
        // The trend unit is added first, so it sits above the indicator unit.
        KLINE_ROOT_VIEW.addChild(chartView);
        KLINE_ROOT_VIEW.addChild(klineView);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        setRootView(KLINE_ROOT_VIEW);
    }

}
