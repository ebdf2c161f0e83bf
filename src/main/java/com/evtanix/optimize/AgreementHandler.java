/*
 * Runs agreement-screen work on the handler's thread, chosen by msg.what. Code 1 loads the
 * agreement's stored URL into its web view after checking it against the agreement's URL pattern.
 * Code 2 shows msg.obj as a text notice and code 3 shows it as a success notice. Other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KfsjjKhAgreement;

import java.util.regex.Pattern;

public class AgreementHandler extends Handler {

    final KfsjjKhAgreement agreement;

    private AgreementHandler(KfsjjKhAgreement agreement)
    {
        super();
        this.agreement = agreement;
    }

    /**
     * The ShowAlertRunnable argument is not stored; only the agreement is kept.
     */
    public AgreementHandler(KfsjjKhAgreement agreement, ShowAlertRunnable showAlertRunnable)
    {
        this(agreement);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                
                    // A null URL makes code 1 do nothing at all. matches() needs the whole string
                    // to fit the pattern, not just a prefix, and a failed match shows a notice
                    // that the URL address is wrong instead of loading.
                    if (KfsjjKhAgreement.getAgreementUrl(agreement) != null)
                    {
                        // 是否网址
                        boolean isURL = Pattern.compile(KfsjjKhAgreement.getUrlPattern())
                                .matcher(KfsjjKhAgreement.getAgreementUrl(agreement)).matches();
                        if (isURL)
                        {
                            KfsjjKhAgreement.getWebView(agreement).loadUrl(KfsjjKhAgreement.getAgreementUrl(agreement));
                        }
                        else
                        {
                            agreement.showTextMessage("URL地址不正确");
                        }
                    }
                
                break;
            case 2:
                agreement.showTextMessage((String) msg.obj);
                break;
            case 3:
                agreement.showSuccessMessage((String) msg.obj);
                break;
        }
    }

}
