/*
 * Parses a UTF-8 XML news feed event by event, putting columnName, total, pages and currentPage
 * text into a page map and each seq, title, ctime, source, url, digest and imgurl text into its
 * own list, then returns them as a StuffTable. The stream is closed on every path past the null
 * check; errors are logged and give null, and parseAndSave always returns null.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsXmlDigestParser implements NewsStreamProcessor {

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
			ArrayList<String> digestlist = null;
			ArrayList<String> imgurllist = null;
			// Tag names are matched with no regard to their parent, so a "url" inside a page
			// header would still count as an item entry.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				nodeName = xmlPullParser.getName();
				switch (eventType) {
				// 文档开始
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT, the first event of a fresh parser, is the only place these
					// collections are made; if it were skipped, the calls below would hit null and
					// the generic catch would return null.
					pageparams = new Hashtable<String, String>();
					seqlist = new ArrayList<String>();
					titlelist = new ArrayList<String>();
					ctimelist = new ArrayList<String>();
					sourcelist = new ArrayList<String>();
					urllist = new ArrayList<String>();
					digestlist = new ArrayList<String>();
					imgurllist = new ArrayList<String>();
					break;
				// 开始节点
				case XmlPullParser.START_TAG:
					if ("columnName".equals(nodeName)) {
						// nextText consumes the text and stops on the matching END_TAG, which the
						// next() call below steps past; mixed content with child tags throws
						// XmlPullParserException. A later page tag replaces an earlier one.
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
					} else if ("digest".equals(nodeName)) {
						digestlist.add(xmlPullParser.nextText());
					} else if ("imgurl".equals(nodeName)) {
						imgurllist.add(xmlPullParser.nextText());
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
			String[] digest = digestlist.toArray(new String[0]);
			String[] imgurl = imgurllist.toArray(new String[0]);
			table.put("seq", seq);
			table.put("title", title);
			table.put("ctime", ctime);
			table.put("source", source);
			table.put("url", url);
			table.put("digest", digest);
			table.put("imgurl", imgurl);
			mValue.values = pageparams;
			mValue.columns = table;
			// rowCount comes from seq only: 4 seq tags and 3 digest tags give rowCount 4 while the
			// digest column holds 3 entries, so readers must check each column's length.
			mValue.rowCount = seqlist.size();
			mValue.columnCount = table.size();
			return mValue;
		} catch (XmlPullParserException e) {
			// Parse errors are also sent to ErrorLog; the other two handlers only log.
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
				// Closing on success as well means the caller's stream is spent after this call.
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
