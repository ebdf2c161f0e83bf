/*
 * Filter that turns typed text into mail suggestions for MailSuffixAdapter2. Text without '@'
 * rebuilds the adapter's allSuggestions as the text itself followed by the text joined to each
 * known suffix. Text with '@' keeps that list and selects the entries that match. publishResults
 * then swaps the adapter's suggestions for the result and notifies the adapter.
 */
package com.evtanix.optimize;

import android.widget.Filter;

import com.evtanix.android.component.RegisterMail;

import java.util.ArrayList;
import java.util.List;

class MailSuffixFilter2 extends Filter {
	final MailSuffixAdapter2 owner;
	
    MailSuffixFilter2(MailSuffixAdapter2 mailSuffixAdapter ) {
		super();
		owner = mailSuffixAdapter;
	}

	protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = new FilterResults();
        // Null or empty text clears the full list and yields an empty result with count 0, which
        // publishResults turns into notifyDataSetInvalidated.
        if (constraint != null && constraint.length() != 0) {
        	// Matching ignores case, because both the text and every candidate are lower-cased.
        	String constraintStr = constraint.toString().toLowerCase();
    		if(constraintStr.contains("@")){
	        	ArrayList allSuggestions = owner.allSuggestions;
	            int count = allSuggestions.size();
	            final ArrayList values = new ArrayList(count);
	            for (int i = 0; i < count; i++) {
	                final String suggestion = (String) allSuggestions.get(i);
	                final String valueText = suggestion.toString().toLowerCase();
	                if (valueText.startsWith(constraintStr)) {
	                    values.add(suggestion);
	                } else {
	                    final String[] words = valueText.split(" ");
	                    final int wordCount = words.length;
	
	                    for (int k = 0; k < wordCount; k++) {
	                        if (words[k].startsWith(constraintStr)) {
	                            values.add(suggestion);
	                            break;
	                        }
	                    }
	                }
	            }
	            result.values = values;
	            result.count = values.size();
    		}else{
    			owner.allSuggestions.clear();
    			for(int index=-1;index<RegisterMail.getMailSuffixes(owner.owner).length;index ++) {
    				if(index == -1){
    					owner.allSuggestions.add(constraintStr);
    				}else{
    					owner.allSuggestions.add(constraintStr+"@"+RegisterMail.getMailSuffixes(owner.owner)[index]);
    				}
				}
    			// The result is a copy of the adapter's list, so the next rebuild leaves what is
    			// currently shown untouched.
    			result.values = new ArrayList(owner.allSuggestions);
    			result.count = owner.allSuggestions.size();
    		}
        } else {
        	owner.allSuggestions.clear();
        	result.values = new ArrayList();
        	result.count = owner.allSuggestions.size();
        }
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    	// Android runs this on the UI thread after performFiltering. The adapter draws from this
    	// list, so this swap is what changes the rows shown.
    	owner.suggestions = (List) results.values;
        if (results.count > 0) {
        	owner.notifyDataSetChanged();
        } else {
        	owner.notifyDataSetInvalidated();
        }
    }
    
}
