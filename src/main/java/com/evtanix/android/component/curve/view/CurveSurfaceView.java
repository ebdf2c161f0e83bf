/*
 * Hosts a tree of chart items under a LayoutGroup root, draws that tree, and turns touches into
 * scroll, pinch-zoom and cursor events that go to the CurveEventManager singleton, keyed by
 * curveCode. The root must be supplied through setRootView before anything is drawn, laid out,
 * bound or touched. notifyCurveCtrlInitComplete stores the curve code and wires every ChartHost to
 * this view, its handler, the toolbars and the event bus, and clear() later unbinds them, so each
 * clear needs a new init callback before events reach the charts again. onTouch and moveAction
 * share the gesture fields lastX, lastY, firstMove, isScrolling, isMultiTouch, cursorRequested and
 * lastPinchDistance. A CurveHandler receives delayed messages, and static accessors such as
 * enableCursorOf expose private state to code outside the class.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.view.PeroidTechL2ButtonList;
import com.evtanix.optimize.BundleStore;
import com.evtanix.optimize.ChartCallback;
import com.evtanix.optimize.ChartContext;
import com.evtanix.optimize.ChartHost;
import com.evtanix.optimize.CurveActionListener;
import com.evtanix.optimize.CurveEventListener;
import com.evtanix.optimize.CurveEventManager;
import com.evtanix.optimize.CurveGraph;
import com.evtanix.optimize.CurveHandler;
import com.evtanix.optimize.CurveSegment;
import com.evtanix.optimize.DataListener;
import com.evtanix.optimize.FlaggedPair;
import com.evtanix.optimize.IndexOverride;
import com.evtanix.optimize.KlineUnit;
import com.evtanix.optimize.LandscapeCallback;
import com.evtanix.optimize.LayoutGroup;
import com.evtanix.optimize.LayoutItem;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PeroidTechChangeListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.SelectionListener;
import com.evtanix.optimize.StockInfoListener;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TechDataManager;
import com.evtanix.optimize.TechUnit;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图表所在的view，所有的绘制都在此进行
 *
 */
