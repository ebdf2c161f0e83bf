/*
 * Lets the user choose automatic or manual screen brightness and then confirm or cancel that
 * choice. The view is inflated from a layout that holds OK and cancel buttons, a checkbox and a
 * BrightnessBar. onFinishInflate reads the stored checkbox state and the system
 * SCREEN_BRIGHTNESS_MODE, hides the checkbox when there is no light sensor or the platform level
 * is below 8, and otherwise matches the checkbox, the bar's visibility and savedMode to the system
 * mode. OK writes savedMode into the system setting and cancel restores the bar's initial
 * brightness; both then dispatch UiEvent(1).
 */
package com.evtanix.android.component;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.evtanix.android.view.BrightnessBar;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BrightnessCheckListener;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LightSettingLayout extends RelativeLayout implements OnClickListener,
        PageLifecycleListener {

    private Context context;

    /**
     * Android 2.2可用
     */
    boolean supported = false;

    /**
     * applyLigthSetting passes the current brightness to BrightnessBar.setInitInfo under this key.
     * check_key is the key OK passes with savedMode, and it is also the key read from
     * electric_setting.dat at inflation.
     */
    private static String brighten_key = "brighten";
    private static String check_key = "ischeck";

    /**
     * keep the checkbox state
     */
    private int savedMode = -1;

    /**
     * the mode of the auto brightness system , the default mode is handworking
     * to brightness mode
     */
    private static int brightnessMode;

    private Button btnOk;
    private Button btnCancel;
    private CheckBox autoBrightnessBox;
    private BrightnessBar brightnessBar;

    /**
     * 自动调光
     */
    private static int autoMode = 1;

    /**
     * 手动调光
     */
    private static int manualMode = 0;

    public LightSettingLayout(Context context) {
        super(context);
    }

    public LightSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = this.getContext();
        // The sensor manager is only used to look for a light sensor. A null default sensor hides
        // the checkbox.
        SensorManager sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        btnOk = (Button) findViewById(R.id.btn_light_ok);
        btnCancel = (Button) findViewById(R.id.btn_light_cancel);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        /**
         * 从配置文件中读出上次的设置；也就是check状态
         * */
        savedMode = getContext().getSharedPreferences(
                "electric_setting.dat",
                Context.MODE_PRIVATE).getInt(check_key, 0);

        boolean isExistSensor = sm
                .getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT) != null;
        autoBrightnessBox = (CheckBox) findViewById(R.id.auto_brightness);
        brightnessBar = (BrightnessBar) findViewById(R.id.light_setting);
        // Stays manual when the platform level is below 8 or the setting is missing. For example,
        // a SettingNotFoundException leaves currentMode at 0, so the checkbox ends up unchecked.
        int currentMode = manualMode;// 默认是handmake调光
        if (Build.VERSION.SDK_INT >= 8) {
            supported = true;
            try {
                brightnessMode = Settings.System.getInt(getContext()
                        .getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE);
                // A system value of 1 (automatic) maps to autoMode; 0 or any other value maps to
                // manualMode.
                currentMode = brightnessMode == 1 ? autoMode : manualMode;
            } catch (SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        // 系统不支持sensor,或者系统版本小于2.2,只显示亮度调节
        if (!(isExistSensor & supported)) {
            // In this branch savedMode keeps the stored ischeck value, so pressing OK re-applies
            // the last saved choice. That includes writing automatic mode when the stored value is
            // 1.
            autoBrightnessBox.setVisibility(View.GONE);
        } else {
            /**
             * 获得的当前的状态
             */
            savedMode = currentMode;
            // Automatic mode hides the bar. The listener is attached after setChecked, so this
            // initial state does not trigger it.
            if (currentMode != 0) {
                autoBrightnessBox.setChecked(true);
                brightnessBar.setVisibility(View.GONE);
            } else {
                autoBrightnessBox.setChecked(false);
            }
            autoBrightnessBox
                    .setOnCheckedChangeListener(new BrightnessCheckListener(
                            this));
        }
    }

    public void onClick(View v) {
        // OK passes savedMode under check_key to the bar and writes the chosen mode to the system.
        // applyLigthSetting then re-reads and rewrites that mode and hands over the current
        // brightness.
        if (v == btnOk) {
            //保存勾选状态
            brightnessBar.setInitInfo(check_key, savedMode);
            //保存选择的模式
            if (savedMode == 1) {
                Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
                // Manual mode applies the bar's progress plus 50 as the window brightness; for
                // example, progress 100 gives 150.
                brightnessBar.setWindwoBrighten(brightnessBar.getProgress() + 50);
            }
            applyLigthSetting();
            // UiEvent(1) is dispatched after both OK and cancel, once the settings have been
            // written or restored.
            AppContext.dispatchEvent(new UiEvent(1));
        } else if (v == btnCancel) {
            cancelLigthSetting();
            AppContext.dispatchEvent(new UiEvent(1));
        }
    }

    /**
     * apply the ligth settings
     */
    public void applyLigthSetting() {
        // Reads back the mode onClick just wrote and writes the same mode using the named platform
        // constants. If the read throws, currentMode stays 0 and manual is written.
        int currentMode = 0;
        try {
            currentMode = Settings.System.getInt(getContext()
                    .getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            currentMode = currentMode == 1 ? autoMode : manualMode;
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (currentMode != 0) {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        // The null guard matters because this method is public and the bar is bound only in
        // onFinishInflate. The bar's current brightness goes under brighten_key.
        if (brightnessBar != null) {
            brightnessBar.setInitInfo(brighten_key,
                    brightnessBar.getCurrentBrighten());
        }
    }

    /**
     * cancel the ligth settings
     */
    public void cancelLigthSetting() {
        // Rewrites the mode already held in the system setting, so cancelling leaves the mode as
        // it was. A failed read falls back to manual, as in applyLigthSetting.
        int currentMode = 0;
        try {
            currentMode = Settings.System.getInt(getContext()
                    .getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            currentMode = currentMode == 1 ? autoMode : manualMode;
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (currentMode != 0) {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        // 设置自己本来的亮度
        if (brightnessBar != null)
            brightnessBar.setWindwoBrighten(brightnessBar.getInitBrighten());
    }

    /**
     * Returns 0 and does nothing. The lifecycle callbacks below are also empty, so this view
     * reacts only to inflation and button clicks.
     */
    public int OnNotifyProcess(String info) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    /**
     * Static accessors expose the shared brightnessMode and the two mode constants to code outside
     * the class.
     */
    public static int getBrightnessMode() {
        return brightnessMode;
    }

    public static void setBrightnessMode(int brightnessMode) {
        LightSettingLayout.brightnessMode = brightnessMode;
    }

    public static int getAutoMode() {
        return autoMode;
    }

    public static int getManualMode() {
        return manualMode;
    }

    /**
     * These helpers take an instance and give outside code the bar and a way to set savedMode,
     * which the next OK press acts on. setSavedMode returns the mode it stored.
     */
    public static BrightnessBar getBrightnessBar(LightSettingLayout layout) {
        return layout.brightnessBar;
    }

    public static int setSavedMode(LightSettingLayout layout, int mode) {
        layout.savedMode = mode;
        return mode;
    }

}
