/*
 * Keeps task state in memory and serves it through handlers the constructor registers on Backend.
 * Buying a package checks the trade password and the per-user cap counted from myTasks, takes its
 * LZ cost, credits a tenth of that as ACTIVE, then give() appends a held task paying
 * returnTotalPoint over validDays, rounded down to four places (12 over 30 days gives 0.4000).
 * fulfil pays a task at most once a day, only while unexpired and while the seconds set by
 * setDuration reach fulfilCondition minutes times 60. Ad rewards need an order from createOrder,
 * used once by its owner, for 1 SPA.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Task endpoints: task packages bought with 乐钻 (LZ) and the trade password, each paying a daily
 * reward once the day's watch time reaches its condition; reward packages by member level; the
 * day's watch time; reward-video ads, each paying 1 燃料SPA.
 */
public class TaskApi {
    /** Seconds of watching the ring counts down */
    public int taskTime = 600;
    /** Reward videos a user may watch a day */
    public int adCountNum = 20;
    /**
     * Task packages on offer: {id, taskName, taskImage, taskCondition (LZ cost), returnTotalPoint,
     * taskValidDays, fulfilCondition (minutes a day), totalBuyNum (per user)}
     */
    public final List<JSONObject> packages = new ArrayList<>();
    /** Reward packages: {id, taskName, taskImage, dailyTaskPoint (LZ), level, levelName} */
    public final List<JSONObject> rewards = new ArrayList<>();
    /** Task packages each user holds, as myList shows them, plus the day last fulfilled */
    public final Map<Integer, List<JSONObject>> myTasks = new HashMap<>();
    /** Reward packages each user claimed, by "uid:id" */
    public final Set<String> claimed = new HashSet<>();
    /** Seconds watched and reward videos watched, by "uid:day" */
    public final Map<String, Integer> watched = new HashMap<>();
    public final Map<String, Integer> adsWatched = new HashMap<>();
    /** Open ad orders: the user of each order number */
    public final Map<String, Integer> adOrders = new HashMap<>();

    private final WalletApi wallet;
    private int nextTaskId = 1;

