/*
 * Requests trade statistics for one stock, maps the response into a grid of four-slot rows, and
 * shows the grid as a CJTJView. parseRuntimeParam stores the stock. request() registers with
 * RequestRegistry and sends a stockcode/onlinetime body. receive() loads each QueryResponse into
 * eqModel and posts CJTJListRefreshTask. setEqModel fills cells and posts CJTJListReloadTask, and
 * buildTable replaces all children with a new CJTJView. The static accessors give those task
 * classes access to private members. A login listener is added in onForeground and removed in
 * onRemove.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CJTJListRefreshTask;
import com.evtanix.optimize.CJTJListReloadTask;
import com.evtanix.optimize.TableDataModel;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CJTJList extends LinearLayout implements PageLifecycleListener,
		DataReceiver, EqListener
{
	/**
	 * These are the response column ids requested when the model is first created; setCell maps
	 * each id to one slot of a cell row.
	 */
	private static final int[]  itemIds   = { 3265, 3266, 3267, 3268 };
	/**
	 * Slot indexes within a cells row, also imported statically by CJTJListItem to read the rows.
	 */
	public static final int COLOR = 0;	// 指标颜色
	public static final int NAME = 1;	// 指标名称
	public static final int MRMC = 2;	// 买入卖出
	public static final int PERCENT = 3;// 买入卖出百分比
	private ClickHandler stock;
	private TableDataModel eqModel;
	private String[][]     cells;
	private ImageView      titleImage;		// 顶部图片区域

	private int            paddingLeft;		// 内边距
	private int            paddingRight;	// 内边距
	private int            paddingTop;		// 内边距
	private int            paddingBottom;	// 内边距
	private int            textSize;		// 字体大小
	
	public CJTJList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		findViews();
	}
	
	// accessors for the helper classes in com.evtanix.optimize
	public static TableDataModel eqModelOf(CJTJList list) {
		return list.eqModel;
	}

	public static boolean hasFlagOf(CJTJList list, int license) {
		return list.isFlagSet(license);
	}

	public static void refreshLogoOf(CJTJList list) {
		list.showLogo();
	}

	public static void buildTableOf(CJTJList list) {
		list.buildTable();
	}

	private void findViews()
	{
		titleImage = (ImageView) findViewById(R.id.cjtj_xf_text);
	}

	public CJTJList(Context context)
	{
		super(context);
	}

	public String getDescription()
	{
		return null;
	}
	
	private void readAttributes(Context context, AttributeSet attrs)
	{
		// With no attributes, as in the one-argument constructor, the paddings and text size stay
		// 0.
		if(context == null || attrs ==null )
		{
			return;
		}
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				ResourceIds.AndroidCJTJList);
		// Reads styled-array indexes 0–3 and 7 in pixels, defaulting to 10/5/5/0 padding and a
		// text size of 12.
		paddingLeft = attributes.getDimensionPixelOffset(0, 10);
		paddingRight = attributes.getDimensionPixelOffset(1, 5);
		paddingTop = attributes.getDimensionPixelOffset(2, 5);
		paddingBottom= attributes.getDimensionPixelOffset(3, 0);
		textSize = attributes.getDimensionPixelOffset(7, 12);
	}
	
	private void postRefresh()
	{
		// The refresh runs later on the UI thread, not inside the caller.
		post(new CJTJListRefreshTask(this));
	}	
	
	private void showLogo()
	{
		if(titleImage != null)
		{
			// Replaces every child with the logo image filling the layout.
			this.removeAllViews();
			this.addView(titleImage, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			titleImage.setScaleType(ScaleType.FIT_XY);
			titleImage.setVisibility(View.VISIBLE);
			Bitmap logo = ThemeManager.getThemedBitmap(getContext(),
					0, R.drawable.cjtj);
			titleImage.setImageBitmap(logo);
		}
	}

	private void hideLogo()
	{
		if(titleImage != null){
			titleImage.setVisibility(View.GONE);
			// The cast requires the background, if present, to be a BitmapDrawable. Clearing its
			// callback detaches it from the view.
			BitmapDrawable bd = (BitmapDrawable) titleImage.getBackground();
			titleImage.setBackgroundResource(0);
			if(bd != null)
			{
				bd.setCallback(null);
			}
		}
	}

	public TableDataModel getEqModel()
	{
		return eqModel;
	}
	

	public String getReqStr()
	{
		return null;
	}

	
	public void setDescription(String description)
	{

	}

	public void setEqModel(TableDataModel tableModel)
	{
		if((tableModel != null) && (tableModel instanceof TableDataModel))
		{
			int[] colids = tableModel.getColumns();
			String[][] data = tableModel.getData();
			
			// cells is cleared before the empty check, so a model with zero rows leaves cells null
			// and posts no reload.
			if(cells != null)
			{
				cells = null;
			}

			if(tableModel.getRowCount() == 0)
			{
				return;
			}
			
			//输入
			String[][] input = new String[tableModel.getRowCount()][colids.length];
			cells = input;
			//构建表格数据
			for(int i=0; i<tableModel.getRowCount(); i++)
			{
				for(int j=0; j<colids.length; j++)
				{
					setCell(i,colids[j],data[i][j]);
				}
			}
			post(new CJTJListReloadTask(this));
		}
	}
	
	private void setCell(int row, int col, String value)
	{
		switch(col)
		{
		case 3265:
			cells[row][COLOR] = value;
			break;
		case 3266:
			cells[row][NAME] = value;
			break;
		case 3267:
			cells[row][MRMC] = value;
			break;
		case 3268:
			cells[row][PERCENT] = value;
			break;
		}
	}
	
	private void buildTable()
	{
		removeAllViews();
		
		CJTJView view = new CJTJView(getContext());
		// A new CJTJView is built on every call from the current cells.
		view.initEQCjtjList(cells);
		
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		view.setTextSize(textSize);
		
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(view);
	}

	public void updateModel(TableDataModel model)
	{
		if((model != null) && (model instanceof TableDataModel))
		{
			setEqModel(model);
		}
		
	}
	
	public int getClassType()
	{
		return 0;
	}
	
	private int getRequestId()
	{
		// Returns −1 when registration throws; callers test for −1 before sending.
		int requestId = -1;
		try
		{
			requestId = RequestRegistry.register(this);
		}
		catch (RequestException e)
		{
			e.printStackTrace();
		}
		
		return requestId;
	}

	/**
	 * Unlike setEqModel, this keeps each row's colour, sets name, count and percent to "0", and
	 * rebuilds at once instead of posting.
	 */
	public void clear()
	{
		if(!(eqModel instanceof TableDataModel))
		{
			return;
		}
		TableDataModel tableModel = eqModel;
		int[] colids = tableModel.getColumns();
		String data[][] = tableModel.getData();
		if(cells != null)
		{
			cells = null;
		}

		if(tableModel.getRowCount() == 0)
		{
			return;
		}
		String[][] input = new String[tableModel.getRowCount()][colids.length];
		cells = input;
		//构建表格数据
		for(int i=0; i<tableModel.getRowCount(); i++)
		{
			for(int j=0; j<colids.length; j++)
			{
				String orderData = "0";
				switch(colids[j])
				{
				case 3265:
					cells[i][COLOR] = data[i][j];
					break;
				case 3266:
					cells[i][NAME] = orderData;
					break;
				case 3267:
					cells[i][MRMC] = orderData;
					break;
				case 3268:
					cells[i][PERCENT] = orderData;
					break;
				}
				
			}
		}
		
		buildTable();
	}
	
	/**
	 * 根据权限标识做权限控制
	 */
	private boolean isFlagSet(int license)
	{
		boolean isFlagSet = false;
		if(license >= 0)
		{
			UserInfo2 loginUser = AppContext.getLoginInfo();
			String flagString = loginUser != null ? loginUser.getPermissionFlags() : null;
			int length = flagString != null ? flagString.length() : 0;
			// license indexes a string of '1'/'0' flags. Example: with flags "0110", license 1
			// gives true, and license 4 gives false because the length is only 4.
			if((length > license) && (flagString.charAt(license) == '1'))
			{
				isFlagSet = true;
			}
		}

		return isFlagSet;
	}
	
	@Override
	public void receive(ResponseBase response)
	{
		// Responses of any other type are ignored.
		if(!(response instanceof QueryResponse))
		{
			return;
		}
		QueryResponse dp = (QueryResponse) response;
		if(eqModel != null)
		{
			eqModel.loadFromSource(dp);
		}
		else
		{
			// The first response creates the model and fixes its columns to itemIds; later
			// responses reuse that model.
			eqModel = new TableDataModel(this);
			eqModel.setColumns(itemIds);// 按指定的id列去数据包中取数据
			eqModel.loadFromSource(dp);
		}
		postRefresh();
	}

	@Override
	public void request()
	{
		// Nothing is registered or sent while the list is not visible.
		if(getVisibility() != View.VISIBLE)
		{
			return;
		}

		int requestId = getRequestId();
		if(requestId != -1)
		{
			// The body is two CRLF-separated key=value lines, e.g.
			// "stockcode=ABC\r\nonlinetime=0". A missing stock gives an empty code.
			String stockcodeString = "stockcode="
					+ ((stock != null && stock.name != null) ? stock.name : "");

			// With no login present, onlinetime is sent as "0".
			UserInfo2 loginUser = AppContext.getLoginInfo();
			String onlinetime = loginUser != null ? loginUser.getOnlineTime() : null;
			onlinetime = ((onlinetime == null || "".equals(onlinetime)) ? "0"
					: onlinetime);
			stockcodeString += "\r\nonlinetime=" + onlinetime;
			AppContext.sendRequest(2205, 1277, requestId,
					stockcodeString);
		}
	}
	
	/**
	 * Unlike request, this registers and builds the body before the visibility check, then sends
	 * both a text command and a request with the same id pair.
	 */
	public void requestOnClickToVisible()
	{
		int requestId = getRequestId();
		if(requestId != -1)
		{
			String stockcodeString = "stockcode="
					+ ((stock != null && stock.name != null) ? stock.name : "");

			UserInfo2 loginUser = AppContext.getLoginInfo();
			String onlinetime = loginUser != null ? loginUser.getOnlineTime() : null;
			onlinetime = ((onlinetime == null || "".equals(onlinetime)) ? "0"
					: onlinetime);
			stockcodeString += "\r\nonlinetime=" + onlinetime;
			if(getVisibility() == View.VISIBLE)
			{
				AppContext.sendTextCommand(2205, 1277, requestId,
						stockcodeString);
				AppContext.sendRequest(2205, 1277, requestId,
						stockcodeString);
			}
		}
	}
	
	
	public void removeRequestStruct()
	{

		// Uses the id from getRequestId, which calls RequestRegistry.register again.
		AppContext.sendCommand(2205, 1277, getRequestId());

	}

	@Override
	public void onPageFinishInflate()
	{

	}

	public int OnNotifyProcess(String message)
	{
		return 0;
	}

	@Override
	public void onBackground()
	{

	}

	@Override
	public void onForeground()
	{
		UserInfo2 userInfo = AppContext.getLoginInfo();
		//注册登陆监听
		if(userInfo != null)
		{
			// The listener makes onNameChanged post a refresh while the user stays logged in.
			userInfo.addEqListener(this);
		}
		
		postRefresh();
		this.setBackgroundColor(ThemeManager.getColorValue(this.getContext(),R.color.curve_bg));
	}

	@Override
	public void onRemove()
	{
		// Teardown order: leave the registry, drop the login listener, then release the logo's
		// background.
		RequestRegistry.unregister(this);
		
		UserInfo2 userInfo = AppContext.getLoginInfo();
		if(userInfo != null)
		{
			userInfo.removeEqListener(this);
		}
		
		hideLogo();
	}

	@Override
	public void onActivity()
	{
		// Zeroes the displayed values, then sends the command for this request pair.
		clear();
		removeRequestStruct();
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
	public void parseRuntimeParam(RuntimeParam runtimeParam)
	{
		// runtimeParam is dereferenced without a null check. Types 1 and 21 carry a ClickHandler
		// whose name becomes the stock code.
		int type = runtimeParam.getType();
		if(type == 1 || type == 21)
		{
			stock = (ClickHandler)runtimeParam.getValue();
		}
	}

	@Override
	public void onNameChanged(String oldValue, String newValue)
	{
		postRefresh();
	}
	
	@Override
	public String getUserLicense()
	{
		return "AndroidCJTJList";
	}

	@Override
	public boolean isMultiable()
	{
		return false;
	}

	@Override
	public void onSidChanged(String oldValue, String newValue)
	{
		
	}


}
