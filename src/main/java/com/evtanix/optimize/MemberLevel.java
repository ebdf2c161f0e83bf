/*
 * Four membership levels, each with a display label, a numeric code from 75 to 78 and a rate, all
 * 0.0; the static methods look a level up by its code.
 */
package com.evtanix.optimize;

/**
 * 会员等级
 *
 */
public enum MemberLevel {
	jinjiu("金玖",75,0.0),
	jinding("金鼎",76,0.0),
	jinzuan("金钻",77,0.0),
	jinzun("金尊",78,0.0);
	
	public String label;
	public int code;
	public double rate;
	
	private MemberLevel(String label,int code,double rate){
		this.label = label;
		this.code = code;
		this.rate = rate;
	}
	
	/**
	 * Returns null for any code outside 75 to 78.
	 */
	public static String getLabelByCode(int code){
		if(jinjiu.code == code){
			return jinjiu.label;
		}
		if(jinding.code == code){
			return jinding.label;
		}
		if(jinzuan.code == code){
			return jinzuan.label;
		}
		if(jinzun.code == code){
			return jinzun.label;
		}
		return null;
	}
	
	/**
	 * An unknown code gives 0.0, the same value as every current rate.
	 */
	public static double getRateByCode(int code){
		if(jinjiu.code == code){
			return jinjiu.rate;
		}
		if(jinding.code == code){
			return jinding.rate;
		}
		if(jinzuan.code == code){
			return jinzuan.rate;
		}
		if(jinzun.code == code){
			return jinzun.rate;
		}
		return 0.0;
	}
	
	/**
	 * Returns the label one level up, so 76 gives jinzuan's label; the top level 78 and any
	 * unknown code both give jinzun's label.
	 */
	public static String getNextLabelByCode(int code){
		if(jinjiu.code == code){
			return jinding.label;
		}
		
		if(jinding.code == code){
			return jinzuan.label;
		}
		
		if(jinzuan.code == code){
			return jinzun.label;
		}
		
		if(jinzun.code == code){
			return jinzun.label;
		}
		return jinzun.label;
	}
	
}
