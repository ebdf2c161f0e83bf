/*
 * Builds an expandable news list whose groups come from one of three fixed sets of names and
 * codes, chosen by a styled attribute read in init. Each group starts with one placeholder child.
 * Expanding a group hands that group's code, together with the XiNanMessageHandler built on this
 * view, to a NewsListTask run by TaskExecutor. Group and child lists are parallel by index and are
 * passed together to the adapter. Static accessors and prompt wrappers expose private state and
 * dialog prompts to code outside the class.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.EmptyDialogListener;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.ItemKind;
import com.evtanix.optimize.NewsInfo;
import com.evtanix.optimize.NewsInfo2;
import com.evtanix.optimize.NewsListTask;
import com.evtanix.optimize.OrderOptionListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TouchInterceptChecker;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.XiNanExpandableAdapter;
import com.evtanix.optimize.XiNanMessageHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class JDZZXXINAN extends ExpandableListView  implements
        AbsListView.OnScrollListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupExpandListener, PageLifecycleListener, TouchInterceptChecker {
	public static final int HANDLER_LOGIN_FIRST = 6;
	/**
	 * Read and written only through the static getSelectedIndex and setSelectedIndex accessors.
	 */
	private int selectedIndex;
	
	/**
	 * Static, so it is shared by every instance and overwritten with ExceptionHandler.NAME_LIST
	 * each time init runs.
	 */
	private static String[] cachedNames = new String[0];
    /**
     * Filled lazily in onFinishInflate from the app frame's runtime data manager and left alone
     * once set.
     */
    private TradeConfig pendingRequest;
    /**
     * One NewsInfo per group; index i here matches index i of childItems.
     */
    private List groupItems;
    /**
     * A list of lists, where entry i holds the NewsInfo2 children of group i.
     */
    private List childItems;
    private ArrayList pendingItems = new ArrayList();
    /**
     * Index 0, 1 or 2 becomes currentTitle for groupType 9, 10 or 11 respectively.
     */
    private static final String[] groupTitles = { "金点子资讯", "营业部精选",
            "样例研究" };
    private static final String[] subjectNames = { "金点子提醒", "金点子组合",
            "金点子聚焦", "金点子优选", "金点子公司预警" };
    /**
     * Parallel to subjectNames; loadGroups stores each code in a group's url, and onGroupExpand
     * sends it with the request.
     */
    private static final String[] subjectCodes = { "1002", "1004", "1003",
            "1005", "1006" };

    private static final String[] salesNames = { "金点子提醒（营业部）", "金点子组合（营业部）",
            "金点子聚焦（营业部）", "金点子点金咨询（营业部）" };
    private static final String[] salesCodes = { "1009", "1008", "1010", "1011" };

    private static final String[] researchNames = { "行业研究", "公司研究", "宏观研究", "策略",
            "金融工程", "融资融券", "债券研究", "基金研究", "样例投资研究周刊、半月刊", "530精选股票池" };
    private static final String[] researchCodes = { "2002", "2001", "2003",
            "2004", "2005", "2006", "2007", "2008", "2009", "2011" };

    private LinearLayout.LayoutParams itemLayoutParams = null;// 广告条每项布局参数
    private int adWidth = 0;
    private int adHeight = 0;
    private XiNanExpandableAdapter adapter;
    protected boolean initialized;
    protected boolean requesting = false;

    private String currentTitle = "";

    /**
     * Built with this view and passed to every NewsListTask started from requestData.
     */
    Handler handler = new XiNanMessageHandler(this);

    /**
     * The static accessors take the view as an argument, so callers reach private fields without
     * holding a subclass or reflection.
     */
    public static int getSelectedIndex(JDZZXXINAN   listView){
    	return listView.selectedIndex;
    }
    
    /**
     * Stores the index and returns that same value, so a caller can assign and use it in one
     * expression.
     */
    public static int setSelectedIndex(JDZZXXINAN listView,int index){
    	listView.selectedIndex = index;
    	return index;
    }
    
    public static String[] getCachedNames(){
    	return cachedNames;
    }
    
    public static List getChildItems(JDZZXXINAN listView){
    	return listView.childItems;    	
    }
    public static  XiNanExpandableAdapter getAdapter(JDZZXXINAN listView){
    	return listView.adapter;
    }
    
    public static String getCurrentTitle(JDZZXXINAN listView){
    	return listView.currentTitle;
    }
    public static LinearLayout.LayoutParams getItemLayoutParams(JDZZXXINAN listView){
    	return listView.itemLayoutParams;
    }
    
    public static void promptLogin(JDZZXXINAN listView){
    	listView.showLoginPrompt();
    }
    
    
    public static void promptNotSubscribed(JDZZXXINAN listView){
    	listView.showNotSubscribedPrompt();
    }
    
    public static void promptRefresh(JDZZXXINAN listView){
    	listView.showRefreshPrompt();
    }
 

    /**
     * Only the attribute-taking constructors call init, so a view made with this one has no
     * adapter, group lists or listeners until something else sets them.
     */
    public JDZZXXINAN(Context context) {
        super(context);
    }

    public JDZZXXINAN(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public JDZZXXINAN(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    /**
     * Recomputes the ad height and width from the screen width, as init does, and then fetches the
     * runtime data manager if none is held yet.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Bitmap adImage = BitmapFactory.decodeResource(getResources(),
                R.drawable.jdz_ad_default);
        int albumWidth = adImage.getWidth();
        int albumHeight = adImage.getHeight();
        itemLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The default ad image is scaled to the full screen width while keeping its aspect ratio;
        // for a 1080-pixel screen and a 540x200 image, height = 1080 / 540 * 200 = 400 and adWidth
        // = 400 / 200 * 540 = 1080.
        itemLayoutParams.height = (int) (((double) metrics.widthPixels / (double) albumWidth) * albumHeight);
        adWidth = (int) (((double) itemLayoutParams.height / (double) albumHeight) * albumWidth);
        adHeight = itemLayoutParams.height;
        if (pendingRequest == null) {
            pendingRequest = UiDialogManager.getAppFrame().getRuntimeDataManager();
        }
    }

    protected int groupType;

    /**
     * Order matters here: the adapter must exist before loadGroups calls setData, and groupType
     * must be read before the branch that picks the group set.
     */
    protected void init(Context context, AttributeSet attrs) {
    	cachedNames = ExceptionHandler.NAME_LIST;

        // ===添加广告 start===
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Bitmap adImage = BitmapFactory.decodeResource(getResources(),
                R.drawable.jdz_ad_default);
        int albumWidth = adImage.getWidth();
        int albumHeight = adImage.getHeight();
        itemLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        itemLayoutParams.height = (int) (((double) metrics.widthPixels / (double) albumWidth) * albumHeight);
        adWidth = (int) (((double) itemLayoutParams.height / (double) albumHeight) * albumWidth);
        adHeight = itemLayoutParams.height;
        // ===添加广告 end===

        groupItems = new ArrayList();
        childItems = new ArrayList();
        adapter = new XiNanExpandableAdapter(this);
        adapter.setAdSize(adWidth, adHeight);
        // Without attrs, groupType keeps its default of 0, none of the three branches match, and
        // the list stays empty.
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    ResourceIds.NewsGroup);
            groupType = typedArray.getInt(0, -1);
            typedArray.recycle();
        }
        // Values 9, 10 and 11 select the subject, sales and research name/code arrays and the
        // matching title.
        if (9 == groupType) {
            loadGroups(subjectNames, subjectCodes);
            currentTitle = groupTitles[0];
        } else if (10 == groupType) {
            loadGroups(salesNames, salesCodes);
            currentTitle = groupTitles[1];
        } else if (11 == groupType) {
            loadGroups(researchNames, researchCodes);
            currentTitle = groupTitles[2];
        }

        // Inflated with no parent, so it is not attached to this list; callers reach it through
        // the public field.
        progressBar = inflate(this.getContext(), R.layout.view_progressbar,
                null);

        this.initialized = true;
        setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        this.setOnScrollListener(this);
        this.setAdapter(adapter);

        // Runs before the expand listener is registered, so this first expansion of the ad group
        // does not reach onGroupExpand.
        if (9 == groupType) {
            expandGroup(0);
        }
        setChildDivider(this.getResources().getDrawable(R.color.xn_xiahuaxian));
        this.setOnGroupExpandListener(this);
        this.setOnGroupCollapseListener(this);
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * 根据分组标题和代码加载相应资讯项目
     * 
     * @param titles
     *            分组标题
     * @param subjectIds
     *            分组代码
     */
    private void loadGroups(String[] titles, String[] subjectIds) {
        // Both lists are replaced rather than cleared, so a list handed to the adapter earlier is
        // left unchanged.
        childItems = new ArrayList();
        groupItems = new ArrayList();
        List groupChildItems;

        // Only groupType 9 gets a leading ad group; its empty title later marks it for a blank
        // child, and its ItemKind.AD content makes onGroupExpand skip it.
        if (groupType == 9) {// 金点子
            NewsInfo group = new NewsInfo();
            group.title = "";
            group.content = ItemKind.AD;
            groupItems.add(group);
        } else if (groupType == 10) {// 营业部
        } else if (groupType == 11) {// 研究
        }

        // For groupType 9 with five subjects this gives six groups: the ad group at 0 and the
        // subjects at 1 to 5.
        for (int i = 0; i < titles.length; i++) {
            NewsInfo group = new NewsInfo();
            group.title = titles[i];
            group.url = subjectIds[i];
            groupItems.add(group);
        }

        // 置占位项目
        int groupCount = groupItems.size();
        for (int i = 0; i < groupCount; i++) {
            String title = ((NewsInfo) groupItems.get(i)).title;
            groupChildItems = new ArrayList();

            // The ad group gets one empty NewsInfo2; every titled group gets one placeholder
            // carrying the xi_zwsj string and a create time of 0 until real data arrives.
            if ("".equals(title)) {
                groupChildItems.add(new NewsInfo2());
                childItems.add(groupChildItems);
            } else {
                for (int j = 0; j < 1; j++) {
                    NewsInfo2 newsInfo2 = new NewsInfo2();
                    newsInfo2.setTitle(this.getResources().getString(
                            R.string.xi_zwsj));
                    newsInfo2.setCreateTime(0L);
                    groupChildItems.add(newsInfo2);
                }
                childItems.add(groupChildItems);
            }

        }
        // Hands the freshly built child and group lists to the adapter in one call, keeping their
        // indices aligned.
        adapter.setData(childItems, groupItems);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    /**
     * Any exception from the base layout pass is printed and swallowed, so that pass ends early
     * without propagating the error.
     */
    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns true when the touch point, in this view's coordinates, lies inside the hit rectangle
     * of any child that is a ViewGroup; plain View children never cause interception. For example,
     * a child group spanning (0,100)-(1080,400) makes a touch at (50,200) return true.
     */
    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean isNeedIntercept = false;
        Rect hitRect = new Rect();
        int childCount = this.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = this.getChildAt(index);
            if (child instanceof ViewGroup) {
                child.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    isNeedIntercept = true;
                    break;
                }
            }
        }
        return isNeedIntercept;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    /**
     * Ad groups are skipped; any other group sends its stored code, with position, offset 5, start
     * 1 and sort type 0, to a background task each time it is expanded.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        NewsInfo group = (NewsInfo) groupItems.get(groupPosition);
        if (group.content != ItemKind.AD) {

            requestData(groupPosition, group.url, 5, 1, 0, handler);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void showLoginPrompt() {
        Resources res = this.getResources();
        String title = res.getString(R.string.notice);
        String message = res.getString(R.string.xi_wdlts);
        String button = res.getString(R.string.wt_login);
        showDialog(title, message, button, 2602);
    }

    private void showNotSubscribedPrompt() {
        Resources res = this.getResources();
        String title = res.getString(R.string.notice);
        String message = res.getString(R.string.xi_wsqts);
        String button = res.getString(R.string.button_ok);
        showDialog(title, message, button, 5027);
    }

    /**
     * The xi_sjts template is filled with the user's mobile and telephone values through
     * String.format only when a user exists and the telephone is non-null; otherwise it is shown
     * as stored.
     */
    private void showRefreshPrompt() {
        Resources res = this.getResources();
        String title = res.getString(R.string.notice);
        UserInfo user = UserInfoManager.getInstance().getUser();
        String message = res.getString(R.string.xi_sjts);
        if (user != null) {
            String uname = user.getMobile();
            String pwd = user.getTelephone();
            if (pwd != null) {
                message = String.format(message, uname, pwd);
            }
        }
        String button = res.getString(R.string.jdz_wdjdz);
        showDialog(title, message, button, 5011);
    }

    /**
     * The positive button goes to an OrderOptionListener that receives this view and the given id,
     * and the negative button to an EmptyDialogListener; the caller's id is what separates the
     * three prompts.
     */
    private void showDialog(String title, String message, String button,
            int id) {
        OrderOptionListener listener = new OrderOptionListener(this, id);
        CharSequence msg = message;
        CharSequence posbntxt = button;
        CharSequence negbntxt = getResources().getString(R.string.button_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext())
                .setTitle(title).setMessage(msg);
        if (posbntxt == null) {
            posbntxt = getResources().getString(R.string.button_ok);
        }
        builder.setPositiveButton(posbntxt, listener);
        builder.setNegativeButton(negbntxt, new EmptyDialogListener(this));
        builder.show();
    }

    /**
     * Wraps the arguments in a NewsListTask and queues it on the shared TaskExecutor; nothing is
     * awaited here.
     */
    private void requestData(int cursubjectId, String subjectId, int offset,
            int start, int sortType, Handler resultHandler) {
        NewsListTask task = new NewsListTask(cursubjectId, subjectId, offset,
                start, sortType, resultHandler);
        TaskExecutor.getInstance().execute(task);
    }

    public View progressBar;
}
