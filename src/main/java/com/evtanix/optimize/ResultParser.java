/*
 * Reads a result string of ';'-separated key/values through HttpResponseUtils.parseKeyValues. The
 * constructor parses it once and caches the inner result, whose fields getResultField reads as
 * '&'-separated pairs. getResultStatus parses the raw text again on each call.
 */
package com.evtanix.optimize;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser {

    String rawResult;
    private String parsedResult = null;

    public ResultParser(String rawResult) {
        this.rawResult = rawResult;
        parseResult();
    }

    private String parseResult() {

        if (null == parsedResult) {

            JSONObject obj;
            obj = HttpResponseUtils.parseKeyValues(this.rawResult, ";");
            try {
                String result = obj.getString("result");
                // The outer characters are cut and quotes removed: {a="1"&b="2"} becomes a=1&b=2.
                parsedResult = result.substring(1, result.length() - 1);
                parsedResult = parsedResult.replace("\"", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return parsedResult;
    }

    public String getResultStatus() {

        JSONObject obj;
        String resultStatus;
        resultStatus = null;
        try {
            obj = HttpResponseUtils.parseKeyValues(this.rawResult, ";");
            resultStatus = obj.getString("resultStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultStatus;
    }

    public String getResultField(String field) {

        JSONObject obj;
        String _val;
        try {
            _val = null;
            // Returns null when parsing failed in the constructor or the field is absent.
            if (null != parsedResult) {
                obj = HttpResponseUtils.parseKeyValues(this.parsedResult, "&");
                _val = obj.getString(field);
            }

        } catch (JSONException e) {
            return null;
        }
        return _val;
    }
}
