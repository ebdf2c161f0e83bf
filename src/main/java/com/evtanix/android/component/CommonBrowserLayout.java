/*
 * Hosts a Browser child as a page, with an optional clickable bottom bar and title bar.
 * onPageFinishInflate looks up the browser and bottom bar. parseRuntimeParam loads a URL and title
 * from a type-19 parameter. onForeground reapplies theme resources and registers the browser as
 * the activity's back-action listener, onBackground unregisters it, and onRemove destroys and
 * drops the browser. getTitleStruct adds a centered title and a text-size setting button only when
 * the layout attribute turns the setting button on.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.CommonBrowserEntity;
import com.evtanix.plat.android.ParentActivity;
import com.evtanix.optimize.BottomClickListener;
import com.evtanix.optimize.SettingClickListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CommonBrowserLayout extends RelativeLayout implements PageLifecycleListener, ComponentContainer {

    private String title;
    public CommonBrowserLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads layout attributes. With the one-argument constructor
     * showSettingButton stays false.
     */
    public CommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    
    private void readAttributes(Context context, AttributeSet attrs){
    	if(context != null && attrs != null){
    		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.CommonBrowserLayout);
    		// The first attribute of the styleable array turns on the setting button in
    		// getTitleStruct.
    		showSettingButton = typedArray.getBoolean(0, false);
    	}
    	
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void lock() {}

    @Override
    public void onBackground() {
    	// The listener is removed only when an activity holder and its activity both exist.
    	if(AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getActivity() != null){
    		((ParentActivity) AppContext.getActivityHolder().getActivity()).removeOnBackActionOnTopListener();
    	}
    	
    }

    @Override
    public void onForeground() {
    	applyTheme();
    	// Back actions go to the browser while this page is in front. This needs
    	// onPageFinishInflate to have set the browser.
    	if(AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getActivity() != null){
    		((ParentActivity) AppContext.getActivityHolder().getActivity()).setOnBackActionOnTopListener(browser);
    	}
    }
    
    private void applyTheme(){
    		// The bar, title text and arrow are re-themed only when a bottom view was found. The
    		// title and arrow views are expected inside the layout.
    		if(bottomView != null){
    			bottomView.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.dragable_list_title_bg));
				((TextView)findViewById(R.id.browserlist_title)).setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
				((ImageView)findViewById(R.id.arrow_imgview)).setImageResource(ThemeManager.getDrawableResource(getContext(), R.drawable.blue_arrow));
    		}
    }

    @Override
    public void onPageFinishInflate() {
        super.onFinishInflate();
        // Both lookups must happen before onForeground or parseRuntimeParam, since those use the
        // fields they set.
        browser = (Browser) findViewById(R.id.browserlist);
        bottomView = findViewById(R.id.bottom);
        if(bottomView != null){
        	bottomView.setOnClickListener(new BottomClickListener(this));
        }
        
    }

    @Override
    public void onRemove() {
        // browser is null afterwards, so parseRuntimeParam and onForeground must not run after
        // removal.
        browser.destroy();
        browser =null;
    }

    @Override
    public void onActivity() {}

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only parameter type 19 is read, and its value is cast to CommonBrowserEntity. An empty
        // or null URL leaves both the page and the title unchanged.
        if(param != null && param.getType() == 19){
            CommonBrowserEntity entity = (CommonBrowserEntity)param.getValue();
            if(entity.url != null && !"".equals(entity.url)){
                browser.loadUrl(entity.url);
                setTitle(entity.title);
            }
        }
        
    }

    @Override
    public void unlock() {}
    

    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getTitle(){
        return this.title;
    }
    /**
     * Builds the entity that parseRuntimeParam expects inside a type-19 parameter.
     */
    public static CommonBrowserEntity createCommonBrowserEnity(String title, String url){
        CommonBrowserEntity browserEntity = new CommonBrowserEntity();
        browserEntity.title = title;
        browserEntity.url = url;
        return browserEntity;
    }
    
    private Browser browser;
    
    private View bottomView = null;
    
    private boolean showSettingButton = false;

	@Override
	public PageLayoutConfig getTitleStruct() {
		
		PageLayoutConfig config = null;
		// Returns null when the setting button is off.
		if(showSettingButton){
			config = new PageLayoutConfig();
			config.setContentView(ViewFactory.createMiddleTitle(getContext(), getTitle()));
			
			View settingButton = ViewFactory.createImageButton(getContext(), R.drawable.textsize_setting_img);
			settingButton.setOnClickListener(new SettingClickListener(this));
			config.setBottomView(settingButton);
		}
		return config;
	}

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}
	
	
    
}
