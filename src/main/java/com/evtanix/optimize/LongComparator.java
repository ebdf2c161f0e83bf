/*
 * Raw Comparator that orders Long values in ascending order. Both arguments must be Long, or the
 * casts throw.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZMessageContent;

import java.util.Comparator;

public class LongComparator implements Comparator
{
    
    final JDZMessageContent owner;
    
    public LongComparator( JDZMessageContent content )
    {
        this.owner = content;
    }
    
    @Override
    public int compare( Object abj0, Object abj1 )
    {
        // A null on either side compares as equal to the other value.
        if ( ( abj0 == null ) || ( abj1 == null ) )
        {
            return 0;
        }
        long mlong = ( (Long)abj0 ).longValue();
        long llong = ( (Long)abj1 ).longValue();
        // For example, 3 against 7 gives -1, 7 against 7 gives 0, and 9 against 7 gives 1.
        return mlong < llong ? -1 : ( mlong == llong ? 0 : 1 );
    }
}
