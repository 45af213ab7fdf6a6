/*
 * A campus event with an id, name, small and big image paths, content, publish time and an
 * external URL, all strings with getters only. Unlike Advert, it has no setters and no state
 * field.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class CampusEventsBean {

    private String id;
    private String name;
    private String simgpath;
    private String bimgpath;
    private String content;
    private String publishtime;
    private String externalurl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSimgpath() {
        return simgpath;
    }

    public String getBimgpath() {
        return bimgpath;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getExternalurl() {
        return externalurl;
    }
}
