/*
 * List adapter for mail suggestions. Its first row is always a fixed tip text, and the rows after
 * it are the current suggestions. MailSuffixFilter2 fills allSuggestions and replaces suggestions
 * when it publishes results. The adapter reads suggestions to count and draw rows.
 */
package com.evtanix.optimize;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtanix.android.component.RegisterMail;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class MailSuffixAdapter2 extends BaseAdapter implements Filterable {
	final RegisterMail owner;
    /**
     * suggestions holds what is shown; allSuggestions is the full list the filter builds and then
     * matches against.
     */
    List suggestions = new ArrayList();
    ArrayList allSuggestions = new ArrayList();
    
    private MailSuffixAdapter2(RegisterMail registerMail) {
		super();
		owner = registerMail;
	}

	public int getCount() {
        // One more than the suggestions, for the tip row: three suggestions give a count of 4.
        return suggestions.size()+1;
    }

    public Object getItem(int index) {
    	// Position 0 is the tip and has no item, so it gives null. Position n maps to suggestions
    	// index n-1, and anything past the end also gives null.
    	if(index > 0 && index <= suggestions.size()){
    		return suggestions.get(index - 1);
    	}else{
    		return null;
    	}
    }

    public long getItemId(int index) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text and color are set again below.
        if (convertView == null)
            convertView = AutoCompleteTextView.inflate(owner.getContext(),android.R.layout.simple_list_item_1, null);
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setTextColor(Color.BLACK);
        if(position == 0){
        	textView.setText(owner.getContext().getResources().getString(R.string.mail_suffix_tip));
        }else{
        	String mail=((String) suggestions.get(position - 1)).toString();
        	textView.setText(mail);
        }
        return convertView;
    }

    private MailSuffixFilter2 filter;
    public Filter getFilter() {
    	// The filter is created once and reused, so all filtering goes through one instance tied
    	// to this adapter.
    	if(filter == null)
            filter = new MailSuffixFilter2(this);
        return filter;
    }
    
    /**
     * Public entry point that delegates to the private constructor with the RegisterMail.
     */
    public MailSuffixAdapter2(RegisterMail registerMail, MailFocusListener mailFocusListener) {
		this(registerMail);
	}
}
