/*
 * A bank entry with name, code and account strings, readable through getters only.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class BankBean {

    private String bankname;
    private String bankcode;
    private String bankaccount;

    public String getBankname() {
        return bankname;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getBankaccount() {
        return bankaccount;
    }
}
