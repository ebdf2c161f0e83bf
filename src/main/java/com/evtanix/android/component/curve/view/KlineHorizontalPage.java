/*
 * Builds a K-line chart page as a tree of chart elements and hands that tree to the
 * CurveSurfaceView base when the page finishes inflating. initView creates two weighted groups.
 * The KlineUnit holds a header row, a text line and the main graph with its vertical scale and
 * tooltip. The TechUnit holds a text line and the indicator graph with two scales, a tooltip and a
 * scroll bar. Both groups go under rootView, and onPageFinishInflate attaches whatever initView
 * has put there. Most elements are registered with their group through addItem and placed in the
 * tree through addChild, and each clickable one names its group as listener.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.ImageItemView;
import com.evtanix.optimize.CursorMode;
import com.evtanix.optimize.HoverTooltip;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveBitmapElement;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.CurveTitle;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

public class KlineHorizontalPage extends CurveSurfaceView{
	
	/** Root layout of the page */
    private LayoutGroup rootView = new LayoutGroup();
    
	/**
	 * 初始化在xml中用到的构造函数
	 * @param context
	 * @param attrs
	 */
	public KlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
		// All three constructors only delegate to CurveSurfaceView; no chart element exists until
		// initView runs.
		super(context, attrs, defStyle);
	}
	/**
	 * 初始化在xml中用到的构造函数
	 * @param context
	 * @param attrs
	 */
    public KlineHorizontalPage(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    /**
     * 初始化不在xml中用到的构造函数
     * @param context
     */
    public KlineHorizontalPage(Context context) {
    	super(context);
    }
	
	/**
	 * Builds every element from scratch and links them. Sizes come from the shared
	 * DimensionCache.DIMENS table, and images come from the bitmap cache or ThemeManager, so the
	 * page takes whatever values those hold when this runs.
	 */
	@Override
	public void initView() {
        // CurveType
        this.curveType = 4;
        // zoomLevel is copied from ChartContext.defaultZoomIndex only after
        // setDefaultKlineZoomIndex has run, so these two steps must keep their order.
        setDefaultKlineZoomIndex();
        this.zoomLevel = ChartContext.defaultZoomIndex;
        // This is a local alias of the shared array. Index 0 is used as the left margin of both
        // graphs and as the indicator text's left padding, so those three start at the same
        // offset.
        int[] DIMENS = DimensionCache.DIMENS;
        // Bitmap
        Bitmap leftBarBmp = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_left_click_bar);
        Bitmap rightBarBmp = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_right_click_bar);
        Bitmap symbolBmp=ThemeManager.getThemedBitmap(HexinApplication.getInstance(), 0, R.drawable.fenshi_symbol_pressed);
        // 主图组
        KlineUnit pageGroup = new KlineUnit();
        // Weight 0x42 here against 0x21 for indicatorGroup gives the main group twice the indicator
        // group's share, 66 to 33 of the height.
        pageGroup.setLayoutMode(1);
        // Both groups receive the same curveType field value. This group gets it through
        // setCurveType, and the indicator group gets it through its constructor and setCurveType.
        pageGroup.setCurveType(curveType);
        CurveLayoutParams pageGroupParams = new CurveLayoutParams();
        pageGroupParams.weight = 0x42;
        pageGroupParams.width = -1;
        pageGroupParams.height = -1;
        pageGroup.setLayoutParams(pageGroupParams);
        // anGroup
        LayoutGroup ytlayout=new LayoutGroup();
        CurveLayoutParams ytLp=new CurveLayoutParams();
        ytLp.width=-1;
        ytLp.height=-2;
        ytlayout.setLayoutParams(ytLp);
        // 左点击Bar
        CurveBitmapElement leftBarItem = new CurveBitmapElement(leftBarBmp);
        CurveLayoutParams leftBarParams = new CurveLayoutParams();
        leftBarParams.width=-2;
        leftBarParams.height=-2;
        leftBarParams.paddingLeft=20;
        // The clickable elements that share pageGroup as listener get indices 13, 14, 15 and 6,
        // all different from one another.
        leftBarItem.setIndex(13);
        leftBarItem.setListener(pageGroup);
        leftBarItem.setLayoutParams(leftBarParams);
        // Each element is registered with pageGroup through addItem and is also added to ytlayout
        // below; addItem does not place it in the tree.
        leftBarItem.setParent(pageGroup);
        pageGroup.addItem(leftBarItem);
        // 标题
        CurveTitle realTimeTitleItem = new CurveTitle();
        realTimeTitleItem.setTextSize(DIMENS[4]);
        CurveLayoutParams titleLp=new CurveLayoutParams();
        titleLp.width=-2;
        titleLp.height=-2;
        titleLp.paddingLeft=10;
        titleLp.paddingRight=10;
        titleLp.paddingBottom=5;
        realTimeTitleItem.setLayoutParams(titleLp);
        realTimeTitleItem.setParent(pageGroup);
        pageGroup.addItem(realTimeTitleItem);
        // 右点击Bar
        CurveBitmapElement rightBarItem = new CurveBitmapElement(rightBarBmp);
        CurveLayoutParams rightBarParams = new CurveLayoutParams();
        rightBarParams.width=-2;
        rightBarParams.height=-2;
        rightBarItem.setIndex(14);
        rightBarItem.setListener(pageGroup);
        rightBarItem.setLayoutParams(rightBarParams);
        rightBarItem.setParent(pageGroup);
        pageGroup.addItem(rightBarItem);
        // 文本
        CurveColorTextView headerTextItem= new CurveColorTextView();
        CurveLayoutParams headerTextParams = new CurveLayoutParams();
        // headerTextItem is the only element here given a fixed numeric width, 500, where its row
        // neighbours use -2.
        headerTextParams.width=500;
        headerTextParams.height=-2;
        headerTextParams.paddingLeft=20;
        headerTextParams.paddingRight=5;
        headerTextParams.paddingBottom=5;
        headerTextItem.setLayoutParams(headerTextParams);
        headerTextItem.setParent(pageGroup);
        headerTextItem.setTextSize(DIMENS[4]);
        headerTextItem.setWrapIndex(3);
        pageGroup.addItem(headerTextItem);
        
        CurveBitmapElement symbolItem=new CurveBitmapElement(symbolBmp);
        CurveLayoutParams symbolParams=new CurveLayoutParams();
        symbolParams.width=DIMENS[12];
        symbolParams.height=DIMENS[13];
        symbolParams.paddingBottom=5;
        symbolParams.paddingRight=10;
        // Of the header row's five children, only the symbol sets alignRight.
        symbolParams.alignRight=true;
        symbolItem.setLayoutParams(symbolParams);
        symbolItem.setIndex(15);
        symbolItem.setListener(pageGroup);
        symbolItem.setParent(pageGroup);
        
        // The header row receives its children in this sequence: left bar, title, right bar,
        // header text, symbol.
        ytlayout.addChild(leftBarItem);
        ytlayout.addChild(realTimeTitleItem);
        ytlayout.addChild(rightBarItem);
        ytlayout.addChild(headerTextItem);
        ytlayout.addChild(symbolItem);      
        
        // 文本
        CurveColorTextView mainTextView = new CurveColorTextView();
        CurveLayoutParams mainTextParams = new CurveLayoutParams();
        mainTextParams.width = -1;
        mainTextParams.height = -2;
        mainTextParams.paddingLeft = 60;
        mainTextParams.paddingBottom = 2;
        mainTextParams.paddingTop = 2;
        mainTextView.setLayoutParams(mainTextParams);
        mainTextView.setParent(pageGroup);
        mainTextView.setWrapIndex(0);
        mainTextView.setTextSize(DIMENS[4]);
        pageGroup.addItem(mainTextView);
        // K线图, CurveGraph
        CurveGraph graphItem = new CurveGraph(CursorMode.Cursor, 4, 0x4, false);
        CurveLayoutParams graphParams = new CurveLayoutParams();
        graphParams.height = -1;
        graphParams.width = -1;
        graphParams.leftMargin = DIMENS[0];
        graphParams.paddingRight = 10;
        graphParams.paddingBottom = 10;
        graphItem.setLayoutParams(graphParams);
        graphItem.setIndex(6);
        graphItem.setListener(pageGroup);
        graphItem.setMarkerMode(true);
        graphItem.setParent(pageGroup);
        pageGroup.addItem(graphItem);
        // AxisView
        CurveScale axisView = new CurveScale(5, Orientation.VERTICAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(pageGroup);
        axisView.setTextAlign(Paint.Align.RIGHT);
        axisView.setTextSize(DIMENS[3]);
        graphItem.addAxisView(axisView);
        // Indicator
        HoverTooltip primaryIndicator = new HoverTooltip(0);
        primaryIndicator.setParent(pageGroup);
        primaryIndicator.setTextSize(DIMENS[5]);
        graphItem.setPrimaryIndicator(primaryIndicator);
        // pageGroup takes its children only after all of them are configured, in this order:
        // header row, text line, graph.
        pageGroup.addChild(ytlayout);
        pageGroup.addChild(mainTextView);
        pageGroup.addChild(graphItem);
        //=================================================================================================

        TechUnit indicatorGroup = new TechUnit(this.curveType);
        indicatorGroup.setLayoutMode(1);
        indicatorGroup.setCurveType(curveType);
        CurveLayoutParams indicatorGroupParams = new CurveLayoutParams();
        indicatorGroupParams.weight = 0x21;
        indicatorGroupParams.width = -1;
        indicatorGroupParams.height = -1;
        indicatorGroup.setLayoutParams(indicatorGroupParams);
        CurveColorTextView curveColorTextView = new CurveColorTextView();
        CurveLayoutParams lpc = new CurveLayoutParams();
        lpc.width = -1;
        lpc.height = -2;
        lpc.paddingLeft = DIMENS[0];
        curveColorTextView.setLayoutParams(lpc);
        curveColorTextView.setParent(indicatorGroup);
        curveColorTextView.setTextSize(DIMENS[4]);
        indicatorGroup.addItem(curveColorTextView);
        // CurveGraph
        CurveGraph techGraphItem = new CurveGraph(CursorMode.Line, 2, 0x4, false);
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        techGraphParams.paddingBottom = 5;
        // The top padding is 2 added to DIMENS[6]; for example, DIMENS[6] of 20 gives 22.
        techGraphParams.paddingTop = 2 + DIMENS[6];
        techGraphParams.leftMargin = DIMENS[0];
        techGraphParams.paddingRight = 10;
        techGraphItem.setIndex(4);
        techGraphItem.setLayoutParams(techGraphParams);
        techGraphItem.setParent(indicatorGroup);
        techGraphItem.setListener(indicatorGroup);
        indicatorGroup.addItem(techGraphItem);
        indicatorGroup.addChild(curveColorTextView);
        indicatorGroup.addChild(techGraphItem);
        // AxisView
        axisView = new CurveScale(1, Orientation.VERTICAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(indicatorGroup);
        axisView.setTextSize(DIMENS[3]);
        techGraphItem.addAxisView(axisView);
        axisView = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(indicatorGroup);
        // Only the horizontal scale is marked interactive.
        axisView.setInteractive(true);
        axisView.setTextSize(DIMENS[3]);
        techGraphItem.addAxisView(axisView);
        primaryIndicator = new HoverTooltip(1);
        primaryIndicator.setParent(indicatorGroup);
        primaryIndicator.setTextSize(DIMENS[5]);
        techGraphItem.setSecondaryIndicator(primaryIndicator);
        // Scroll Bar
        ImageItemView techScrollBar = new ImageItemView();
        techScrollBar.setParent(indicatorGroup);
        techScrollBar.setLayoutParams(new CurveLayoutParams());
        techGraphItem.setScrollBar(techScrollBar);
        //==============================================================================================

        // 把根节点加入RootView
        rootView.setLayoutMode(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        rootView.setLayoutParams(rootParams);
        rootView.addChild(pageGroup);
        rootView.addChild(indicatorGroup);
    }
	/**
	 * Ignores the message and always returns 0.
	 */
	@Override
	public int OnNotifyProcess(String message) {
		return 0;
	}

    /**
     * super runs first. Then rootView is handed to the surface, holding whatever initView has
     * built.
     */
    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // 设置RootView
        setRootView(rootView);
    }
	
}
