/*
 * Opens, lists and deletes files in three places: the app's private files with a fallback to
 * bundled assets, the app's cache directory, and two folders under the directory from
 * StringUtils.getSdcardDir. Every method is static and no state is shared. Failures are printed
 * and reported as null, false or -1 instead of being thrown. Kline and net-file paths come from
 * getKlineDirPath and getNetFileDirPath, and some Kline work is skipped unless hasEnoughStorage
 * sees at least 10 MiB free. trimFilesWithPrefix pairs a prefix filter with FileModifiedComparator
 * to remove the oldest matches.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheFileUtils
{
    public static InputStream openInputStream(final Context context, final String s) {
        // The leading slash is removed because openFileInput rejects names containing a path
        // separator and asset paths are relative; s must be non-null.
        final String stripLeadingSlash = stripLeadingSlash(s);
        InputStream inputStream = null;
        // A null context yields null without touching storage.
        if (context != null) {
            try {
                inputStream = context.openFileInput(stripLeadingSlash);
                return inputStream;
            }
            catch (FileNotFoundException ignored) {
                // A name that is absent from private storage is looked up among the bundled
                // assets.
                inputStream = openAssetStream(context, stripLeadingSlash);
                return inputStream;
            }
            catch (IllegalArgumentException ignored2) {
                // openFileInput throws IllegalArgumentException for names with a separator, so a
                // nested name such as "a/b" can only come from assets.
                try {
                    inputStream = context.getAssets().open(stripLeadingSlash);
                    return inputStream;
                }
                catch (FileNotFoundException notFoundException) {
                    inputStream = null;
                    return inputStream;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return inputStream;
    }

    public static InputStream openAssetStream(final Context context, final String s) {
        InputStream open = null;
        try {
            open = context.getAssets().open(s);
            return open;
        }
        catch (FileNotFoundException ignored) {
            return open;
        }
        catch (IOException e) {
            e.printStackTrace();
            return open;
        }
    }

    public static OutputStream openOutputStream(final Context context, final String s) {
        final String stripLeadingSlash = stripLeadingSlash(s);
        OutputStream openFileOutput = null;
        if (context != null) {
            try {
                // MODE_PRIVATE truncates any existing file of that name instead of appending to
                // it.
                openFileOutput = context.openFileOutput(stripLeadingSlash, Context.MODE_PRIVATE);
                return openFileOutput;
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return openFileOutput;
            }
        }
        return openFileOutput;
    }

    private static String stripLeadingSlash(final String s) {
        String substring = s;
        if (s.startsWith("/")) {
            substring = s.substring(1);
        }
        return substring;
    }

    public static boolean deleteKlineFile(String string) {
        // Stays false when the file does not exist or an exception is caught.
        boolean b = false;
        string = stripLeadingSlash(string);
        try {
            // The directory path already ends in a slash, so the stripped name is appended
            // directly: "/a" and "a" both resolve to the same file in that directory.
            File file = new File(getKlineDirPath() + string);
            if (file.exists()){
                return file.delete();
            }
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }
        return b;
    }

    public static InputStream openCacheFileInput(final Context context, final String child) {
        FileInputStream in = null;
        if (child == null) {
            return in;
        }
        if (context != null) {
            final File file = new File(context.getCacheDir(), child);
            // A missing file returns null without raising an exception.
            if (!file.exists()) {
                return in;
            }
            try {
                return (in = new FileInputStream(file));
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return in;
            }
        }
        return in;
    }

    public static List listCacheFileNames(final Context context, final String s) {
        final ArrayList result = new ArrayList();
        if (context != null) {
            final File[] listFiles = context.getCacheDir().listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; ++i) {
                    final File file = listFiles[i];
                    // Matching is by substring anywhere in the name, not by prefix, and only names
                    // are collected, not full paths.
                    if (file.getName().contains(s)) {
                        result.add(file.getName());
                    }
                }
            }
        }
        return result;
    }

    public static boolean deleteCacheFile(final Context context, final String child) {
        if (context == null) {
            return false;
        }
        final File file = new File(context.getCacheDir(), child);
        // The result reports whether the file existed before the call; the outcome of delete is
        // not checked.
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    public static boolean existsKlineFile(final String child) {
        // Short-circuits to false when storage is unavailable or low, even if the file is present.
        return hasEnoughStorage() && new File(getKlineDirPath() + File.separator + child).exists();
    }

    public static void ensureKlineDirectory() {
        if (hasEnoughStorage()) {
            final File file = new File(getKlineDirPath());
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders.
                file.mkdirs();
            }
        }
    }

    public static OutputStream openKlineOutputStream(final String s) {
        OutputStream out = null;
        if (s == null) {
            return out;
        }
        final File file = new File(getKlineDirPath(), s);
        try {
            // createNewFile fails with IOException when the Kline directory is missing, so
            // ensureKlineDirectory should run first; FileOutputStream then truncates the file.
            if (!file.exists()) {
                file.createNewFile();
            }
            return out = new FileOutputStream(file);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static InputStream openKlineInputStream(final String child) {
        FileInputStream in = null;
        if (child == null) {
            return in;
        }
        final File file = new File(getKlineDirPath() + File.separator + child);
        // A missing file returns null without an exception.
        if (!file.exists()) {
            return in;
        }
        try {
            return (in = new FileInputStream(file));
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static InputStream openNetFileInputStream(final String child) {
        FileInputStream in = null;
        if (StringUtils.getSdcardDir() == null && child == null) {
            return null;
        }
        // The directory path already ends in a slash, so adding File.separator doubles it, and
        // File collapses the repeated separator.
        final File file = new File(getNetFileDirPath() + File.separator + child);
        if (!file.exists()) {
            return in;
        }
        try {
            return (in = new FileInputStream(file));
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static OutputStream openCacheOutputStream(final Context context, final String child) {
        FileOutputStream out = null;
        if (child == null) {
            return out;
        }
        if (context != null) {
            final File file = new File(context.getCacheDir(), child);
            try {
                // FileOutputStream creates the file or truncates an existing one, so no existence
                // check is needed here.
                return (out = new FileOutputStream(file));
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return out;
            }
        }
        return out;
    }

    public static int countFilesWithPrefix(final String s, final File file) {
        // -1 marks a null prefix, while 0 covers a directory that has no matches or cannot be
        // listed.
        if (s == null) {
            return -1;
        }
        final File[] listFiles = file.listFiles(new DirectoryPrefixFilter(file, s));
        if (listFiles != null) {
            return listFiles.length;
        }
        return 0;
    }

    // Deletes up to n of the oldest files in the directory whose names start with s.
    public static boolean trimFilesWithPrefix(final File file, final String s, final int n) {
        // n2 counts the deletions made so far, and endIndex becomes 1 once any matching file is
        // found.
        int n2 = 0;
        final File[] listFiles = file.listFiles(new DirectoryPrefixFilterAlt(file, s));
        int endIndex = 0;
        if (listFiles != null && listFiles.length > 0) {
            final ArrayList<File> list = new ArrayList<File>(listFiles.length);
            for (int endIndex2 = 0; endIndex2 < listFiles.length; ++endIndex2) {
                list.add(listFiles[endIndex2]);
            }
            Collections.sort(list, new FileModifiedComparator());
            // With 5 matching files and n = 3, min gives 3, so list positions 0 to 2 (the three
            // oldest) are deleted; a negative n deletes nothing.
            for (int endIndex2 = Math.min(list.size(), n); n2 < endIndex2; ++n2) {
                list.get(n2).delete();
            }
            // The method reports true whenever a matching file exists, even if nothing was deleted
            // or the deletes failed.
            endIndex = 1;
        }
        return endIndex != 0;
    }

    public static byte[] readCacheBytes(final Context context, final String name) {
        byte[] b = null;
        // Reads through openInputStream, so the private files are tried first and then the assets.
        final InputStream inputStream = openInputStream(context, name);
        if (inputStream != null) {
            try {
                // The buffer is sized from available() and filled with one read call; a zero count
                // leaves the result null.
                final int available = inputStream.available();
                byte[] b2;
                if (available != 0) {
                    b2 = new byte[available];
                    inputStream.read(b2);
                    b = b2;
                }
            }
            catch (IOException ex2) {
                b = null;
            }
            finally {
                try {
                    // The stream is closed on both the success path and the IOException path.
                    inputStream.close();
                }
                catch (IOException ex3) {
                    // close failures are ignored
                }
            }
        }

        return b;
    }

    public static boolean hasEnoughStorage() {
        // 10485760 is 10 × 1024 × 1024 bytes, and "mounted" is the state string the check
        // requires.
        return StringUtils.getSdcardDir() != null && Environment.getExternalStorageState().equals("mounted") && availableStorageBytes() >= 10485760L;
    }

    public static long availableStorageBytes() {
        long n;
        // -1 signals that there is no storage directory at all.
        if (StringUtils.getSdcardDir() == null) {
            n = -1L;
        }
        else {
            final File storageRoot = StringUtils.getSdcardDir();
            final StatFs statFs = new StatFs(storageRoot.getPath());
            final long n2 = statFs.getBlockSize();
            // The block size is held as a long, so the product is computed in long: 4096-byte
            // blocks × 2560 available blocks = 10485760, exactly the threshold hasEnoughStorage
            // accepts.
            n = statFs.getAvailableBlocks() * n2;
        }
        return n;
    }

    public static String getKlineDirPath() {
        if (StringUtils.getSdcardDir() != null) {
            // The returned path ends in a slash, which deleteKlineFile relies on when it appends
            // names directly.
            return StringUtils.getSdcardDir().getAbsolutePath() + "/hexin/kline2/";
        }
        else {
            return null;
        }
    }

    public static String getNetFileDirPath() {
        // Returns null under the same condition as getKlineDirPath and also ends in a slash.
        if (StringUtils.getSdcardDir() != null) {
            return StringUtils.getSdcardDir().getAbsolutePath() + "/hexin/netFile/";
        }
        else {
            return null;
        }
    }
}
