/*
 * Builds a chart page with no bitmaps and no button row. initView makes a trend pane holding a
 * title and a graph with two vertical scales. It also makes a volume pane with a title bar (a text
 * button plus a title), a graph, two scales, a tooltip and a scroll bar. Elements join a unit
 * through setParent and addItem and are positioned with addChild. Both panes go into
 * KLINE_ROOT_VIEW, which onPageFinishInflate installs with setRootView after the base class runs.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.optimize.TextButtonView;
import com.evtanix.optimize.CurveColorTextView;
import com.evtanix.optimize.DimensionCache;
import com.evtanix.optimize.ImageItemView;
import com.evtanix.optimize.CursorMode;
import com.evtanix.optimize.HoverTooltip;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveScale;
import com.evtanix.optimize.AxisSide;
import com.evtanix.optimize.Orientation;
import com.evtanix.optimize.LayoutItem;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.CurveLayoutParams;
import com.evtanix.optimize.TrendChartUnit;
import com.evtanix.optimize.TechUnit;

/**
 * 竖屏分时
 */
public class DPFenshiVerticalPage extends CurveSurfaceView {

    /**
     * Never null, since it is created with the page. It stays empty until initView adds the two
     * panes.
     */
    public LayoutGroup KLINE_ROOT_VIEW = new LayoutGroup();

    public DPFenshiVerticalPage(Context context) {
        super(context);
    }

    public DPFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DPFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Both units read this value, so it must be set before either is built.
        curveType = 3;
        // Only indices 0 to 6 are read here, so DIMENS needs at least 7 entries.
        int[] dimens = DimensionCache.DIMENS;

        TrendChartUnit trendUnit = new TrendChartUnit();
        trendUnit.setLayoutMode(1);
        trendUnit.setCurveType(curveType);
        CurveLayoutParams pageItem = new CurveLayoutParams();
        // The 66 to 33 weights give the trend pane twice the volume pane's weight.
        pageItem.weight = 66;
        pageItem.width = -1;
        pageItem.height = -1;
        trendUnit.setLayoutParams(pageItem);

        //走势对应窗口的标题
        CurveColorTextView roomTitle = new CurveColorTextView();
        // The trend title here is a CurveColorTextView, where the horizontal pages use CurveTitle.
        roomTitle.setState(0);
        CurveLayoutParams roomTitleLI = new CurveLayoutParams();
        roomTitleLI.width = -1;
        roomTitleLI.height = -2;
        roomTitleLI.leftMargin = 5;
        roomTitle.setLayoutParams(roomTitleLI);
        roomTitle.setParent(trendUnit);
        roomTitle.setTextSize(dimens[4]);
        trendUnit.addItem(roomTitle);

        //分时走势图
        CurveGraph graph = new CurveGraph(CursorMode.Cursor, 4, 4, true);
        // Only this graph sets paddingLeft 30, paddingBottom 10 and right margin 5. It also passes
        // 4 as the second constructor argument, where the horizontal fenshi graph passes 2.
        CurveLayoutParams lineItem = new CurveLayoutParams();
        lineItem.height = -1;
        lineItem.width = -1;
        lineItem.leftMargin = dimens[0];
        lineItem.bottomMargin = 10;
        lineItem.topMargin = 10;
        lineItem.rightMargin = 5;
        lineItem.paddingLeft = 30;
        lineItem.paddingBottom = 10;
        graph.setLayoutParams(lineItem);
        graph.setIndex(6);
        graph.setListener(trendUnit);
        graph.setMarkerMode(true);
        graph.setParent(trendUnit);
        trendUnit.addItem(graph);
        // The title is added before the graph, so it comes first in the pane.
        trendUnit.addChild((LayoutItem) roomTitle);
        trendUnit.addChild(graph);
        //设置价格刻度
        CurveScale priceRuler = new CurveScale(3, Orientation.VERTICAL, false, false);
        CurveLayoutParams rulerLI = new CurveLayoutParams();
        priceRuler.setLayoutParams(rulerLI);
        priceRuler.setParent(trendUnit);
        priceRuler.setTextAlign(Paint.Align.RIGHT);
        priceRuler.setTextSize(dimens[3]);
        graph.addAxisView(priceRuler);
        //设置比例刻度
        CurveScale ratioRuler = new CurveScale(3, Orientation.VERTICAL, false, true);
        CurveLayoutParams ratioRulerLI = new CurveLayoutParams();
        ratioRuler.setLayoutParams(ratioRulerLI);
        ratioRuler.setParent(trendUnit);
        ratioRuler.setCompact(true);
        // The second scale sits on the right with highlight index 1, and leaves text alignment at
        // its default.
        ratioRuler.setPosition(AxisSide.RIGHT);
        ratioRuler.setHighlightIndex(1);
        ratioRuler.setTextSize(dimens[3]);
        graph.addAxisView(ratioRuler);

