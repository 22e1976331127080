/*
 * Serializable summary with a title, content and a list of Wkt items; the list is null until
 * setWktList is called.
 */
package com.ixbevan.workdogsearchquestion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目总结，可带微课堂
 */
public class Summarize implements Serializable {

	private String title;
	private String content;
	private List<Wkt> wktList;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Wkt> getWktList() {
		return wktList;
	}

	public void setWktList(List<Wkt> wktList) {
		this.wktList = wktList;
	}
}
