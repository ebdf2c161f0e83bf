/*
 * Builds a chart page as a tree of layout items and installs it as the view's root. initView
 * creates two panes under KLINE_ROOT_VIEW. The trendUnit pane holds a row of buttons and labels
 * (infoBar) above a graph with two vertical scales and a tooltip. The volumeUnit pane holds a
 * title and a graph with two scales, a tooltip and a scroll bar. Each element is linked to its
 * unit through setParent and usually addItem, and is placed by addChild on a unit or group.
 * onPageFinishInflate passes the root to setRootView, and the root is empty unless initView has
 * already filled it.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.ImageItemView;
import com.evtanix.optimize.CursorMode;
import com.evtanix.optimize.HoverTooltip;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveBitmapElement;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.AxisSide;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.CurveTitle;
import com.evtanix.optimize.LayoutItem;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.TrendChartUnit;
import com.evtanix.optimize.TechUnit;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 横屏分时
 */
public class DPFenshiHorizontalPage extends CurveSurfaceView {

    /**
     * Created along with the page, so it is never null. initView adds trendUnit and then
     * volumeUnit to it, and onPageFinishInflate installs it as the root.
     */
    public LayoutGroup KLINE_ROOT_VIEW = new LayoutGroup();
    /**
     * Refilled from AppContext.getCurrentPageSetting() each time initView runs. It keeps whatever
     * that call returns.
     */
    public ListState stockList;

    public DPFenshiHorizontalPage(Context context) {
        super(context);
    }

    public DPFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DPFenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Set before any unit is built because trendUnit and volumeUnit both read it. Changing
        // this value changes both panes.
        curveType = 7;
        // This page reads indices 0, 3, 4, 5, 6, 12 and 13. The cached array must therefore hold
        // at least 14 entries, or an ArrayIndexOutOfBoundsException stops the build.
        int[] dimens = DimensionCache.DIMENS;

