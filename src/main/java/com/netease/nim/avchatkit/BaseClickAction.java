/*
 * Abstract serializable click action: subclasses implement onClick, and the container field is
 * skipped by serialization.
 */
package com.netease.nim.avchatkit;

import java.io.Serializable;

public abstract class BaseClickAction implements Serializable {
    private transient Containers container;

    public abstract void onClick();
}
