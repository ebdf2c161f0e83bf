/*
 * Static helpers that read and write single values in a named preferences file through the Android
 * Context. Each call opens the file by name, so the helpers share no state beyond what the
 * framework keeps. A null context turns a write into a no-op and makes a read return its default.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

	static public void putString(Context context,String name,String key,String value){
		if(context!=null){
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putString(key,value);
			// commit() writes synchronously, so the value is stored when putString returns; its
			// boolean result is not used.
			editor.commit();
		} 
	}  
	
	static public void putInt(Context context,String name,String key,int value){
		if(context!=null){
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	} 
	
	static public void putLong(Context context,String name,String key,long value){
		if(context!=null){
			// Long values open the file with MODE_MULTI_PROCESS instead of MODE_PRIVATE, which
			// asks the framework to reload the file if another process changed it. putLong and
			// getLong both use this mode.
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	} 

	static public long getLong(Context context,String name,String key){
		// A missing key, a null key or a null context all give 0, so a stored 0 cannot be told
		// apart from no value.
		long value = 0;
		
		if(context!=null ){
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_MULTI_PROCESS );
			if(sharedPreferences!= null && key != null)
				value =sharedPreferences.getLong(key, 0);
		} 
		
		return value;		
	}

	static public String getString(Context context,String name,String key){
		// Returns null for a missing key, a null key or a null context.
		String value = null;
		
		if(context!=null ){
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_PRIVATE);
			if(sharedPreferences!= null && key != null)
				value =sharedPreferences.getString(key, null);
		} 
		
		return value;
	}

	
	static public int getInt(Context context,String name,String key,int defaultValue){
		int value = defaultValue;
		
		if(context!=null ){
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_PRIVATE);
			if(sharedPreferences!= null )
				value =sharedPreferences.getInt(key, defaultValue );
		}
		
		return value;
	}

	
	static public boolean getBoolean(Context context,String name,String key,boolean defaultValue){
		boolean value = defaultValue;
		
		if(context!=null ){
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_PRIVATE);
			if(sharedPreferences!= null )
				value =sharedPreferences.getBoolean(key, defaultValue );
		}
		
		return value;
	}

	
	static public void putBoolean(Context context,String name,String key,boolean value){
		if(context!=null){
			SharedPreferences sharedPreferences=context.getSharedPreferences(name,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	} 
	
	static public void remove(Context context,String name,String key){
		if(context!=null){
			// Removing a key that is not present still commits and leaves the stored values
			// unchanged.
			SharedPreferences.Editor editor=context.getSharedPreferences(name,Context.MODE_PRIVATE).edit();
			editor.remove(key);
			editor.commit();
		}
	}

}
