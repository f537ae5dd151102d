/*
 * Plain data holder for an insurance entry, made of a text label, an integer policy value and a
 * coverage description.
 */
package mx.com.dorvetec.kidzone.model;

public class InsuranceModel {
    //POJO
    private String text;
    private int policy;
    private String coverage;

    public InsuranceModel() {
    }

    public InsuranceModel(String text, int policy, String coverage) {
        this.text = text;
        this.policy = policy;
        this.coverage = coverage;
    }

    /**
     * Sets only the text; policy stays 0 and coverage stays null until their setters run.
     */
    public InsuranceModel(String text) {
        this.text = text;
    }

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }
}
