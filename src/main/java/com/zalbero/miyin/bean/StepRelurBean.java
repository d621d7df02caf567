/*
 * Binds the level rules page: the user's nickname, avatar, current level name and exponent, plus
 * level_list, a table of levels. fastjson fills these fields through the setters, so level_list
 * binds the key of that name. The class extends nothing and has no rst field, so it must be parsed
 * from the rst value itself; parsing the whole response would leave every field null.
 */
package com.zalbero.miyin.bean;

import java.util.List;

/**
 * Level rules page (get.level_page), parsed from rst.
 */
public class StepRelurBean {
    private String nickname;
    private String level_name;
    private String exponent;
    private String avatar;
    private List<item> level_list;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<item> getLevel_list() {
        return level_list;
    }

    public void setLevel_list(List<item> level_list) {
        this.level_list = level_list;
    }

    /**
     * The lower-case class name item is kept as it stands. fastjson needs it public and static,
     * with its implicit no-argument constructor, to create the list elements.
     */
    public static class item {
        private String lv;
        private String name;
        private String exponent;

        public String getLv() {
            return lv;
        }

        public void setLv(String lv) {
            this.lv = lv;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExponent() {
            return exponent;
        }

        public void setExponent(String exponent) {
            this.exponent = exponent;
        }
    }
}
