/*
 * One questionnaire option row: the question it belongs to, the option's id, text and order, and
 * two fields reused for local state. Rows that share a questionId belong to the same question.
 */
package com.elsanix.yiweather.dto.my;

/**
 * 问卷（my/question.json），每个选项一行
 */
public class QuestionDto {
    // 问题id
    private int questionId;
    // 选项id
    private int choiceId;
    // 选项内容
    private String content;
    // 问题内容
    private String remark;
    // 选项序号
    private String sort;
    // 本地："1"为最后一题
    private String status;
    // 本地："1"为选中的选项
    private String createTime;

    public int getQuestionId() {
        return questionId;
    }

    public int getChoiceId() {
        return choiceId;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status and createTime are the only fields with setters. Both carry local flags, not server
     * data.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
