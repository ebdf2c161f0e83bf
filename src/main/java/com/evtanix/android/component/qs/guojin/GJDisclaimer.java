/*
 * Shows a disclaimer read from the file guojin_disclaimer.txt inside the login and registration
 * screen, with a back button that returns through that activity. onFinishInflate casts the hosting
 * context to LoginAndRegisterActivity, so the view works only inside that activity. When the file
 * cannot be read, the TextView keeps the text from its layout.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.CacheFileUtils;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 风险提示
 *
 */
public class GJDisclaimer extends LinearLayout implements View.OnClickListener {

    private Button backButton;

    private TextView disclaimerView;

    private LoginAndRegisterActivity loginActivity;

    public GJDisclaimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GJDisclaimer(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loginActivity = (LoginAndRegisterActivity) getContext();
        disclaimerView = (TextView) findViewById(R.id.disclaimer_gj);

        String text = readDisclaimerText();
        if (null != text) {
            disclaimerView.setText(text);
        }

        backButton = (Button) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(this);
    }

    /**
     * Returns null when the stream cannot be opened, when its available size is unknown or zero,
     * or when a read fails. The stream is read in chunks of the size first reported as available,
     * and each chunk is decoded with the platform default charset and appended.
     */
    private String readDisclaimerText() {
        String disclaimer = null;
        InputStream is = CacheFileUtils.openInputStream(getContext(), "guojin_disclaimer.txt");
        if (is != null) {
            int size = -1;
            try {
                size = is.available();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // size stays -1 when available() throws, so that case also returns null.
            if (size > 0) {
                byte[] bytes = new byte[size];
                StringBuilder sb = new StringBuilder();

                try {
                    while (is.read(bytes) != -1) {
                        sb.append(new String(bytes));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                try {
                    // Reached only when every read succeeded.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                disclaimer = sb.toString();
            }
        }
        return disclaimer;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            loginActivity.goBack();
        }
    }

}
