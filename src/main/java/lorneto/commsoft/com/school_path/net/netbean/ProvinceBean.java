/*
 * Holds a province number and its name as a plain value object, with no request building or
 * digest.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ProvinceBean {

      private String    provinceno;
      private String      name;

    public String getProvinceno() {
        return provinceno;
    }

    public void setProvinceno(String provinceno) {
        this.provinceno = provinceno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
