/*
 * Binds the gifts-received response: rst holds an overall total and gift_cabinet, a list of gifts
 * each with an image, a name and a count. All are Strings filled by fastjson through the setters.
 * The nesting is three levels deep, so reaching a gift means checking rst and gift_cabinet for
 * null first.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Gifts received (get.gift_cupboard).
 */
public class TotalGiftBean extends BaseBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * total is read as sent. Nothing here sums the gift_total values, so this class does not
         * keep the two in step.
         */
        private String total;
        private List<GiftCabinetBean> gift_cabinet;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<GiftCabinetBean> getGift_cabinet() {
            return gift_cabinet;
        }

        public void setGift_cabinet(List<GiftCabinetBean> gift_cabinet) {
            this.gift_cabinet = gift_cabinet;
        }

        public static class GiftCabinetBean {
            private String gift_img;
            private String gift_name;
            private String gift_total;

            public String getGift_img() {
                return gift_img;
            }

            public void setGift_img(String gift_img) {
                this.gift_img = gift_img;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_total() {
                return gift_total;
            }

            public void setGift_total(String gift_total) {
                this.gift_total = gift_total;
            }
        }
    }
}
