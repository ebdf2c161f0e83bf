/*
 * Holdings page combining a capital summary, a stock list, a fund section and a points balance.
 * initViews binds the child components, puts listeners on the section headers, the refresh button
 * and the points label, and applies the theme. Each time the page comes to the foreground it
 * registers for theme changes and queries points with flag 0. handleData then stores the available
 * points in LivebosClient, which JfShop reads, and shows one record field. setDate fills the stock
 * and fund totals, and removal unregisters the theme listener.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapitalHuaxin;
import com.evtanix.android.weituo.component.kfsjj.KFSJJccjj;
import com.evtanix.optimize.SoapNameValue;
import com.evtanix.optimize.LivebosClient;
import com.evtanix.optimize.WeiTuoChicangExpandListener;
import com.evtanix.optimize.WeiTuoChicangToggleListener;
import com.evtanix.optimize.WeiTuoChicangRefreshListener;
import com.evtanix.optimize.WeiTuoChicangTradeClickListener;
import com.evtanix.optimize.SoapCallback;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeChangeListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.DateSetter;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * 持仓页
 */
public class WeiTuoChicangPageHuaxin extends RelativeLayout implements SoapCallback, 
	ThemeChangeListener,ComponentContainer,DataReceiver,DateSetter{
	
	private WeiTuoChicangStockList stockList;
	private WeiTuoChichangPersonalCapitalHuaxin personalCapital;
	private Button refreshButton;
	public KFSJJccjj jjPage;
	
	public boolean stockListEnabled = true;
	public boolean fundListEnabled = true;
	
	TextView valueGupiao;
	TextView valueJijing;
	TextView valueJifeng;
	

	
	/**
	 * Static accessors that let outside classes reach the private child components of a given
	 * page.
	 */
	public static WeiTuoChicangStockList getStockList(WeiTuoChicangPageHuaxin dom){
		return dom.stockList;
	}
	
	public static WeiTuoChichangPersonalCapitalHuaxin getPersonalCapital(WeiTuoChicangPageHuaxin dom){
		return dom.personalCapital;
	}

	public WeiTuoChicangPageHuaxin(Context context) {
		super(context);
	}

	public WeiTuoChicangPageHuaxin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		initViews();
		super.onFinishInflate();
	}
	
	private void initViews() {
		personalCapital = (WeiTuoChichangPersonalCapitalHuaxin) findViewById(R.id.chicang_personal_capital);
		// Passes this page to the capital component, which is how setDate can receive the stock
		// and fund values.
		personalCapital.registerOnLister(this);
		
		stockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
		View toggle = findViewById(R.id.top_gupiao);
		toggle.setOnClickListener(new WeiTuoChicangExpandListener(this));
		
		jjPage = (KFSJJccjj) findViewById(R.id.kfsjj);
		
		View jijingToggle =  findViewById(R.id.top_jijing);
		jijingToggle.setOnClickListener(new WeiTuoChicangToggleListener(this));
		
		refreshButton = (Button) findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(new WeiTuoChicangRefreshListener(this));
		
		// The session can be null, so the toggle flag is reset only when one exists.
		TradeConfig tradeConfig = AppContext.getUserSession();
		if(tradeConfig!=null){
			tradeConfig.setToggleR(false);
		}
		
		valueGupiao = (TextView) findViewById(R.id.tv_value_gupiao);
		valueJijing = (TextView) findViewById(R.id.tv_value_jijing);
		valueJifeng = (TextView) findViewById(R.id.tv_value_jifeng);
		View currPoint = findViewById(R.id.tv_click_jifeng);
		currPoint.setOnClickListener(new WeiTuoChicangTradeClickListener(this));
		// applyTheme uses personalCapital, stockList and refreshButton, so it must come after they
		// are bound.
		applyTheme();
	}
   
	// 查询积分
	private void requestPoints(){
		ArrayList vp = new ArrayList();
		SoapNameValue account = new SoapNameValue();
		account.setName("SJ");
		account.setValue(LivebosClient.getPhoneNumber());
		vp.add(account);
		// Flag 0 routes the reply to the points branch of handleData; the phone number is sent as
		// the only parameter.
		LivebosClient.getInstance(getContext()).query(this, 0, null, "WSCX_KHJF_JFCX", vp, "",null);
	}
	
	private void applyTheme() {
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        personalCapital.initTheme();
        stockList.initTheme();
        // The same method runs again on theme change notifications, so it reapplies every themed
        // part.
        refreshButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.refresh_button_img));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig pageLayoutConfig = new PageLayoutConfig();
        pageLayoutConfig.setMainVisible(false);
        return pageLayoutConfig;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public void onComponentContainerForeground() {
		// The points are queried again on every return to the foreground, keeping the displayed
		// value and the shared balance current.
		ThemeManager.addThemeListener(this);
		requestPoints();
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	@Override
	public void onComponentContainerRemove() {
		ThemeManager.removeThemeListener(this);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}

	@Override
	public void receive(ResponseBase packet) {
		Log.e("TAG", "ss receive");
		 if(packet instanceof QueryResponse){
	            QueryResponse eq = (QueryResponse)packet;
	            int[] IDS = new int[] { 
	                    36622,
	                    36623, 
	                    36624, 
	                    36625, 
	                    36626, 
	                    36627, 
	                    36628,
	                    36629};
	            
	            String[] temp = new String[IDS.length];
	            eq.getColumnData(36626);
	        }
	}

	@Override
	public void request() {
		Log.e("TAG", "ss request");
	}
	@Override
	public void setDate(String gupiao, String jijin) {
		Log.e("TAG", "setDate"+gupiao);
		Log.e("TAG", "setDate"+jijin);
		// The text views are null until initViews has run, so the values are set only once they
		// exist.
		if(valueGupiao!=null){
			valueGupiao.setText(""+gupiao);
		}
		if(valueJijing!=null){
			valueJijing.setText(""+jijin);
		}
	}
	
	public void handleData(SoapObject result, int flag, Object tag) {
		if(result == null){
			Toast.makeText(getContext(),"请求数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (flag) {
		case 0:// 积分查询
			if(result.hasProperty("result") && "1".equals(result.getProperty("result").toString())){
				if(result.hasProperty("count")){
					int countAll = Integer.parseInt(result.getProperty("count").toString());
					Log.e("TAG", "WS_JFDH_DHMXCX--countAll-"+countAll);
					// Exactly one matching account is required; a count of 0 or 2 both report that
					// the account was not found.
					if(countAll!=1){
						
						Toast.makeText(getContext(),"未查询到该账号信息", Toast.LENGTH_SHORT).show();
					}else{
						// Properties beyond the six header entries are records, so 7 properties
						// mean one record, the only case accepted.
						int totalCount = result.getPropertyCount()-6;
						if(totalCount == 1){
							SoapObject tempRecord = (SoapObject)result.getProperty("records");
							// Record property 2 becomes the shared available-points balance and
							// property 5 is displayed; a non-numeric property 2 makes parseInt
							// throw.
							LivebosClient.setAvailableJf(Integer.parseInt((tempRecord.getProperty(2).toString())));
							valueJifeng.setText(""+tempRecord.getProperty(5).toString());
						}else {
							
							Toast.makeText(getContext(),"未查询到该账号信息", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}else{
				Toast.makeText(getContext(),result.getProperty("message").toString(), Toast.LENGTH_LONG).show();
			}
			
			break;
		}
	}
	
	public void handleFailure() {
	}

}
