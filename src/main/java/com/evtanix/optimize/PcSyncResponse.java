/*
 * Holds one parsed sync reply: a status code ("0" means success, default "-1"), a version
 * defaulting to "1.0", and the id list, which the data-id accessors keep in tableNames.
 */
package com.evtanix.optimize;

/**
 * 与PC联动返回数据模型
 */
public class PcSyncResponse {
    private String code = "-1"; // 0 => success.

    private String version = "1.0";

    private String[] tableNames = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String[] getDataIds() {
        return tableNames;
    }

    public void setDataIds(String[] dataIds) {
        this.tableNames = dataIds;
    }
}
