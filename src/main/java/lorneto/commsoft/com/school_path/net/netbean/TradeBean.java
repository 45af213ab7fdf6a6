/*
 * Holds one transaction record as plain strings: card number, kind, time, amount, remaining
 * balance and state. It has getters and setters only, with no parsing or validation.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class TradeBean {
    /**
     * 1：消费，2：充值
     * */
    private String cardsn ;//卡号
    /**
     * Per the class note, 1 means a purchase and 2 a top-up. The field keeps the raw string, so
     * any other value passes through unchanged.
     */
    private String type ;//消费种类
    private String transfertime;//消费日期
    private String fee;//消费多少钱
    private String usableleft ;//余额
    private String state;//成功与否

    public String getCardsn() {
        return cardsn;
    }

    public void setCardsn(String cardsn) {
        this.cardsn = cardsn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTransfertime() {
        return transfertime;
    }

    public void setTransfertime(String transfertime) {
        this.transfertime = transfertime;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getUsableleft() {
        return usableleft;
    }

    public void setUsableleft(String usableleft) {
        this.usableleft = usableleft;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
