/*
 * Holds a session identifier and two lists of question and choice identifiers, all as strings.
 * Nothing here checks that the lists match in length or order, so any pairing by position is up to
 * the code that fills them.
 */
package com.elsanix.yiweather.dto.my;

import java.util.List;

public class AnwserDto {
    private String          sessionID;
    private List<String> quesionID;
    private List<String> choiceID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<String> getQuesionID() {
        return quesionID;
    }

    public void setQuesionID(List<String> quesionID) {
        this.quesionID = quesionID;
    }

    public List<String> getChoiceID() {
        return choiceID;
    }

    public void setChoiceID(List<String> choiceID) {
        this.choiceID = choiceID;
    }
}
