/*
 * A news or notice entry with getters only; DiscoveryAdapter shows its title and publish time.
 */
package lorneto.commsoft.com.school_path.bean;

public class NewsAndNoticeBean {

    private String title;
    private String content;
    private String publishtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }
}
