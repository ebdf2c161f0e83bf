/*
 * Page shown inside an AlertDialog: the page's container view becomes the dialog content, created
 * on the first getDialog call and reused after that. The page registers itself as the dismiss
 * listener, and on dismiss it reports its page id to an optional IndexListener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ViewGroup;

public class DialogPage extends BasePage implements DialogInterface.OnDismissListener {

  private Dialog dialog;

  public DialogPage(PageConfig config, ViewGroup frameLayout) {
    super(config, frameLayout);
  }
  
  private Dialog createDialog() {
    Dialog dialog = null;
    if (container != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(container.getContext());

      String dialogTitle = null;
      if (container instanceof TitledComponent) {
        dialogTitle = ((TitledComponent) // 添加标题
            container).getTitle();
      }
      builder.setTitle(dialogTitle != null ? dialogTitle : (model != null ? model.getTitle()
          : null));
      if (model != null && container != null && Build.VERSION.SDK_INT >= 14) {
        // Minimum width is 260 dp converted to pixels and rounded: at density 2.0, 260*2+0.5 gives
        // 520.
        int ss = (int) (container.getContext().getResources().getDisplayMetrics().density * 260.0F + 0.5F);
        // 修改为260宽
        container.setMinimumWidth(ss);
      }

      builder.setView(container);
      if(model != null){
    	  builder.setCancelable(model.isCancelable());  
      }
      dialog = builder.create();
    }
    return dialog;
  }

  public Dialog getDialog() {
    if (dialog == null) {
      dialog = createDialog();
      if (dialog != null)
        dialog.setOnDismissListener(this);
    }
    return dialog;
  }

  public boolean isDialogShowing() {
    // False until getDialog has created the dialog.
    return dialog != null ? dialog.isShowing() : false;
  }

	protected IndexListener dismissCallback;

	public void dismissDialog() {
		if (isDialogShowing()) {
			dialog.dismiss();
		}
	}
  
  public void setDismissCallback(IndexListener l){
	  dismissCallback = l;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
	  try{
		  // Nothing happens on dismiss without a callback; any exception from the callback or from
		  // recording the trade pair is swallowed.
		  if(dismissCallback!= null){
			  dismissCallback.onIndexChanged(getPageId());
			  AppContext.getTradeRequest().recordPair(0, getPageId());
		  }
	  }catch (Exception e) {
	}
  }

}
