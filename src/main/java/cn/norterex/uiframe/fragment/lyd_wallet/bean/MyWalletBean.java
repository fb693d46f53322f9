/*
 * Holds a list of balance changes, each given as a ListBean with an amount, a time, a flag and a
 * remake text. Every accessor is a plain get or set, and list stays null until it is set.
 */
package cn.norterex.uiframe.fragment.lyd_wallet.bean;

import java.util.List;

/**
 * A page of wallet records.
 */
public class MyWalletBean {

    /**
     * The list is null when nothing has set it, so callers must check before they iterate.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One change of the balance; flag 1 is income.
     */
    public static class ListBean {

        /**
         * The amount is kept as text exactly as received, so no rounding happens in this class.
         */
        private String changeMoney;
        private String createTime;
        /**
         * An int that defaults to 0 when the key is absent, and 0 does not mean income.
         */
        private int flag;
        private String remake;

        public String getChangeMoney() {
            return changeMoney;
        }

        public void setChangeMoney(String changeMoney) {
            this.changeMoney = changeMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getRemake() {
            return remake;
        }

        public void setRemake(String remake) {
            this.remake = remake;
        }
    }
}
