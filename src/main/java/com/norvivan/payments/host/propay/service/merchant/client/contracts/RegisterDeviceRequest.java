package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

public class RegisterDeviceRequest extends SessionValidationRequest {

    private ChallengeAnswer[] Answers;
    private String Username;

    /**
     * @return the Answers
     */
    public ChallengeAnswer[] getChallengeAnswers() {
        return Answers;
    }

    /**
     * @return the Username
     */
    public String getUsername() {
        return Username;
    }

    /**
     * @param Answers the Answers to set
     */
    public void setChallengeAnswers(ChallengeAnswer[] Answers) {
        this.Answers = Answers;
    }

    /**
     * @param Username the Username to set
     */
    public void setUsername(String Username) {
        this.Username = Username;
    }
}
