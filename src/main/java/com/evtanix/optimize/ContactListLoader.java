/*
 * Fetches the customer-service contact list and fills the owner page's serviceItems with it. The
 * run posts an empty parameter list to the customer-service URL and reads the reply's "result"
 * value as a JSON list of maps. Each entry becomes a ServiceItem built from its "name" and
 * "telphone" keys. The run then sends what 1 to the owner's handler. A null reply or any exception
 * sends what 0 instead.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class ContactListLoader implements Runnable
{
    
    final JDZKhfwXiNan owner;
    
    private ContactListLoader( JDZKhfwXiNan page )
    {
        this.owner = page;
    }
    
    public ContactListLoader( JDZKhfwXiNan page, CustomerServiceHandler handler )
    {
        this( page );
    }
    
    @Override
    public void run( )
    {
        Message msg = new Message();
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        try
        {
            String responseString = HttpClientUtil.getString( ExceptionHandler.CUSTOMER_SERVICE_URL, values, 1 );
            // A null reply stops the run before parsing, so no items are added.
            if ( responseString == null )
            {
                JDZKhfwXiNan.getHandler( owner ).sendEmptyMessage( 0 );
                return;
            }
            Map< String, Object > responseMap = JsonParser.parseObject( responseString );
            // The "result" value must be JSON text stored as a String, because any other type
            // fails this cast and lands in the catch.
            List< Map< String, String > > mapList = (List< Map< String, String > >)JsonParser.parseList( (String)responseMap
                    .get( "result" ) );
            Map< String, String > itemMap = null;
            for ( int index = 0; index < mapList.size(); ++index )
            {
                itemMap = mapList.get( index );
                ServiceItem serviceItem = new ServiceItem( this.owner, itemMap.get( "name" ), itemMap.get( "telphone" ) );
                // Items are appended to the owner's existing list. Items added before a later
                // failure stay in it, and an empty result list adds nothing but still sends what
                // 1.
                this.owner.serviceItems.add( serviceItem );
            }
            msg.what = 1;
            JDZKhfwXiNan.getHandler( owner ).sendMessage( msg );
        }
        catch ( Exception e )
        {
            msg.what = 0;
            JDZKhfwXiNan.getHandler( owner ).sendMessage( msg );
            e.printStackTrace();
        }
    }
}
