/*
 * Holds one page of exchanged task packages as four paging counters and a list of ListBean rows.
 * Each ListBean carries a task's point figures, day counts, image and name. It also has two
 * methods that turn its double amounts into display strings by truncating, not rounding, to at
 * most four decimals and dropping trailing zeros.
 */
package cn.norterex.uiframe.fragment.lyd_wallet.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 保存任务包已兑换数据信息类。
 */
public class ExchangeTaskPackageBean {

    /**
     * Paging counters are stored exactly as set; nothing here checks that currPage lies within
     * totalPage or that list holds pageSize rows.
     */
    private int currPage;
    private int totalPage;
    private int pageSize;
    private int totalCount;
    /**
     * Null until setList is called, and getList returns this same reference, so callers should
     * check for null before iterating.
     */
    private List<ListBean> list;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One exchanged task; every field keeps its Java default of zero, false or null until its
     * setter runs.
     */
    public static class ListBean {

        private int baseTotalPoint;
        private int costPoint;
        private int fulfilCondition;
        private int totalBuyNum;
        private double returnPoint;//任务每日收益
        private double returnTotalPoint;//任务总收益
        /**
         * getDayPoint uses this as the divisor that spreads returnTotalPoint over the task's days.
         */
        private int taskValidDays;
        private String taskImage;
        private String taskName;
        private int taskInvalidDays;
        private int id;
        private double taskCondition;//任务条件
        private int userTotalBuyNum;//当前用户购买数量
        private boolean receiveFlag;//已兑换达到任务条件可以领取本金


        public int getBaseTotalPoint() {
            return baseTotalPoint;
        }

        public void setBaseTotalPoint(int baseTotalPoint) {
            this.baseTotalPoint = baseTotalPoint;
        }

        public int getCostPoint() {
            return costPoint;
        }

        public void setCostPoint(int costPoint) {
            this.costPoint = costPoint;
        }

        /**
         * Derives a per-day figure from the total instead of returning returnPoint. For example,
         * 100 over 3 days gives 33.333333…, which is cut to 33.3333, and 10 over 4 gives 2.5000,
         * which loses its zeros to show 2.5. When taskValidDays is 0 the division is skipped and
         * the whole total is shown.
         */
        public String getDayPoint(){
            double dailyCost  = returnTotalPoint;
            // Guards the division: dividing a double by 0 yields Infinity or NaN, and
            // BigDecimal.valueOf rejects either with NumberFormatException.
            if(taskValidDays != 0){
                dailyCost = dailyCost/taskValidDays;
            }
            // BigDecimal.valueOf uses the shortest decimal form of the double, so a figure like
            // 0.1 truncates as written at the 4th decimal.
            BigDecimal b = BigDecimal.valueOf(dailyCost);
            // toPlainString avoids scientific notation after stripTrailingZeros, so a whole 100
            // shows "100", as in formatTaskCondition.
            return b.setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        }

        public int getFulfilCondition() {
            return fulfilCondition;
        }

        public void setFulfilCondition(int fulfilCondition) {
            this.fulfilCondition = fulfilCondition;
        }

        public int getTotalBuyNum() {
            return totalBuyNum;
        }

        public void setTotalBuyNum(int totalBuyNum) {
            this.totalBuyNum = totalBuyNum;
        }

        public double getReturnPoint() {
            return returnPoint;
        }

        public void setReturnPoint(double returnPoint) {
            this.returnPoint = returnPoint;
        }

        public double getReturnTotalPoint() {
            return returnTotalPoint;
        }

        public void setReturnTotalPoint(double returnTotalPoint) {
            this.returnTotalPoint = returnTotalPoint;
        }

        public int getTaskValidDays() {
            return taskValidDays;
        }

        public void setTaskValidDays(int taskValidDays) {
            this.taskValidDays = taskValidDays;
        }

        public boolean isReceiveFlag() {
            return receiveFlag;
        }

        public void setReceiveFlag(boolean receiveFlag) {
            this.receiveFlag = receiveFlag;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public void setTaskImage(String taskImage) {
            this.taskImage = taskImage;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTaskInvalidDays() {
            return taskInvalidDays;
        }

        public void setTaskInvalidDays(int taskInvalidDays) {
            this.taskInvalidDays = taskInvalidDays;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        /**
         * Raw value for arithmetic; formatTaskCondition gives the display form.
         */
        public double getTaskCondition() {
            return taskCondition;
        }

        /**
         * Uses the same steps as getDayPoint, but on taskCondition alone. ROUND_DOWN truncates
         * toward zero, so 12.34569 shows 12.3456, and 5.0 shows 5 rather than 5.0000.
         */
        public String formatTaskCondition() {
            BigDecimal b = BigDecimal.valueOf(this.taskCondition);
            return b.setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        }

        public void setTaskCondition(double taskCondition) {
            this.taskCondition = taskCondition;
        }



        public int getUserTotalBuyNum() {
            return userTotalBuyNum;
        }

        public void setUserTotalBuyNum(int userTotalBuyNum) {
            this.userTotalBuyNum = userTotalBuyNum;
        }
    }
}
