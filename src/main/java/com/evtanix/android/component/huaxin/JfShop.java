/*
 * Shows a points shop as three tabbed product lists and submits exchange requests for it. Once the
 * layout is inflated, initViews wires the tabs to a ViewAnimator, puts an adapter over each list
 * and starts a product query. handleData receives the reply with flag 3, sorts each record into a
 * list by its type column and refreshes the adapters. The static forwarders let other classes open
 * the quantity dialog or send an exchange request. The request's reply comes back with flag 4; on
 * success its total is subtracted from the shared available-points balance in LivebosClient.
 */
package com.evtanix.android.component.huaxin;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.evtanix.optimize.SoapNameValue;
import com.evtanix.optimize.JfShopConfirmListener;
import com.evtanix.optimize.JfShopDialogListener;
import com.evtanix.optimize.JfShopListAdapter;
import com.evtanix.optimize.LivebosClient;
import com.evtanix.optimize.SoapCallback;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * 积分商城
 */
public class JfShop extends LinearLayout implements RadioGroup.OnCheckedChangeListener, SoapCallback, ComponentContainer{
	
	/**
	 * The checked button's id selects which ViewAnimator child is shown: voucher 0, fare 1, others
	 * 2.
	 */
	private RadioGroup columnGroup;
	private RadioButton voucherRadio;
	private RadioButton fareRadio;
    private RadioButton othersRadio;
    private ViewAnimator viewAnimator;
    private ListView voucherListView;
    private ListView fareListView;
    private ListView othersListView;
	/**
	 * Rows are String arrays; each adapter holds the same list object, so handleData mutates these
	 * lists in place and then notifies the adapters.
	 */
	ArrayList voucherList = new ArrayList(); 
	ArrayList fareList = new ArrayList(); 
	ArrayList othersList = new ArrayList(); 
	JfShopListAdapter voucherAdapter;
	JfShopListAdapter fareAdapter;
	JfShopListAdapter othersAdapter;
    
	/**
	 * Maps each column name from the query's metaData to its position; rebuilt on every successful
	 * product query and used to locate the type column in each row.
	 */
	public HashMap columnIndex;


	/**
	 * Static forwarders that give outside callers access to the private request and dialog methods
	 * of a given instance.
	 */
	public static void submitExchange(JfShop jfshop,String productCode, int num, String jf){
		jfshop.buildExchangeRequest(productCode, num, jf);
	}
	public static void confirmExchange(JfShop jfshop,String productName, String productCode,String productJf){
		jfshop.showExchangeDialog(productName, productCode, productJf);
	}
	

	public JfShop(Context context) {
		super(context);
	}
	
	public JfShop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs the inflated children for findViewById, so it runs from onFinishInflate; creating the
	 * adapters here over the existing lists links them to later data updates.
	 */
	private void initViews() {

		// 表头
		columnGroup = (RadioGroup) findViewById(R.id.jfshop_column);
		columnGroup.setOnCheckedChangeListener(this);
		voucherRadio = (RadioButton) findViewById(R.id.voucher);
		fareRadio = (RadioButton) findViewById(R.id.fare);
		othersRadio = (RadioButton)findViewById(R.id.others);
		// content
		viewAnimator  = (ViewAnimator) findViewById(R.id.vs_jfshop);
		viewAnimator.setDisplayedChild(0);

		voucherListView = (ListView) findViewById(R.id.listview_voucher);
		fareListView = (ListView) findViewById(R.id.listview_fare);
		othersListView = (ListView) findViewById(R.id.listview_others);

		voucherAdapter = new JfShopListAdapter(this, voucherList);
		voucherListView.setAdapter(voucherAdapter);
		fareAdapter = new JfShopListAdapter(this, fareList);
		fareListView.setAdapter(fareAdapter);
		othersAdapter = new JfShopListAdapter(this, othersList);
		othersListView.setAdapter(othersAdapter);
    

		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		// The query reply arrives asynchronously in handleData, which fills the lists the adapters
		// were just given.
		queryProducts();
	}

	
	
	private void queryProducts(){
		// Flag 3 routes the reply to the product-list branch of handleData, with this object as
		// the callback.
		LivebosClient.getInstance(getContext()).query(this, 3, null, "WSCX_JFCP_CPCX", null, "",null);
	}
	
