/*
 * Plain title-and-details pair, set once by the constructor and only read afterwards through the
 * two getters, with no null checks.
 */
package com.obmerix;

/**
 * One entry of a list: a title and its details.
 */
public class Accountsumdata {

	private String title;
	private String details;

	public Accountsumdata(String title, String details) {
		this.title = title;
		this.details = details;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}
}
