/*
 * An empty class with no fields or methods.
 */
package lorneto.commsoft.com.school_path.bean;

public class TicketBean {
}
