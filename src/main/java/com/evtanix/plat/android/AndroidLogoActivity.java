/*
 * Launch screen that shows a splash or an opening ad while a background thread prepares the app
 * and walks a numbered startup sequence. onCreate builds the handler, picks the splash style from
 * appconfig.properties and starts run() on a new thread. run() sets up the app frame and then
 * either hands startup to StartupTask or starts runNextStep at step 1. The steps add a shortcut,
 * show the disclaimer, initialise the network checker, then optionally compare signing keys and
 * schedule LOGINAD_TO_MAIN after the ad's minimum time. Static accessors let same-package listener
 * and task classes advance the steps, open dialogs and read state.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.android.view.GuideView;
import com.evtanix.android.view.LaunchView;
import com.evtanix.optimize.NetworkChecker;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.EmptyPageController;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.StartupTask;
import com.evtanix.optimize.AppFrame;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.StatUrlHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.LogoExitClickListener;
import com.evtanix.optimize.LogoCallbackListener;
import com.evtanix.optimize.LogoStartTask;
import com.evtanix.optimize.LogoAgreeClickListener;
import com.evtanix.optimize.LogoConfirmClickListener;
import com.evtanix.optimize.LogoCancelListener;
import com.evtanix.optimize.LogoDisclaimerListener;
import com.evtanix.optimize.LogoFinishClickListener;
import com.evtanix.optimize.LogoBackCancelListener;
import com.evtanix.optimize.LogoKeyListener;
import com.evtanix.optimize.LogoLoadTask2;
import com.evtanix.optimize.LogoHandler;
import com.evtanix.optimize.BackupPassportStore;
import android.util.Base64;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.AppProperties;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class AndroidLogoActivity extends Activity implements Runnable {

    private static String sStockName = null;
    private static String sStockCode = null;
    private static String sStartSource = null;

    /**
     * Static, so the value outlives this activity instance; it is written only through
     * setSplashFlag.
     */
    private static boolean sSplashSkipped = false;

    /**
     * Created in onCreate as a LogoHandler. It receives LOGINAD_TO_MAIN and MSG_DOUBLE_APK and
     * runs the tasks posted by showDisclaimerOrNext and postStartupTask.
     */
    private Handler handler = null;
    private LaunchView launchView = null;
    private GuideView guideView = null;

    /**
     * Read in onCreate on the LaunchView path. Its bitmap reference is cleared once handed to
     * launchView, and the object itself is dropped in onDestroy.
     */
    private OpeningAdvertising.ShowOpenAdDataModel openingAd;
    /**
     * Message code sent to the handler once the splash or ad has been shown long enough. It is
     * public so code outside this class can match it.
     */
    public static final int LOGINAD_TO_MAIN = 21;
    /**
     * Position in the startup sequence. It is 0 before the start, is raised by one on each
     * runNextStep call before dispatch, and any value above 4 does nothing.
     */
    private int stepIndex;
    /**
     * Minimum ad display time in seconds. It stays 0 when there is no ad or the ad time is -1, in
     * which case step 4 sends LOGINAD_TO_MAIN at once.
     */
    private int adShowTime = 0;
    /**
     * Taken in onCreate before the splash is built, so the ad time counts from launch and loading
     * time is subtracted from it.
     */
    private long startTime;
    /**
     * Loaded lazily by getConfigValue. It stays null if loading fails, so the next lookup tries
     * loading again.
     */
    private AppProperties config;

    /**
     * Created in step 3 by initService and read by callbacks through getDataLoader; it is null
     * before that step runs.
     */
    private NetworkChecker dataLoader;
    /**
     * Message code sent when the installed signing key does not match the text stored in assets.
     */
    private static final int MSG_DOUBLE_APK = 30;

    /**
     * Set only on the local-splash path; it stays null when LaunchView is used instead.
     */
    private ImageView splashImage = null;

    // 供同包回调类调用的访问方法
    public static NetworkChecker getDataLoader(AndroidLogoActivity activity) {
        return activity.dataLoader;
    }

    public static void openGuideView(AndroidLogoActivity activity, Intent intent) {
        activity.showGuideView(intent);
    }

    public static void storeDisclaimerFlag(AndroidLogoActivity activity, String key, boolean value) {
        activity.saveDisclaimerFlag(key, value);
    }

    /**
     * Returns its argument so a caller can store the flag and test it in one expression.
     */
    public static boolean setSplashFlag(boolean checked) {
        sSplashSkipped = checked;
        return checked;
    }

    public static String getStockName() {
        return sStockName;
    }

    public static void startInitService(AndroidLogoActivity activity) {
        activity.initService();
    }

    public static String getStockCode() {
        return sStockCode;
    }

    /**
     * Advances the sequence by one step. Outside callers use this to continue after steps 2 and 3,
     * which do not always move on by themselves.
     */
    public static void nextStep(AndroidLogoActivity activity) {
        activity.runNextStep();
    }

    public static String getStartSource() {
        return sStartSource;
    }

    public static void openPrivacyDialog(AndroidLogoActivity activity) {
        activity.showPrivacyDialog();
    }

    public static void launchCommunicationService(AndroidLogoActivity activity) {
        activity.startCommunicationService();
    }

    public static boolean isSplashSkipped() {
        return sSplashSkipped;
    }

    /**
     * Restarts the sequence from step 1, the same entry point run() uses when qsid is not 320.
     */
    public static void runStartTask(AndroidLogoActivity activity) {
        activity.resetStepCounter();
    }

    /**
     * Posts LogoStartTask on the handler, unless the activity is already finishing.
     */
    public static void schedulePostStartupTask(AndroidLogoActivity activity) {
        activity.postStartupTask();
    }

    public static void openNetworkErrorDialog(AndroidLogoActivity activity) {
        activity.showNetworkErrorDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before the loader thread starts at the end of this method,
        // because the steps send messages and post tasks to it.
        handler = new LogoHandler(this, this);

        // Below API 14 the title bar is removed here. This has to happen before setContentView,
        // which both branches below call.
        if (Build.VERSION.SDK_INT < 14) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        final BackupPassportStore store = new BackupPassportStore(
                getApplicationContext());
        store.backup();

        startTime = System.currentTimeMillis();
        // A splash_local value of "true" picks a static image centred on a background stretched to
        // the screen. Any other value, or a config that cannot be read, picks LaunchView with the
        // optional opening ad.
        if ("true".equals(getConfigValue("splash_local"))) {
            splashImage = new ImageView(this);
            Bitmap splashBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.splash);
            Drawable drawable = new BitmapDrawable(getResources(), splashBitmap);
            splashImage.setImageDrawable(drawable);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(layoutParams);
            Bitmap backgroundImage = BitmapFactory.decodeResource(
                    getResources(), R.drawable.backgroung_splash);
            // Width and height are scaled separately, so the background fills the screen without
            // keeping its aspect ratio.
            backgroundImage = scaleToScreen(backgroundImage);
            Drawable drawableBackground = new BitmapDrawable(getResources(),
                    backgroundImage);
            relativeLayout.setBackgroundDrawable(drawableBackground);
            relativeLayout.addView(splashImage);
            RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            splashParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            splashImage.setLayoutParams(splashParams);
            splashImage.setId(R.id.frame_layout);
            setContentView(relativeLayout);
        } else {
            launchView = (LaunchView) LayoutInflater.from(this).inflate(
                    R.layout.launch_layout, null);

            OpeningAdvertising openDataSource = new OpeningAdvertising(
                    getApplicationContext());
            openingAd = openDataSource.getOpeningPic();
            // The ad is shown only when its bitmap exists and has not been recycled.
            if (openingAd.showAdPic != null
                    && !openingAd.showAdPic.isRecycled()) {
                launchView.setAdShowStatus(true);
                launchView.setBitmap(openingAd.showAdPic);
                // From here on the bitmap is released through launchView.recycleBitmap in
                // onDestroy, not through openingAd.
                openingAd.showAdPic = null;
                // A showAdTime of -1 shows the ad with no minimum time and no statistics request.
                // Otherwise it sets the minimum wait in seconds; for example, a value of 3 makes
                // step 4 wait until 3000 ms after startTime.
                if (openingAd.showAdTime != -1) {
                    adShowTime = openingAd.showAdTime;
                    StatUrlHelper.sendRequestAsync(openingAd.statisticUrl, false);
                }
            }
            setContentView(launchView);
        }

        // The activity itself is the Runnable, so run() and the step sequence it starts execute on
        // this thread, off the UI thread.
        new Thread(this, "AndroidLogoActivity").start(); // 启动后台数据加载
    }

    /**
     * Returns a copy of src stretched to the display's pixel size, with filtering on. For example,
     * a 720x1280 image on a 1080x1920 display is scaled by 1.5 on each axis.
     */
    private Bitmap scaleToScreen(Bitmap src){

        int width = src.getWidth();
        int height = src.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float widthScale =  (float)(displayMetrics.widthPixels) / width;
        float heightScale = (float)(displayMetrics.heightPixels) / height;

        // 计算缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        // 得到新的图
        return Bitmap.createBitmap(src, 0, 0, width, height,
                matrix, true);
    }

    @Override
    protected void onDestroy() {
        // Bitmaps are recycled before super.onDestroy and the fields are cleared after it. Any
        // exception is printed and swallowed so teardown carries on.
        try {
            if (launchView != null) {
                launchView.recycleBitmap();
            }
            if (guideView != null) {
                // Clears the guide's hold on this activity and intent before its bitmap is
                // recycled.
                guideView.setTransforData(null, null);
                guideView.recycleBitmap();
            }
            super.onDestroy();
            launchView = null;
            guideView = null;
            openingAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示网络错误dialog
    private void showNetworkErrorDialog() {
        // The three buttons are looked up by cancel_btn, middle_btn and ok_btn. The layout from
        // DialogFactory.createCustomViewDialog must contain those ids, or setOnClickListener below
        // fails on a null view. Each listener gets this activity and the dialog.
        String title = getResources().getString(
                R.string.network_noavailable_title);
        String cancelString = getResources().getString(R.string.btn_exit_str);
        String middleString = getResources().getString(
                R.string.network_noavailable_positivebutton);
        String okString = getResources().getString(R.string.btn_retry_str);
        TextView textView = new TextView(this);
        textView.setText(R.string.network_noavailable_message);
        textView.setTextColor(ThemeManager.getColorValue(this,
                R.color.text_dark_color));
        Dialog errorDialog = DialogFactory.createCustomViewDialog(this, title, textView,
                cancelString, middleString, okString);
        Button backButton = (Button) errorDialog.findViewById(R.id.cancel_btn);
        backButton.setOnClickListener(new LogoExitClickListener(this,
                errorDialog));
        Button middleButton = (Button) errorDialog
                .findViewById(R.id.middle_btn);
        middleButton.setOnClickListener(new LogoAgreeClickListener(this,
                errorDialog));
        Button confirmButton = (Button) errorDialog.findViewById(R.id.ok_btn);
        confirmButton.setOnClickListener(new LogoConfirmClickListener(this,
                errorDialog));
        // Back or a tap outside the dialog goes to LogoCancelListener rather than to any button
        // listener.
        errorDialog.setOnCancelListener(new LogoCancelListener(this));
        errorDialog.show();
    }

    /**
     * Agree goes to LogoDisclaimerListener and reject to LogoFinishClickListener. Cancelling and
     * key presses each have their own listener as well.
     */
    private void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.mzsm_title)
                .setMessage(R.string.mzsm_content)
                .setPositiveButton(R.string.mzsm_agree, new LogoDisclaimerListener(this))
                .setNegativeButton(R.string.mzsm_reject, new LogoFinishClickListener(this))
                .setOnCancelListener(new LogoBackCancelListener(this))
                .setOnKeyListener(new LogoKeyListener(this))
                .show();
    }

    // 后台线程，执行资源加载工作
    @Override
    public void run() {
        // Runs on the loader thread started in onCreate. Any exception during frame setup is
        // logged and finishes the activity without starting the steps. When the device config qsid
        // is "320", startup goes to StartupTask on TaskExecutor and the steps are not started
        // here.
        try {
            // 增加Frame监听器
            EmptyPageController controller = new EmptyPageController(this, null,
                    0, "");
            AppFrame frame = (AppFrame) UiDialogManager.getAppFrame();
            frame.setController(controller);
            frame.init();

            DeviceInfoBuilder deviceInfo = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
            String qsid = deviceInfo.getConfigValue("qsid");
            if ("320".equals(qsid)) {
                TaskExecutor.getInstance().execute(new StartupTask(this));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("sendlog",
                    "AndroidLogoActivity initRes error msg =" + e.getMessage());
            finish();
            return;
        }
        resetStepCounter();
    }

    private void resetStepCounter() {
        // Setting the counter to 0 before advancing makes the next dispatch run case 1. Calling
        // this again restarts the whole sequence.
        stepIndex = 0;
        runNextStep();
    }

    private void runNextStep() {
        // The counter is raised before the switch. Only case 1 always goes on directly; case 2
        // goes on only when no disclaimer is needed, and case 3 waits for an outside nextStep
        // call. Case 4 ends by scheduling LOGINAD_TO_MAIN.
        ++stepIndex;
        switch (stepIndex) {
            case 1:
                // A short_cut value of 0, which is also the default when the key is absent, means
                // try to add the shortcut. A null config store skips the attempt.
                if (AppContext.getConfigStore() != null && AppContext.getConfigStore().getInt("short_cut", 0) == 0) {
                    addShortcut();
                }
                runNextStep();
                break;
            case 2:
                showDisclaimerOrNext();
                break;
            case 3:
                initService();
                break;
            case 4:
                checkSignatureAndDelay();
                break;
            default:
                break;
        }
    }

    /**
     * The key comparison runs only when is_need_judge_double_apk is 10000. A mismatch sends
     * MSG_DOUBLE_APK, and LOGINAD_TO_MAIN is still scheduled afterwards either way.
     */
    private void checkSignatureAndDelay() {
        /***** 双包签名校验 start *****/
        int pKey = AppContext.getConfigStore().getInt("is_need_judge_double_apk", 0);
        if (pKey == 10000) {
            String publicKey = getPublicKeyString();
            String signStr = readAssetText("signinfo_orginal.txt");
            checkPublicKey(publicKey, signStr);
        }
        /***** 双包签名校验 end *****/
        long elapsed = System.currentTimeMillis() - startTime;
        // Example: with adShowTime 3 and 1200 ms elapsed, 1200 < 3000, so the message is delayed
        // by 1800 ms. With adShowTime 0 it is sent at once.
        if (elapsed >= (adShowTime * 1000)) {
            handler.sendEmptyMessage(LOGINAD_TO_MAIN);
        } else {
            handler.sendEmptyMessageDelayed(LOGINAD_TO_MAIN, adShowTime * 1000
                    - elapsed);
        }
    }

    /**
     * Parses the first signing certificate as X.509 and takes its public key's toString. Spaces
     * and newlines are stripped so the result can be compared with the asset text. Any failure is
     * logged and the empty string is returned.
     */
    private String getPublicKeyString() {
        String publicKey = "";
        try {
            String packageName = this.getPackageName();
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature sig = packageInfo.signatures[0];

            //拿到公钥
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sig.toByteArray()));
            PublicKey key = cert.getPublicKey();
            publicKey = key.toString();
            publicKey = publicKey.replace(" ", "");
            publicKey = publicKey.replace("\n", "");
        } catch (Exception e) {
            Logger.error("APP PUBLIC KEY GET ERROR", e.toString());
        }

        return publicKey;
    }

    /**
     * Joins the asset's lines, Base64-decodes the result with DEFAULT flags and reads it as UTF-8.
     * Any failure is logged and the empty string is returned.
     */
    private String readAssetText(String fileName) {
        StringBuilder signInfoStr = new StringBuilder();
        try {
            InputStreamReader in = new InputStreamReader(getAssets().open(fileName));
            BufferedReader reader = new BufferedReader(in);
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so the Base64 text may be wrapped over several
                // lines in the file.
                signInfoStr.append(line);
            }
            in.close();
            /* 根据base64加密方式加密后的字符串 */
            String encryptStr = signInfoStr.toString();

            /* 根据base64加密方式加密后的字符串做的解密操作 */
            byte[] decodeResult = Base64.decode(encryptStr, 0);
            String decodeStr = new String(decodeResult, "utf-8");
            return decodeStr;
        } catch (Exception e) {
            Logger.error("APP PUBLIC KEY GET ERROR", e.toString());
            return "";
        }
    }

    private void checkPublicKey(String publicKey, String signStr) {
        //如果不同，给出错误提示
        if (!publicKey.equals(signStr)) {
            try {
                handler.sendEmptyMessage(MSG_DOUBLE_APK);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Returns true only when the config store does not switch it off, the user has not agreed yet,
     * and appconfig's show_disclaimer is "1". A store value of 0 switches it off. A missing key
     * defaults to 10000, which does not, and a null store skips that check.
     */
    private boolean shouldShowDisclaimer() {
        boolean isShowDisclaimer = false;

        if (AppContext.getConfigStore() != null) {
            int showSetting = AppContext.getConfigStore().getInt("show_disclaimer", 10000);
            if (showSetting == 0) {
                return false;
            }
        }

        //是否用户已经同意了
        boolean isAgree = getDisclaimerFlag("has_agree_disclaimer");
        //免责声明开关
        boolean allowShowDisclaimer = false;
        String switchValue = getConfigValue("show_disclaimer");
        if (switchValue != null && "1".equals(switchValue)) {
            allowShowDisclaimer = true;
        }
        if (!isAgree && allowShowDisclaimer) {
            isShowDisclaimer = true;
        }

        return isShowDisclaimer;
    }

    /**
     * 显示免责声明或直接进入下一步
     */
    private void showDisclaimerOrNext() {
        // When the disclaimer is needed, the sequence pauses at step 2 and LogoLoadTask2 is posted
        // through the handler. Nothing is posted while the activity is finishing.
        if (shouldShowDisclaimer()) {
            if (!isFinishing()) {
                handler.post(new LogoLoadTask2(this));
            }
        } else {
            runNextStep();
        }
    }

    /**
     * 初始化服务
     */
    private void initService() {
        // Step 3 creates a fresh NetworkChecker on every call, including calls through
        // startInitService. It sets the service state to 1 if an instance exists and installs
        // LogoCallbackListener, but does not advance the step itself.
        dataLoader = new NetworkChecker(getApplicationContext());
        LogoCallbackListener callback = new LogoCallbackListener(this);
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.setState(1);
        }
        dataLoader.setCallback(callback);
    }

    private void startCommunicationService() {
        Intent intent = new Intent(this, CommunicationService.class);
        String flagKey = "hexin_connect_hangqing_flag_key";
        String flagValue = "hexin_connect_hangqing_flag";
        intent.putExtra(flagKey, flagValue);
        // The service is started before the step advances; when called during step 3, this moves
        // the sequence to step 4.
        startService(intent);
        runNextStep();
    }

    private void postStartupTask() {
        if (!isFinishing()) {
            handler.post(new LogoStartTask(this));
        }
    }


    /**
     * 创建快捷方式
     */
    public void addShortcut() {
        // The _sp_shortcut flag is set only after the install broadcast is sent. Finding an
        // existing shortcut returns without setting it, so that check repeats on the next launch.
        // Any exception is printed and leaves the flag unset.
        try {
            SharedPreferences preferences = getSharedPreferences("_sp_shortcut",
                    MODE_PRIVATE);
            boolean hasFlag = preferences.getBoolean("add_short_cut", false);
            if (hasFlag) {
                return;
            }
            //判断是否已经存在快捷方式，如果存在，不再添加一个
            boolean shortcutExists = hasShortcut();
            if (shortcutExists) {
                return;
            }

            //删除已经存在的快捷方式
            removeShortcut();

            Intent shortcut = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            //快捷方式的名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.app_name));

            //快捷方式的图标
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                    .fromContext(this, R.drawable.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);


            // "duplicate" set to false asks the launcher not to add a second copy.
            shortcut.putExtra("duplicate", false);

            //快捷方式启动的Intent
            Intent intent = getPackageManager().getLaunchIntentForPackage(
                    getPackageName());
            // If getLaunchIntentForPackage returns null, this call throws and the catch ends the
            // method before the flag is written.
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortcut);
            // commit writes synchronously, so the flag is on disk before startup continues.
            preferences.edit().putBoolean("add_short_cut", true).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除快捷方式
    private void removeShortcut() {
        // Sends a remove broadcast matching the app name and launch intent. Failures are printed
        // and otherwise ignored.
        try {
            Intent removeIntent = new Intent(
                    "com.android.launcher.action.UNINSTALL_SHORTCUT");
            //快捷方式的名称
            removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.app_name));

            Intent launchIntent = getPackageManager().
                    getLaunchIntentForPackage(getPackageName());
            removeIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

            sendBroadcast(removeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否存在快捷方式
     *
     * @return 存在返回true
     */
    private boolean hasShortcut() {
        // Queries up to three launcher favourites providers in turn for rows whose iconPackage is
        // this package, stopping at the first one with rows. The third authority comes from
        // findLauncherAuthority. Any exception leaves the result false.
        boolean isInstallShortcut = false;
        try {
            final ContentResolver resolver = getContentResolver();
            final Uri CONTENT_URI = Uri
                    .parse("content://com.android.launcher.settings/favorites?notify=true");
            String[] projection = new String[]{"intent"};
            Logger.debug("KOP", "packageName=" + getPackageName());

            Cursor cursor = resolver.query(CONTENT_URI, projection, "iconPackage = ?",
                    new String[]{getPackageName()}, null);
            if (cursor != null && cursor.getCount() > 0) {
                // 查询数量大于0说明快捷方式存在
                isInstallShortcut = true;
            }

            if (!isInstallShortcut) {
                final Uri CONTENT_URI2 = Uri
                        .parse("content://com.android.launcher2.settings/favorites?notify=true");

                cursor = resolver.query(CONTENT_URI2, projection, "iconPackage = ?",
                        new String[]{getPackageName()}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    isInstallShortcut = true;
                }
            }

            if (!isInstallShortcut) {
                projection = new String[]{"intent"};

                String content = "content://" + findLauncherAuthority(this,
                        "com.android.launcher.permission.READ_SETTINGS")
                        + "/favorites?notify=true";
                final Uri CONTENT_URI_DEFAULT = Uri.parse(content);
                cursor = resolver.query(CONTENT_URI_DEFAULT, projection, "iconPackage = ?",
                        new String[]{getPackageName()}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    isInstallShortcut = true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstallShortcut;
    }


    /**
     * 显示用户指导界面
     *
     * @param intent 传给指导界面的Intent
     */
    private void showGuideView(Intent intent) {
        // Replaces the current content with the guide layout; onDestroy later clears and recycles
        // guideView.
        guideView = (GuideView) LayoutInflater.from(this).inflate(
                R.layout.hexin_kaiping_layout, null);
        guideView.setTransforData(this, intent);
        setContentView(guideView);//显示展示的图像
    }


    public static String findLauncherAuthority(Context context, String action) {
        // Scans every installed package's providers and returns the first authority whose read
        // permission, checked before write, equals action. The two stock launcher authorities
        // already tried by hasShortcut are skipped. It returns null when nothing matches.
        String authority = null;
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                ProviderInfo[] providers = packageInfo.providers;
                if (providers != null) {
                    for (ProviderInfo info : providers) {
                        if (action.equals(info.readPermission)
                                && !info.authority.equals("com.android.launcher.settings")
                                && !info.authority.equals("com.android.launcher2.settings")) {
                            return info.authority;
                        }
                        if (action.equals(info.writePermission)
                                && !info.authority.equals("com.android.launcher.settings")
                                && !info.authority.equals("com.android.launcher2.settings")) {
                            return info.authority;
                        }
                    }
                }
            }
        }
        return authority;
    }


    /**
     * 获取配置的文件的内容
     *
     * @param key
     * @return
     */
    private String getConfigValue(String key) {
        // Returns null when the file cannot be read or has no such key; the cast means values are
        // expected to be Strings.
        String value = null;
        if (config == null) {
            try {
                config = loadAppConfig("appconfig.properties");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (config != null) {
            value = (String) config.get(key);
        }
        return value;
    }

    /**
     * 支持读取asset中的配置文件
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    private AppProperties loadAppConfig(String filePath) throws IOException {
        // Returns null instead of throwing when no stream could be opened, and reads the file as
        // UTF-8.
        AppProperties properties = null;
        InputStream inputStream = openConfigStream(filePath);
        if (inputStream != null) {
            properties = new AppProperties();
            properties.load(new InputStreamReader(inputStream, "UTF-8"));
            inputStream.close();
        }
        return properties;
    }

    private InputStream openConfigStream(String filePath) {
        InputStream inputStream = null;

        // Only one leading slash is removed, because openFileInput rejects names that contain a
        // path separator.
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }

        // The app's private files are tried first, so a saved copy overrides the asset of the same
        // name. A missing file or an invalid name falls back to assets; any other exception
        // returns null.
        try {
            inputStream = openFileInput(filePath);
        } catch (FileNotFoundException notFound) {
            try {
                inputStream = this.getAssets().open(filePath);//尝试asset中文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException badName) {
            try {
                inputStream = this.getAssets().open(filePath);//尝试asset中文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inputStream;
    }

    /**
     * 读取免责声明相关的标记
     *
     * @return 已保存的标记值，默认false
     */
    private boolean getDisclaimerFlag(String key) {
        // Both flag methods use the _sp_disclaimer file, and a key never saved reads as false.
        SharedPreferences sharedPreferences = getSharedPreferences("_sp_disclaimer", MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    private void saveDisclaimerFlag(String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences("_sp_disclaimer", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

}
