/*
 * A row of an indexed list that the index library sorts and groups. The library reads the name
 * through getFieldIndexBy and writes values back through the two setters. setFieldIndexBy
 * overwrites nick, and setFieldPinyinIndexBy is the only way pinyin gets set.
 */
package com.dallenor.core.entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A row of the member pickers (discussion groups, black list): a user with a check box. A row
 * that is not enabled shows its box but cannot be changed.
 */
public class SelectUserDetailEntity implements IndexableEntity {

    private String uid;

    private String icon;

    private String nick;

    // Sex ordinal
    private int sex;

    private String sortKey;

    private String pinyin;

    private boolean select;

    /**
     * Defaults to true, so a row can be changed unless it is turned off.
     */
    private boolean enabled = true;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Null until the index library calls setFieldPinyinIndexBy.
     */
    public String getPinyin() {
        return pinyin;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writes into nick, so the name shown afterwards is whatever the library passes.
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String indexField) {
        this.pinyin = indexField;
    }
}