public abstract class CurveSurfaceView extends View implements View.OnTouchListener,
        DataListener, ChartCallback, LandscapeCallback, PageLifecycleListener,
        SelectionListener, PeroidTechChangeListener {

    public static final String TAG = "curveview";

    /**
     * Pending messages with this code are removed together with WHAT_LONG_PRESS whenever a gesture
     * ends, adds a finger, or turns into a scroll, zoom or cursor move.
     */
    public static final int WHAT_MOVE_BUTTON_ANIMATION = 3;

    public static final int WHAT_MEASURE = 2;

    /** 处理长按事件 */
    public static final int WHAT_LONG_PRESS = 1;

    public static final int WHAT_DRAW = 0;

    /** 长按超时时间 */
    public static final long LONG_PRESS_TIMEOUT = 500L;

    public static final long MOVE_DELAY_TIME = 20L;

    public static final int DEFAULT_MOVE_STEP = 1;

    /** 观察者，即图形切换和缩放请求 */
    private CurveEventManager curveController = null;

    /**
     * Cleared by onBackground and reached from outside through isNeedLoop and updateNeedLoop;
     * notifyCurveCtrlInitComplete reads its own parameter of the same name, not this field.
     */
    private boolean needLoop = false;

    /** 处理长按等延迟消息 */
    private Handler handler =
            new CurveHandler(this);

    /**
     * Wraps this view and is installed on the event bus with replaceEntry under the curve code,
     * but only when the init callback is told to loop.
     */
    private CurveActionListener dataListener = new CurveEventListener(this);

    /** 横向滑动累计的偏移 */
    private float scrollOffset = 0;

    /** 图表类型 */
    protected int curveType;

    /** 图表缩放等级 变量 */
    protected int zoomLevel;

    /** 各业务图 viewgroup的根层view */
    private LayoutGroup rootView;

    /** 图表界面对应的股票代码，改变界面时判断用 */
    private String curveCode;

    /** 周期切换按钮 */
    private PeroidTechL2ButtonList peroidTechButtonList;

    /** 指标切换按钮 */
    private ButtonBar indexButtonBar;

    /** 光标是否可见 */
    private boolean cursorVisible = false;

    /** 最后一次的x位置 */
    private float lastX;

    /** 最后一次的y位置 */
    private float lastY;

    /** 是否为第一次移动 */
    private boolean firstMove;

    /** 是否请求十字浮标 */
    private boolean cursorRequested;

    /** 是否是多点触控 */
    private boolean isMultiTouch;

    /** 缩放图上一次两个手指之间的距离 */
    private float lastPinchDistance;

    /** 股票信息变化监听器 */
    private StockInfoListener stockInfoChangeListener;

    /** 是否正在横向滑动 */
    private boolean isScrolling;

    /** 当前股票信息 */
    private ClickHandler stockRequest;

    /**
     * <默认构造函数>
     */
    public CurveSurfaceView(Context context) {
        // Touch handling is set up in onFinishInflate, which Android calls only for views inflated
        // from layout XML, so a view built in code gets no touch listener from this class.
        super(context);
    }

    public CurveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CurveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every touch on the view goes to onTouch, which always returns true and so keeps getting
        // the rest of each gesture.
        setOnTouchListener(this);
        // 将长按设置为真，否则传递长按事件不到本View,即传递不到onTouch事件
        setLongClickable(true);
    }

    /**
     * onDraw
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Paired with the log after drawing, so the two timestamps bracket one full draw of the
        // chart tree.
        Logger.debug(TAG, "curveview_onDraw:time1="
                + System.currentTimeMillis());
        // Until a root is set, nothing is painted, not even the background colour.
        if (rootView != null) {
            canvas.drawColor(ThemeManager.getColorValue(getContext(), R.color.curve_bg));
            // The root is drawn from the canvas origin and positions its own children, which were
            // placed by the last forceMeasure.
            rootView.drawChildren(0, 0, canvas);
        }
        Logger.debug(TAG, "curveview_onDraw:time2="
                + System.currentTimeMillis());

    }

    /**
     * onMeasure
     * 
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero size, as in an early measure pass before the parent has space, leaves the root
        // unsized and skips layout.
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            return;
        }
        if (rootView != null) {
            // The root needs the new size before forceMeasure lays out its children against it.
            rootView.setParentSize(getMeasuredWidth(), getMeasuredHeight());
        }

        forceMeasure();

        Logger.debug(TAG, "curveview_onMeasure:getMeasuredHeight()"
                + getMeasuredHeight() + ",getMeasuredWidth()"
                + getMeasuredWidth() + ",class=" + toString());

    }

    /**
     * 绑定各个车头和控制器的关系
     */
    private void bindCurveViews() {
        // rootView is declared as LayoutGroup, so the instanceof test holds for any non-null value
        // and only null skips binding.
        if (rootView != null && rootView instanceof LayoutGroup) {
            // Only direct children of the root are visited; items nested deeper get no binding.
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem item : childrens) {
                if (item instanceof ChartHost) {
                    ChartHost chartHost = (ChartHost) item;
                    // Each ChartHost gets the context, the root, this view as both ChartCallback
                    // and DataListener, and the shared handler, so its redraw and data callbacks
                    // come back here.
                    chartHost.setContext(getContext());

                    chartHost.setRootGroup(rootView);
                    chartHost.setChartCallback(this);
                    chartHost.setDataListener(this);
                    chartHost.setHandler(handler);

                    // 横屏使用
                    if (item instanceof TechUnit && isLandKline()) {
                        TechUnit techUnit = (TechUnit) item;
                        // Only TechUnits on a landscape K-line screen, where curveType is 4 or 5,
                        // get the landscape callback.
                        techUnit.setLandscapeCallback(this);
                    }
                }
            }
        }
    }

    /**
     * 解除各个车头和控制器的关系
     */
    private void unbindCurveViews() {
        if (rootView != null && rootView instanceof LayoutGroup) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem item : childrens) {
                if (item instanceof ChartHost) {
                    ChartHost chartHost = (ChartHost) item;
                    // Unbinding undoes bindCurveViews: each host is detached and loses the
                    // handler, so it can no longer post messages to this view.
                    chartHost.detach();
                    chartHost.setHandler((Handler) null);

                    // 横屏
                    if (item instanceof TechUnit) {
                        TechUnit techUnit = (TechUnit) item;
                        // detachLandscape runs for every TechUnit, even on screens where no
                        // landscape callback was set.
                        techUnit.detachLandscape();
                    }
                }
            }
        }
    }

    /**
     * 触屏分发事件
     * 
     * @param event 原生touch事件
     */
    private void dispatchTouch(MotionEvent event) {
        // Touches are dropped until a root exists.
        if (rootView != null && event != null) {
            rootView.dispatchTouch(event);
        }
    }

    /**
     * 将图表偏移归零
     */
    private void resetScroll() {
        if (rootView != null) {
            // Moving the anchor back to the origin undoes any shift of the drawn tree.
            rootView.setAnchor(0.0F, 0.0F);
        }
    }

    /**
     * 得到两个手指间的距离
     * 
     * @param event
     * @return float
     */
    private float pinchDistance(MotionEvent event) {
        // With a single pointer the distance stays 0, which moveAction treats as no pinch data.
        float distance = 0.0f;
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            // Plain Euclidean distance between pointers 0 and 1; for example, fingers at (0,0) and
            // (30,40) give 50.
            distance = (float) Math.sqrt(x * x + y * y);
        }
        return distance;
    }

    /**
     * onTouch
     * 
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     *      android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        Logger.debug(TAG, "curveview_CurveSurface_onTouch:x=" + x + ",y=" + y);
        // Masking strips the pointer index bits, so a second finger's down or up event still
        // matches ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The start point becomes the previous point for the first moveAction, and
                // firstMove lets that first move decide whether this gesture scrolls.
                lastX = x;
                lastY = y;
                isScrolling = false;
                firstMove = true;
                // 显示十字浮标
                handler.sendEmptyMessageDelayed(WHAT_LONG_PRESS,
                        LONG_PRESS_TIMEOUT);
                // The long-press message goes to the handler after 500 ms unless an up event, a
                // second finger or a scroll or zoom removes it first.
                dispatchTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger cancels the pending long press and resets every gesture
                // flag and the leftover scroll remainder, so the next gesture starts clean.
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                isMultiTouch = false;
                cursorRequested = false;
                firstMove = true;
                isScrolling = false;
                scrollOffset = 0;
                dispatchTouch(event);

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers resets the same state as ACTION_UP, but the event
                // is not passed on to the chart items.
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                isMultiTouch = false;
                cursorRequested = false;
                isScrolling = false;
                firstMove = true;
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Chart items see the move first; moveAction then compares against lastX and
                // lastY, which must be updated only after it has run.
                dispatchTouch(event);
                moveAction(event);
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                // A second finger turns the gesture into a pinch and cancels the long-press cursor
                // and any scroll.
                isMultiTouch = true;
                cursorRequested = false;
                isScrolling = false;
                try {
                    if (event.getPointerCount() >= 2) {
                        // This distance is the baseline that moveAction measures each later pinch
                        // step against.
                        lastPinchDistance = pinchDistance(event);
                    }
                } catch (Exception e) {
                    Logger.error("AM_CURVE", "curveview_onTouch():error msg="
                            + e.getMessage());
                }
                break;
            default:
                break;
        }
        // Returning true for every action, including ones ignored above, keeps later events of the
        // gesture flowing here.
        return true;
    }

    /**
     * moveAction, to separate onTouch from complicated code
     * 
     * @param event
     */
    public void moveAction(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Both the current and previous points must lie inside the draw area of the first chart
        // that is not a TechUnit; a move that crosses its edge, or any move when there is no such
        // chart, does nothing.
        if (isTouchInRange(x, y) && isTouchInRange(lastX, lastY)) {

            // Scrolling can only start on the first in-range move, and only if it moves at least
            // 1.5 px horizontally; for example lastX 100 and x 98 give 2, so the gesture scrolls,
            // while a slower first move leaves it as a possible cursor drag.
            if (firstMove && Math.abs(lastX - x) >= 1.5f) {
                isScrolling = true;
            }

            firstMove = false;

            // One-finger scrolling applies only when curveType is 4 or 5, and it cancels the long
            // press so no cursor appears mid-scroll.
            if (!isMultiTouch && isScrolling && scrollable()) {
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);

                // The distance is previous minus current, so dragging left gives a positive value.
                doCurveScroll(lastX - x, lastY - y);
            }

            else if (isMultiTouch && isKline()) {

                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);

                // A zero distance means fewer than two pointers, and nothing is done.
                float distance = pinchDistance(event);
                if (distance > 0) {
                    float difference = distance - lastPinchDistance;
                    // A step needs a 40 px change and then moves the baseline 20 px past the
                    // current distance; for example, with a baseline of 150 and a distance of 200
                    // the level goes up and the baseline becomes 220, so the next zoom-in needs
                    // more than 260 and a zoom-out needs less than 180.
                    if (difference > 40) {
                        lastPinchDistance = distance + 20;

                        // The level stays within 0 to zoomScales.length - 1, and an event is sent
                        // only when it actually changes.
                        if (zoomLevel < (ChartContext.zoomScales.length - 1)) {
                            zoomLevel++;
                            BundleStore pack = new BundleStore(7);
                            CurveEventManager.getInstance().sendEvent(curveCode,
                                    11, pack);
                        }
                    } else if (difference < -40) {
                        // The mirror of the zoom-in step: the baseline becomes 20 px below the
                        // current distance, and the level stops at 0.
                        lastPinchDistance = distance - 20;

                        if (zoomLevel > 0) {
                            zoomLevel--;
                            BundleStore pack = new BundleStore(8);
                            CurveEventManager.getInstance().sendEvent(curveCode,
                                    11, pack);
                        }
                    }
                }

            } else if (!isMultiTouch && cursorRequested) {
                // Cursor moves need a single finger and cursorRequested set through enableCursor;
                // each in-range move then sends the current point to the event manager.
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);

                BundleStore pack = new BundleStore(6);
                pack.setFloatValue("cursorX", x);
                pack.setFloatValue("cursorY", y);
                CurveEventManager.getInstance().sendEvent(curveCode,
                        6, pack);
            }
        }
    }

    /**
     * 使浮标可用
     */
    private void enableCursor() {
        // In the code shown this is reached only through the static enableCursorOf, and onTouch
        // clears the flag again on any finger up or second finger down.
        cursorRequested = true;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        System.out.println("curveview_onDetachedFromWindow");

        Logger.infoRemote(TAG, "_onDetachedFromWindow()", true);
        super.onDetachedFromWindow();

    }

    /**
     * 初始化指标按钮栏
     */
    public void initIndexButtonBar() {

        // The bar is looked up in the parent, so the view must already be inside a ViewGroup; with
        // no parent, getParent() is null and the cast call throws.
        indexButtonBar = (ButtonBar) ((ViewGroup) getParent())
                .findViewById(R.id.curve_button_bar);
        if (indexButtonBar != null) {
            // Registering this view routes bar selections to onSelectedIdChange.
            indexButtonBar.setSelectedChangeListener(this);
        }
    }

    /**
     * 初始化工具栏
     * 
     * @param code 代码
     */
    public void initToolBarForLand(String code) {
        System.out.println(this + "curveview_initToolBarForLand");
        peroidTechButtonList = (PeroidTechL2ButtonList) ((ViewGroup) getParent())
                .findViewById(R.id.peroidtechl2buttonlist_component);

        if (peroidTechButtonList != null) {

            ArrayList<Integer> techIDs = null;
            ArrayList<Integer> l2Ids = null;
            // The entry map is keyed first by curveType and then by an inner key; the list under
            // inner key 1 supplies the tech IDs for the toolbar.
            HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> entriesMap = CurveEventManager
                    .getInstance().getEntries();
            if (entriesMap != null) {
                HashMap<Integer, ArrayList<Integer>> curveEntries = entriesMap
                        .get(curveType);
                if (curveEntries != null) {
                    l2Ids = curveEntries
                            .get(1);
                }
            }
            techIDs = l2Ids;
            // With no IDs for this curve type the toolbar is left as it was and no listener is
            // set.
            if (techIDs != null && !techIDs.isEmpty()) {
                ArrayList<FlaggedPair> buttons = new ArrayList<FlaggedPair>();
                HashMap<Integer, IndexOverride> techInfoList = TechDataManager
                        .getInstance().getTechsById();
                // A null tech table also skips setValue and the listener.
                if (techInfoList != null) {
                    int len = techIDs.size();
                    FlaggedPair button = null;
                    // IDs with no entry in TechDataManager get no button, so buttons can be
                    // shorter than techIDs.
                    for (int i = 0; i < len; i++) {
                        // IDs without an entry in the tech table get no button, so buttons can be
                        // shorter than techIDs.
                        int techID = techIDs.get(i);
                        IndexOverride techInfo = techInfoList.get(techID);
                        if (techInfo != null) {
                            button = new FlaggedPair(0,
                                    techInfo.getName(), null, 4,
                                    0, techID, 0);
                            buttons.add(button);
                        }
                    }
                    //初始化工具栏
                    peroidTechButtonList.setValue(techIDs.get(0), // 默认选中第一个
                            5,
                            techIDs, buttons);
                    // Period and tech clicks on the toolbar come back through
                    // onPeroidOrTechChanage.
                    peroidTechButtonList.setOnPeroidTechL2ButtonListListener(this);
                }
            }
        }
    }

    @Override
    public void onPeroidOrTechChanage(int button, int value) {
        // The button argument is the toolbar view id that was clicked, and value is the chosen
        // period or tech id.
        switch (button) {
            case R.id.textview_bar_period:
                if (rootView != null) {
                    List<LayoutItem> childrens = rootView.getChildren();
                    for (LayoutItem item : childrens) {
                        if (item instanceof ChartHost) {
                            ChartHost chartHost = (ChartHost) item;
                            // Every ChartHost gets the new period before the event manager is
                            // told, so the charts agree with the data that follows.
                            chartHost.setPeriod(value);
                        }
                    }
                }
                Logger.info("AM_CURVE",
                        "curveview_onPeroidOrTechChanage():period=" + value);
                CurveEventManager.getInstance().changePeriod(curveCode, value);
                // The switch is also recorded against the current curveType.
                AppContext.getTradeRequest().recordPeriodSwitch(curveType, value);
                break;
            // L2 and tech buttons share one path: every TechUnit on the root is set to the same
            // tech id.
            case R.id.textview_bar_l2:
            case R.id.textview_bar_tech:
                if (rootView != null) {
                    List<LayoutItem> childrens = rootView.getChildren();
                    for (LayoutItem item : childrens) {
                        if (item instanceof TechUnit) {
                            TechUnit techUnit = (TechUnit) item;
                            techUnit.setTech(value);
                            Logger.error("Tech",
                                    "curveviewonPeroidOrTechChanage():_______-");
                        }
                    }
                }
                break;
            default:

                break;
        }

    }

    /**
     * @param curType 指标
     */
    @Override
    public void onTechChange(int curType) {
        if (peroidTechButtonList != null) {
            // Keeps the toolbar focus in step when the tech changes somewhere other than the
            // toolbar.
            peroidTechButtonList.setTechButtonFocus(curType);
            Logger.error("Tech",
                    "curveview_onTechChange():setTechButtonFocus()");
        }
    }

    /**
     * 指标ID分类
     * 
     * @param inCode
     * 
     * @return int
     */
    private int classifyCurveCode(int inCode) {
        // 指数行情
        if ((inCode >= 6022 && inCode <= 6028)
                || (inCode >= 6604 && inCode <= 6610)) {
            // Ranges are checked in order and the first match wins; for example 6605 gives 0, 6601
            // gives 1, 6090 gives 2, 6050 gives 3, and 6053 matches nothing and gives -1.
            return 0;
        }

        if (inCode >= 6600 && inCode <= 6603) {
            return 1;
        }

        if (inCode == 6089 || inCode == 6090) {
            return 2;
        }
        if ((inCode >= 6045 && inCode <= 6052)
                || (inCode >= 6059 && inCode <= 6067) || inCode == 6080) {
            return 3;
        }
        // 判断完毕
        return -1;
    }

    /**
     * Only id-based selection changes are handled; this index-based one does nothing.
     */
    @Override
    public void onSelectedChange(int previous, int current) {
    }

    @Override
    public void onSelectedIdChange(int selectedId) {
        if (indexButtonBar != null) {
            // The id is read back from the bar's selected index rather than from the selectedId
            // argument.
            int buttonId = indexButtonBar.getButtonId(indexButtonBar
                    .getSelectedIndex());
            int sort = classifyCurveCode(buttonId);

            // Only category 1 acts: the button's command value becomes the new code, data is
            // requested again for it, and the stock-info listener, if set, is told.
            if (sort == 1) {
                String inCode = indexButtonBar.getCommandValue(indexButtonBar
                        .getSelectedIndex());
                stockRequest = new ClickHandler(null, inCode);
                request();
                if (stockInfoChangeListener != null) {
                    stockInfoChangeListener.stockInfoChanged(inCode);
                }
            }
        }

    }

    /**
     * 注册成功后处理。此处需要绑定各子车头View与控制器的关系 由于绑定与控制器的关系需要在绑定成功之后设置才有效，所以单独提出来
     */
    @Override
    public void notifyCurveCtrlInitComplete(String inCode,
            final CurveEventManager eventBus, boolean needLoop) {
        // The code is stored first because the toolbar setup, the event bus calls and every later
        // event use it.
        this.curveCode = inCode;
        initIndexButtonBar();
        initToolBarForLand(inCode);
        bindCurveViews();
        // Data binding and the listener entry depend on the parameter, not on the needLoop field.
        if (needLoop) {
            bindCurveData(inCode, eventBus);
            eventBus.replaceEntry(inCode, dataListener);
        }
        // At this point curveCode equals inCode, so the key is removed and the index is then
        // requested for the same code.
        eventBus.removeKey(curveCode);
        eventBus.getIndex(inCode);

        if (peroidTechButtonList != null) {
            // 图表切换后，选中对应的周期按钮
            TradeConfig session = AppContext.getUserSession();
            if (session != null) {
                // The period button is focused from the session's bar count, so the toolbar
                // matches the period in use after a chart switch.
                peroidTechButtonList.setPeroidButtonFocus(session.getTradeConfig().getBarCount());
            }
        }

        Logger.info(TAG, "curveview_notifyCurveCtrlInitComplete_"
                + "notifyRequestSend:" + "RID=" + curveType);

    }

    /**
     * 将股票信息和控制器绑定到各图表
     */
    private void bindCurveData(String inCode, final CurveEventManager eventBus) {
        if (rootView != null && rootView instanceof LayoutGroup) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof ChartHost) {
                    ChartHost chartHost = (ChartHost) child;
                    // stockRequest is whatever parseRuntimeParam, openSlide or a selection last
                    // stored, and it is null if none of them has run.
                    chartHost.setStockInfo(stockRequest);
                    chartHost.bindController(inCode, eventBus);
                }
            }
        }
    }

    @Override
    public void notifyDraw() {
        Logger.debug(TAG, "curveview_notifyDraw");
        // invalidate only schedules a redraw; onDraw runs on a later UI pass.
        invalidate();
    }

    @Override
    public void onNotifyDraw() {
        Logger.debug(TAG, "curveview_onNotifyDraw");
        // Does the same as notifyDraw: schedules a redraw.
        invalidate();
    }

    public void onNotifyDrawNow() {
        Logger.debug(TAG, "curveview_onNotifyDrawNow");
        // Despite the name, this only schedules a redraw like the other notify methods.
        invalidate();

    }

    public int OnNotifyProcess(String message) {
        // Always returns 0, whatever the message.
        return 0;
    }

    @Override
    public void onBackground() {
        // Only the loop flag is cleared; listeners and bindings stay in place.
        setNeedLoop(false);
    }

    @Override
    public void onForeground() {
        if (curveController == null) {
            // The singleton is fetched once and kept, and this view is registered again on every
            // return to the foreground.
            curveController = CurveEventManager.getInstance();
        }
        curveController.registerListener(CurveSurfaceView.this);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        Logger.infoRemote(TAG, "_onAttachedToWindow()", true);

    }

    @Override
    public void onActivity() {
        System.out.println(this + ", curveview_onActivity");
        // clear() also unbinds all chart hosts, so they stay unbound until the next init callback.
        clear();
        if (curveController != null) {
            // curveCode is still null if the init callback has not run yet.
            curveController.putListener(curveCode, this);
        }
    }

    /**
     * 清空画布
     */
    public void clear() {
        // The anchor is reset before data is cleared, so the next draw starts from the origin.
        resetScroll();
        if (rootView != null) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof ChartHost) {
                    ((ChartHost) child).clearData();
                }
            }
        }
        notifyDraw();
        unbindCurveViews();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
        System.out.println(this + ", curveview_onRemove");
        // clear() resets the anchor again, so this first reset has no further effect on the
        // result.
        resetScroll();
        if (curveController != null) {
            // The listener is put back under the current code before the charts are cleared and
            // unbound.
            curveController.putListener(curveCode, this);
        }
        clear();
    }

    /**
     * 设置rootView，即顶层view
     * 
     * @param childAt
     */
    public void setRootView(LayoutGroup childAt) {
        // Only stores the root; sizing happens in onMeasure or forceMeasure, and binding happens
        // in notifyCurveCtrlInitComplete.
        this.rootView = childAt;
    }

    /**
     * 初始化
     */
    public void initView() {

    }

    @Override
    public void onPageFinishInflate() {
        // initView is empty here, so any page setup comes from a subclass.
        initView();
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        // The value casts throw ClassCastException if the value does not match the type; assigning
        // a ModeItem to stockRequest means ModeItem is a ClickHandler subtype.
        int type = runtimeParam.getType();
        // Type 1 carries a plain ClickHandler and type 21 a ModeItem that the tech units also receive.
        // Both clear the charts first, so old data is not drawn against the new stock.
        if (type == 1) {
            clear();
            stockRequest = (ClickHandler) runtimeParam.getValue();
        } else if (type == 21) {
            clear();
            stockRequest = (ModeItem) runtimeParam.getValue();
            setTechStockInfoToUnit((ModeItem) stockRequest);

        } else if (type == 30) {
            // Type 30 carries a menu item, and its id chooses the action.
            MenuData menuData = (MenuData) runtimeParam.getValue();
            int sort = classifyCurveCode(menuData.getId());
            int id = menuData.getId();
            // Category 2 (ids 6089 or 6090) changes the CFQ mode, using the sub-menu id mapped by
            // getCFQStatus and the first KlineUnit's graph model, which can be null.
            if (sort == 2) {
                // 切换复权方式
                CurveEventManager.getInstance().changeCFQ(curveCode,
                        getCFQStatus(menuData.getSubMenuId()),
                        getCurveDataGraphModelFromKlineUnit());
            }
            // Ids 6043 and 6085 send the same request, carrying the first TechUnit's tech id, or
            // -1 when there is none.
            if (id == 6043) {
                RequestMessage re = new RequestMessage(1, 1724, false);
                re.setParam(new RuntimeParam(0,
                        Integer.valueOf(getTechFromTechUnit())));
                AppContext.dispatchEvent(re);
            }
            else if (id == 6085) {
                RequestMessage re = new RequestMessage(1, 1724, false);
                re.setParam(new RuntimeParam(0,
                        Integer.valueOf(getTechFromTechUnit())));
                AppContext.dispatchEvent(re);
            }

        }
    }

    /**
     * getCFQStatus
     * 
     * @param inid
     * @return int
     */
    public int getCFQStatus(int inid) {
        // Only sub-menu ids 272 and 274 map to 0 and 1; any other id, for example 273, keeps the
        // default 10.
        int ret = 10;
        switch (inid) {
            case 272:
                ret = 0;
                break;
            case 274:
                ret = 1;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 将股票信息设置到TechUnit中
     * 
     * @param model
     */
    public void setTechStockInfoToUnit(ModeItem model) {
        // A null model is ignored, and every TechUnit gets both the code and the model.
        if (model != null) {
            if (rootView != null && rootView instanceof LayoutGroup) {
                List<LayoutItem> childrens = rootView.getChildren();
                for (LayoutItem child : childrens) {
                    if (child instanceof TechUnit) {
                        TechUnit techUnit = (TechUnit) child;
                        techUnit.setStockCode(model.code);
                        techUnit.setModeItem(model);
                    }
                }
            }
        }
    }

    /**
     * 从KlienUnit取KlineDataModel模型
     * 
     * @return CurveSegment
     */
    public CurveSegment getCurveDataGraphModelFromKlineUnit() {
        // Returns the first KlineUnit's model, or null when the root is unset or has no KlineUnit.
        if (rootView != null && rootView instanceof LayoutGroup) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof KlineUnit) {
                    return ((KlineUnit) child).getGraphModel();
                }
            }
        }
        return null;
    }

    /**
     * 获取第一个TechUnit的指标id
     * 
     * @return int
     */
    public int getTechFromTechUnit() {
        // -1 means no TechUnit was found, or there is no root.
        int res = -1;
        if (rootView != null && rootView instanceof LayoutGroup) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof TechUnit) {
                    res = ((TechUnit) child).getTechId();
                    break;
                }
            }
        }
        return res;
    }

    /**
     * 返回图表缩放等级
     * 
     * @return 图表缩放等级
     */
    public int getZoomIndex() {
        // The level indexes ChartContext.unitWidths and zoomScales.
        return zoomLevel;
    }

    /**
     * 设置图表缩放等级
     * 
     * @param zoomIndex 缩放等级索引
     */
    public void setZoomIndex(int zoomIndex) {
        // The value is not range-checked here; doCurveScroll indexes unitWidths with it, so
        // callers must keep it within the array.
        this.zoomLevel = zoomIndex;
    }

    /**
     * 重新请求数据
     */
    public void request() {
        // Needs both a root and a code; with no stockRequest only the index is requested again.
        if (rootView != null && curveCode != null) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof ChartHost) {
                    if (stockRequest != null) {
                        ((ChartHost) child).updateStockInfo(stockRequest);
                    }
                }
            }
            CurveEventManager.getInstance().getIndex(curveCode);

        }

    }

    /**
     * 设置K线默认缩放索引
     */
    public void setDefaultKlineZoomIndex() {
        // Screens under 720 pixels leave defaultZoomIndex unchanged; for example 1080 gives 5 and
        // 800 gives 4.
        int pixleNum = StringUtils.getScreenPixels();
        if (pixleNum >= 1000) {
            ChartContext.defaultZoomIndex = 5;
        } else if (pixleNum >= 720) {
            ChartContext.defaultZoomIndex = 4;
        }
    }

    /**
     * 获取K线图的DataModel
     * 
     * @return CurveSegment
     */
    private CurveSegment getGraphModel() {
        // Returns the same result as getCurveDataGraphModelFromKlineUnit, with an extra empty
        // check.
        if (rootView != null && !rootView.getChildren().isEmpty()) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof KlineUnit) {
                    return ((KlineUnit) child).getGraphModel();
                }
            }
        }
        return null;
    }

    /**
     * 判断Touch事件的位置
     * 
     * @param x
     * @param y
     * 
     * @return boolean
     */
    private boolean isTouchInRange(float x, float y) {
        boolean flag = false;
        // Negative coordinates, such as a finger dragged off the left or top edge, are rejected
        // before the draw area is looked up.
        if (x < 0 || y < 0) {
            return false;
        }
        CurveGraph graph = getDrawArea();
        if (graph != null) {
            // With no hit-test graph nothing counts as in range, so moveAction never scrolls,
            // zooms or moves the cursor.
            flag = graph.containsPoint(x, y);
        }
        return flag;
    }

    /**
     * 从顶层View中取KlienUnit对象
     * 
     * @return KlineUnit
     */
    private KlineUnit getKlineUnit() {
        if (rootView != null && rootView instanceof LayoutGroup) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof KlineUnit) {
                    return (KlineUnit) child;
                }
            }
        }
        return null;
    }

    /**
     * 获得第一个非TechUnit图表的绘图区域
     * 
     * @return CurveGraph
     */
    private CurveGraph getDrawArea() {
        if (rootView != null && rootView instanceof LayoutGroup) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                // The first ChartHost that is not a TechUnit defines the touch area for every
                // gesture.
                if (child instanceof ChartHost) {
                    if (!(child instanceof TechUnit)) {
                        return ((ChartHost) child).getCurveGraph();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 执行图表滚动
     * 
     * @param distanceX 水平距离
     * @param distanceY 垂直距离
     */
    public void doCurveScroll(float distanceX, float distanceY) {
        CurveSegment klineDataModel = getGraphModel();
        KlineUnit klineUnit = getKlineUnit();
        // Scrolling needs a K-line model and unit; without them the move is logged and dropped,
        // and the remainder is left unchanged.
        if (klineDataModel == null || klineUnit == null) {
            Logger.error("AM_CURVE",
                    "curveview onScroll() terminal, unreasonable,for "
                            + "graphModel=" + klineDataModel
                            + ", klineUnit=" + klineUnit);
            return;
        }

        // Sub-unit movement builds up across moves, so slow drags still scroll once they add up to
        // a full unit width.
        scrollOffset += distanceX;

        int unitWidth = ChartContext.unitWidths[zoomLevel];
        // Whole units are taken out and the remainder keeps its sign, because Java int division
        // truncates toward zero; for example, with unitWidth 10, a remainder of 3 plus distanceX
        // -15 gives -12, so moveCount is 1, integerPart is -1 and -2 is left over.
        int moveCount = (int) (Math.abs(scrollOffset) / unitWidth);
        int integerPart = (int) (scrollOffset / unitWidth);
        scrollOffset -= (integerPart * unitWidth);

        // The direction comes from the sign of this move, not of the total; positive (finger
        // moving left) sends a BundleStore built with 10 and negative one built with 9, with order
        // set to the unit count.
        if (distanceX > 0 && moveCount > 0) {
            BundleStore pack = new BundleStore(10);
            pack.order = moveCount;
            CurveEventManager.getInstance().sendEvent(curveCode, 11, pack);
        } else if (distanceX < 0 && moveCount > 0) {
            BundleStore pack = new BundleStore(9);
            pack.order = moveCount;
            CurveEventManager.getInstance().sendEvent(curveCode, 11, pack);
        }
    }

    /**
     * 强制重绘所有图形
     */
    public void forceMeasure() {
        // Exceptions from sizing or layout are logged and not thrown, so a failed layout leaves
        // the previous positions in place.
        try {
            if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
                rootView.setParentSize(getMeasuredWidth(), getMeasuredHeight());
                if (rootView != null) {
                    // The layout is reset before children are placed from the origin, so stale
                    // positions from the last size are not reused.
                    rootView.resetLayout();
                    rootView.layoutChildren(0, 0);
                }
            }
            Logger.debug(TAG, "curveviewforceMeasure:ok");
        } catch (Exception e) {
            Logger.error(TAG, "curveviewforceMeasure:measure error!"
                    + e.getMessage());
        }
    }

    public void openSlide(String code) {
        // A null or empty code is replaced by a fixed default code.
        if (code == null || "".equals(code)) {
            code = "1A0001";
        }
        // The request is stored before onForeground registers this view, so later binding and
        // request() use this code.
        stockRequest = new ClickHandler(null, code);
        onPageFinishInflate();
        onForeground();
        selectIndexButton(code);
    }

    /**
     * 选择指标按钮项
     */
    private void selectIndexButton(String code) {
        if (indexButtonBar != null) {
            indexButtonBar.initThemeAndView();

            int index = indexButtonBar.getIndexWithCommandValue(code);
            // -1 means no button has this command value, and the focus is left unchanged.
            if (index != -1) {
                indexButtonBar.setButtonFocus(index);
            }
        }
    }

    /**
     * 判断是否有滑动
     * 
     * @return
     */
    public boolean scrollable() {
        // Matches isLandKline: only types 4 and 5 scroll.
        return curveType == 5
                || curveType == 4;
    }

    /**
     * 判断是否是全屏界面
     * 
     * @return
     */
    public boolean isLand() {
        // Landscape screens are types 4 to 7; only 4 and 5 of these are also K-line screens.
        return curveType == 7
                || curveType == 6
                || curveType == 5
                || curveType == 4;
    }

    /**
     * 判断是否是全屏k线
     * 
     * @return
     */
    public boolean isLandKline() {
        return curveType == 5
                || curveType == 4;
    }

    /**
     * 判断是否是k线界面
     * 
     * @return
     */
    public boolean isKline() {
        // K-line screens are types 0, 1, 4 and 5; pinch zoom works only on these.
        return curveType == 4
                || curveType == 0
                || curveType == 5
                || curveType == 1;
    }

    /**
     * 计算当前最新价
     * 
     * @return double
     */
    public double getCurrentNewPrice() {
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            // 0 is returned when there is no KlineUnit, which callers cannot tell apart from a
            // real price of 0.
            return klineUnit.getNewPrice();
        }
        return 0;
    }

    /**
     * 计算昨收价
     * 
     * @return double
     */
    public double getZSPrice() {
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            // As with getCurrentNewPrice, a missing KlineUnit gives 0.
            return klineUnit.getPreClosePrice();
        }
        return 0;
    }

    public StockInfoListener getStockInfoChangeListener() {
        return stockInfoChangeListener;
    }

    public void setStockInfoChangeListener(StockInfoListener stockInfoChangeListener) {
        this.stockInfoChangeListener = stockInfoChangeListener;
    }

    public boolean isCursorVisible() {
        return cursorVisible;
    }

    public void setCursorVisible(boolean cursorVisible) {
        this.cursorVisible = cursorVisible;
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    /**
     * This and the static accessors below read private state of the given view; a null view throws
     * NullPointerException.
     */
    public static boolean isNeedLoop(CurveSurfaceView view) {
        return view.needLoop;
    }

    public static void updateNeedLoop(CurveSurfaceView view, boolean needLoop) {
        view.needLoop = needLoop;
    }

    public static String getCurveCode(CurveSurfaceView view) {
        return view.curveCode;
    }

    public static Handler obtainHandler(CurveSurfaceView view) {
        return view.handler;
    }

    /**
     * Lets code holding the view, such as the handler that gets long-press messages, switch on
     * cursor tracking for the current gesture.
     */
    public static void enableCursorOf(CurveSurfaceView view) {
        view.enableCursor();
    }

    @Override
    public void notifyCFQChanage() {
        // Every ChartHost refreshes its CFQ data; nothing happens without a root.
        if (rootView != null) {
            List<LayoutItem> childrens = rootView.getChildren();
            for (LayoutItem child : childrens) {
                if (child instanceof ChartHost) {
                    ((ChartHost) child).refreshCFQ();
                }
            }
        }
    }

}
