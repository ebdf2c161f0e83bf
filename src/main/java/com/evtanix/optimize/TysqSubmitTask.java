/*
 * Submits an application for the owner's user and product to the apply URL. The parsed result code
 * and message go to a TysqSubmitResultTask through owner.post. Any failure, from building the
 * parameters through parsing the JSON, instead stores a fixed notice message and sends what 0 to
 * the owner's handler.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZTysqXinan;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TysqSubmitTask implements Runnable
{
    
    final JDZTysqXinan owner;
    
    private TysqSubmitTask( JDZTysqXinan xinan )
    {
        this.owner = xinan;
    }
    
    public TysqSubmitTask( JDZTysqXinan xinan, TysqHandler handler )
    {
        this( xinan );
    }
    
    @Override
    public void run( )
    {
        List< NameValuePair > params = new ArrayList< NameValuePair >();
        try
        {
            // getUserInfo is called separately for each field: its zip code is sent as "yyb" and
            // its gender as "khh".
            params.add( new BasicNameValuePair( "yyb", JDZTysqXinan.getUserInfo( owner ).getZipCode() ) );
            params.add( new BasicNameValuePair( "ddly", "3" ) );
            params.add( new BasicNameValuePair( "khh", JDZTysqXinan.getUserInfo( owner ).getGender() ) );
            // Appending "" turns the numeric product id into text, so 12 is sent as "12".
            params.add( new BasicNameValuePair( "fwcp", JDZTysqXinan.getProductId( owner ) + "" ) );
            params.add( new BasicNameValuePair( "djr", "10" ) );
            // The date goes out as eight digits, year then month then day.
            params.add( new BasicNameValuePair( "djrq", JDZTysqXinan.formatDate( owner, "yyyyMMdd" ) ) );
            params.add( new BasicNameValuePair( "wzdyid", "-1" ) );

            String submitResult = HttpClientUtil.getString( ExceptionHandler.APPLY_URL, params, 1 );
            // A null or malformed reply, or one without a "result" object, throws here and is
            // handled by the catch.
            JSONObject submitResultObj = new JSONObject( submitResult ).getJSONObject( "result" );
            // optString yields "" when "message" is absent, while a missing or non-numeric "code"
            // makes getInt throw.
            String message = submitResultObj.optString( "message" );
            int code = submitResultObj.getInt( "code" );
            owner.post( new TysqSubmitResultTask( this, code, message ) );
        }
        catch ( Exception e )
        {
            Message msg = new Message();
            msg.what = 0;
            JDZTysqXinan.setNoticeMessage( "\u63d0\u4ea4\u7533\u8bf7\u4fe1\u606f\u51fa\u9519\uff01" );
            JDZTysqXinan.getHandler( owner ).sendMessage( msg );
            e.printStackTrace();
        }
    }
    
}
