package com.igexin.sdk.message;

/** Stand-in for the GeTui push SDK (not served): the result of a command (action 10010: bind alias, 10011: unbind). */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
