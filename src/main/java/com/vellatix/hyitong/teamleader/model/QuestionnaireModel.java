/*
 * A serializable questionnaire with an id and a title, so it can be passed in an Intent or a
 * Bundle.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A questionnaire that can be sent with a note.
 */
public class QuestionnaireModel implements Serializable {
    private String questionnaireID;
    /**
     * The text QuestionnaireAdapter shows on each row.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionnaireID() {
        return questionnaireID;
    }

    public void setQuestionnaireID(String questionnaireID) {
        this.questionnaireID = questionnaireID;
    }
}
