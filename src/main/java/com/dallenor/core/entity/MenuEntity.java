/*
 * Holds a menu item's title and icon as ints, a menu id, and a count.
 */
package com.dallenor.core.entity;

public class MenuEntity {

    private int titleRes;
    private long menuId;
    private int menuIconRes;
    private int count;

    public MenuEntity(int titleRes, int menuIconRes) {
        super();
        this.titleRes = titleRes;
        this.menuIconRes = menuIconRes;
        // The count starts at zero; menuId is left at its default of 0 until setMenuId is called.
        this.count = 0;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public long getMenuId() {
        return menuId;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
