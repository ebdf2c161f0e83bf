/*
 * Opens or creates the file read-write and seeks to the start position, so each write continues
 * from where the last one ended.
 */
package com.evtanix.optimize;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * FileDownloader 的分段写入：从给定位置起把下载的数据顺序写入临时文件，断点续传时接着上次的位置写。
 */
class ChunkFileWriter {

	private RandomAccessFile file;

	ChunkFileWriter(String path, long position) throws IOException {
		file = new RandomAccessFile(path, "rw");
		file.seek(position);
	}

	/**
	 * 写入 buf 中 off 起的 len 个字节，返回写入的字节数
	 */
	synchronized int write(byte[] buf, int off, int len) throws IOException {
		file.write(buf, off, len);
		// RandomAccessFile.write writes all len bytes or throws, so len is returned as is.
		return len;
	}

	void close() {
		// Close errors are printed, not thrown.
		try {
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
