/*
 * Models a user's home page reply: BaseBean's envelope plus one RstBean with profile text fields
 * and three lists. imgs reuses ResourceBean from the circle package, while intimate and cabinet
 * use the two small nested item types. Each of those item types holds a single image string.
 */
package com.zalbero.miyin.bean;

import com.zalbero.miyin.activity.circle.bean.ResourceBean;

import java.util.List;

/**
 * A user's home page (user.homepage).
 */
public class HomePageBean extends BaseBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * A count kept as text; parse it before any arithmetic.
         */
        private String fansNum;
        private String nickname;
        private String level_name;
        private String intro;
        private String vb;
        /**
         * A string flag rather than a boolean, so callers compare it as text.
         */
        private String isFocus;
        /**
         * Uses the circle feature's ResourceBean instead of a nested type, so changes to that
         * class change this list too.
         */
        private List<ResourceBean> imgs;
        private List<IntimateItem> intimate;
        private List<CabinetItem> cabinet;

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getVb() {
            return vb;
        }

        public void setVb(String vb) {
            this.vb = vb;
        }

        public String getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(String isFocus) {
            this.isFocus = isFocus;
        }

        public List<ResourceBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ResourceBean> imgs) {
            this.imgs = imgs;
        }

        public List<IntimateItem> getIntimate() {
            return intimate;
        }

        public void setIntimate(List<IntimateItem> intimate) {
            this.intimate = intimate;
        }

        public List<CabinetItem> getCabinet() {
            return cabinet;
        }

        public void setCabinet(List<CabinetItem> cabinet) {
            this.cabinet = cabinet;
        }

        /**
         * Each entry holds only an avatar string.
         */
        public static class IntimateItem {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Each entry holds only the gift image string, with no gift name or count.
         */
        public static class CabinetItem {
            private String gift_img;

            public String getGift_img() {
                return gift_img;
            }

            public void setGift_img(String gift_img) {
                this.gift_img = gift_img;
            }
        }
    }
}
