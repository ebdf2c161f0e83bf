/*
 * CountDownTimer for the captcha button on the application page. Each tick disables the button and
 * shows the whole seconds remaining. Finishing enables the button and restores 获取验证码.
 */
package com.evtanix.optimize;

import android.os.CountDownTimer;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class OpenAccountCountdownTimer extends CountDownTimer {
    final JDZFxntyksqXiNan page;

    public OpenAccountCountdownTimer(JDZFxntyksqXiNan page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onFinish() {
        JDZFxntyksqXiNan.getCaptchaButton(page).setEnabled(true);
        JDZFxntyksqXiNan.getCaptchaButton(page).setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JDZFxntyksqXiNan.getCaptchaButton(page).setEnabled(false);
        // For example, 4999 ms left reads 重新获取(4秒) because the division truncates.
        JDZFxntyksqXiNan.getCaptchaButton(page).setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
    }
}
