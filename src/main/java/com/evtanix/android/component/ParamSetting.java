/*
 * Shows an editable list of technical indicators and turns user actions into numbered request
 * messages for the app. Inflation wires the list, its adapter and the add button, and reads a
 * config flag that decides whether preset and cloud indicators are hidden. Coming to the
 * foreground or receiving a runtime index rebuilds the list from TechDataManager into two parallel
 * lists, one of entries and one of flags. Tapping an item marks the user session as loaded, and
 * removal later uses that mark to save and notify once. Static accessors hand private state to
 * other classes, and helper objects are built with this view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.IndexOverride;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParamSettingAdapter;
import com.evtanix.optimize.ParamSettingClickListener;
import com.evtanix.optimize.ParamSettingRefreshRunnable;
import com.evtanix.optimize.RequestParams;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.TechDataManager;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 技术指标设置页面，展示并编辑技术指标列表
 */
public class ParamSetting extends RelativeLayout implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,PageLifecycleListener,ComponentContainer{

	/**
	 * Indicator codes treated as presets: they are hidden from the list while chargeHidden is
	 * true, and they count as added when shown.
	 */
	private static final ArrayList<String> presetIndexCodes;
	/**
	 * Maps indicator codes to their Chinese display names.
	 */
	private static final HashMap<String, String> indexNames;
	static{
		presetIndexCodes = new ArrayList<String>();
		presetIndexCodes.add("SQDB");
		presetIndexCodes.add("DDJL");
		presetIndexCodes.add("DDJE");
		presetIndexCodes.add("ZLMM");
		presetIndexCodes.add("DPQYB");
		presetIndexCodes.add("BBD");
		
		indexNames = new HashMap<String, String>();
		indexNames.put("KLINE", "K线均线");
		indexNames.put("SQDB", "神奇电波");
		indexNames.put("DDJL", "大单净量");
		indexNames.put("DDJE", "大单金额");
		indexNames.put("ZLMM", "主力买卖");
		indexNames.put("DPQYB", "大盘晴雨表");
		indexNames.put("BBD", "大盘K线BBD");
	}
    
	/**
	 * 列表
	 */
    private ListView paramList;
    /**
     * 指标适配器
     */
    private ParamSettingAdapter adapter;
    
    /**
     * Stays -1 until the list first comes to rest after a scroll.
     */
    private int savedScrollPosition = -1;
    public static ParamSettingAdapter getAdapter(ParamSetting paramSetting){
        return paramSetting.adapter;
    }
    public static int getSavedScrollPosition(ParamSetting paramSetting) {
        return paramSetting.savedScrollPosition;
    }
    public static ListView getParamList(ParamSetting paramSetting) {
        return paramSetting.paramList;
    }
    
    
    public static int getCurrentParamIndex(ParamSetting paramSetting) {
        return paramSetting.currentParamIndex;
    }
    private RelativeLayout addParamLayout;
    /**
     * Stays -1 until parseRuntimeParam receives a type-0 parameter.
     */
    private int currentParamIndex = -1;
    
    public ParamSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ParamSetting(Context context) {
        super(context);
    }

    public ParamSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onClick(View v) {
        if(addParamLayout == v){
            // Request 1725 is also sent by the add item in onMenuItemSelected, so both entry
            // points start the same action.
            AppContext.dispatchEvent( new RequestMessage(1, 1725));
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //组件背景
        this.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        
        //指标列表区
        paramList = (ListView)findViewById(R.id.param_list);
        // The adapter is given this view, so the list cannot be filled until inflation has
        // finished.
        adapter = new ParamSettingAdapter(this);//定义适配器
        paramList.setAdapter(adapter);
        paramList.setOnItemClickListener(this);
        paramList.setOnScrollListener(this);
        paramList.setDivider(new ColorDrawable(ThemeManager.getColorValue(
    			getContext(), R.color.list_divide_color)));//间隔线颜色
        paramList.setDividerHeight(1);//间隔线高度
        paramList.setSelector(ThemeManager
			.getDrawableResource(
					getContext(),
					R.drawable.list_item_pressed_bg));//设置指标列表项按下样式
        
        //添加指标区
        addParamLayout = (RelativeLayout)findViewById(R.id.add_param_layout);
        addParamLayout.setBackgroundResource(ThemeManager.getDrawableResource(
        		getContext(), R.drawable.add_param_bg));//"添加指标新增"背景设置
        addParamLayout.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.add_param_text);
        tv.setTextColor(ThemeManager.getColorValue(
    				getContext(),
    				R.color.hangqing_xuangu_rukou_textcolor));//"添加指标新增"字体颜色设置
        
        //不同工程政策下  指标列表调整
        ConfigStore cs = AppContext.getConfigStore();
        if(cs != null){
        	// A missing key returns the default 10000, so chargeHidden is true unless the config
        	// holds a different value. If there is no ConfigStore, the field keeps its initial
        	// true.
        	if(cs.getInt("hide_charge_index",10000)== 10000){
        		chargeHidden = true;
        	}else{
        		chargeHidden = false;
        	}
        }
       
    }
    /**
     * The initializer runs while the constructor runs, before onFinishInflate, so the config value
     * read during inflation is the one that sticks.
     */
    private  boolean chargeHidden = true;
    private void refreshParamList() {
    	//技术指标列表
    	TechDataManager tech = TechDataManager.getInstance();
        ArrayList<RequestParams> list = new ArrayList<RequestParams>();
        // Kept index-aligned with list: entry n of this list is the added or selected flag for
        // entry n of list.
        ArrayList<Boolean> isNeedAddList=new ArrayList<Boolean>();
        //K线指标加入
        HashMap<String, RequestParams> map = tech.getTechsByKey();
        // KLINE always goes first, and its flag is whatever presetIndexCodes says about KLINE,
        // which is false as the preset list stands.
        isNeedAddList.add(presetIndexCodes.contains("KLINE"));
        list.add(map.get("KLINE"));
        
        //可显示的指标列表
        LinkedList<RequestParams> showList = tech.getShowList();
        //用户新增的指标
        HashMap<String, IndexOverride> newMap = tech.getNewTechs();
        if(showList!=null&&showList.size()>0){
            for(RequestParams _rp:showList){
                String code = _rp.getName();
                // An entry is kept only if it is not KLINE (already added), is not a preset or one
                // of the four _CLOUD codes while chargeHidden is true, and exists in the key map.
                // Example with chargeHidden true: showList [KLINE, MACD, SQDB] gives list [KLINE,
                // MACD].
                if(!"KLINE".equals(code)&&!( chargeHidden && presetIndexCodes.contains(code))&& !(chargeHidden && ("MACD_CLOUD".equals(code)||"KDJ_CLOUD".equals(code)||"WR_CLOUD".equals(code)||"RSI_CLOUD".equals(code))) && map.get(code)!=null ){
                    //根据key获取用户新增的指标
                	IndexOverride indexOverride =null;
                    if(newMap !=null){
                    	indexOverride =  newMap.get(code);
                    }
                   //设置选中表示（预设的和“是否新增”）
                    isNeedAddList.add(presetIndexCodes.contains(code)|| indexOverride !=null);
                    list.add(map.get(code));
                }
            }
        }
        // The view is redrawn through a posted runnable, so the adapter data is in place before
        // the refresh runs.
        adapter.updateData(list,isNeedAddList);
        //刷新界面
        this.post(new ParamSettingRefreshRunnable(this));
        
    }

