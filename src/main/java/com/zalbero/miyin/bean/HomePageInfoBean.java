/*
 * Holds profile details as one RstBean of text fields plus two impression lists. anchor_impression
 * holds bare tag names, and consumer_impression_list pairs each tag with a nickname and an avatar.
 * It does not extend BaseBean, so it has no errno or errmsg.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Profile details (user.material); the RstBean is parsed from rst.
 */
public class HomePageInfoBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String region;
        /**
         * Height and weight are kept as text with no units attached.
         */
        private String height;
        private String weight;
        private String constellation;
        private String signature;
        /**
         * Kept as the text of the call_rate key; parse it before any arithmetic.
         */
        private String call_rate;
        private List<AnchorImpressionBean> anchor_impression;
        private List<ConsumerImpressionListBean> consumer_impression_list;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getCall_rate() {
            return call_rate;
        }

        public void setCall_rate(String call_rate) {
            this.call_rate = call_rate;
        }

        public List<AnchorImpressionBean> getAnchor_impression() {
            return anchor_impression;
        }

        public void setAnchor_impression(List<AnchorImpressionBean> anchor_impression) {
            this.anchor_impression = anchor_impression;
        }

        public List<ConsumerImpressionListBean> getConsumer_impression_list() {
            return consumer_impression_list;
        }

        public void setConsumer_impression_list(List<ConsumerImpressionListBean> consumer_impression_list) {
            this.consumer_impression_list = consumer_impression_list;
        }

        /**
         * A bare tag name, with no num count like the entries in CustomFormBean.
         */
        public static class AnchorImpressionBean {
            private String tagname;

            public String getTagname() {
                return tagname;
            }

            public void setTagname(String tagname) {
                this.tagname = tagname;
            }
        }

        /**
         * The key is spelled tag_name here but tagname in AnchorImpressionBean, so each type must
         * keep the spelling its own reply uses.
         */
        public static class ConsumerImpressionListBean {
            private String tag_name;
            private String nickname;
            private String avatar;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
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
        }
    }
}
