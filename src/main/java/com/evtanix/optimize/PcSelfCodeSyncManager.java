/*
 * Keeps the list of quote field ids used by the self-selected list in step with a per-user set
 * fetched from a remote sync service. One instance is built from the first Context passed to
 * getInstance. It loads two resource mappings, then a cached XML reply (the user's file or a
 * bundled asset), and applies that reply to activeIds. request() posts a query carrying the cached
 * version; receive() parses the XML reply, stores and applies it when it is newer or nothing was
 * cached, then unregisters. Callers read the result through getActiveIds and getActiveTableNames,
 * which fall back to defaultIds.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 该类管理用户自定义中出现的和pc端联动的行情请求
 */
public class PcSelfCodeSyncManager implements PageLifecycleListener, DataReceiver {
    /**
     * Created on the first getInstance call and then kept; later calls return it whatever Context
     * they pass.
     */
    private static PcSelfCodeSyncManager instance;

    /**
     * mergeWithRequiredIds puts these ids first, in this order, in every merged list it builds
     * from non-empty input.
     */
    private static int[] requiredIds = new int[]{55, 10, 34818, 34821};    //必须请求的id

    /**
     * Maps a remote data id string to its landscape id string. Only pairs whose landscape id is in
     * defaultIds are kept, so convertToIds drops every other remote id.
     */
    private Map pcToLandscapeIds = new HashMap();
    /**
     * Maps a landscape id string to its table name, using the same defaultIds filter;
     * getActiveTableNames reads it.
     */
    private Map landscapeTableNames = new HashMap();

    /**
     * Fallback used whenever no usable id list exists; also the filter applied when both maps are
     * built.
     */
    private int[] defaultIds = new int[]{55, 10, 34818, 34821, 48, 13, 34312, 34311, 49, 6, 7, 8, 9, 34304, 34305, 53, 34819, 34307, 34338, 4};    //默认的20个id
    /**
     * Null until applyResponse runs; getActiveIds treats null as defaultIds.
     */
    private int[] activeIds = null;
    /**
     * Rebuilt on every getActiveTableNames call.
     */
    private String[] activeTableNames = null;
    /**
     * Last accepted reply, from the cache at start-up or from a newer server reply; its version is
     * sent with each request.
     */
    private PcSyncResponse localResponse = null;


    private PcSelfCodeSyncManager(Context context) {
        // Both mappings must exist before applyResponse runs, because convertToIds looks ids up in
        // pcToLandscapeIds.
        loadDataIdMappings(context);
        loadTableNameMappings(context);
        loadLocalCache();
        // localResponse stays null when no user is logged in or parsing fails; activeIds then
        // stays null and getActiveIds serves defaultIds.
        if (localResponse != null) {
            applyResponse(localResponse);
        }
    }

