package cn.norterex.uiframe.eventbus;

/**
 * The number of unread chat messages, for the badge on the message tab.
 */
public class IMCountEvent {
    public int unreadCount;

    public IMCountEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUnreadCountStr() {
        // Counts above 99 show as "99+". 100 gives "99+" and 99 gives "99".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
}
