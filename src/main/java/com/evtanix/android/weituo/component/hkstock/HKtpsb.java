/*
 * Builds a Hong Kong stock voting declaration form with a stock code, an announcement number and a
 * proposal number picked from drop-down popups, and agree, oppose and abstain quantities. After
 * inflation, initViews wires the fields and listeners. A QueryResponse fills noticeProposalMap and
 * noticeNumList, which feed the two spinner popups, and the proposal popup opens only once a
 * notice number is set. submitForm checks the fields in order and either posts an error through
 * messageHandler or sends a six-field request, and DataRecord replies then lead to confirmation or
 * message dialogs. The public static accessors let helper runnables and listeners reach private
 * members.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.HKtpsbStockNameRunnable;
import com.evtanix.optimize.HKtpsbConfirmOkListener;
import com.evtanix.optimize.HKtpsbConfirmCancelListener;
import com.evtanix.optimize.HKtpsbConfirmDismissListener;
import com.evtanix.optimize.HKtpsbAlertOkListener;
import com.evtanix.optimize.HKtpsbToastRunnable;
import com.evtanix.optimize.HKtpsbConfirmRunnable;
import com.evtanix.optimize.HKtpsbMessageDialogRunnable;
import com.evtanix.optimize.HKtpsbSpinnerListRunnable;
import com.evtanix.optimize.HKtpsbShowDialogRunnable;
import com.evtanix.optimize.HKtpsbStockCodeWatcher;
import com.evtanix.optimize.HKtpsbPopupDismissListener;
import com.evtanix.optimize.HKtpsbFocusRunnable;
import com.evtanix.optimize.HKtpsbInputHelperHolder;
import com.evtanix.optimize.HKtpsbHandler;
import com.evtanix.optimize.HKtpsbNumberWatcher;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 港股投票申报：公告编号、议案编号及赞成/反对/弃权数量
 *
 */
public class HKtpsb extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, PageLifecycleListener, ComponentContainer,  DataReceiver, SpinnerItemListener 
{
    /**
     * Key under which the stock name is read, both from QueryResponse extra data in receive and
     * from AppointDataResult in updateStockInfo.
     */
    public static final int STOCKNAME = 2103;
    public static final String TAG = "HKtpsb";
    
    private int pageId = 0;
    
    /**
     * Set by parseRuntimeParam just before it writes the code field, and read and cleared by
     * takeParamApplied, so it marks only the first check after that fill.
     */
    private boolean paramApplied = false;
    
    private EditText stockCodeEdit = null;
    private RelativeLayout noticeNumLayout = null;
    private RelativeLayout proposalNumLayout = null;
    private EditText agreeNumEdit = null;
    private EditText oppositeNumEdit = null;
    private EditText waiverNumEdit = null;
    private TextView stockNameText = null;
    /**
     * Holds the name line that updateStockInfo extracts; resetForm sets it to an empty string.
     */
    private String stockInfo = null;
    private Button queryButton = null;
    private Button confirmButton = null;
    /**
     * Created in initViews; receive sends it what=1 with an AppointDataResult, and submitForm
     * sends it what=2 with an error text.
     */
    private HKtpsbHandler messageHandler = null;
    /**
     * Maps each notice number (column 0 of a query row) to an ArrayList of proposal numbers
     * (column 1) in row order; duplicate rows add duplicate entries.
     */
    private HashMap noticeProposalMap = null;
    /**
     * Distinct notice numbers in first-seen order; this is the list shown by the notice popup.
     */
    private ArrayList noticeNumList = null;
    /**
     * Single empty item that resetForm shows in both spinners to blank them.
     */
    private String[] defaultSpinnerItems = {""};
    
    /**
     * Holders that pair a view with a CellItem keyboard helper; created lazily by
     * clearInputHelpers and emptied on each foreground.
     */
    private ArrayList inputHelperList;
    
