/*
 * Appends a prepared text chunk to the end of one file on a worker thread, opening it in append
 * mode and closing it whether or not the write fails.
 */
package com.evtanix.optimize;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/*
 * 日志文件追加内容
 */
class FileAppendTask implements Runnable {

	final LogManager manager;
	final File file;
	final String content;

	FileAppendTask(LogManager manager, File file, String content) {
		this.manager = manager;
		this.file = file;
		this.content = content;
	}

	@Override
	public void run() {
		FileWriter writer = null;
		try {
			writer = new FileWriter(file, true);
			writer.append(content);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
