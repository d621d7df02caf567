/*
 * Groups promoted members by level: rst holds three lists of DeviceItemBean named first, second
 * and third, each with a matching count_ field.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Promoted members in three levels (user.divide_member).
 */
public class DeviceDataBean extends BaseBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        /**
         * The counts are public strings with no accessors and are set separately from the lists,
         * so nothing here ties a count to the size of its list.
         */
        public String count_first;
        public String count_second;
        public String count_third;
        private List<DeviceItemBean> first;
        private List<DeviceItemBean> second;
        private List<DeviceItemBean> third;

        public List<DeviceItemBean> getFirst() {
            return first;
        }

        public void setFirst(List<DeviceItemBean> first) {
            this.first = first;
        }

        public List<DeviceItemBean> getSecond() {
            return second;
        }

        public void setSecond(List<DeviceItemBean> second) {
            this.second = second;
        }

        public List<DeviceItemBean> getThird() {
            return third;
        }

        public void setThird(List<DeviceItemBean> third) {
            this.third = third;
        }
    }
}
