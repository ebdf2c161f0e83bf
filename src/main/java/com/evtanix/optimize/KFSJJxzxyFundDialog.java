/*
 * Shows, when run, a fund picker for a KFSJJxzxy, with the owner's selected index checked and the
 * fund choice listener handling picks and Cancel.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyFundDialog implements Runnable {

	final KFSJJxzxy owner;
	
	public KFSJJxzxyFundDialog(KFSJJxzxy owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {		
		// Item strings are built only while the owner has none, then cached on it. Later runs
		// reuse them even if fundInfos has since changed.
		if(KFSJJxzxy.getFundItems(owner)==null){
			KFSJJxzxy.setFundItems(owner, new String[owner.fundInfos.size()]);
			for(int i=0;i<owner.fundInfos.size();i++){
				// Each item is the code, four spaces, then the name; for example, code "000001"
				// and name "Alpha" give "000001    Alpha".
				KFSJJxzxy.getFundItems(owner)[i] = owner.fundInfos.get(i).getFundCode()+"    "+owner.fundInfos.get(i).getFundName(); 
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle("请选择基金代码");
		builder.setSingleChoiceItems(KFSJJxzxy.getFundItems(owner), KFSJJxzxy.getSelectedIndex(owner), KFSJJxzxy.getFundChoiceListener(owner));
		builder.setNegativeButton("取消", KFSJJxzxy.getFundChoiceListener(owner));
		builder.show();
	}

}
