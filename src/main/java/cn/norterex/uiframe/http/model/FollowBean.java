package cn.norterex.uiframe.http.model;

/**
 * A followed member, with the same keys as MineFriend.
 */
public class FollowBean extends MineFriend {
}
