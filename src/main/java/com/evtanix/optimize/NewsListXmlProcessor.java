/*
 * Parses a UTF-8 XML stream of row elements into a StuffTableList holding one StuffTable per row,
 * in document order. A row's start tag opens a fresh header map and four value lists. A title goes
 * into the header map, and each listname, listtype, url and uptime text is appended to its list.
 * The row's end tag turns the lists into columns, and the state is then reset for the next row.
 * parseAndSave returns null without reading the stream.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsListXmlProcessor implements NewsStreamProcessor {

    /**
     * Returns null for a null stream or on any exception. This includes a field tag met outside a
     * row, where the row state is still null. A non-null stream is closed in every case.
     */
    @Override
    public ParseResult2 parse(InputStream stream) {
        ParseResult2 result = null;
        if (stream != null) {
            try {
                StuffTableList tableList = new StuffTableList();
                Vector<StuffTable> tables = new Vector<StuffTable>();
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "UTF-8");
                int eventType = parser.getEventType();
                Hashtable<String, String> currentRow = null;
                ArrayList<String> names = null;
                ArrayList<String> types = null;
                ArrayList<String> urls = null;
                ArrayList<String> uptimes = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tagName = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // A row start inside another row replaces the state begun by the outer
                            // row.
                            if ("row".equals(tagName)) {
                                currentRow = new Hashtable<String, String>();
                                names = new ArrayList<String>();
                                types = new ArrayList<String>();
                                urls = new ArrayList<String>();
                                uptimes = new ArrayList<String>();
                            } else if ("title".equals(tagName)) {
                                currentRow.put("title", parser.nextText());
                            } else if ("item".equals(tagName)) {
                                // skip
                            } else if ("listname".equals(tagName)) {
                                // Item tags pass through the chain untouched, but their child
                                // field tags still arrive as later START_TAG events and are
                                // collected here.
                                names.add(parser.nextText());
                            } else if ("listtype".equals(tagName)) {
                                types.add(parser.nextText());
                            } else if ("url".equals(tagName)) {
                                urls.add(parser.nextText());
                            } else if ("uptime".equals(tagName)) {
                                uptimes.add(parser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // rowCount is the listname count, and the other three columns are not
                            // checked against it.
                            if ("row".equals(tagName)) {
                                StuffTable stuffTable = new StuffTable();
                                Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
                                String[] emptyArray = new String[0];
                                String[] nameArray = names.toArray(emptyArray);
                                String[] typeArray = types.toArray(emptyArray);
                                String[] urlArray = urls.toArray(emptyArray);
                                String[] uptimeArray = uptimes.toArray(emptyArray);
                                columns.put("listname", nameArray);
                                columns.put("listtype", typeArray);
                                columns.put("url", urlArray);
                                columns.put("uptime", uptimeArray);

                                stuffTable.headers = currentRow;
                                stuffTable.columns = columns;
                                stuffTable.rowCount = names.size();
                                stuffTable.columnCount = columns.size();

                                tables.add(stuffTable);

                                // After this reset, a field tag before the next row start meets a
                                // null list.
                                currentRow = null;
                                names = null;
                                types = null;
                                urls = null;
                                uptimes = null;
                            }
                            break;
                        case XmlPullParser.TEXT:
                            break;
                    }
                    eventType = parser.next();
                }
                if (tableList != null) {
                    tableList.tables = tables;
                    result = tableList;
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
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
