/*
 * Serves both as one department record (region, city, branch fields and coordinates) and as the
 * loader that turns the cached JSON file into lists of such records. saveToFile writes raw bytes
 * to an app-private file. loadFromFile reads that file back and parseDepartments fills the
 * department list and the deduplicated region-city pairs, which callers then read through the
 * getters. An empty or unparsable file leaves both lists null.
 */
package com.evtanix.optimize;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DepartmentStore {

	private int region;
	
	private String city;
	
	private String branchNo;
	
	private String branchName;
	
	private String address;
	
	private String servicePhone;
	
	private double lnt;
	
	private double lat;
	
	/**
	 * Deduplicated one-entry maps from region number to city name, or null when there are none.
	 */
	private List regionCities = null;
	
	/**
	 * Department records from the last parse, or null when there were none.
	 */
	private List departments = null;
	
	private Context context = null;

	public void saveToFile(Context context, byte[] bytes) {
		OutputStream fout = null;
		try {
			// MODE_PRIVATE replaces any earlier contents, and loadFromFile reads the same file
			// name.
			fout = context.openFileOutput("guojin_departments.txt", Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fout != null) {
			// Write failures are swallowed; the stream is still closed in finally.
			try {
				fout.write(bytes);
				fout.flush();
			} catch (IOException e) {
			} finally {
				try {
					fout.close();
				} catch (IOException ioe) {
				}
			}
		}
	}

	public void loadFromFile(Context context) {
		InputStream fin = null;
		try {
			fin = context.openFileInput("guojin_departments.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (fin != null) {
			String json = null;
			try {
				// available() sizes the buffer for the whole file and a single read fills it; the
				// bytes are decoded with the platform default charset.
				byte[] buffer = new byte[fin.available()];
				fin.read(buffer);
				json = new String(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A missing or empty file skips parsing, so the lists stay as they were, which is null
			// on a fresh store.
			if ((json != null) && !"".equals(json)) {
				parseDepartments(json);
			}
		}
	}

	/**
	 * Copies the given list into this store's own list; null or empty input stores null rather
	 * than an empty list, so callers only need to test for null.
	 */
	public void setDepartments(List departments) {
		if (departments == null) {
			this.departments = null;
			return;
		}
		int size = departments.size();
		if (size <= 0) {
			this.departments = null;
			return;
		}
		if (this.departments == null) {
			this.departments = new ArrayList(size);
		} else {
			this.departments.clear();
		}
		this.departments.addAll(departments);
	}

	public List getDepartments() {
		return departments;
	}

	/**
	 * Same copy rule as setDepartments: null or empty input becomes null.
	 */
	public void setRegionCities(List regionCities) {
		if (regionCities == null) {
			this.regionCities = null;
			return;
		}
		int size = regionCities.size();
		if (size <= 0) {
			this.regionCities = null;
			return;
		}
		if (this.regionCities == null) {
			this.regionCities = new ArrayList(size);
		} else {
			this.regionCities.clear();
		}
		this.regionCities.addAll(regionCities);
	}

	public List getRegionCities() {
		return regionCities;
	}

	public int getRegion() {
		return region;
	}

	public void setRegion(int region) {
		this.region = region;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public void setLnt(double lnt) {
		this.lnt = lnt;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Expects a JSON object whose "result" field is itself a string holding a JSON array of
	 * objects with string fields such as region, city, branchname, lat and lnt. Both lists are
	 * reset first, so any early return leaves them null.
	 */
	@SuppressWarnings("unchecked")
	private void parseDepartments(String json) {
		setDepartments(null);
		setRegionCities(null);
		if ((json == null) || "".equals(json)) {
			return;
		}
		Map inputs = null;
		try {
			inputs = JsonParser.parseObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ((inputs == null) || (inputs.size() <= 0)) {
			return;
		}
		String result = (String) inputs.get("result");
		if ((result == null) || "".equals(result)) {
			return;
		}
		List outputs = null;
		try {
			outputs = JsonParser.parseList(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ((outputs == null) || (outputs.size() <= 0)) {
			return;
		}
		List departments = new ArrayList();
		List<HashMap> regionCities = new ArrayList<HashMap>();
		for (int i = 0; i < outputs.size(); i++) {
			Map output = (Map) outputs.get(i);
			if ((output != null) && (output.size() > 0)) {
				String regionStr = (String) output.get("region");
				int region = 0;
				if ((regionStr != null) && !"".equals(regionStr)) {
					// A non-numeric region or coordinate string throws NumberFormatException out
					// of this method, since only JSONException is caught.
					region = Integer.parseInt(regionStr);
				}
				String city = (String) output.get("city");
				String branchNo = (String) output.get("branchno");
				String branchName = (String) output.get("branchname");
				String address = (String) output.get("address");
				String servicePhone = (String) output.get("servicephone");
				String latStr = (String) output.get("lat");
				double lat = 0;
				if ((latStr != null) && !"".equals(latStr)) {
					lat = Double.parseDouble(latStr);
				}
				String lntStr = (String) output.get("lnt");
				double lnt = 0;
				if ((lntStr != null) && !"".equals(lntStr)) {
					lnt = Double.parseDouble(lntStr);
				}
				DepartmentStore department = new DepartmentStore();
				department.setRegion(region);
				department.setCity(city);
				department.setBranchNo(branchNo);
				department.setBranchName(branchName);
				department.setAddress(address);
				department.setServicePhone(servicePhone);
				department.setLnt(lnt);
				department.setLat(lat);
				departments.add(department);
				// Only positive regions feed the city list. The map key is the boxed region, so
				// two branches with region "3" and city "A" both build {3=A}; the second equals
				// the first and is not added again.
				if (region > 0) {
					HashMap regionCity = new HashMap();
					regionCity.put(region, city);
					if (!regionCities.contains(regionCity)) {
						regionCities.add(regionCity);
					}
				}
			}
		}
		setDepartments(departments);
		setRegionCities(regionCities);
	}
	
}
