/*
 * Keeps one string value and one int type for each of nine fixed column keys of a holdings page.
 * putValue maps each known key through a switch to a slot from 0 to 8 and writes both arrays.
 * getValue and getIntValue use the same mapping to read those slots back. Keys not in the switch
 * are ignored on write and read as null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.WeiTuoChicangStockListZxqygz;

public class ChicangColumnStore {

   final WeiTuoChicangStockListZxqygz page;
   
   private String[] values;
   
   private int[] intValues;
   
   public ChicangColumnStore(WeiTuoChicangStockListZxqygz page){
	   this.page = page;
	   values = null;
	   intValues = null;
	   // Both arrays are sized from the column-id list, but the switches below use fixed slots 0
	   // to 8, so that list needs at least nine entries.
	   values = new String[WeiTuoChicangStockListZxqygz.getColumnIds().length];
	   intValues = new int[WeiTuoChicangStockListZxqygz.getColumnIds().length];
   }
   
   /**
    * A key not listed leaves both arrays untouched, and writing the same key again overwrites the
    * earlier value and type.
    */
   public void putValue(int key, String value, int type){
	   
	   switch(key){
	   
	   case 2103:
		   values[0] = value;
		   intValues[0] = type;
		   break;
		   
	   case 2125:
		   values[1] = value;
		   intValues[1] = type;
		   break;
		   
	   case 2147:
		   values[2] = value;
		   intValues[2] = type;
		   break;
		   
	   case 3616:
		   values[3] = value;
		   intValues[3] = type;
		   break;
		   
	   case 2117:
		   values[4] = value;
		   intValues[4] = type;
		   break;
		   
	   case 2121:
		   values[5] = value;
		   intValues[5] = type;
		   break;
		   
	   case 2122:
		   values[6] = value;
		   intValues[6] = type;
		   break;
		   
	   case 2124:
		   values[7] = value;
		   intValues[7] = type;
		   break;
		   
	   case 2102:
		   values[8] = value;
		   intValues[8] = type;
		   break;
	   }
   }

   /**
    * Returns null both for a key not in the switch and for a known key whose slot was never
    * written.
    */
   public String getValue(int key){
	 String mVal = null;
	 switch(key){
	 
	 case 2103:
		 mVal = values[0];
		 break;
		 
	 case 2125:
		 mVal = values[1];
		 break;
		 
	 case 2147:
		 mVal = values[2];
		 break;
		 
	 case 3616:
		 mVal = values[3];
		 break;
		 
	 case 2117:
		 mVal = values[4];
		 break;
		 
	 case 2121:
		 mVal = values[5];
		 break;
		 
	 case 2122:
		 mVal = values[6];
		 break;
		 
	 case 2124:
		 mVal = values[7];
		 break;
		 
	 case 2102:
		 mVal = values[8];
		 break;
	 }
	 
	 return mVal;
   }
   
   /**
    * A known key that was never written yields 0, the int array's default; only an unlisted key
    * yields null. For example, putValue(2147, "x", 3) followed by getIntValue(2147) gives 3 from
    * slot 2.
    */
   public Integer getIntValue(int key){
	 Integer mIntVal = null;
	 switch(key){
	 
	 case 2103:
		 mIntVal = intValues[0];
		 break;
		 
	 case 2125:
		 mIntVal = intValues[1];
		 break;
		 
	 case 2147:
		 mIntVal = intValues[2];
		 break;
		 
	 case 3616:
		 mIntVal = intValues[3];
		 break;
		 
	 case 2117:
		 mIntVal = intValues[4];
		 break;
		 
	 case 2121:
		 mIntVal = intValues[5];
		 break;
		 
	 case 2122:
		 mIntVal = intValues[6];
		 break;
		 
	 case 2124:
		 mIntVal = intValues[7];
		 break;
		 
	 case 2102:
		 mIntVal = intValues[8];
		 break;
	 }
	 
	 return mIntVal;
   }
}
