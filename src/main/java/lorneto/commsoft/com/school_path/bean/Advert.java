/*
 * One advert or campus event entry with plain getters and setters. DiscoveryTwoAdapter reads name,
 * picUrl and publishtime; the adapters here read no other field.
 */
package lorneto.commsoft.com.school_path.bean;

public class Advert {

    private String name;
    /**
     * DiscoveryTwoAdapter loads this into the row's image.
     */
    private String picUrl;
    private String simgpath;
    private String bimgpath;
    private String content;
    private String publishtime;
    private String jumpUrl;
    /**
     * The only int field; all the others are strings. It is 0 until set.
     */
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSimgpath() {
        return simgpath;
    }

    public void setSimgpath(String simgpath) {
        this.simgpath = simgpath;
    }

    public String getBimgpath() {
        return bimgpath;
    }

    public void setBimgpath(String bimgpath) {
        this.bimgpath = bimgpath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
