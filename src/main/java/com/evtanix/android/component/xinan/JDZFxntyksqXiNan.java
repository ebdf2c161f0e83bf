/*
 * A trial-card application form built in code. Three cascading spinners (industry, district,
 * branch) each hold a 请选择 placeholder at position 0. Their name lists and item lists are filled by
 * Load*Task background jobs, which use the static accessors and report through TrialPageHandler.
 * The captcha flow matches the activation form: a wt_confirm_code request through the auth relay,
 * a 60-second countdown, and the reply parsed by ApplyConfirmSaxHandler into confirmCode. On
 * submit, branch, level, name, mobile and code are checked locally, then ApplySubmitTask, wrapped
 * by UserInfoManager.beginTask, runs on TaskExecutor. The chosen level is a static field shared by
 * every instance.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ApplyConfirmSaxHandler;
import com.evtanix.optimize.ApplySubmitTask;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.BranchItem;
import com.evtanix.optimize.ConfirmDialogListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DismissDialogListener2;
import com.evtanix.optimize.DistrictItem;
import com.evtanix.optimize.IndustryItem;
import com.evtanix.optimize.LoadBranchesTask;
import com.evtanix.optimize.LoadDistrictsTask;
import com.evtanix.optimize.LoadIndustriesTask;
import com.evtanix.optimize.MemberLevel;
import com.evtanix.optimize.OpenAccountCountdownTimer;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowErrorRunnable;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TrialPageHandler;
import com.evtanix.optimize.UserInfoManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 金点子"体验卡申请"：选行业、地区、营业部(经 web 接口逐级取得)和申请等级，填姓名、手机号；
 * 验证码经认证服务(host=auth)发到手机，输入的验证码与之相符才经 web 接口提交申请。
 * 申请成功后确认转到 5029，带上所选等级。
 */
