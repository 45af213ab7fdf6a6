/*
 * School class reply pairing serviceno with a list of SchoolDepment entries.
 */
package lorneto.commsoft.com.school_path.net.netbean;

import java.util.List;

/**
 * 查询学校班级信息
 */
public class ReQrySchoolClassNetBean {
    private String serviceno;
    /**
     * Stored by reference; getResultlist returns null until setResultlist has run.
     */
    private List<SchoolDepment> resultlist;

    public String getServiceno() {
        return serviceno;
    }

    public void setServiceno(String serviceno) {
        this.serviceno = serviceno;
    }

    public List<SchoolDepment> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<SchoolDepment> resultlist) {
        this.resultlist = resultlist;
    }
}
