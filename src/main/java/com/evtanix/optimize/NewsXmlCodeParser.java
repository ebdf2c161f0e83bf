/*
 * Walks a UTF-8 XML stream with a pull parser, keeping the text of four page tags in a map and the
 * text of seven item tags in lists, then packs those lists as column arrays. Once the stream is
 * non-null it is closed on every path, and any exception is logged and yields null. parseAndSave
 * always returns null.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a paged news XML feed into a StuffTable: page-level fields go to values, and each
 * repeated item field becomes one column array.
 */
public class NewsXmlCodeParser implements NewsStreamProcessor {

	@Override
	public ParseResult2 parse(InputStream inStream) {
		if (inStream == null) {
			return null;
		}
		try {
			// 获取XmlPullParser的实例
			XmlPullParser xmlPullParser = Xml.newPullParser();
			// 设置输入流数据
			xmlPullParser.setInput(inStream, "UTF-8");
			// 获取当前事件
			int eventType = xmlPullParser.getEventType();
			String nodeName;
			Hashtable<String, String> pageparams = null;
			ArrayList<String> seqlist = null;
			ArrayList<String> titlelist = null;
			ArrayList<String> ctimelist = null;
			ArrayList<String> sourcelist = null;
			ArrayList<String> urllist = null;
			ArrayList<String> codelist = null;
			ArrayList<String> namelist = null;
			// Tags are matched by name wherever they occur, so nesting is ignored: a "title"
			// anywhere in the document, header included, adds a title entry.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				nodeName = xmlPullParser.getName();
				switch (eventType) {
				// 文档开始
				case XmlPullParser.START_DOCUMENT:
					// The collections exist only after START_DOCUMENT, the event a fresh parser
					// reports first; without it the put and add calls below would throw
					// NullPointerException, which the generic handler turns into null.
					pageparams = new Hashtable<String, String>();
					seqlist = new ArrayList<String>();
					titlelist = new ArrayList<String>();
					ctimelist = new ArrayList<String>();
					sourcelist = new ArrayList<String>();
					urllist = new ArrayList<String>();
					codelist = new ArrayList<String>();
					namelist = new ArrayList<String>();
					break;
				// 开始节点
				case XmlPullParser.START_TAG:
					if ("columnName".equals(nodeName)) {
						// nextText reads the element's text and leaves the parser on its END_TAG,
						// so next() then moves past the element; a child tag inside makes nextText
						// throw XmlPullParserException. A repeated page tag overwrites the earlier
						// value.
						pageparams.put("columnName", xmlPullParser.nextText());
					} else if ("total".equals(nodeName)) {
						pageparams.put("total", xmlPullParser.nextText());
					} else if ("pages".equals(nodeName)) {
						pageparams.put("pages", xmlPullParser.nextText());
					} else if ("currentPage".equals(nodeName)) {
						pageparams.put("currentPage", xmlPullParser.nextText());
					} else if ("seq".equals(nodeName)) {
						seqlist.add(xmlPullParser.nextText());
					} else if ("title".equals(nodeName)) {
						titlelist.add(xmlPullParser.nextText());
					} else if ("ctime".equals(nodeName)) {
						ctimelist.add(xmlPullParser.nextText());
					} else if ("source".equals(nodeName)) {
						sourcelist.add(xmlPullParser.nextText());
					} else if ("url".equals(nodeName)) {
						urllist.add(xmlPullParser.nextText());
					} else if ("code".equals(nodeName)) {
						codelist.add(xmlPullParser.nextText());
					} else if ("name".equals(nodeName)) {
						namelist.add(xmlPullParser.nextText());
					}
					break;
				// 节点结束
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				// 获取下一个触发事件
				eventType = xmlPullParser.next();
			}
			StuffTable mValue = new StuffTable();
			Hashtable<String, String[]> table = new Hashtable<String, String[]>();
			String[] seq = seqlist.toArray(new String[0]);
			String[] title = titlelist.toArray(new String[0]);
			String[] ctime = ctimelist.toArray(new String[0]);
			String[] source = sourcelist.toArray(new String[0]);
			String[] url = urllist.toArray(new String[0]);
			String[] code = codelist.toArray(new String[0]);
			String[] name = namelist.toArray(new String[0]);
			table.put("seq", seq);
			table.put("title", title);
			table.put("ctime", ctime);
			table.put("source", source);
			table.put("url", url);
			table.put("code", code);
			table.put("name", name);
			mValue.values = pageparams;
			mValue.columns = table;
			// Row count follows seq alone; other columns are not checked against it, so a feed
			// with 3 seq and 2 title tags gives rowCount 3 and a 2-entry title column.
			mValue.rowCount = seqlist.size();
			mValue.columnCount = table.size();
			return mValue;
		} catch (XmlPullParserException e) {
			// Only parse errors also go to ErrorLog; I/O and other exceptions are just logged.
			ErrorLog.log("NewsDataZiXunProcessor_stuffNews:XmlPullParserException=" + e);
			Logger.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:XmlPullParserException=" + e);
			e.printStackTrace();
		} catch (IOException e) {
			Logger.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:IOException=" + e);
			e.printStackTrace();
		} catch (Exception e) {
			Logger.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:Exception=" + e);
			e.printStackTrace();
		} finally {
			try {
				// Runs on success too, so callers must not read the stream after parse returns.
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public ParseResult2 parseAndSave(InputStream inStream, String path, String filename) {
		return null;
	}
}
