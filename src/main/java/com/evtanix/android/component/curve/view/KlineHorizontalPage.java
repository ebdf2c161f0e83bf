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

/**
 * Landscape K-line page: a main chart group stacked above a technical-indicator group, both held
 * by rootView and handed to the surface only in onPageFinishInflate.
 */
public class KlineHorizontalPage extends CurveSurfaceView{
	
	/** Root layout of the page */
    private LayoutGroup rootView = new LayoutGroup();
    
	/**
	 * 初始化在xml中用到的构造函数
	 * @param context
	 * @param attrs
	 */
	public KlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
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
	 * Builds the whole element tree; it must run before onPageFinishInflate, which installs
	 * rootView as built at that point.
	 */
	@Override
	public void initView() {
        // CurveType
        this.curveType = 4;
        // Called after curveType is set, and zoomLevel is read from ChartContext only after it
        // returns, so this order is kept.
        setDefaultKlineZoomIndex();
        this.zoomLevel = ChartContext.defaultZoomIndex;
        int[] DIMENS = DimensionCache.DIMENS;
        // Bitmap
        Bitmap leftBarBmp = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_left_click_bar);
        Bitmap rightBarBmp = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_right_click_bar);
        Bitmap symbolBmp=ThemeManager.getThemedBitmap(HexinApplication.getInstance(), 0, R.drawable.fenshi_symbol_pressed);
        // 主图组
        KlineUnit pageGroup = new KlineUnit();
        // Weight 0x42 here against 0x21 for group1 gives the main group twice the indicator
        // group's share, 66 to 33 of the height.
        pageGroup.setLayoutMode(1);
        pageGroup.setCurveType(curveType);
        CurveLayoutParams lp0 = new CurveLayoutParams();
        lp0.weight = 0x42;
        lp0.width = -1;
        lp0.height = -1;
        pageGroup.setLayoutParams(lp0);
        // anGroup
        LayoutGroup ytlayout=new LayoutGroup();
        CurveLayoutParams ytLp=new CurveLayoutParams();
        ytLp.width=-1;
        ytLp.height=-2;
        ytlayout.setLayoutParams(ytLp);
        // 左点击Bar
        CurveBitmapElement bitmapElement0 = new CurveBitmapElement(leftBarBmp);
        CurveLayoutParams lp00 = new CurveLayoutParams();
        lp00.width=-2;
        lp00.height=-2;
        lp00.paddingLeft=20;
        // Item ids 13, 14 and 15 let pageGroup, the listener, tell the left bar, right bar and
        // symbol taps apart.
        bitmapElement0.setIndex(13);
        bitmapElement0.setListener(pageGroup);
        bitmapElement0.setLayoutParams(lp00);
        // Each element is registered with pageGroup through addItem and is also added to ytlayout
        // below; addItem does not place it in the tree.
        bitmapElement0.setParent(pageGroup);
        pageGroup.addItem(bitmapElement0);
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
        CurveBitmapElement bitmapElement2 = new CurveBitmapElement(rightBarBmp);
        CurveLayoutParams lp02 = new CurveLayoutParams();
        lp02.width=-2;
        lp02.height=-2;
        bitmapElement2.setIndex(14);
        bitmapElement2.setListener(pageGroup);
        bitmapElement2.setLayoutParams(lp02);
        bitmapElement2.setParent(pageGroup);
        pageGroup.addItem(bitmapElement2);
        // 文本
        CurveColorTextView TextItem0= new CurveColorTextView();
        CurveLayoutParams lp01 = new CurveLayoutParams();
        // Fixed width of 500 rather than -2, so the title row keeps a set width for this text
        // whatever its content.
        lp01.width=500;
        lp01.height=-2;
        lp01.paddingLeft=20;
        lp01.paddingRight=5;
        lp01.paddingBottom=5;
        TextItem0.setLayoutParams(lp01);
        TextItem0.setParent(pageGroup);
        TextItem0.setTextSize(DIMENS[4]);
        TextItem0.setWrapIndex(3);
        pageGroup.addItem(TextItem0);
        
        // symbolItem gets no setter on pageGroup; it reaches pageGroup only as listener and
        // through ytlayout.
        CurveBitmapElement symbolItem=new CurveBitmapElement(symbolBmp);
        CurveLayoutParams lp03=new CurveLayoutParams();
        lp03.width=DIMENS[12];
        lp03.height=DIMENS[13];
        lp03.paddingBottom=5;
        lp03.paddingRight=10;
        lp03.alignRight=true;
        symbolItem.setLayoutParams(lp03);
        symbolItem.setIndex(15);
        symbolItem.setListener(pageGroup);
        symbolItem.setParent(pageGroup);
        
        // Order of addChild sets left-to-right order in the header row: left bar, title, right
        // bar, text, then the right-aligned symbol.
        ytlayout.addChild(bitmapElement0);
        ytlayout.addChild(realTimeTitleItem);
        ytlayout.addChild(bitmapElement2);
        ytlayout.addChild(TextItem0);
        ytlayout.addChild(symbolItem);      
        
        // 文本
        CurveColorTextView curveColorTextView0 = new CurveColorTextView();
        CurveLayoutParams lp1 = new CurveLayoutParams();
        lp1.width = -1;
        lp1.height = -2;
        lp1.paddingLeft = 60;
        lp1.paddingBottom = 2;
        lp1.paddingTop = 2;
        curveColorTextView0.setLayoutParams(lp1);
        curveColorTextView0.setParent(pageGroup);
        curveColorTextView0.setWrapIndex(0);
        curveColorTextView0.setTextSize(DIMENS[4]);
        pageGroup.addItem(curveColorTextView0);
        // K线图, CurveGraph
        CurveGraph graphItem = new CurveGraph(CursorMode.Cursor, 4, 0x4, false);
        CurveLayoutParams lp2 = new CurveLayoutParams();
        lp2.height = -1;
        lp2.width = -1;
        lp2.leftMargin = DIMENS[0];
        lp2.paddingRight = 10;
        lp2.paddingBottom = 10;
        graphItem.setLayoutParams(lp2);
        // Id 6 matches the main graph in the portrait page, so the shared group code handles both
        // alike.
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
        // Children stack in this order: header row, text line, then the graph filling the rest.
        pageGroup.addChild(ytlayout);
        pageGroup.addChild(curveColorTextView0);
        pageGroup.addChild(graphItem);
        //=================================================================================================

        TechUnit group1 = new TechUnit(this.curveType);
        group1.setLayoutMode(1);
        group1.setCurveType(curveType);
        CurveLayoutParams lp3 = new CurveLayoutParams();
        lp3.weight = 0x21;
        lp3.width = -1;
        lp3.height = -1;
        group1.setLayoutParams(lp3);
        CurveColorTextView curveColorTextView = new CurveColorTextView();
        CurveLayoutParams lpc = new CurveLayoutParams();
        lpc.width = -1;
        lpc.height = -2;
        lpc.paddingLeft = DIMENS[0];
        curveColorTextView.setLayoutParams(lpc);
        curveColorTextView.setParent(group1);
        curveColorTextView.setTextSize(DIMENS[4]);
        group1.addItem(curveColorTextView);
        // CurveGraph
        CurveGraph graphItem2 = new CurveGraph(CursorMode.Line, 2, 0x4, false);
        CurveLayoutParams lp4 = new CurveLayoutParams();
        lp4.height = -1;
        lp4.width = -1;
        lp4.paddingBottom = 5;
        // Top padding adds DIMENS[6] to leave room for the text line drawn over the indicator
        // graph.
        lp4.paddingTop = 2 + DIMENS[6];
        lp4.leftMargin = DIMENS[0];
        lp4.paddingRight = 10;
        graphItem2.setIndex(4);
        graphItem2.setLayoutParams(lp4);
        graphItem2.setParent(group1);
        graphItem2.setListener(group1);
        group1.addItem(graphItem2);
        group1.addChild(curveColorTextView);
        group1.addChild(graphItem2);
        // AxisView
        axisView = new CurveScale(1, Orientation.VERTICAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(group1);
        axisView.setTextSize(DIMENS[3]);
        graphItem2.addAxisView(axisView);
        // Only the indicator graph carries the horizontal, interactive scale, so the shared time
        // axis sits at the bottom of the page.
        axisView = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(group1);
        axisView.setInteractive(true);
        axisView.setTextSize(DIMENS[3]);
        graphItem2.addAxisView(axisView);
        primaryIndicator = new HoverTooltip(1);
        primaryIndicator.setParent(group1);
        primaryIndicator.setTextSize(DIMENS[5]);
        graphItem2.setSecondaryIndicator(primaryIndicator);
        // Scroll Bar
        ImageItemView scrollBar2 = new ImageItemView();
        scrollBar2.setParent(group1);
        scrollBar2.setLayoutParams(new CurveLayoutParams());
        graphItem2.setScrollBar(scrollBar2);
        //==============================================================================================

        // 把根节点加入RootView
        rootView.setLayoutMode(1);
        CurveLayoutParams lp5 = new CurveLayoutParams();
        lp5.width = -1;
        lp5.height = -1;
        rootView.setLayoutParams(lp5);
        rootView.addChild(pageGroup);
        rootView.addChild(group1);
    }
	@Override
	public int OnNotifyProcess(String message) {
		// Always returns 0; messages are not handled by this page.
		return 0;
	}

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // 设置RootView
        setRootView(rootView);
    }
	
}
