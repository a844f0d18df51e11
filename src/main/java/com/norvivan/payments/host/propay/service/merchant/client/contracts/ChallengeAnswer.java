package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The answer to a security question asked when a device is registered.
 */
public class ChallengeAnswer {

    private String Question;
    private String Answer;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }
}