    /** Static accessors for the helpers in optimize/. */
    public static void setStockName(HKtpsb page, String name) { page.stockNameText.setText(name); }
    public static void showConfirmDialogOf(HKtpsb page, DataRecord record) { page.showConfirmDialog(record); }
    public static void showAlertDialogOf(HKtpsb page, String info) { page.showAlertDialog(info); }
    public static void resetFormOf(HKtpsb page, boolean clearStockCode) { page.resetForm(clearStockCode); }
    public static void queryStockOf(HKtpsb page, String stockCode) { page.queryStock(stockCode); }
    public static void updateStockInfoOf(HKtpsb page, AppointDataResult result) { page.updateStockInfo(result); }
    /**
     * Each call registers the page again through loadSessionId and yields 0 if registration
     * throws.
     */
    public static int getSessionIdOf(HKtpsb page) { return page.loadSessionId(); }
    /** Returns whether the code field was just filled from a page parameter, and clears that mark. */
    public static boolean takeParamApplied(HKtpsb page) { boolean applied = page.paramApplied; page.paramApplied = false; return applied; }

    public HKtpsb(Context context) { super(context); }
    public HKtpsb(Context context, AttributeSet attrs) { super(context, attrs); init(context, attrs);}
    public HKtpsb(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(context, attrs);}
    /**
     * Body is empty; the views are found and wired in onFinishInflate instead.
     */
    public void init(Context context, AttributeSet attrs){
    }
    
    @Override
    public void onPageFinishInflate()
    {
    }

