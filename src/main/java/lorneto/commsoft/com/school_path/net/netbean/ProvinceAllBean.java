/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class ProvinceAllBean {
}
