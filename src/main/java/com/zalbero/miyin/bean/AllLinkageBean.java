/*
 * Mirrors the linkage tree as nested lists. Each top-level DataBean has a name, a linkageid and
 * its ChildBean list, and each ChildBean has its own ChildBeanX list. ChildBeanX is the leaf and
 * has no children. Unlike most reply beans it does not extend BaseBean, so it has no errno or
 * errmsg.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Linkage tree (publics.linkageAll): regions in three levels, or the flat constellation list.
 */
public class AllLinkageBean {
    /**
     * Stored as text beside the data list; nothing in this class parses it.
     */
    private String mtime;
    private List<DataBean> data;

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String linkageid;
        /**
         * Stays null unless it is set, and entries of a flat list may have no children, so check
         * it before iterating.
         */
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLinkageid() {
            return linkageid;
        }

        public void setLinkageid(String linkageid) {
            this.linkageid = linkageid;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {
            private String name;
            private String linkageid;
            /**
             * Second level of the tree; the same name and linkageid pair repeats at every level.
             */
            private List<ChildBeanX> child;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLinkageid() {
                return linkageid;
            }

            public void setLinkageid(String linkageid) {
                this.linkageid = linkageid;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public void setChild(List<ChildBeanX> child) {
                this.child = child;
            }

            /**
             * Leaf level with only a name and a linkageid and no child list, so the tree is at
             * most three levels deep.
             */
            public static class ChildBeanX {
                private String name;
                private String linkageid;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLinkageid() {
                    return linkageid;
                }

                public void setLinkageid(String linkageid) {
                    this.linkageid = linkageid;
                }
            }
        }
    }
}
