/*
 * Shows an expandable page of grouped text buttons, where each tap becomes a dispatched request
 * or, for one button, an app launch. The list adapter created in initData builds each group's
 * views and reaches the private init methods through the static bind methods. Each init method
 * looks up its group's buttons, gives them the page's current background and text color, and makes
 * the page their click listener. onClick maps the tapped view to a parameter value and a function
 * id and dispatches a request. The page registers as a theme listener once its layout is inflated,
 * unregisters on removal, and reapplies its theme on every change and every return to the
 * foreground.
 */
package com.evtanix.android.component.hangqing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.optimize.MarketTableConfig;
import com.evtanix.optimize.SectorTableData;
import com.evtanix.optimize.InstallConfirmListener;
import com.evtanix.optimize.InstallCancelListener;
import com.evtanix.optimize.QitaListAdapter;
import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.ThemeChangeListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

public class QitaPage extends ExpandablePage implements View.OnClickListener, ThemeChangeListener, PageLifecycleListener {


    /**
     * Package and activity class of the separate app started by the thsajj button; the same pair
     * is used to look up that app's installed version code.
     */
    public static final String mPackageName = "com.evtanix.android.bank";
    public static final String mClassName = "com.evtanix.android.bank.LogoActivity";

    /**
     * Version codes above this value count as installed; a result of 0 or below leads to the
     * install dialog instead of a launch.
     */
    public static final int UNINSTALLED = 0;

    private TextView foreignFuturesView;
    private TextView whView;
    private TextView ggView;
    private TextView mgView;
    private TextView thsajjView;
    private TextView fbjjView;
    private TextView sazjjView;
    private TextView shjjView;
    private TextView sazaView;
    private TextView sazbView;
    private TextView shzaView;
    private TextView shzbView;
    private TextView zxbView;
    private TextView cybView;
    private TextView sbaView;
    private TextView sbbView;
    private TextView gzgpView;
    private TextView fxjsView;
    private TextView tszlView;
    private TextView hszqView;
    private TextView sazzqView;
    private TextView shzzqView;
    private ImageView attentionView;

    private TextView gnqhView;

    /**
     * Read from a string resource in initData, so startDownloadApk depends on initData having run
     * first; before that the request would get a null URL.
     */
    private String downloadUrl;

    // Entry points used by the list adapter to bind each group's views.
    public static void bindQhButtons(QitaPage qp, View v) {
        qp.initQhButtons(v);
    }

    public static void bindJjButtons(QitaPage qp, View v) {
        qp.initJjButtons(v);
    }

    public static void bindSaButtons(QitaPage qp, View v) {
        qp.initSaButtons(v);
    }


    public static void bindHszqButtons(QitaPage qp, View v) {
        qp.initHszqButtons(v);
    }

    public QitaPage(Context context) {
        super(context);
    }

    public QitaPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QitaPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onPageStateChanged(boolean isForeground, boolean isExpand) {

    }

