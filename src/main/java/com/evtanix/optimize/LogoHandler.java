/*
 * Handles messages for the logo activity. What 21 routes the user onward: to login and
 * registration when the sywg login style is on but not yet activated, and otherwise to Hexin,
 * either directly or through the guide view. What 30 shows a certificate-error toast and closes
 * the activity.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.plat.android.AndroidLogoActivity;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;

import java.lang.ref.WeakReference;

public class LogoHandler extends Handler {
    final AndroidLogoActivity activity;
    /**
     * Weak reference to the second constructor argument. It is used for the finishing check, the
     * Hexin intent's context and the direct start of Hexin.
     */
    WeakReference activityRef;

    public LogoHandler(AndroidLogoActivity activity, AndroidLogoActivity activity2) {
        this.activity = activity;
        activityRef = new WeakReference(activity2);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 21:
                // Routing is skipped entirely once the referenced activity is finishing.
                if (!((AndroidLogoActivity) activityRef.get()).isFinishing()) {
                    ConfigStore config = AppContext.getConfigStore();
                    // Example: is_sywg_login_style is stored as 10000 and _key_sywg_activate is
                    // not true, so login and registration open and the return skips Hexin.
                    if (config != null && config.getInt("is_sywg_login_style", 0) == 10000 && !SharedPreferencesHelper.getBoolean(activity, "is_sywg_login_activated", "_key_sywg_activate", false)) {
                        Intent intent = new Intent(activity, LoginAndRegisterActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        return;
                    }
                    Intent intent2 = new Intent((Context) activityRef.get(), Hexin.class);
                    // The stock name and code extras are added only when both are set and the
                    // start source is "stock_assistant".
                    if (!(AndroidLogoActivity.getStockName() == null || AndroidLogoActivity.getStockCode() == null || !AndroidLogoActivity.getStartSource().equals("stock_assistant"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("param_stock_name", AndroidLogoActivity.getStockName());
                        bundle.putString("param_stock_code", AndroidLogoActivity.getStockCode());
                        intent2.putExtras(bundle);
                    }
                    AndroidLogoActivity.setSplashFlag(SharedPreferencesHelper.getBoolean(((AndroidLogoActivity) activityRef.get()).getApplicationContext(), "_sp_kaiping_image_show_info", "sp_key_kaiping_remember", false));
                    AndroidLogoActivity.setSplashFlag(true);
                    // When the splash is skipped, Hexin starts at once; otherwise openGuideView
                    // receives the prepared intent.
                    if (AndroidLogoActivity.isSplashSkipped()) {
                        ((AndroidLogoActivity) activityRef.get()).startActivity(intent2);
                        ((AndroidLogoActivity) activityRef.get()).finish();
                        return;
                    }
                    AndroidLogoActivity.openGuideView(activity, intent2);
                    return;
                }
                return;
            case 30:
                try {
                    // Any exception thrown while showing the toast or finishing is swallowed.
                    Toast.makeText(activity, "证书错误，程序异常关闭", Toast.LENGTH_LONG).show();
                    activity.finish();
                } catch (Exception e) {
                }
            default:
        }
    }
}