	/**
	 * 
	* <p>Title: buildExchangeRequest</p> 
	* <p>Description: 提交兑换申请</p> 
	* @param productCode
	* @param num
	* @param jf
	 */
	private void buildExchangeRequest(String productCode, int num, String jf){
		
		ArrayList vp = new ArrayList();
		SoapNameValue rp1 = new SoapNameValue();
		rp1.setName("SJ");
		rp1.setValue(LivebosClient.getPhoneNumber());
		vp.add(rp1);
		// One Date feeds both the day-only and the full timestamp fields, so they describe the
		// same moment.
		Date date = new Date(); 
		SoapNameValue rp2 = new SoapNameValue();
		rp2.setName("DHSJ");
		rp2.setValue(new SimpleDateFormat("yyyyMMdd").format(date));
		vp.add(rp2);
		
		SoapNameValue rp3 = new SoapNameValue();
		rp3.setName("GXSJ");
		rp3.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
		vp.add(rp3);
		
		SoapNameValue rp4 = new SoapNameValue();
		rp4.setName("DHCP");
		rp4.setValue(productCode);
		vp.add(rp4);
		
		SoapNameValue rp5 = new SoapNameValue();
		rp5.setName("DHSL");
		rp5.setValue(""+num);
		vp.add(rp5);
		
		SoapNameValue rp6 = new SoapNameValue();
		rp6.setName("DHJF");
		// Total points equal unit points times quantity, e.g. jf "150" and num 3 give "450"; a
		// non-numeric jf makes parseInt throw.
		rp6.setValue(""+(Integer.parseInt(jf)*num));
		vp.add(rp6);
		String validJf = rp6.getValue();
		SoapNameValue rp7 = new SoapNameValue();
		rp7.setName("BZ");
		rp7.setValue("0");
		vp.add(rp7);
		
		// The total is passed as the tag, and handleData's flag 4 branch parses it back to deduct
		// it from the available points.
		LivebosClient.getInstance(getContext()).execBizProcess(this, 4, validJf, "TJFDHMX_HX_M1", "", vp, null);
	}
	

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == voucherRadio.getId()) {
            viewAnimator.setDisplayedChild(0);
        } else if (checkedId == fareRadio.getId()) {
            viewAnimator.setDisplayedChild(1);
        }else if (checkedId == othersRadio.getId()) {
            viewAnimator.setDisplayedChild(2);
        }
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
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

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * A null result only shows a toast; otherwise the flag chosen when the request was sent picks
	 * the branch.
	 */
	public void handleData(SoapObject result, int flag, Object tag) {
		if(result == null){
			Toast.makeText(getContext(),"请求数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		Logger.error("TAG", "flag"+flag);
		switch (flag) {
		case 3:
			// Only a "result" value of "1" counts as success; anything else shows the server's
			// message.
			if(result.hasProperty("result") && "1".equals(result.getProperty("result").toString())){
				SoapObject metaData = (SoapObject)result.getProperty("metaData");
				// The last metaData entry is left out, so head and columnIndex cover propertyCount
				// minus one columns.
				String[] head = new String[metaData.getPropertyCount()-1];
				columnIndex = new HashMap();
				for (int i = 0; i < metaData.getPropertyCount()-1; i++) {
					// Each metaData child's first property is its column name, and its position
					// becomes that column's index.
					head[i] = ((SoapObject)metaData.getProperty(i)).getProperty(0).toString();
					Log.e("TAG", "head[i]---"+head[i]);
					columnIndex.put(head[i], i);
				}
				
				Logger.error("TAG", "WS_JFCP_CPCX---"+result.hasProperty("count"));
				if(result.hasProperty("count")){
					int countAll = Integer.parseInt(result.getProperty("count").toString());
					Logger.error("TAG", "WS_JFCP_CPCX---"+countAll);
					// A missing or zero count leaves the lists and adapters as they were.
					if(countAll>0){
						voucherList.clear();
						fareList.clear();
						for (int i = 0; i < countAll; i++) {
							// Records start after six leading properties, so record i is property
							// i+6.
							SoapObject tempRecord = (SoapObject)result.getProperty(i+6);
							String[] strings = new String[tempRecord.getPropertyCount()];
							for(int j=0;j<tempRecord.getPropertyCount();j++){
								strings[j]= tempRecord.getProperty(j).toString();
								Log.e("TAG", "strings["+j+"]---"+strings[j]);
							}
							// Row values sit one place after their metaData position, e.g. a type
							// column at position 2 is read from strings[3]; rows whose type
							// matches neither literal go to othersList.
							if("电子券".equals(strings[(Integer)columnIndex.get("类型名称")+1])){
								voucherList.add(strings);
							}else
							if("话费".equals(strings[(Integer)columnIndex.get("类型名称")+1])){
								fareList.add(strings);
							}else{
								othersList.add(strings);
							}
							Log.e("TAG", "\n");
						}
					
						// All three adapters are refreshed once, after every record has been
						// placed.
						voucherAdapter.notifyDataSetChanged();
						fareAdapter.notifyDataSetChanged();
						othersAdapter.notifyDataSetChanged();
					}
				}
				
			}else{
				Toast.makeText(getContext(),result.getProperty("message").toString(), Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			// The server message is shown whatever the outcome; only a "1" result deducts the
			// tag's points total, which also lowers the cap of the next quantity dialog.
			Toast.makeText(getContext(),result.getProperty("message").toString(), Toast.LENGTH_LONG).show();
			if(result.hasProperty("result")){
				if("1".equals(result.getProperty("result").toString())){
					LivebosClient.setAvailableJf(LivebosClient.getAvailableJf()-Integer.parseInt(tag.toString()));
				}
			}

			break;
		}
	}
	
	public void handleFailure() {
	}
	
	/**
	 * The quantity cap is available points divided by unit points with integer division, e.g. 1000
	 * / 300 gives 3; NumSelect ignores a cap below 1 and keeps its default maximum. The OK
	 * listener receives the product code, the selector and the unit points.
	 */
	private void showExchangeDialog(String productName, String productCode,String productJf){
        LayoutInflater inflater = LayoutInflater.from(getContext());
		NumSelect selecter = (NumSelect)inflater.inflate(R.layout.component_num_select, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(productName).setMessage("输入兑换数量");
		selecter.setNumMax(LivebosClient.getAvailableJf()/Integer.parseInt(productJf));
		builder.setView(selecter);
		builder.setPositiveButton(getResources().getString(R.string.button_ok),new JfShopConfirmListener(this,productCode,selecter,productJf));
		builder.setNegativeButton(getResources().getString(R.string.button_cancel), new JfShopDialogListener(this));
		builder.show();
	}
	
}
