package com.evtanix.optimize;

import java.io.IOException;
import java.util.LinkedList;

/**
 * 下载管理：请求排队，一次只跑一个 FileDownloader 线程；一个结束（完成、出错或停止）后启动下一个。
 */
public class DownloadManager {
	private static DownloadManager instance;

	private final LinkedList<Object[]> queue = new LinkedList<Object[]>();
	private FileDownloader current;

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/** Stops the running download, drops the queue and the instance. */
	public static synchronized void release() {
		if (instance != null) {
			instance.cancelDownload();
			instance = null;
		}
	}

	/** Queues the request; the listener hears progress, finish, error or stop from the download thread. */
	public synchronized void download(DownloadRequest request, DownloadListener listener) {
		queue.add(new Object[] { request, listener });
		if (current == null) {
			startNext();
		}
	}

	/** Stops the running download; its partial file and state are kept, so the same request resumes later. */
	public synchronized void pause() {
		if (current != null) {
			current.cancel();
		}
	}

	/** Stops the running download and forgets the waiting ones. */
	public synchronized void cancelDownload() {
		queue.clear();
		if (current != null) {
			current.cancel();
		}
	}

	private synchronized void startNext() {
		current = null;
		while (!queue.isEmpty()) {
			Object[] task = queue.removeFirst();
			DownloadRequest request = (DownloadRequest) task[0];
			DownloadListener listener = (DownloadListener) task[1];
			try {
				FileDownloader downloader = new FileDownloader(request, "DownloadManager");
				downloader.setListener(new Relay(listener));
				current = downloader;
				downloader.start();
				return;
			} catch (IOException e) {
				if (listener != null) {
					listener.onNotifyDownLoadError(e.toString());
				}
			}
		}
	}

	/** Passes every callback on and starts the next request once this one has ended. */
	private class Relay implements DownloadListener {
		private final DownloadListener target;

		Relay(DownloadListener target) {
			this.target = target;
		}

		public void onNotifyfinish(String saveDir, String filename) {
			if (target != null) {
				target.onNotifyfinish(saveDir, filename);
			}
			startNext();
		}

		public void onNotifyDownLoadError(String msg) {
			if (target != null) {
				target.onNotifyDownLoadError(msg);
			}
			startNext();
		}

		public void onNotifyProgress(String fileName, boolean isStart, long comLenght, long totalLength) {
			if (target != null) {
				target.onNotifyProgress(fileName, isStart, comLenght, totalLength);
			}
		}

		public void onNotifyStoped() {
			if (target != null) {
				target.onNotifyStoped();
			}
			startNext();
		}
	}
}
