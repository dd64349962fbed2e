/*
 * Pairs a question id with the answer text through its only constructor. There is no setter, and
 * only answer_content has a getter.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * An answer kept locally for a practice question.
 */
public class PracticeAnswer implements Serializable {

    private static final long serialVersionUID = -4579802531753712157L;

    private int question_id;
    private String answer_content;

    public PracticeAnswer(int question_id, String answer_content) {
        this.question_id = question_id;
        this.answer_content = answer_content;
    }

    public String getAnswer_content() {
        return answer_content;
    }
}
