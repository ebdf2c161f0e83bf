/*
 * Turns XML into app objects with Android's pull parser: condition templates from a bundled asset,
 * trade and order replies, and a single code value. Each parse method walks events until
 * END_DOCUMENT and reads element text with nextText, which leaves the parser on that element's end
 * tag. Child values are attached only after the enclosing element has created the target object;
 * values seen before that are dropped. Parse and number errors are printed and swallowed, so
 * callers get whatever was built so far, or null. getCurrentStock separately filters a held stock
 * by the logged-in user.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StockTemplateParser {
    private static StockTemplateParser instance = null;

    /**
     * Filled, and loaded set, only by a parse that produced at least one item; after that
     * getTemplates returns it without rereading.
     */
    ArrayList templates;

    private boolean loaded;
    private StockData cachedStock;

    private StockTemplateParser() {
        loaded = false;
        templates = null;
    }

    /**
     * Returns cachedStock only while it belongs to the logged-in user: its user id must equal the
     * login's user id with surrounding whitespace trimmed. With no login or no cached stock the
     * result is null.
     */
    public StockData getCurrentStock() {
        UserInfo2 info = AppContext.getLoginInfo();
        if (info == null) return null;
        if (cachedStock == null || !cachedStock.getUserId().equals(info.getUserId().trim())) {
            return null;
        }
        return cachedStock;
    }

    public static StockTemplateParser getInstance() {
        if (instance == null) {
            instance = new StockTemplateParser();
        }
        return instance;
    }

    /**
     * Reads the bundled template asset on first use. Opening it needs an activity from AppContext;
     * with none available this returns null and a later call tries again. An empty or failed parse
     * also leaves loaded false, so the asset is read again next time.
     */
    public ArrayList getTemplates() {
        if (loaded) return templates;
        InputStream is = null;
        try {
            AbstractUIManager host = AppContext.getActivityHolder();
            if (host == null) return null;
            is = host.getActivity().getAssets().open("stockprice_native_templates.xml");
            return this.parseTemplates(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one ConditionItem per item element and adds it to the list when that item's end tag
     * is reached.
     */
    public ArrayList parseTemplates(InputStream is) {
        if (is == null) return null;
        XmlPullParser parser = null;
        ArrayList list = null;
        // Stays null outside an item element, so child tags found there are ignored.
        ConditionItem item = null;
        try {
            parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int state = parser.getEventType();
            while (state != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                switch (state) {
                    case XmlPullParser.START_TAG:
                        if ("item".equals(tag)) {
                            // A second item start tag before the previous item's end replaces the
                            // unfinished item without adding it.
                            item = new ConditionItem(this);
                        } else if ("itemname".equals(tag)) {
                            String val = parser.nextText();
                            if (item != null) item.setItemName(val);
                        } else if ("itemtext".equals(tag)) {
                            String val = parser.nextText();
                            if (item != null) item.setItemText(val);
                        } else if ("haveInput".equals(tag)) {
                            String val = parser.nextText();
                            if (item != null && val != null) {
                                try {
                                    // A non-numeric value prints the error, leaves the item's
                                    // field unset and lets parsing continue; the min and max
                                    // branches below behave the same.
                                    item.setHaveInput(Integer.parseInt(val));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("include_min".equals(tag)) {
                            String val = parser.nextText();
                            if (item != null && val != null) {
                                try {
                                    item.setIncludeMin(Double.parseDouble(val));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("include_max".equals(tag)) {
                            String val = parser.nextText();
                            if (item != null && val != null) {
                                try {
                                    item.setIncludeMax(Double.parseDouble(val));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equals(tag) && item != null) {
                            if (list == null) list = new ArrayList();
                            list.add(item);
                            item = null;
                        }
                        break;
                }
                // After nextText the current event is the child's end tag, and next() moves past
                // it, so the switch never sees those end tags; item, read without nextText, is the
                // end tag that reaches it.
                state = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Items completed before a parse error are still kept and cached. A document with two
        // complete items and a broken third returns the two and sets loaded.
        if (list != null && list.size() > 0) {
            templates = list;
            loaded = true;
            return templates;
        }
        return null;
    }

    /**
     * Any of the five root names starts a fresh ParseResult and drops an earlier one. The method
     * returns as soon as a retMsg end tag closes with a result present. Other roots run to the end
     * of the document or the first error, and the last result is returned, or null if no root
     * appeared.
     */
    public ParseResult parseTradeResponse(InputStream is) {
        if (is == null) return null;
        ParseResult result = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("retMsg".equals(name) || "deletealarm".equals(name)
                                || "addalarm".equals(name) || "setalarmtype".equals(name)
                                || "getorderdetail".equals(name)) {
                            result = new ParseResult(this);
                        } else if ("content".equals(name)) {
                            String v = parser.nextText();
                            if (result != null) result.setContent(v);
                        } else if ("title".equals(name)) {
                            String v = parser.nextText();
                            if (result != null) result.setTitle(v);
                        } else if ("buytype".equals(name)) {
                            String v = parser.nextText();
                            if (result != null) result.setBuyType(v);
                        } else if ("success".equals(name)) {
                            String v = parser.nextText();
                            // Empty text and unparsable numbers leave success unset instead of
                            // storing a value; money below follows the same rule.
                            if (result != null && v != null && !"".equals(v)) {
                                try {
                                    result.setSuccess(Integer.parseInt(v));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("money".equals(name)) {
                            String v = parser.nextText();
                            if (result != null && v != null && !"".equals(v)) {
                                try {
                                    result.setMoney(Integer.parseInt(v));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("retMsg".equals(name) && result != null) {
                            return result;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like parseTradeResponse, but with six root names, including setalarmvalue, and the
     * child tags msg, newid and success. It has no early return, so when several roots appear the
     * result started by the last one is returned.
     */
    public OrderResponse parseOrderResponse(InputStream is) {
        if (is == null) return null;
        OrderResponse result = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("setalarmvalue".equals(name) || "retMsg".equals(name)
                                || "deletealarm".equals(name) || "addalarm".equals(name)
                                || "setalarmtype".equals(name) || "getorderdetail".equals(name)) {
                            result = new OrderResponse(this);
                        } else if ("msg".equals(name)) {
                            String v = parser.nextText();
                            if (result != null) result.setMsg(v);
                        } else if ("newid".equals(name)) {
                            String v = parser.nextText();
                            if (result != null) result.setNewId(v);
                        } else if ("success".equals(name)) {
                            String v = parser.nextText();
                            if (result != null && v != null && !"".equals(v)) {
                                try {
                                    result.setSuccess(Integer.parseInt(v));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the text of the first code element anywhere in the document, or null when there is
     * none or parsing fails before reaching one.
     */
    public String parseCode(InputStream is) {
        if (is == null) return null;
        String code = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("code".equals(name)) {
                            code = parser.nextText();
                            return code;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
