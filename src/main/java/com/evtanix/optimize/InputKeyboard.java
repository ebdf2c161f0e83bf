package com.evtanix.optimize;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

/**
 * A keyboard of the in-app keyboard (CellItem): the layout comes from res/xml; the enter key's
 * label follows the IME action of the field being edited.
 */
public class InputKeyboard extends Keyboard {

	private Key enterKey;

	public InputKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
		Key key = super.createKeyFromXml(res, parent, x, y, parser);
		if (key.codes != null && key.codes.length > 0 && key.codes[0] == '\n') {
			enterKey = key;
		}
		return key;
	}

	/** Labels the enter key after the field's IME action (go, next, search, send; otherwise enter). */
	public void setImeOptions(Resources res, EditorInfo attribute) {
		if (enterKey == null || attribute == null) {
			return;
		}
		switch (attribute.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_GO:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			enterKey.label = "前往";
			break;
		case EditorInfo.IME_ACTION_NEXT:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			enterKey.label = "下一项";
			break;
		case EditorInfo.IME_ACTION_SEARCH:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			enterKey.label = "搜索";
			break;
		case EditorInfo.IME_ACTION_SEND:
			enterKey.iconPreview = null;
			enterKey.icon = null;
			enterKey.label = "发送";
			break;
		default:
			enterKey.label = "确定";
			break;
		}
	}
}
