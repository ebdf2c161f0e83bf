/*
 * Builds a K-line chart page: a KlineUnit and a TechUnit placed in KLINE_ROOT_VIEW and handed to
 * the CurveSurfaceView base when the page finishes inflating. The main group stacks a row with a
 * text button and a text line above a layout holding the main graph, with a zoom toolbar overlaid
 * on it. The indicator group stacks a row with two buttons and a text line above the indicator
 * graph, which carries two scales, a tooltip and a scroll bar. Elements are registered through
 * addItem and placed through addChild, and clickable ones name their group as listener.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.TextButtonView;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.ImageItemView;
import com.evtanix.optimize.CursorMode;
import com.evtanix.optimize.HoverTooltip;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveZoomToolBar;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.TechUnit;

public class KlinePage extends CurveSurfaceView {
	/** Root layout of the page */
    public LayoutGroup KLINE_ROOT_VIEW = new LayoutGroup();
    
	/**
	 * 初始化在xml中用到的构造函数
	 * @param context
	 * @param attrs
	 */
	public KlinePage(Context context, AttributeSet attrs, int defStyle) {
		// The constructors only delegate to CurveSurfaceView; nothing is built until initView
		// runs.
		super(context, attrs, defStyle);
	}
	/**
	 * 初始化在xml中用到的构造函数
	 * @param context
	 * @param attrs
	 */
    public KlinePage(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    /**
     * 初始化不在xml中用到的构造函数
     * @param context
     */
    public KlinePage(Context context) {
    	super(context);
    }

	
	/**
	 * Builds the whole tree each time it runs, reading every size from DimensionCache.DIMENS.
	 * Unlike KlineHorizontalPage it loads no bitmaps and uses text buttons instead.
	 */
	@Override
	public void initView() {
    
        // CurveType
        this.curveType = 0;
        // curveType is set to 0 before the groups read it. zoomLevel is copied from
        // ChartContext.defaultZoomIndex only after setDefaultKlineZoomIndex has run, so these
        // lines keep their order.
        setDefaultKlineZoomIndex();
        this.zoomLevel = ChartContext.defaultZoomIndex;
        // DIMENS
        int[] DIMENS = DimensionCache.DIMENS;
        // 主图组
        KlineUnit mainGroup = new KlineUnit();
        mainGroup.setLayoutMode(1);
        mainGroup.setCurveType(curveType);
        CurveLayoutParams mainGroupParams = new CurveLayoutParams();
        // Weight 0x42 against 0x21 for indicatorGroup splits the height about two to one in favour of the
        // main chart.
        mainGroupParams.weight = 0x42;
        mainGroupParams.width = -1;
        mainGroupParams.height = -1;
        mainGroup.setLayoutParams(mainGroupParams);
        // RealTimeItem
        TextButtonView realTimeItem = new TextButtonView();
        // Id 1 identifies this button to mainGroup; the indicator group's button uses 3 and the menu
        // button 18.
        realTimeItem.setIndex(1);
        realTimeItem.setListener(mainGroup);
        CurveLayoutParams realTimeParams = new CurveLayoutParams();
        realTimeParams.paddingBottom = 0x2;
        // The button width DIMENS[0] equals the left margin later given to both graphs. The
        // indicator row's two buttons reuse DIMENS[0] and DIMENS[1] for their size.
        realTimeParams.width = DIMENS[0];
        realTimeParams.height = DIMENS[1];
        realTimeItem.setLayoutParams(realTimeParams);
        realTimeItem.setParent(mainGroup);
        realTimeItem.setTextSize(DIMENS[2]);
        mainGroup.addItem(realTimeItem);
        // CurveTextView
        CurveColorTextView realTimeTextItem = new CurveColorTextView();
        CurveLayoutParams realTimeTextParams = new CurveLayoutParams();
        realTimeTextParams.width = -1;
        realTimeTextParams.height = -2;
        realTimeTextParams.paddingLeft = 5;
        realTimeTextItem.setLayoutParams(realTimeTextParams);
        realTimeTextItem.setParent(mainGroup);
        realTimeTextItem.setWrapIndex(4);
        realTimeTextItem.setTextSize(DIMENS[4]);
        mainGroup.addItem(realTimeTextItem);
        // 添加一个相对布局
        LayoutGroup anGroup = new LayoutGroup();
        // anGroup and secondRealGroup use layout mode 2, and the page's other groups use 1. Both
        // mode-2 groups start with a button followed by a text line.
        anGroup.setLayoutMode(2);
        CurveLayoutParams anGroupParams = new CurveLayoutParams();
        anGroupParams.height = -2;
        anGroupParams.width = -1;
        anGroupParams.paddingTop = 5;
        anGroup.setLayoutParams(anGroupParams);
        anGroup.addChild(realTimeItem);
        anGroup.addChild(realTimeTextItem);
        // anGroup加入根布局
        mainGroup.addChild(anGroup);
        //========================================================================================
        //添加按钮左右的线性布局
        LayoutGroup linearGroup = new LayoutGroup();
        // linearGroup holds the zoom toolbar and the main graph. It comes after anGroup among
        // mainGroup's children, and its padding of 5 above and below surrounds both.
        linearGroup.setLayoutMode(1);
        CurveLayoutParams linearGroupParams = new CurveLayoutParams();
        linearGroupParams.height = -1;
        linearGroupParams.width = -1;
        linearGroupParams.paddingBottom=5;
        linearGroupParams.paddingTop = 5;
        linearGroup.setLayoutParams(linearGroupParams);
        
        // 放大缩小按钮条配置
        CurveZoomToolBar zoomToolBarItem = new CurveZoomToolBar(getContext());
        CurveLayoutParams zoomToolBarParams = new CurveLayoutParams();
        zoomToolBarParams.height = DIMENS[11];
        zoomToolBarParams.width = -1;
        // Overlay with layer 1 draws the zoom toolbar on top of the graph at layer 0 instead of
        // taking its own space; its left margin matches the graph so both line up.
        zoomToolBarParams.overlay=true;
        zoomToolBarParams.leftMargin=DIMENS[0];
        zoomToolBarParams.layer=1;
        zoomToolBarItem.setLayoutParams(zoomToolBarParams);
        zoomToolBarItem.setListener(mainGroup);
        linearGroup.addChild(zoomToolBarItem);
        // K线图, CurveGraph
        CurveGraph graphItem = new CurveGraph(CursorMode.Cursor, 4, 0x1, false);
        CurveLayoutParams graphParams = new CurveLayoutParams();
        graphParams.height = -1;
        graphParams.width = -1;
        graphParams.leftMargin = DIMENS[0];
        graphParams.paddingRight = 10;
        graphParams.layer=0;
        graphItem.setLayoutParams(graphParams);
        graphItem.setIndex(6);
        graphItem.setListener(mainGroup);
        graphItem.setParent(mainGroup);
        graphItem.setMarkerMode(true);
        linearGroup.addChild(graphItem);
        // graphItem is placed in linearGroup, not directly in mainGroup; setGraph after this only
        // registers it.
        mainGroup.addChild(linearGroup);
        // Reset CurveGraph
        mainGroup.addItem(graphItem);
        // AxisView
        CurveScale axisView = new CurveScale(5, Orientation.VERTICAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(mainGroup);
        axisView.setTextSize(DIMENS[3]);
        // This vertical scale asks for 5 points. The indicator graph's horizontal scale asks for
        // 2, and its vertical scale sets no count.
        axisView.setPointCount(5);
        graphItem.addAxisView(axisView);
        // Indicator
        HoverTooltip primaryIndicator = new HoverTooltip(0);
        primaryIndicator.setParent(mainGroup);
        primaryIndicator.setTextSize(DIMENS[5]);
        graphItem.setPrimaryIndicator(primaryIndicator);
        //=================================================================================================

        TechUnit indicatorGroup = new TechUnit(this.curveType);
        indicatorGroup.setLayoutMode(1);
        indicatorGroup.setCurveType(curveType);
        CurveLayoutParams indicatorGroupParams = new CurveLayoutParams();
        indicatorGroupParams.weight = 0x21;
        indicatorGroupParams.width = -1;
        indicatorGroupParams.height = -1;
        indicatorGroup.setLayoutParams(indicatorGroupParams);
        TextButtonView secondReal = new TextButtonView();
        CurveLayoutParams secondRealParams = new CurveLayoutParams();
        secondRealParams.width=DIMENS[0];
        secondRealParams.height=DIMENS[1];
        // The indicator button starts with an empty label, while the menu button below gets fixed
        // text.
        secondReal.setLabel("");
        secondReal.setLayoutParams(secondRealParams);
        secondReal.setIndex(3);
        secondReal.setParent(indicatorGroup);
        secondReal.setListener(indicatorGroup);
        secondReal.setTextSize(DIMENS[2]);
        indicatorGroup.addItem(secondReal);
        CurveColorTextView secondRealText = new CurveColorTextView();
        CurveLayoutParams secondRealTextParams = new CurveLayoutParams();
        secondRealTextParams.width = -1;
        secondRealTextParams.height = -2;
        secondRealText.setLayoutParams(secondRealTextParams);
        secondRealText.setParent(indicatorGroup);
        secondRealText.setTextSize(DIMENS[4]);
        indicatorGroup.addItem(secondRealText);
        
        //添加 选股功能 按钮
       
        TextButtonView menuItem = new TextButtonView();
        // Button type 4 and alignRight put the stock-picking button at the right end of its row;
        // indicatorGroup handles its taps by id 18.
        menuItem.setState(4);
        menuItem.setLabel("选股");
        menuItem.setIndex(18);
        CurveLayoutParams menuParams = new CurveLayoutParams();
        menuParams.width=DIMENS[0];
        menuParams.height=DIMENS[1];
        menuParams.paddingRight=10;
        menuParams.alignRight=true;
        menuItem.setLayoutParams(menuParams);
        menuItem.setParent(indicatorGroup);
        menuItem.setListener(indicatorGroup);
        menuItem.setTextSize(DIMENS[2]);
        indicatorGroup.addItem(menuItem);
        
        //添加一个相对布局
        LayoutGroup secondRealGroup = new LayoutGroup();
        secondRealGroup.setLayoutMode(2);
        CurveLayoutParams secondRealGroupParams = new CurveLayoutParams();
        secondRealGroupParams.height = -2;
        secondRealGroupParams.width = -1;
        secondRealGroup.setLayoutParams(secondRealGroupParams);
        secondRealGroup.addChild(secondReal);
        secondRealGroup.addChild(secondRealText);
        // The row holds the indicator button, its text and the menu button in that order; only the
        // menu button sets alignRight.
        secondRealGroup.addChild(menuItem);
        indicatorGroup.addChild(secondRealGroup);
        
        // 新建一个CurveGraph
        CurveGraph techGraphItem = new CurveGraph(CursorMode.Line, 2, 0x1, false);
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        // The top padding is 2 added to DIMENS[6]; for example, DIMENS[6] of 18 gives 20.
        techGraphParams.paddingTop = 2 + DIMENS[6];
        techGraphParams.paddingBottom = 5;
        techGraphParams.leftMargin = DIMENS[0];
        techGraphParams.paddingRight = 10;
        techGraphItem.setIndex(4);
        techGraphItem.setLayoutParams(techGraphParams);
        techGraphItem.setParent(indicatorGroup);
        techGraphItem.setMarkerMode(false);
        techGraphItem.setListener(indicatorGroup);
        // Add into second group view
        indicatorGroup.addChild(techGraphItem);
        // Reset CurveGraph
        indicatorGroup.addItem(techGraphItem);
        // AxisView
        axisView = new CurveScale(1, Orientation.VERTICAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(indicatorGroup);
        axisView.setTextSize(DIMENS[3]);
        techGraphItem.addAxisView(axisView);
        // axisView is reused for a new horizontal scale. Only this one is marked interactive; the
        // vertical scale just attached is not.
        axisView = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(indicatorGroup);
        axisView.setInteractive(true);
        axisView.setTextSize(DIMENS[3]);
        axisView.setPointCount(2);
        techGraphItem.addAxisView(axisView);
        // Indicator
        primaryIndicator = new HoverTooltip(1);
        primaryIndicator.setParent(indicatorGroup);
        primaryIndicator.setTextSize(DIMENS[5]);
        techGraphItem.setSecondaryIndicator(primaryIndicator);
        // Scroll Bar
        ImageItemView techScrollBar = new ImageItemView();
        techScrollBar.setParent(indicatorGroup);
        techScrollBar.setLayoutParams(new CurveLayoutParams());
        techGraphItem.setScrollBar(techScrollBar);
        //================================================================================

        // RootView
        KLINE_ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        KLINE_ROOT_VIEW.setLayoutParams(rootParams);
        KLINE_ROOT_VIEW.addChild(mainGroup);
        KLINE_ROOT_VIEW.addChild(indicatorGroup);
    }
	
    @Override
    public void onPageFinishInflate() {
        // super runs first. Then KLINE_ROOT_VIEW is handed to the surface, holding whatever
        // initView has built.
        super.onPageFinishInflate();
        // 设置RootView
        setRootView(KLINE_ROOT_VIEW);
    }
    
}
