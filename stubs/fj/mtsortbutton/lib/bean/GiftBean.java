// Stand-in for MTSortButton's GiftBean: the whole get.gift answer (fastjson bean).
package fj.mtsortbutton.lib.bean;

import fj.mtsortbutton.lib.GiftListBean;

import java.util.List;

public class GiftBean {
    private String errno;
    private String errmsg;
    private RstBean rst;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private List<GiftListBean> gift_list;

        public List<GiftListBean> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<GiftListBean> gift_list) {
            this.gift_list = gift_list;
        }
    }
}
