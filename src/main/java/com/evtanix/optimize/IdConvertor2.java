/*
 * Loads idconvertor.xml into lookup tables and answers questions about tech ids, stock codes and
 * market ids from them. load opens the cached file, and parseXml walks it once: children of tech
 * elements go into four TechTable instances keyed by tech id, and children of cover elements go
 * into two Hashtables keyed by their code attribute. resolveIdType compares the cover lists of an
 * old and a new stock or market, matchesStock tests whether a tech applies to a stock code or
 * market, and getDefaultStock returns a tech's default stock code. Each query treats a table that
 * was never created as absent, so it can run before load or after a failed load and gives its
 * fallback result.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IdConvertor2 {
    /**
     * Slots 0 to 3 hold the stock, market, vip and defaultStock tech tables, created on first use
     * by getTechList; a slot stays null if its element never appears.
     */
    private TechTable[] techStockLists = new TechTable[4];
    /**
     * Slot 0 keys cover lists by stock code and slot 1 by market id as text; both are created
     * lazily by getCoverTable.
     */
    private Hashtable[] coverTables = new Hashtable[2];

    /**
     * Does nothing when the file cannot be opened. Tables are never cleared, so a second call
     * merges into them and replaces entries that have the same key.
     */
    public void load() {
        InputStream stream = CacheFileUtils.openInputStream(AppContext.getActivityHolder().getActivity(), "idconvertor.xml");
        if (stream != null) {
            this.parseXml(stream);
        }
    }

    private void parseXml(InputStream stream) {
        // Any failure during the walk ends it but keeps every entry stored before it, and the
        // finally block closes the stream on every path.
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            boolean inTech = false;
            boolean inCover = false;

            // Event codes follow XmlPullParser: 0 is start of document, 2 a start tag, 3 an end
            // tag, and the loop stops at 1, end of document. The inTech and inCover flags track
            // which element the parser is inside, so the same stock and market tag names land in
            // different tables.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                String name = parser.getName();
                switch (eventType) {
                    case 0:
                        if ("root".equals(name)) {
                            Logger.debug("KOP", "CurveCoverTech START_DOCUMENT");
                        }
                        break;
                    case 2:
                        if ("tech".equals(name)) {
                            inTech = true;
                        } else if ("cover".equals(name)) {
                            inCover = true;
                        } else if (inTech && ("stock".equals(name) || "market".equals(name) || "vip".equals(name) || "defaultStock".equals(name))) {
                            if (inTech) {
                                TechTable techTable = this.getTechList(name);
                                if (techTable != null) {
                                    // A missing or non-numeric tech attribute makes parseInt
                                    // throw, and the break then leaves the switch, skipping this
                                    // element without stopping the parse.
                                    String techValue = parser.getAttributeValue((String) null, "tech");
                                    int techId = 0;

                                    try {
                                        techId = Integer.parseInt(techValue);
                                    } catch (NumberFormatException e) {
                                        Logger.error("EQIDConvertor", "serializeTech method happend parseInt exception:" + techValue);
                                        break;
                                    }

                                    Object value = null;
                                    // The value type depends on the tag: defaultStock stores the
                                    // stock attribute as a String, stock stores the split list as
                                    // String[], and market and vip store it as int[]. matchesStock
                                    // and getDefaultStock cast using these types.
                                    if ("defaultStock".equals(name)) {
                                        value = parser.getAttributeValue((String) null, "stock");
                                    } else {
                                        String[] list = StringUtils.split(parser.getAttributeValue((String) null, "list"), ",");
                                        value = list;
                                        if (!"stock".equals(name)) {
                                            value = this.toIntArray(list);
                                        }
                                    }

                                    // A null value, such as a market list with a non-numeric
                                    // entry, is not stored, so that tech id stays absent from the
                                    // table.
                                    if (value != null) {
                                        techTable.put(techId, value);
                                    }
                                }
                            }
                        } else if (inCover && ("stock".equals(name) || "market".equals(name))) {
                            if (inCover) {
                                Hashtable coverTable = this.getCoverTable(name);
                                if (coverTable != null) {
                                    // Entries whose list is empty or holds a non-numeric item are
                                    // dropped, because toIntArray returns null for them.
                                    String code = parser.getAttributeValue((String) null, "code");
                                    String[] list = StringUtils.split(parser.getAttributeValue((String) null, "list"), ",");
                                    int[] ids = this.toIntArray(list);
                                    if (ids != null) {
                                        coverTable.put(code, ids);
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        if ("tech".equals(name)) {
                            inTech = false;
                        } else if ("cover".equals(name)) {
                            inCover = false;
                        }
                }
            }
        } catch (XmlPullParserException e) {
            Logger.errorWithException("EQIDConvertor", "parserFileListFromXml", e);
        } catch (IOException e) {
            Logger.errorWithException("EQIDConvertor", "parserFileListFromXml", e);
        } catch (Exception e) {
            Logger.errorWithException("EQIDConvertor", "parserFileListFromXml", e);
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.errorWithException("EQIDConvertor", "close InputStream Exception", e);
            }

        }

    }

    /**
     * Returns the slot for the tag name, creating it on first request, and returns null for any
     * other name; getCoverTable works the same way for its two slots.
     */
    private TechTable getTechList(String name) {
        Object table = null;
        if ("stock".equals(name)) {
            if (this.techStockLists[0] == null) {
                this.techStockLists[0] = new TechTable();
            }

            table = this.techStockLists[0];
        } else if ("market".equals(name)) {
            if (this.techStockLists[1] == null) {
                this.techStockLists[1] = new TechTable();
            }

            table = this.techStockLists[1];
        } else if ("vip".equals(name)) {
            if (this.techStockLists[2] == null) {
                this.techStockLists[2] = new TechTable();
            }

            table = this.techStockLists[2];
        } else if ("defaultStock".equals(name)) {
            if (this.techStockLists[3] == null) {
                this.techStockLists[3] = new TechTable();
            }

            table = this.techStockLists[3];
        }

        return (TechTable) table;
    }

    private Hashtable getCoverTable(String name) {
        Object table = null;
        if ("stock".equals(name)) {
            if (this.coverTables[0] == null) {
                this.coverTables[0] = new Hashtable();
            }

            table = this.coverTables[0];
        } else if ("market".equals(name)) {
            if (this.coverTables[1] == null) {
                this.coverTables[1] = new Hashtable();
            }

            table = this.coverTables[1];
        }

        return (Hashtable) table;
    }

    /**
     * Returns 1, 2 or 3, because the initial -1 is replaced on every path. If the stock cover
     * table has newCode, the result is 2, unless oldCode is also present with a list no longer
     * than newCode's, which gives 1. Otherwise the market cover table is tried with the market ids
     * as text: a missing old market gives 2, list lengths give 1 or 2 by the same rule, and a
     * missing new market or table gives 3. Example: new list [1,2,3] against old [4,5] yields 1.
     */
    public int resolveIdType(String oldCode, int oldMarket, String newCode, int newMarket) {
        int result = -1;
        Hashtable table = this.coverTables[0];
        int[] oldIds;
        if (table != null && table.containsKey(newCode)) {
            result = 2;
            if (oldCode != null && table.containsKey(oldCode)) {
                oldIds = (int[]) table.get(oldCode);
                int[] newIds = (int[]) table.get(newCode);
                if (newIds.length >= oldIds.length) {
                    result = 1;
                }
            }
        } else {
            table = this.coverTables[1];
            String newKey = newMarket + "";
            if (table != null && table.containsKey(newKey)) {
                String oldKey = oldMarket + "";
                if (!table.containsKey(oldKey)) {
                    result = 2;
                    return result;
                }

                oldIds = (int[]) table.get(oldKey);
                int[] newIds = (int[]) table.get(newKey);
                if (newIds.length >= oldIds.length) {
                    result = 1;
                } else {
                    result = 2;
                }
            } else {
                result = 3;
            }
        }

        return result;
    }

    /**
     * Checks the stock list for the tech first and consults the market list only when the code did
     * not match. A tech absent from both tables, or no tables at all, gives false.
     */
    public boolean matchesStock(int techId, int market, String stockCode) {
        boolean matched = false;
        TechTable table = this.techStockLists[0];
        if (table != null && table.containsKey(techId)) {
            String[] codes = (String[]) table.get(techId);
            matched = this.containsString(codes, stockCode);
        }

        table = this.techStockLists[1];
        if (!matched && table != null && table.containsKey(techId)) {
            int[] markets = (int[]) table.get(techId);
            matched = this.containsInt(markets, market);
        }

        return matched;
    }

    /**
     * Returns null when the defaultStock table is missing, lacks the tech id, or holds a value
     * that is not a String.
     */
    public String getDefaultStock(int techId) {
        if (this.techStockLists[3] != null) {
            Object value = this.techStockLists[3].get(techId);
            if (value instanceof String) {
                return (String) value;
            }
        }

        return null;
    }

    private boolean containsString(String[] values, String target) {
        boolean found = false;
        if (values != null && target != null) {
            for (int i = 0; i < values.length; ++i) {
                if (target.equals(values[i])) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    private boolean containsInt(int[] values, int target) {
        boolean found = false;
        if (values != null) {
            for (int i = 0; i < values.length; ++i) {
                if (target == values[i]) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Null or empty input gives null, and so does any non-numeric entry. Null or empty entries
     * stay 0, so ["1","","3"] becomes [1,0,3] while ["1","x"] becomes null.
     */
    private int[] toIntArray(String[] values) {
        if (values != null && values.length != 0) {
            int[] result = new int[values.length];

            try {
                for (int i = 0; i < values.length; ++i) {
                    if (values[i] != null && !"".equals(values[i])) {
                        result[i] = Integer.parseInt(values[i]);
                    }
                }

                return result;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
