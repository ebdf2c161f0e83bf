/*
 * Click listener for the content page's title bar: a click on the title bar image opens the font
 * setting dialog for the page, and clicks on other views do nothing.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TitleBarClickListener2 implements View.OnClickListener{
    final NewsZXContentPage page;
    
    public TitleBarClickListener2( NewsZXContentPage newzxcontent){
        page = newzxcontent;
    }
    public void onClick(View view){
        if ( view.getId() == R.id.title_bar_img ){
            
           AppContext.showFontSettingDialog(page, page.getContext());
            
        }
    }
}
