/*
 * Carries one search result for the content fragment: a question, a Summarize block and a list of
 * similar questions, each read and written through plain getters and setters with no copying or
 * checks.
 */
package com.ixbevan.workdogsearchquestion.bean;

import java.util.List;

/**
 * IntelligentQuestionContentFragment stores instances with putSerializable, so this type must stay
 * Serializable.
 */
public class IntelligentSearchData extends Common{

    private Question question;
    private Summarize summarize;
    //相似题目
    private List<Question> mSimilarQuestionList;


    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question mQuestion) {
        this.question = mQuestion;
    }

    public List<Question> getmSimilarQuestionList() {
        return mSimilarQuestionList;
    }

    public void setmSimilarQuestionList(List<Question> mSimilarQuestionList) {
        this.mSimilarQuestionList = mSimilarQuestionList;
    }

    public Summarize getSummarize() {
        return summarize;
    }

    public void setSummarize(Summarize summarize) {
        this.summarize = summarize;
    }
}