    TaskApi(Backend b, WalletApi wallet) {
        this.wallet = wallet;
        packages.add(offer(1, "农神", 0, 30, 30, 10, 1));
        packages.add(offer(2, "新手任务包", 10, 12, 30, 10, 5));
        packages.add(offer(3, "进阶任务包", 100, 130, 60, 30, 3));
        rewards.add(new JSONObject(true).fluentPut("id", 1).fluentPut("taskName", "V1奖励任务包")
                .fluentPut("taskImage", "").fluentPut("dailyTaskPoint", 5).fluentPut("level", 1).fluentPut("levelName", "V1"));

        b.on("GET /video/api/task/list", c -> {
            int uid = c.uid();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : packages) {
                list.add(new JSONObject(true).fluentPutAll(p).fluentPut("userTotalBuyNum", bought(uid, p.getIntValue("id"))));
            }
            return FollowApi.page(c, list);
        });
        b.on("POST /video/api/task/receive/{id}", c -> {
            int uid = c.uid();
            wallet.checkPassword(uid, c.param("value"));
            JSONObject p = find(packages, c.var(0));
            if (bought(uid, p.getIntValue("id")) >= p.getIntValue("totalBuyNum")) {
                throw new Backend.Fail("兑换已达上限");
            }
            BigDecimal cost = p.getBigDecimal("taskCondition");
            wallet.pay(uid, "LZ", cost, "兑换" + p.getString("taskName"));
            wallet.add(uid, "ACTIVE", cost.divide(BigDecimal.TEN), "兑换" + p.getString("taskName"));
            give(uid, p);
            return null;
        });
        b.on("GET /video/api/task/myList", c -> {
            int uid = c.uid();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : myTasks.getOrDefault(uid, new ArrayList<>())) {
                JSONObject shown = new JSONObject(true).fluentPutAll(t).fluentPut("fulfilFlag", today().equals(t.getString("fulfilDay")));
                shown.remove("fulfilDay");
                list.add(shown);
            }
            return FollowApi.page(c, list);
        });
        b.on("GET /video/api/task/fulfil/{id}", c -> {
            int uid = c.uid();
            String refused = fulfil(uid, find(myTasks.getOrDefault(uid, new ArrayList<>()), c.var(0)));
            if (refused != null) {
                throw new Backend.Fail(refused);
            }
            return null;
        });
        b.on("GET /video/api/task/all_fulfil", c -> {
            int uid = c.uid();
            int n = 0;
            for (JSONObject t : myTasks.getOrDefault(uid, new ArrayList<>())) {
                n += fulfil(uid, t) == null ? 1 : 0;
            }
            return n == 0 ? "暂无可领取的奖励" : "已领取" + n + "个任务包的奖励";
        });
        b.on("GET /video/api/task/reward_list", c -> {
            JSONObject me = c.me();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : rewards) {
                int status = claimed.contains(me.getIntValue("id") + ":" + r.getIntValue("id")) ? 10
                        : me.getIntValue("memberLevel") >= r.getIntValue("level") ? 0 : -1;
                list.add(new JSONObject(true).fluentPutAll(r).fluentPut("status", status));
            }
            return FollowApi.page(c, list);
        });
        b.on("GET /video/api/task/reward_receive/{id}", c -> {
            JSONObject me = c.me();
            JSONObject r = find(rewards, c.var(0));
            String key = me.getIntValue("id") + ":" + r.getIntValue("id");
            if (me.getIntValue("memberLevel") < r.getIntValue("level")) {
                throw new Backend.Fail("升级" + r.getString("levelName") + "后才能领取");
            }
            if (!claimed.add(key)) {
                throw new Backend.Fail("已领取");
            }
            wallet.add(me.getIntValue("id"), "LZ", r.getBigDecimal("dailyTaskPoint"), r.getString("taskName"));
            return null;
        });

        b.on("GET /video/api/task/get_task_time", c -> {
            c.uid();
            return taskTime;
        });
        b.on("GET /video/api/task/getDuration", c -> watched.getOrDefault(c.uid() + ":" + today(), 0));
        b.on("POST /video/api/task/setDuration", c -> {
            watched.put(c.uid() + ":" + today(), Math.max(0, c.params.getIntValue("value")));
            return null;
        });

        b.on("GET /video/api/ad/count", c -> adsWatched.getOrDefault(c.uid() + ":" + today(), 0));
        b.on("GET /video/api/ad/adCountNum", c -> {
            c.uid();
            return adCountNum;
        });
        // a reward video is open to who claimed a task package's reward today
        b.on("GET /video/api/ad/isRewardVideoAd", c -> {
            int uid = c.uid();
            for (JSONObject t : myTasks.getOrDefault(uid, new ArrayList<>())) {
                if (today().equals(t.getString("fulfilDay"))) {
                    return true;
                }
            }
            return false;
        });
        b.on("GET /video/api/ad/createOrder", c -> {
            int uid = c.uid();
            if (adsWatched.getOrDefault(uid + ":" + today(), 0) >= adCountNum) {
                throw new Backend.Fail("今日广告任务已完成");
            }
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            adOrders.put(orderNo, uid);
            return orderNo;
        });
        b.on("POST /video/api/ad/incentiveReward", c -> {
            int uid = c.uid();
            Integer owner = adOrders.remove(String.valueOf(c.param("orderNo")));
            if (owner == null || owner != uid) {
                throw new Backend.Fail("广告订单无效");
            }
            adsWatched.merge(uid + ":" + today(), 1, Integer::sum);
            wallet.add(uid, "SPA", BigDecimal.ONE, "观看广告奖励");
            return null;
        });
    }

    /** Gives the user a task package of the offer. */
    public JSONObject give(int uid, JSONObject p) {
        int days = p.getIntValue("taskValidDays");
        JSONObject t = new JSONObject(true).fluentPut("id", nextTaskId++).fluentPut("taskId", p.getIntValue("id"))
                .fluentPut("taskName", p.getString("taskName")).fluentPut("taskImage", p.getString("taskImage"))
                .fluentPut("dailyTaskPoint", p.getBigDecimal("returnTotalPoint").divide(new BigDecimal(days), 4, RoundingMode.DOWN))
                .fluentPut("fulfilCondition", p.getIntValue("fulfilCondition")).fluentPut("rewardFlag", false)
                .fluentPut("validDays", days).fluentPut("fulfilDays", 0)
                .fluentPut("invalidTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() + days * 86400000L)))
                .fluentPut("createTime", WalletApi.now()).fluentPut("fulfilDay", "");
        myTasks.computeIfAbsent(uid, k -> new ArrayList<>()).add(t);
        return t;
    }

    /** The offer of that name */
    public JSONObject offer(String taskName) {
        for (JSONObject p : packages) {
            if (p.getString("taskName").equals(taskName)) {
                return p;
            }
        }
        return null;
    }

    /** Pays the day's reward of the task, or says why not. */
    private String fulfil(int uid, JSONObject t) {
        if (today().equals(t.getString("fulfilDay"))) {
            return "今日已领取";
        }
        if (t.getIntValue("fulfilDays") >= t.getIntValue("validDays")
                || t.getString("invalidTime").compareTo(WalletApi.now()) < 0) {
            return "任务包已过期";
        }
        if (watched.getOrDefault(uid + ":" + today(), 0) < t.getIntValue("fulfilCondition") * 60) {
            return "今日观看时长不足";
        }
        t.fluentPut("fulfilDay", today()).fluentPut("fulfilDays", t.getIntValue("fulfilDays") + 1);
        wallet.add(uid, "LZ", t.getBigDecimal("dailyTaskPoint"), t.getString("taskName") + "每日奖励");
        return null;
    }

    private int bought(int uid, int offerId) {
        int n = 0;
        for (JSONObject t : myTasks.getOrDefault(uid, new ArrayList<>())) {
            n += t.getIntValue("taskId") == offerId ? 1 : 0;
        }
        return n;
    }

    private static JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw new Backend.Fail("任务包不存在");
    }

    private static JSONObject offer(int id, String name, int cost, int total, int days, int minutes, int max) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("taskName", name).fluentPut("taskImage", "")
                .fluentPut("taskCondition", cost).fluentPut("returnTotalPoint", total).fluentPut("taskValidDays", days)
                .fluentPut("fulfilCondition", minutes).fluentPut("totalBuyNum", max);
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
