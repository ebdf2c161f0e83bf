/*
 * Shows a news, company-profile or message-center article in a Browser, with an AdsContainer,
 * inside a page that the app's container drives through foreground, background and load callbacks.
 * The Browser and AdsContainer are found once inflation finishes; callers then set the URL, title,
 * source text, type, message item and paging state before calling the static helpers. The content
 * comes from one of three paths: a plain URL, a message-center URL built from a resource format,
 * or an HTML template filled in locally. For the news type, ads start whenever a load finishes and
 * on each foreground after one has. A rightward swipe wider than a quarter of the screen sends
 * UiEvent(1).
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.LoadListener;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MessageItem2;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.NewsZXParamTextView;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PagingState;
import com.evtanix.optimize.ShareData;
import com.evtanix.optimize.ShareDialogController;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TitleBarClickListener2;
import com.evtanix.optimize.TitleBarRightClickListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.WeChatShare;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 新闻信息页面
 */
public class NewsZXContentPage extends LinearLayout implements View.OnTouchListener,
        ComponentContainer, LoadListener {
    /**
     * Bound in initViews from R.id.browser, so it is null until inflation finishes; loading,
     * sharing and the title bar back handler all go through it.
     */
    private Browser browser;
    private String url;
    private String title = null;
    private String sourceText;
    private AdsContainer adsContainer;

    /**
     * Must be set, together with messageState, before initMsgPage runs, because initMsgData2 reads
     * both without null checks.
     */
    private MessageItem2 messageItem = null;

    // 消息中心列表页分页相关
    private PagingState messageState;

    /**
     * Touch-down position saved on ACTION_DOWN; ACTION_MOVE and ACTION_UP measure the gesture from
     * this point.
     */
    private float touchDownX, touchDownY;
    /**
     * 1 means the latest move was to the right of the down point and 2 means it was not; the value
     * stays 0 until the first move.
     */
    private int swipeDirection;

    /**
     * Set by onLoadFinished and never cleared here; it lets a later foreground start the ads.
     */
    private boolean pageLoaded = false;

    /**
     * Only NEWS_TYPE_ZX starts ads; the default of 0 matches none of these types.
     */
    public static final int NEWS_TYPE_ZX = 1;
    public static final int NEWS_TYPE_F10 = 2;
    public static final int NEWS_TYPE_MSGCENTER = 3; // 消息中心

    private int newsType;

    public NewsZXContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsZXContentPage(Context context) {
        super(context);
    }

    public NewsZXContentPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setMessageItem(MessageItem2 messageItem2) {
        this.messageItem = messageItem2;
    }

    public void setMessageState(PagingState messageState) {
        this.messageState = messageState;
    }

    public PagingState getMessageState() {
        return messageState;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param sourceText
     *            the sourceText to set
     */
    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The share payload uses title and sourceText as heading and description, and the link is
     * resolved by the Browser from url, so inflation must have finished first.
     */
    private void shareArticle() {
        WeChatShare.reportShareEvent("wx_zx_onclick");
        ShareDialogController controller = new ShareDialogController(3);

        ShareData data = new ShareData(controller);
        data.title = title;
        data.setThumb(ShareDialogController.getShareIcon(getContext()));
        data.description = sourceText;
        data.url = browser.getLoadUrl(url);
        data.mode = 1;
        controller.setShareData(data);
        controller.showShareDialog();
    }

    /**
     * 设置页面触摸反馈
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Logger.debug("AM_NEWS", "NewsZXContentPage onTouch()");
        float curX = event.getX();
        float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = curX;
                touchDownY = curY;
                break;
            case MotionEvent.ACTION_UP:
                if (swipeDirection == 1
                        && isHorizontalSwipe(curX - touchDownX, curY
                                - touchDownY)) {
                    // Fires only when the last move went right and isHorizontalSwipe accepts the
                    // whole displacement from the down point.
                    AppContext.dispatchEvent(new UiEvent(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares against the down point, not the previous move, so only the net
                // direction counts; an unchanged x counts as leftward.
                if (curX > touchDownX) { // 向右
                    swipeDirection = 1;
                } else { // 向左
                    swipeDirection = 2;
                }
                break;
            default:
                break;

        }
        // Returning false leaves the event unconsumed, so the Browser still scrolls and handles
        // taps.
        return false;
    }

    /**
     * The swipe must be more horizontal than vertical and its dx must be positive and above a
     * quarter of the width. For example, width 1080 gives a threshold of 270: dx 300 with dy 50
     * passes, while dx -300 fails. An unknown width of 0 or less always fails.
     */
    private boolean isHorizontalSwipe(float dx, float dy) {
        boolean result = false;
        if (Math.abs(dx) > Math.abs(dy)) {
            int width = StringUtils.getScreenWidth();
            if (width > 0 && dx > width / 4.0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig action = new PageLayoutConfig();

        View rightView = null;
        // When "double_authentication" is 10000, or missing and so defaulting to 10000, only the
        // text-size button is shown; any other value shows the share and text-size pair.
        if (AppContext.getConfigStore().getInt(
                "double_authentication", 10000) == 10000) {

            rightView = ViewFactory.createImageButton(getContext(),
                    R.drawable.textsize_setting_img);
            rightView.setOnClickListener(new TitleBarClickListener2(this));
        } else {
            rightView = ViewFactory.createDoubleImageButtons(getContext(),
                    R.drawable.weixin_share,
                    R.drawable.textsize_setting_img,
                    new TitleBarRightClickListener(this));
        }
        action.setBottomView(rightView);
        return action;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
       // Reports every menu item as handled and does nothing with it.
       return true;
    }

    @Override
    public void onComponentContainerForeground() {
        Logger.debug("AM_NEWS", "NewsZXContentPage onComponentContainerForeground()");
        // 显示广告，因广告页面为异步加载，此时应在页面加载完成后才去显示。
        if (newsType == NEWS_TYPE_ZX && adsContainer != null && pageLoaded) {
            adsContainer.startShowAds();
        }
        if (null != AppContext.getActivityHolder() && null != AppContext.getActivityHolder().getTitleBar()) {
            // While the page is in front, the Browser receives the title bar back action;
            // onComponentContainerBackground removes it again.
            AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onLoadFinished(String url) {
        // The url argument is ignored; any finished load marks the page loaded and starts the news
        // ads.
        pageLoaded = true;
        if (newsType == NEWS_TYPE_ZX && null != adsContainer) {
            adsContainer.startShowAds();
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (null != AppContext.getActivityHolder() && null != AppContext.getActivityHolder().getTitleBar())
        {
            AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so the findViewById lookups in initViews can
        // succeed.
        initViews();
    }

    private void initViews() {
        // The cast result for the Browser is used at once without a null check, so the layout must
        // contain R.id.browser; adsContainer is null-checked wherever it is used.
        adsContainer = (AdsContainer) findViewById(R.id.ad);
        browser = (Browser) findViewById(R.id.browser);
        browser.setLoadFinishedListener(this);
        browser.setOnTouchListener(this);

        // 传递参数，接收title，sourceText，url
        NewsZXParamTextView mParamTextView = new NewsZXParamTextView(this,
                getContext());
        // A 0x0 size keeps this view out of the visible layout while it stays attached as a child.
        mParamTextView.setHeight(0);
        mParamTextView.setWidth(0);
        this.addView(mParamTextView);
    }
    
    /**
     * Loads whatever setUrl last stored.
     */
    private void loadPageUrl() {
        Logger.debug("AM_NEWS", "NewsZXContentPage initData() mUrl=" + url);
        browser.loadCustomerUrl(url);
    }

    /**
     * 初始化消息中心页面数据
     */
    private void initMsgData2() {
        Logger.debug("AM_NEWS", "NewsZXContentPage initMsgData()");

        // ZNX messages load their source as a URL. Push messages with an empty summary are
        // rendered from the template, and those with a summary open the remote page. Every other
        // type opens the remote page with its summary.
        if (messageItem.getType() == MessageCenterNew.OPERATYPE_ZNX) {
            String url = messageItem.getSource();
            String msgCode = messageItem.getMsgCode();
            openUrlMessage(url, msgCode);
        } else if (messageItem.getType() == MessageCenterNew.OPERATYPE_PUSH) {
            String summary = messageItem.getSummary();
            if (summary == null || "".equals(summary)) {
                // 没有summary时用模板加载消息内容
                loadGjyjContent(messageItem);
            } else {
                openMessagePage(summary, MESSAGE_CENTER_MENU_ID, messageItem.getMsgCode());
            }
        } else {
            openMessagePage(messageItem.getSummary(), MESSAGE_CENTER_MENU_ID, messageItem.getMsgCode());
        }

        // The broadcast action is READ_STATE_CHANGE_ACTION with the total count appended, and the
        // extra carries pageIndex; it is sent whichever branch ran above.
        Intent intent = new Intent(MessageCenterNew.READ_STATE_CHANGE_ACTION + messageState.getTotalCount());
        intent.putExtra(MessageCenterNew.LIST_POSITION, messageState.pageIndex);
        getContext().sendBroadcast(intent);
    }

    /**
     * 使用url方式加载消息中心消息
     * 
     * @param url
     *            : 内容新页面的url
     */
    private void openUrlMessage(String url, String msgCode) {
        Logger.debug("AM_NEWS", "NewsZXContentPage gotoMessagePageByURL()");
        // A null or empty URL shows a toast and loads nothing.
        if (url != null && !url.equals("")) {
            loadZNX(url);
        } else {
            Toast.makeText(this.getContext(), "错误url数据！！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载资讯内容
     * 
     * @param url
     */
    public void loadZNX(String url) {
        Logger.debug("AM_NEWS", "NewsZXContentPage loadZNX()");
        try {
            final String accountkey = "account=";
            String loadUrl = url;
            UserInfo2 username = AppContext.getLoginInfo();
            // Only URLs ending in "account=" get the trimmed, URL-encoded user name appended; for
            // example a name of "a b" becomes "a+b". If nobody is logged in, the URL loads with an
            // empty account value.
            if (url.endsWith(accountkey)) {
                if (null != username && null != username.getUserName()) {
                    String temp = URLEncoder.encode(username.getUserName().trim(), "UTF-8");
                    loadUrl = loadUrl + temp;
                }
            }
            browser.loadCustomerUrl(loadUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载高级研究页面， 且无头尾
     */
    public static final String TEMPLATE_CONTENT_GJYJ = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>\n<html xmlns='http://www.w3.org/1999/xhtml'>\n<head>\n <meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />\n<meta http-equiv='pragma' content='no-cache' /><style type='text/css'>\n*{margin: 0; padding: 0;}\nbody{ background:#fff; }\na{ color:#003399;}\na:hover{ color:#CC0000;}\n .mb5{ margin-bottom:5px;}\nimg{ border:0}\n.content{ padding:5px 7px;}\n.content blockquote{margin-top:5px;margin-bottom:5px;text-align:center; color:#797979;  }\n.content .hot_entry { background:#e4faff;height:34px;  overflow:hidden; padding:0 5px 0 15px;}\n.content .content_in p{ margin-bottom:5px;}\n.pages{ margin-bottom:3px;border-top:1px dotted #999999}\n.pages a{margin-right:15px;padding-left:15px}\n.up{ text-align:left}\n.content{word-break:break-all;}\n.hot_entry2{background: none repeat scroll 0 0 #E4FAFF;overflow: hidden;}\nbody{ font-size:16px; line-height:1.3em }\n </style>\n\n</head><body>\n<div class='all' id='other'>\n<div class='content'>\n<blockquote> 来源:示例财经   发布时间：{time}</blockquote>\n<div class='content_in' id='content_in'>\n<div class='pages up'></div>\n{content}\n</div>\n</div>\n</div>\n</body>\n</html>";

    /**
     * 用模板加载消息内容
     * 
     * @param item
     */
    private void loadGjyjContent(MessageItem2 item) {
        Logger.debug("AM_NEWS", "NewsZXContentPage gotoMessagePageByGJYJ()");
        // The time is HTML-escaped before it replaces {time}.
        String gjyjContentHassHeader = TEMPLATE_CONTENT_GJYJ.replace("{time}", // 获取时间渲染模版
                TextUtils.htmlEncode(item.getTime()));

        String header;
        String title = item.getTitle();
        // A null title leaves the {content} placeholder empty; the escaped title is the only text
        // placed there.
        if (title != null) {
            header = TextUtils.htmlEncode(title);
        } else {
            header = "";
        }

        // title 中带有特殊字符的，需要进行转码
        header = header.replace("%", "%25");
        // The "%" replacement on the line above runs first so the "%" added here is not escaped
        // again; for example "5%#" becomes "5%25%23".
        header = header.replace("#", "%23");
        header = header.replace("\\", "%27");
        header = header.replace("?", "%3f");
        String contentText = gjyjContentHassHeader.replace("{content}", header);

        loadStrContent(contentText);
    }

    /**
     * 加载文本格式文章
     * 
     * @param content
     *            网页内容，此为本地数据，因此mimeType="text/html;charset=UTF-8"，encoding="UTF-8"
     */
    public void loadStrContent(String content) {
        Logger.debug("AM_NEWS", "NewsZXContentPage loadStrContent()");
        // Uses loadData, so the HTML string is rendered directly and not fetched by URL.
        browser.loadData(content, "text/html; charset=UTF-8", "UTF-8");
    }

    /**
     * These static helpers let outside callers trigger the private loading and sharing methods.
     */
    public static void loadInitialUrl(NewsZXContentPage page) {
        page.loadPageUrl();
    }

    public static void initMsgPage(NewsZXContentPage page) {
        page.initMsgData2();
    }

    public static void shareFromPage(NewsZXContentPage page) {
        page.shareArticle();
    }

    /************************************************ 加载消息中心内容 ************************************************/
    private static final String MESSAGE_CENTER_MENU_ID = "G037.08.11.1.32";

    /**
     * 加载新页面的html页面，需要请求网络
     * 
     * @param seq
     */
    private void openMessagePage(String seq, String menuId, String msgCode) {
        Logger.debug("AM_NEWS", "NewsZXContentPage gotoMessagePage()");
        if (seq != null && !seq.equals("")) {
            AbstractUIManager uiManager = AppContext.getActivityHolder();
            if (uiManager != null) {
                // push_msgcenter_url is used as a format string filled with seq and then menuId;
                // with no activity holder, nothing loads and no message is shown.
                String url = uiManager.getActivity().getString(R.string.push_msgcenter_url);
                url = String.format(url, seq, menuId);
                // Goes through loadUrl, not loadCustomerUrl as the other URL paths do.
                browser.loadUrl(url);
            }
        } else {
            // Here seq is null or empty, so the toast shows it as "null" or shows nothing after
            // the text.
            Toast.makeText(this.getContext(), "错误seq数据！！" + seq, Toast.LENGTH_SHORT).show();
        }
    }
}
