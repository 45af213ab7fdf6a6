/*
 * Holds four string identifiers, id, cid, jid and areaid, exposed through getters only. With no
 * setters, each one stays null unless it is filled some other way.
 */
package lorneto.commsoft.com.school_path.net.netbean;

/**
 * An element of StudentCourseNetBean.bluetoothList.
 */
public class BluetoothBean {

    private String id;
    private String cid;
    private String jid;
    private String areaid;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getJid() {
        return jid;
    }

    public String getAreaid() {
        return areaid;
    }
}
