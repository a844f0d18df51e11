package com.norvivan.payments.host.propay.service.merchant.client.contracts;

public class ProPayToProPayAddData {

    private String Description;
    /**
     * Starts at 1 rather than the int default of 0, so an instance built without setPriority still
     * carries 1.
     */
    private int Priority = 1;
    /**
     * False unless set.
     */
    private boolean Protected;

    /**
     * @return the Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * @return the Priority
     */
    public int getPriority() {
        return Priority;
    }

    /**
     * @return the Protected
     */
    public boolean isProtected() {
        return Protected;
    }

    /**
     * @param Description the Description to set
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * @param Priority the Priority to set
     */
    public void setPriority(int Priority) {
        this.Priority = Priority;
    }

    /**
     * @param Protected the Protected to set
     */
    public void setProtected(boolean Protected) {
        this.Protected = Protected;
    }
}
