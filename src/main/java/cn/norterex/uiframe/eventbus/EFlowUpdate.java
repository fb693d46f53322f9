/*
 * Carries a boolean flow flag and an int userId, both public.
 */
package cn.norterex.uiframe.eventbus;

public class EFlowUpdate {
    public boolean flow;
    public int userId;
}
