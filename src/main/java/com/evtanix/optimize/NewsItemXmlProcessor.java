/*
 * Reads news items from a UTF-8 XML stream with a pull parser and returns one StuffTable with
 * title, link and source columns. The text of every title, ctime, source and url element is
 * appended to its own list in document order, at any nesting. When the stream ends, the lists
 * become column arrays, and each source is prefixed with the ctime at the same index. parseAndSave
 * does not read the stream and returns null.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsItemXmlProcessor implements NewsStreamProcessor {

    /**
     * Returns null for a null stream or on any exception. A non-null stream is closed in every
     * case.
     */
    @Override
    public ParseResult2 parse(InputStream stream) {
        ParseResult2 result = null;
        if (stream == null) {
            Logger.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:inStream == null");
        } else {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "UTF-8");
                // A freshly set input reports START_DOCUMENT first, so the lists exist before any
                // tag is handled.
                int eventType = parser.getEventType();
                Hashtable<String, String> currentRow = null;
                ArrayList<String> urls = null;
                ArrayList<String> titles = null;
                ArrayList<String> ctimes = null;
                ArrayList<String> sources = null;
                ArrayList<String> formattedSources = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tagName = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            currentRow = new Hashtable<String, String>();
                            urls = new ArrayList<String>();
                            titles = new ArrayList<String>();
                            ctimes = new ArrayList<String>();
                            sources = new ArrayList<String>();
                            formattedSources = new ArrayList<String>();
                            break;
                        case XmlPullParser.START_TAG:
                            if ("title".equals(tagName)) {
                                // nextText returns the element's text and leaves the parser on its
                                // END_TAG, so the following next() moves past the element.
                                titles.add(parser.nextText());
                            } else if ("ctime".equals(tagName)) {
                                ctimes.add(parser.nextText());
                            } else if ("source".equals(tagName)) {
                                sources.add(parser.nextText());
                            } else if ("url".equals(tagName)) {
                                urls.add(parser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                        case XmlPullParser.TEXT:
                            break;
                    }
                    eventType = parser.next();
                }
                StuffTable stuffTable = new StuffTable();
                // ctime and source are paired by index. Example: ctime 09:30 and source A become
                // 09:30, a space, a fixed label, then A. If there are fewer ctime entries than
                // source entries, get throws, and the generic catch returns null.
                int sourceCount = sources.size();
                for (int i = 0; i < sourceCount; i++) {
                    formattedSources.add(ctimes.get(i) + " 来源:" + sources.get(i));
                }
                Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
                String[] emptyArray = new String[0];
                String[] urlArray = urls.toArray(emptyArray);
                String[] titleArray = titles.toArray(emptyArray);
                String[] sourceArray = formattedSources.toArray(emptyArray);
                columns.put("title", titleArray);
                columns.put("link", urlArray);
                columns.put("source", sourceArray);

                // headers is an empty table. rowCount follows the title count, and the other
                // columns are not checked against it.
                stuffTable.headers = currentRow;
                stuffTable.columns = columns;
                stuffTable.rowCount = titles.size();
                stuffTable.columnCount = columns.size();
                result = stuffTable;
            } catch (XmlPullParserException e) {
                ErrorLog.log("NewsDataHQListProcessor_stuffNews:XmlPullParserException=" + e);
                Logger.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:XmlPullParserException=" + e);
                e.printStackTrace();
            } catch (IOException e) {
                Logger.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:IOException=" + e);
                e.printStackTrace();
            } catch (Exception e) {
                Logger.error("AM_NEWS", "NewsDataHQListProcessor_stuffNews:Exception=" + e);
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Ignores its arguments, neither reads nor closes the stream, and returns null.
     */
    @Override
    public ParseResult2 parseAndSave(InputStream stream, String param3, String param4) {
        return null;
    }
}
