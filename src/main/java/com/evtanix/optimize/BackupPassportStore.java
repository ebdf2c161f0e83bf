/*
 * Keeps a backup copy of passport.dat. backup() reads the file from the app's private files
 * directory and writes its bytes under the same name in a private "passport_backup" directory.
 * readFile() reads any named file back from that directory. Read failures give null, and write
 * failures are only logged.
 */
package com.evtanix.optimize;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通行证备份：把私有目录中的 passport.dat 复制到备份目录，私有文件丢失时可从备份读出。
 */
public class BackupPassportStore {

	private static final String PASSPORT_FILE = "passport.dat";
	private static final String BACKUP_DIR = "passport_backup";

	private Context context;

	public BackupPassportStore(Context context) {
		this.context = context;
	}

	/** Copies passport.dat to the backup folder when the private file exists. */
	public void backup() {
		File source = new File(context.getFilesDir(), PASSPORT_FILE);
		if (!source.exists()) {
			return;
		}
		// When the read throws, readBytes returns null and no output is opened, so an earlier
		// backup stays as it was.
		byte[] data = readBytes(source);
		if (data == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(getBackupDir(), PASSPORT_FILE));
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The backed-up copy of the file, or null when there is none. */
	public byte[] readFile(String fileName) {
		File file = new File(getBackupDir(), fileName);
		return file.exists() ? readBytes(file) : null;
	}

	private File getBackupDir() {
		// getDir creates the directory when it does not exist yet, so backup() can write into it
		// on its first run.
		return context.getDir(BACKUP_DIR, Context.MODE_PRIVATE);
	}

	private byte[] readBytes(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length up front, and the loop keeps reading
			// because one read may return fewer bytes. For example, reads of 600 and then 400
			// bytes fill a 1000-byte file with off = 1000.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
