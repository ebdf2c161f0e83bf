/*
 * Routes UI messages for the money-management page. Code 102 carries the clicked view id in arg2
 * and an optional ProductClass in obj, and goes to handleProductAction. Code 6 shows a login-first
 * toast, code 103 ends the current UserInfoManager task, and other codes are ignored.
 * handleProductAction checks the button, the product type string and the permanent user's parsed
 * member code and turnover. From these it either opens one of the page's dialogs or helpers, or
 * ends the task and dispatches a RequestMessage through AppContext.
 */
package com.evtanix.optimize;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZMoneyManagementXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MoneyManagementHandler extends Handler
{
    final JDZMoneyManagementXiNan owner;
    
    private MoneyManagementHandler( JDZMoneyManagementXiNan page )
    {
        this.owner = page;
    }
    
    public MoneyManagementHandler( JDZMoneyManagementXiNan page, MoneyManagementClickListener listener )
    {
        this( page );
    }
    
    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 102:
            {
                int action = msg.arg1;
                int viewId = msg.arg2;
                ProductClass item = null;
                // A null obj or one of another type leaves item null, which makes productType null
                // below.
                if ( msg.obj instanceof ProductClass )
                {
                    item = (ProductClass)msg.obj;
                }
                handleProductAction( item, viewId );
                break;
            }
            case 6:
                CustomToast
                        .makeText( owner.getContext(),
                                owner.getContext().getResources().getString( R.string.login_first ), 4000,
                                1 ).show();
                break;
            case 103:
                UserInfoManager.getInstance().endTask();
                break;
            default:
                break;
        }
    }
    
    /**
     * Dispatches a product action according to the id of the view that was clicked.
     */
    private void handleProductAction( ProductClass item, int viewId )
    {
        String productType = item != null ? item.getType() : null;
        RequestMessage requestMessage = new RequestMessage( 0, 0 );
        RuntimeParam params = new RuntimeParam( 0, null );
        
        int memberCode = 0;
        double turnoverValue = 0;
        
        Resources resources = owner.getResources();
        UserInfo permanentUser = UserInfoManager.getInstance().getPermanentUser();
        // With no user info loaded, only the notice dialog appears. No request is dispatched and
        // the task is not ended on this path.
        if ( UserInfoManager.getInstance().isEmpty() )
        {
            JDZMoneyManagementXiNan.showDialog( owner, resources.getString( R.string.notice ), resources.getString( R.string.xi_yhxxsbts ),
                             resources.getString( R.string.button_ok ), 0 );
            
        }
        else
        {
            if ( permanentUser != null )
            {
                try
                {
                    // Address and remark are parsed as the member code and the turnover. A parse
                    // failure keeps the values already set: address "abc" leaves both at 0, while
                    // address "3" with remark "x" gives memberCode 3 and turnover 0.
                    memberCode = Integer.valueOf( permanentUser.getAddress() );
                    turnoverValue = Double.valueOf( permanentUser.getRemark() );
                }
                catch ( Exception e )
                {
                    
                }
                
            }
            if ( viewId == JDZMoneyManagementXiNan.getSignButton( owner ).getId() )
            {
                // Product types "4" and "1", or any permanent user, go straight to handleSign.
                // Page id 5001 is requested only otherwise.
                if ( "4".equals( productType ) || "1".equals( productType ) || permanentUser != null )
                {
                    JDZMoneyManagementXiNan.handleSign( owner );
                    return;
                }
                requestMessage.setPageId( 5001 );
            }
            else if ( viewId == JDZMoneyManagementXiNan.getUpgradeButton( owner ).getId() )
            {
                // Without a permanent user, a missing item or a type that is null, empty or "5"
                // shows the no-contract dialog.
                if ( ( permanentUser == null )
                        && ( ( item == null ) || ( productType == null ) || "".equals( productType ) || "5"
                                .equals( productType ) ) )
                {
                    JDZMoneyManagementXiNan.showNoContractDialog( owner );
                    return;
                }
                else if ( "1".equals( productType ) )
                {
                    JDZMoneyManagementXiNan.showReviewingDialog( owner );
                    return;
                }
                // A turnover below UserInfoManager.sessionTimeoutMillis goes to handleLowAssets.
                // With no permanent user, the turnover stays 0.
                if ( turnoverValue < UserInfoManager.sessionTimeoutMillis )
                {
                    JDZMoneyManagementXiNan.handleLowAssets( owner, item );
                    return;
                }
                else
                {
                    // A member code at or above MemberLevel.jinzun.code shows the top-level
                    // dialog. Lower codes request page id 5003.
                    if ( MemberLevel.jinzun.code <= memberCode )
                    {
                        
                        JDZMoneyManagementXiNan.showTopLevelDialog( owner );
                        return;
                    }
                    requestMessage.setPageId( 5003 );
                }
            }
            else if ( viewId == JDZMoneyManagementXiNan.getCancelButton( owner ).getId() )
            {
                // With no product type, page id 5010 is requested. Any type, even an empty one,
                // goes to handleCancel instead.
                if ( productType == null )
                {
                    requestMessage.setPageId( 5010 );
                }
                else
                {
                    JDZMoneyManagementXiNan.handleCancel( owner, item );
                    return;
                }
                
            }
            
            // This point is reached after a page id is set above. It is also reached for a view id
            // that matches none of the three buttons, which dispatches the request as constructed.
            // Every dispatched request carries the same RuntimeParam(0, null).
            UserInfoManager.getInstance().endTask();
            requestMessage.setParam( params );
            AppContext.dispatchEvent( requestMessage );
        }
    }
}
