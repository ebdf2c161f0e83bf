/*
 * Persists market data and cached responses on device storage and puts per-group memory caches in
 * front of them. Timestamped byte files hold the FENSHI_ and self-stock entries: each is an 8-byte
 * millisecond stamp followed by a response packet, and readCacheFile decodes them. KLINE_ entries
 * are Java-serialized ChartStyle objects kept in a separate directory. The group API needs
 * initCacheMap before fetch, get or remove. In flags, the top byte picks the group, bit 16 runs
 * work on the calling thread, bit 32 hands it to TaskExecutor, 128 and 64 pick the cache or sdcard
 * directory, and 256 routes through the RequestCallback instead of disk. The constructor seeds the
 * file counters used for trimming, and saveFenshi and saveKline keep them up to date.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;

public class CacheStore {
    /**
     * Group caches keyed by group id, which is the group type shifted into the top byte;
     * initCacheMap fills this map and fetch, get and remove read it.
     */
    private HashMap groupMap = new HashMap(256);
    /**
     * Running counts of FENSHI_, KLINE_ and TABLE_ files on disk; trimCache starts pruning a
     * prefix once its count reaches 100.
     */
    private int fenshiCount = 0;
    private int klineCount = 0;
    private int tableCount = 0;

    /**
     * Seeds the counters from files already on disk and clamps negative results from
     * countFilesWithPrefix to 0. When hasEnoughStorage fails, the KLINE_ and TABLE_ counts stay 0
     * and the kline directory is not ensured.
     */
    public CacheStore(PropertiesLoader propertiesLoader) {
        Context context = AppContext.getActivityHolder().getActivity();
        this.fenshiCount = CacheFileUtils.countFilesWithPrefix("FENSHI_", context.getCacheDir());
        if (this.fenshiCount < 0) {
            this.fenshiCount = 0;
        }

        if (CacheFileUtils.hasEnoughStorage()) {
            this.klineCount = CacheFileUtils.countFilesWithPrefix("KLINE_", new File(CacheFileUtils.getKlineDirPath()));
            if (this.klineCount < 0) {
                this.klineCount = 0;
            }
            this.tableCount = CacheFileUtils.countFilesWithPrefix("TABLE_", context.getCacheDir());
            if (this.tableCount < 0) {
                this.tableCount = 0;
            }

            CacheFileUtils.ensureKlineDirectory();
        }
    }

    /**
     * Returns the FENSHI_ entry for a code only if its file was written today and decodes to a
     * ChartStyle. Any other packet type, a stale file or a read error yields null, and preload is
     * set on every object returned.
     */
    public ChartStyle getFenshi(String stockCode) {
        ChartStyle fenshi = null;
        if (stockCode != null) {
            ResponseBase packet = readCacheFile("FENSHI_" + stockCode, true);
            if (packet instanceof ChartStyle) {
                fenshi = (ChartStyle) packet;
                fenshi.preload = true;
            }
        }
        return fenshi;
    }

    /**
     * Prunes when the counter has reached 100, then writes the timestamped file; the counter grows
     * only when writeCacheFile reports success. A null code or null data writes nothing.
     */
    public void saveFenshi(String stockCode, byte[] data) {
        if (stockCode != null && data != null) {
            trimCache("FENSHI_", this.fenshiCount);
            if (writeCacheFile("FENSHI_" + stockCode, data)) {
                this.fenshiCount++;
            }
        }
    }

    /**
     * Reads a Java-serialized ChartStyle from the kline directory; code 600000 with upFlag 1 maps
     * to KLINE_600000_1.dat. Exceptions from building the ObjectInputStream or from readObject
     * reach the caller. A missing file, low storage or another object type returns null.
     */
    public ChartStyle loadKline(String stockCode, int upFlag) throws IOException, ClassNotFoundException {
        ChartStyle kline = null;
        if (stockCode == null) {
            return null;
        }

        if (CacheFileUtils.hasEnoughStorage()) {
            String fileName = "KLINE_" + stockCode + "_" + upFlag + ".dat";
            Logger.debug("AM_CURVE", "MobileDataCache_getKlineCache:fileName = " + fileName);

            InputStream inputStream = CacheFileUtils.openKlineInputStream(fileName);
            ObjectInputStream ois = null;
            Object stored = null;
            if (inputStream != null) {
                ois = new ObjectInputStream(inputStream);
                stored = ois.readObject();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (stored instanceof ChartStyle) {
                kline = (ChartStyle) stored;
                kline.preload = true;
            }
        }

        return kline;
    }

    /**
     * Replaces the kline file for this code and upFlag with the serialized chart and keeps
     * klineCount in step with the files. Nothing happens without enough storage or with a null
     * code or chart.
     */
    public void saveKline(Context context, String stockCode, int upFlag, ChartStyle data) {
        if (CacheFileUtils.hasEnoughStorage()) {
            if (stockCode == null || data == null) {
                return;
            }
            // trimCache asks trimFilesWithPrefix to remove 10 files, so a successful trim lowers
            // the counter by 10: 100 becomes 90 before this save adds one.
            boolean deleted = trimCache("KLINE_", this.klineCount);
            if (deleted) {
                this.klineCount -= 10;
            }

            String fileName = "KLINE_" + stockCode + "_" + upFlag + ".dat";
            // The old file is deleted and the counter lowered first, so the increment after
            // writeObject leaves a rewritten name counted once.
            if (CacheFileUtils.existsKlineFile(fileName)) {
                CacheFileUtils.deleteKlineFile(fileName);
                this.klineCount--;
            }

            OutputStream outputStream = null;
            ObjectOutputStream oos = null;
            try {
                outputStream = CacheFileUtils.openKlineOutputStream(fileName);
                if (outputStream != null) {
                    oos = new ObjectOutputStream(outputStream);
                    oos.writeObject(data);
                    this.klineCount++;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the self-stock list only if it was written today and decodes to a QueryResponse;
     * otherwise null.
     */
    public QueryResponse getSelfStock() {
        ResponseBase self = readCacheFile("SELFSTOCKNEW.dat", true);
        if (self instanceof QueryResponse) {
            return (QueryResponse) self;
        }
        return null;
    }

    /**
     * Stores the raw packet bytes behind the current timestamp; the result of writeCacheFile is
     * ignored and no counter is kept for this file.
     */
    public void saveSelfStock(byte[] data) {
        if (data != null) {
            writeCacheFile("SELFSTOCKNEW.dat", data);
        }
    }

    /**
     * Writes the bytes without the timestamp prefix that writeCacheFile adds, so loadUserInfo can
     * return the file as it is. Write and close errors are swallowed.
     */
    public void saveUserInfo(byte[] data) {
        if (data != null) {
            Activity activity = AppContext.getActivityHolder().getActivity();
            OutputStream outputStream = CacheFileUtils.openCacheOutputStream(activity, "user_info_cache.xml");
            if (outputStream != null) {
                DataOutputStream dos = new DataOutputStream(outputStream);
                try {
                    dos.write(data);
                    dos.flush();
                } catch (IOException e) {
                } finally {
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Copies the whole file into memory through a 1 KB buffer and returns it; returns null when
     * the file can't be opened or a read fails.
     */
    public byte[] loadUserInfo() {
        byte[] buffer = null;
        Activity activity = AppContext.getActivityHolder().getActivity();
        InputStream inputStream = CacheFileUtils.openCacheFileInput(activity, "user_info_cache.xml");
        if (inputStream != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] readBuffer = new byte[1024];
            try {
                while (true) {
                    int len = inputStream.read(readBuffer);
                    if (len == -1) {
                        break;
                    }
                    // Only the len bytes actually read are copied, since the last chunk is usually
                    // shorter than 1024.
                    bos.write(readBuffer, 0, len);
                }
                bos.close();
                inputStream.close();
                buffer = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Prunes 10 files with the prefix once the count has reached 100: a count of 99 does nothing
     * and 100 triggers a trim. KLINE_ files are pruned in the kline directory and all others in
     * the app cache directory. Returns what trimFilesWithPrefix reports, or false below the
     * threshold.
     */
    private static boolean trimCache(String prefix, int cacheCount) {
        boolean trimmed = false;
        if (cacheCount >= 100) {
            Context context = AppContext.getActivityHolder().getActivity();
            File cacheDir = prefix.equals("KLINE_")
                    ? new File(CacheFileUtils.getKlineDirPath())
                    : context.getCacheDir();
            trimmed = CacheFileUtils.trimFilesWithPrefix(cacheDir, prefix, 10);
        }
        return trimmed;
    }

    /**
     * Deletes the serialized chart for this code and upFlag if it exists; klineCount is not
     * adjusted here.
     */
    public void removeKline(String stockCode, int upFlag) {
        String fileName = "KLINE_" + stockCode + "_" + upFlag + ".dat";
        if (CacheFileUtils.existsKlineFile(fileName)) {
            CacheFileUtils.deleteKlineFile(fileName);
        }
    }

    /**
     * True when the timestamp falls on today's date in the default calendar and time zone,
     * comparing year, month and day. For example, 23:59 yesterday and 00:01 today differ even
     * though they are two minutes apart.
     */
    private static boolean isSameDay(long timestamp) {
        boolean same = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(timestamp);
        if (calendar.get(Calendar.YEAR) == nowYear && calendar.get(Calendar.MONTH) == nowMonth && calendar.get(Calendar.DAY_OF_MONTH) == nowDay) {
            same = true;
        }
        return same;
    }

    /**
     * Reads a file written by writeCacheFile: an 8-byte timestamp, then a packet header and body.
     * With sameDayOnly, a file from an earlier day yields null. IO errors, an empty body or an
     * unhandled request type also give null.
     */
    private static ResponseBase readCacheFile(String fileName,boolean sameDayOnly) {
        ResponseBase packet = null;
        Activity activity = AppContext.getActivityHolder().getActivity();
        InputStream inputStream = CacheFileUtils.openCacheFileInput(activity, fileName);
        if (inputStream != null) {
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(inputStream);
                long timestamp = dis.readLong();
                if (!sameDayOnly || isSameDay(timestamp)) {
                    // available() is taken as the size of everything after the timestamp, and the
                    // whole remainder is read in one call.
                    int len = dis.available();
                    if (len > 0) {
                        byte[] body = new byte[len];
                        dis.read(body);
                        PacketHeader2 header = PacketHeader2.parse(body, 0, len);
                        // the first 24 bytes hold the packet header
                        int dataLen = len - 24;
                        // The low four bits of the request id choose the decoder; request id 0x13
                        // gives 3. Types 0, 1 and 3 go through decodeBlock, get their flag set and
                        // carry the file's timestamp as their stamp. Type 9 goes through decode
                        // without either.
                        switch (header.getRequestId() & 15) {
                            case 0:
                            case 1:
                            case 3:
                                packet = ResponseDecoder.decodeBlock(body, 24, dataLen, header, false);
                                if (packet != null) {
                                    packet.setFlag(true);
                                    packet.setStamp(timestamp);
                                    break;
                                }
                                break;
                            case 9:
                                packet = ResponseDecoder.decode(body, 24, dataLen, header);
                                break;
                        }
                    }
                }
            } catch (IOException e) {
            } finally {
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException closeError) {
                    }
                }
            }
        }
        return packet;
    }

    /**
     * Writes the current time as an 8-byte long, then the data, which is the layout readCacheFile
     * expects. Returns true only when the write and flush both succeed. Returns false when there
     * is no activity holder or no stream.
     */
    private static boolean writeCacheFile(String fileName, byte[] data) {
        AbstractUIManager holder = AppContext.getActivityHolder();
        OutputStream outputStream;
        boolean written = false;
        if (holder != null) {
            Activity activity = holder.getActivity();
            outputStream = CacheFileUtils.openCacheOutputStream(activity, fileName);
            if (outputStream != null) {
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                try {
                    dataOutputStream.writeLong(System.currentTimeMillis());
                    dataOutputStream.write(data);
                    dataOutputStream.flush();
                    written = true;
                } catch (IOException e) {
                } finally {
                    try {
                        dataOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return written;
    }

    /**
     * Builds a flags value from the group type in the top byte, subType ORed into the lower bits
     * and the low four bits of flags. For example, groupType 2, subType 0x90 and flags 5 give
     * 0x02000090 | 5 = 0x02000095.
     */
    public static int composeKey(int groupType, int subType, int flags) {
        return (groupType << 24 | subType) | (flags & 15);
    }

    /**
     * Creates or reconfigures the group for groupType; the group id puts groupType in the top
     * byte, so 3 gives 0x03000000. Types outside 1..256 or sizes outside 1..1000 throw. For an
     * existing group, maxSize, tag and enabled are updated in place and its entries are kept; the
     * table is rebuilt only when it is null.
     */
    public boolean initCacheMap(int groupType, String tag, int maxSize, boolean enabled) throws Exception {
        int groupId = (groupType << 24) & -16777216;
        if (groupType <= 0 || groupType > 256 || maxSize <= 0 || maxSize > 1000) {
            throw new Exception("initCacheMap:param error");
        }
        if (this.groupMap.containsKey(groupId) && this.groupMap.get(groupId) != null) {
            LimitedCache groupCache = (LimitedCache) this.groupMap.get(groupId);
            if (groupCache.maxSize != maxSize) {
                groupCache.maxSize = maxSize;
            }
            if (groupCache.tag != tag) {
                groupCache.tag = tag;
            }
            if (groupCache.entries == null) {
                groupCache.entries = new Hashtable<>(maxSize);
            }
            if (groupCache.enabled != enabled) {
                groupCache.enabled = enabled;
            }
        } else {
            LimitedCache groupCache = new LimitedCache(this);
            groupCache.size = 0;
            groupCache.maxSize = maxSize;
            groupCache.tag = tag;
            groupCache.count = groupId;
            groupCache.entries = new Hashtable<>(maxSize);
            groupCache.enabled = enabled;
            this.groupMap.put(groupId, groupCache);
        }
        return true;
    }

    /**
     * Puts loadResult into the group's memory cache under cacheKey, first setting its success to
     * the group's enabled flag. With bit 16 it then saves or forwards the result now and returns
     * dispatch's result. With bit 32 it queues a DispatchTask and returns true at once. With
     * neither, only the memory copy is kept and false is returned; an unknown group returns false
     * without touching loadResult.
     */
    public boolean fetch(String cacheKey, int flags, RequestCallback callback, LoadResult loadResult, Object attachment) {
        // The top byte of flags is the group id and must be positive: 0x03000010 selects group 3,
        // while a top byte of 0x80 or more is negative and is rejected.
        int groupId = flags & -16777216;
        if (groupId <= 0) {
            return false;
        }

        LimitedCache groupCache = null;
        if (this.groupMap.containsKey(groupId)) {
            groupCache = (LimitedCache) this.groupMap.get(groupId);
            if (groupCache != null) {
                loadResult.setSuccess(groupCache.enabled);
                groupCache.put(cacheKey, loadResult);
            }
        }
        if (groupCache == null) {
            return false;
        }
        if ((flags & 16) == 16) {
            return dispatch(cacheKey, flags, callback, loadResult, attachment);
        }
        if ((flags & 32) != 32) {
            return false;
        }
        TaskExecutor.getInstance().execute(new DispatchTask(this, cacheKey, flags, callback, loadResult, attachment));
        return true;
    }

    /**
     * With bit 256, the callback's onEvent receives the result and nothing is written. Otherwise
     * bit 128 writes under the app cache directory and takes precedence over bit 64, which writes
     * under the sdcard directory. Returns true only when the callback was called or a file was
     * written; IO errors give false.
     */
    final boolean dispatch(String cacheKey, int flags, RequestCallback callback, LoadResult loadResult, Object attachment) {
        boolean dispatched = false;
        if ((flags & 256) == 256) {
            if (callback != null) {
                callback.onEvent(cacheKey, flags, loadResult, attachment);
                dispatched = true;
            }
        } else {
            int saveMode = flags & 128;
            try {
                if (saveMode == 128) {
                    dispatched = saveToCacheDir(cacheKey, loadResult);
                } else if ((flags & 64) == 64) {
                    dispatched = saveToFilesDir(cacheKey, loadResult);
                }
            } catch (IOException e) {
            }
        }
        return dispatched;
    }

    /**
     * Writes to the sdcard directory plus key; a key that contains separators gets its
     * subdirectories created first. Any existing file is deleted before writing. Returns false for
     * a null or empty key, a null result or low storage.
     */
    private boolean saveToFilesDir(String key, LoadResult loadResult) throws IOException {
        if (loadResult == null || key == null || "".equals(key) || !CacheFileUtils.hasEnoughStorage()) {
            return false;
        }

        String path = StringUtils.getSdcardDir().getAbsolutePath() + File.separator + key;
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        return writeToFile(file, loadResult);
    }

    /**
     * Follows the same steps as saveToFilesDir but under the activity's cache directory and
     * without the storage check; returns false when there is no activity holder.
     */
    private boolean saveToCacheDir(String key, LoadResult loadResult) throws IOException {
        if (loadResult == null || key == null || "".equals(key)) {
            return false;
        }

        AbstractUIManager holder = AppContext.getActivityHolder();
        if (holder == null) {
            return false;
        }

        Activity activity = holder.getActivity();
        String path = activity != null ? activity.getCacheDir() + File.separator + key : null;
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        return writeToFile(file, loadResult);
    }

    /**
     * Opening the stream creates or truncates the file. Raw data wins over the result object:
     * bytes get the timestamp layout through writeBytes, while an object is Java-serialized. With
     * neither, the stream is closed, false is returned and the file is left empty.
     */
    private boolean writeToFile(File file, LoadResult loadResult) throws IOException {
        OutputStream outputStream = new FileOutputStream(file);
        if (loadResult.getData() != null) {
            return writeBytes(outputStream, loadResult.getData(), loadResult.isSuccess());
        }
        if (loadResult.getResult() != null) {
            return writeObject(outputStream, loadResult.getResult());
        }
        if (outputStream != null) {
            outputStream.close();
        }
        return false;
    }

    /**
     * Serializes obj onto the stream and returns true once it is flushed; both streams are closed
     * in finally, after success as well.
     */
    private boolean writeObject(OutputStream outputStream, Object obj) {
        ObjectOutputStream oos = null;
        if (outputStream != null) {
            try {
                oos = new ObjectOutputStream(outputStream);
                oos.writeObject(obj);
                oos.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Uses the same layout as writeCacheFile, an 8-byte stamp followed by the data. keepTimestamp
     * is loadResult.isSuccess(), which fetch sets to the group's enabled flag. When it is false
     * the stamp is 0; a same-day check would always reject that, but the readers skip the check
     * for disabled groups.
     */
    private boolean writeBytes(OutputStream outputStream, byte[] data, boolean keepTimestamp) {
        boolean written = false;
        if (outputStream != null) {
            DataOutputStream dos = new DataOutputStream(outputStream);
            try {
                if (keepTimestamp) {
                    dos.writeLong(System.currentTimeMillis());
                } else {
                    dos.writeLong(0L);
                }
                dos.write(data);
                dos.flush();
                written = true;
            } catch (IOException e) {
            } finally {
                try {
                    dos.close();
                    outputStream.close();
                } catch (IOException closeError) {
                }
            }
        }
        return written;
    }

    /**
     * Looks up cacheKey in the group's memory first; on a hit it calls onResult at once and
     * returns true, whatever the mode bits are. On a miss it asks exists2 whether a file exists
     * and reports null right away when none does. Otherwise bit 16 loads now and bit 32 queues a
     * GroupDispatchTask. With neither, it returns false without calling the callback.
     */
    public boolean get(String cacheKey, int flags, RequestCallback callback, Object attachment) {
        int groupId = flags & -16777216;
        if (groupId <= 0 || callback == null) {
            return false;
        }
        LimitedCache groupCache = null;
        if (this.groupMap.containsKey(groupId)) {
            groupCache = (LimitedCache) this.groupMap.get(groupId);
            if (groupCache != null) {
                LoadResult cached = groupCache.get(cacheKey);
                if (cached != null) {
                    callback.onResult(flags, cached, attachment);
                    return true;
                }
            }
        }
        // A missing group means initCacheMap was not called for this group id, or it failed; the
        // callback still receives null.
        if (groupCache == null || groupCache.entries == null) {
            Logger.error("MobileDataCache", "groupModel or childMap is null:key=" + cacheKey + ",groupKey=" + groupId + ":如果出现这种情况则说明initCacheMap 没有调用或者是调用时出现错误!!");
            callback.onResult(flags, null, attachment);
            return false;
        }

        if (!exists2(cacheKey, flags)) {
            if (callback != null) {
                callback.onResult(flags, null, attachment);
            }
            return false;
        }

        if ((flags & 16) == 16) {
            return loadAndDispatch(cacheKey, flags, callback, attachment, groupCache);
        }
        if ((flags & 32) == 32) {
            TaskExecutor.getInstance().execute(new GroupDispatchTask(this, cacheKey, flags, callback, attachment, groupCache));
            return true;
        }

        return false;
    }

    /**
     * Loads a value that was missing from memory and stores it back into the group. With bit 256,
     * the callback's request supplies the value. Otherwise the cache directory (bit 128) is tried
     * before the sdcard directory (bit 64), and the group's enabled flag makes both reads same-day
     * only. onResult is called even when nothing is found, with null.
     */
    boolean loadAndDispatch(String cacheKey, int flags, RequestCallback callback, Object attachment, LimitedCache groupCache) {
        byte[] fileData = null;

        if ((flags & 256) == 256) {
            if (callback != null) {
                LoadResult fresh = (LoadResult) callback.request(cacheKey, flags, attachment);
                groupCache.put(cacheKey, fresh);
                callback.onResult(flags, fresh, attachment);
                return true;
            }
        } else {
            if ((flags & 128) == 128) {
                fileData = readFromCacheDir(cacheKey, groupCache.enabled);
            }

            if ((flags & 64) == 64 && fileData == null) {
                fileData = readFromFilesDir(cacheKey, groupCache.enabled);
            }

            if (callback != null) {
                LoadResult result2 = null;
                if (fileData != null) {
                    result2 = new LoadResult();
                    result2.data = fileData;
                    result2.key = cacheKey;
                    // success repeats the group's enabled flag, matching what fetch sets before
                    // saving.
                    result2.success = groupCache.enabled;
                    groupCache.put(cacheKey, result2);
                }
                callback.onResult(flags, result2, attachment);
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the entry only from the group's memory cache; files written by dispatch stay on disk,
     * so a later get can load them again.
     */
    public void remove(String cacheKey, int flags) {
        int groupId = flags & -16777216;
        LimitedCache groupCache;
        if (groupId > 0 && this.groupMap.containsKey(groupId)) {
            groupCache = (LimitedCache) this.groupMap.get(groupId);
            if (groupCache != null) {
                groupCache.remove(cacheKey);
            }
        }
    }

    /**
     * True when the key's file exists in any location that flags selects: bit 128 checks the
     * activity cache directory, and bit 64 checks the sdcard directory when storage suffices. A
     * match in either is enough. If the sdcard directory is unavailable the result is false, even
     * when only bit 128 is set.
     */
    private boolean exists2(String key, int flags) {
        boolean available = false;
        if (StringUtils.getSdcardDir() == null || key == null || "".equals(key) || flags <= 0) {
            return false;
        }

        boolean inCache = false;
        if ((flags & 128) == 128) {
            AbstractUIManager holder = AppContext.getActivityHolder();
            if (holder == null) {
                return false;
            }
            Activity activity = holder.getActivity();
            String path = activity != null ? activity.getCacheDir() + File.separator + key : null;
            File file = new File(path);
            inCache = file.exists();
        }

        boolean inFiles = false;
        if ((flags & 64) == 64) {
            if (!CacheFileUtils.hasEnoughStorage()) {
                inFiles = false;
            } else {
                String path2 = StringUtils.getSdcardDir().getAbsolutePath() + File.separator + key;
                File file2 = new File(path2);
                inFiles = file2.exists();
            }
        }

        if (inCache || inFiles) {
            available = true;
        }
        return available;
    }

    /**
     * Reads a file laid out by writeBytes from the sdcard directory and returns the bytes after
     * the 8-byte stamp. With lastDayOnly, a stamp from another day, including 0, yields null. IO
     * errors are printed and yield null; other throwables close the streams and propagate.
     */
    private byte[] readFromFilesDir(String key, boolean lastDayOnly) {
        byte[] data = null;
        if (StringUtils.getSdcardDir() != null && key != null) {
            String path = StringUtils.getSdcardDir().getAbsolutePath() + File.separator + key;
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fis = null;
                DataInputStream dis = null;
                try {
                    fis = new FileInputStream(file);
                    dis = new DataInputStream(fis);
                    long timestamp = dis.readLong();
                    if (!lastDayOnly || isSameDay(timestamp)) {
                        int len = dis.available();
                        if (len > 0) {
                            data = new byte[len];
                            dis.read(data);
                        }
                    }
                    if (fis != null) {
                        try {
                            dis.close();
                            fis.close();
                        } catch (Exception e) {
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (fis != null) {
                        try {
                            dis.close();
                            fis.close();
                        } catch (Exception closeError) {
                        }
                    }
                } catch (Throwable t) {
                    if (fis != null) {
                        try {
                            dis.close();
                            fis.close();
                        } catch (Exception closeError) {
                        }
                    }
                    throw t;
                }
            }
        }
        return data;
    }

    /**
     * The cache-directory counterpart of readFromFilesDir, opened through openCacheFileInput with
     * the same stamp check. The DataInputStream is closed in finally, and an IO error before the
     * body is read gives null.
     */
    private byte[] readFromCacheDir(String key, boolean lastDayOnly) {
        byte[] data = null;
        if (key != null) {
            Activity activity = AppContext.getActivityHolder().getActivity();
            try {
                InputStream inputStream = CacheFileUtils.openCacheFileInput(activity,key);
                if (inputStream != null) {
                    DataInputStream dis = new DataInputStream(inputStream);
                    try {
                        long timestamp = dis.readLong();
                        if (!lastDayOnly || isSameDay(timestamp)) {
                            int len = dis.available();
                            if (len > 0) {
                                data = new byte[len];
                                dis.read(data);
                            }
                        }
                    } finally {
                        dis.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
