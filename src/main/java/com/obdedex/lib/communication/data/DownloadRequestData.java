/*
 * Adds two string file paths to the HTTP request data, each set and read without any checks.
 */
package com.obdedex.lib.communication.data;

public class DownloadRequestData extends HttpRequestData {
	/**
	 * Both paths stay null until their setters are called.
	 */
	private String saveFilePath;
	private String tempFilePath;
	
	public String getSaveFilePath() {
		return saveFilePath;
	}
	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
	public String getTempFilePath() {
		return tempFilePath;
	}
	public void setTempFilePath(String tempFilePath) {
		this.tempFilePath = tempFilePath;
	}

}
