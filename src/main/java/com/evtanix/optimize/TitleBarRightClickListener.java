/*
 * Click listener for the content page's two right title-bar buttons: title_bar_right1 shares from
 * the page and title_bar_right2 opens the font setting dialog; any other view id does nothing.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TitleBarRightClickListener implements View.OnClickListener{
    final NewsZXContentPage page;
    
    public TitleBarRightClickListener( NewsZXContentPage newzxcontent){
        page = newzxcontent;
    }
    public void onClick(View view)
    {
        if ( view.getId() == R.id.title_bar_right1 ){
            NewsZXContentPage.shareFromPage(page);
        }
        else if ( view.getId() == R.id.title_bar_right2 ){
            AppContext.showFontSettingDialog(page, page.getContext());
        }

    }
}
