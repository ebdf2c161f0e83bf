/*
 * Keeps a per-account cache of recently used connection entries, grouped by group and item index,
 * together with the selected group and item, and stores it encrypted in an app-private file.
 * Callers add entries with addEntry and change the selection, then call updateSnapshot. It turns
 * the cache into a text snapshot, raises the version when anything changed, and writes the file
 * through saveInfo. Remote sync runs through WeituoYybReceiver, which routes query and save
 * responses to handleQueryResponse and handleSaveResponse. These compare versions scaled by ten to
 * decide which side wins, and syncWithRemote then mirrors a summary into shared preferences or
 * sends an update request. One shared instance comes from getInstance and is dropped by release.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.SparseArray;

import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Registered as an EqListener on the login info, so an account name change resets the in-memory
 * cache and selection through onNameChanged.
 */
public class ServerConfigHolder implements EqListener{
    private static ServerConfigHolder instance;
    private boolean synced;
    private final WeituoYybReceiver requester = new WeituoYybReceiver(this);
    /**
     * Maps a group key to a SparseArray, which maps an item key to an ArrayList of
     * TransAutoReloginParams kept newest first. addEntry caps each list at five; loadInfo restores
     * lists at their stored length.
     */
    private final SparseArray cache = new SparseArray();
    private final ArrayList recentList = new ArrayList();
    private final Context context;
    /**
     * A value of -1 means nothing is selected; getGroupIndex and getItemIndex map out-of-range
     * values to -1, or to 0 when the level is empty.
     */
    private int groupIndex = -1;
    private int itemIndex = -1;
    /**
     * Stays 0 here, so getCurrentEntry returns the head of the selected list, which is the most
     * recently added entry.
     */
    private int entryIndex = 0;
    /**
     * Set by the index setters so updateSnapshot counts a selection change as a modification even
     * when the snapshot text is unchanged; cleared there.
     */
    private boolean groupChanged = false;
    private boolean itemChanged = false;
    /**
     * Decimal string with one fractional digit, compared as int(10 * value), so "1.0" is 10 and
     * "1.3" is 13; the receiver also sends it with save requests.
     */
    String version = "1.0";
    /**
     * Text form built by updateSnapshot; it is stored as the first part of the selection string
     * and parsed again by appendSummary.
     */
    private String snapshot = "";
    /**
     * Incremented by the receiver on every save request; handleSaveResponse stops resending once
     * it reaches 2 and resets it to 0 on a successful save.
     */
    int retryCount = 0;

