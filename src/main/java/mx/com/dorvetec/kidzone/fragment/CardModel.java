/*
 * Plain data holder pairing a String last3Numbers with a double amount; it can be built empty or
 * with both values, and each field has a getter and a setter.
 */
package mx.com.dorvetec.kidzone.fragment;

public class CardModel {
    private String last3Numbers;
    private double amount;

    public CardModel() {
    }

    public CardModel(String last3Numbers, double amount) {
        this.last3Numbers = last3Numbers;
        this.amount = amount;
    }

    public String getLast3Numbers() {
        return last3Numbers;
    }

    public void setLast3Numbers(String last3Numbers) {
        this.last3Numbers = last3Numbers;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
