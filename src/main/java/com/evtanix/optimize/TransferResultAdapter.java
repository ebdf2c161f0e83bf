/*
 * List adapter that shows the owner's item array, one WeiTuoTransferResultItemView per row. It
 * reads the array from the owner on each call, so the count and row models follow whatever array
 * the owner currently holds.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;
import com.evtanix.android.weituo.component.WeiTuoTransferResultItemView;
import com.evtanix.plat.android.YintaiSecurity.R;

//keeps 1 captures
public class TransferResultAdapter extends BaseAdapter
{

    private TransferResultAdapter(WeiTuoTransferResult weitutransferresult)
    {
        super();
        owner = weitutransferresult;
    }

    public TransferResultAdapter(WeiTuoTransferResult weitutransferresult, TransferResultRefreshTask transferresultrefreshtask)
    {
        this(weitutransferresult);
    }

    @Override
    public int getCount()
    {
        // A null array counts as zero rows.
        return WeiTuoTransferResult.getItems(owner) != null ? WeiTuoTransferResult.getItems(owner).length : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent)
    {
        View view = converView;
        // A recycled row is reused. Otherwise the row layout is inflated with no parent, so the
        // root view's layout attributes are not resolved against a parent.
        if(view == null)
            view = LayoutInflater.from(owner.getContext()).inflate(R.layout.view_weituo_transfer_record_item, null);
        // Rows that are not a WeiTuoTransferResultItemView are returned without a model.
        if(view instanceof WeiTuoTransferResultItemView)
            ((WeiTuoTransferResultItemView)view).setModel(WeiTuoTransferResult.getItems(owner)[position]);
        return view;
    }

    final WeiTuoTransferResult owner;
}
