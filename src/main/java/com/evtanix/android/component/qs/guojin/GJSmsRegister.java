/*
 * An SMS registration page. Each of three carrier buttons opens the device's SMS composer,
 * addressed to the entry at index 0, 1 or 2 of the mobiles Vector. The "double_authentication"
 * config value picks the message body and where the numbers come from. With 0 they come from
 * string resources. With 10000 they come from the register_phone_nums array when qs_name is 0, or
 * otherwise from an InfoLoader whose handleStruct callback stores them in registerInfo and posts
 * an SmsStartRunnable. onBackground empties mobiles and onForeground refills it; onRemove recycles
 * the logo bitmap and detaches the loader.
 */
package com.evtanix.android.component.qs.guojin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.DialogParams;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.RegisterViewHolder;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SmsConfirmDialogRunnable;
import com.evtanix.optimize.InfoLoader;
import com.evtanix.optimize.SmsStartRunnable;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.StuffTable;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 国金发短信注册页面
 * 
 */
public class GJSmsRegister extends RelativeLayout implements View.OnClickListener,
	PageLifecycleListener, StructListener {

    /**
     * 手机电信代码索引
     */
    public static final int MOBILE_CODE_INDEX = 0;

    /**
     * 电信电信代码索引
     */
    public static final int TELE_CODE_INDEX = 2;

    /**
     * 联通电信代码索引
     */
    public static final int UNICOM_CODE_INDEX = 1;

    /**
     * 上下文
     */
    private LoginAndRegisterActivity parent;

    /**
     * 联通号码文字
     */
    private TextView liantongNum;

    /**
     * 电信号码文字
     */
    private TextView dianxinNum;

    /**
     * 移动号码文字
     */
    private TextView yidongNum;

    /**
     * 联通按钮
     */
    private RelativeLayout btnLiantong;

    /**
     * 电信按钮
     */
    private RelativeLayout btnDianxin;

    /**
     * 移动按钮
     */
    private RelativeLayout btnYidong;

    /**
     * 返回按钮
     */
    private Button btnBack;

    /**
     * 手机号
     */
    private Vector mobiles;

    /**
     * Created only in initViews when double_authentication is 10000; null otherwise. onRemove
     * unregisters this page from it and drops the reference.
     */
    protected InfoLoader smsBridge;

    /**
     * Reused as a plain holder: checked means a single united number, title is the mobile number,
     * content the unicom number and url the tele number. It stays null until handleStruct runs.
     */
    DialogParams registerInfo = null;

    /**
     * These three label views are bound only on the 10000 path, which is why refreshPhoneNumbers
     * null-checks them.
     */
    private TextView yidong;

    private TextView dianxin;

    private TextView liantong;

    /**
     * Decoded only in the two-argument constructor. The other constructors leave it null, and the
     * united layout in refreshPhoneNumbers then shows no logo bitmap.
     */
    private Bitmap logoBitmap = null;

    public GJSmsRegister(Context context, AttributeSet attrs) {
	super(context, attrs);
	if (logoBitmap == null) {
	    logoBitmap = BitmapFactory.decodeResource(getContext()
		    .getResources(), R.drawable.qs_logo);
	}
    }

    public GJSmsRegister(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public GJSmsRegister(Context context) {
	super(context);
    }

    @Override
    public void onFinishInflate() {
	super.onFinishInflate();
	this.initViews();
    }

    @Override
    public void onRemove() {
	// After recycle the pixels are freed and the reference is nulled, so the bitmap cannot be
	// drawn again.
	if (logoBitmap != null) {
	    logoBitmap.recycle();
	    logoBitmap = null;
	}
	if (smsBridge != null) {
	    smsBridge.setStructListener(null);
	    smsBridge = null;
	}
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
	// Refills the list that onBackground cleared so number clicks work again.
	if (mobiles != null && mobiles.isEmpty()) {
	    // With 0, the list is rebuilt from resources in the order mobile, unicom, tele. Otherwise
	    // server data is used if handleStruct has already run. Otherwise, for 10000 with qs_name
	    // 0, the resource array is used. Any other case leaves mobiles empty, so the size checks
	    // in onClick ignore every carrier click.
	    int doubleVerify = AppContext.getConfigStore().getInt(
		    "double_authentication", 0);
	    if (doubleVerify == 0) {
		mobiles.add(this.getContext().getResources()
			.getString(R.string.mobile_num));
		mobiles.add(this.getContext().getResources()
			.getString(R.string.unicom_num));
		mobiles.add(this.getContext().getResources()
			.getString(R.string.tele_num));
	    } else if (registerInfo != null) {
		// Also re-applies the label text and visibility, not only the list.
		refreshPhoneNumbers();
	    } else if (doubleVerify == 10000
		    && AppContext.getConfigStore().getInt("qs_name", 0) == 0) {
		String[] defaultString = this.getContext().getResources()
			.getStringArray(R.array.register_phone_nums);
		for (String str : defaultString) {
		    mobiles.add(str);
		}
	    }
	}
    }

    @Override
    public void onBackground() {
	if (mobiles != null) {
	    mobiles.clear();
	}
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    public int OnNotifyProcess(String content) {
	return 0;
    }

    @Override
    public void onClick(View v) {
	// Each carrier branch needs its index to exist in mobiles. For example, in united mode mobiles
	// holds one entry, so only btnYidong sends. Unmatched clicks leave logId null and nothing is
	// recorded.
	String logId = null;
	final BehaviorLogger request = AppContext.getTradeRequest();
	if (v == btnYidong && mobiles.size() >= 1) {
	    String mobile = (String) mobiles.get(0);
	    startSmsIntent(mobile);
	    logId = "smsregister.yidong";
	} else if (v == btnLiantong && mobiles.size() >= 2) {
	    String liantong = (String) mobiles.get(1);
	    startSmsIntent(liantong);
	    logId = "smsregister.liantong";
	} else if (v == btnDianxin && mobiles.size() >= 3) {
	    String dianxin = (String) mobiles.get(2);
	    startSmsIntent(dianxin);
	    logId = "smsregister.dianxin";
	} else if (v == btnBack) {
	    logId = "smsregister.back";
	    parent.goBack();
	}

	if (request != null && logId != null) {
	    // Recording happens only when AppContext.getTradeRequest() returned a logger. The action
	    // id is logged with BehaviorLogger.getElapsedSeconds().
	    request.recordAction(logId, 1, BehaviorLogger.getElapsedSeconds());
	}
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    /**
     * 开启短信intent
     * 
     * @param phoneNum
     *            手机号
     */
    private void startSmsIntent(String phoneNum) {

	// ACTION_SENDTO with an sms: URI opens an SMS app addressed to the number. The "sms_body"
	// extra pre-fills the text. Config values other than 0 and 10000 add no body.
	Intent intentmsg = new Intent(Intent.ACTION_SENDTO,
		Uri.parse("sms:" + phoneNum));
	int doubleVerify = AppContext.getConfigStore().getInt(
		"double_authentication", 0);

	if (doubleVerify == 0) {
	    intentmsg.putExtra("sms_body", getContext().getResources()
		    .getString(R.string.prefix_pwd));
	} else if (doubleVerify == 10000) {
	    intentmsg.putExtra("sms_body", getContext().getResources()
		    .getString(R.string.prefix_pwd_qs));
	}

	((Activity) getContext()).startActivityForResult(intentmsg, 0);

    }

    /**
     * Builds the xingye_sms_url resource plus "?qs_name=" and the id; for id 12 the query is
     * "?qs_name=12". An id of 0 does nothing. Because it uses smsBridge, it must run after the
     * loader is created.
     */
    private void openSmsUrl(int qsid) {
	if (qsid != 0) {
	    String url = getContext().getResources().getString(
		    R.string.xingye_sms_url)
		    + "?qs_name=" + qsid;
	    smsBridge.requestWithTitle(url, null, getContext().getResources().getString(
		    R.string.qs_get_sms_registe_tip));
	}
    }

    @Override
    public void handleStruct(ParseResult2 struct) {
	if (struct instanceof StuffTable) {
	    registerInfo = new DialogParams();
	    StuffTable table = (StuffTable) struct;
	    // 如果isUnited为true则电信联调只显示一个手机号码，否则显示三个手机号码
	    if ("true".equals(table.getColumn("isUnited")[0])) {
		registerInfo.checked = true;
	    } else {
		registerInfo.checked = false;
	    }
	    // A missing column leaves its field null, which buildPhoneList turns into a "#" slot.
	    if (table.getColumn("mobile_num") != null) {
		String mobile_num = table.getColumn("mobile_num")[0];
		registerInfo.title = mobile_num;
	    }
	    if (table.getColumn("unicom_num") != null) {
		String unicom_num = table.getColumn("unicom_num")[0];
		registerInfo.content = unicom_num;
	    }
	    if (table.getColumn("tele_num") != null) {
		String tele_num = table.getColumn("tele_num")[0];
		registerInfo.url = tele_num;
	    }
	    // post queues the runnable on this view's UI message queue instead of running it inside
	    // the callback.
	    post(new SmsStartRunnable(this));
	}
    }

    @Override
    public void changeInfoStatus(int statu) {
	showErrorNotice(statu);
    }

    protected void showErrorNotice(int statu) {
	// Statuses 4 and 5 show the same error notice; any other status is ignored.
	switch (statu) {
	case 4:

	    showNotice(getContext().getResources().getString(R.string.notice),
		    getContext().getResources().getString(
			    R.string.qs_get_sms_register_err_info));
	    break;
	case 5:
	    showNotice(getContext().getResources().getString(R.string.notice),
		    getContext().getResources().getString(
			    R.string.qs_get_sms_register_err_info));
	    break;
	}
    }

    private void showNotice(CharSequence title, CharSequence text) {
	// The dialog is posted to the view's queue rather than shown directly.
	post(new SmsConfirmDialogRunnable(this, title, text));
    }

    /**
     * With server data and a non-zero id, the result always has three entries, and "#" marks a
     * blank or absent number. For example, title "123", content null and url "  " give ["123",
     * "#", "#"]. Otherwise the list is the register_phone_nums array as defined.
     */
    private List buildPhoneList(int qsID) {
	List phones = new ArrayList();
	if (registerInfo != null && qsID != 0) {
	    // A field that handleStruct left unset is treated as an empty slot.
	    if (registerInfo.title != null && !"".equals(registerInfo.title.trim())) {
		phones.add(registerInfo.title);
	    } else {
		phones.add("#");
	    }
	    if (registerInfo.content != null && !"".equals(registerInfo.content.trim())) {
		phones.add(registerInfo.content);
	    } else {
		phones.add("#");
	    }
	    if (registerInfo.url != null && !"".equals(registerInfo.url.trim())) {
		phones.add(registerInfo.url);
	    } else {
		phones.add("#");
	    }
	} else {
	    String[] defaultString = this.getContext().getResources()
		    .getStringArray(R.array.register_phone_nums);
	    for (String str : defaultString) {
		phones.add(str);
	    }
	}
	return phones;
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
	mobiles = new Vector();
	parent = (LoginAndRegisterActivity) getContext();
	btnYidong = (RelativeLayout) findViewById(R.id.btn_mobile);
	btnYidong.setOnClickListener(this);
	btnLiantong = (RelativeLayout) findViewById(R.id.btn_link);
	btnLiantong.setOnClickListener(this);
	btnDianxin = (RelativeLayout) findViewById(R.id.btn_tele);
	btnDianxin.setOnClickListener(this);
	btnBack = (Button) findViewById(R.id.back);
	btnBack.setOnClickListener(this);

	int currentDoubleAuthentication = AppContext.getConfigStore().getInt(
		"double_authentication", 0);
	TextView tvNoticeMsg = (TextView) findViewById(R.id.sms_register_notice);
	TextView tvRegisterPwd = (TextView) findViewById(R.id.register_pwd_notice);
	// The 10000 mode replaces both notice texts with their qs variants.
	if (currentDoubleAuthentication == 10000) {
	    tvNoticeMsg.setText(getContext().getResources().getString(
		    R.string.sms_register_notice_qs));
	    tvRegisterPwd.setText(getContext().getResources().getString(
		    R.string.register_pwd_qs));
	}

	final int doubleVerify = AppContext.getConfigStore().getInt(
		"double_authentication", 0);

	if (doubleVerify == 0) {
	    mobiles.clear();
	    mobiles.add(this.getContext().getResources()
		    .getString(R.string.mobile_num));
	    mobiles.add(this.getContext().getResources()
		    .getString(R.string.unicom_num));
	    mobiles.add(this.getContext().getResources()
		    .getString(R.string.tele_num));
	} else if (doubleVerify == 10000) {
	    yidong = (TextView) findViewById(R.id.yidong);
	    liantong = (TextView) findViewById(R.id.liantong);
	    dianxin = (TextView) findViewById(R.id.dianxin);
	    yidongNum = (TextView) findViewById(R.id.yidongNum);
	    liantongNum = (TextView) findViewById(R.id.liantongNum);
	    dianxinNum = (TextView) findViewById(R.id.dianxinNum);

	    yidongNum.setText("");
	    liantongNum.setText("");
	    dianxinNum.setText("");

	    this.smsBridge = new InfoLoader(this.getContext(),
		    "SmsRegister");
	    this.smsBridge.setStructListener(this);
	    final int qsID = AppContext.getConfigStore().getInt("qs_name", 0);
	    if (qsID == 0) {
		// Each holder groups one carrier's button layout, label and number view, in the order
		// mobile, unicom, tele. The register_phone_nums array must therefore have at most three
		// entries, or group[i] goes out of bounds.
		RegisterViewHolder[] group = new RegisterViewHolder[3];
		group[0] = new RegisterViewHolder(this, btnYidong, yidong,
			yidongNum);
		group[1] = new RegisterViewHolder(this, btnLiantong, liantong,
			liantongNum);
		group[2] = new RegisterViewHolder(this, btnDianxin, dianxin,
			dianxinNum);

		String[] defaultString = this.getContext().getResources()
			.getStringArray(R.array.register_phone_nums);
		mobiles.clear();

		for (int i = 0, in = defaultString.length; i < in; ++i) {
		    mobiles.add(defaultString[i]);
		    // An empty entry hides that carrier's button and label but still takes its slot in
		    // mobiles, so indices stay aligned with the buttons in onClick.
		    if (defaultString[i] == null
			    || defaultString[i].length() == 0) {
			group[i].layout.setVisibility(View.GONE);
			group[i].label.setVisibility(View.GONE);
		    } else {
			group[i].value.setText(defaultString[i]);
		    }
		}
	    } else {
		// The numbers then arrive later through handleStruct.
		openSmsUrl(qsID);
	    }

	}
    }

    /**
     * Static entry point that lets other classes trigger refreshPhoneNumbers.
     */
    public static void updateSmsState(GJSmsRegister register) {
	register.refreshPhoneNumbers();
    }

    public static LoginAndRegisterActivity getPageController(GJSmsRegister register) {
	return register.parent;
    }

    /**
     * Clears mobiles first; if registerInfo is still null, the list stays empty. In united mode,
     * only the first button remains: it is relabelled, gets the logo and gets the single number.
     * Otherwise the three slots are filled and any "#" slot is hidden.
     */
    private void refreshPhoneNumbers() {
	List phones = buildPhoneList(AppContext.getConfigStore().getInt(
		"qs_name", 0));
	mobiles.clear();
	if (registerInfo != null) {
	    if (registerInfo.checked) {
		if (yidong != null) {
		    yidong.setText(getContext().getResources().getString(
			    R.string.sms_register_title));
		}
		if (yidongNum != null) {
		    yidongNum.setText(registerInfo.title);
		}
		btnLiantong.setVisibility(View.GONE);
		if (liantong != null) {
		    liantong.setVisibility(View.GONE);
		}
		if (btnDianxin != null) {
		    btnDianxin.setVisibility(View.GONE);
		}
		if (dianxin != null) {
		    dianxin.setVisibility(View.GONE);
		}
		ImageView logo = (ImageView) findViewById(R.id.img1);
		logo.setImageBitmap(logoBitmap);
		mobiles.add(registerInfo.title);
	    } else {
		RegisterViewHolder[] group = new RegisterViewHolder[3];
		group[0] = new RegisterViewHolder(this, btnYidong, yidong,
			yidongNum);
		group[1] = new RegisterViewHolder(this, btnLiantong, liantong,
			liantongNum);
		group[2] = new RegisterViewHolder(this, btnDianxin, dianxin,
			dianxinNum);
		// When qs_name is 0, phones comes from the resource array rather than registerInfo, so
		// only server data yields "#" markers.
		for (int i = 0; i < phones.size(); ++i) {
		    mobiles.add(phones.get(i));
		    if ("#".equals(phones.get(i))) {
			group[i].layout.setVisibility(View.GONE);
			group[i].label.setVisibility(View.GONE);
		    } else {
			group[i].value.setText((CharSequence) phones.get(i));
		    }
		}
	    }
	}
    }
}