    private static final byte[] key = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};

    /**
     * The same instance encrypts the buffer in saveInfo (flag true) and decrypts it in loadInfo
     * (flag false).
     */
    private static final ByteCipher cipher = new ByteCipher(key);

    /**
     * Loads the stored file right away, so the cache and selection are filled before the first
     * caller uses them.
     */
    private ServerConfigHolder(Context ctx) {
        this.context = ctx;
        loadInfo();
    }

    /**
     * Lazy singleton. Only the first call's context is kept, and the listener is registered only
     * if login info exists when the instance is created.
     */
    public static synchronized ServerConfigHolder getInstance(Context ctx) {
        if (instance == null) {
            instance = new ServerConfigHolder(ctx);
            UserInfo2 info = AppContext.getLoginInfo();
            if (info != null) {
                info.addEqListener(instance);
            }
        }
        return instance;
    }

    /**
     * Ignores entries without subject or name. Missing lower keys are padded with empty
     * containers. Example: empty cache, group 2, item 1: groups 0 and 1 get empty SparseArrays,
     * group 2 gets an empty list at item 0, and the entry goes in a new list at item 1. Starting
     * from an empty cache, this keeps keys contiguous from 0, which updateSnapshot and saveInfo
     * rely on.
     */
    public void addEntry(TransAutoReloginParams entry, int group, int item) {
        if (entry == null || entry.subject == null || entry.name == null) {
            return;
        }

        int size = cache.size();

        if (size < group) {
            for (int index = 0; index < group; index++) {
                if (cache.get(index) == null) {
                    cache.put(index, new SparseArray());
                }
            }
        }

        SparseArray items = (SparseArray) (cache.get(group));

        if (items == null) {
            items = new SparseArray();
        }

        size = items.size();

        if (size <= item) {
            for (int index = 0; index < item; index++) {
                ArrayList array = (ArrayList) items.get(index);
                if (array == null) {
                    items.put(index, new ArrayList());
                }
            }
        }

        ArrayList list = (ArrayList) (items.get(item));
        if (list == null) {
            list = new ArrayList();
        }

        // Relies on TransAutoReloginParams.equals; an equal entry moves to the front instead of appearing
        // twice.
        int index = list.indexOf(entry);

        if (index != -1) {
            list.remove(index);
        }

        // Inserting at the front keeps the list newest first, so the trim below drops the oldest
        // entries.
        list.add(0, entry);
        // Writing back is needed because items or list may have just been created and not yet
        // stored.
        items.put(item, list);
        cache.put(group, items);

        // Keep only the five most recent entries
        if (list.size() > 5) {
            // Example: after inserting a sixth entry, the iterator starts at position 5 and
            // removes only that oldest entry, leaving five.
            ListIterator iter = list.listIterator(5);
            while (iter.hasNext()) {
                iter.next();
                iter.remove();
            }
        }
    }

    /**
     * Looks the entry up by equals in the list of the current group and item selection, not in a
     * group passed by the caller. Returns false for an incomplete entry, a missing group or item,
     * or no equal entry.
     */
    public boolean removeEntry(TransAutoReloginParams entry) {
        if (entry == null || entry.subject == null || entry.name == null) {
            return false;
        }

        SparseArray items = (SparseArray) (cache.get(groupIndex));

        if (items == null) {
            return false;
        }

        ArrayList list = (ArrayList)(items.get(itemIndex));

        if (list == null) {
            return false;
        }

        return list.remove(entry);
    }

    /**
     * Returns the live structure, not a copy; changes made through it show up in the next
     * updateSnapshot and saveInfo.
     */
    public SparseArray getCache() {
        return cache;
    }

    /**
     * Returns null when groupIndex is out of range or the group has no list at itemIndex.
     */
    public ArrayList getCurrentList() {
        SparseArray items;
        ArrayList list = null;

        if (groupIndex >= 0 && groupIndex < cache.size()) {
            items = (SparseArray) (cache.get(groupIndex));
            if (items == null) {
                return null;
            }
            list = (ArrayList) (items.get(itemIndex));
        }

        return list;
    }

    /**
     * Checks the range at each level and returns null as soon as any index falls outside its
     * container.
     */
    public TransAutoReloginParams getCurrentEntry() {
        SparseArray items;
        ArrayList list;
        TransAutoReloginParams entry = null;

        if (groupIndex >= 0 && groupIndex < cache.size()) {
            items = (SparseArray) (cache.get(groupIndex));

            if (itemIndex >= 0 && itemIndex < items.size()) {
                list = (ArrayList) (items.get(itemIndex));
                if (entryIndex >= 0 && entryIndex < list.size()) {
                    entry = (TransAutoReloginParams) (list.get(entryIndex));
                }
            }
        }

        return entry;
    }

    /**
     * Example: with three groups, groupIndex 5 gives -1, while an empty cache gives 0 whatever
     * groupIndex holds, so encodeSelection writes 0 for a fresh cache.
     */
    public int getGroupIndex() {
        int result = -1;

        if (groupIndex >= 0 && groupIndex < cache.size()) {
            result = groupIndex;
        } else if (cache.size() == 0) {
            result = 0;
        }

        return result;
    }

    public void setGroupIndex(int index) {
        if (index != groupIndex) {
            groupChanged = true;
            groupIndex = index;
        }
    }

    public int getItemIndex() {
        int result = -1;

        // Uses the normalized group index and falls back to group 0 when that index is -1.
        SparseArray items = (SparseArray) (cache.get(getGroupIndex() != -1 ? getGroupIndex() : 0));

        if (items == null) {
            return result;
        } else if (itemIndex >= 0 && itemIndex < items.size()) {
            result = itemIndex;
        } else if (items.size() == 0) {
            // Group that does not have any child items, so set index to 0
            result = 0;
        }

        return result;
    }

    public void setItemIndex(int index) {
        if (index != itemIndex) {
            itemChanged = true;
            itemIndex = index;
        }
    }

    /**
     * Serializes each entry as deviceId,channel,retryCount,key followed by "##", closes each item
     * with "%%" and each group with "!#!". Example: one group with one item holding one entry
     * gives "d,c,0,k##%%!#!". It walks keys 0 to size-1, so it needs the contiguous keys that
     * addEntry and loadInfo build.
     */
    public void updateSnapshot() {
        SparseArray items;
        ArrayList list;
        TransAutoReloginParams entry;
        int groups = cache.size();
        int items_size;
        int list_size;
        StringBuilder buffer = new StringBuilder();
        boolean modified = false;

        for (int index = 0; index < groups; index++) {
            items = (SparseArray) (cache.get(index));
            items_size = items.size();

            for (int idx = 0; idx < items_size; idx++) {
                list = (ArrayList) (items.get(idx));

                if (list == null) {
                    buffer.append("%%");
                    continue;
                }

                list_size = list.size();
                for (int entryIdx = 0; entryIdx < list_size; entryIdx++) {
                    entry = (TransAutoReloginParams) (list.get(entryIdx));
                    buffer.append(entry.deviceId).append(",");
                    buffer.append(entry.channel).append(",");
                    buffer.append(entry.retryCount).append(",");
                    buffer.append(entry.key);
                    buffer.append("##");
                }
                buffer.append("%%");
            }
            buffer.append("!#!");
        }

        // Modified when the snapshot differs or the group or item index changed
        if (snapshot == null || !(snapshot.length() > 0)
                || !(snapshot.equals(buffer.toString()))
                || groupChanged || itemChanged) {
            groupChanged = false;
            itemChanged = false;
            modified = true;
            snapshot = buffer.toString();
        }

        if (modified) {
            StringBuilder newVersion = new StringBuilder();
            // Example: "1.0" becomes 10 + 1 = 11, then "11" with a dot before its last digit gives
            // "1.1"; "1.9" gives 20 and "2.0".
            int newValue = ((int)(10*Double.parseDouble(version))) + 1;
            newVersion.append(Integer.toString(newValue));

            version = newVersion.insert(newVersion.toString().length() - 1, '.').toString();
        }

        // Saves whether or not anything changed, so the stored selection always matches memory.
        saveInfo();
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        if (oldName != null && oldName.equals(newName)) {
            return;
        }
        // Clear snapshot
        cache.clear();
        version = "1.0";
        groupIndex = -1;
        itemIndex = -1;
        snapshot = "";
        synced = false;
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    @Override
    public String getUserLicense() {
        return "WeituoYybManager";
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    /**
     * Unregisters and clears the instance, so the next getInstance builds a new one and reloads
     * the file for the current account.
     */
    public static synchronized void release() {
        if (instance != null) {
            UserInfo2 info = AppContext.getLoginInfo();
            if (info != null) {
                info.removeEqListener(instance);
            }
            instance = null;
        }
    }

    /**
     * Turns the snapshot into deviceId#channel#!# pairs. Example: "d,c,0,k##%%!#!" appends
     * "d#c#!#". Empty pieces and entries with fewer than two fields are skipped.
     */
    public void appendSummary(StringBuilder builder) {
        if (snapshot != null && snapshot.length() > 0) {
            String[] groups = snapshot.split("!#!");

            for (String group : groups) {
                String[] items = group.split("%%");
                for (String item : items) {
                    String[] entries = item.split("##");
                    int entryCount = entries.length;
                    for (int curItem = 0; curItem < entryCount; curItem++) {
                        if (entries[curItem] != null
                                && entries[curItem].length() > 0) {
                            String[] fields = entries[curItem].split(",");
                            if (fields != null && fields.length >= 2) {
                                builder.append(fields[0]).append("#").append(fields[1]).append("#!#");
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean fileExists(String filename) {
        File file = new File(context.getFilesDir(), filename);
        return (file.exists());
    }

    private void deleteFile(String fileName) {
        File file = new File(context.getFilesDir(), fileName);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Gives one file per account, "weituo.dat" when there is no login info. saveInfo builds the
     * same name inline, so both must stay in step.
     */
    private String getFileName() {
        String filename = "weituo.dat";
        UserInfo2 info = AppContext.getLoginInfo();

        if (info != null) {
            filename = info.getAccount().trim() + "_weituo.dat";
        }

        return filename;
    }

    /**
     * Reads and decrypts the whole file, then parses it; each phase logs its own exceptions.
     * Returns true whenever the file existed, even if parsing failed part way, and groups read
     * before the failure stay in the cache.
     */
    private synchronized boolean loadInfo() {
        if (context == null) {
            return false;
        }

        String filename = getFileName();

        if (!fileExists(filename)) {
            return false;
        }

        byte[] bytes = null;

        try {
            InputStream fis = CacheFileUtils.openInputStream(context, filename);

            if (fis == null) {
                return false;
            }

            ByteArrayOutputStream baos = new
                    ByteArrayOutputStream();
            int inputChar;
            while ((inputChar = fis.read()) != -1) {
                baos.write(inputChar);
            }

            bytes = baos.toByteArray();
            // Decrypts in place, and must happen before the bytes are parsed.
            cipher.crypt(bytes, 0, bytes.length, false);
            fis.close();
        } catch (IOException ioex) {
            Logger.error("WeituoYybManager", "loadInfo 1 " + ioex.getMessage());
        } catch (Exception e) {
            Logger.error("WeituoYybManager", "loadInfo 1 " + e.getMessage());
        }

        if (bytes != null) {
            ByteArrayInputStream bais;
            DataInputStream in;
            try {
                bais = new ByteArrayInputStream(bytes);
                in = new DataInputStream(bais);

                // Reads in the exact order saveInfo writes: version, selection, group count, then
                // item count per group, entry count per item, and 17 fields per entry.
                version = in.readUTF();

                String selection = in.readUTF();

                restoreSelection(selection);

                int groups = in.readInt();

                // Clears the cache only when the file holds groups, so a file with zero groups
                // leaves the existing entries in memory.
                if (groups > 0) {
                    cache.clear();
                }

                int items;
                int entries;

                // Rebuilds keys 0 to n-1, matching the contiguous layout saveInfo walks.
                for (int group = 0; group < groups; group++) {
                    items = in.readInt();

                    SparseArray groupItems = new SparseArray();

                    for (int item = 0; item < items; item++) {
                        entries = in.readInt();
                        ArrayList entryStore = new ArrayList();
                        for (int entrycnt = 0; entrycnt < entries; entrycnt++) {
                            TransAutoReloginParams entry = new TransAutoReloginParams();
                            entry.version = in.readUTF();
                            entry.ip = in.readUTF();
                            entry.mobile = in.readUTF();
                            entry.user = in.readUTF();
                            entry.name = in.readUTF();
                            entry.deviceId = in.readUTF();
                            entry.channel = in.readUTF();
                            entry.sourceType = in.readUTF();
                            entry.city = in.readUTF();
                            entry.extraData = in.readUTF();
                            entry.autoLogin = in.readBoolean();
                            entry.key = in.readUTF();
                            entry.enabled = in.readBoolean();
                            entry.tag = in.readUTF();
                            entry.retryCount = in.readInt();
                            entry.remark = in.readUTF();
                            entry.subject = in.readUTF();
                            entryStore.add(entry);
                        }
                        groupItems.put(item, entryStore);
                    }
                    cache.put(group, groupItems);
                }

                in.close();
                bais.close();
            } catch (IOException ioex) {
                Logger.error("WeituoYybManager", "loadInfo  2 " + ioex.getMessage());
            } catch (Exception e) {
                Logger.error("WeituoYybManager", "loadInfo  2 " + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Builds the layout loadInfo reads, encrypts the whole buffer, and only then writes the
     * per-account file, so an exception leaves the previous file untouched and is only logged.
     */
    private void saveInfo() {
        if (context == null) {
            return;
        }

        ByteArrayOutputStream baos = null;
        DataOutputStream daos = null;
        try {
             baos = new ByteArrayOutputStream();
             daos = new DataOutputStream(baos);
            daos.writeUTF(version);

            // Carries the snapshot and the normalized group and item indices, so loadInfo can
            // restore all three from one string.
            String selection = encodeSelection();

            daos.writeUTF(selection);

            int groups = cache.size();

            // Number of groups
            daos.writeInt(groups);

            for (int group = 0; group < groups; group++) {
                SparseArray groupItems = (SparseArray) (cache.get(group));
                int items = groupItems.size();

                // Number of items in each group
                daos.writeInt(items);

                for (int itemIdx = 0; itemIdx < items; itemIdx++) {
                    ArrayList entries = (ArrayList) (groupItems.get(itemIdx));
                    int entrycnt = entries.size();
                    // Number of entries in each item
                    daos.writeInt(entrycnt);
                    for (int curEntry = 0; curEntry < entrycnt; curEntry++) {
                        TransAutoReloginParams entry = (TransAutoReloginParams) (entries.get(curEntry));
                        // writeUTF throws NullPointerException on a null field; the generic catch
                        // logs it and nothing is written.
                        daos.writeUTF(entry.version);
                        daos.writeUTF(entry.ip);
                        daos.writeUTF(entry.mobile);
                        daos.writeUTF(entry.user);
                        daos.writeUTF(entry.name);
                        daos.writeUTF(entry.deviceId);
                        daos.writeUTF(entry.channel);
                        daos.writeUTF(entry.sourceType);
                        daos.writeUTF(entry.city);
                        daos.writeUTF(entry.extraData);
                        daos.writeBoolean(entry.autoLogin);
                        daos.writeUTF(entry.key);
                        daos.writeBoolean(entry.enabled);
                        daos.writeUTF(entry.tag);
                        daos.writeInt(entry.retryCount);
                        daos.writeUTF(entry.remark);
                        daos.writeUTF(entry.subject);
                    }
                }
            }

            byte[] bytes = baos.toByteArray();

            // Encrypts in place, matching the decryption loadInfo does before parsing.
            cipher.crypt(bytes, 0, bytes.length, true);

            String filename = "weituo.dat";
            UserInfo2 info = AppContext.getLoginInfo();

            if (info != null) {
                filename = info.getAccount().trim() + "_weituo.dat";
            }

            OutputStream fos = CacheFileUtils.openOutputStream(context, filename);
            DataOutputStream dostream = new DataOutputStream(fos);
            dostream.write(bytes);

            if (fos != null) {
                fos.close();
            }

        } catch (IOException ioex) {
            Logger.error("WeituoYybManager", "saveInfo IOException " + ioex.getMessage());
        } catch (Exception e) {
            Logger.error("WeituoYybManager", "saveInfo Exception " + e.getMessage());
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (daos != null) {
                    daos.close();
                }
            } catch (IOException ex) {
                Logger.error("WeituoYybManager","saveInfo Do nothing IOException:" + ex.getMessage());
            }
        }
    }

    /**
     * Expects "snapshot||group||item". Example: "abc||1||0" sets snapshot "abc", group 1 and item
     * 0. Input with no "||" or fewer than three tokens changes nothing. A non-numeric index sets
     * both indices to 0 but still takes the snapshot.
     */
    private void restoreSelection(String data) {
        if (data == null) {
            return;
        }

        int delimiterIndex = data.indexOf("||");
        String[] tokens = data.split("\\|\\|");
        int length = tokens.length;

        if (!(delimiterIndex >= 0 && length >= 3)) {
            return;
        }

        try {
            groupIndex = Integer.parseInt(tokens[1]);
            itemIndex = Integer.parseInt(tokens[2]);
        } catch (NumberFormatException ex) {
            groupIndex = 0;
            itemIndex = 0;
        }

        snapshot = tokens[0];
    }

    /**
     * Uses the normalized getters, so an unset selection on an empty cache is written as 0 rather
     * than -1.
     */
    private String encodeSelection() {
        return (new StringBuilder(snapshot).append("||")
                .append(getGroupIndex()).append("||")
                .append(getItemIndex())).toString();
    }

    /**
     * Only status "0" in item.url is treated as success. An empty result deletes the local file,
     * and a remote max_version of "1" skips the comparison. Otherwise local wins only when its
     * scaled version is higher.
     */
    void handleQueryResponse(ShareItem item){
        if ("0".equals(item.url)) {
            synced = true;
            Vector items = item.items;
            if (items.isEmpty()) {
                // Remove local configurations
                String filename = getFileName();
                if (fileExists(filename)) {
                    deleteFile(filename);
                    cache.clear();
                    groupIndex = -1;
                }
            } else {
                HashMap data = (HashMap) items.get(0);

                if (!"1".equals((String) data.get("max_version"))) {
                    String remoteVersion = (String) data.get("version");
                    // If the remote version fails to parse, these defaults stay 11 against 10, so
                    // the remote side wins.
                    int remoteVersionNo = 11, localVersionNo = 10;
                    try {
                        remoteVersionNo = ((int)((10 * Double.parseDouble(remoteVersion))));
                        localVersionNo = ((int) (10 * Double.parseDouble(version)));
                    } catch (NumberFormatException ex) {
                        localVersionNo = 10;
                        Logger.error("WeituoYybManager", "loadInfo NumberFormatException " + remoteVersion + ", " + version);
                    }

                    // If local data is new, update remote
                    if (localVersionNo > remoteVersionNo) {
                        requester.sendSaveRequest(encodeSelection());

                        StringBuilder newVersion = new StringBuilder();
                        // Example: remote "1.2" against local "1.4" gives 12 < 14, so a save is
                        // sent and the local version becomes remote plus one step, "1.3".
                        int newValue = (int) ((10 * Double.parseDouble(remoteVersion))) + 1;
                        newVersion.append(Integer.toString(newValue));
                        version = newVersion.insert(newVersion.toString().length() - 1, '.').toString();
                        saveInfo();
                    } else {
                        // Populate local from remote
                        version = remoteVersion;
                        // The remote selection string replaces the snapshot and indices, and the
                        // local file and cache are then dropped.
                        restoreSelection(item.extra);
                        String filename = getFileName();
                        if (fileExists(filename)) {
                            deleteFile(filename);
                            cache.clear();
                            groupIndex = -1;
                        }
                    }

                }
            }
        }

        // Runs for every response, whatever its status.
        if (AppContext.getUserSession() != null) {
            AppContext.getUserSession().updateSyncFlags(4, HexinApplication.getInstance(), 2);
        }
    }

    /**
     * Adopts the version from the first response row. A non-"0" status resends while retryCount is
     * below 2; sendSaveRequest increments it, which bounds the retries. syncWithRemote runs on
     * every response.
     */
    void handleSaveResponse(ShareItem item) {
        Vector items = item.items;
        String tempVersion = null;

        if (!items.isEmpty()) {
            HashMap data = (HashMap) items.get(0);
            tempVersion = (String) data.get("version");
            version = tempVersion;
        }

        if (!"0".equals(item.url)) {
            if (retryCount < 2) {
                requester.sendSaveRequest(encodeSelection());
                saveInfo();
            }
        } else {
            retryCount = 0;
        }
        syncWithRemote();
    }

    /**
     * Writes only when the status is "0". It stores the version and appendSummary's output under
     * keys built from the trimmed user id. syncWithRemote calls it directly, and the receiver
     * calls it with the update response status.
     */
    final void saveToPrefs(String status){

        if (AppContext.getLoginInfo() != null) {
            if (status.equals("0")) {

                String userId;

                userId = AppContext.getLoginInfo().getUserId().trim();

                StringBuilder builder = new StringBuilder();
                appendSummary(builder);

                SharedPreferencesHelper.putString(context, "sp_master_station_sales_department",
                        userId + "_sales_department_version",
                        version);
                SharedPreferencesHelper.putString(context, "sp_master_station_sales_department",
                        userId + "_sales_department_info",
                        builder.toString());

            }
        }
    }

    /**
     * Compares the local version with the version stored in preferences and acts only when local
     * is higher. Example: local "1.3" against stored "1.1" gives 13 > 11, so the summaries are
     * compared.
     */
    private void syncWithRemote() {
        String remoteVersion, remoteInfo = null, localInfo;

        if (AppContext.getLoginInfo() != null) {
            String userId;

            userId = AppContext.getLoginInfo().getUserId().trim();

            remoteVersion = SharedPreferencesHelper.getString(context, "sp_master_station_sales_department",
                    userId + "_sales_department_version");

            remoteInfo = SharedPreferencesHelper.getString(context, "sp_master_station_sales_department",
                    userId + "_sales_department_info");

            // If the local version fails to parse, localVersionNo stays 11 and the remote value is
            // reset to 0, so preferences are written directly.
            int remoteVersionNo = 0, localVersionNo = 11;
            try {
                localVersionNo = ((int)((10 * Double.parseDouble(version))));
                if (remoteVersion != null) {
                    remoteVersionNo = ((int) ((10 * Double.parseDouble(remoteVersion))));
                }
            } catch (NumberFormatException ex) {
                remoteVersionNo = 0;
                Logger.error("WeituoYybManager", "loadInfo NumberFormatException " + version + ", " + remoteVersion);
            }

        if (localVersionNo > remoteVersionNo) {
                // Update remote data from local
                switch (remoteVersionNo) {
                    // A value of 0 means no stored version, or one that did not parse; preferences
                    // are filled directly without a request.
                    case 0:
                        saveToPrefs("0");
                        break;
                    default:
                        StringBuilder builder = new StringBuilder();

                        appendSummary(builder);
                        localInfo = builder.toString();

                        // When the summaries differ, an update is sent, and preferences are
                        // written later when its response reaches saveToPrefs. When they match,
                        // only the stored version is moved forward.
                        if (!localInfo.equals(remoteInfo)) {
                            builder.insert(0, "yyblist=");
                            requester.sendUpdateRequest(builder.toString());
                        } else {
                            SharedPreferencesHelper.putString(context, "sp_master_station_sales_department",
                                    userId + "_sales_department_version",
                                    version);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Skips loading for a blank user id, a missing account or an "mt_" account. Without login info
     * it still loads the default file.
     */
    public void reload() {
        boolean canLoadInfo= true;
        UserInfo2 info = AppContext.getLoginInfo();

        if (info != null) {
            String id = info.getUserId();
            String accId = info.getAccount();
            if (id == null || "".equals(id.trim()) || accId == null || accId.startsWith("mt_")) {
                canLoadInfo = false;
            }
        }

        if (canLoadInfo) {
            loadInfo();
        }
    }
}
