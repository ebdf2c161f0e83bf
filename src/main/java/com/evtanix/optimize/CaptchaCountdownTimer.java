/*
 * CountDownTimer for the captcha button on the JDZFxntykjhXiNan page. Each tick disables the
 * button and shows the whole seconds left. When the timer finishes, the button is enabled again
 * with the label 获取验证码.
 */
package com.evtanix.optimize;

import android.os.CountDownTimer;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

public class CaptchaCountdownTimer extends CountDownTimer {
    final JDZFxntykjhXiNan page;

    public CaptchaCountdownTimer(JDZFxntykjhXiNan page, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onFinish() {
        JDZFxntykjhXiNan.getCaptchaButton(page).setEnabled(true);
        JDZFxntykjhXiNan.getCaptchaButton(page).setText(
                "获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JDZFxntykjhXiNan.getCaptchaButton(page).setEnabled(false);
        // Integer division truncates, so 59800 ms left shows as 重新获取(59秒).
        JDZFxntykjhXiNan.getCaptchaButton(page).setText(
                "重新获取(" + millisUntilFinished / 1000 + "秒)");
    }
}
