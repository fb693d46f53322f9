package cn.norterex.uiframe.comment;

/**
 * Watches the soft keyboard of a page.
 */
public class SoftKeyBoardListener {
}
