/*
 * Fetches a map from integer function ids to strings and keeps it in memory; the download URL
 * comes from a string resource. getFunction returns null until a load has set loaded, and until
 * then it queues a FunctionLoadTask on TaskExecutor, so each call made before loading finishes
 * queues another load. loadFunctionsAsync queues a FunctionReloadTask instead. Both tasks run
 * loadFunctions, which fills functionMap and sets loaded.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.HashMap;

public class FunctionPermissionCache {
    public HashMap cache;

    private HashMap functionMap;

    private static FunctionPermissionCache instance;

    private boolean loaded;

    private FunctionPermissionCache() {
        loaded = false;
        cache = new HashMap();
    }

    public static FunctionPermissionCache getInstance() {
        if (instance == null) instance = new FunctionPermissionCache();
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getFunction(int funcId) {
        if (!loaded) {
            TaskExecutor.getInstance().execute(new FunctionLoadTask(this));
            return null;
        } else if (functionMap != null) {
            // Keys are stored as Integer, so the autoboxed funcId matches them.
            return (String) functionMap.get(funcId);
        }
        return null;
    }

    public synchronized void loadFunctionsAsync() {
        TaskExecutor.getInstance().execute(new FunctionReloadTask(this));
    }

    final HashMap loadFunctions() {
        try {
            AbstractUIManager host = AppContext.getActivityHolder();
            if (host == null) return null;
            String url = host.getActivity().getResources().getString(R.string.get_vip_function_url);
            HttpResponse2 response = HttpUtil.requestBytes(url, null, true);
            if (response == null) {
                Logger.error("Product2ServicesList",
                    "Product2ServicesList_requestPermissionList:msg=null,url=" + url);
            } else if (response.contentBytes == null) {
                Logger.warn("Product2ServicesList",
                    "Product2ServicesList_requestPermissionList:msg.contentBytes=null,"
                    + "responseCode=" + response.statusCode + ",url=" + url);
            } else {
                // response body has the form "id=value#id=value#..."
                String body = new String(response.contentBytes);
                // For "12=ab#13=cd" this gives {12:"ab", 13:"cd"}. An entry like "14=a=b" splits
                // into three parts and is skipped. A non-numeric id throws, and the catch ends the
                // load with loaded left false and any earlier entries kept.
                String[] entries = body.split("#");
                for (int i = 0; i < entries.length; i++) {
                    String[] parts = entries[i].split("=");
                    if (parts.length == 2) {
                        // The map is never cleared, so a reload adds new ids and overwrites
                        // repeated ones but keeps ids the server no longer sends.
                        if (functionMap == null) {
                            functionMap = new HashMap();
                        }
                        functionMap.put(Integer.valueOf(parts[0]), parts[1]);
                    }
                }
                // Set even when no entry was valid; in that case functionMap stays null and
                // getFunction keeps returning null.
                loaded = true;
            }
            if (loaded) {
                return functionMap;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