public class JDZFxntyksqXiNan extends LinearLayout implements PageLifecycleListener, DataReceiver,
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	/** 认证服务中转请求(同 BindMobileConfirm) */
	private static final int FRAME_AUTH = 2016;
	/**
	 * Page id sent together with FRAME_AUTH in the relayed request.
	 */
	private static final int PAGE_AUTH = 1002;
	/**
	 * Placeholder kept at position 0 of every spinner, so a stored index of 0 means nothing has
	 * been chosen.
	 */
	private static final String PLEASE_SELECT = "请选择";

	/** 失败提示的文字(ShowErrorRunnable 显示) */
	public static String errorMessage = "";
	/** 所选申请等级：1-4 对应 MemberLevel 的次序，0 未选 */
	private static int selectedLevel = 0;

	/**
	 * Shared by the load tasks, ApplySubmitTask and the captcha reply (message 2); also returned
	 * by getHandler.
	 */
	private final TrialPageHandler handler = new TrialPageHandler(this);
	private Spinner industrySpinner;
	private Spinner districtSpinner;
	private Spinner branchSpinner;
	private Spinner levelSpinner;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText captchaEdit;
	private Button captchaButton;
	private Button submitButton;
	private ArrayAdapter<String> industryAdapter;
	private ArrayAdapter<String> districtAdapter;
	private ArrayAdapter<String> branchAdapter;
	/**
	 * Backing lists of the adapters; ArrayAdapter keeps the list object it was given, so these
	 * must be changed in place and then followed by notifyDataSetChanged.
	 */
	private final List<String> industryNames = new ArrayList<String>();
	private final List<String> districtNames = new ArrayList<String>();
	private final List<String> branchNames = new ArrayList<String>();
	/**
	 * Loaded item lists; industries stays null until loaded, which onForeground uses to decide
	 * whether to load. checkInput accepts branch positions 1 to branches.size().
	 */
	private List<IndustryItem> industries;
	private List<DistrictItem> districts;
	private List<BranchItem> branches;
	/**
	 * Last handled positions; onItemSelected compares against them to ignore repeated callbacks,
	 * and a change resets the lower levels to 0.
	 */
	private int industryIndex;
	private int districtIndex;
	private int branchIndex;
	/** 服务端发来的验证码，-1 未取得 */
	private int confirmCode = -1;
	/** 验证码发往的手机号 */
	private String confirmMobile;
	private int instanceId = -1;
	/**
	 * Replaced on each captcha request; onBackground cancels only the latest one.
	 */
	private OpenAccountCountdownTimer countdownTimer;

	public JDZFxntyksqXiNan(Context context) {
		super(context);
	}

	public JDZFxntyksqXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		Context context = getContext();
		// The placeholders go in before the adapters are built, so every spinner shows 请选择 first.
		industryNames.add(PLEASE_SELECT);
		districtNames.add(PLEASE_SELECT);
		branchNames.add(PLEASE_SELECT);
		industryAdapter = adapter(industryNames);
		districtAdapter = adapter(districtNames);
		branchAdapter = adapter(branchNames);
		industrySpinner = spinner("行业", industryAdapter);
		districtSpinner = spinner("地区", districtAdapter);
		branchSpinner = spinner("营业部", branchAdapter);
		List<String> levels = new ArrayList<String>();
		levels.add(PLEASE_SELECT);
		// Position n of the level spinner is MemberLevel.values()[n - 1], and position 0 is the
		// placeholder, so selectedLevel is 0 when no level is chosen.
		for (MemberLevel level : MemberLevel.values()) {
			levels.add(level.label);
		}
		levelSpinner = spinner("申请等级", adapter(levels));
		nameEdit = edit("姓名");
		mobileEdit = edit("手机号");
		captchaEdit = edit("验证码");
		captchaButton = new Button(context);
		captchaButton.setText("获取验证码");
		captchaButton.setOnClickListener(this);
		addView(captchaButton);
		submitButton = new Button(context);
		submitButton.setText("提交申请");
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	private ArrayAdapter<String> adapter(List<String> names) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	private Spinner spinner(String label, ArrayAdapter<String> adapter) {
		TextView labelView = new TextView(getContext());
		labelView.setText(label);
		addView(labelView);
		Spinner spinner = new Spinner(getContext());
		spinner.setAdapter(adapter);
		// Every spinner, including the level spinner, reports to this view's onItemSelected.
		spinner.setOnItemSelectedListener(this);
		addView(spinner);
		return spinner;
	}

	private EditText edit(String hint) {
		EditText edit = new EditText(getContext());
		edit.setHint(hint);
		edit.setSingleLine();
		addView(edit);
		return edit;
	}

	@Override
	public void onForeground() {
		// Industries load once per instance; later foreground events keep the list already loaded.
		if (industries == null) {
			TaskExecutor.getInstance().execute(new LoadIndustriesTask(this, handler));
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == industrySpinner) {
			// Ignores a callback for the position already stored, including the initial position 0
			// that the Spinner reports, so the lower lists are not reset for nothing.
			if (position == industryIndex) {
				return;
			}
			industryIndex = position;
			// A new industry clears the district and branch choices: both indices go back to 0 and
			// both lists shrink to the placeholder.
			districtIndex = 0;
			branchIndex = 0;
			resetNames(districtNames, districtAdapter);
			resetNames(branchNames, branchAdapter);
			// Going back to the placeholder leaves the lower lists empty and starts no load.
			if (position > 0) {
				TaskExecutor.getInstance().execute(new LoadBranchesTask(this, handler));
			}
		} else if (parent == districtSpinner) {
			if (position == districtIndex) {
				return;
			}
			districtIndex = position;
			// A new district keeps the industry but clears the branch choice and list.
			branchIndex = 0;
			resetNames(branchNames, branchAdapter);
			if (position > 0) {
				TaskExecutor.getInstance().execute(new LoadDistrictsTask(this, handler));
			}
		} else if (parent == branchSpinner) {
			// Branch and level choices are only recorded; the level goes to the static field read
			// by getSelectedLevel.
			branchIndex = position;
		} else if (parent == levelSpinner) {
			selectedLevel = position;
		}
	}

	/**
	 * Clears the list in place and re-adds the placeholder, so the adapter keeps the same list
	 * object and the spinner shows only 请选择.
	 */
	private static void resetNames(List<String> names, ArrayAdapter<String> adapter) {
		names.clear();
		names.add(PLEASE_SELECT);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		if (v == captchaButton) {
			String mobile = mobileEdit.getText().toString().trim();
			if (mobile.length() != 11) {
				showMsgDialog("请输入正确的手机号码！", false);
				return;
			}
			requestConfirmCode(mobile);
		} else if (v == submitButton) {
			String message = checkInput();
			if (message != null) {
				showMsgDialog(message, false);
				return;
			}
			// beginTask wraps ApplySubmitTask before TaskExecutor runs it; results come back
			// through handler.
			TaskExecutor.getInstance().execute(UserInfoManager.getInstance().beginTask(new ApplySubmitTask(this, handler)));
		}
	}

	/** 表单不全或验证码不符时给出提示，否则 null */
	private String checkInput() {
		// Fails when branches are not loaded, the placeholder is selected, or the index is past
		// the end of the list. Example: with 3 branches, positions 1 to 3 pass and 0 fails.
		if (branches == null || branchIndex <= 0 || branchIndex > branches.size()) {
			return "请选择营业部！";
		}
		// selectedLevel is static, so a level chosen on an earlier instance of this page still
		// counts here.
		if (selectedLevel <= 0) {
			return "请选择申请等级！";
		}
		if (nameEdit.getText().toString().trim().length() == 0) {
			return "请输入姓名！";
		}
		if (mobileEdit.getText().toString().trim().length() != 11) {
			return "请输入正确的手机号码！";
		}
		// Passes only if a code has arrived, the typed text equals it, and the mobile field has
		// not changed since the request.
		if (confirmCode < 0 || !String.valueOf(confirmCode).equals(captchaEdit.getText().toString().trim())
				|| !mobileEdit.getText().toString().trim().equals(confirmMobile)) {
			return "验证码错误，请重新输入！";
		}
		return null;
	}

	/** 经认证服务把验证码发到手机，回包(wt_confirm_code)里带着这个验证码 */
	private void requestConfirmCode(String mobile) {
		try {
			// Registers only once; on RequestException nothing is sent and no timer starts.
			if (instanceId == -1) {
				instanceId = RequestRegistry.register(this);
			}
		} catch (RequestException e) {
			e.printStackTrace();
			return;
		}
		// Recorded so checkInput can tell whether the code belongs to the number now in the field.
		confirmMobile = mobile;
		AppContext.sendRequest(FRAME_AUTH, PAGE_AUTH, instanceId,
				"host=auth\r\nurl=verify?reqtype=wt_confirm_code&mobile=" + mobile);
		// 60000 ms in total, ticking every 1000 ms.
		countdownTimer = new OpenAccountCountdownTimer(this, 60000, 1000);
		countdownTimer.start();
	}

	@Override
	public void receive(ResponseBase data) {
		// Only BinaryMessage replies go on to the handler as message 2; other response types are
		// dropped.
		if (data instanceof BinaryMessage) {
			handler.sendMessage(handler.obtainMessage(2, data));
		}
	}

	@Override
	public void request() {
	}

	/** 验证码回包(消息 2)：读出 wt_confirm_code 中 ret 的 code */
	public static void onBinaryMessage(JDZFxntyksqXiNan page, BinaryMessage message) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// The SAX handler is given the page so it can store the code it reads from the reply.
			factory.newSAXParser().parse(new ByteArrayInputStream(message.getData()), new ApplyConfirmSaxHandler(page));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure leaves -1, so checkInput refuses every typed code.
			page.confirmCode = -1;
		}
	}

	/** 加载失败(消息 0)：提示 errorMessage */
	public void onLoadFailed() {
		// Falls back to a generic message when none was set; because the field is static, the text
		// stays for later failures.
		if (errorMessage == null || errorMessage.length() == 0) {
			errorMessage = "获取数据失败，请重试。";
		}
		// Posted so the dialog is created on the UI thread; ShowErrorRunnable shows errorMessage.
		post(new ShowErrorRunnable(this));
	}

	public void showMsgDialog(String message, boolean done) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message);
		// Always a single 确定 button; done chooses ConfirmDialogListener for the success path,
		// otherwise DismissDialogListener2.
		builder.setPositiveButton("确定", done ? new ConfirmDialogListener(this) : new DismissDialogListener2(this));
		builder.show();
	}

	public static void setConfirmCode(JDZFxntyksqXiNan page, int code) {
		page.confirmCode = code;
	}

	public static Button getCaptchaButton(JDZFxntyksqXiNan page) {
		return page.captchaButton;
	}

	public static EditText getNameEdit(JDZFxntyksqXiNan page) {
		return page.nameEdit;
	}

	public static EditText getMobileEdit(JDZFxntyksqXiNan page) {
		return page.mobileEdit;
	}

	public static int getSelectedLevel() {
		return selectedLevel;
	}

	public static Handler getHandler(JDZFxntyksqXiNan page) {
		return page.handler;
	}

	public static List<String> getIndustryNames(JDZFxntyksqXiNan page) {
		return page.industryNames;
	}

	public static List<String> getDistrictNames(JDZFxntyksqXiNan page) {
		return page.districtNames;
	}

	public static List<String> getBranchNames(JDZFxntyksqXiNan page) {
		return page.branchNames;
	}

	public static List<IndustryItem> getIndustries(JDZFxntyksqXiNan page) {
		return page.industries;
	}

	public static void setIndustries(JDZFxntyksqXiNan page, List<IndustryItem> industries) {
		page.industries = industries;
	}

	public static List<DistrictItem> getDistricts(JDZFxntyksqXiNan page) {
		return page.districts;
	}

	public static void setDistricts(JDZFxntyksqXiNan page, List<DistrictItem> districts) {
		page.districts = districts;
	}

	public static List<BranchItem> getBranches(JDZFxntyksqXiNan page) {
		return page.branches;
	}

	public static void setBranches(JDZFxntyksqXiNan page, List<BranchItem> branches) {
		page.branches = branches;
	}

	public static int getIndustryIndex(JDZFxntyksqXiNan page) {
		return page.industryIndex;
	}

	public static int getDistrictIndex(JDZFxntyksqXiNan page) {
		return page.districtIndex;
	}

	public static int getBranchIndex(JDZFxntyksqXiNan page) {
		return page.branchIndex;
	}

	public static ArrayAdapter<String> getIndustryAdapter(JDZFxntyksqXiNan page) {
		return page.industryAdapter;
	}

	public static ArrayAdapter<String> getDistrictAdapter(JDZFxntyksqXiNan page) {
		return page.districtAdapter;
	}

	public static ArrayAdapter<String> getBranchAdapter(JDZFxntyksqXiNan page) {
		return page.branchAdapter;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onBackground() {
		// Null before the first captcha request; cancelling stops the ticks while the page is
		// hidden.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	public void onRemove() {
		// Releases the registration made in requestConfirmCode; instanceId keeps its old value.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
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
}
