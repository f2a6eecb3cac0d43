package com.obmerix;

/**
 * One entry of a list: a title (getdesc) and its text (getdate).
 */
public class Accountsumdata {

	private String desc;
	private String date;

	public Accountsumdata(String desc, String date) {
		this.desc = desc;
		this.date = date;
	}

	public String getdesc() {
		return desc;
	}

	public String getdate() {
		return date;
	}
}