    public static PcSelfCodeSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new PcSelfCodeSyncManager(context);
        }
        return instance;
    }

    /**
     * Both loaders set this from the same resource array, which is read against the remote-id
     * array and the table-name array by matching index.
     */
    String[] landscapeDataIds;

    private void loadDataIdMappings(Context context) {
        String[] pcDataIds = context.getResources().getStringArray(R.array.selfcode_PC_dataid);
        landscapeDataIds = context.getResources().getStringArray(R.array.selfcode_landscape_dataid_filter);
        // Mapping.
        for (int i = 0; i < pcDataIds.length; ++i) {
            // Pairs are matched by index: the i-th remote id goes with the i-th landscape id.
            if (isDefaultDataId(landscapeDataIds[i])) {
                pcToLandscapeIds.put(pcDataIds[i], landscapeDataIds[i]);
            }
        }
    }

    /**
     * @param landscapeDataId
     * @return 如果是默认行情Id列表中的行情id，则返回true
     */
    private Boolean isDefaultDataId(String landscapeDataId) {
        Boolean isDefault = false;
        for (int i = 0; i < defaultIds.length; i++) {
            // Each entry must parse as a decimal int, or Integer.valueOf throws; the loop checks
            // all entries even after a match.
            if (Integer.valueOf(landscapeDataId) == defaultIds[i]) {
                isDefault = true;
            }
        }
        return isDefault;
    }

    private void loadTableNameMappings(Context context) {
        landscapeDataIds = context.getResources().getStringArray(R.array.selfcode_landscape_dataid_filter);
        String[] tableNames = context.getResources().getStringArray(R.array.selfcode_landscape_tablenames_filter);
        for (int i = 0; i < landscapeDataIds.length; ++i) {
            if (isDefaultDataId(landscapeDataIds[i])) {
                this.landscapeTableNames.put(landscapeDataIds[i], tableNames[i]);
            }
        }
    }

    private void loadLocalCache() {
        UserInfo user = AppContext.getLoginInfo();
        // With no login info nothing is loaded and localResponse stays null.
        if (user != null) {
            String userId = user.getUserId();
            Activity activity = AppContext.getActivityHolder().getActivity();
            InputStream stream = null;
            // Anonymous or blank user ids skip the per-user file and go straight to the bundled
            // asset.
            if (!shouldSkipRequest(userId)) {
                Logger.error("SelfCodeSyncPCManager", "loadLocalCache -> fileName = " + userId.trim() + "_pc_sync.xml");
                stream = CacheFileUtils.openInputStream(activity, userId.trim() + "_pc_sync.xml");
            }
            // Any null stream, skipped or not opened, falls back to the bundled pc_sync.xml asset.
            if (stream == null) {
                stream = CacheFileUtils.openAssetStream(activity, "pc_sync.xml");
            }
            // parseResponse closes the stream and returns null for a null stream.
            localResponse = parseResponse(stream);
        }
    }

    private boolean shouldSkipRequest(String userId) {
        boolean isAnonymous = AppContext.getLoginInfo().isAnonymous();
        // Skip when the id is null, blank after trimming, or the login is anonymous; isAnonymous
        // is read before userId is checked.
        return userId == null || "".equals(userId.trim()) || isAnonymous;
    }

    @Override
    public void request() {
        String userId = AppContext.getLoginInfo().getUserId();
        if (!shouldSkipRequest(userId)) {
            String version = "1.0";
            // Without a cached reply the request sends version 1.0, the same default
            // PcSyncResponse uses.
            if (localResponse != null) {
                version = localResponse.getVersion();
            }
            // The body is three newline-separated lines: Host, Url with the query string, and
            // flag=post. For example, user u1 with cached version 1.2 gives
            // Url=reqtype=cc_query_zxgth&userid=u1&ver=1.2&app=mobile&type=hq,392,0&pencoding=utf-8.
            StringBuilder buffer = new StringBuilder();
            //拼接接口的数据
            buffer.append("Host=udata").append("\n")
                    .append("Url=reqtype=cc_query_zxgth&userid=").append(userId.trim()).append("&ver=" + version)
                    .append("&app=mobile").append("&type=hq,392,0").append("&pencoding=utf-8")
                    .append("\n")
                    .append("flag=post");
            String content = buffer.toString();
            if (content != null) {
                Logger.debug("SelfCodeSyncPCManager", content);
                // register() supplies the request id that routes the reply back to receive; it is
                // -1 if registration failed.
                AppContext.sendRequestWithFlags(2020, 1101, register(), content, true, true);
            }
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Registers this object with RequestRegistry and returns the id. If RequestException is
     * thrown, the exception is only printed and -1 is returned.
     */
    public int register() {
        int id = -1;
        try {
            id = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Stops receiving replies once the hosting page is removed.
        RequestRegistry.unregister(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }


    @Override
    public void receive(ResponseBase dataPacket) {
        PcSyncResponse reply = null;
        // Only binary replies are parsed. Any other packet leaves reply null, so applyResponse
        // below resets activeIds to defaultIds.
        if (dataPacket instanceof BinaryMessage) {
            boolean needUpdate = localResponse == null;
            byte[] data = ((BinaryMessage) dataPacket).getData();
            Logger.error("SelfCodeSyncPCManager", "buffer.length = " + data.length);
            reply = parseResponse(new ByteArrayInputStream(data));
            // Only code "0" counts as success; a parse failure returns null and also takes the
            // else branch.
            if (reply != null && "0".equals(reply.getCode())) {
                // With no cached response, needUpdate starts true, so a first reply is stored and
                // applied here.
                if (localResponse != null) {
                    try {
                        // Versions are compared as floats: a cached "1.0" and a new "1.1" update,
                        // while an equal or lower version keeps the cache. If either version fails
                        // to parse, needUpdate stays false and the cached reply is kept.
                        float currVersion = Float.parseFloat(localResponse.getVersion());
                        float newVersion = Float.parseFloat(reply.getVersion());
                        if (newVersion > currVersion) {
                            needUpdate = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger.error("SelfCodeSyncPCManager", e.getMessage());
                    }
                }
                if (needUpdate) {
                    String userId = AppContext.getLoginInfo().getUserId();
                    HexinApplication application = HexinApplication.getInstance();
                    // Save to local file.
                    if (userId != null && !"".equals(userId.trim())) {
                        OutputStream outputStream = CacheFileUtils.openOutputStream(application,
                                userId.trim() + "_pc_sync.xml");
                        try {
                            outputStream.write(data);
                            outputStream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Closed in finally so the file is released even when writing
                                // fails.
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                    localResponse = reply;
                    //更新上次拉取到最新pc联动自选股数据的时间
                    updateLastSyncTime();
                } else {
                    // The cached reply wins, so its ids are the ones applied below.
                    reply = localResponse;
                }
            } else {
                //应答为空或code不为0时，应用本地文件中的内容
                applyResponse(localResponse);
                return;
            }
        }
        // Apply the IDs before unregistering.
        applyResponse(reply);
        RequestRegistry.unregister(this);
    }

    private void updateLastSyncTime() {
        // The time is recorded only when the holder, its activity and the application are all
        // present.
        AbstractUIManager host = AppContext.getActivityHolder();
        if (host != null) {
            Activity activity = host.getActivity();
            if (activity != null) {
                // The cast assumes the application context is a HexinApplication.
                HexinApplication app = (HexinApplication) activity.getApplicationContext();
                if (app != null) {
                    long currTime = System.currentTimeMillis();
                    app.setLastPcSyncTime(currTime);
                }
            }
        }
    }

    /**
     * Reads the reply XML as GBK. The cc_query_zxgth tag creates the response, ret supplies the
     * code, and item supplies the version and id list. A document without that root tag yields
     * null. Exceptions are printed and whatever was built so far is returned; the reader and
     * stream are closed in finally.
     */
    private PcSyncResponse parseResponse(InputStream inputStream) {
        PcSyncResponse response = null;
        Reader reader = null;
        try {
            if (inputStream != null) {
                reader = new InputStreamReader(inputStream, "GBK");
                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(reader);

                int event = pullParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // getName is null for non-tag events, which the switch ignores.
                    String name = pullParser.getName();
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("cc_query_zxgth".equals(name)) {
                                response = new PcSyncResponse();
                            } else if ("ret".equals(name)) {
                                // Assumes the root tag came first, so response is already set.
                                response.setCode(pullParser.getAttributeValue(null, "code"));
                            } else if ("item".equals(name)) {
                                // A missing version attribute stores null, because
                                // getAttributeValue returns null for absent attributes.
                                response.setVersion(pullParser.getAttributeValue(null, "version"));
                                // nextText returns the element text and leaves the parser on the
                                // item end tag, so the next() call continues after item.
                                String dataIds = pullParser.nextText();
                                String[] ids = null;
                                if (dataIds != null) {
                                    // Entries are split on "|" and each keeps only the part before
                                    // its first ":", so "A:1|B:2" becomes {"A", "B"}. A later item
                                    // tag overwrites the ids of an earlier one.
                                    ids = dataIds.split("\\|");
                                    // Filter.
                                    for (int i = 0; i < ids.length; ++i) {
                                        ids[i] = ids[i].split(":")[0];
                                    }
                                }
                                response.setDataIds(ids);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    event = pullParser.next();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * Convert a String array to IDs.
     *
     * @param pcIds The String array contains the IDs.
     * @return <p>
     * null if there is no IDs;
     * all the IDs that the PC side supports.
     * </p>
     */
    private ArrayList convertToIds(String[] pcIds) {
        // applyResponse returns before calling this with null, so the null branch is not reached
        // from there.
        if (pcIds == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < pcIds.length; ++i) {
            String dataId = pcIds[i];
            // Remote ids with no mapping are dropped, so the result may be empty; order follows
            // the input.
            if (pcToLandscapeIds.containsKey(dataId)) {
                String id = (String) pcToLandscapeIds.get(dataId);
                if (id != null) {
                    result.add(Integer.valueOf(Integer.parseInt(id)));
                }
            }
        }

        return result;
    }

    /**
     * Builds a new list with 55 first, then the input without any 55 or 4, then 34338 and 4 at the
     * end. For example, [13, 55, 48, 4] becomes [55, 13, 48, 34338, 4]. The input must not be
     * null.
     */
    private ArrayList addRequiredIds(ArrayList ids) {
        ArrayList result = new ArrayList();
        result.add(Integer.valueOf(55));
        for (int i = 0; i < ids.size(); i++) {
            if (((Integer) ids.get(i)).intValue() != 55 && ((Integer) ids.get(i)).intValue() != 4) {
                result.add(ids.get(i));
            }
        }
        result.add(34338);
        result.add(4);
        return result;
    }

    /**
     * Update the active IDs.
     *
     * @param response The response that contains the remote IDs.
     */
    private void applyResponse(PcSyncResponse response) {
        // A null reply or null id list gives defaultIds. Otherwise ids are mapped, wrapped by
        // addRequiredIds and reordered by mergeWithRequiredIds. Trace: mapped [13, 55, 48, 4]
        // becomes [55, 13, 48, 34338, 4], then [55, 10, 34818, 34821, 13, 48, 34338, 4].
        ArrayList currentIds = null;
        String[] idList = null;
        if (response != null) {
            idList = response.getDataIds();
        }
        if (idList == null) {
            //接口请求不到数据，设置默认id
            activeIds = defaultIds;
            return;
        }
        // Convert.
        currentIds = convertToIds(idList);
        // Add the IDs that must be there.
        currentIds = addRequiredIds(currentIds);
        // Merge.
        if (currentIds.size() <= 0) {
            activeIds = defaultIds;
        } else {
            int[] activeIdArr = new int[currentIds.size()];
            int i = 0;
            // i advances with the iterator, so the array keeps list order.
            for (Iterator iter = currentIds.iterator(); iter.hasNext(); ++i) {
                activeIdArr[i] = ((Integer) iter.next()).intValue();
            }
            // Merge current IDs with the required IDs.
            activeIds = mergeWithRequiredIds(activeIdArr);
        }
    }

    /**
     * @param ids The updated active IDs.
     * @return The merged result of the given IDs and the required IDs.
     */
    private int[] mergeWithRequiredIds(int[] ids) {
        // Returns requiredIds in declared order, followed by the other ids in input order.
        // Required ids found in the input are skipped there, so each appears once. Null or empty
        // input returns the defaultIds array itself.
        int[] result = null;
        if (ids == null || ids.length == 0) {
            result = defaultIds;
        } else {
            int i = 0;
            ArrayList merged = new ArrayList();
            for (i = 0; i < requiredIds.length; ++i) {
                merged.add(Integer.valueOf(requiredIds[i]));
            }
            for (i = 0; i < ids.length; ++i) {
                int id = ids[i];
                if (!isRequiredId(id)) {
                    merged.add(Integer.valueOf(id));
                }
            }
            int len = merged.size();
            result = new int[len];
            for (i = 0; i < len; ++i) {
                result[i] = ((Integer) merged.get(i)).intValue();
            }
        }

        return result;
    }

    /**
     * Linear scan over the four required ids.
     */
    private Boolean isRequiredId(int id) {
        Boolean isRequired = false;
        for (int i = 0; i < requiredIds.length; i++) {
            if (id == (requiredIds[i])) {
                isRequired = true;

            }
        }
        return isRequired;
    }

    public int[] getActiveIds() {
        // Returns the stored array itself rather than a copy.
        return activeIds == null ? defaultIds : activeIds;
    }

    public String[] getActiveTableNames() {
        // The result lines up with getActiveIds by index. Each id is looked up by its decimal
        // string (55 becomes "55"), and an id with no table-name entry gives null at its position.
        int[] ids = getActiveIds();
        activeTableNames = new String[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            String key = "" + ids[i];
            String tableName = (String) landscapeTableNames.get(key);
            activeTableNames[i] = tableName;
        }
        return activeTableNames;
    }
}
