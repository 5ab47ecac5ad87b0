/*
 * Carries one QuestionDto reference, set in the constructor and only read afterwards.
 */
package com.elsanix.yiweather.events;

import com.elsanix.yiweather.dto.my.QuestionDto;

public class QuestionEvent {
    private QuestionDto mQuestionDto;

    public QuestionEvent(QuestionDto questionDto) {
        mQuestionDto = questionDto;
    }

    public QuestionDto getQuestionDto() {
        return mQuestionDto;
    }
}
