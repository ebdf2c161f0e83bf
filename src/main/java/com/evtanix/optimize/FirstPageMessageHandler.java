/*
 * Applies results posted to the main thread for a FirstPageXiNan screen, choosing the action by
 * msg.what; unknown codes are ignored.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class FirstPageMessageHandler extends Handler {
    final FirstPageXiNan owner;
    
    private FirstPageMessageHandler(FirstPageXiNan owner) {
        this.owner = owner;
    }
    
    public FirstPageMessageHandler(FirstPageXiNan owner, FirstPageItemClickListener listener) {
        this(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Code 100 carries a List of news items; it replaces the news adapter's items only
                // when that adapter already exists.
                List itell = (List) msg.obj;
                if (FirstPageXiNan.getNewsAdapter(owner) != null) {
                    FirstPageXiNan.getNewsAdapter(owner).setItems(itell);
                }
                break;

            case 1:
                // Code 1 carries a Bitmap, which is shown in the owner's image view.
                Bitmap codeBmp = (Bitmap) msg.obj;
                FirstPageXiNan.getImageView(owner).setImageBitmap(codeBmp);
                    break;
            case 6:
                    // Code 6 shows the login_first string as a toast, with 4000 and 1 passed as
                    // its extra arguments.
                    CustomToast.makeText(this.owner.getContext(),
                            this.owner.getContext().getResources().getString(R.string.login_first),
                            4000, 1).show();
                break;
            default:
                break;
        }
    }
}
