package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ChicangHelpLayout extends LinearLayout implements  View.OnClickListener,PageLifecycleListener{

    private RelativeLayout kefuNumber ;//联系客服
    private Activity activity; 
    public ChicangHelpLayout(Context context) {
        super(context);
    }   

    /**
     * @Description:
     * @param context
     * @param attrs
     */
    public ChicangHelpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    /* (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        // initViews must run before the listener is set, because kefuNumber is only assigned
        // there.
        super.onFinishInflate();
        initViews();
        kefuNumber.setOnClickListener(this);
        // The cast requires that this layout is inflated with an Activity context. Any other
        // context throws ClassCastException at this line.
        activity = (Activity)this.getContext();
      
        
    }
    
    private void initViews(){
        
        setBackgroundColor(ThemeManager.getColorValue(getContext(),R.color.global_bg));
        TextView bottomView = (TextView)findViewById(R.id.HelpTextView);
        bottomView.setTextColor(ThemeManager.getColorValue(getContext(),R.color.text_dark_color));
        
        TextView customer_service_number = (TextView)findViewById(R.id.kefu_number_text);//客服电话
        customer_service_number.setTextColor(ThemeManager.getColorValue(getContext(),R.color.text_dark_color));
         
        // This row is the only clickable target, and onClick checks for it by reference.
        kefuNumber = (RelativeLayout)findViewById(R.id.kefu_number);
        kefuNumber.setBackgroundResource(R.drawable.dragable_list_title_bg); 
        ImageView phoneNumber = (ImageView)findViewById(R.id.img1);
        phoneNumber.setBackgroundResource(R.drawable.phone);
        
    }

    /**
     * public void OnClick
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The dial URI comes from the kefu_num string resource. It opens the dialer with the
        // number filled in and does not place the call.
        if(view == kefuNumber){
            try{
                Intent intent = new Intent("android.intent.action.DIAL",Uri.parse(getContext().getResources().getString(R.string.kefu_num)));
                activity.startActivity(intent);
            }catch(Exception e){
               // 发生意外  默认不作为
            }
        }
        
    }

    /**
     * （非 Javadoc）
     * <p>Title: on PageFinishInflate</p>
     * <p>Description: </p>
     * @see com.evtanix.optimize.PageLifecycleListener#onPageFinishInflate()
     */
    public void onPageFinishInflate() {

    }

    /**
     * public int On Notify Process
     */
    public int OnNotifyProcess(String message){
        return 0;
    }

    /**
     *（非 Javadoc）
     * <p>Title: on Background</p>
     * <p>Description: </p>
     * @see com.evtanix.optimize.PageLifecycleListener#onBackground()
     */
    public void onBackground() {

    }

    /**
     * (非 Javadoc) 
     * <p>Title: onForeground</p> 
     * <p>Description: </p> 
     * @see com.evtanix.optimize.PageLifecycleListener#onForeground()
     */
    @Override
    public void onForeground() {

    }

    /**
     * (非 Javadoc) 
     * <p>Title: onRemove</p> 
     * <p>Description: </p> 
     * @see com.evtanix.optimize.PageLifecycleListener#onRemove()
     */
    @Override
    public void onRemove() {

    }

    /**
     * (非 Javadoc) 
     * <p>Title: onActivity</p> 
     * <p>Description: </p> 
     * @see com.evtanix.optimize.PageLifecycleListener#onActivity()
     */
    @Override
    public void onActivity() {

    }

    /**
     * (非 Javadoc) 
     * <p>Title: lock</p> 
     * <p>Description: </p> 
     * @see com.evtanix.optimize.PageLifecycleListener#lock()
     */
    @Override
    public void lock() {

    }

    /**
     * (非 Javadoc) 
     * <p>Title: unlock</p> 
     * <p>Description: </p> 
     * @see com.evtanix.optimize.PageLifecycleListener#unlock()
     */
    @Override
    public void unlock() {

    }

    /**
     * (非 Javadoc) 
     * <p>Title: parseRuntimeParam</p> 
     * <p>Description: </p> 
     * @param param 
     * @see com.evtanix.optimize.PageLifecycleListener#parseRuntimeParam(com.evtanix.optimize.RuntimeParam)
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }
}
