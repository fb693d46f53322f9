/*
 * Holds permission name strings as constants, one for cross-user interaction and others scoped to
 * this app's package, for code that needs them.
 */
package cn.ai.xuan;

public final class Manifest {

	public static final class permission {
		public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
		public static final String KW_SDK_BROADCAST = "cn.ai.xuan.permission.KW_SDK_BROADCAST";
		public static final String TT_PANGOLIN = "cn.ai.xuan.openadsdk.permission.TT_PANGOLIN";
		public static final String xuan = "getui.permission.GetuiService.cn.ai.xuan";
	}
}
