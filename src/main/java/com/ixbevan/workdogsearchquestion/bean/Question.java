/*
 * Serializable holder for a question's text and answer plus two identifiers.
 */
package com.ixbevan.workdogsearchquestion.bean;

import java.io.Serializable;

/**
 * 题目：题干、答案
 */
public class Question implements Serializable {

	private String question;
	private String answer;
	/**
	 * A long id written through setId, separate from the int questionId.
	 */
	private long id;
	private int questionId;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
}
