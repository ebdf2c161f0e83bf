/*
 * Checks the price input of a XinguShengou as it is typed and rejects a leading dot or a second
 * dot. A rejected edit is undone by restoring the text from before it, moving the cursor back and
 * showing a toast naming the problem. Accepted text updates the total as price times amount and
 * triggers a price request through a client that is created on first use and then reused.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.XinguShengou;
import com.evtanix.plat.android.YintaiSecurity.R;

public class XinguPriceInputWatcher implements TextWatcher
{
	final XinguShengou xinguComponent;
	/**
	 * Set to the text being restored just before setText, so the afterTextChanged fired by that
	 * setText finds a match, resets it to null and returns without checking again.
	 */
	private String lastValidText;
    /**
     * The field's text before the current edit, captured in beforeTextChanged; this is what gets
     * restored when the edit is rejected.
     */
    private String pendingText;
    private int selectionStart;
    
	public XinguPriceInputWatcher(XinguShengou xinguComponent) {
		super();
		this.xinguComponent = xinguComponent;
		lastValidText = null;
        pendingText = null;
	}
	/*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        
    }
    
    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // The cursor before the edit, used to place the cursor after a rejected edit is undone.
        selectionStart = XinguShengou.getPriceInput(xinguComponent).getSelectionStart();
        //记录这次新的输入
        pendingText = s.toString();
    }
    
    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s)
    {
 
        String source = s.toString();
        int end = source.length();
        boolean itsOk = true;
        StringBuffer zz = new StringBuffer();
        if(source == null || source.equals(lastValidText)){
            lastValidText = null;
            return;
        }
        int count = 0;
        // Scans until the first fault: ".5" fails at index 0 with notice1, "1.2.3" fails at the
        // second dot with notice2, and "1.25" passes.
        for(int i = 0;i < source.length(); i++){
            if(source.charAt(i) == '.'){
                if(i == 0){
                    itsOk = false;
                    zz.append(xinguComponent.getResources().getString(R.string.weituo_price_notice1));
                    break;
                }
                count++;
            }
            if(count > 1){
                itsOk = false;
                zz.append(xinguComponent.getResources().getString(R.string.weituo_price_notice2));
                break;
            }
        }
        if (itsOk == false)
        {
            
            lastValidText = pendingText;
            
            //重新设置合法的lastValidText
            int newPosition = lastValidText.length();
            //修正成一个合法的数字
            XinguShengou.getPriceInput(xinguComponent).setText(lastValidText);

            // The setText above runs beforeTextChanged again, so selectionStart now holds the
            // cursor in the rejected text. Subtracting the removed length, end minus newPosition,
            // and clamping to the restored length keeps the cursor in range; for example, a cursor
            // of 4 in four rejected characters restored to three gives 3.
            Editable spanText = XinguShengou.getPriceInput(xinguComponent).getText();
            if(spanText != null)
            {
                //插入点不越界
                Selection.setSelection(spanText, 
                        Math.max(0, Math.min(selectionStart - (end - newPosition), spanText.toString().length())));
                
                //刷新view
                XinguShengou.getPriceInput(xinguComponent).invalidate();
                CustomToast.makeText(xinguComponent.getContext(), zz.toString(), 4000,0 ).show();
            }
            
            return;
        }
        
        String amount = XinguShengou.getAmountInput(xinguComponent).getText().toString();
        // An empty price or amount hides the total; otherwise the total is shown as in
        // XinguAmountWatcher, and an amount that is not an integer leaves it unchanged.
        if(source == null || "".equals(source)||amount == null || "".equals(amount))
        {
            XinguShengou.getTotalView(xinguComponent).setVisibility(View.INVISIBLE);
        }
        else
        {
            try{
                
                double n = Double.parseDouble(source) * Integer.parseInt(amount);
                XinguShengou.getTotalView(xinguComponent).setText("\uffe5"+xinguComponent.moneyFormat.format(n));
                
                if (XinguShengou.getTotalView(xinguComponent).getVisibility() == View.INVISIBLE){
                    XinguShengou.getTotalView(xinguComponent).setVisibility(View.VISIBLE);
                }
                
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        
        // A request is sent for every accepted non-empty price; the client is created once and
        // kept on the component.
        if(source != null && !"".equals(source)){
            if(XinguShengou.getPriceRequestClient(xinguComponent) == null){
                XinguShengou.setPriceRequestClient(xinguComponent, new PriceChangeRequestClient2(xinguComponent));
            }
            XinguShengou.getPriceRequestClient(xinguComponent).request();
        }
        
    }

}
