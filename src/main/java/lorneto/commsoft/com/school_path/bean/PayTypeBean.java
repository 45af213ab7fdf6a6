/*
 * One payment choice with a bank name, a bank code and an int paySign, each with a getter and
 * setter. PayTypeAdapter shows only the name.
 */
package lorneto.commsoft.com.school_path.bean;

public class PayTypeBean {

    private String name;
    private String bankCode;
    private int paySign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public int getPaySign() {
        return paySign;
    }

    public void setPaySign(int paySign) {
        this.paySign = paySign;
    }
}