    @Override
    public void onPageFinishInflate() {
        
    }

    public int OnNotifyProcess( String cmd ) {
        
        return 0;
    }
    @Override
    public void onBackground() {
        
    }

    @Override
    public void onForeground() {
    	TradeConfig tc = AppContext.getUserSession();
        if(tc != null){
        	// The waiting toast appears only when there is a session and it is enabled. The list
        	// is rebuilt in either case.
        	if(tc.isEnabled()){
        		showToast(getContext().getResources().getString(R.string.waiting_toast_forTech));
            	
        	}
        }
    	// Rebuilding on every foreground picks up indicators changed on other pages.
    	refreshParamList();
    	
    }
    
    private void showToast(String note){
    	 int duration =4000; //4S
	   	 CustomToast toast = CustomToast.makeText(getContext(), note, duration, 0);
		 toast.show();
    }
    @Override
    public void onRemove() {
    	TradeConfig tc = AppContext.getUserSession();
    	Logger.debug("sendlog","ParamSetting onRemove is tech change ? "+ (tc!=null?tc.isLoaded():false));
    	// Saving happens only if an item was clicked since the last save. The flag is cleared
    	// first, so a second removal does not save again.
    	if(tc!=null&&tc.isLoaded()){
    		tc.setLoaded(false);
    		TechDataManager tech = TechDataManager.getInstance();
    		tech.saveAndNotify();
    	}
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void lock() {
        
    }
    @Override
    public void parseRuntimeParam( RuntimeParam param ) {
        if (param.getType() == 0) {
            // Callers must pass an Integer value with type 0, or the cast throws
            // ClassCastException.
            currentParamIndex = ((Integer) param.getValue()).intValue();
            refreshParamList();
        }
    }

    @Override
    public void unlock() {
        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	TradeConfig tc = AppContext.getUserSession();
        if(tc != null){
        	// Marks the session as changed, so onRemove will save and notify later.
        	tc.setLoaded(true);
        }
        RequestMessage packet =  new RequestMessage(1, 1723);
        // The row position, not a code, identifies the indicator, so it relies on the order built
        // in refreshParamList.
        packet.setParam(new RuntimeParam(0, Integer.valueOf(position)));
        AppContext.dispatchEvent(packet);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	 switch (scrollState) {
         case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
             break;
         case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
             // Only the idle state records a position, so the value is the top visible row after
             // the list has come to rest.
             savedScrollPosition =  paramList.getFirstVisiblePosition();
             break;
         case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
             break;
         default:
             break;
     }
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        
        
        
    }
    
    @Override
    public boolean onMenuItemSelected( MenuItem item ) {
        // A null item or an unhandled id returns false, which leaves the menu event unconsumed.
        if(item != null){
        switch (item.getItemId()) {
            
            
        case R.id.param_setting_add_param:
            AppContext.dispatchEvent( new RequestMessage(1, 1725));
            return true;
        case R.id.param_setting_save_param:
            RequestMessage request = new RequestMessage(1, 2305);
            // Sends the index received in parseRuntimeParam, which is -1 if none has arrived yet.
            request.setParam(new RuntimeParam(0 , Integer.valueOf((currentParamIndex))));
            AppContext.dispatchEvent( request );
            return true;
        
        }
        }
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        
        
    }

    @Override
    public void onComponentContainerBackground() {
        
        
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig pc = new PageLayoutConfig();
        // The title bar carries the label 编辑, and its click listener holds a reference to this
        // view.
        pc.setTopView(ViewFactory.createLeftTitleBar( getContext(), "编辑", 2, new ParamSettingClickListener(this)));
        return pc;
    }
    
@Override
public boolean getBottomVisiable() {
	return false;
}
@Override
public void onComponentContainerRemove() {
	
}
}
