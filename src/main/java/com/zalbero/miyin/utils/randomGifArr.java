/*
 * Holds a fixed list of sample feed messages, each a GifItem with display text and an avtar field.
 * The constructor fills giflist once through init, so every new instance carries its own copy of
 * the same 35 entries in the same order. Some texts appear more than once, so an index, not the
 * text, identifies an entry.
 */
package com.zalbero.miyin.utils;

import java.util.ArrayList;

public class randomGifArr {

    /**
     * Public and non-final, so any code holding an instance can change its entries or replace the
     * list.
     */
    public ArrayList<GifItem> giflist = new ArrayList<>();

    /**
     * An inner, non-static class, so a GifItem can only be created through an existing
     * randomGifArr instance.
     */
    public class GifItem {
        public String avtar;
        public String content;

        /**
         * The parameter order is content then avtar, the reverse of the field order.
         */
        public GifItem(String content, String avtar) {
            this.avtar = avtar;
            this.content = content;
        }
    }

    public randomGifArr() {
        init();
    }

    private void init() {
        giflist.add(new GifItem("今非s送出跑车", ""));
        giflist.add(new GifItem("土豆送出黄瓜", ""));
        giflist.add(new GifItem("妖艳亦疼痛送出跑车", ""));
        giflist.add(new GifItem("清风若凡送出跑车", ""));
        giflist.add(new GifItem("土豆送出蓝色跑车", ""));
        giflist.add(new GifItem("执着的爱送出黄瓜", ""));
        giflist.add(new GifItem("你还会回来的送出跑车", ""));
        giflist.add(new GifItem("叼根香烟吻迩送出黄瓜", ""));
        giflist.add(new GifItem("忘了说再见ヽ送出跑车", ""));
        giflist.add(new GifItem("筑梦小丑送出游艇", ""));
        giflist.add(new GifItem("土豆送出黄瓜", ""));
        giflist.add(new GifItem("crooked°送出游艇", ""));
        giflist.add(new GifItem("提灯寻梦忆时昔送出玫瑰", ""));
        giflist.add(new GifItem("音符不在迷茫送出黄瓜", ""));
        giflist.add(new GifItem("音律演绎生活送出游艇", ""));
        giflist.add(new GifItem("壮哉我硕爷送出飞机", ""));
        giflist.add(new GifItem("我非完人i送出飞机", ""));
        giflist.add(new GifItem("土豆送出黄瓜", ""));
        giflist.add(new GifItem("向往有你的世界送出么么哒", ""));
        giflist.add(new GifItem("菇凉你真骚送出黄瓜", ""));
        giflist.add(new GifItem("╰╮心脏死一般的寂静。送出么么哒", ""));
        giflist.add(new GifItem("刷新你的思想送出黄瓜", ""));
        giflist.add(new GifItem("\u7692\uffe0\u6c92\u6709\u904e\u611b\u9001\u51fa\u4e48\u4e48\u54d2", ""));
        giflist.add(new GifItem("女孩我等你送出黄瓜", ""));
        giflist.add(new GifItem("海尽头是天送出么么哒", ""));
        giflist.add(new GifItem("忘了说再见ヽ送出跑车", ""));
        giflist.add(new GifItem("陪伴i多年i送出黄瓜", ""));
        // From here on, all entries but one announce a successful top-up instead of a gift.
        giflist.add(new GifItem("倔脾气充值成功！", ""));
        giflist.add(new GifItem("如果忘了爱充值成功!", ""));
        giflist.add(new GifItem("爱我的方式不同充值成功!", ""));
        giflist.add(new GifItem("沵像个迷充值成功!", ""));
        giflist.add(new GifItem("\ufe4f想陷下去的冲动充值成功!", ""));
        giflist.add(new GifItem("忘了说再见ヽ送出跑车!", ""));
        giflist.add(new GifItem("都不放弃i充值成功！!", ""));
        giflist.add(new GifItem("伤不伤心充值成功!", ""));
    }


}
