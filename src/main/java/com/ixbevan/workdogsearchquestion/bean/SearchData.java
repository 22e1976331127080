/*
 * Public-field record of one search hit: id, question, answer, subject and grade text.
 */
package com.ixbevan.workdogsearchquestion.bean;

public class SearchData {
	public int id;
	public String question;
	public String answer;
	public String subject;
	public String grade;
}
