/*
 * Base for server JSON responses. It carries a status code and message plus flags, an index and a
 * timestamp that ORMLite stores as columns. It extends Observable and is Serializable, with a
 * fixed serialVersionUID so serialized forms stay compatible.
 */
package com.dalnetra.net.base;

import com.dalnetra.MainApplication;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Observable;

/**
 * Json返回数据
 */
public class JSONResponseData extends Observable implements Serializable {
	private static final long serialVersionUID = -2028460520806419487L;
	//是否是新查询到的数据
	@DatabaseField
    private boolean isNew = false;
	@DatabaseField
	private long currenttime = 0;
	@DatabaseField
	private long index = 0;
	@DatabaseField
	private boolean isCheck = false;

	private String statusCode;
	private String message;

    /**
     * These match the field names, which ORMLite uses as default column names, so queries can name
     * the columns through them.
     */
    public static final String DBFIELD_IS_NEW = "isNew";
    public static final String DBFIELD_CURRENTTIME = "currenttime";
    public static final String DBFIELD_INDEX = "index";

	/**
	 * Only stamps currenttime with the current time in milliseconds.
	 */
	public void save(MainApplication application) {
		currenttime = System.currentTimeMillis();

	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public long getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(long currenttime) {
		this.currenttime = currenttime;
	}

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public static String getDbfieldIsNew() {
		return DBFIELD_IS_NEW;
	}	
	public static String getDbfieldIndex() {
		return DBFIELD_INDEX;
	}
	public static String getDbfieldCurrenttime() {
		return DBFIELD_CURRENTTIME;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}
	
	
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
