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

/**
 * Portrait K-line page with curveType 0: main chart with a zoom toolbar over it, and an indicator
 * chart below with a stock-picking button.
 */
public class KlinePage extends CurveSurfaceView {
	/** Root layout of the page */
    public LayoutGroup KLINE_ROOT_VIEW = new LayoutGroup();
    
	/**
	 * 初始化在xml中用到的构造函数
	 * @param context
	 * @param attrs
	 */
	public KlinePage(Context context, AttributeSet attrs, int defStyle) {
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
	 * Builds the tree before onPageFinishInflate hands KLINE_ROOT_VIEW to the surface.
	 */
	@Override
	public void initView() {
    
        // CurveType
        this.curveType = 0;
        // Runs after curveType is set; zoomLevel is copied from ChartContext only afterwards.
        setDefaultKlineZoomIndex();
        this.zoomLevel = ChartContext.defaultZoomIndex;
        // DIMENS
        int[] DIMENS = DimensionCache.DIMENS;
        // 主图组
        KlineUnit group0 = new KlineUnit();
        group0.setLayoutMode(1);
        group0.setCurveType(curveType);
        CurveLayoutParams lp0 = new CurveLayoutParams();
        // Weight 0x42 against 0x21 for group1 splits the height about two to one in favour of the
        // main chart.
        lp0.weight = 0x42;
        lp0.width = -1;
        lp0.height = -1;
        group0.setLayoutParams(lp0);
        // RealTimeItem
        TextButtonView realTimeItem = new TextButtonView();
        // Id 1 identifies this button to group0; the indicator group's button uses 3 and the menu
        // button 18.
        realTimeItem.setIndex(1);
        realTimeItem.setListener(group0);
        CurveLayoutParams lp1 = new CurveLayoutParams();
        lp1.paddingBottom = 0x2;
        lp1.width = DIMENS[0];
        lp1.height = DIMENS[1];
        realTimeItem.setLayoutParams(lp1);
        realTimeItem.setParent(group0);
        realTimeItem.setTextSize(DIMENS[2]);
        group0.addItem(realTimeItem);
        // CurveTextView
        CurveColorTextView realTimeTextItem = new CurveColorTextView();
        CurveLayoutParams lp2 = new CurveLayoutParams();
        lp2.width = -1;
        lp2.height = -2;
        lp2.paddingLeft = 5;
        realTimeTextItem.setLayoutParams(lp2);
        realTimeTextItem.setParent(group0);
        realTimeTextItem.setWrapIndex(4);
        realTimeTextItem.setTextSize(DIMENS[4]);
        group0.addItem(realTimeTextItem);
        // 添加一个相对布局
        LayoutGroup anGroup = new LayoutGroup();
        // Mode 2 puts the button and text side by side in one row, unlike the stacking mode 1 used
        // elsewhere.
        anGroup.setLayoutMode(2);
        CurveLayoutParams lp20 = new CurveLayoutParams();
        lp20.height = -2;
        lp20.width = -1;
        lp20.paddingTop = 5;
        anGroup.setLayoutParams(lp20);
        anGroup.addChild(realTimeItem);
        anGroup.addChild(realTimeTextItem);
        // anGroup加入根布局
        group0.addChild(anGroup);
        //========================================================================================
        //添加按钮左右的线性布局
        LayoutGroup linearGroup = new LayoutGroup();
        linearGroup.setLayoutMode(1);
        CurveLayoutParams lp21 = new CurveLayoutParams();
        lp21.height = -1;
        lp21.width = -1;
        lp21.paddingBottom=5;
        lp21.paddingTop = 5;
        linearGroup.setLayoutParams(lp21);
        
        // 放大缩小按钮条配置
        CurveZoomToolBar zoomToolBarItem = new CurveZoomToolBar(getContext());
        CurveLayoutParams lp22 = new CurveLayoutParams();
        lp22.height = DIMENS[11];
        lp22.width = -1;
        // Overlay with layer 1 draws the zoom toolbar on top of the graph at layer 0 instead of
        // taking its own space; its left margin matches the graph so both line up.
        lp22.overlay=true;
        lp22.leftMargin=DIMENS[0];
        lp22.layer=1;
        zoomToolBarItem.setLayoutParams(lp22);
        zoomToolBarItem.setListener(group0);
        linearGroup.addChild(zoomToolBarItem);
        // K线图, CurveGraph
        CurveGraph graphItem = new CurveGraph(CursorMode.Cursor, 4, 0x1, false);
        CurveLayoutParams lp3 = new CurveLayoutParams();
        lp3.height = -1;
        lp3.width = -1;
        lp3.leftMargin = DIMENS[0];
        lp3.paddingRight = 10;
        lp3.layer=0;
        graphItem.setLayoutParams(lp3);
        graphItem.setIndex(6);
        graphItem.setListener(group0);
        graphItem.setParent(group0);
        graphItem.setMarkerMode(true);
        linearGroup.addChild(graphItem);
        // graphItem is placed in linearGroup, not directly in group0; setGraph after this only
        // registers it.
        group0.addChild(linearGroup);
        // Reset CurveGraph
        group0.addItem(graphItem);
        // AxisView
        CurveScale axisView = new CurveScale(5, Orientation.VERTICAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(group0);
        axisView.setTextSize(DIMENS[3]);
        // Five labels on the main price scale; the time scale below gets two.
        axisView.setPointCount(5);
        graphItem.addAxisView(axisView);
        // Indicator
        HoverTooltip primaryIndicator = new HoverTooltip(0);
        primaryIndicator.setParent(group0);
        primaryIndicator.setTextSize(DIMENS[5]);
        graphItem.setPrimaryIndicator(primaryIndicator);
        //=================================================================================================

        TechUnit group1 = new TechUnit(this.curveType);
        group1.setLayoutMode(1);
        group1.setCurveType(curveType);
        CurveLayoutParams lp4 = new CurveLayoutParams();
        lp4.weight = 0x21;
        lp4.width = -1;
        lp4.height = -1;
        group1.setLayoutParams(lp4);
        TextButtonView secondReal = new TextButtonView();
        CurveLayoutParams lp5 = new CurveLayoutParams();
        lp5.width=DIMENS[0];
        lp5.height=DIMENS[1];
        // Empty label at first; the button text is left to be set later.
        secondReal.setLabel("");
        secondReal.setLayoutParams(lp5);
        secondReal.setIndex(3);
        secondReal.setParent(group1);
        secondReal.setListener(group1);
        secondReal.setTextSize(DIMENS[2]);
        group1.addItem(secondReal);
        CurveColorTextView secondRealText = new CurveColorTextView();
        CurveLayoutParams lp6 = new CurveLayoutParams();
        lp6.width = -1;
        lp6.height = -2;
        secondRealText.setLayoutParams(lp6);
        secondRealText.setParent(group1);
        secondRealText.setTextSize(DIMENS[4]);
        group1.addItem(secondRealText);
        
        //添加 选股功能 按钮
       
        TextButtonView menuItem = new TextButtonView();
        // Button type 4 and alignRight put the stock-picking button at the right end of its row;
        // group1 handles its taps by id 18.
        menuItem.setState(4);
        menuItem.setLabel("选股");
        menuItem.setIndex(18);
        CurveLayoutParams lp7 = new CurveLayoutParams();
        lp7.width=DIMENS[0];
        lp7.height=DIMENS[1];
        lp7.paddingRight=10;
        lp7.alignRight=true;
        menuItem.setLayoutParams(lp7);
        menuItem.setParent(group1);
        menuItem.setListener(group1);
        menuItem.setTextSize(DIMENS[2]);
        group1.addItem(menuItem);
        
        //添加一个相对布局
        LayoutGroup anGroup2 = new LayoutGroup();
        anGroup2.setLayoutMode(2);
        CurveLayoutParams lp23 = new CurveLayoutParams();
        lp23.height = -2;
        lp23.width = -1;
        anGroup2.setLayoutParams(lp23);
        // Order sets row order: indicator button, its text, then the right-aligned menu button.
        anGroup2.addChild(secondReal);
        anGroup2.addChild(secondRealText);
        anGroup2.addChild(menuItem);
        group1.addChild(anGroup2);
        
        // 新建一个CurveGraph
        CurveGraph graphItem2 = new CurveGraph(CursorMode.Line, 2, 0x1, false);
        CurveLayoutParams lp6zbb = new CurveLayoutParams();
        lp6zbb.height = -1;
        lp6zbb.width = -1;
        lp6zbb.paddingTop = 2 + DIMENS[6];
        lp6zbb.paddingBottom = 5;
        lp6zbb.leftMargin = DIMENS[0];
        lp6zbb.paddingRight = 10;
        graphItem2.setIndex(4);
        graphItem2.setLayoutParams(lp6zbb);
        graphItem2.setParent(group1);
        // Marker mode is on for the main graph and off here.
        graphItem2.setMarkerMode(false);
        graphItem2.setListener(group1);
        // Add into second group view
        group1.addChild(graphItem2);
        // Reset CurveGraph
        group1.addItem(graphItem2);
        // AxisView
        axisView = new CurveScale(1, Orientation.VERTICAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(group1);
        axisView.setTextSize(DIMENS[3]);
        graphItem2.addAxisView(axisView);
        // Horizontal interactive scale lives only on the lower graph, so the time axis is drawn
        // once at the bottom.
        axisView = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        axisView.setLayoutParams(new CurveLayoutParams());
        axisView.setParent(group1);
        axisView.setInteractive(true);
        axisView.setTextSize(DIMENS[3]);
        axisView.setPointCount(2);
        graphItem2.addAxisView(axisView);
        // Indicator
        primaryIndicator = new HoverTooltip(1);
        primaryIndicator.setParent(group1);
        primaryIndicator.setTextSize(DIMENS[5]);
        graphItem2.setSecondaryIndicator(primaryIndicator);
        // Scroll Bar
        ImageItemView scrollBar2 = new ImageItemView();
        scrollBar2.setParent(group1);
        scrollBar2.setLayoutParams(new CurveLayoutParams());
        graphItem2.setScrollBar(scrollBar2);
        //================================================================================

        // RootView
        KLINE_ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams lp8 = new CurveLayoutParams();
        lp8.width = -1;
        lp8.height = -1;
        KLINE_ROOT_VIEW.setLayoutParams(lp8);
        KLINE_ROOT_VIEW.addChild(group0);
        KLINE_ROOT_VIEW.addChild(group1);
    }
	
    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // 设置RootView
        setRootView(KLINE_ROOT_VIEW);
    }
    
}
