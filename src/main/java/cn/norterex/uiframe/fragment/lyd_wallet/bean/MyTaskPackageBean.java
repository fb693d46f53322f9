/*
 * Holds one page of the user's own task packages as paging counters and a list of ListBean rows,
 * each describing one task's times, points, flags and status. Times are kept as the strings they
 * were set to. Two methods on ListBean build display strings from double amounts: the daily task
 * points are truncated to four decimals and the daily return to one.
 */
package cn.norterex.uiframe.fragment.lyd_wallet.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * title:保存任务包数据【我的任务】信息类。
 */
public class MyTaskPackageBean {

    private int currPage;//当前页
    private int totalPage;//总页数
    private int pageSize;//每页显示条数
    private int totalCount;//总数据条数
    /**
     * Stays null until setList runs; getList returns that same reference without copying it.
     */
    private List<ListBean> list;//任务列表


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
     * One task owned by the user. Each field keeps its Java default until its setter is called, so
     * an unset flag reads as false and an unset taskStatus reads as 0.
     */
    public static class ListBean {


        /**
         * These times are plain strings; nothing in this class parses or compares them, so their
         * format is whatever the setter was given.
         */
        private String createTime;//任务创建时间
        private String taskImage;//任务图片信息
        private String taskName;//任务名称
        private int fulfilCondition;//任务执行分钟条件
        private double taskCondition;//BPT任务条件
        private double returnPoint;//任务每日收益
        private double returnTotalPoint;//任务总收益
        private String validTime;//兑换开始时间
        private int id;//任务编号
        /**
         * Both task-point figures are doubles, but only dailyTaskPoint has a formatted getter.
         */
        private double currentTaskPoint;//当前任务执行时间
        private double dailyTaskPoint;//每日任务执行分钟
        private int fulfilDays;//可操作天数
        private String invalidTime;//兑换结束时间
        private boolean fulfilFlag;//当日任务是否完成
        private boolean rewardFlag;//本金领取状态,true 为开启开关，false 为关闭开关
        private int taskStatus;//任务状态(待生效-1,进行中-2,提前领取-3,已到期-4)
        private int validDays;//任务时间

        public int getFulfilDays() {
            return fulfilDays;
        }

        public void setFulfilDays(int fulfilDays) {
            this.fulfilDays = fulfilDays;
        }

        public double getReturnTotalPoint() {
            return returnTotalPoint;
        }

        public void setReturnTotalPoint(double returnTotalPoint) {
            this.returnTotalPoint = returnTotalPoint;
        }

        public double getCurrentTaskPoint() {
            return currentTaskPoint;
        }

        public void setCurrentTaskPoint(double currentTaskPoint) {
            this.currentTaskPoint = currentTaskPoint;
        }

        public double getDailyTaskPoint() {
            return dailyTaskPoint;
        }

        /**
         * Display form of dailyTaskPoint: valueOf takes the double's shortest decimal text,
         * setScale(4, ROUND_DOWN) truncates it, and stripTrailingZeros with toPlainString removes
         * the padding without switching to exponent notation. So 1.23456 shows 1.2345, and 30.0
         * shows 30.
         */
        public String getDailyTaskPointFormat() {
            BigDecimal b = BigDecimal.valueOf(this.dailyTaskPoint);
            return b.setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        }

        public void setDailyTaskPoint(double dailyTaskPoint) {
            this.dailyTaskPoint = dailyTaskPoint;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public double getTaskCondition() {
            return taskCondition;
        }

        public void setTaskCondition(double taskCondition) {
            this.taskCondition = taskCondition;
        }

        public int getFulfilCondition() {
            return fulfilCondition;
        }

        public void setFulfilCondition(int fulfilCondition) {
            this.fulfilCondition = fulfilCondition;
        }

        /**
         * Raw figure for arithmetic; getReturnPointFormat is the display form.
         */
        public double getReturnPoint() {
            return returnPoint;
        }

        /**
         * Unlike the four-place formatters, this truncates to one decimal, so 2.99 shows 2.9
         * rather than 3.0, and 5.0 shows 5. A NaN or infinite returnPoint makes valueOf throw
         * NumberFormatException.
         */
        public String getReturnPointFormat(){
            BigDecimal b = BigDecimal.valueOf(this.returnPoint);
            return b.setScale(1,BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        }

        public void setReturnPoint(double returnPoint) {
            this.returnPoint = returnPoint;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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


        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isFulfilFlag() {
            return fulfilFlag;
        }

        public void setFulfilFlag(boolean fulfilFlag) {
            this.fulfilFlag = fulfilFlag;
        }

        public boolean isRewardFlag() {
            return rewardFlag;
        }

        public void setRewardFlag(boolean rewardFlag) {
            this.rewardFlag = rewardFlag;
        }

        /**
         * Returns the raw status code; nothing here limits it to the values listed on the field.
         */
        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getValidDays() {
            return validDays;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }
    }
}
