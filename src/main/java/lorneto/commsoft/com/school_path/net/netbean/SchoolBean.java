/*
 * Holds one school's id, name, logo and web address as Strings, each with a plain getter and
 * setter. The account tests store rows with these same four keys for each school.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class SchoolBean {

    private String schoolid;
    private String name;
    private String logo;
    /**
     * In the tests, logo and weburl are full addresses built from the server URL, for example
     * server.url() + "/img/logo-1001.png".
     */
    private String weburl;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
