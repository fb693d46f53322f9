package com.xuexiang.xui.widget.dialog.materialdialog;

/**
 * Stand-in for XUI's dialog buttons.
 */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
