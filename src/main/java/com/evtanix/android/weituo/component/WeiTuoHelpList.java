/*
 * Shows a help list read from the asset wt_help.xml. Each time the page comes to the foreground,
 * the XML is parsed again into helpItems. If parsing produced a list, a HelpListAdapter and a
 * HelpItemClickListener, both built on this component, are attached to the ListView with theme
 * colours. Static accessors expose helpItems and selectedIndex outside the instance.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.HelpItem;
import com.evtanix.optimize.HelpItemClickListener;
import com.evtanix.optimize.HelpListAdapter;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeiTuoHelpList extends LinearLayout implements PageLifecycleListener {

    private ListView helpListView = null;
    private ArrayList helpItems = null;
    /**
     * Starts at -1 and changes only through setSelectedIndex.
     */
    private int selectedIndex = -1;

    public static ArrayList getHelpItems(WeiTuoHelpList list) {
        return list.helpItems;
    }

    public static int getSelectedIndex(WeiTuoHelpList list) {
        return list.selectedIndex;
    }

    /**
     * Returns the index it stores, so a caller can assign and use it in one expression.
     */
    public static int setSelectedIndex(WeiTuoHelpList list, int index) {
        list.selectedIndex = index;
        return index;
    }

    public WeiTuoHelpList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews runs after super.onFinishInflate, when the ListView child exists.
        bindViews();
    }

    private void bindViews() {
        helpListView = (ListView) findViewById(R.id.wt_listview);
    }

    /**
     * Pull-parses the asset. helpItems is created on START_DOCUMENT, so it stays null when the
     * asset cannot be opened, and each successful call replaces the previous list. A help element
     * yields an item only after the texts of both its name and content children have been read.
     */
    private void loadHelpItems() {
        XmlPullParser helpXmlParser = null;
        InputStream xmlStream = null;
        try {
            xmlStream = getContext().getAssets().open("wt_help.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (xmlStream != null) {
            helpXmlParser = Xml.newPullParser();
            try {
                helpXmlParser.setInput(xmlStream, "UTF-8");
                int eventType = helpXmlParser.getEventType();
                String name = null;
                String content = null;
                HelpItem helpItem = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        helpItems = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        // Tags other than help, name and content are ignored. nextText consumes up
                        // to the matching end tag, so the fall-through check below sees the name
                        // or content element, not help.
                        if (!"help".equals(helpXmlParser.getName())) {
                            if ("name".equals(helpXmlParser.getName())) {
                                name = helpXmlParser.nextText();
                            } else if ("content".equals(helpXmlParser.getName())) {
                                content = helpXmlParser.nextText();
                            }
                        }
                        // The item is rebuilt on each start tag once both values are set, but it
                        // is added only at the help end tag, which then resets all three. For
                        // example, help containing name A and content B yields exactly one item.
                        if (name != null && content != null) {
                            helpItem = new HelpItem(this, name, content, true);
                        }
                        // falls through to the end-tag check
                    case XmlPullParser.END_TAG:
                        // On fall-through from a help start tag, helpItem is already null after
                        // the previous item was added, so only a real help end tag adds an item.
                        if ("help".equals(helpXmlParser.getName()) && helpItem != null) {
                            helpItems.add(helpItem);
                            name = null;
                            content = null;
                            helpItem = null;
                        }
                        break;
                    default:
                        break;
                    }
                    eventType = helpXmlParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

            }
        }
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
        // Reloads the asset on every foreground, replacing helpItems.
        loadHelpItems();
        // Leaves the list view untouched when no list was built.
        if (helpItems == null || helpItems == null) {
            return;
        }
        HelpListAdapter adapter = new HelpListAdapter(this);
        helpListView.setAdapter(adapter);
        helpListView.setOnItemClickListener(new HelpItemClickListener(this, adapter));
        // Styles the list with the theme background and a one-pixel divider in the list divider
        // colour.
        helpListView.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        helpListView.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
        helpListView.setDividerHeight(1);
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
    }
}
