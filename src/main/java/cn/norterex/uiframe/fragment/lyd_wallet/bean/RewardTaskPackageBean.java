/*
 * Holds a list of reward task packages, each given as a ListBean with an id, a status, a name, an
 * image, a point value and a level name. Every accessor is plain, and list stays null until it is
 * set.
 */
package cn.norterex.uiframe.fragment.lyd_wallet.bean;

import java.util.List;

/**
 * A page of reward task packages.
 */
public class RewardTaskPackageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One reward task package; status -1 not reached, 0 or 1 to receive, 10 received.
     */
    public static class ListBean {

        /**
         * levelName is public and has no accessors, unlike every other field here, so it is read
         * and written directly.
         */
        public String levelName;
        private int id;
        /**
         * An int that defaults to 0 when the key is absent, and 0 falls into the "to receive"
         * group of the class comment.
         */
        private int status;
        private String taskName;
        /**
         * Image reference kept as a string, with nothing loaded or checked here.
         */
        private String taskImage;
        /**
         * A double, so a whole value such as 5 prints as "5.0" when turned straight into a string.
         */
        private double dailyTaskPoint;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public void setTaskImage(String taskImage) {
            this.taskImage = taskImage;
        }

        public double getDailyTaskPoint() {
            return dailyTaskPoint;
        }

        public void setDailyTaskPoint(double dailyTaskPoint) {
            this.dailyTaskPoint = dailyTaskPoint;
        }
    }
}
