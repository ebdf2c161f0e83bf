/*
 * One label and value pair shown in a row of the personal page's info list.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.wjs.PersonalCerterWJS;

public class PersonalInfoItem {
	final PersonalCerterWJS page;
	String label;
	String value;
	public PersonalInfoItem(PersonalCerterWJS personalCerterWJS, String name, String text) {
		this.page = personalCerterWJS;
		this.label = name;
		this.value = text;
	}
}
