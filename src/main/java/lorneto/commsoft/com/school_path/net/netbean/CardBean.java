package lorneto.commsoft.com.school_path.net.netbean;

/**
 * Getters only. LoseAdapter shows all three fields and passes cardsn when a card is reported lost.
 */
public class CardBean {

    private String cardsn; // card number
    private String cardname; // card kind
    private String state; // state text, shown as-is

    public String getCardsn() {
        return cardsn;
    }

    public String getCardname() {
        return cardname;
    }

    public String getState() {
        return state;
    }
}
