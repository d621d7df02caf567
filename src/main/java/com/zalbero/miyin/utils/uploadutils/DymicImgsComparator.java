package com.zalbero.miyin.utils.uploadutils;

import com.zalbero.miyin.activity.circle.bean.ReleaseDyamicBean;

import java.util.Comparator;

/**
 * Puts uploaded images back in the order they were picked.
 */
public class DymicImgsComparator implements Comparator<ReleaseDyamicBean> {

    @Override
    public int compare(ReleaseDyamicBean o1, ReleaseDyamicBean o2) {
        return Integer.compare(o1.getPostion(), o2.getPostion());
    }
}
