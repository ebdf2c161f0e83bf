/*
 * Shows departments filtered by a city chosen in a spinner. Inflate creates empty lists and both
 * adapters, then starts a DepartmentLoadThread given this view. Each city is a HashMap whose first
 * key is the city id; choosing a city rebuilds filteredDepartments from departments whose region
 * matches and notifies the department adapter. The public static accessors expose the lists,
 * adapters, spinner and handler to code outside the instance; onRemove releases the lists and the
 * handler, and the other lifecycle methods do nothing.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.evtanix.optimize.CityAdapter;
import com.evtanix.optimize.DepartmentListAdapter;
import com.evtanix.optimize.DepartmentListHandler;
import com.evtanix.optimize.DepartmentLoadThread;
import com.evtanix.optimize.DepartmentStore;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuoJinMoreDepartmentList extends RelativeLayout implements AdapterView.OnItemSelectedListener, PageLifecycleListener {

	private Spinner citySpinner;
	private ListView departmentsList;
	
	private DepartmentListAdapter departmentAdapter = null;
	private CityAdapter cityAdapter = null;
	
	private List cities = null;
	private List departments = null;
	private List filteredDepartments = null;
	/**
	 * Only read through getSelectedCity in this class; onRemove resets it to 0.
	 */
	private int selectedCity = 0;
	
	/**
	 * onRemove removes its messages with what 1 and then sets it to null, so getHandler returns
	 * null afterwards.
	 */
	private Handler handler = new DepartmentListHandler(this);
	
	public GuoJinMoreDepartmentList(Context context) {
		super(context);
	}
	
	public GuoJinMoreDepartmentList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GuoJinMoreDepartmentList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews() {
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		departmentsList = (ListView) findViewById(R.id.departments_list);
		
		cities = new ArrayList();
		departments = new ArrayList();
		filteredDepartments = new ArrayList();
		
		cityAdapter = new CityAdapter(this);
		// The spinner or list may be missing from the layout; the adapters are created either way,
		// so getCityAdapter still returns one after inflate.
		if (citySpinner != null) {
			citySpinner.setAdapter(cityAdapter);
			citySpinner.setOnItemSelectedListener(this);
		}
		
		departmentAdapter = new DepartmentListAdapter(this);
		if (departmentsList != null) {
			departmentsList.setAdapter(departmentAdapter);
		}
		
		loadCities();
	}
	
	private void loadCities() {
		DepartmentLoadThread loadThread = new DepartmentLoadThread(this);
		loadThread.start();
	}
	
	/**
	 * A cityId of 0 or less sets filteredDepartments to null rather than an empty list; otherwise
	 * the existing list is cleared and refilled, keeping the same object. Example: departments
	 * with regions 3, 5, 3 and cityId 3 leave the first and third. departments must be non-null
	 * here; onItemSelected checks this before calling.
	 */
	private void filterDepartments(int cityId) {
		if (cityId <= 0) {
			filteredDepartments = null;
		} else {
			if (filteredDepartments == null) {
				filteredDepartments = new ArrayList();
			} else {
				filteredDepartments.clear();
			}
			for (int i = 0; i < departments.size(); i++) {
				if (cityId == ((DepartmentStore) departments.get(i)).getRegion()) {
					filteredDepartments.add(departments.get(i));
				}
			}
		}
	}
	
	/**
	 * Returns the position of the first city map that has cityId as a key, or 0 when cityId is 0
	 * or less, cities is empty, or no map matches. Example: cities {1:A}, {5:B} give 1 for 5 and 0
	 * for 7. The int is boxed to Integer, so map keys must be Integer to match.
	 */
	private int indexOfCity(int cityId) {
		int index = 0;
		if (cityId > 0 && cities != null && cities.size() > 0) {
			for (int i = 0; i < cities.size(); i++) {
				if (((HashMap) cities.get(i)).containsKey(cityId)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		if (parent.getId() == R.id.city_spinner) {
			// Selections made before both cities and departments hold entries are ignored.
			if (cities == null || cities.size() <= 0 
					|| departments == null || departments.size() <= 0) {
				return;
			}
			// position indexes cities directly, so the spinner's items must follow the order of
			// cities; the first key of each map is taken as the city id.
			int cityId = (Integer) ((HashMap) cities.get(position)).keySet().iterator().next();
			filterDepartments(cityId);
			if (departmentAdapter != null) {
				departmentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String transferData) {
		return 0;
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onRemove() {
		// clear() empties the list object itself, so a list passed in through setCities or
		// setDepartments is emptied for any other holder as well.
		if (cities != null) {
			cities.clear();
			cities = null;
		}
		if (departments != null) {
			departments.clear();
			departments = null;
		}
		if (filteredDepartments != null) {
			filteredDepartments.clear();
			filteredDepartments = null;
		}
		
		selectedCity = 0;
		
		if (handler != null) {
			handler.removeMessages(1);
			handler = null;
		}
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	public static int getSelectedCity(GuoJinMoreDepartmentList list) {
		return list.selectedCity;
	}

	public static List setCities(GuoJinMoreDepartmentList list, List cities) {
		list.cities = cities;
		return cities;
	}

	public static Spinner getCitySpinner(GuoJinMoreDepartmentList list) {
		return list.citySpinner;
	}

	public static int cityIndexOf(GuoJinMoreDepartmentList list, int cityId) {
		return list.indexOfCity(cityId);
	}

	public static CityAdapter getCityAdapter(GuoJinMoreDepartmentList list) {
		return list.cityAdapter;
	}

	public static List setDepartments(GuoJinMoreDepartmentList list, List departments) {
		list.departments = departments;
		return departments;
	}

	public static List getDepartments(GuoJinMoreDepartmentList list) {
		return list.departments;
	}

	public static List getCities(GuoJinMoreDepartmentList list) {
		return list.cities;
	}

	public static Handler getHandler(GuoJinMoreDepartmentList list) {
		return list.handler;
	}

	public static List getFilteredDepartments(GuoJinMoreDepartmentList list) {
		return list.filteredDepartments;
	}

}
