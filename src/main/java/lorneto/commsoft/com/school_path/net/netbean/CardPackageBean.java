/*
 * Holds one card package record as eight string fields with getters and setters. It has no JSON or
 * digest logic of its own, so whatever code fills it decides every value.
 */
package lorneto.commsoft.com.school_path.net.netbean;

public class CardPackageBean {
    private String cardpkgid;//卡套餐ID
    private String descinfo;//套餐描述信息
    private String channel;//活动
    /**
     * Dates are stored as the strings given; nothing here parses or validates them.
     */
    private String createdatetime;//创建时间
    private String validtime;//有效期
    /**
     * type, imgpath and status have no value rules here; every field is an unchecked string and
     * stays null until set.
     */
    private String type;
    private String imgpath;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getCardpkgid() {
        return cardpkgid;
    }
    public void setCardpkgid(String cardpkgid) {
        this.cardpkgid = cardpkgid;
    }
    public String getDescinfo() {
        return descinfo;
    }
    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCreatedatetime() {
        return createdatetime;
    }

    public void setCreatedatetime(String createdatetime) {
        this.createdatetime = createdatetime;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }
}
