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

/**
 * Index-bar trend page: a trend graph with no cursor above an indicator graph, with no tooltips,
 * toolbar or scroll bar.
 */
public class IndexBarFenshiVerticalPage extends CurveSurfaceView {

    public LayoutGroup ROOT_VIEW = new LayoutGroup();
    /**
     * These fields set the layout size of the panes, despite their names: klineCode, 66, goes to
     * the upper chartView and fenshiCode, 34, to the lower klineView, which makes 100 in total.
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
        curveType = 10;


        int[] dims = DimensionCache.DIMENS;
        TrendChartUnit chartView = new TrendChartUnit();
        chartView.setLayoutMode(1);
        chartView.setCurveType(curveType);
        CurveLayoutParams layoutParams33 = new CurveLayoutParams();
        layoutParams33.weight = klineCode;
        layoutParams33.width = -1;
        layoutParams33.height = -1;
        chartView.setLayoutParams(layoutParams33);



        // A null cursor mode is passed and neither graph gets an index or a listener, so touches
        // are not routed from them to the units.
        CurveGraph graph = new CurveGraph(null, 4, 4, true);
        CurveLayoutParams layoutParams39 = new CurveLayoutParams();
        layoutParams39.width = -1;
        layoutParams39.height = -1;
        layoutParams39.leftMargin = dims[0];
        layoutParams39.bottomMargin = 10;
        layoutParams39.rightMargin = 5;
        layoutParams39.topMargin = 5;
        layoutParams39.paddingLeft = 30;
        layoutParams39.padding = 10;
        graph.setLayoutParams(layoutParams39);
        graph.setMarkerMode(true);
        graph.setParent(chartView);
        chartView.addItem(graph);

        chartView.addChild(graph);

        CurveScale yAxis = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams layoutParams28 = new CurveLayoutParams();
        yAxis.setLayoutParams(layoutParams28);
        yAxis.setParent(chartView);
        // The y-axis labels here may span several lines.
        yAxis.setMultiLine(true);
        yAxis.setTextAlign(Paint.Align.RIGHT);
        yAxis.setTextSize(dims[3]);
        graph.addAxisView(yAxis);


        TechUnit klineView = new TechUnit(curveType);
        klineView.setLayoutMode(1);
        klineView.setCurveType(curveType);
        CurveLayoutParams layoutParams24 = new CurveLayoutParams();
        layoutParams24.weight = fenshiCode;
        layoutParams24.width = -1;
        layoutParams24.height = -1;
        klineView.setLayoutParams(layoutParams24);


        CurveColorTextView zhibiao_color = new CurveColorTextView();
        zhibiao_color.setState(0);
        CurveLayoutParams layoutParams37 = new CurveLayoutParams();
        layoutParams37.height = -2;
        layoutParams37.width = -1;
        layoutParams37.leftMargin = dims[0];
        zhibiao_color.setLayoutParams(layoutParams37);
        zhibiao_color.setTextSize(dims[4]);
        zhibiao_color.setParent(klineView);



        klineView.addItem(zhibiao_color);
        klineView.addChild(zhibiao_color);

        CurveGraph techGraph = new CurveGraph(null, 2, 4, true);
        CurveLayoutParams layoutParams41 = new CurveLayoutParams();
        layoutParams41.height = -1;
        layoutParams41.width = -1;
        layoutParams41.rightMargin =  dims[6]+2;
        layoutParams41.topMargin = 5;
        layoutParams41.leftMargin = dims[0];
        layoutParams41.bottomMargin = 10;
        techGraph.setLayoutParams(layoutParams41);
        techGraph.setParent(klineView);
        klineView.addChild(techGraph);
        klineView.addItem(techGraph);

        CurveScale techYAxis = new CurveScale(3, Orientation.VERTICAL, true, false);
        CurveLayoutParams layoutParams40 = new CurveLayoutParams();
        techYAxis.setLayoutParams(layoutParams40);
        techYAxis.setParent(klineView);
        techYAxis.setTextAlign(Paint.Align.RIGHT);
        // The lower y-axis highlights index 2, while the other pages highlight 1 on their right
        // axis.
        techYAxis.setHighlightIndex(2);
        techYAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techYAxis);
        CurveScale techXAxis = new CurveScale(3, Orientation.HORIZONTAL, true, false);
        CurveLayoutParams layoutParams45 = new CurveLayoutParams();
        techXAxis.setLayoutParams(layoutParams45);
        techXAxis.setParent(klineView);
        techXAxis.setInteractive(false);
        techXAxis.setTextSize(dims[3]);
        techGraph.addAxisView(techXAxis);


        ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams layoutParams23 = new CurveLayoutParams();
        layoutParams23.height = -1;
        layoutParams23.width = -1;
        ROOT_VIEW.setLayoutParams(layoutParams23);
        ROOT_VIEW.addChild(chartView);
        ROOT_VIEW.addChild(klineView);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // ROOT_VIEW is only handed over once the superclass has finished inflating.
        setRootView(ROOT_VIEW);
    }

}
