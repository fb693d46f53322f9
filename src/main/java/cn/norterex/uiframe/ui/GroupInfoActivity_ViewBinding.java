/*
 * Connects GroupInfoActivity's view fields to the views of its layout by id, and clears them
 * again. Each constructor assigns every bound field once from the source view. unbind nulls the
 * target first and throws on a second call, so it must be called at most once.
 */
package cn.norterex.uiframe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so a repeated call can be detected.
   */
  private GroupInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here, and the quoted
    // string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_group_info, "field 'tvGroupInfo'", TextView.class);
    target.rlGroupInfo = Utils.findRequiredViewAsType(source, R.id.rl_group_info, "field 'rlGroupInfo'", RelativeLayout.class);
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
    target.tvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tvGroupNumber'", TextView.class);
    target.rlToMemberList = Utils.findRequiredViewAsType(source, R.id.rl_to_member_list, "field 'rlToMemberList'", RelativeLayout.class);
    target.rlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'rlEditName'", RelativeLayout.class);
    target.rlEditInfo = Utils.findRequiredViewAsType(source, R.id.rl_edit_info, "field 'rlEditInfo'", RelativeLayout.class);
    target.rlQuitGroup = Utils.findRequiredViewAsType(source, R.id.rl_quit_group, "field 'rlQuitGroup'", RelativeLayout.class);
    target.tvGroupNameSecond = Utils.findRequiredViewAsType(source, R.id.tv_group_name_second, "field 'tvGroupNameSecond'", TextView.class);
    target.tvGroupInfoSecond = Utils.findRequiredViewAsType(source, R.id.tv_group_info_second, "field 'tvGroupInfoSecond'", TextView.class);
    target.rlEditNickname = Utils.findRequiredViewAsType(source, R.id.rl_edit_nickname, "field 'rlEditNickname'", RelativeLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // A second unbind finds the target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer points at its views after unbinding.
    target.ivBack = null;
    target.ivGroupHead = null;
    target.tvGroupName = null;
    target.tvGroupInfo = null;
    target.rlGroupInfo = null;
    target.rvGroupMember = null;
    target.tvGroupNumber = null;
    target.rlToMemberList = null;
    target.rlEditName = null;
    target.rlEditInfo = null;
    target.rlQuitGroup = null;
    target.tvGroupNameSecond = null;
    target.tvGroupInfoSecond = null;
    target.rlEditNickname = null;
    target.llShare = null;
  }
}
