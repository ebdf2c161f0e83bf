/*
 * Serializable description of one download: source URL, target directory and file name, plus an
 * optional size, checksum and note. FileDownloader builds the connection, temp-file and state-file
 * paths from url, directory and fileName.
 */
package com.evtanix.optimize;

import java.io.Serializable;

public class DownloadRequest implements Serializable {
	private String url;
	private String fileName;
	private String directory;
	/**
	 * Stays 0 unless the four-argument constructor is used.
	 */
	private long fileSize = 0;
	private String checksum;
	private String note;

	public DownloadRequest(String url, String directory, String fileName) {
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
	}

	public DownloadRequest(String url, String directory, String fileName,
			int size) {
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
		this.fileSize = size;
	}

	public DownloadRequest() {
		// Every path part becomes an empty string. FileDownloader's named-thread constructor then
		// falls back to a "hexin.rbd" state file, and its other constructor makes no state file.
		this("", "", "", 0);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

}
