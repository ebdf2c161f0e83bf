/*
 * Downloads one URL on its own thread into "<directory>/<fileName>.tmp", then renames it to the
 * final name when complete. Progress is kept in a ".rbd" state file holding three longs: bytes
 * done, total size and Last-Modified. The constructors load this file and download() rewrites it,
 * while an HTTP Range header asks only for the rest of the body. If the server reports a different
 * size or time, or ignores the range, run() discards the partial data and downloads once more from
 * zero. Listener callbacks report progress, errors, the end of each attempt and completion.
 */
package com.evtanix.optimize;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader extends Thread {
	/**
	 * Opened on the .tmp path at offset downloadedBytes; each write's return value is added to
	 * that count.
	 */
	private ChunkFileWriter fileWriter;
	private long downloadedBytes = 0;
	private String fileName;
	private long totalBytes = 0;
	private long lastModified = 0;
	private File stateFile;
	/**
	 * Volatile so a cancel() from another thread is seen by the read loop, which checks it before
	 * each chunk.
	 */
	private volatile boolean stopped;
	/**
	 * True while the remote size is unknown; the first response with a size sets totalBytes and
	 * lastModified from it.
	 */
	private boolean needsSizeCheck = true;
	/**
	 * When false, the request asks for identity encoding instead of a byte range.
	 */
	private boolean useRange = true;
	private DownloadListener listener;
	private DownloadRequest request;
	/**
	 * Kept as a field so close2 can close it.
	 */
	private DataOutputStream stateOutput;

	/**
	 * The state name drops the last extension, so "app.apk" in "/d" gives "/d/app.rbd". A name
	 * with no dot, or an empty one, gives no state file, so nothing resumes. Saved state is kept
	 * only for an unfinished download (total known and bytes done below it); otherwise cleanup
	 * deletes the state and temp files.
	 */
	public FileDownloader(DownloadRequest request) throws IOException {
		needsSizeCheck = true;
		this.request = request;
		fileName = this.request.getFileName();
		String rbdFileName = null;
		String mainFile = this.request.getDirectory() + File.separator
				+ this.request.getFileName();
		String urlFile = this.request.getFileName();
		if (urlFile != null && !"".equals(urlFile)) {
			int idx = urlFile.lastIndexOf('.');
			if (idx != -1) {
				rbdFileName = urlFile.substring(0, idx);
				stateFile = new File(this.request.getDirectory()
						+ File.separator + rbdFileName + ".rbd");
			}
		}
		if (stateFile != null && stateFile.exists()) {
			loadState();
			if (totalBytes > 0 && downloadedBytes < totalBytes) {
				needsSizeCheck = false;
			} else {
				cleanup();
			}
		}
		String tempFile = mainFile + ".tmp";
		fileWriter = new ChunkFileWriter(tempFile, downloadedBytes);
	}

	/**
	 * Works like the other constructor but names the thread and falls back to "hexin.rbd" when the
	 * file name is empty.
	 */
	public FileDownloader(DownloadRequest request, String threadName)
			throws IOException {
		super(threadName);
		this.request = request;
		fileName = this.request.getFileName();
		if (fileName != null && !"".equals(fileName)) {
			int idx = fileName.lastIndexOf('.');
			if (idx != -1) {
				stateFile = new File(this.request.getDirectory()
						+ File.separator + fileName.substring(0, idx) + ".rbd");
			}
		} else {
			stateFile = new File(this.request.getDirectory() + File.separator
					+ "hexin" + ".rbd");
		}
		if (stateFile != null && stateFile.exists()) {
			loadState();
			if (totalBytes > 0 && downloadedBytes < totalBytes) {
				needsSizeCheck = false;
			} else {
				cleanup();
			}
		}

		String tempFile = this.request.getDirectory() + File.separator
				+ fileName + ".tmp";
		fileWriter = new ChunkFileWriter(tempFile, downloadedBytes);

	}

	public void setUseRange(boolean use) {
		useRange = use;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Only raises the flag; a running download stops at its next check between chunks.
	 */
	public void cancel() {
		Logger.debug("EQSiteFileFetch", "setStop");
		stopped = true;
	}

	/**
	 * Deletes the state and temp files so the next attempt starts from zero; an interrupt during
	 * the 100 ms pause is ignored.
	 */
	public void cleanup() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		if (stateFile != null && stateFile.exists()) {
			stateFile.delete();
		}
		String tempFile = request.getDirectory() + File.separator + fileName
				+ ".tmp";
		File file = new File(tempFile);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Makes at most two attempts: after a reported change, a new writer opens at offset 0 and
	 * download runs once more, and a second change is not retried. Finishing requires
	 * downloadedBytes equal to a positive totalBytes; then the writer closes, the state file is
	 * deleted, and the temp file is renamed.
	 */
	@Override
	public void run() {
		// download() returns true when the remote file changed and the download must restart
		if (download()) {
			try {
				String tempFile = this.request.getDirectory() + File.separator
						+ fileName + ".tmp";
				fileWriter = new ChunkFileWriter(tempFile, downloadedBytes);
				download();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		if (totalBytes == downloadedBytes && downloadedBytes > 0) {
			Logger.debug("EQSiteFileFetch", "newFetch 下载结束");

			fileWriter.close();
			if (stateFile != null) {
				stateFile.delete();
			}

			String destPath = request.getDirectory() + File.separator
					+ fileName;
			String destDrt = destPath + ".tmp";
			File srcFile = new File(destDrt);
			File dirFile = new File(destPath);
			// The old target is removed before the rename so the temp file can take its name.
			if (dirFile.exists()) {
				dirFile.delete();
			}
			srcFile.renameTo(dirFile);
			if (listener != null)
				listener.onNotifyfinish(request.getDirectory(), fileName);
		} else if (totalBytes > downloadedBytes) {

		}
	}

	/**
	 * Runs one attempt, synchronized with saveState. It is skipped when the size is known and all
	 * bytes are in, or after cancel. It returns true only when partial data was discarded and a
	 * restart is needed. Every other outcome returns false, including errors, with errors and
	 * normal ends saving the state first.
	 */
	private synchronized boolean download() {
		Logger.debug("EQSiteFileFetch", "newFetch 开始下载");
		if ((needsSizeCheck || downloadedBytes < totalBytes) && !stopped) {
			InputStream input = null;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) (new URL(request.getUrl()))
						.openConnection();
				if (useRange) {
					// Resumes at the next byte: after 5000 bytes the header reads "bytes=5000-".
					conn.setRequestProperty("RANGE", "bytes=" + downloadedBytes
							+ "-");
				} else {
					conn.setRequestProperty("Accept-Encoding", "identity");
				}
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);

				// Response codes above 400 end the attempt with an error callback.
				if (conn.getResponseCode() > 400) {
					listener.onNotifyDownLoadError("下载失败，请稍后重试");
					return false;
				}
				long size = resolveFileSize(conn);
				long lastModifiedMs = conn.getLastModified();
				boolean isChanged = false;
				// The first response with a size records size and time and saves them at once, so
				// an interrupted run can resume. Later, a nonzero saved value that differs from
				// the server's marks the file as changed.
				if (needsSizeCheck && size > 0) {
					totalBytes = size;
					lastModified = lastModifiedMs;
					needsSizeCheck = false;
					saveState();
				} else if (totalBytes != 0 && totalBytes != size
						|| lastModified != 0 && lastModified != lastModifiedMs) {
					isChanged = true;
				}
				// A resumed run must get a partial response; a full body means starting over.
				if (downloadedBytes > 0
						&& conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					isChanged = true;
				}
				// Besides deleting files, resetting the offset and needsSizeCheck makes the repeat
				// attempt start fresh.
				if (isChanged) {
					cleanup();
					needsSizeCheck = true;
					downloadedBytes = 0;
					return true;
				}
				input = conn.getInputStream();
				byte[] buf = new byte[4096];
				int sz = 0;
				boolean firstTime = true;
				// Stops at end of stream, when a known total is reached, or on cancel; with an
				// unknown total (0 or less) only the stream end stops it.
				while ((sz = input.read(buf, 0, 4096)) > 0
						&& (totalBytes <= 0 || downloadedBytes < totalBytes) && !stopped) {
					downloadedBytes += fileWriter.write(buf, 0, sz);
					if (listener != null)
						listener.onNotifyProgress(fileName, firstTime,
								downloadedBytes, totalBytes);
					firstTime = false;
				}
				// With no length from the server, the total is known once the body ends.
				if (sz < 0 && totalBytes <= 0) {
					totalBytes = downloadedBytes;
				}
				// Saved after every completed attempt, cancelled ones included, so the offset
				// survives for the next run.
				saveState();
				return false;
			} catch (IOException e) {
				saveState();
				listener.onNotifyDownLoadError("下载失败，请稍后重试");
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				saveState();
				listener.onNotifyDownLoadError("下载失败，请稍后重试");
				e.printStackTrace();
				return false;
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
				// Called after every attempt that opened a request, whether it succeeded or
				// failed.
				listener.onNotifyStoped();
			}
		} else
			return false;
	}

	/**
	 * Starts from Content-Length, then scans headers from index 1 for Content-Range, ignoring
	 * case. When that value starts with "bytes ", the number after "/" is the full size, so "bytes
	 * 5000-9999/10000" gives 10000 even though the body is 5000 bytes. A parse failure reports
	 * through the listener and keeps the Content-Length value; a null connection gives 0.
	 */
	public long resolveFileSize(HttpURLConnection conn) {
		if (conn == null) {
			return 0L;
		}
		int value = 0;
		try {
			value = conn.getContentLength();
			int index = 1;
			while (true) {
				String key = conn.getHeaderFieldKey(index);
				if (key == null) {
					break;
				}
				if ("content-range".equals(key.toLowerCase())) {
					String sizeStr = conn.getHeaderField(key);
					if (sizeStr.startsWith("bytes ")) {
						String[] array = sizeStr.split("/");
						if (array.length >= 2) {
							value = Integer.parseInt(array[1].trim());
						}
					}
					break;
				}
				index++;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			notifySizeError();
		} catch (Exception e) {
			notifySizeError();
			e.printStackTrace();
		}
		return (long) value;
	}

	private void notifySizeError() {
		listener.onNotifyDownLoadError("get file size error");
	}

	/**
	 * Overwrites the state file with three longs in the order loadState reads them; failures are
	 * only printed.
	 */
	private synchronized void saveState() {
		try {
			stateOutput = new DataOutputStream(new FileOutputStream(stateFile));
			stateOutput.writeLong(downloadedBytes);
			stateOutput.writeLong(totalBytes);
			stateOutput.writeLong(lastModified);
			stateOutput.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must read in the order saveState writes. If reading fails partway, the fields read so far
	 * keep their new values.
	 */
	private void loadState() {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(
					stateFile));
			downloadedBytes = in.readLong();
			totalBytes = in.readLong();
			lastModified = in.readLong();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the state stream and writer without deleting anything, so a later run can resume.
	 */
	public void close2() {
		if (stateOutput != null) {
			try {
				stateOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (fileWriter != null)
			fileWriter.close();
	}

}
