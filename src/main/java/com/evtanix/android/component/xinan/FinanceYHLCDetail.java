/*
 * Shows the details of one finance product and starts its purchase. A type-5 runtime parameter
 * that carries a FinanceProduct puts the product id into the request task, sends the detail
 * request with this view as the callback, and keeps the id for the buy button. onSuccess parses
 * the UTF-8 JSON reply into a DetailHolder and posts what 1 with that holder when its index is 1;
 * otherwise it posts what 0 with the server message. showDetail then fills the title block, the
 * buy button and nine labelled values. initViews binds the views and colours these methods use, so
 * onPageFinishInflate must run first.
 */
package com.evtanix.android.component.xinan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DetailHolder;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.FinanceProduct;
import com.evtanix.optimize.FormatUtils;
import com.evtanix.optimize.HttpCallback;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestTask2;
import com.evtanix.optimize.YhlcDetailCancelListener;
import com.evtanix.optimize.YhlcDetailMessageHandler;
import com.evtanix.optimize.YhlcDetailOrderListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceYHLCDetail extends ScrollView
	implements View.OnClickListener, PageLifecycleListener, ComponentContainer, HttpCallback
{

	/**
	 * Static, so every instance shares the colours read by the most recent initViews call;
	 * buildValueText writes them into HTML as decimal ints.
	 */
	private static int redColor, blackColor;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new YhlcDetailMessageHandler(this);
	
	/**
	 * Stays "" until parseRuntimeParam accepts a product; the buy event sends whatever value is
	 * stored here.
	 */
	private String productId = "";
	// 控件
	private TextView titleView, codeView, fdsyView;
	private Button buyButton;
	/**
	 * labels[i] and valueViews[i] pair up by the index that is used as the view tag.
	 */
	private String[] labels;
	// 文本
	private TextView[] valueViews;
	private RequestTask2 requestTask;
	private RequestManager requestManager;
	
	public FinanceYHLCDetail(Context context)
	{
		super(context);
	}

	public FinanceYHLCDetail(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FinanceYHLCDetail(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}
	
	@Override
	public void onPageFinishInflate()
	{
		// Views are bound here and not in onFinishInflate, so this page callback must come before
		// showDetail or any buy click.
		initViews();
	}

	/**
	 * @categroy 初始化控件
	 */
	private void initViews()
	{
		redColor = getResources().getColor(R.color.xn_red);
		blackColor = getResources().getColor(R.color.black);
		titleView = (TextView) findViewById(R.id.tv_title);
		codeView = (TextView) findViewById(R.id.tv_code);
		fdsyView = (TextView) findViewById(R.id.tv_fdsy);
		
		buyButton = (Button) findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		
		// 初始化显示值的文本控件
		valueViews = new TextView[9];
		labels = new String[9];
		// Views are looked up by the tags "0" to "8", and each view's initial text becomes the
		// label placed before every later value. A tag that is missing or is not a TextView leaves
		// both slots null.
		for (int index = 0; index < 9; index++) {
			View view = findViewWithTag(String.valueOf(index));
			
			if (view == null || !(view instanceof TextView)) {
				continue;
			}
			
			TextView textView = (TextView) view;
			valueViews[index] = textView;
			labels[index] = textView.getText().toString();
		}
	}
	
	@Override
    public PageLayoutConfig getTitleStruct()
    {
		// Do nothing
		return null;
    }

	@Override
    public boolean getBottomVisiable()
    {
	    return true;
    }

	@Override
    public boolean onMenuItemSelected(MenuItem item)
    {
		// Do nothing
	    return false;
    }

	@Override
    public void onComponentContainerForeground()
    {
	    
    }

	@Override
    public void onComponentContainerBackground()
    {
	    
    }

	@Override
    public void onComponentContainerRemove()
    {
	    
    }

    public int OnNotifyProcess(String data)
    {
		// Do nothing
	    return 0;
    }

	@Override
    public void onBackground()
    {
    }

	@Override
    public void onForeground()
    {
    }

	@Override
    public void onRemove()
    {    
    }
	
	@Override
    public void onActivity()
    {    
    }

	@Override
    public void lock()
    {    
    }

	@Override
    public void unlock()
    {    
    }

	@Override
    public void parseRuntimeParam(RuntimeParam param)
    {
		// Only type 5 with a FinanceProduct value is handled, which matches the row click in
		// FinanceXtlcXiNan; any other parameter is ignored.
		if (param != null && param.getType() == 5) {
			Object value = param.getValue();
			if (value instanceof FinanceProduct) {
				FinanceProduct product = (FinanceProduct) value;
				// The task must exist and hold its id before sendRequest sets the task's running
				// flag.
				updateRequestParams(product);
				sendRequest();
				productId = product.getId();
			}
		}
    }
	
	private Spanned buildValueText(int index, String valueStr, boolean isRedColor)
	{
		StringBuilder stringBuilder = new StringBuilder();
		// Example: label "Rate", value "4.5" and red give Rate&nbsp;<font color="R">4.5%</font>,
		// where R is redColor in decimal; an empty value leaves the font element empty and drops
		// the percent sign.
		stringBuilder.append(labels[index]).append("&nbsp;").append("<font color=\"");
		if (isRedColor)
		    stringBuilder.append(redColor);
		else
		    stringBuilder.append(blackColor);
		stringBuilder.append("\">");
		if (!TextUtils.isEmpty(valueStr)) {
		    stringBuilder.append(valueStr);
		    if (isRedColor)
		    	stringBuilder.append("%");
		}
		stringBuilder.append("</font>");
		return Html.fromHtml(stringBuilder.toString());
	}
	
	private synchronized void updateRequestParams(FinanceProduct product)
	{
		if (requestTask == null)
		{
			requestTask = new RequestTask2(ExceptionHandler.YHLC_DETAIL_URL);
		}

		// The task is reused across products, so put overwrites the previous id instead of adding
		// a second one.
		Map<String, String> params = requestTask.params;
		params.put("id", product.getId());
	}

	private synchronized void sendRequest()
	{
		requestTask.running = true;
		
		if (requestManager == null)
		{
			requestManager = new RequestManager();
		}

		requestManager.execute(requestTask, this);
	}

	@Override
	public void onSuccess(byte[] data, String dataType) {
		DetailHolder result = null;
		int page = -9999;
		String title = "";
		
		if (data != null && data.length > 0) {
			result = parseResponse(data);
			page = result.index;
			title = result.name;
		}
		
		if (handler != null) {
			Message msg = null;
			
			// Index 1 comes either from the list branch or from a status code of 1, and only then
			// is the holder sent as the obj of what 1. An empty body keeps -9999 and sends what 0
			// with an empty title.
			if (page == 1) {
				msg = handler.obtainMessage(1, page, 0, result);
			} else {
				msg = handler.obtainMessage(0, page, 0, title);					
			}
			if (msg != null) {
				handler.sendMessage(msg);
			}
		}
	}
	
	public void onProgress(String progress) {
		
	}
	
	@Override
	public void onError(Object data, String dataType) {
	}

	@Override
	public void onTimeout(Object data, String dataType) {
	}

	/**
	 * Parses the same way as the list page: a non-empty code yields a status holder with index and
	 * name; any other result is parsed as a product list, flag is set to totalCount, and the first
	 * product becomes quote.
	 */
	private synchronized DetailHolder parseResponse(byte[] data)
	{
		DetailHolder result = null;
		
		if (data != null && data.length > 0)
		{
			result = new DetailHolder(null);
			
			try {
				Map resultMap = JsonParser.parseObject(new String(data, "UTF-8"));
				
				String totalCountStr = (String) resultMap.get("totalCount");		
				int totalCount = 0;
				if (!TextUtils.isEmpty(totalCountStr) && TextUtils.isDigitsOnly(totalCountStr)) {
					totalCount = Integer.parseInt(totalCountStr);
				}
				
				String dataStr = (String) resultMap.get("result");
				String pageStr = null;
				JSONObject jsonObj;
				String title = null;
				
				try {
					// A result that is not a JSON object throws here and the error is swallowed;
					// pageStr stays null, so the result is parsed as a list.
					jsonObj = new JSONObject(dataStr);
					pageStr = jsonObj.optString("code");
					title = jsonObj.optString("message");
				} catch (JSONException e) {
				}
				
				if (!TextUtils.isEmpty(pageStr))
				{
					if (TextUtils.isDigitsOnly(pageStr)) {
						result.index = Integer.parseInt(pageStr);
					}
					
					result.name = title;
				}
				else 
				{
					result.flag = totalCount;
					result.index = 1;
					List items = FinanceProduct.parseList(dataStr);
					
					// Only the first product is kept, and any further entries are dropped.
					if (items != null && items.size() >= 1) {
						result.quote = (FinanceProduct) items.get(0);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public void showDetail(DetailHolder detailHolder) {
		
		// quote may be null even when detailHolder is not; nothing is shown then.
		if (detailHolder != null && detailHolder.quote != null) {
			FinanceProduct product = detailHolder.quote;
			
			fillHeader(product);
			updateBuyButton(product);
			fillValues(product);
		}
	}
	
	private void fillHeader(FinanceProduct product) {
		titleView.setText(product.getName());
		codeView.setText(product.getCode());
		fdsyView.setText(product.getFdsy());
	}
	
	private void fillValues(FinanceProduct product) {
		
		if (valueViews.length < 9)
			return;
		
		// Index 0 is the only value shown in redColor with a percent sign; dates and money go
		// through FormatUtils before display.
		valueViews[0].setText(buildValueText(0, product.getYieldRate(), true));
		valueViews[1].setText(buildValueText(1, product.getTerm(), false));
		valueViews[2].setText(buildValueText(2, FormatUtils.toDate(product.getRaiseStartDate()), false));
		valueViews[3].setText(buildValueText(3, FormatUtils.toDate(product.getRaiseEndDate()), false));
		valueViews[4].setText(buildValueText(4, FormatUtils.formatMoney(product.getMinAmount()), false));
		valueViews[5].setText(buildValueText(5, product.getRiskLevel(), false));
		valueViews[6].setText(buildValueText(6, FormatUtils.toDate(product.getValueDate()), false));
		valueViews[7].setText(buildValueText(7, FormatUtils.toDate(product.getDueDate()), false));
		valueViews[8].setText(buildValueText(8, product.getRemark(), false));
	}
	
	private void updateBuyButton(FinanceProduct product) {
		String openTag = product.getStatus();
		// Status "0" enables subscription. Any other status, null included, shows the disabled
		// background and blocks clicks; null is safe here because equals is called on the literal.
		if ("0".equals(openTag)) {
			buyButton.setText("认 购");
			buyButton.setBackgroundResource(R.drawable.finance_buy_rg_xinan_bg);
			buyButton.setClickable(true);
		} else {
			buyButton.setText("申 购");
			buyButton.setBackgroundResource(R.drawable.buy_unnor);
			buyButton.setClickable(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == buyButton) {
			handleBuyClick();
		}
	}
	
	private void handleBuyClick() {
		// 判断登陆状态
		if (!AppContext.getUserSession().isLoggedIn()) {
			showLoginDialog();
		} else {
			RequestMessage msg = new RequestMessage(0, 3106);
			msg.setParam(new RuntimeParam(6, productId));
			AppContext.dispatchEvent(msg);
		}
	}
	
	/**
	 * 提示需要登陆
	 */
	private void showLoginDialog() {
		Resources res = getResources();
		String title = res.getString(R.string.notice);
		String msg = res.getString(R.string.xi_wdlts);
		String ok = res.getString(R.string.wt_login);
		// 2602 is passed to the positive-button listener as its code.
		showDialog(title, msg, ok, 2602);
	}
	
	/**
	 * @param title
	 *            title of dialog
	 * @param message
	 *            message of dialog
	 * @param okText
	 *            text of ok button
	 * @param code
	 *            ok button code
	 */
	private void showDialog(String title, String message, String okText,
			int code) {
		YhlcDetailOrderListener linstener = new YhlcDetailOrderListener(this,
				code);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title)
				.setMessage(message);
		// A null okText falls back to the generic OK string; the cancel button always uses
		// button_cancel with its own listener.
		if (okText == null) {
			okText = getResources().getString(R.string.button_ok);
		}
		builder.setPositiveButton(okText, linstener);
		builder.setNegativeButton(getResources().getString(R.string.button_cancel),
				new YhlcDetailCancelListener(this));
		builder.show();
	}
}