    public int OnNotifyProcess(String result)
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
    	// Drops all keyboard helper holders each time the page comes to the foreground.
    	clearInputHelpers();
    }

    @Override
    public void onRemove()
    {
    	// Removes this page from the registry it joined in loadSessionId, so the removed page
    	// stops being registered.
    	RequestRegistry.unregister(this);
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void request()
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
    	// Only a String value is applied; resetForm(false) clears the spinners, name and maps but
    	// keeps the three quantities, and the flag is set before setText so listeners fired by
    	// that setText can see it.
    	if(null != param)
    	{
    		Object value = param.getValue();
    		if(value instanceof String)
    		{
    			paramApplied = true;
    			resetForm(false);
    			stockCodeEdit.setText((String) value);
    		}
    	}
    }

    @Override
    public void receive(ResponseBase response)
    {
    	if(response instanceof QueryResponse)
    	{
    		QueryResponse currentResponse = (QueryResponse)response;
    		// The name update is posted onto the view's message queue rather than applied directly
    		// here.
    		Object nameObj = currentResponse.getExtraData(STOCKNAME);
            if (stockNameText != null 
            		&& nameObj instanceof String)
            {
            	post(new HKtpsbStockNameRunnable(this, nameObj));
            }
            
            QueryResponse result = (QueryResponse) response;
            // Turns column-major data into a row-major table valueTable[row][column]; a column
            // whose data is null stays null in every row. Example: column data ["N1","N1"] and
            // ["P1","P2"] gives rows ["N1","P1"] and ["N1","P2"].
            int rowCount = result
                    .getRowCount();
            int[] fieldArr = result.getColumnIds();
            if(fieldArr!=null)
            {
            	int fieldCount = fieldArr.length;
            	
            	String valueTable[][] = new String[rowCount][fieldCount];
            	for (int i = 0; i < fieldCount; i++)
            	{
            		String[] columnValues = result
            				.getColumnData(fieldArr[i]);
            		if (columnValues != null)
            		{
            			for (int k = 0; k < rowCount; k++)
            			{
            				valueTable[k][i] = columnValues[k];
            			}
            		}
            	}
            	
            	// Groups rows by notice number; the example rows give N1 -> [P1, P2] and
            	// noticeNumList [N1]. The maps are not cleared here, so results add up until
            	// resetForm runs.
            	if(valueTable.length > 0)
            	{
            		for(int i=0;i<valueTable.length;i++)
            		{
            			if(noticeProposalMap.containsKey(valueTable[i][0]))
            			{
            				ArrayList proposalList = (ArrayList) noticeProposalMap.get(valueTable[i][0]);
            				proposalList.add(valueTable[i][1]);
            				noticeProposalMap.put(valueTable[i][0], proposalList);
            			}
            			else
            			{
            				ArrayList proposalList = new ArrayList();
            				proposalList.add(valueTable[i][1]);
            				noticeProposalMap.put(valueTable[i][0], proposalList);
            				noticeNumList.add(valueTable[i][0]);
            			}
            		}
            	}
            }
    	}
    	else if(response instanceof DataRecord)
    	{
    		DataRecord record = (DataRecord) response;
    		int code = record.getCode();
    		// Codes other than those listed are ignored.
    		switch(code)
    		{
	    		case 3000:
					 // Dispatches a page event with its flag set to false.
					 RequestMessage requestMessage = new RequestMessage(0, 2602);
			         requestMessage.setFlag(false);
			         AppContext.dispatchEvent(requestMessage);
	    		break;
	    		case 3016:
	    			 // The confirmation is posted as a runnable, so the dialog is built from the
	    			 // view's message queue.
	    			 post(new HKtpsbConfirmRunnable(this,response));
	    		break;
	    		case 3004:
	    		case 3005:
	    			// Both codes share one message dialog, and the code is passed along to the
	    			// runnable.
	    			showMessageDialog("提示信息",record.getContent(),code);
	    		break;
    		}
    	}
    	else if(response instanceof AppointDataResult && messageHandler != null)
    	{
			AppointDataResult result = (AppointDataResult)response;
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			messageHandler.sendMessage(msg);
    	}
    }
    private void clearInputHelpers()
    {
    	// Lazy creation lets onForeground run before initViews has built the list.
    	if (inputHelperList == null) {
    		inputHelperList = new ArrayList();
    	}
    	inputHelperList.clear();
    }
    private void showMessageDialog
    (final String title,final String message,final int code)
    {
    	post(new HKtpsbMessageDialogRunnable(this,title,message,code));
    }
    //重置表单
    private void resetForm(boolean clearStockCode) 
    {
    	// With true, the code and all three quantity fields are also cleared; with false, only the
    	// stock-dependent parts below are reset.
    	if(clearStockCode)
    	{
    		stockCodeEdit.setText("");
	    	agreeNumEdit.setText("");
	    	oppositeNumEdit.setText("");
	    	waiverNumEdit.setText("");
    	}
    	
    	// The spinners reset through posted runnables, so they change after this method returns,
    	// while the maps below are cleared at once.
    	showSpinnerList(noticeNumLayout,defaultSpinnerItems,0);
    	showSpinnerList(proposalNumLayout,defaultSpinnerItems,0);
    	stockNameText.setText("");
    	
    	stockInfo = "";
    	noticeNumList.clear();
    	noticeProposalMap.clear();
    }
    private void showSpinnerList(final RelativeLayout layout,final String[] lists,final int viewType)
    {
    	// A null list is ignored and no runnable is posted.
    	if(lists !=null)
    	{
    		post(new HKtpsbSpinnerListRunnable(this,lists,layout,viewType));
    	}
    }
    public void showDialog(final String cancelText, final String indexText,Context context){
    	post(new HKtpsbShowDialogRunnable(this,cancelText,indexText));
    }
    
    @Override
	protected void onFinishInflate() 
    {
		// The child views exist only after inflation, so initViews runs after the superclass call.
		super.onFinishInflate();
		initViews();
	}
    private void initViews()
    {
    	queryButton = (Button) findViewById(R.id.btnCx);
    	queryButton.setOnClickListener(this);
		
    	stockCodeEdit = (EditText) findViewById(R.id.stock_code_et);
		
		noticeNumLayout = (RelativeLayout) findViewById(R.id.notice_num_sp);
		noticeNumLayout.setOnClickListener(this);
		EditText noticeNumEdit = (EditText) noticeNumLayout
				.findViewById(R.id.spinner_view_et);
		// Both spinner fields take digits only and carry their own hint text.
		noticeNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		noticeNumEdit.setHint("请输入公告编号");
		
		proposalNumLayout = (RelativeLayout) findViewById(R.id.proposal_num_sp);
		proposalNumLayout.setOnClickListener(this);
		EditText proposalNumEdit = (EditText) proposalNumLayout.findViewById(R.id.spinner_view_et);
		proposalNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		proposalNumEdit.setHint("请输入议案编号");
		
		agreeNumEdit = (EditText) findViewById(R.id.agree_num_et);
		// Each quantity field gets its own watcher bound to that field.
		agreeNumEdit.addTextChangedListener(new HKtpsbNumberWatcher(this,agreeNumEdit));
		oppositeNumEdit = (EditText) findViewById(R.id.opp_num_et);
		oppositeNumEdit.addTextChangedListener(new HKtpsbNumberWatcher(this,oppositeNumEdit));
		waiverNumEdit = (EditText) findViewById(R.id.waiver_num_et);
		waiverNumEdit.addTextChangedListener(new HKtpsbNumberWatcher(this,waiverNumEdit));
		stockNameText = (TextView) findViewById(R.id.stockName);

		confirmButton = (Button) findViewById(R.id.btn_confrim);
		confirmButton.setOnClickListener(this);
		
		messageHandler = new HKtpsbHandler(this);
		stockCodeEdit.setOnClickListener(this);
		stockCodeEdit.setOnTouchListener(this);
		stockCodeEdit.setOnFocusChangeListener(this);
		stockCodeEdit.addTextChangedListener(new HKtpsbStockCodeWatcher(this));
		// receive and resetForm read these two collections, so they are created here together with
		// the other views.
		noticeProposalMap = new HashMap();
		noticeNumList = new ArrayList();
		clearInputHelpers();
    }
    private void queryStock(String stockCode)
    {
		// Request text is a count line followed by newline-separated id and value pairs; code
		// "12345" gives "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=12345".
		String queryInfo = "ctrlcount=1\n"
				+ "ctrlid_0=2102\n"
				+ "ctrlvalue_0="
				+ stockCode;
		// The session id comes from loadSessionId, which registers this page with RequestRegistry
		// and passes on the id it returns.
		AppContext.sendRequest(3317,
				21617,
				loadSessionId(), queryInfo);
    }
    private void updateStockInfo(AppointDataResult result)
    {
		// The name value may hold several lines, and only the second one is kept: "X\nName"
		// becomes "Name", while a single-line value is used whole.
		if(result != null){
			stockInfo = result.getValue(STOCKNAME);
			if(stockInfo != null)
			{
				String[] stockInfoArray = stockInfo.split("\n");
				if(stockInfoArray.length>1)
				{
					stockInfo = stockInfoArray[1];
				}
				if(stockNameText != null)
				{
					stockNameText.setText(stockInfo);
				}
			}
		}
    }
    //获取当前SessionId
	private int loadSessionId() {
        // Returns 0 when registration throws, after printing the stack trace.
        int sessionId = 0;
        try {
            sessionId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return sessionId;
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
    @Override
    public PageLayoutConfig getTitleStruct() 
    {
		PageLayoutConfig config = new PageLayoutConfig();
		
		// A view can have only one parent, so the query button is detached from the form before it
		// is handed to the config as the bottom view.
		if( queryButton.getParent() != null)
		{
			((ViewGroup) queryButton.getParent()).removeView(queryButton);
		}

		config.setBottomView( queryButton );
		config.setRightVisible( true );
		config.setMainVisible( true );
		return config;
	}
    /**
     * spinnerView and popupWindow hold the latest popup and are replaced each time
     * showSpinnerPopup opens one.
     */
    public HexinSpinnerExpandView spinnerView = null;
    PopupWindow popupWindow = null;
    private void showSpinnerPopup(View anchorView, ArrayList contentList,int viewType)
    {
    	// A null or empty list shows nothing; for example, a notice number with no entry in the
    	// map gives null from get, and no popup opens.
    	if(contentList!=null&&contentList.size()>0)
    	{
    		spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
            
            // The items are copied into a String[] for the adapter, so every element must be a
            // String.
            String[] codeList = new String[contentList.size()];
            for (int i = 0; i < contentList.size(); i++)
            {
            	codeList[i] = (String) contentList.get(i);
            }
            
            spinnerView.setAdapter(getContext(), codeList, viewType, this);
            
            popupWindow = new PopupWindow(anchorView);
            float marginLeftFinal = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float marginTopFinal = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            // The popup is the anchor width plus twice the left margin and is shifted left by one
            // margin, so it overhangs the anchor by one margin on each side. Example: anchor 300
            // and margin 10 give a width of 320, starting 10 px to the left.
            popupWindow.setWidth(anchorView.getWidth() + (int) (marginLeftFinal * 2));
            
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            
            // The background drawable is set together with outside-touchable and focusable so that
            // touches outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(spinnerView);
            popupWindow.showAsDropDown(anchorView, -(int) marginLeftFinal, -(int) marginTopFinal);
            popupWindow.setOnDismissListener(new HKtpsbPopupDismissListener(this));
    	}
    }
    /**
     * For the holder bound to focusView, shows its helper; for every other holder, hides a showing
     * helper. Returns the position of the last helper it hid, or -1. Called with the root view on
     * confirm, any helper not bound to that view is hidden.
     */
    private int focusInputHelper(View focusView) 
	{
		int focusViewPosition = -1;
		
		if (inputHelperList != null && inputHelperList.size() > 0) 
		{
			for (int i = 0; i < inputHelperList.size(); i++) 
			{
				HKtpsbInputHelperHolder helperHolder = (HKtpsbInputHelperHolder) inputHelperList.get(i);
				
				if (helperHolder != null) 
				{
					CellItem inputHelper = helperHolder.inputHelper;
					if (inputHelper != null) 
					{
						if (helperHolder.view == focusView) 
						{
							post(new HKtpsbFocusRunnable(this,focusView));
							showKeyboard(inputHelper);
							
							// Below API 14, the focused field gets raw input type TYPE_NULL, which
							// keeps the system soft keyboard from opening for it.
							if (Build.VERSION.SDK_INT < 14) 
							{
								if (focusView instanceof AutoCompleteTextView ) 
								{
									((AutoCompleteTextView) focusView).setRawInputType( InputType.TYPE_NULL);
								} 
								else if (focusView instanceof EditText) 
								{
									((EditText) focusView).setRawInputType( InputType.TYPE_NULL);
								}
							}
						}
						else
						{
							if(hideKeyboard(inputHelper))
							{
								focusViewPosition = helperHolder.position;
							}
						}
					}
				}
			}
		}
		
		return focusViewPosition;
	}
    /**
     * Shows the helper only if it is not already showing.
     */
    private void showKeyboard(CellItem inputHelper) 
	{
		if (!inputHelper.isShowing()) 
		{
			inputHelper.show(true,getContext());
		}
	}
    
    /**
     * Reports true only when the helper was showing and has been hidden.
     */
    private boolean hideKeyboard(CellItem inputHelper) 
	{
		boolean hideKeyboard = false;
		
		if (inputHelper.isShowing()) 
		{
			inputHelper.hide();
			hideKeyboard = true;
		}
		
		return hideKeyboard;
	}
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		// Back first closes a showing keyboard helper and is consumed if one was hidden; otherwise
		// normal back handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
		{
			return checkForSoftKeyBoards() || super.dispatchKeyEvent( event);
		}
		else
		{
			return super.dispatchKeyEvent(event);
		}
	}
    public boolean checkForSoftKeyBoards() 
	{
		// Stops at the first showing helper, so each back press hides at most one; the list comes
		// from initViews.
		for (int i = 0; i < inputHelperList.size(); i++) 
		{
			HKtpsbInputHelperHolder helperHolder = (HKtpsbInputHelperHolder) inputHelperList.get(i);
			if (helperHolder != null) 
			{
				CellItem inputHelper = helperHolder.inputHelper;
				if (inputHelper != null) 
				{
					if (inputHelper.isShowing()) 
					{
						inputHelper.hide();
						return true;
					}
				}
			}
		}
		return false;
	}
    @Override
	public boolean getBottomVisiable() {
		return true;
	}
    @Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnCx: 
        	new RequestMessage(0, 3318);
        	// Dispatches a page request that carries the same id as its runtime parameter.
        	RequestMessage requestMessage = new RequestMessage(0, 3318);
            RuntimeParam param = new RuntimeParam(5, Integer.valueOf(3318));
            requestMessage.setParam(param);
            AppContext.dispatchEvent(requestMessage);
            break;
        case R.id.btn_confrim: 
        	// Keyboard helpers are hidden before the field values are read.
        	focusInputHelper(HKtpsb.this.getRootView());
        	submitForm();
        	break;
        case R.id.notice_num_sp: 
        	showSpinnerPopup(noticeNumLayout,noticeNumList,1);
        	break;
        case R.id.proposal_num_sp: 
        	// The proposal popup needs a notice number first, and it looks up the list by the
        	// exact field text; a typed number missing from the map gives null, so no popup opens.
        	EditText noticeNumEdit = (EditText) noticeNumLayout
				.findViewById(R.id.spinner_view_et);
        	String noticeNumStr = noticeNumEdit.getText().toString();
        	if("".equals(noticeNumStr))
        	{
        		showToast("请选择公告编号");
        	}
        	else
        	{
        		if(noticeProposalMap.size()>0)
        		{
            		showSpinnerPopup(proposalNumLayout,(ArrayList) noticeProposalMap.get(noticeNumStr),2);
            	}
        	}
        	break;
        }
    }
    
    //显示二次确认框
    private void showConfirmDialog(DataRecord record)
    {
    	// The dialog is shown only when both title and content are present; the record's title
    	// only gates the dialog, since a fixed title resource is shown instead.
    	if(record !=null)
    	{
    		record.getCode();
    		String title = record.getTitle();
    		String message = record.getContent();
    		if(title !=null && message !=null)
    		{
    			String okStr = getResources().getString(R.string.label_ok_key); 
                String cancelStr = getResources().getString(R.string.button_cancel); 
                String dialogTitle = getResources().getString(R.string.tp_confirm_dialog_title);
                Dialog dialog = DialogFactory.createConfirmDialog(getContext(),  dialogTitle , message, cancelStr,okStr);  
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new HKtpsbConfirmOkListener(this,dialog));
                ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new HKtpsbConfirmCancelListener(this,dialog));
                dialog.setOnDismissListener(new HKtpsbConfirmDismissListener(this));
                dialog.show();
    		}
    	}
    }
    private void showAlertDialog(String info)
    {
        String okStr = getResources().getString(R.string.button_ok); 
        // A null info is shown as empty text.
        if(info == null){
            info = "";
        }
        Dialog dialog = DialogFactory.createPromptDialog(getContext(),"提示", info.toString(), okStr);  
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new HKtpsbAlertOkListener(this, dialog));
        dialog.show();
    }
	 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
	}
	@Override
	public void onHexinSpinnerItemClick(AdapterView parentView, LinearLayout childView, int position, long id,int viewType) {
		// Closes the popup opened by showSpinnerPopup before copying the chosen item into the
		// field.
		popupWindow.dismiss();
		switch(viewType)
    	{
    	// Choosing a notice number copies it in and clears the proposal field, since proposal
    	// numbers belong to a single notice.
    	case 1:
    		EditText noticeNumEdit = (EditText) noticeNumLayout
    				.findViewById(R.id.spinner_view_et);
    		TextView noticeNumView = (TextView) childView.findViewById(R.id.yyb_text);
    		if (noticeNumView != null) {
    			noticeNumEdit.setText(noticeNumView.getText());
    		}
    		
			EditText proposalNumEdit = (EditText) proposalNumLayout
								.findViewById(R.id.spinner_view_et);
			proposalNumEdit.setText("");
    		break;
    	case 2:
    		EditText proposalNumEdit1 = (EditText) proposalNumLayout
    				.findViewById(R.id.spinner_view_et);
    			TextView proposalNumView = (TextView) childView.findViewById(R.id.yyb_text);
    		if (proposalNumView != null) {
    			proposalNumEdit1.setText(proposalNumView.getText());
    		}
    		break;
    	}
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
	private void submitForm()
	{
		// Checks run in order and only the first failure is reported. The emptiness checks trim
		// the text but the length check does not, so "1234" fails as an unknown code while " 1234"
		// has length 5 and passes.
		String stockCode = stockCodeEdit.getText().toString();
		String noticeNum = ((EditText) noticeNumLayout
				.findViewById(R.id.spinner_view_et)).getText().toString();
		String proposalNum = ((EditText) proposalNumLayout
				.findViewById(R.id.spinner_view_et)).getText().toString();
		String agreeNum = agreeNumEdit.getText().toString();
		String oppositeNum = oppositeNumEdit.getText().toString();
		String waiverNum = waiverNumEdit.getText().toString();
		// A single Message is filled in only one branch; what=2 carries the error text to
		// messageHandler.
		Message msg = new Message();
		if("".equals(stockCode.trim()))
		{
			msg.obj = "请输入证券代码";
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
		else if(stockCode.length() != 5)
		{
			msg.obj = "证券代码不存在";
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
		else if("".equals(noticeNum.trim()))
		{
			msg.obj = "请选择公告编号";
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
		else if("".equals(proposalNum.trim()))
		{
			msg.obj = "请选择议案编号";
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
		else if("".equals(agreeNum.trim()))
		{
			msg.obj = "请输入赞成数量";
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
		else if("".equals(oppositeNum.trim()))
		{
			msg.obj = "请输入反对数量";
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
		else if("".equals(waiverNum.trim()))
		{
			msg.obj = "请输入弃权数量";
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
		else
		{
			// Six id and value pairs in a fixed order: code, notice, proposal, agree, oppose and
			// abstain, each value sent untrimmed as entered.
			String queryInfo = "ctrlcount=6\n"
					+ "ctrlid_0=2102\n"
					+ "ctrlvalue_0="
					+ stockCode
					+ "\n"
					+ "ctrlid_1=34821\n"
					+ "ctrlvalue_1="
					+ noticeNum
					+ "\n"
					+ "ctrlid_2=34822\n"
					+ "ctrlvalue_2="
					+ proposalNum
					+ "\n"
	    			+ "ctrlid_3=34823\n"
	    			+ "ctrlvalue_3="
	    			+ agreeNum
	    			+ "\n"
	    			+ "ctrlid_4=34824\n"
	    			+ "ctrlvalue_4="
	    			+ oppositeNum
	    			+ "\n"
	    			+ "ctrlid_5=34825\n"
	    			+ "ctrlvalue_5="
	    			+ waiverNum;
			// Uses the same first argument as queryStock but a different second argument, and a
			// freshly registered session id.
			AppContext.sendRequest(3317,
					21624,
					loadSessionId(), queryInfo);
		}
	}
	private void showToast(final String msg)
	{
		// The toast is posted onto the view's message queue.
		post(new HKtpsbToastRunnable(this,msg));
	}
}
