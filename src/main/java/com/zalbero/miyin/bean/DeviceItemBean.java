/*
 * Plain holder for one promoted member: registration time, nickname, avatar and a total, all kept
 * as unparsed text.
 */
package com.zalbero.miyin.bean;

/**
 * One promoted member in DeviceDataBean.
 */
public class DeviceItemBean {
    private String regTime;
    private String nickname;
    private String avatar;
    /**
     * total stays a string, so adding up totals across the DeviceDataBean lists needs each one
     * parsed as a number.
     */
    private String total;

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
