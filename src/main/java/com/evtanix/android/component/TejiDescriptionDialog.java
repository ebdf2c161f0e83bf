/*
 * Shows an article for a page id, with buttons that open a case page, a query or close the popup.
 * parseRuntimeParam maps the page id to an article group, and loadPage sets the asset path and
 * query URL for that group. It then runs an ArticleLoader on the TaskExecutor. parseContent reads
 * the article with an XML pull parser into the description body, the button texts and the button
 * hrefs, then messages the ArticleHandler. The static helpers give other classes access to
 * openAsset, parseContent, updateViews and the two paths.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TimeFormatException;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ArticleHandler;
import com.evtanix.optimize.ArticleLoader;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.UiEvent;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TejiDescriptionDialog extends LinearLayout implements
		View.OnClickListener, PageLifecycleListener {
	public static final int HANDLER_UPDATE = 1;
	/**
	 * Group ids name the asset folder and the pid of the query URL; the second and fifth groups
	 * share 11601, so their page ids load the same article.
	 */
	private static int idGroupOne = 11501;
	private static int idGroupTwo = 11601;
	private static int idGroupThree = 11901;
	private static int idGroupFour = 11301;
	private static int idGroupFive = 11601;
	/**
	 * Group ids are appended to this prefix to form queryUrl.
	 */
	private static String queryUrlPrefix = "http://eq.quotes.example/query_page.php?pid=";
	private static String articleDirPrefix = "article/";

	private TextView descriptionText;
	private Button jcalButton;
	private Button wydgButton;
	private Button cancelButton;

	private String queryUrl;
	private String articlePath;
	/**
	 * Cleared and refilled by each parseContent run; index 0 belongs to the jcal button and index
	 * 1 to the wydg button.
	 */
	private Vector buttonHrefs = new Vector();
	private Vector buttonTexts = new Vector();
	private ArticleHandler handler;
	private String descriptionBody;

	/**
	 * Static bridges to private members for use by other classes such as the loader and handler.
	 */
	public static InputStream openArticleAsset(TejiDescriptionDialog dialog, String path) {
		return dialog.openAsset(path);
	}

	public static String getArticlePath(TejiDescriptionDialog dialog) {
		return dialog.articlePath;
	}

	public static void parseArticle(TejiDescriptionDialog dialog, Reader reader) {
		dialog.parseContent(reader);
	}

	public static String getQueryUrl(TejiDescriptionDialog dialog) {
		return dialog.queryUrl;
	}

	public static void refreshViews(TejiDescriptionDialog dialog) {
		dialog.updateViews();
	}

	public TejiDescriptionDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TejiDescriptionDialog(Context context) {
		super(context);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		descriptionText = (TextView) findViewById(R.id.tj_description);
		jcalButton = (Button) findViewById(R.id.btn_tj_jcal);
		jcalButton.setOnClickListener(this);
		wydgButton = (Button) findViewById(R.id.btn_tj_wydg);
		wydgButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_tj_cancel);
		cancelButton.setOnClickListener(this);

		handler = new ArticleHandler(this);

		// A config value of 10000 for "btn_jcal" hides the jcal button; the default 0 keeps it
		// visible.
		int btnjcal = AppContext.getConfigStore().getInt("btn_jcal", 0);
		if (btnjcal == 10000) {
			jcalButton.setVisibility(View.GONE);
		}
	}

	private void updateViews() {
		// 描述更新
		descriptionText.setText(descriptionBody);

		// 按钮更新
		jcalButton.setText(getButtonText(0));
		wydgButton.setText(getButtonText(1));
		cancelButton.setText(getResources().getString(R.string.button_cancel));
	}

	private String getButtonHref(int index) {
		String href = null;
		int size;
		// Returns null for a null vector or any index outside [0, size).
		if (buttonHrefs != null && (size = buttonHrefs.size()) > 0 && index >= 0 && index < size) {
			href = (String) buttonHrefs.elementAt(index);
		}
		return href;
	}

	private String getButtonText(int index) {
		String text = null;
		int size;
		if (buttonTexts != null && (size = buttonTexts.size()) > 0 && index >= 0 && index < size) {
			text = (String) buttonTexts.elementAt(index);
		}
		return text;
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Type 25 params must carry an Integer page id; a different value type fails the cast.
		if (param != null && param.getType() == 25) {
			loadPage(mapPageIdToGroup(((Integer) param.getValue()).intValue()));
		}
	}

	/**
	 * Example: 65021 maps to idGroupFour, 11301; an unlisted id returns 0, and loadPage still uses
	 * it.
	 */
	private int mapPageIdToGroup(int pageId) {
		int groupId = 0;
		switch (pageId) {
		case 65019:
		case 65020:
		case 65056:
			groupId = idGroupOne;
			break;
		case 65021:
		case 65022:
		case 65023:
		case 65024:
		case 65029:
			groupId = idGroupFour;
			break;
		case 65025:
		case 65026:
		case 65027:
		case 65028:
		case 65030:
			groupId = idGroupFive;
			break;
		case 65037:
		case 65038:
		case 65039:
		case 65040:
		case 65041:
			groupId = idGroupThree;
			break;
		case 65052:
		case 65053:
		case 65054:
			groupId = idGroupTwo;
			break;

		default:
			break;
		}
		return groupId;
	}

	private InputStream openAsset(String articlePath) {
		InputStream is = null;

		// Any failure, such as a missing asset, yields null, so callers must handle a null stream.
		try {
			is = getContext().getAssets().open(articlePath);
		} catch (Exception e) {

		}
		return is;
	}

	private void loadPage(int articleGroup) {

		// Example: group 11501 gives "article/11501/index.html" and a query URL ending in 11501.
		articlePath = articleDirPrefix + articleGroup + "/index.html";
		queryUrl = queryUrlPrefix + articleGroup;

		// Both fields are set before execute, so the loader can read them through the static
		// getters.
		Runnable action = new ArticleLoader(this, articleGroup);
		TaskExecutor.getInstance().execute(action);
	}

	private void parseContent(Reader reader) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pull = factory.newPullParser();

			pull.setInput(reader);
			int eventCode = pull.getEventType();
			String nodeName;
			String nodeText = "";
			// Clearing first keeps a second load from appending to the buttons of the first.
			buttonTexts.removeAllElements();
			buttonHrefs.removeAllElements();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = pull.getName();
					if (nodeName.toLowerCase().equals("meta")) {
						int count = pull.getAttributeCount();
						String[] attributeValues = new String[count];
						for (int i = 0; i < count; i++) {
							attributeValues[i] = pull.getAttributeValue(i);
						}

					} else if (nodeName.toLowerCase().equals("button")) {
						int count = pull.getAttributeCount();
						// Only a button with exactly one attribute named href adds an href, but
						// every closing button adds a text, so the two vectors can differ in
						// length and index.
						if (count == 1) {
							String aname = pull.getAttributeName(0);
							if ("href".equals(aname)) {
								buttonHrefs.addElement(pull.getAttributeValue(0));
							}
						}
					}

					break;
				case XmlPullParser.TEXT:
					// Keeps only the latest text event; each closing tag below uses whatever text
					// came last before it.
					nodeText = pull.getText();
					break;
				case XmlPullParser.END_TAG:
					nodeName = pull.getName();
					if (nodeName.toLowerCase().equals("title")) {
					}
					else if (nodeName.toLowerCase().equals("text")) {
						// Example: <text>Hello</text> sets the body to "Hello"; if several text
						// tags appear, the last one wins.
						descriptionBody = nodeText;
					}
					else if (nodeName.toLowerCase().equals("button")) {
						buttonTexts.addElement(nodeText);
					}
					break;
				default:
					break;
				}
				eventCode = pull.next();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (TimeFormatException e) {
			e.printStackTrace();
		}
		// Runs after success or failure, so the views refresh with whatever the parse produced.
		notifyUpdate();
	}

	private void notifyUpdate() {
		Message msg = new Message();
		msg.what = HANDLER_UPDATE;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		Request request = null;
		// Compared by reference against the three bound buttons.
		if (cancelButton == v) {
			request = new UiEvent(1);
		} else if (jcalButton == v) {
			request = new RequestMessage(1, 2781);
			RuntimeParam rparam = new RuntimeParam(19, null);
			StringBuffer param = new StringBuffer();
			String buttonHref0 = getButtonHref(0);
			if (buttonHref0 != null) {
				param.append(buttonHref0);
				// Only an href0 containing "pid=1011" gets "@" plus href1; for example
				// "x?pid=1011" and "y" give "x?pid=1011@y", otherwise href0 alone, and a null
				// href0 gives an empty string.
				if (buttonHref0.indexOf("pid=1011") >= 0) {
					param.append("@");
					String buttonHref1 = getButtonHref(1);
					if (buttonHref1 != null) {
						param.append(buttonHref1);
					}
				}
			}
			rparam.setValue(param.toString());
			request.setParam(rparam);

		} else if (wydgButton == v) {
			// The popup is closed first; the 2055 request then carries href1, or no param when
			// href1 is null.
			AppContext.dispatchEvent(new UiEvent(1));// 关闭操作方式选择弹出框
			request = new RequestMessage(1, 2055);
			RuntimeParam rparam = new RuntimeParam(19, null);
			String wydgUrl = getButtonHref(1);
			if (wydgUrl != null) {
				rparam.setValue(wydgUrl);
				request.setParam(rparam);
			}
		}
		AppContext.dispatchEvent(request);
	}

}