    @Override
    protected boolean isInterceptEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        listAdapter = new QitaListAdapter(this, null);
        downloadUrl = getContext().getString(R.string.aijijin_download_url);
        // Sector data and the expanded and loaded flags hold four groups, while groupValues holds
        // five entries; any code indexing these arrays by group position must stay within those
        // sizes.
        sectorDatas = new SectorTableData[4];
        groupValues = new int[5];
        groupExpanded = new boolean[4];
        groupLoaded = new boolean[4];
    }

    @Override
    public void onForeground() {
        // The theme is reapplied on every return to the foreground, in addition to the listener
        // callback, before visibility observers are told the page is shown.
        refreshTheme();
        if (visibilityObserver != null) {
            visibilityObserver.visibleChanged(true);
        }
        // selectedGroup stays -1 unless parseRuntimeParam picked a group; for example, a type 5
        // parameter holding 2731 sets it to 3, and the list then jumps to position 3 here.
        if (selectedGroup != -1) {
            listView.setSelection(selectedGroup);
        }

        behaviorTag = MarketTableConfig.functionIds[4] + ".navi.3";
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        // Pairs with the registration in onPageFinishInflate; without it the theme manager would
        // keep notifying a page that has been removed.
        ThemeManager.removeThemeListener(this);
    }

    @Override
    public void onActivity() {

    }


    /**
     * Ignores the text and always reports 0.
     */
    public int OnNotifyProcess(String text) {
        return 0;
    }


    @Override
    public void onPageFinishInflate() {
        ThemeManager.addThemeListener(this);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        // Only a type 5 parameter with an Integer value is examined; null data, another type, a
        // non-Integer value or any integer other than 2731 leaves selectedGroup unchanged.
        if (data != null && data.getType() == 5
                && data.getValue() instanceof Integer) {
            int value = ((Integer) data.getValue()).intValue();
            if (2731 == value) {
                selectedGroup = 3;
            }
        }
    }

    @Override
    protected boolean canScrollUp() {
        return false;
    }

    @Override
    protected boolean canScrollDown() {
        return false;
    }

    /**
     * Every button in the init methods goes through the same three steps, so a new button needs
     * all three plus its own branch in onClick; an id missing from the inflated layout makes
     * findViewById return null, and the next call then throws.
     */
    private void initHszqButtons(View v) {
        hszqView = (TextView) v.findViewById(R.id.hszq);
        hszqView.setOnClickListener(this);
        hszqView.setBackgroundResource(itemBackgroundRes);
        hszqView.setTextColor(textColor);

        sazzqView = (TextView) v.findViewById(R.id.sazzq);
        sazzqView.setOnClickListener(this);
        sazzqView.setBackgroundResource(itemBackgroundRes);
        sazzqView.setTextColor(textColor);

        shzzqView = (TextView) v.findViewById(R.id.shzzq);
        shzzqView.setOnClickListener(this);
        shzzqView.setBackgroundResource(itemBackgroundRes);
        shzzqView.setTextColor(textColor);
    }

    private void initSaButtons(View v) {
        sazaView = (TextView) v.findViewById(R.id.saza);
        sazaView.setOnClickListener(this);
        sazaView.setBackgroundResource(itemBackgroundRes);
        sazaView.setTextColor(textColor);

        sazbView = (TextView) v.findViewById(R.id.sazb);
        sazbView.setOnClickListener(this);
        sazbView.setBackgroundResource(itemBackgroundRes);
        sazbView.setTextColor(textColor);

        shzaView = (TextView) v.findViewById(R.id.shza);
        shzaView.setOnClickListener(this);
        shzaView.setBackgroundResource(itemBackgroundRes);
        shzaView.setTextColor(textColor);

        shzbView = (TextView) v.findViewById(R.id.shzb);
        shzbView.setOnClickListener(this);
        shzbView.setBackgroundResource(itemBackgroundRes);
        shzbView.setTextColor(textColor);

        zxbView = (TextView) v.findViewById(R.id.zxb);
        zxbView.setOnClickListener(this);
        zxbView.setBackgroundResource(itemBackgroundRes);
        zxbView.setTextColor(textColor);

        cybView = (TextView) v.findViewById(R.id.cyb);
        cybView.setOnClickListener(this);
        cybView.setBackgroundResource(itemBackgroundRes);
        cybView.setTextColor(textColor);

        // All three views are looked up before the config check, so the fields point into this
        // layout in both branches and onClick compares against the current views.
        sbaView = (TextView) v.findViewById(R.id.sba);
        sbbView = (TextView) v.findViewById(R.id.sbb);
        gzgpView = (TextView) v.findViewById(R.id.gzgp);
        // At the default value of 0 the three views are styled and made clickable; any other value
        // hides the first two and attaches no click listener to any of the three, so their
        // branches in onClick are never reached.
        if (AppContext.getConfigStore().getInt("is_hide_sanban_in_qita", 0) == 0) {
            sbaView = (TextView) v.findViewById(R.id.sba);
            sbaView.setOnClickListener(this);
            sbaView.setBackgroundResource(itemBackgroundRes);
            sbaView.setTextColor(textColor);

            sbbView.setOnClickListener(this);
            sbbView.setBackgroundResource(itemBackgroundRes);
            sbbView.setTextColor(textColor);

            gzgpView.setOnClickListener(this);
            gzgpView.setBackgroundResource(itemBackgroundRes);
            gzgpView.setTextColor(textColor);
        } else {
            sbaView.setVisibility(View.GONE);
            sbbView.setVisibility(View.GONE);
        }

        fxjsView = (TextView) v.findViewById(R.id.fxjs);
        fxjsView.setOnClickListener(this);
        fxjsView.setBackgroundResource(itemBackgroundRes);
        fxjsView.setTextColor(textColor);

        tszlView = (TextView) v.findViewById(R.id.tszl);
        tszlView.setOnClickListener(this);
        tszlView.setBackgroundResource(itemBackgroundRes);
        tszlView.setTextColor(textColor);

    }

    private void initJjButtons(View v) {
        thsajjView = (TextView) v.findViewById(R.id.thsajj);
        thsajjView.setOnClickListener(this);
        thsajjView.setBackgroundResource(itemBackgroundRes);
        thsajjView.setTextColor(textColor);

        fbjjView = (TextView) v.findViewById(R.id.fbjj);
        fbjjView.setOnClickListener(this);
        fbjjView.setBackgroundResource(itemBackgroundRes);
        fbjjView.setTextColor(textColor);

        sazjjView = (TextView) v.findViewById(R.id.sazjj);
        sazjjView.setOnClickListener(this);
        sazjjView.setBackgroundResource(itemBackgroundRes);
        sazjjView.setTextColor(textColor);

        shjjView = (TextView) v.findViewById(R.id.shjj);
        shjjView.setOnClickListener(this);
        shjjView.setBackgroundResource(itemBackgroundRes);
        shjjView.setTextColor(textColor);

        // The attention image gets only a background and no listener, so taps on it never reach
        // onClick.
        attentionView = (ImageView) v.findViewById(R.id.attention);
        attentionView.setBackgroundResource(attentionBackgroundRes);
    }

    private void initQhButtons(View v) {
        gnqhView = (TextView) v.findViewById(R.id.gnqh);
        gnqhView.setOnClickListener(this);
        gnqhView.setBackgroundResource(itemBackgroundRes);
        gnqhView.setTextColor(textColor);

        foreignFuturesView = (TextView) v.findViewById(R.id.gwqh);
        foreignFuturesView.setOnClickListener(this);
        foreignFuturesView.setBackgroundResource(itemBackgroundRes);
        foreignFuturesView.setTextColor(textColor);

        whView = (TextView) v.findViewById(R.id.wh);
        whView.setOnClickListener(this);
        whView.setBackgroundResource(itemBackgroundRes);
        whView.setTextColor(textColor);

        ggView = (TextView) v.findViewById(R.id.gg);
        ggView.setOnClickListener(this);
        ggView.setBackgroundResource(itemBackgroundRes);
        ggView.setTextColor(textColor);

        mgView = (TextView) v.findViewById(R.id.mg);
        mgView.setOnClickListener(this);
        mgView.setBackgroundResource(itemBackgroundRes);
        mgView.setTextColor(textColor);

    }

    @Override
    public void onClick(View view) {
        // paraValue stays -1 for any view not matched below, and the final else also sets
        // functionId to -1, so an unknown view dispatches nothing.
        int paraValue = -1;
        // Entries without their own page share this function id.
        int functionId = 2203;
        // The futures group buttons each carry their own function id as well as a parameter value;
        // for example, gnqh dispatches function 2274 with parameter 4076.
        if (gnqhView == view) {
            paraValue = 4076;
            functionId = 2274;
        } else if (view == foreignFuturesView) {
            paraValue = 4077;
            functionId = 2278;
        } else if (view == whView) {
            paraValue = 4078;
            functionId = 2275;
        } else if (view == ggView) {
            paraValue = 4079;
            functionId = 2276;
        } else if (view == mgView) {
            paraValue = 4080;
            functionId = 2277;
        } else if (view == thsajjView) {
            // A version code above UNINSTALLED means the app is present, and it is started
            // directly; otherwise the user is asked whether to download it.
            int version = StringUtils.getAppVersionCode(mPackageName, mClassName, getContext());

            if (version > UNINSTALLED) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the view's context need not be an
                // Activity, and Android requires a new task when an activity is started from a
                // non-Activity context.
                getContext().startActivity(new Intent().setClassName(mPackageName,
                        mClassName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                showInstallDialog();
            }

            // Returning here skips the dispatch at the end, because this button never sets a
            // parameter value.
            return;
        } else if (view == fbjjView) {
            // From here on only paraValue changes, so these buttons keep the shared function id;
            // for example, fbjj sends function 2203 with parameter 4073.
            paraValue = 4073;
        } else if (view == sazjjView) {
            paraValue = 4074;
        } else if (view == shjjView) {
            paraValue = 4075;
        } else if (view == sazaView) {
            paraValue = 4060;
        } else if (view == sazbView) {
            paraValue = 4061;
        } else if (view == shzaView) {
            paraValue = 4062;
        } else if (view == shzbView) {
            paraValue = 4063;
        } else if (view == zxbView) {
            paraValue = 4066;
        } else if (view == cybView) {
            paraValue = 4067;
        } else if (view == sbaView) {
            paraValue = 4068;
        } else if (view == sbbView) {
            paraValue = 4069;
        } else if (view == gzgpView) {
            paraValue = 4093;
        } else if (view == fxjsView) {
            paraValue = 4065;
        } else if (view == tszlView) {
            paraValue = 4064;
        } else if (view == hszqView) {
            paraValue = 4070;
        } else if (view == sazzqView) {
            paraValue = 4071;
        } else if (view == shzzqView) {
            paraValue = 4072;
        } else {
            functionId = -1;
        }

        // The request uses type 1 and the chosen function id, and the parameter value travels as a
        // type 40 runtime parameter that the receiving function reads.
        if (paraValue != -1 && functionId != -1) {
            RequestMessage request = new RequestMessage(1,
                    functionId);
            request.setParam(new RuntimeParam(40, paraValue));
            AppContext.dispatchEvent(request);
        }
    }

    private void showInstallDialog() {
        // Both dialog buttons get listeners built with this page, and the body is the install tip
        // layout inflated without a parent.
        AlertDialog builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.qitapage_titile_text)
                .setView(
                        LayoutInflater.from(getContext()).inflate(R.layout.view_install_tip, null))
                .setNegativeButton(R.string.button_cancel, new InstallCancelListener(this))
                .setPositiveButton(R.string.button_ok, new InstallConfirmListener(this))
                .create();
        builder.show();
    }

    public void startDownloadApk() {
        DownloadRequest request = new DownloadRequest();
        // Nothing happens when no SD card directory is available; otherwise the file is saved as
        // Ifund.Apk under 10jqka/downApk below it, and that directory is created with any missing
        // parents first.
        File folder = StringUtils.getSdcardDir();
        if (folder != null) {
            String path = folder.getPath();
            String fileName = "Ifund.Apk";
            String fileDir = path + File.separator + "10jqka" + File.separator + "downApk";
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            request.setUrl(downloadUrl);
            request.setFileName(fileName);
            request.setDirectory(fileDir);
            request.setNote("爱基金");

            // A missing activity holder skips the download without notice, and any exception
            // thrown while starting it is printed and swallowed so the caller does not crash.
            try {
                AbstractUIManager manager = AppContext.getActivityHolder();
                if (manager != null) {
                    StringUtils.startDownload(manager.getActivity(), request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void reportEvent(String event) {
        // The event is recorded with a count of 1 and the current elapsed seconds; when no logger
        // is available it is dropped.
        BehaviorLogger logger = AppContext.getTradeRequest();
        if (logger != null) {
            logger.recordAction(event, 1, BehaviorLogger.getElapsedSeconds());
        }

    }

    @Override
    public void notifyThemeChanged() {
        // This uses the same refresh as foreground entry, so while the page is registered a theme
        // switch repaints it at once.
        refreshTheme();
    }
}
