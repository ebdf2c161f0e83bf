/*
 * Tracks whether four feature flags are enabled for the logged-in user, keyed by the cf_id values
 * 206, 213, 214 and 215. startRequest stores the type and callback, and requestFuncList sends a
 * query registered under this receiver. receive caches the XML reply per user and type, parses it,
 * sets the matching UserInfo2 flag and TradeConfig switch, and fires the callback once. request()
 * instead replays the four cached replies with a stricter check. requestType acts as a cursor that
 * cacheFileName, setResultFlag and setSwitchState all read, so it must be set before each of them
 * runs.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductAuthRequest implements DataReceiver {
    /**
     * Selects which flag, switch and cache file the other methods touch. The value -1 matches no
     * case in any of them.
     */
    private int requestType = -1;
    /**
     * Called at most once per startRequest, because receive clears it after use.
     */
    private SelectionCallback callback;
    private CurveRequest product;
    private int requestId;

    @Override
    public void receive(ResponseBase response) {
        // The registration is dropped first, whatever the response. A reply that is not kind 4 is
        // then ignored without calling the callback.
        RequestRegistry.unregister(this);
        if (response instanceof BinaryMessage) {
            BinaryMessage binary = (BinaryMessage) response;
            if (binary.getKind() == 4) {// xml
                byte[] data = binary.getData();
                // The raw reply is cached before parsing, so error replies are stored too. When
                // request() later re-reads one, a non-zero ret code clears the flag.
                saveCache(data);
                try {
                    Logger.debug("AM_CHARGE", "AuthProductBuyRequest_receive:" + new String(data, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                InputStream stream = new ByteArrayInputStream(data);
                HashMap mapResult = parseXml(stream);
                // A null parse result leaves the UserInfo2 flag unchanged, yet the callback and
                // switch below still run.
                handleParsed(mapResult);
                if (callback != null) {
                    callback.onItemChosen(product, requestId);
                    callback = null;
                }
                // The switch is set true after any kind-4 reply, whatever handleParsed decided.
                setSwitchState(true);
            }
        }
    }

    /**
     * Mirrors a result into the user session. 206 maps to setFlagK, 213 to setFlagL, 214 to
     * setFlagN and 215 to setFlagM. Other types, or a missing session, change nothing.
     */
    private void setSwitchState(boolean state) {
        TradeConfig sessionManager = AppContext.getUserSession();
        if (sessionManager != null) {
            switch (requestType) {
            case 206://请求的套餐类型是macd
                sessionManager.setFlagK(state);
                break;
            case 213:
                sessionManager.setFlagL(state);
                break;
            case 214:
                sessionManager.setFlagN(state);
                break;
            case 215:
                sessionManager.setFlagM(state);
                break;
  
            default:
                break;
            }
        }
    }

    /**
     * Sets all four session switches at once, and does nothing without a user session.
     */
    public static void setAllSwitches(boolean state) {
        TradeConfig manager = AppContext.getUserSession();
        if (manager != null) {
            manager.setFlagK(state);
            manager.setFlagL(state);           
            manager.setFlagM(state);
            manager.setFlagN(state);
        }
    }

    /**
     * Returns without sending when there is no login info, when the user id is null or blank after
     * trimming, or when the session id is null.
     */
    public void requestFuncList(int cfId) {
        UserInfo2 userInfo = AppContext.getLoginInfo();
        if (userInfo == null) {
            return;
        }
        String userId = userInfo.getUserId();
        String token = userInfo.getSid();
        if (userId == null || "".equals(userId.trim()) || token == null) {
            return;
        }
        // The query is three newline-separated lines: a host line, a Url line whose parameters
        // include the trimmed user id and cfId, and a flag line.
        StringBuilder query = new StringBuilder();
        query.append("Host=cat").append("\n");
        query.append("Url=reqtype=cs_query_func_list2&userid=").append(userId.trim()).append("&cf_id=").append(cfId)
                .append("&resp=xml").append("&encoding=utf-8").append("&Cfg_id=3").append("&showorder=1")
                .append("&cf_valid=1").append("&showuseable=1").append("\n");
        query.append("flag=post");
        // queryStatus registers this object so that receive gets the reply. The id is -1 if
        // registration threw.
        AppContext.sendRequestWithFlags(2020, 1101, queryStatus(), query.toString(), true, true);
        // The send time is stored, not the reply time, under one preference key shared by all four
        // types. isUsable measures its one-day window from this stamp.
        if (AppContext.getActivityHolder() != null) {
            SharedPreferencesHelper.putLong(AppContext.getActivityHolder().getActivity(),
                    "_sp_syn_time_after_auth_success", "syn_product_buy_request", System.currentTimeMillis());
        }
    }

    /**
     * Stores the type and callback before sending because receive reads both when the reply
     * arrives. Calling again before a reply overwrites them.
     */
    public void startRequest(SelectionCallback callback, int cfId, CurveRequest product, int requestId) {
        this.requestType = cfId;
        this.callback = callback;
        this.product = product;
        this.requestId = requestId;
        requestFuncList(cfId);
    }

    /**
     * Replays cached replies only, in the order 206, 213, 215, 214, with no network request.
     * requestType is set before each loadCache because both the cache file name and the flag set
     * by applyResult depend on it. A missing or unparsable cache leaves that flag as it was.
     * requestType stays at 214 afterwards.
     */
    @Override
    public void request() {
        requestType = 206;
        byte[] macdCache = loadCache();
        if (macdCache != null) {
            HashMap result = parseXml(new ByteArrayInputStream(macdCache));
            if (result != null) {
                applyResult(result);
            }
        }
        requestType = 213;
        byte[] kdjCache = loadCache();
        if (kdjCache != null) {
            HashMap result = parseXml(new ByteArrayInputStream(kdjCache));
            if (result != null) {
                applyResult(result);
            }
        }
        requestType = 215;
        byte[] wrCache = loadCache();
        if (wrCache != null) {
            HashMap result = parseXml(new ByteArrayInputStream(wrCache));
            if (result != null) {
                applyResult(result);
            }
        }
        requestType = 214;
        byte[] rsiCache = loadCache();
        if (rsiCache != null) {
            HashMap result = parseXml(new ByteArrayInputStream(rsiCache));
            if (result != null) {
                applyResult(result);
            }
        }
    }

    /**
     * Needs login info. With it, the flag becomes isUsable's verdict, true or false; without it,
     * nothing changes.
     */
    private void applyResult(HashMap resultMap) {
        UserInfo2 info = AppContext.getLoginInfo();
        if (info != null) {
            if (isUsable(resultMap)) {
                if (info != null) {
                    setResultFlag(info, true);
                }
            } else {
                setResultFlag(info, false);
            }
        }
    }

    /**
     * Maps requestType to a UserInfo2 setter: 206 to macd, 213 to kdj, 215 to wr and 214 to rsi.
     * Other values are ignored.
     */
    private void setResultFlag(UserInfo2 info, boolean state) {
        switch (requestType) {
        case 206:
            info.setMacdEnabled(state);
            break;
        case 213:
            info.setKdjEnabled(state);
            break;
        case 215:
            info.setWrEnabled(state);
            break;
        case 214:        
            info.setRsiEnabled(state);
            break;

        default:
            break;
        }
    }

    /**
     * Stricter than handleParsed. useable must be "1", the server time must parse and lie before
     * the device clock, the device clock must be before the end date, and the last query must be
     * under a day old. A missing or unparsable systime leaves serverTime at 0 and forces false. A
     * missing cf_enddate leaves endDate at 0, which also fails.
     */
    private boolean isUsable(HashMap resultMap) {
        boolean usable = false;
        String useStr = (String) resultMap.get("useable");
        String systime = (String) resultMap.get("systime");
        String endString = (String) resultMap.get("cf_enddate");
        if ("1".equals(useStr)) {// state ok
            long localTime = System.currentTimeMillis();
            SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long serverTime = 0;
            if (systime != null) {
                try {
                    serverTime = endFormat.parse(systime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            long endDate = 0;
            if (endString != null) {
                try {
                    endDate = endFormat.parse(endString).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (serverTime != 0 && localTime > serverTime && localTime < endDate) {
                // Example: a stamp 3 hours old gives 10,800,000 ms, which is under 86,400,000, so
                // usable is true. A stamp 25 hours old gives 90,000,000 ms and false.
                long trySynTime = SharedPreferencesHelper.getLong(AppContext.getActivityHolder().getActivity(),
                        "_sp_syn_time_after_auth_success", "syn_product_buy_request");
                long sinceLastRequest = localTime - trySynTime;
                boolean overOneDay = (sinceLastRequest > 86400 * 1000) ? true : false;
                usable = overOneDay ? false : true;    //判断时间是否超过一天
            } else {
                usable = false;
            }
        }
        return usable;
    }

    /**
     * Registers this receiver and returns its id, or -1 when registration throws RequestException.
     */
    private int queryStatus() {
        int queryId = -1;
        try {
            queryId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return queryId;
    }

    /**
     * Walks the pull-parser events, keeping only the ret tag's systime and the useable and
     * cf_enddate attributes of item tags; a later item overwrites an earlier one. Returns null for
     * a null stream, a document with neither tag, or any parser or I/O error. The finally block
     * closes the reader and stream on every path, including the early return.
     */
    private HashMap parseXml(InputStream inputStream) {
        HashMap result = null;
        if (inputStream == null) {
            return result;
        }
        Reader reader = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            reader = new InputStreamReader(inputStream);
            parser.setInput(reader);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("ret".equals(tagName)) {
                        if (result == null) {
                            result = new HashMap();
                        }
                        String code = parser.getAttributeValue(null, "code");
                        String systime = parser.getAttributeValue(null, "systime");
                        result.put("systime", systime);
                        // Any code other than "0" clears the current type's flag and abandons
                        // parsing, so no item data is kept.
                        if (!"0".equals(code)) {
                            UserInfo2 info = AppContext.getLoginInfo();
                            if (info != null) {
                                setResultFlag(info, false);
                            }
                            return null;
                        }
                    } else if ("item".equals(tagName)) {
                        String useable = parser.getAttributeValue(null, "useable");
                        String endString = parser.getAttributeValue(null, "cf_enddate");
                        // result is still null here if no ret tag came before item, and the put
                        // would throw.
                        result.put("useable", useable);
                        result.put("cf_enddate", endString);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            result = null;
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Looser than isUsable: it needs only useable "1" and an end date after the server time, with
     * no one-day window. A missing systime falls back to the device clock, while an unparsable one
     * stays 0. A missing or unparsable cf_enddate stays 0 and disables the flag. Example: an end
     * date one hour after the server time gives true, and useable "0" gives false without looking
     * at the dates.
     */
    private void handleParsed(HashMap resultMap) {
        if (resultMap == null) {
            return;
        }
        String useStr = (String) resultMap.get("useable");
        String systime = (String) resultMap.get("systime");
        String endString = (String) resultMap.get("cf_enddate");
        boolean enabled = ("1".equals(useStr)) ? true : false;// state ok
        if (enabled) {
            SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long serverTime = new Long(0);
            Long endDate = new Long(0);
            if (systime == null) {
                serverTime = System.currentTimeMillis();
            } else {
                try {
                    serverTime = endFormat.parse(systime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (endString != null) {
                try {
                    endDate = endFormat.parse(endString).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (endDate > serverTime) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        UserInfo2 info = AppContext.getLoginInfo();
        if (info != null) {
            setResultFlag(info, enabled);
        }
    }

    /**
     * Writes the reply to a per-user file named by the trimmed user id plus the type suffix. Write
     * and close errors are swallowed silently.
     */
    private void saveCache(byte[] data) {
        if (data != null && AppContext.getActivityHolder() != null
                && AppContext.getLoginInfo().getUserId() != null) {
            String fileName = AppContext.getLoginInfo().getUserId().trim()+ cacheFileName();
            OutputStream outputStream = CacheFileUtils.openCacheOutputStream(AppContext.getActivityHolder()
                    .getActivity(), fileName);
            if (outputStream != null) {
                DataOutputStream out = new DataOutputStream(outputStream);
                try {
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns the cache suffix for requestType. Types outside the four give null.
     */
    private String cacheFileName() {
        String fileName = null;
        switch (requestType) {
        case 206:
            fileName = "_macd_cs_query_func_list_cache.xml";
            break;
        case 213:
            fileName = "_kdj_cs_query_func_list_cache.xml";
            break;
        case 215:
            fileName = "_wr_cs_query_func_list_cache.xml";
            break;
        case 214:
            fileName = "_rsi_cs_query_func_list_cache.xml";
            break;
        default:
            break;
        }

        return fileName;
    }

    /**
     * Reads the per-user cache for the current requestType in 1024-byte chunks. Returns null when
     * there is no activity holder, the user id is null, the helper returns no stream, or a read
     * fails.
     */
    private byte[] loadCache() {
        byte[] data = null;
        if (AppContext.getActivityHolder() != null
                && AppContext.getLoginInfo().getUserId() != null) {// 用userId保存
            InputStream inputStream = CacheFileUtils.openCacheFileInput(AppContext.getActivityHolder().getActivity(),
                    AppContext.getLoginInfo().getUserId().trim() + cacheFileName());
            if (inputStream != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = -1;
                try {
                    while ((length = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, length);
                    }
                    baos.close();
                    inputStream.close();
                    data = baos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

}