        //量能成交量主界面
        TechUnit volumeUnit = new TechUnit(curveType);
        volumeUnit.setLayoutMode(1);
        volumeUnit.setCurveType(curveType);
        CurveLayoutParams volumePageItem = new CurveLayoutParams();
        volumePageItem.weight = 33;
        volumePageItem.width = -1;
        volumePageItem.height = -1;
        volumeUnit.setLayoutParams(volumePageItem);

        //标题按钮
        TextButtonView textButton = new TextButtonView();
        // Index 3 with volumeUnit as listener. Its width dimens[0] equals the left margin used by
        // both graphs.
        textButton.setIndex(3);
        CurveLayoutParams textButtonLI = new CurveLayoutParams();
        textButtonLI.width = dimens[0];
        textButtonLI.height = dimens[1];
        textButton.setLayoutParams(textButtonLI);
        textButton.setParent(volumeUnit);
        textButton.setListener(volumeUnit);
        textButton.setTextSize(dimens[2]);
        volumeUnit.addItem(textButton);

        //成交量标题
        CurveColorTextView volumeTitle = new CurveColorTextView();
        volumeTitle.setState(0);
        CurveLayoutParams volumeLI = new CurveLayoutParams();
        volumeLI.width = -1;
        volumeLI.height = -2;
        volumeTitle.setLayoutParams(volumeLI);
        volumeTitle.setParent(volumeUnit);
        volumeTitle.setTextSize(dimens[4]);
        volumeUnit.addItem(volumeTitle);

        //成交量标题条
        LayoutGroup titleLayoutGroup = new LayoutGroup();
        // Mode 2 makes this the only group here not in layout mode 1. It holds the button and the
        // title side by side within volumeUnit.
        titleLayoutGroup.setLayoutMode(2);
        CurveLayoutParams titleLayoutGroupLi = new CurveLayoutParams();
        titleLayoutGroupLi.height = -2;
        titleLayoutGroupLi.width = -1;
        titleLayoutGroup.setLayoutParams(titleLayoutGroupLi);
        // The button is added before the title, which fixes their order in the bar.
        titleLayoutGroup.addChild(textButton);
        titleLayoutGroup.addChild(volumeTitle);
        volumeUnit.addChild(titleLayoutGroup);

        //成交量图
        CurveGraph volumeGraph = new CurveGraph(CursorMode.Line, 2, 4, true);
        CurveLayoutParams volumeGraphLi = new CurveLayoutParams();
        volumeGraphLi.height = -1;
        volumeGraphLi.width = -1;
        volumeGraphLi.topMargin = 5;
        // For example, if dimens[6] is 40 this margin is 42, one less than on the horizontal
        // fenshi page.
        volumeGraphLi.rightMargin = dimens[6] + 2;
        volumeGraphLi.leftMargin = dimens[0];
        volumeGraphLi.bottomMargin = 10;
        volumeGraph.setIndex(4);

        volumeGraph.setLayoutParams(volumeGraphLi);
        volumeGraph.setParent(volumeUnit);
        volumeGraph.setListener(volumeUnit);
        // Here addChild runs before addItem, the reverse of the other panes.
        volumeUnit.addChild(volumeGraph);
        volumeUnit.addItem(volumeGraph);
        //成交量价格刻度
        priceRuler = new CurveScale(1, Orientation.VERTICAL, true, false);
        // Reassigning priceRuler leaves the first scale on the trend graph. This new scale belongs
        // to volumeGraph only.
        priceRuler.setLayoutParams(new CurveLayoutParams());
        priceRuler.setParent(volumeUnit);
        // This volume scale aligns its text right, which the volume scales on the other two pages
        // do not.
        priceRuler.setTextAlign(Paint.Align.RIGHT);
        priceRuler.setTextSize(dimens[3]);
        volumeGraph.addAxisView(priceRuler);
        //横向刻度
        CurveScale scale = new CurveScale(3, Orientation.HORIZONTAL, true, false);
        scale.setLayoutParams(new CurveLayoutParams());
        scale.setParent(volumeUnit);
        // The horizontal scale ignores interaction here, as on the horizontal fenshi page.
        scale.setInteractive(false);
        scale.setTextSize(dimens[3]);
        volumeGraph.addAxisView(scale);

        // This is the only tooltip on the page. The trend graph gets no primary indicator.
        HoverTooltip indicator = new HoverTooltip(1);
        indicator.setParent(volumeUnit);
        indicator.setTextSize(dimens[5]);
        volumeGraph.setSecondaryIndicator(indicator);

        //滑块
        ImageItemView scrollBar = new ImageItemView();
        // The scroll bar uses default params and is owned by volumeGraph.
        scrollBar.setParent(volumeUnit);
        scrollBar.setLayoutParams(new CurveLayoutParams());
        volumeGraph.setScrollBar(scrollBar);

        //主容器
        KLINE_ROOT_VIEW.setLayoutMode(1);
        // trendUnit is added before volumeUnit, so the trend pane comes first in the root.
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
        // super runs before the root is installed. An empty group is passed if initView has not
        // run.
        setRootView(KLINE_ROOT_VIEW);
    }

}
