/*
 * Wraps the reply for a finished call: BaseBean's envelope plus one rst object holding consumption
 * and call_time as text.
 */
package com.zalbero.miyin.bean;

/**
 * Cost and length of a finished call (get.time_money).
 */
public class ConversationBean extends BaseBean {
    private RstBean rst;

    public RstBean getRst() {
        return rst;
    }

    public void setRst(RstBean rst) {
        this.rst = rst;
    }

    public static class RstBean {
        private String consumption;
        /**
         * Kept unparsed, and the underscore from the reply key gives the accessor name
         * getCall_time.
         */
        private String call_time;

        public String getConsumption() {
            return consumption;
        }

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }

        public String getCall_time() {
            return call_time;
        }

        public void setCall_time(String call_time) {
            this.call_time = call_time;
        }
    }
}
