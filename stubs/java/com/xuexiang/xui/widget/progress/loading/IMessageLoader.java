package com.xuexiang.xui.widget.progress.loading;

/**
 * Stand-in for XUI's loading view with a message.
 */
public interface IMessageLoader {
    void updateMessage(String message);
}
