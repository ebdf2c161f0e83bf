/*
 * Turns a news XML stream into a ParseResult2, either through a NewsStreamProcessor or by parsing
 * a DOM and inferring a table layout from the tree's shape. parseDocument builds the DOM, and
 * buildFromRoot records a TagPair wherever sibling elements repeat. The number of pairs picks the
 * builder: none gives a single-row StuffTable, one gives a StuffTable with a column per field, and
 * two give a StuffTableList of such tables. Attributes and leaf texts that are not rows are stored
 * as named values through putValue.
 */
package com.evtanix.optimize;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class NewsDataParser {

    /**
     * A non-null charset is set on the InputSource so its name overrides the encoding the parser
     * would detect. Returns null for a null stream, a root without child nodes, an unrecognised
     * layout, or a configuration, SAX or I/O error. The finally block closes the stream on every
     * path past the null check.
     */
    public static ParseResult2 parseDocument(Charset charset, InputStream stream) {
        ParseResult2 result = null;
        try {
            if (stream == null) {
                Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:in=null");
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
                return result;
            }

            // The features are set on the factory before newDocumentBuilder, since the builder
            // takes its configuration when it is created.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setXIncludeAware(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document;
            if (charset != null) {
                InputSource source = new InputSource(stream);
                source.setEncoding(charset.name());
                document = builder.parse(source);
            } else {
                document = builder.parse(stream);
            }

            Element root = document.getDocumentElement();
            // Whitespace text counts as a child node here, so a root holding only spaces passes
            // this check.
            if (root == null || !root.hasChildNodes()) {
                Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:root=" + root);
                return result;
            }

            result = buildFromRoot(root, document);
        } catch (ParserConfigurationException e) {
            ErrorLog.log("NewsDataProcessor_stuffNews:ParserConfigurationException=" + e);
            Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:ParserConfigurationException=" + e);
        } catch (SAXException e) {
            Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:SAXException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:IOException=" + e);
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Uses the processor's parse when one is given, otherwise the DOM path with the encoding
     * detected by the parser. Any exception is logged and gives a null result.
     */
    public static ParseResult2 parseStream(InputStream stream, NewsStreamProcessor processor) {
        ParseResult2 result = null;
        if (stream == null) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            return result;
        }

        try {
            if (processor != null) {
                result = processor.parse(stream);
            } else {
                result = parseDocument(null, stream);
            }
        } catch (Exception e) {
            Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:" + e);
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Same dispatch as parseStream, but calls parseAndSave. Without a processor, key and value are
     * not used.
     */
    public static ParseResult2 parseStreamWithParams(InputStream stream, NewsStreamProcessor processor, String key, String value) {
        ParseResult2 result = null;
        if (stream == null) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            return result;
        }

        try {
            if (processor != null) {
                result = processor.parseAndSave(stream, key, value);
            } else {
                result = parseDocument(null, stream);
            }
        } catch (Exception e) {
            Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:Exception=" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * A factory that does not recognise the feature throws ParserConfigurationException, which is
     * logged so that parsing goes on with that feature at its default.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            Logger.error("AM_NEWS", "NewsDataProcessor_stuffNews:unsupported feature=" + feature);
        }
    }

    /**
     * Example: <root><t><r/><r/></t><t/></root> gives depth 3 and pairs [(r,t),(t,root)], so two
     * pairs select buildNestedResult. A tree deeper than 4 levels makes measureDepth return -1,
     * and the result is null.
     */
    private static ParseResult2 buildFromRoot(Element root, Document document) {
        ParseResult2 result = null;
        Vector<TagPair> tagPairs = new Vector<TagPair>(2);
        int depth = measureDepth(root, 1, tagPairs);
        if (depth > 0 && depth <= 4) {
            // With no repeated siblings, a tree at least three levels deep is searched again one
            // level shallower. Example: depth 3 becomes 2, so collectTagPaths takes the first
            // element child of the root that has two or more child nodes as the row tag.
            if (tagPairs.size() == 0 && depth >= 3) {
                depth--;
                collectTagPaths(root, (String) null, depth, tagPairs);
            }

            switch (tagPairs.size()) {
                case 0:
                    result = buildFlatResult(root, document);
                    break;
                case 1:
                    result = buildRowResult(root, tagPairs);
                    break;
                case 2:
                    result = buildNestedResult(root, tagPairs);
                    break;
            }

            // If tagPairs ends up with more than 2 entries, result stays null and no root name is
            // recorded.
            if (result != null) {
                result.putValue("elemRoot", root.getNodeName());
            }
        }
        return result;
    }

    /**
     * Descends depth-1 levels of element children, depth first, and records the first element at
     * level 1 with at least two child nodes, counting text nodes, as a TagPair with its parent's
     * tag. The search stops once the vector is non-empty, so a call into an empty vector adds at
     * most one pair.
     */
    private static void collectTagPaths(Element element, String parentTag, int depth, Vector tagPairs) {
        if (!element.hasChildNodes()) {
            return;
        }

        if (depth == 1 && element.hasChildNodes() && element.getChildNodes().getLength() >= 2) {
            tagPairs.addElement(new TagPair(element.getTagName(), parentTag));
            return;
        }

        NodeList children = element.getChildNodes();
        int childCount = children.getLength();
        int nextDepth = depth - 1;
        for (int i = 0; i < childCount; i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                collectTagPaths((Element) child, element.getTagName(), nextDepth, tagPairs);
                if (tagPairs.size() > 0) {
                    return;
                }
            }
        }
    }

    /**
     * Returns the deepest element level, counting the root as 1, or -1 past level 4. Each child is
     * compared only with the previous element sibling. On a match, (child tag, this tag) is added
     * and this element's scan ends, so later siblings are not descended into. Example:
     * <a><b/><b/></a> adds (b,a) and returns 2.
     */
    private static int measureDepth(Element element, int depth, Vector tagPairs) {
        if (depth > 4) {
            return -1;
        }

        if (!element.hasChildNodes()) {
            return depth;
        }

        String tagName = element.getTagName();
        NodeList children = element.getChildNodes();
        int childCount = children.getLength();
        String firstChildTag = null;
        int maxDepth = depth;
        for (int i = 0; i < childCount; i++) {
            Node child = children.item(i);
            if (child.getNodeType() == 1) {
                Element elem = (Element) child;
                String childTag = elem.getTagName();
                if (childTag.equals(firstChildTag)) {
                    tagPairs.addElement(new TagPair(childTag, tagName));
                    return maxDepth;
                }

                firstChildTag = elem.getNodeName();
                int result = measureDepth(elem, depth + 1, tagPairs);
                // The -1 is passed straight up, so one branch that is too deep rejects the whole
                // document.
                if (result == -1) {
                    return -1;
                }

                maxDepth = Math.max(maxDepth, result);
            }
        }
        return maxDepth;
    }

    /**
     * Each attribute and each element with a text value becomes a one-element column under its own
     * name. A later name replaces an earlier one. The root's attributes go to the named values
     * instead.
     */
    private static StuffTable buildFlatResult(Element root, Document document) {
        NodeList allNodes = document.getElementsByTagName("*");
        int nodeCount = allNodes.getLength();
        if (nodeCount == 0) {
            return null;
        }

        StuffTable table = new StuffTable();
        Hashtable<String, String[]> columns = new Hashtable<String, String[]>(nodeCount);
        // Index 0 of the document-order list is the root itself.
        for (int i = 1; i < nodeCount; i++) {
            Element elem = (Element) allNodes.item(i);
            if (elem.hasAttributes()) {
                NamedNodeMap attrs = elem.getAttributes();
                int attrCount = attrs.getLength();
                for (int j = 0; j < attrCount; j++) {
                    Attr attr = (Attr) attrs.item(j);
                    String[] values = new String[1];
                    values[0] = attr.getValue();
                    columns.put(attr.getName(), values);
                }
            }
            String text = getElementText(elem);
            if (text != null) {
                String[] values = new String[1];
                values[0] = text;
                columns.put(elem.getTagName(), values);
            }
        }

        copyAttributes(root, table);
        table.columns = columns;
        table.rowCount = 1;
        table.columnCount = columns.size();
        return table;
    }

    /**
     * Each element named by the last pair's tagName is a row. table.rowCount is set before
     * fillRecordArrays runs, because row 0 sizes every column array from it.
     */
    private static StuffTable buildRowResult(Element element, Vector tagPairs) {
        if (!element.hasChildNodes()) {
            return null;
        }

        TagPair tagPair = (TagPair) tagPairs.lastElement();
        String childTag = tagPair.tagName;
        String parentTag = tagPair.parentTag;
        Element parent = element;
        StuffTable table = new StuffTable();
        NodeList rows;
        int metaChildCount;
        // When the pair's parent is this element, every matching descendant is a row. Otherwise
        // the first descendant named parentTag holds the rows and counts as one element child, and
        // its own attributes and non-row texts are copied as well.
        if (parentTag.equals(element.getTagName())) {
            rows = element.getElementsByTagName(childTag);
            metaChildCount = rows.getLength();
        } else {
            // A missing container gives null, and buildNestedResult leaves such a table out.
            parent = (Element) element.getElementsByTagName(parentTag).item(0);
            if (parent == null) {
                return null;
            }

            rows = parent.getElementsByTagName(childTag);
            metaChildCount = 1;
            copyAttributes(parent, table);
            NodeList parentChildren = parent.getChildNodes();
            // The parent's non-row children are counted as element nodes.
            int metaDataCount = countElements(parentChildren) - rows.getLength();
            // Example: a container with 5 element children, 3 of them rows, lets at most 2 texts
            // be copied.
            if (metaDataCount > 0) {
                copyChildTexts(parentChildren, table, childTag, metaDataCount);
            }
        }

        int rowCount = rows.getLength();
        table.rowCount = rowCount;
        for (int i = 0; i < rowCount; i++) {
            Element row = (Element) rows.item(i);
            fillRecordArrays(row, table, i);
        }

        copyAttributes(element, table);
        NodeList allChildren = element.getChildNodes();
        // This element's own non-row children are counted as element nodes.
        int metaDataCount = countElements(allChildren) - metaChildCount;
        if (metaDataCount > 0) {
            copyChildTexts(allChildren, table, parentTag, metaDataCount);
        }

        return table;
    }

    /**
     * The last pair names the table elements and is removed, which changes the caller's vector.
     * The one remaining pair then drives buildRowResult for each table. Example: [(r,t),(t,root)]
     * gives tableTag t, and each t is split into rows named r.
     */
    private static StuffTableList buildNestedResult(Element element, Vector tagPairs) {
        TagPair tagPair = (TagPair) tagPairs.lastElement();
        tagPairs.removeElement(tagPair);
        String tableTag = tagPair.tagName;
        StuffTableList tableList = new StuffTableList();
        NodeList tables = element.getElementsByTagName(tableTag);
        int tableCount = tables.getLength();
        // With no table elements, tables stays unassigned and only named values are filled.
        if (tableCount > 0) {
            Vector<StuffTable> result = new Vector<StuffTable>(tableCount);
            for (int i = 0; i < tableCount; i++) {
                Element tableElement = (Element) tables.item(i);
                StuffTable stuffTable = buildRowResult(tableElement, tagPairs);
                if (stuffTable != null) {
                    result.addElement(stuffTable);
                }
            }
            tableList.tables = result;
        }

        copyAttributes(element, tableList);
        NodeList allChildren = element.getChildNodes();
        int metaDataCount = countElements(allChildren) - tableCount;
        if (metaDataCount > 0) {
            copyChildTexts(allChildren, tableList, tableTag, metaDataCount);
        }

        return tableList;
    }

    private static void copyAttributes(Element source, ParseResult2 dest) {
        if (source.hasAttributes()) {
            NamedNodeMap attrs = source.getAttributes();
            int attrCount = attrs.getLength();
            for (int i = 0; i < attrCount; i++) {
                Attr attr = (Attr) attrs.item(i);
                dest.putValue(attr.getName(), attr.getValue());
            }
        }
    }

    /**
     * Copies element children in order, skipping those named excludeTag and those without a text
     * value, until maxCount values are stored. Example: <r/>, <n>x</n>, <d>y</d> with excludeTag r
     * and maxCount 1 stores only n=x.
     */
    private static void copyChildTexts(NodeList children, ParseResult2 dest, String excludeTag, int maxCount) {
        int childCount = children.getLength();
        int copied = 0;
        for (int i = 0; i < childCount && copied < maxCount; i++) {
            Node child = children.item(i);
            if (child.getNodeType() == 1) {
                String nodeName = child.getNodeName();
                if (excludeTag.equals(nodeName)) {
                    continue;
                }

                Element elem = (Element) child;
                String text = getElementText(elem);
                if (text != null) {
                    dest.putValue(elem.getTagName(), text);
                    copied++;
                }
            }
        }
    }

    private static int countElements(NodeList nodes) {
        int count = 0;
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first child's data only when the element has exactly one or two child nodes and
     * that first child is a text or CDATA node. Example: <t>abc</t> and <t>abc<b/></t> both give
     * abc, while <t><b/></t> gives null.
     */
    private static String getElementText(Element elem) {
        String text = null;
        NodeList children = elem.getChildNodes();
        switch (children.getLength()) {
            case 1: {
                Node child = children.item(0);
                if (child.hasChildNodes()) {
                    break;
                }

                switch (child.getNodeType()) {
                    case 3: {
                        text = ((Text) child).getData();
                        break;
                    }
                    // A CDATA section node is also a Text node, so this cast holds.
                    case 4: {
                        text = ((Text) child).getData();
                        break;
                    }
                }
                break;
            }
            case 2: {
                Node child = children.item(0);
                if (child.hasChildNodes()) {
                    break;
                }

                switch (child.getNodeType()) {
                    case 3: {
                        text = ((Text) child).getData();
                        break;
                    }
                    case 4: {
                        text = ((Text) child).getData();
                        break;
                    }
                }
                break;
            }
        }

        if (text == null) {
            System.out.println("debug");
        }
        return text;
    }

    /**
     * Fills column arrays for one row element. Row 0 defines the column names and sizes each array
     * to rowCount. Later rows write into the columns by name, and a name absent from row 0 gets a
     * new column.
     */
    private static void fillRecordArrays(Element element, StuffTable table, int rowIndex) {
        NamedNodeMap attrs = element.getAttributes();
        // This returns descendants, not only children, and excludes the element itself.
        NodeList children = element.getElementsByTagName("*");
        int attrCount = attrs.getLength();
        int childCount = children.getLength();
        String[] attrNames = null;
        String[] attrValues = null;
        // Row 0 gathers names and values into parallel arrays and only creates the columns at the
        // end. Later rows write straight into the existing columns.
        if (rowIndex == 0) {
            // attrCount + childCount matches the number of slots filled.
            int total = attrCount + childCount;
            table.columnCount = total;
            table.columns = new Hashtable<String, String[]>(total);
            attrNames = new String[total];
            attrValues = new String[total];
        }

        Hashtable<String, String[]> columns = table.columns;
        int i = 0;
        for (int j = 0; j < attrCount; j++) {
            Attr attr = (Attr) attrs.item(j);
            String name = attr.getName();
            String value = attr.getValue();
            if (attrNames != null) {
                attrNames[i] = name;
                attrValues[i] = value;
            } else {
                String[] column = columns.get(name);
                // A name not seen in row 0 gets a new array of rowCount slots, so earlier rows
                // stay null. Example: with 3 rows, a field first seen in row 2 gives {null, null,
                // value}.
                if (column == null) {
                    column = new String[table.rowCount];
                    columns.put(name, column);
                    table.columnCount++;
                }
                column[rowIndex] = value;
            }
            i++;
        }

        // child element names follow the attribute names in the same arrays
        for (int j = 0; j < childCount; j++) {
            Element child = (Element) children.item(j);
            String text = getElementText(child);
            String tagName = child.getTagName();
            if (attrNames != null) {
                attrNames[i] = tagName;
                attrValues[i] = text;
            } else {
                String[] column = columns.get(tagName);
                if (column == null) {
                    column = new String[table.rowCount];
                    columns.put(tagName, column);
                    table.columnCount++;
                }
                column[rowIndex] = text;
            }
            i++;
        }

        // Each row-0 value goes into slot 0 of a fresh rowCount-sized array, which later rows then
        // fill.
        if (attrNames != null) {
            for (int j = 0; j < attrNames.length; j++) {
                String[] array = new String[table.rowCount];
                array[0] = attrValues[j];
                columns.put(attrNames[j], array);
            }
        }
    }
}
