/*
 * Wraps one Tencent IM group member's full info together with a selection flag; both come from the
 * constructor, are stored as given, and can be replaced or toggled later through the setters.
 */
package cn.norterex.uiframe.http.model;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

public class GroupMemberBean {//群成员

    private boolean isSelected;

    private V2TIMGroupMemberFullInfo groupMemberInfo;

    public GroupMemberBean(boolean isSelected, V2TIMGroupMemberFullInfo groupMemberInfo){
        this.isSelected = isSelected;
        this.groupMemberInfo = groupMemberInfo;
    }

    public V2TIMGroupMemberFullInfo getGroupMemberInfo() {
        return groupMemberInfo;
    }

    public void setGroupMemberInfo(V2TIMGroupMemberFullInfo groupMemberInfo) {
        this.groupMemberInfo = groupMemberInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