        stockList = AppContext.getCurrentPageSetting();
        // The three bitmaps are loaded before any element because the CurveBitmapElement
        // constructors below take them as arguments.
        Bitmap left = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_left_click_bar);
        Bitmap right = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_right_click_bar);
        Bitmap scrollBmp = ThemeManager.getThemedBitmap(HexinApplication.getInstance(), 0, R.drawable.kline_symbol_pressed);

        TrendChartUnit trendUnit = new TrendChartUnit();
        trendUnit.setLayoutMode(1);
        trendUnit.setCurveType(curveType);
        CurveLayoutParams pageItem = new CurveLayoutParams();
        // Weight 66 here against 33 on volumeUnit gives the trend pane twice the volume pane's
        // weight within the root group.
        pageItem.weight = 66;
        pageItem.width = -1;
        pageItem.height = -1;
        trendUnit.setLayoutParams(pageItem);

        LayoutGroup infoBar = new LayoutGroup();
        // infoBar gets default layout params. The K-line page instead sets its width and height
        // explicitly.
        infoBar.setLayoutParams(new CurveLayoutParams());

        CurveBitmapElement leftButton = new CurveBitmapElement(left);
        CurveLayoutParams leftButtonLI = new CurveLayoutParams();
        leftButtonLI.width = -2;
        leftButtonLI.height = -2;
        leftButtonLI.leftMargin = 20;
        // The left, right and scroll buttons carry indices 13, 14 and 15 and all use trendUnit as
        // listener. The index is the only value here that tells them apart.
        leftButton.setIndex(13);
        leftButton.setListener(trendUnit);
        leftButton.setLayoutParams(leftButtonLI);
        leftButton.setParent(trendUnit);
        // addItem registers the element with the unit. addChild places it in a layout group.
        // The buttons are laid out by infoBar further down, not by trendUnit.
        trendUnit.addItem(leftButton);

        CurveTitle roomTitle = new CurveTitle();
        roomTitle.setTextSize(dimens[4]);
        CurveLayoutParams roomTitleLI = new CurveLayoutParams();
        roomTitleLI.width = -2;
        roomTitleLI.height = -2;
        roomTitleLI.leftMargin = 10;
        roomTitleLI.bottomMargin = 10;
        roomTitleLI.topMargin = 5;
        roomTitle.setLayoutParams(roomTitleLI);
        roomTitle.setParent(trendUnit);
        trendUnit.addItem(roomTitle);

        CurveBitmapElement rightButton = new CurveBitmapElement(right);
        CurveLayoutParams rightButtonLI = new CurveLayoutParams();
        rightButtonLI.width = -2;
        rightButtonLI.height = -2;
        rightButton.setIndex(14);
        rightButton.setListener(trendUnit);
        rightButton.setLayoutParams(rightButtonLI);
        rightButton.setParent(trendUnit);
        // Like its siblings, the right button is registered through addItem and laid out by infoBar.
        trendUnit.addItem(rightButton);

        CurveColorTextView rightBarrierButton = new CurveColorTextView();
        CurveLayoutParams rightBarLI = new CurveLayoutParams();
        // A fixed width of 500, while its neighbours in infoBar use -2.
        rightBarLI.width = 500;
        rightBarLI.height = -2;
        rightBarLI.leftMargin = 20;
        rightBarLI.bottomMargin = 5;
        rightBarLI.topMargin = 5;
        rightBarrierButton.setLayoutParams(rightBarLI);
        rightBarrierButton.setParent(trendUnit);
        rightBarrierButton.setTextSize(dimens[4]);
        trendUnit.addItem(rightBarrierButton);

        CurveBitmapElement scrollButton = new CurveBitmapElement(scrollBmp);
        CurveLayoutParams scrollButtonLi = new CurveLayoutParams();
        scrollButtonLi.width = dimens[12];
        scrollButtonLi.height = dimens[13];
        scrollButtonLi.topMargin = 5;
        scrollButtonLi.bottomMargin = 10;
        scrollButtonLi.alignRight = true;
        scrollButton.setLayoutParams(scrollButtonLi);

        // scrollButton gets an index, a listener and a parent but is never passed to
        // trendUnit.addItem. It is placed only through infoBar.addChild.
        scrollButton.setIndex(15);
        scrollButton.setListener(trendUnit);
        scrollButton.setParent(trendUnit);
        // infoBar receives its five elements in this order. scrollButton comes last and is the
        // only one with alignRight set.
        infoBar.addChild(leftButton);
        infoBar.addChild(roomTitle);
        infoBar.addChild(rightButton);
        infoBar.addChild(rightBarrierButton);
        infoBar.addChild(scrollButton);

        // Registered with trendUnit here, then added as a child after infoBar further down.
        CurveGraph graph = new CurveGraph(CursorMode.Cursor, 2, 4, true);
        CurveLayoutParams lineItem = new CurveLayoutParams();
        lineItem.height = -1;
        lineItem.width = -1;
        lineItem.leftMargin = dimens[0];
        lineItem.bottomMargin = 10;
        lineItem.topMargin = 10;
        graph.setLayoutParams(lineItem);
        graph.setIndex(6);
        graph.setListener(trendUnit);
        graph.setMarkerMode(true);
        graph.setParent(trendUnit);
        trendUnit.addItem(graph);

        // HoverTooltip(0) is the trend graph's primary indicator. The volume graph gets a separate
        // HoverTooltip(1) as its secondary indicator.
        HoverTooltip indicator = new HoverTooltip(0);
        indicator.setParent(trendUnit);
        indicator.setTextSize(dimens[5]);
        graph.setPrimaryIndicator(indicator);

        // The first of two vertical scales on the same graph. Only this one sets right-aligned
        // text.
        CurveScale priceRuler = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams rulerLI = new CurveLayoutParams();
        priceRuler.setLayoutParams(rulerLI);
        priceRuler.setParent(trendUnit);
        priceRuler.setTextAlign(Paint.Align.RIGHT);
        priceRuler.setTextSize(dimens[3]);
        graph.addAxisView(priceRuler);

        // The second vertical scale sits on the right side in compact mode with highlight index 1,
        // and leaves text alignment at its default.
        CurveScale ratioRuler = new CurveScale(3, Orientation.VERTICAL, false, true);
        CurveLayoutParams ratioRulerLI = new CurveLayoutParams();
        ratioRuler.setLayoutParams(ratioRulerLI);
        ratioRuler.setParent(trendUnit);
        ratioRuler.setCompact(true);
        ratioRuler.setPosition(AxisSide.RIGHT);
        ratioRuler.setHighlightIndex(1);
        ratioRuler.setTextSize(dimens[3]);
        graph.addAxisView(ratioRuler);

        // The children are added only after every element is configured. infoBar goes in before
        // graph, so it comes first in the pane.
        trendUnit.addChild(infoBar);
        trendUnit.addChild(graph);

        // curveType reaches TechUnit twice, through the constructor and through setCurveType, and
        // both carry the 7 set above.
        TechUnit volumeUnit = new TechUnit(curveType);
        volumeUnit.setLayoutMode(1);
        volumeUnit.setCurveType(curveType);
        CurveLayoutParams volumePageItem = new CurveLayoutParams();
        volumePageItem.weight = 33;
        volumePageItem.width = -1;
        volumePageItem.height = -1;
        volumeUnit.setLayoutParams(volumePageItem);

        CurveColorTextView volumeTitle = new CurveColorTextView();
        volumeTitle.setState(0);
        CurveLayoutParams volumeLI = new CurveLayoutParams();
        volumeLI.width = -1;
        volumeLI.height = -2;
        volumeLI.leftMargin = dimens[0];
        volumeTitle.setLayoutParams(volumeLI);
        volumeTitle.setParent(volumeUnit);
        volumeTitle.setTextSize(dimens[4]);
        volumeUnit.addItem(volumeTitle);

        // Uses CursorMode.Line, where the trend graph uses CursorMode.Cursor.
        CurveGraph volumeGraph = new CurveGraph(CursorMode.Line, 2, 4, true);
        CurveLayoutParams volumeGraphLi = new CurveLayoutParams();
        volumeGraphLi.height = -1;
        volumeGraphLi.width = -1;
        volumeGraphLi.topMargin = 5;
        // For example, if dimens[6] is 40 the right margin is 43. The trend graph sets no right
        // margin.
        volumeGraphLi.rightMargin = dimens[6] + 3;
        volumeGraphLi.leftMargin = dimens[0];
        volumeGraphLi.bottomMargin = 10;
        volumeGraph.setIndex(4);
        volumeGraph.setLayoutParams(volumeGraphLi);
        volumeGraph.setParent(volumeUnit);
        volumeGraph.setListener(volumeUnit);
        volumeUnit.addItem(volumeGraph);
        volumeUnit.addChild((LayoutItem) volumeTitle);
        volumeUnit.addChild(volumeGraph);

        // Reassigning ratioRuler does not detach the first scale, which the trend graph already
        // holds through addAxisView. This new scale belongs to volumeGraph only.
        ratioRuler = new CurveScale(1, Orientation.VERTICAL, true, false);
        ratioRuler.setLayoutParams(new CurveLayoutParams());
        ratioRuler.setParent(volumeUnit);
        ratioRuler.setTextSize(dimens[3]);
        volumeGraph.addAxisView(ratioRuler);

        CurveScale scale = new CurveScale(3, Orientation.HORIZONTAL, true, false);
        scale.setLayoutParams(new CurveLayoutParams());
        scale.setParent(volumeUnit);
        // Non-interactive here, while the K-line page sets its horizontal scale interactive.
        scale.setInteractive(false);
        scale.setTextSize(dimens[3]);
        volumeGraph.addAxisView(scale);

        // indicator is reused in the same way, and HoverTooltip(0) stays on the trend graph.
        indicator = new HoverTooltip(1);
        indicator.setParent(volumeUnit);
        indicator.setTextSize(dimens[5]);
        volumeGraph.setSecondaryIndicator(indicator);

        // The scroll bar belongs to volumeGraph, and the trend graph gets none.
        ImageItemView scrollBar = new ImageItemView();
        scrollBar.setParent(volumeUnit);
        scrollBar.setLayoutParams(new CurveLayoutParams());
        volumeGraph.setScrollBar(scrollBar);

        // The root uses layout mode 1 like both panes. trendUnit is added before volumeUnit, which
        // fixes their order.
        KLINE_ROOT_VIEW.setLayoutMode(1);
        CurveLayoutParams rootItem = new CurveLayoutParams();
        rootItem.width = -1;
        rootItem.height = -1;
        KLINE_ROOT_VIEW.setLayoutParams(rootItem);

        KLINE_ROOT_VIEW.addChild(trendUnit);
        KLINE_ROOT_VIEW.addChild(volumeUnit);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // super runs first, and only then is the root installed. setRootView gets whatever state
        // initView has left the group in.
        setRootView(KLINE_ROOT_VIEW);
    }

}
