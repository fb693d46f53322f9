/*
 * Data holder for one popup menu entry: a title, an integer tag (0 unless given) and a text colour
 * that defaults to a fixed value.
 */
package cn.norterex.uiframe.dialog;

import android.graphics.Color;

public class PopupItem {
    public int tag;
    public String title;
    public int color = Color.parseColor("#1F49E3");

    public PopupItem(int tag, String title) {
        this.title = title;
        this.tag = tag;
    }

    public PopupItem(String title) {
        this.title = title;
    }

    public PopupItem(String title, int color) {
        this.title = title;
        this.color = color;
    }

    public PopupItem(String title, int tag, int color) {
        this.title = title;
        this.tag = tag;
        this.color = color;
    }

    /**
     * Builds a header entry with tag -1 and a different fixed colour.
     */
    public static PopupItem buildTitle(String title) {
        return new PopupItem(title, -1, Color.parseColor("#8C8C8C"));
    }
}
