/*
 * Holds one lookup table from market code strings to short type tags, filled once in the private
 * constructor and read through getTypeByCode. getInstance creates the single instance on its first
 * call and returns that same object afterwards. A code mapped to the empty string is known but
 * carries no tag, which differs from an unknown code, for which the lookup gives null.
 */
package com.evtanix.optimize;

import java.util.HashMap;

/**
 * 市场代码到证券类型（gp、zq、jj、qz）的映射
 */
public class MarketTypeMapper {
    /**
     * Shared instance, null until getInstance is first called.
     */
    private static MarketTypeMapper instance;

    private MarketTypeMapper() {
        this.initTypeMap();
    }

    public static MarketTypeMapper getInstance() {
        if (instance == null) {
            instance = new MarketTypeMapper();
        }
        return instance;
    }

    /**
     * Raw map keyed by market code string; every value put into it is a String tag, some of them
     * empty.
     */
    private HashMap typeByCode;

    private void initTypeMap() {
        typeByCode = new HashMap();
        typeByCode.put("16", "");
        typeByCode.put("17", "gp");
        typeByCode.put("18", "gp");
        typeByCode.put("19", "zq");
        typeByCode.put("20", "jj");
        typeByCode.put("21", "gp");
        typeByCode.put("22", "gp");
        typeByCode.put("24", "");
        typeByCode.put("32", "");
        typeByCode.put("33", "gp");
        typeByCode.put("34", "gp");
        typeByCode.put("35", "zq");
        typeByCode.put("36", "jj");
        typeByCode.put("37", "gp");
        typeByCode.put("38", "gp");
        typeByCode.put("48", "");
        typeByCode.put("65", "");
        typeByCode.put("66", "");
        typeByCode.put("67", "");
        typeByCode.put("68", "");
        typeByCode.put("69", "");
        typeByCode.put("70", "");
        typeByCode.put("75", "zq");
        typeByCode.put("88", "");
        typeByCode.put("97", "");
        typeByCode.put("98", "");
        typeByCode.put("99", "");
        typeByCode.put("104", "");
        typeByCode.put("113", "");
        typeByCode.put("114", "");
        typeByCode.put("120", "");
        typeByCode.put("129", "");
        typeByCode.put("145", "gp");
        typeByCode.put("176", "");
        typeByCode.put("177", "gp");
        typeByCode.put("178", "gp");
        typeByCode.put("179", "qz");
        typeByCode.put("180", "jj");
        typeByCode.put("181", "zq");
        typeByCode.put("182", "");
        typeByCode.put("169", "gp");
        typeByCode.put("185", "gp");
        typeByCode.put("200", "");
        typeByCode.put("217", "");
        typeByCode.put("233", "");
        typeByCode.put("160", "");
    }

    /**
     * Returns null for a null or empty code and for any code not in the table; otherwise the
     * stored tag, e.g. "17" gives "gp" while "16" gives "" (known code, no tag).
     */
    public String getTypeByCode(String code) {
        String type = null;
        if (code != null && !code.equals("")) {
            type = (String) typeByCode.get(code);
        }
        return type;
    }
}
