/*
 * Handles messages for the Wdjdz page. Every message first ends the UserInfoManager task. Code 0
 * shows the notice and code 1 builds the list. Code 2 empties the adapter and shows a fixed
 * notice. Code 102 routes a click that carries an optional ProductClass in obj and the view id in
 * arg2. Its upgrade and cancel rules follow MoneyManagementHandler's, but each branch dispatches
 * its own request, so a view id that matches neither button dispatches nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WdjdzHandler extends Handler
{
    
    final JDZWdjdzXiNan owner;
    
    public WdjdzHandler( JDZWdjdzXiNan owner )
    {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage( Message msg )
    {
        // Because the task is ended before the switch, ignored codes end it too.
        UserInfoManager.getInstance().endTask();
        switch ( msg.what )
        {
            case 0:
                owner.showNotice();
                break;
            case 1:
                owner.initList();
                break;
            case 2:
                // The adapter may not exist yet, so it is cleared only when present.
                if(null != JDZWdjdzXiNan.getListAdapter(owner)){
                    JDZWdjdzXiNan.getListAdapter(owner).clearItems();
                }
                // The static text is stored before showNotice runs. WdjdzMsgDialogTask reads this
                // same field.
                JDZWdjdzXiNan.noticeMessage = "\u60a8\u8fd8\u6ca1\u6709\u7533\u8bf7\u6216\u8005\u7b7e\u7ea6\u4efb\u4f55\u4ea7\u54c1\uff01";
                owner.showNotice();
                break;
            case 102:
                ProductClass item = null;
                int viewId = msg.arg2;
                if ( msg.obj instanceof ProductClass )
                {
                    item = (ProductClass)msg.obj;
                }
                String productType = ( item != null ) ? item.getType() : null;
                // The request starts with code 5011. Every branch below that dispatches sets its
                // own page id first.
                RequestMessage requestMessage = new RequestMessage( 0, 5011 );
                if ( viewId == R.id.jdz_wdjdz_wysj )
                {
                    
                    int memberCode = 0;
                    double turnoverValue = 0;
                    UserInfo sectionUserInfo = UserInfoManager.getInstance().getPermanentUser();
                    if ( sectionUserInfo != null )
                    {
                        try
                        {
                            // Address and remark are parsed as member code and turnover. A parse
                            // failure keeps the values already set, so with no permanent user both
                            // stay 0.
                            memberCode = Integer.valueOf( sectionUserInfo.getAddress() );
                            turnoverValue = Double.valueOf( sectionUserInfo.getRemark() );
                        }
                        catch ( Exception e )
                        {
                            
                        }
                        
                    }
                    if(item!=null){
                        String itemType = item.getType();
                        // An item of type "1" stops here with a message dialog, before the
                        // contract checks run.
                        if("1".equals(itemType)){
                            owner.showMsgDialog(
                                    "\u60a8\u7533\u8bf7\u7684\u5957\u9910\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838\u5b8c\u6210\uff01", false );
                            break;
                        }
                    }
                    
                    // Without a permanent user, a missing item or a type that is null, empty or
                    // "5" shows the no-contract dialog.
                    if ( ( sectionUserInfo == null )
                            && ( ( item == null ) || ( productType == null ) || "".equals( productType ) || "5"
                                    .equals( productType ) ) )
                    {
                        JDZWdjdzXiNan.showNoContractDialog( owner );
                        break;
                    }
                    else if ( "1".equals( productType ) )
                    {
                        JDZWdjdzXiNan.showReviewingDialog( owner );
                        break;
                    }
                    // A turnover below UserInfoManager.sessionTimeoutMillis goes to
                    // handleLowAssets.
                    if ( turnoverValue < UserInfoManager.sessionTimeoutMillis )
                    {
                        JDZWdjdzXiNan.handleLowAssets( owner, item );
                        break;
                    }
                    else
                    {
                        // A member code at or above MemberLevel.jinzun.code shows the top-level
                        // dialog. Otherwise page id 5003 is dispatched.
                        if ( MemberLevel.jinzun.code <= memberCode )
                        {
                            
                            JDZWdjdzXiNan.showTopLevelDialog( owner );
                            break;
                        }
                        requestMessage.setPageId( 5003 );
                        AppContext.dispatchEvent( requestMessage );
                    }
                }
                else if ( viewId == R.id.jdz_wdjdz_sqty )
                {
                    // With no product type, page id 5010 is dispatched. Any type goes to
                    // handleCancel instead.
                    if ( productType == null )
                    {
                        requestMessage.setPageId( 5010 );
                        AppContext.dispatchEvent( requestMessage );
                    }
                    else
                    {
                        JDZWdjdzXiNan.handleCancel( owner, item );
                        break;
                    }
                    
                }
                break;
            default:
                break;
        }
    }
    
}
