package com.zalbero.miyin.bean;

import java.io.Serializable;

/**
 * Server envelope: errno "0" is success, anything else comes with errmsg.
 */
public class BaseBean implements Serializable {
    private String errno;
    private String errmsg;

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
}
