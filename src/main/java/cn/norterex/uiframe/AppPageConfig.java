/*
 * Builds the app's page registry: each PageInfo pairs a page name with a fully qualified class
 * name, and getPages returns them all in one list. Names are either titles such as 设置 or, for many
 * pages, the class's simple name such as FindTabFragment. Order decides a repeated name. That is
 * why the three shadowed pages sit at the very end: moving one of them above its namesake would
 * hand the name, and every lookup of it, to that class instead.
 */
package cn.norterex.uiframe;

import com.xuexiang.xpage.core.PageInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Every @Page class of the app under its page name (the class simple name when @Page names none),
 * as XPage's generated page config would list them. Classes are named by string, so a page left
 * out of the build only fails when it is opened. The first class listed under a name keeps it.
 */
public final class AppPageConfig {
    /**
     * Private because the class has no state and is only used through its static getPages.
     */
    private AppPageConfig() {
    }

    /**
     * Builds a fresh list on every call, so no caller sees another's changes. The list comes from
     * Arrays.asList, so it is fixed-size: add or remove throws UnsupportedOperationException,
     * while set still works.
     */
    public static List<PageInfo> getPages() {
        // Entries follow package order, roughly by class name within a package. A new page should
        // go above the three trailing entries unless it is meant to lose its name to an earlier
        // one. Only equal strings collide. The two reward task package pages stay apart because
        // their titles differ: 新奖励任务包 for the lyd_v2 class and 奖励任务包 for the lyd_wallet one. The
        // same holds for 修改密码, 修改二级密码 and 设置二级密码, which reach the three numbered ResetPsw classes.
        // The class strings are not checked against real classes here.
        return Arrays.asList(
                new PageInfo("CheckLocationFragment", "cn.norterex.uiframe.IM.chat.CheckLocationFragment"),
                new PageInfo("视频播放", "cn.norterex.uiframe.dkplayer.fragment.VideoPlayListFragment2"),
                new PageInfo("AssetTextFragment", "cn.norterex.uiframe.fragment.AssetTextFragment"),
                new PageInfo("FindTabFragment", "cn.norterex.uiframe.fragment.FindTabFragment"),
                new PageInfo("朋友", "cn.norterex.uiframe.fragment.FriendVideoFragment"),
                new PageInfo("HomeFriendFragment", "cn.norterex.uiframe.fragment.HomeFriendFragment"),
                new PageInfo("HomeMessageFragment", "cn.norterex.uiframe.fragment.HomeMessageFragment"),
                new PageInfo("HomeMineFragment", "cn.norterex.uiframe.fragment.HomeMineFragment"),
                new PageInfo("首页", "cn.norterex.uiframe.fragment.HomePageTabFragment"),
                new PageInfo("消息", "cn.norterex.uiframe.fragment.MessageTabFragment"),
                new PageInfo("个人中心", "cn.norterex.uiframe.fragment.MineVideoFragment"),
                new PageInfo("网页", "cn.norterex.uiframe.fragment.MyH5Fragment"),
                // its name, the one in its @Page, carries the app's name
                new PageInfo(null, "cn.norterex.uiframe.fragment.container.AboutUsFragment"),
                new PageInfo("FansAndFlowersFragment", "cn.norterex.uiframe.fragment.container.FansAndFlowersFragment"),
                new PageInfo("意见反馈", "cn.norterex.uiframe.fragment.container.FeedbackFragment"),
                new PageInfo("历史记录", "cn.norterex.uiframe.fragment.container.HistoryFragment"),
                new PageInfo("InterativeMsgFragment", "cn.norterex.uiframe.fragment.container.InterativeMsgFragment"),
                new PageInfo("我的喜欢", "cn.norterex.uiframe.fragment.container.LikeFragment"),
                new PageInfo("LinkWeFragment", "cn.norterex.uiframe.fragment.container.LinkWeFragment"),
                new PageInfo("MineFriendsFragment", "cn.norterex.uiframe.fragment.container.MineFriendsFragment"),
                new PageInfo("我的钱包", "cn.norterex.uiframe.fragment.container.MyWalletFragment"),
                new PageInfo("私信", "cn.norterex.uiframe.fragment.container.PrivateMsgFragment"),
                new PageInfo("账户充值", "cn.norterex.uiframe.fragment.container.RenewFragment"),
                new PageInfo("修改密码", "cn.norterex.uiframe.fragment.container.ResetPswFragment1"),
                new PageInfo("修改二级密码", "cn.norterex.uiframe.fragment.container.ResetPswFragment2"),
                new PageInfo("设置二级密码", "cn.norterex.uiframe.fragment.container.ResetPswFragment3"),
                new PageInfo("安全验证", "cn.norterex.uiframe.fragment.container.SafeVerifyFragment"),
                new PageInfo("设置", "cn.norterex.uiframe.fragment.container.SettingFragment"),
                new PageInfo("分享", "cn.norterex.uiframe.fragment.container.ShareFragment"),
                new PageInfo("ShowHtmlFragment", "cn.norterex.uiframe.fragment.container.ShowHtmlFragment"),
                new PageInfo("系统消息", "cn.norterex.uiframe.fragment.container.SystemMsgFragment"),
                new PageInfo("VIP中心", "cn.norterex.uiframe.fragment.container.VipFragment"),
                new PageInfo("账户升级", "cn.norterex.uiframe.fragment.container.web.impl.AccountUpgradeFragment"),
                new PageInfo("WebView", "cn.norterex.uiframe.fragment.container.web.impl.AdvertiseWebFragment"),
                new PageInfo("卡券兑换", "cn.norterex.uiframe.fragment.container.web.impl.CouponWebFragment"),
                new PageInfo("兑换任务包", "cn.norterex.uiframe.fragment.lyd_v2.ExchangeTaskPackageFragmentV2"),
                new PageInfo("已实名", "cn.norterex.uiframe.fragment.lyd_v2.IdCardInfoFragmentV2"),
                new PageInfo("完善资料", "cn.norterex.uiframe.fragment.lyd_v2.ImproveInfoFragmentV2"),
                new PageInfo("消息详情", "cn.norterex.uiframe.fragment.lyd_v2.MessageDetailFragmentV2"),
                new PageInfo("消息中心", "cn.norterex.uiframe.fragment.lyd_v2.MessageFragmentV2"),
                new PageInfo("消息列表", "cn.norterex.uiframe.fragment.lyd_v2.MessageListFragmentV2"),
                new PageInfo("我的任务包", "cn.norterex.uiframe.fragment.lyd_v2.MyTaskPackageFragmentV2"),
                new PageInfo("重构的实名认证", "cn.norterex.uiframe.fragment.lyd_v2.RealNameFragmentV2"),
                new PageInfo("新奖励任务包", "cn.norterex.uiframe.fragment.lyd_v2.RewardTaskPackageFragmentV2"),
                new PageInfo("规则", "cn.norterex.uiframe.fragment.lyd_v2.RuleViewFragment"),
                new PageInfo("SettingFragmentV2", "cn.norterex.uiframe.fragment.lyd_v2.SettingFragmentV2"),
                new PageInfo("新任务包", "cn.norterex.uiframe.fragment.lyd_v2.TaskPackageFragmentV2"),
                new PageInfo("修改资料", "cn.norterex.uiframe.fragment.lyd_v2.UpdateInfoFragmentV2"),
                new PageInfo("V2钱包详情", "cn.norterex.uiframe.fragment.lyd_v2.WalletDetailFragmentV2"),
                new PageInfo("V2钱包", "cn.norterex.uiframe.fragment.lyd_v2.WalletFragmentV2"),
                new PageInfo("钱包", "cn.norterex.uiframe.fragment.lyd_v2.WalletMainFragment"),
                new PageInfo("奖励任务包", "cn.norterex.uiframe.fragment.lyd_wallet.RewardTaskPackageFragment"),
                new PageInfo("转赠", "cn.norterex.uiframe.fragment.lyd_wallet.WalletTransferFragment"),
                new PageInfo("上传视频", "cn.norterex.uiframe.fragment.upload.UploadFragment2"),
                new PageInfo("预览", "cn.norterex.uiframe.fragment.upload.PreviewVideoFragment"),
                new PageInfo("编辑群组", "cn.norterex.uiframe.ui.GroupEditInfoFragment"),
                new PageInfo("ForgetPswFragment", "cn.norterex.uiframe.ui.login.ForgetPswFragment"),
                new PageInfo("LoginInputCodeFragment", "cn.norterex.uiframe.ui.login.LoginInputCodeFragment"),
                new PageInfo("RegisterFragment", "cn.norterex.uiframe.ui.login.RegisterFragment"),
                new PageInfo("IntegralListFragment", "cn.obteza.extend.IntegralListFragment"),
                new PageInfo("UsersTabFragment", "cn.obteza.extend.UsersTabFragment"),
                new PageInfo("AuthenticationFragment", "cn.obteza.fragment.AuthenticationFragment"),
                new PageInfo("FriendSearchFragment", "cn.obteza.fragment.FriendSearchFragment"),
                new PageInfo("IntegralRecordFragment", "cn.obteza.fragment.IntegralRecordFragment"),
                new PageInfo("PrivacySettingFragment", "cn.obteza.fragment.PrivacySettingFragment"),
                new PageInfo("用户中心", "cn.obteza.fragment.UserCenterFragment"),
                new PageInfo("FollowItemFragment", "cn.obteza.fragment.like.FollowItemFragment"),
                new PageInfo("LikeInCenterFragment", "cn.obteza.fragment.like.LikeInCenterFragment"),
                new PageInfo("MineAttentionFragment", "cn.obteza.fragment.like.MineAttentionFragment"),
                new PageInfo("NewFollowFragment", "cn.obteza.fragment.like.NewFollowFragment"),
                new PageInfo("PutAdFragment", "cn.obteza.fragment.put.PutAdFragment"),
                new PageInfo("PutListFragment", "cn.obteza.fragment.put.PutListFragment"),
                new PageInfo("HomeSearchFragment", "cn.obteza.fragment.video.HomeSearchFragment"),
                new PageInfo("HomeSearchHotItemFragment", "cn.obteza.fragment.video.HomeSearchHotItemFragment"),
                new PageInfo("HomeSearchHotTabFragment", "cn.obteza.fragment.video.HomeSearchHotTabFragment"),
                new PageInfo("HomeVideoFragment", "cn.obteza.fragment.video.HomeVideoFragment"),
                new PageInfo("CheckCategoryTypeFragment", "cn.obteza.issue.fragment.CheckCategoryTypeFragment"),
                new PageInfo("草稿箱", "cn.obteza.issue.fragment.DraftFragment"),
                new PageInfo("发布个人服务", "cn.obteza.issue.fragment.IssueServiceFragment"),
                new PageInfo("LocationFragment", "cn.obteza.issue.photo.LocationFragment"),
                new PageInfo("相册", "cn.obteza.issue.photo.PhotoItemFragment"),
                new PageInfo("CommentItemFragment", "cn.obteza.order.CommentItemFragment"),
                new PageInfo("CreateOrderFragment", "cn.obteza.order.CreateOrderFragment"),
                new PageInfo("订单申诉", "cn.obteza.order.OrderAppealFragment"),
                new PageInfo("OrderCommentFragment", "cn.obteza.order.OrderCommentFragment"),
                new PageInfo("OrderFragment", "cn.obteza.order.OrderFragment"),
                new PageInfo("OrderInfoFragment", "cn.obteza.order.OrderInfoFragment"),
                new PageInfo("CreditItemFragment", "cn.obteza.purse.CreditItemFragment"),
                new PageInfo("PuresMainFragment", "cn.obteza.purse.PuresMainFragment"),
                new PageInfo("PurseDetailedFragment", "cn.obteza.purse.PurseDetailedFragment"),
                new PageInfo("提现", "cn.obteza.purse.get.GetMoneyFragment"),
                new PageInfo("GetRecordFragment", "cn.obteza.purse.get.GetRecordFragment"),
                // names already taken above: 我的任务包 and 兑换任务包 by the V2 pages (the ones the task hub
                // reaches), 账户充值 by RenewFragment, so these stay unreachable by name
                new PageInfo("账户充值", "cn.norterex.uiframe.fragment.container.web.impl.RechargeFragment"),
                new PageInfo("兑换任务包", "cn.norterex.uiframe.fragment.lyd_wallet.ExchangeTaskPackageFragment"),
                new PageInfo("我的任务包", "cn.norterex.uiframe.fragment.lyd_wallet.MyTaskPackageFragment")
        );
    }
}
