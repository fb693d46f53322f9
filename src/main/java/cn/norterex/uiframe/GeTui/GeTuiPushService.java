/*
 * Declares the push SDK's service under this app's package with no added behavior.
 */
package cn.norterex.uiframe.GeTui;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
