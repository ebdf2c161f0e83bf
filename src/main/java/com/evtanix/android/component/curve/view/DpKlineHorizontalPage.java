/*
 * Builds a chart page whose zoom level comes from shared state. initView first calls
 * setDefaultKlineZoomIndex and copies ChartContext.defaultZoomIndex into zoomLevel. It then builds
 * a KlineUnit pane holding a button and label row, a label and a graph with one vertical scale,
 * plus a TechUnit pane holding a title, a graph, two scales, a tooltip and a scroll bar. Both
 * panes go into the private klineRootView, which onPageFinishInflate installs with setRootView.
 * OnNotifyProcess returns 0 without reading its argument.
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
import com.evtanix.optimize.LayoutItem;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 横屏K线
 */
public class DpKlineHorizontalPage extends CurveSurfaceView {

    /**
     * Created with the page and private, so the root can be changed only by initView and read only
     * through setRootView.
     */
    private LayoutGroup klineRootView = new LayoutGroup();

    public DpKlineHorizontalPage(Context context) {
        super(context);
    }


    public DpKlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DpKlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int OnNotifyProcess(String data) {
        // The same result comes back for any data, including null, because the argument is never
        // read.
        return 0;
    }

    @Override
    public void initView() {
        curveType = 5;
        // The zoom setup runs before any element is built. zoomLevel takes
        // ChartContext.defaultZoomIndex as it stands after this call.
        setDefaultKlineZoomIndex();
        zoomLevel = ChartContext.defaultZoomIndex;
        // Indices 0, 3, 4, 5, 6, 12 and 13 are read, so DIMENS needs at least 14 entries.
        int[] dimens = DimensionCache.DIMENS;
        Bitmap left = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_left_click_bar);
        Bitmap right = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), R.drawable.horizon_right_click_bar);
        // The bitmaps must exist before the CurveBitmapElement constructors below take them.
        Bitmap scrollBmp = ThemeManager.getThemedBitmap(HexinApplication.getInstance(), 0, R.drawable.fenshi_symbol_pressed);

        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setLayoutMode(1);
        klineUnit.setCurveType(curveType);
        CurveLayoutParams pageItem = new CurveLayoutParams();
        // Weight 66 against 33 on volumeUnit gives this pane twice the volume pane's weight.
        pageItem.weight = 66;
        pageItem.width = -1;
        pageItem.height = -1;
        klineUnit.setLayoutParams(pageItem);

        LayoutGroup infoBar = new LayoutGroup();
        CurveLayoutParams infoBarItem = new CurveLayoutParams();
        // Unlike the horizontal fenshi page, infoBar sets its width to -1 and its height to -2
        // explicitly.
        infoBarItem.width = -1;
        infoBarItem.height = -2;
        infoBar.setLayoutParams(infoBarItem);

        CurveBitmapElement leftButton = new CurveBitmapElement(left);
        CurveLayoutParams leftButtonLI = new CurveLayoutParams();
        leftButtonLI.width = -2;
        leftButtonLI.height = -2;
        leftButtonLI.leftMargin = 20;
        // The indices 13, 14 and 15 and the shared klineUnit listener are the same as on the
        // horizontal fenshi page.
        leftButton.setIndex(13);
        leftButton.setListener(klineUnit);
        leftButton.setLayoutParams(leftButtonLI);
        leftButton.setParent(klineUnit);
        klineUnit.addItem(leftButton);

        //走势对应窗口的标题
        CurveTitle roomTitle = new CurveTitle();
        CurveLayoutParams roomTitleLI = new CurveLayoutParams();
        roomTitleLI.width = -2;
        roomTitleLI.height = -2;
        roomTitleLI.leftMargin = 10;
        roomTitleLI.bottomMargin = 10;
        roomTitleLI.topMargin = 5;
        roomTitle.setTextSize(dimens[4]);
        roomTitle.setLayoutParams(roomTitleLI);
        roomTitle.setParent(klineUnit);
        klineUnit.addItem(roomTitle);

        //右侧按钮
        CurveBitmapElement rightButton = new CurveBitmapElement(right);
        CurveLayoutParams rightButtonLI = new CurveLayoutParams();
        rightButtonLI.width = -2;
        rightButtonLI.height = -2;
        rightButton.setIndex(14);
        rightButton.setListener(klineUnit);
        rightButton.setLayoutParams(rightButtonLI);
        rightButton.setParent(klineUnit);
        // The right button is registered through addItem and laid out by infoBar below.
        klineUnit.addItem(rightButton);

        CurveColorTextView rightBarrierButton = new CurveColorTextView();
        CurveLayoutParams rightBarLI = new CurveLayoutParams();
        // A fixed width of 500 where its neighbours use -2.
        rightBarLI.width = 500;
        rightBarLI.height = -2;
        rightBarLI.leftMargin = 20;
        rightBarLI.bottomMargin = 5;
        rightBarLI.topMargin = 5;
        rightBarrierButton.setLayoutParams(rightBarLI);
        rightBarrierButton.setParent(klineUnit);
        rightBarrierButton.setTextSize(dimens[4]);
        // Unlike the fenshi page, rightBarrierButton is also added as a child of klineUnit and not
        // registered with addItem.
        klineUnit.addChild(rightBarrierButton);
        CurveBitmapElement scrollButton = new CurveBitmapElement(scrollBmp);
        CurveLayoutParams scrollButtonLi = new CurveLayoutParams();
        scrollButtonLi.width = dimens[12];
        scrollButtonLi.height = dimens[13];
        scrollButtonLi.topMargin = 5;
        scrollButtonLi.bottomMargin = 10;
        scrollButtonLi.alignRight = true;
        scrollButton.setLayoutParams(scrollButtonLi);
        // Like the other scroll button, it is never passed to addItem and is placed only by
        // infoBar.addChild.
        scrollButton.setIndex(15);
        scrollButton.setListener(klineUnit);
        scrollButton.setParent(klineUnit);

        infoBar.addChild(leftButton);
        infoBar.addChild(roomTitle);
        infoBar.addChild(rightButton);
        infoBar.addChild(rightBarrierButton);
        infoBar.addChild(scrollButton);

        // A label registered with klineUnit and added between infoBar and the graph. It is the
        // only element of its kind across the three pages.
        CurveColorTextView symbol = new CurveColorTextView();
        CurveLayoutParams symbolItem = new CurveLayoutParams();
        symbolItem.width = -1;
        symbolItem.height = -2;
        symbolItem.leftMargin = dimens[0];
        symbolItem.topMargin = 2;
        symbolItem.rightMargin = 2;
        symbol.setLayoutParams(symbolItem);
        // This call applies to rightBarrierButton, not to symbol, even though it sits among
        // symbol's settings.
        rightBarrierButton.setWrapIndex(3);
        symbol.setTextSize(dimens[4]);
        symbol.setParent(klineUnit);
        klineUnit.addItem(symbol);

        //K线图
        CurveGraph klineGraph = new CurveGraph(CursorMode.Cursor, 4, 4, false);
        // The last constructor argument is false here and on the volume graph, while both fenshi
        // pages pass true. The second argument is 4, as on the vertical page.
        CurveLayoutParams lineItem = new CurveLayoutParams();
        lineItem.height = -1;
        lineItem.width = -1;
        lineItem.leftMargin = dimens[0];
        lineItem.bottomMargin = 10;
        lineItem.topMargin = 10;
        klineGraph.setLayoutParams(lineItem);
        klineGraph.setIndex(6);
        klineGraph.setListener(klineUnit);
        klineGraph.setMarkerMode(true);
        klineGraph.setParent(klineUnit);
        klineUnit.addItem(klineGraph);

        // This is the only vertical scale on the K-line graph, with no right-side scale. Its first
        // argument of 5 matches the point count set below.
        CurveScale priceRuler = new CurveScale(5, Orientation.VERTICAL, true, false);
        CurveLayoutParams rulerLI = new CurveLayoutParams();
        priceRuler.setLayoutParams(rulerLI);
        priceRuler.setParent(klineUnit);
        priceRuler.setTextAlign(Paint.Align.RIGHT);
        priceRuler.setTextSize(dimens[3]);
        priceRuler.setPointCount(5);
        klineGraph.addAxisView(priceRuler);

        // The children go in as infoBar, then symbol, then the graph. That order is their order in
        // the pane.
        klineUnit.addChild(infoBar);
        klineUnit.addChild((LayoutItem) symbol);
        klineUnit.addChild(klineGraph);

        // Both TechUnit calls carry the 5 set for curveType above.
        TechUnit volumeUnit = new TechUnit(curveType);
        volumeUnit.setLayoutMode(1);
        volumeUnit.setCurveType(curveType);
        CurveLayoutParams volumePageItem = new CurveLayoutParams();
        volumePageItem.weight = 33;
        volumePageItem.width = -1;
        volumePageItem.height = -1;
        volumeUnit.setLayoutParams(volumePageItem);

        CurveColorTextView volumeTitle = new CurveColorTextView();
        CurveLayoutParams volumeLI = new CurveLayoutParams();
        volumeLI.width = -1;
        volumeLI.height = -2;
        volumeLI.leftMargin = dimens[0];
        volumeTitle.setLayoutParams(volumeLI);
        volumeTitle.setParent(volumeUnit);
        volumeTitle.setTextSize(dimens[4]);
        volumeUnit.addItem(volumeTitle);

        CurveGraph volumeGraph = new CurveGraph(CursorMode.Line, 2, 4, false);
        CurveLayoutParams volumeGraphLi = new CurveLayoutParams();
        volumeGraphLi.height = -1;
        volumeGraphLi.width = -1;
        volumeGraphLi.topMargin = 5;
        // For example, if dimens[6] is 40 this margin is 42.
        volumeGraphLi.rightMargin = dimens[6] + 2;
        volumeGraphLi.leftMargin = dimens[0];
        volumeGraphLi.bottomMargin = 10;
        volumeGraph.setIndex(4);
        volumeGraph.setLayoutParams(volumeGraphLi);
        volumeGraph.setParent(volumeUnit);
        volumeGraph.setListener(volumeUnit);
        volumeUnit.addItem(volumeGraph);
        volumeUnit.addChild((LayoutItem) volumeTitle);
        volumeUnit.addChild(volumeGraph);

        //成交量刻度
        priceRuler = new CurveScale(1, Orientation.VERTICAL, true, false);
        // Reassigning priceRuler leaves the first scale attached to klineGraph. This new scale
        // belongs to volumeGraph.
        priceRuler.setLayoutParams(new CurveLayoutParams());
        priceRuler.setParent(volumeUnit);
        priceRuler.setTextSize(dimens[3]);
        volumeGraph.addAxisView(priceRuler);

        // The first argument is 2 and interaction is turned on, where both fenshi pages pass 3 and
        // turn it off.
        CurveScale scale = new CurveScale(2, Orientation.HORIZONTAL, true, false);
        scale.setLayoutParams(new CurveLayoutParams());
        scale.setParent(volumeUnit);
        scale.setInteractive(true);
        scale.setTextSize(dimens[3]);
        volumeGraph.addAxisView(scale);

        // This is the page's only tooltip. klineGraph gets no primary indicator.
        HoverTooltip indicator = new HoverTooltip(1);
        indicator.setParent(volumeUnit);
        indicator.setTextSize(dimens[5]);
        volumeGraph.setSecondaryIndicator(indicator);

        ImageItemView scrollBar = new ImageItemView();
        scrollBar.setParent(volumeUnit);
        scrollBar.setLayoutParams(new CurveLayoutParams());
        // The scroll bar is attached to the volume graph and owned by volumeUnit.
        volumeGraph.setScrollBar(scrollBar);

        klineRootView.setLayoutMode(1);
        CurveLayoutParams rootItem = new CurveLayoutParams();
        rootItem.width = -1;
        rootItem.height = -1;
        klineRootView.setLayoutParams(rootItem);

        // klineUnit is added before volumeUnit, so the K-line pane comes first in the root.
        klineRootView.addChild(klineUnit);
        klineRootView.addChild(volumeUnit);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // super runs first. Then the group built by initView, or an empty one if it has not run,
        // becomes the root.
        setRootView(klineRootView);
    }
}
