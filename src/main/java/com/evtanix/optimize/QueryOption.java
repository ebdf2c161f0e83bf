/*
 * Paging options for a SOAP query, serialised by kSOAP2 through KvmSerializable. Property indexes
 * 0 to 4 mean batchNo, batchSize, orderBy, queryCount and queryId. getProperty, setProperty and
 * getPropertyInfo must all use this same order. SoapRequestTask registers the class under the
 * element name queryOption.
 */
package com.evtanix.optimize;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class QueryOption implements KvmSerializable {
	protected int batchNo;
	protected int batchSize;
	protected String orderBy;
	protected boolean queryCount;
	protected String queryId;

	public int getBatchNo() {
		return this.batchNo;
	}

	public void setBatchNo(int value) {
		this.batchNo = value;
	}

	public int getBatchSize() {
		return this.batchSize;
	}

	public void setBatchSize(int value) {
		this.batchSize = value;
	}

	public String getOrderBy() {
		return this.orderBy;
	}

	public void setOrderBy(String value) {
		this.orderBy = value;
	}

	public boolean isQueryCount() {
		return this.queryCount;
	}

	public void setQueryCount(boolean value) {
		this.queryCount = value;
	}

	public String getQueryId() {
		return this.queryId;
	}

	public void setQueryId(String value) {
		this.queryId = value;
	}

	/**
	 * An index outside 0 to 4 returns null.
	 */
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return Integer.valueOf(getBatchNo());
		case 1:
			return Integer.valueOf(getBatchSize());
		case 2:
			return getOrderBy();
		case 3:
			return Boolean.valueOf(isQueryCount());
		case 4:
			return getQueryId();
		}
		return null;
	}

	/**
	 * Must equal the number of indexed cases in the three switches, which is five.
	 */
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * Values are parsed from their toString(), so a String "20" at index 1 sets batchSize to 20.
	 * Non-numeric text at index 0 or 1 throws NumberFormatException, and a null value throws
	 * NullPointerException. An index outside 0 to 4 changes nothing.
	 */
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			setBatchNo(Integer.parseInt(value.toString()));
			break;
		case 1:
			setBatchSize(Integer.parseInt(value.toString()));
			break;
		case 2:
			setOrderBy(value.toString());
			break;
		case 3:
			// Boolean.valueOf gives true only for the text "true", ignoring case. Any other text
			// gives false.
			setQueryCount(Boolean.valueOf(value.toString()).booleanValue());
			break;
		case 4:
			setQueryId(value.toString());
		}
	}

	/**
	 * Sets the name, type and current value that kSOAP2 writes for each index. The names become
	 * the element names in the request. An index outside 0 to 4 leaves info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "batchNo";
			info.type = PropertyInfo.INTEGER_CLASS;
			info.setValue(this.batchNo);
			break;
		case 1:
			info.name = "batchSize";
			info.type = PropertyInfo.INTEGER_CLASS;
			info.setValue(this.batchSize);
			break;
		case 2:
			info.name = "orderBy";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(this.orderBy);
			break;
		case 3:
			info.name = "queryCount";
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.setValue(this.queryCount);
			break;
		case 4:
			info.name = "queryId";
			info.type = PropertyInfo.STRING_CLASS;
			info.setValue(this.queryId);
		}
	}
}
