/*
 * Root layout that watches every gesture passing through it to record a user-behaviour event, and
 * never consumes the gesture itself. On ACTION_DOWN it resets per-gesture state, stamps the start
 * time and position, and walks the view tree under the finger to build a dot-joined path from the
 * views' string tags. On ACTION_UP it classifies the gesture as a tap, a long press or one of four
 * slide directions. It then reports that type, the path, the start ticks and the down position
 * through AppContext's trade request. Each touch phase is also forwarded to CurveEventManager.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.component.SlidePageDrawer;
import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.CurveEventManager;
import com.evtanix.optimize.LogManager;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.TabManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HexinBaseLayout extends RelativeLayout implements View.OnClickListener {

    private LogManager sender;

    /**
     * Down and up coordinates relative to this layout, truncated to whole pixels.
     */
    private int downX, downY, upX, upY;

    /**
     * Gesture code sent with each record: 1 for a tap, 3 for a long press, or 7 to 10 as returned
     * by getSlideDirection.
     */
    private int actionType;

    /**
     * Dot-joined tags collected by findTouchedView for the current gesture, such as "12.9003.5".
     * It is created in onFinishInflate, so a touch before that ends up in the NullPointerException
     * handler.
     */
    private StringBuffer tagPath;

    private long startTicks;

    private Button closeButton;

    /**
     * Set when the hit walk passes an open SlidePageDrawer. It makes the "page" tag and the 9003
     * case report id 1.
     */
    private boolean slidePageOpened;

    private long pressStartMillis;

    private boolean pending = false;

    public HexinBaseLayout(Context context) {
        super(context);
    }

    public HexinBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinBaseLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagPath = new StringBuffer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        try {
            int action = e.getAction();
            int x = (int) e.getX();
            int y = (int) e.getY();
            switch (action)
            {
            case MotionEvent.ACTION_DOWN:

                // The codes passed to CurveEventManager are 0 for down, 2 for move and 1 for up.
                CurveEventManager.getInstance().onTouchAction(0);
                Logger.logSpeed(-1, -1, -1, 0, "ACTION_DOWN");

                // Clearing the previous path and drawer flag makes each record describe only the
                // current gesture.
                tagPath.setLength(0);
                slidePageOpened = false;
                startTicks = BehaviorLogger.getElapsedSeconds();

                pressStartMillis = System.currentTimeMillis();
                downX = x;
                downY = y;
                findTouchedView(this, e);
                break;
            case MotionEvent.ACTION_MOVE:

                CurveEventManager.getInstance().onTouchAction(2);
                break;
            case MotionEvent.ACTION_UP:

                CurveEventManager.getInstance().onTouchAction(1);
                Logger.logSpeed(-1, -1, -1, 1, "ACTION_UP");

                upX = x;
                upY = y;
                boolean isSlidePage = true;
                int direction = getSlideDirection(downX, downY, upX, upY);
                if (direction == -1) {
                    isSlidePage = false;
                }
                boolean isLongPress = isLongPress(pressStartMillis, System.currentTimeMillis());
                pressStartMillis = 0;
                actionType = 1;
                // A press counts as a long press only if it did not slide and was held longer than
                // the system long-press timeout. Any slide direction overrides both tap and long
                // press.
                if (!isSlidePage && isLongPress) {
                    // 长按
                    actionType = 3;
                }
                if (isSlidePage)
                    actionType = direction;
                String tag = tagPath.toString();
                AppContext.getTradeRequest().recordActionWithXY(tag, actionType, startTicks, downX, downY);
                break;
            }
        } catch (NullPointerException npe)
        {
            // A null anywhere in the logging path is printed and ignored, so the event still
            // reaches super below.
            npe.printStackTrace();
        }

        // The logging never consumes the event, so delivery to children is unchanged.
        return super.dispatchTouchEvent(e);
    }

    private boolean isLongPress(long downTime, long upTime) {
        long duration = upTime - downTime;
        if (duration > ViewConfiguration.getLongPressTimeout()) {
            return true;
        }
        return false;
    }

    private int getSlideDirection(int x1, int y1, int x2, int y2) {
        int x = x2 - x1;
        int y = y2 - y1;
        // Uses the squared distance, so no square root is needed.
        int delta = x * x + y * y;
        // A movement within 5 px (5 * 5 = 25) is not a slide; for example, dx = 3 and dy = 4 gives
        // 25 and returns -1.
        if (delta <= 25) {
            // 不能太小，否则predict error
            return -1;
        }
        // The dominant axis decides the direction. For example, dx = 30 and dy = -10 returns 9
        // (right), dx = -30 returns 10, and vertical movements return 7 for downward and 8 for
        // upward. Ties are treated as vertical.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 0)  // 往右边拉
            {
                return 9;
            }
            return 10;
        } else {
            if (y > 0) {
                return 7;
            }
            return 8;
        }
    }

    /**
     * Recursive hit test that returns the view under the point and appends tags along the way.
     * While recursing it translates the event's location into each child's coordinates and
     * restores it before returning. It returns null at once unless the held activity is a
     * TabManager.
     */
    private Object findTouchedView(View v, MotionEvent event) {
        TabManager tm;
        if (AppContext.getActivityHolder() instanceof TabManager) {
            tm = (TabManager) AppContext.getActivityHolder();
        } else {
            tm = null;
        }
        if (tm == null) {
            return null;
        }

        int action = event.getAction();
        float xTemp = event.getX();
        float yTemp = event.getY();

        // Adding the scroll offset puts the point in the content coordinates that the children's
        // hit rectangles use.
        float x = xTemp + v.getScrollX();
        float y = yTemp + v.getScrollY();

        Object object = null;
        View touchedView = null;

        Rect hitRect = new Rect();

        if (action == MotionEvent.ACTION_DOWN) {
            int pX = (int) x;
            int pY = (int) y;

            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                object = vg;
                touchedView = vg;

                int count = vg.getChildCount();

                if (count == 0) {
                    event.setLocation(xTemp, yTemp);
                    return object;
                }
                // Children are scanned from last to first, which matches drawing order, so the
                // child drawn on top wins. A hidden child is still considered while it has an
                // animation.
                for (int i = count - 1; i >= 0; i--) {
                    View child = vg.getChildAt(i);
                    if (child.getVisibility() != View.VISIBLE) {
                        Animation a = child.getAnimation();
                        if (a == null) {
                            continue;
                        }
                    }

                    child.getHitRect(hitRect);

                    if (hitRect.contains(pX, pY)) {

                        if (child instanceof SlidePageDrawer) {
                            SlidePageDrawer slidePageDrawer = (SlidePageDrawer) child;
                            // A closed drawer only counts when the finger is on its
                            // sliding_handle; otherwise the scan moves on to the children beneath
                            // it.
                            if (!slidePageDrawer.checkSlideDrawerOpenedAndForground()) {
                                // slidePageDrawer 关闭时，忽略事件，除非事件点在句柄上
                                ViewGroup handle = (ViewGroup) slidePageDrawer
                                        .findViewById(R.id.sliding_handle);
                                handle.getHitRect(hitRect);
                                if (!hitRect.contains(pX, pY)) {
                                    continue;
                                }
                            } else {
                                slidePageOpened = true;
                            }
                        }

                        // 获取通用tag
                        Object tagObject = child.getTag();
                        String strTag = null;
                        if (tagObject instanceof String) {
                            strTag = (String) tagObject;
                        }

                        if (strTag != null) {
                            // "pagequeue" appends the current page id, and "page" appends the
                            // current menu page id, or 1 when a drawer is open. An all-digit tag
                            // is appended as it is, and any other tag adds nothing.
                            if (strTag.equals("pagequeue")) {
                                int id = -1;
                                if (tm != null) {
                                    id = AppContext
                                            .getActivityHolder().getCurrentPage().getPageId();
                                }
                                appendTag("" + id);
                            } else if (strTag.equals("page")) {
                                int id = 0;

                                if (slidePageOpened) {
                                    // 延时曲线打开的话就使用延时曲线的ID
                                    id = 1;
                                } else if (tm != null) {
                                    id = AppContext
                                            .getActivityHolder().getCurrentMenuPage().getPageId();
                                }
                                appendTag("" + id);
                            } else if (isNumeric(strTag)) {// 纯数字
                                appendTag(strTag);// tag数字，为mid
                                // For tag 9003 a second segment with the menu page id follows,
                                // giving "9003.1" when the drawer is open.
                                if ("9003".equals(strTag)) {// 如果为五档左右盘口切换弹出的slidePage页面mid，添加其分析菜单的id属性(时间分时等)
                                    int id = 0;

                                    if (slidePageOpened) {
                                        // 延时曲线打开的话就使用延时曲线的ID
                                        id = 1;
                                    } else if (tm != null) {
                                        id = AppContext
                                                .getActivityHolder().getCurrentMenuPage().getPageId();
                                    }
                                    appendTag("" + id);
                                }
                            }
                        }

                        // The event is shifted into the child's coordinates before recursing and
                        // restored before returning.
                        event.setLocation(x - child.getLeft(), y - child.getTop());
                        object = findTouchedView(child, event);

                        if (object != null) {
                            event.setLocation(xTemp, yTemp);
                            return object;
                        }
                        // The first child containing the point ends the scan. If the search inside
                        // it finds nothing, the child itself is returned, so siblings beneath it
                        // are never tried.
                        event.setLocation(xTemp, yTemp);
                        touchedView = child;
                        return touchedView;
                    }
                }
                // 没有子视图被点中
                object = touchedView = null;
            } else {
                // For a leaf, the point is converted back into the parent's coordinates, because
                // the hit rectangle is expressed there.
                int cx = pX + v.getLeft();
                int cy = pY + v.getTop();
                object = touchedView = v;
                v.getHitRect(hitRect);
                if (!hitRect.contains(cx, cy)) {
                    // 不在点击范围内
                    object = touchedView = null;
                }
            }
        }
        event.setLocation(xTemp, yTemp);
        return object;
    }

    private boolean isNumeric(String s) {
        // Checks characters from the end; the string counts as numeric only if every character is
        // a digit, and an empty string also passes.
        for (int i = s.length(); --i >= 0;) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private void appendTag(String tag) {
        // Adds a dot separator before every tag after the first.
        if (tagPath.length() > 0) {
            tagPath.append(".");
        }
        tagPath.append(tag);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            sender.clearBuffer();
            sender.dumpLogcat("");
            sender.dumpLogcat("CommunicationManager");
            sender.dumpLogcat("HttpConnPool");
            sender.dumpLogcat("ServerManager");
            sender.dumpLogcat("SimplePackageDeliverer");
            sender.dumpLogcat("pack");
            sender.clearLogcat();
        }
    }
}
