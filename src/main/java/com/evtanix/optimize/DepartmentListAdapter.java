/*
 * Shows the screen's filtered department list, one row per DepartmentStore record, with branch
 * name, service phone and address. The list is fetched through getFilteredDepartments on every
 * call, so the screen's filtering appears once it notifies the adapter. Rows are recycled through
 * a DepartmentViewHolder kept in each view's tag.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;
import com.evtanix.plat.android.YintaiSecurity.R;

public class DepartmentListAdapter extends BaseAdapter {
	
	final GuoJinMoreDepartmentList guoJinMoreDepartmentList;

	public DepartmentListAdapter(GuoJinMoreDepartmentList guojinmoredepartmentlist) {
		guoJinMoreDepartmentList = guojinmoredepartmentlist;
	}
	@Override
	public int getCount() {
		return GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList) != null ? GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList).size() : 0;
	}
	@Override
	public Object getItem(int pos) {
		return GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList) != null ? GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList).get(pos) : null;
	}
	@Override
	public long getItemId(int pos) {
		// Position doubles as the id; zero when the list is null.
		return GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList) != null ? pos : 0L;
	}
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if ((GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList) == null) || (GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList).size() <= 0)) {
			// An empty or null list yields a null view rather than a placeholder row.
			return (View) null;
		}
		if (view == null) {
			// Inflated without a parent; the holder created next is what the getTag cast after
			// this block expects.
			view = LayoutInflater.from(guoJinMoreDepartmentList.getContext()).inflate(R.layout.view_gj_more_department_list_item, null);
			DepartmentViewHolder holder = new DepartmentViewHolder(guoJinMoreDepartmentList);
			holder.branchName = (TextView) view.findViewById(R.id.branchname);
			holder.servicePhone = (TextView) view.findViewById(R.id.servicephone);
			holder.address = (TextView) view.findViewById(R.id.address);
			view.setTag(holder);
		}
		DepartmentViewHolder holder = (DepartmentViewHolder) view.getTag();
		
		// Each entry must be a DepartmentStore as built by parseDepartments.
		String branchName = ((DepartmentStore) GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList).get(pos)).getBranchName();
		// Null fields are shown as empty strings so a recycled row never keeps the previous
		// department's text.
		branchName = branchName != null ? branchName : "";
		holder.branchName.setText(branchName);
		
		String servicePhone = ((DepartmentStore) GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList).get(pos)).getServicePhone();
		servicePhone = servicePhone != null ? servicePhone : "";
		holder.servicePhone.setText(servicePhone);
		
		String address = ((DepartmentStore) GuoJinMoreDepartmentList.getFilteredDepartments(guoJinMoreDepartmentList).get(pos)).getAddress();
		address = address != null ? address : "";
		holder.address.setText(address);
		return view;
	}
}
