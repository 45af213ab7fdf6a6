/*
 * One card trade, with card number, time, fee and type kept as strings, each with a plain getter
 * and setter. TradeAdapter shows every field as text.
 */
package lorneto.commsoft.com.school_path.bean;

public class TradeInfo {

    private String cardno;
    private String time;
    /**
     * Kept as a string, so the fee is shown exactly as received, with no number formatting.
     */
    private String tradefee;
    private String type;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTradefee() {
        return tradefee;
    }

    public void setTradefee(String tradefee) {
        this.tradefee = tradefee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
