/*
 * Adapter for a list of TextValueItem rows of three kinds: normal titles in black text, special
 * titles in white text on the title background, and info rows. Info rows have a rating bar and a
 * collapsible detail text. getView inflates a row for each type, tags its holder under that type's
 * id, and reuses any recycled view that already carries that tag. Each info row's expanded state
 * lives in checkedStates by position: InfoCheckedListener writes it and getView reads it back, so
 * expansion survives recycling.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evtanix.android.component.xinan.JDZProductDetailsXINANListView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsAdapter extends BaseAdapter
{
    /**
     * Starts empty, so getCount is 0 and getView is never reached before setItems allocates
     * checkedStates.
     */
    private List items = new ArrayList();
    
    private Context context;
    
    private int infoType;
    
    private int titleNorType;
    
    private int titleSpType;
    
    /**
     * One entry per item position, 1 when expanded and 0 when collapsed. Each setItems call resets
     * it to all zeros.
     */
    int[] checkedStates;
    
    private int titleBgColor;
    
    private int whiteColor;
    
    private int blackColor;
    
    private int viewTypeCount;
    
    /**
     * Maps a type ordinal to the id under which that type's holder is tagged on its row view.
     */
    private int[] viewIdByType;
    
    final JDZProductDetailsXINANListView listView;
    
    public ProductDetailsAdapter( JDZProductDetailsXINANListView listView, Context context )
    {
        super();
        this.listView = listView;
        this.context = context;
        this.titleBgColor = listView.getResources().getColor( R.color.xn_title_bg );
        this.whiteColor = listView.getResources().getColor( R.color.white );
        this.blackColor = listView.getResources().getColor( R.color.black );
        // getViewTypeCount reports every TitleType, so that the list recycles a row view only for
        // rows of the same type.
        this.viewTypeCount = TitleType.values().length;
        this.infoType = TitleType.INFO.ordinal();
        this.titleNorType = TitleType.TITLENOR.ordinal();
        this.titleSpType = TitleType.TITLESP.ordinal();
        // The array length is the TitleType count, so the three writes below need at least three
        // types. Index k must hold the tag id of the type whose ordinal is k, because getViewId
        // looks it up by ordinal.
        this.viewIdByType = new int[this.viewTypeCount];
        viewIdByType[0] = R.id.xn_titlenor;
        viewIdByType[1] = R.id.xn_titlesp;
        viewIdByType[2] = R.id.xn_info;
    }
    
    public void setItems( List list )
    {
        this.items = list;
        // Resizing here keeps checkedStates the same length as the list and collapses every row.
        // The list must not be null.
        checkedStates = new int[list.size()];
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount( )
    {
        return items.size();
    }
    
    @Override
    public Object getItem( int position )
    {
        return items.get( position );
    }
    
    @Override
    public long getItemId( int position )
    {
        return position;
    }
    
    @Override
    public boolean isEnabled( int position )
    {
        // Only INFO rows are enabled, so title rows take no clicks or selection.
        return ( (TextValueItem)items.get( position ) ).type.equals( TitleType.INFO );
    }
    
    @Override
    public int getItemViewType( int position )
    {
        return ( (TextValueItem)items.get( position ) ).type.ordinal();
    }
    
    @Override
    public int getViewTypeCount( )
    {
        return viewTypeCount;
    }
    
    private int getViewId( int type )
    {
        return viewIdByType[type];
    }
    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        InfoViewHolder holder = null;
        TextValueItem item = (TextValueItem)items.get( position );
        int type = getItemViewType( position );
        
        int viewId = getViewId( type );
        
        TitleViewHolder tholder = null;
        // A recycled view with no tag under this type's id was built for another type, so a new
        // row is inflated instead of reading a holder it lacks.
        if ( ( convertView == null ) || ( convertView.getTag( viewId ) == null ) )
        {
            if ( type == infoType )
            {
                holder = new InfoViewHolder();
                convertView = View.inflate( context, R.layout.view_product_xinan_info_label, null );
                holder.titleView = (TextView)convertView.findViewById( R.id.tv_title_label );
                holder.ratingBar = (RatingBar)convertView.findViewById( R.id.rb_star );
                holder.arrowToggle = (ToggleButton)convertView.findViewById( R.id.ib_arrows );
                holder.detailView = (TextView)convertView.findViewById( R.id.tv_detail );
                holder.divider = convertView.findViewById( R.id.line );
                holder.infoLayout = convertView.findViewById( R.id.ll_info );
                
                convertView.setTag( R.id.xn_info, holder );
            }
            else if ( type == titleNorType )
            {
                tholder = new TitleViewHolder();
                convertView = View.inflate( context, R.layout.view_product_xinan_title_label, null );
                tholder.titleView = (TextView)convertView.findViewById( R.id.tv_title_label );
                
                convertView.setTag( R.id.xn_titlenor, tholder );
            }
            else if ( type == titleSpType )
            {
                tholder = new TitleViewHolder();
                convertView = View.inflate( context, R.layout.view_product_xinan_title_label, null );
                tholder.titleView = (TextView)convertView.findViewById( R.id.tv_title_label );
                // Special titles differ from normal ones only by this background and the white
                // text set at bind time.
                tholder.titleView.setBackgroundColor( titleBgColor );
                
                convertView.setTag( R.id.xn_titlesp, tholder );
            }
        }
        else
        {// 重复使用view
            if ( type == infoType )
            {
                holder = (InfoViewHolder)convertView.getTag( R.id.xn_info );
            }
            else if ( type == titleNorType )
            {
                
                tholder = (TitleViewHolder)convertView.getTag( R.id.xn_titlenor );
            }
            else if ( type == titleSpType )
            {
                
                tholder = (TitleViewHolder)convertView.getTag( R.id.xn_titlesp );
            }
            
        }
        
        if ( type == infoType )
        {
            
            holder.titleView.setText( item.text );
            // The star count comes from intValue and the fill from floatValue, so 5 and 3.5 show
            // three and a half of five stars.
            holder.ratingBar.setNumStars( item.intValue );
            holder.ratingBar.setRating( Float.valueOf( item.floatValue ) );
            // An empty extra leaves nothing to expand. The detail and divider are hidden, and the
            // arrow becomes invisible but still takes its space.
            if ( "".equals( item.extra ) )
            {
                holder.detailView.setVisibility( View.GONE );
                holder.divider.setVisibility( View.GONE );
                holder.arrowToggle.setVisibility( View.INVISIBLE );
            }
            else
            {
                holder.arrowToggle.setVisibility( View.VISIBLE );
                // New listeners are made on every bind so they capture this row's item and
                // position. The holder's views are shared by whatever row the view is recycled
                // for.
                holder.arrowToggle.setOnCheckedChangeListener( new InfoCheckedListener( this, holder, item, position ) );
                holder.infoLayout.setOnClickListener( new InfoToggleClickListener( this, holder ) );
            }
            // A collapsed or empty row resets the toggle to false. This clears any check left from
            // the item the view showed before.
            if ( checkedStates[position] == 0 || "".equals( item.extra ) )
            {
                holder.detailView.setVisibility( View.GONE );
                holder.divider.setVisibility( View.GONE );
                holder.arrowToggle.setChecked( false );
            }
            else
            {
                // Setting false and then true makes the toggle change state even if it was already
                // checked. InfoCheckedListener then fires and writes this item's detail text.
                holder.arrowToggle.setChecked( false );
                holder.arrowToggle.setChecked( true );
            }
        }
        else if ( type == titleNorType )
        {
            
            tholder.titleView.setTextColor( blackColor );
            tholder.titleView.setText( item.text );
        }
        else if ( type == titleSpType )
        {
            tholder.titleView.setTextColor( whiteColor );
            tholder.titleView.setText( item.text );
        }
        
        return convertView;
    }
    
}
