/*
 * Handles the confirm button of the agent-details dialog. It copies the legal person and agent
 * fields from the page's edits into the shared account info. It then either caches the form,
 * closes the dialog and submits the account opening, or keeps the dialog open and toasts the first
 * missing field. Whether the dialog closes is controlled by writing the private mShowing flag
 * through reflection before calling dismiss().
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Field;

public class ConfirmInputClickListener2 implements DialogInterface.OnClickListener{
	
	final KFSJJkh page;
	
	public ConfirmInputClickListener2(KFSJJkh page){
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every field is copied before validation, so the account info holds what was typed even
		// when the dialog stays open.
		KFSJJkh.getAccountInfo().legalPersonName = KFSJJkh.getFrxmEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().agentName = KFSJJkh.getJbrxmEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().agentPhone = KFSJJkh.getJbrsjEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().agentCertNumber = KFSJJkh.getJbrzjhmEdit(page).getText().toString();
		// The spinner position is used as an index into the names array, so the two must stay
		// aligned. Without a certificate list (the spinner was left empty) the type stays empty.
		KFSJJkh.getAccountInfo().agentCertType = KFSJJkh.getCertTypeList() == null ? "" : KFSJJkh.getCertTypeList().names[KFSJJkh.getJbrzjlxSpinner(page)
		                                                         .getSelectedItemPosition()];
		
		// With a null dialog the fields are still copied, but nothing is validated, cached or
		// submitted.
		if(dialog != null){
			if (!"".equals(KFSJJkh.getAccountInfo().legalPersonName)
					&& !"".equals(KFSJJkh.getAccountInfo().agentName)
					&& !"".equals(KFSJJkh.getAccountInfo().agentPhone)
					&& !"".equals(KFSJJkh.getAccountInfo().agentCertType)
					&& !"".equals(KFSJJkh.getAccountInfo().agentCertNumber)
			) {
				try
                {
					//后续动作成功则关闭对话框，否则不关闭，引导再次填写
					KFSJJkh.saveFormCache(page);
                    // mShowing is looked up on the superclass of the dialog's runtime class. Any
                    // exception skips the remaining steps, so the submit call runs only if caching
                    // and closing both got through.
                    Field field = dialog.getClass().getSuperclass()
                    		.getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, true);
                    dialog.dismiss();
                    KFSJJkh.submitOpenAccount(page);
                } catch (Exception e) {
                }
			}else{
				//设置不关闭对话框
				try
                {
					
                    Field field = dialog.getClass().getSuperclass()
                    		.getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // False makes dismiss() leave the dialog on screen; ReopenDialogClickListener
                    // and ShowDialogOkListener set the flag back to true before dismissing.
                    field.set(dialog, false);
                    dialog.dismiss();
                } catch (Exception e) {
                }
				//提示未填写的字段
				if("".equals(KFSJJkh.getAccountInfo().legalPersonName)){
					
					CustomToast.makeText(page.getContext()
							, page.getResources().getString(R.string.jhlc_text_frxmnote)
							, 2000
							, 0)
					.show();
					
				}else if("".equals(KFSJJkh.getAccountInfo().agentName)){
					
					CustomToast.makeText(page.getContext()
							, page.getResources().getString(R.string.jhlc_text_jbrxmnote)
							, 2000
							, 0)
					.show();
					
				}else if("".equals(KFSJJkh.getAccountInfo().agentPhone)){
					
					CustomToast.makeText(page.getContext()
							, page.getResources().getString(R.string.jhlc_text_jbrsjnote)
							, 2000
							, 0)
					.show();
					
				}else if("".equals(KFSJJkh.getAccountInfo().agentCertNumber)){
					
					CustomToast.makeText(page.getContext()
							, page.getResources().getString(R.string.jhlc_text_jbrzjhmnote)
							, 2000
							, 0)
					.show();
				}
			}
		}
	}
}
