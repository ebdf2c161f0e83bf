/*
 * Text watcher on zjhk's code field that saves the text before each change and posts message 7
 * with the code once it reaches exactly six characters, once per time the field drops below six.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class ZjhkCodeWatcher implements TextWatcher{

  final GuoJinRzrqZjhk zjhk;

  public ZjhkCodeWatcher(GuoJinRzrqZjhk zjhk2) { 
    zjhk = zjhk2;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {   
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
    
    // Stores the pre-edit text on zjhk.
    GuoJinRzrqZjhk.setTextBeforeChange(zjhk, s.toString());
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    
    if (GuoJinRzrqZjhk.getCodeEdit(zjhk).getText() != null) {
      
      // Reads the code edit itself rather than the Editable passed in.
      String nowVal = GuoJinRzrqZjhk.getCodeEdit(zjhk).getText().toString();
      
      // Dropping below six characters re-arms the request: typing 60000 then 600000 posts once,
      // and a seventh character neither posts nor re-arms.
      if (nowVal.length() < 6)
        GuoJinRzrqZjhk.setCanRequest(zjhk, true);
      if (nowVal.length() == 6) {
          if (GuoJinRzrqZjhk.canRequest(zjhk)) {
            
          // Clearing the flag before posting keeps the same six-character value from posting again
          // until the text goes below six.
          GuoJinRzrqZjhk.setCanRequest(zjhk, false);
          GuoJinRzrqZjhk.postHandlerMessage(zjhk,nowVal, 7);    
        }
      }
    }
  }
}
