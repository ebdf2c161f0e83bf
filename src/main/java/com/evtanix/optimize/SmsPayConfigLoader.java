/*
 * Loads SMS payment configuration. The constructor settles carrier and carrierArea from the login
 * info, lets a recognised device sp value override them, and falls back to defaults. request and
 * requestSmsPayConfig register this object as the receiver and send a request built from the
 * template. receive parses the XML reply into a HashMap keyed by TejiBuyDescriptionDialog.dataIDS
 * and hands it to each registered listener. Call setFeeId before requesting, since feeId fills the
 * first template slot and is echoed back in the map.
 */
package com.evtanix.optimize;


import com.evtanix.android.component.TejiBuyDescriptionDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SmsPayConfigLoader implements DataReceiver {

	/**
	 * Created on the first addListener; while null, a parsed reply reaches no one.
	 */
	private ArrayList listeners;
	private String feeId;
	private String carrier;
	private String carrierArea;
	private String sp;
	private String spArea;
	private String smsConfVer;
	private String userMobile;
	/**
	 * Holds four %s slots, which buildRequestUrl fills in the order fee id, area, carrier, config
	 * version; the first line names the host and the second the url.
	 */
	private String smsUrlTemplate = "host=info_pay_sms\r\n"
			+ "url=info_pay_sms.php?"
			+ "reqtype=info_pay_sms&fee_id=%s&ckmobile_area=%s&ckmobile_sp=%s&smsconfver=%s" + "&platform="
			+ "gphone";

	public SmsPayConfigLoader() {
		UserInfo2 uinfo = AppContext.getLoginInfo();

		// With no login info, carrier and carrierArea stay null here and end up with the defaults
		// below unless sp overrides them.
		if (uinfo != null) {
			carrier = uinfo.getCarrier();
			carrierArea = uinfo.getCarrierArea();
			userMobile = uinfo.getMobile();
			if (userMobile != null) {
				userMobile = userMobile.trim();
			}
		}

		AbstractUIManager uim = AppContext.getActivityHolder();
		// Without an activity holder, sp, spArea and smsConfVer stay null, so the sp override is
		// skipped.
		if (uim != null) {
			DeviceInfoBuilder dib = new DeviceInfoBuilder(uim.getActivity());
			sp = dib.getConfigValue("sp");
			spArea = dib.getConfigValue("sp_area");
			smsConfVer = dib.getConfigValue("smsconfver");
		}

		/* sp的判断 */
		if (sp != null
				&& !"".equals(sp)
				&& ("ChinaMobile".equals(sp) || "ChinaTelecom".equals(sp) || "ChinaUnicom"
						.equals(sp))) {
			// Only the three listed carrier names override the login values; the area is copied
			// even when spArea is null, and the default below then fills it.
			carrier = sp;
			carrierArea = spArea;
		}

		/* 默认值 */
		if (carrier == null || carrier.equals("")) {
			// E.g. no login and no sp gives carrier "default" and carrierArea "other".
			carrier = "default";
		}
		if (carrierArea == null || carrierArea.equals("")) {
			carrierArea = "other";
		}
	}

	/**
	 * Parses the received xml: the meta elements (goto, page_vercode,
	 * expire_days), the title and text elements, and a sequence of button
	 * elements whose text and attributes (href, cmd, number) are saved to
	 * vectors. The result is passed to all listeners.
	 */
	@Override
	public void receive(ResponseBase dp) {
		// Other response types are ignored and no listener is called.
		if (dp instanceof BinaryMessage) {
			InputStream is = new ByteArrayInputStream(((BinaryMessage) dp)
					.getData());
			// The bytes are decoded with the platform default charset.
			InputStreamReader isr = new InputStreamReader(is);

			Vector vectorButtonStrings = new Vector(); // 用来保存button内的文本数据
			Vector vectorButtonLinkString = new Vector(); // 用来保存button的href属性的值
			Vector vectorCommandStrings = new Vector(); // 用来保存button的cmd属性的值
			Vector vectorNumberStrings = new Vector(); // 用来保存button的number属性的值

			String title = null;
			// Holds the latest TEXT event; each end tag takes whatever text came last, which may
			// be whitespace between tags or the text of an earlier element when the element itself
			// is empty.
			String text = "";
			String message = null;
			// These stay 0 when no matching meta element appears.
			int vercode = 0;
			int expire = 0;
			int goto_page = 0;

			try {
				// 创建一个新的XmlPullParserFactory实例，并赋予变量factory
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				// 由XmlPullParserFactory的实例来获得一个XmlPullParser新实例。
				XmlPullParser parser = factory.newPullParser();

				// 设置输入流
				parser.setInput(isr);
				int eventType = parser.getEventType();
				vectorButtonStrings.removeAllElements();
				vectorButtonLinkString.removeAllElements();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					// 采集到开始标签
					case XmlPullParser.START_TAG:
						// 取得开始标签的名字
						String name = parser.getName();

						// Tag names are lowercased before comparison, so META and Meta match;
						// attribute names and keys below are matched case-sensitively.
						if (name.toLowerCase().equals("meta")) {
							int count = parser.getAttributeCount();

							String[] attr = new String[count];
							// With one attribute it must be named goto; with two, the names are
							// ignored and the first value is taken as the key and the second as
							// the number, e.g. <meta a="expire_days" b="7"/> sets expire to 7.
							if (count == 1) {
								if ("goto".equals(parser.getAttributeName(0))) {
									goto_page = Integer.parseInt(parser
											.getAttributeValue(0));
								}
							} else if (count == 2) {
								for (int i = 0; i < count; i++) {
									attr[i] = parser.getAttributeValue(i);
								}

								if (attr != null && attr.length == 2) {
									if ("page_vercode".equals(attr[0])) {
										vercode = Integer.parseInt(attr[1]);
									}
									if ("expire_days".equals(attr[0])) {
										expire = Integer.parseInt(attr[1]);
									}
									if ("goto".equals(attr[0])) {
										goto_page = Integer.parseInt(attr[1]);
									}
								}
							}
						} else if (name.toLowerCase().equals("button")) {
							// Values are stored only for a single href attribute or for exactly
							// two attributes; other buttons still add their text at the end tag,
							// so the four button vectors need not line up index by index.
							int count = parser.getAttributeCount();
							/**
							 * 如果有,button标签的属性只有1个，且其名为href，就保存由其值
							 */
							if (count == 1
									&& "href".equals(parser.getAttributeName(0))) {
								vectorButtonLinkString.addElement(parser
										.getAttributeValue(0)); // 保存href的值
							}

							/**
							 * 如果有,button标签的属性是2个，就保存由2个属性的值，cmd，number的值
							 */
							if (count == 2) {
								// In the two-attribute case each cmd or number value is stored by
								// its name, and attributes with other names are skipped.
								for (int i = 0; i < count; i++) {
									String attri_name = parser
											.getAttributeName(i);
									if ("cmd".equals(attri_name)) {
										vectorCommandStrings.add(parser
												.getAttributeValue(i)); // 保存cmd的值
									} else if ("number".equals(attri_name)) {
										vectorNumberStrings.add(parser
												.getAttributeValue(i)); // 保存number的值
									}
								}
							}
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						String end_tag = parser.getName();
						if (end_tag.toLowerCase().equals("title")) {
							title = text;
						} else if (end_tag.toLowerCase().equals("text")) {
							// The text element's body has its placeholder filled with the user id,
							// or with "" when nobody is logged in.
							UserInfo2 loginInfo = AppContext.getLoginInfo();
							message = StringUtils.fillPlaceholder(text,
									loginInfo != null ? loginInfo.getUserId() : "");
						} else if (end_tag.toLowerCase().equals("button")) {
							/**
							 * 保存button的文本数据
							 */
							vectorButtonStrings.addElement(text);
						}
						break;
					}

					// next() returns END_DOCUMENT once the whole input is read, which ends the
					// loop.
					eventType = parser.next();
				}

				// Built only after the whole document parses, so any error caught below means no
				// listener is called; title and message stay null if their elements are missing,
				// and the ints are stored boxed.
				HashMap smsPayConfigMap = new HashMap();
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[0],
						vercode);
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[1], expire);
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[2],
						goto_page);
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[3], title);
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[4], message);
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[5],
						vectorButtonLinkString);
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[6],
						vectorButtonStrings);
				smsPayConfigMap
						.put(TejiBuyDescriptionDialog.dataIDS[7], vectorCommandStrings);
				smsPayConfigMap
						.put(TejiBuyDescriptionDialog.dataIDS[8], vectorNumberStrings);
				smsPayConfigMap.put(TejiBuyDescriptionDialog.dataIDS[9], feeId);

				// Listeners are called in registration order on the thread that called receive,
				// all sharing the same map instance.
				if (listeners != null) {
					Iterator iter = listeners.iterator();
					while (iter.hasNext()) {
						SmsPayConfigListener listener = (SmsPayConfigListener) iter
								.next();
						listener.receiveSMSPayConfigData(smsPayConfigMap);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				// Closes the reader and then the underlying stream.
				try {
					if (isr != null)
						isr.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void request() {
		int req = -1;
		try {
			// If registration fails, req stays -1 and the request is still sent with it.
			req = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		String url = buildRequestUrl();
		// Sends the built request string with the fixed codes 2023 and 1719 and the registration
		// id.
		AppContext
				.sendRequest(2023, 1719, req, url);
	}

	/**
	 * Same steps as request, but sent through sendRequestWithFlags with the extra flags true and
	 * false.
	 */
	public void requestSmsPayConfig() {
		int req = -1;
		try {
			req = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		String url = buildRequestUrl();
		AppContext.sendRequestWithFlags(2023, 1719,
				req, url, true, false);
	}

	/**
	 * Fills the template in slot order: fee id, carrier area, carrier, config version, matching
	 * fee_id, ckmobile_area, ckmobile_sp and smsconfver.
	 */
	private String buildRequestUrl() {
		String url = smsUrlTemplate;
		url = StringUtils.fillPlaceholder(url, feeId);
		url = StringUtils.fillPlaceholder(url, carrierArea);
		url = StringUtils.fillPlaceholder(url, carrier);
		url = StringUtils.fillPlaceholder(url, smsConfVer);
		return url;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	/**
	 * Null is ignored; the same listener added twice is notified twice.
	 */
	public void addListener(SmsPayConfigListener listener) {
		if (listener != null) {
			if (listeners == null) {
				listeners = new ArrayList();
			}

			listeners.add(listener);
		}
	}

	public void removeListener(SmsPayConfigListener listener) {
		if (listener != null && listeners != null) {
			// Removes only the first matching entry, found by equals.
			listeners.remove(listener);
		}
	}
}
