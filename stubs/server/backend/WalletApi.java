package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Wallet endpoints: the money wallet (CNY) with withdrawals and the Alipay binding, the task
 * coins (LZ 乐钻, SPA 燃料SPA, ACTIVE 活跃度) with their records and transfers, score records,
 * the secondary (trade) password, and the paid real-name check with liveness (its payment session
 * serves the legacy login dialog's pay gate too).
 */
public class WalletApi {
    /** Fee of the paid real-name check */
    public String authFee = "9.9";
    /** The score rules (HTML) */
    public String scoreRules = "<p>服务分：完成订单并获得好评后增加。</p><p>诚信分：按时履约增加，违约扣除。</p>";
    /** Balance of each user, by user id and coin */
    public final Map<Integer, Map<String, BigDecimal>> balances = new HashMap<>();
    /** Withdrawn money awaiting payment, by user id */
    public final Map<Integer, BigDecimal> frozen = new HashMap<>();
    /** Records of each user, newest first: {coinId, createTime, flag, changeMoney, remake} */
    public final Map<Integer, List<JSONObject>> logs = new HashMap<>();
    /** Withdrawals of each user, newest first, in the same shape */
    public final Map<Integer, List<JSONObject>> withdrawals = new HashMap<>();
    /** Users who bound Alipay */
    public final Set<Integer> alipayBound = new HashSet<>();
    /** Secondary password of each user who set one */
    public final Map<Integer, String> secondaryPasswords = new HashMap<>();
    /** The real-name pay session of each user */
    public final Map<Integer, String> paySessions = new HashMap<>();

    private final Backend b;

    WalletApi(Backend b) {
        this.b = b;
        b.on("GET /wallet/api/{coin}/balance", c -> balanceOf(c.uid(), coin(c.var(0)), null));
        b.on("GET /wallet/api/{coin}/list", c -> FollowApi.page(c, records(c.uid(), coin(c.var(0)), null, null)));
        b.on("GET /wallet/api/logList", c -> FollowApi.page(c, records(c.uid(), coin(c.param("coinId")),
                c.param("flag"), c.param("createTime"))));
        b.on("POST /wallet/api/{coin}/transfer", c -> {
            int uid = c.uid();
            checkPassword(uid, c.param("password"));
            JSONObject to = b.findUser(String.valueOf(c.param("phone")));
            if (to == null || to.getIntValue("id") == uid) {
                throw new Backend.Fail("对方账号不存在");
            }
            String coin = coin(c.var(0));
            BigDecimal num = amount(c.param("num"));
            pay(uid, coin, num, "转赠给" + to.getString("phone"));
            add(to.getIntValue("id"), coin, num, "收到转赠");
            return null;
        });

        b.on("GET /client/api/balance", c -> balanceOf(c.uid(), "CNY", frozen.getOrDefault(c.uid(), BigDecimal.ZERO)));
        b.on("GET /client/api/sumWithdraw", c -> {
            BigDecimal sum = new BigDecimal("0.00");
            for (JSONObject w : withdrawals.getOrDefault(c.uid(), new ArrayList<>())) {
                sum = sum.add(w.getBigDecimal("changeMoney"));
            }
            return sum;
        });
        b.on("GET /client/api/logList", c -> FollowApi.page(c, records(c.uid(), c.param("coinId"), c.param("flag"), null)));
        b.on("GET /client/api/withdrawList", c -> FollowApi.page(c, withdrawals.getOrDefault(c.uid(), new ArrayList<>())));
        b.on("POST /client/api/withdraw", c -> {
            int uid = c.uid();
            BigDecimal num = amount(c.param("num"));
            if ("30".equals(c.param("type")) && !alipayBound.contains(uid)) {
                throw new Backend.Fail("请先绑定支付宝");
            }
            pay(uid, "CNY", num, "提现");
            frozen.put(uid, frozen.getOrDefault(uid, BigDecimal.ZERO).add(num));
            withdrawals.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record("CNY", -1, num,
                    "30".equals(c.param("type")) ? "提现到支付宝" : "提现到微信"));
            return null;
        });
        b.on("GET /client/api/isBindingThird", c -> new JSONObject(true)
                .fluentPut("isAil", alipayBound.contains(c.uid())).fluentPut("isWechat", false));
        b.on("POST /client/api/bindingThird", c -> {
            int uid = c.uid();
            if (c.param("code") == null || c.param("code").isEmpty()) {
                throw new Backend.Fail("授权失败");
            }
            alipayBound.add(uid);
            return new JSONObject();
        });
        b.on("GET /client/api/promotion/FWInfo", c -> scoreRules);

        b.on("GET /client/api/isSecondaryPassword", c -> !secondaryPasswords.containsKey(c.uid()));
        b.on("POST /client/api/setSecondaryPassword", c -> {
            int uid = c.uid();
            String password = sixDigits(c.param("password"));
            if (!password.equals(c.param("newPassword"))) {
                throw new Backend.Fail("两次输入的密码不一致");
            }
            secondaryPasswords.put(uid, password);
            return null;
        });
        b.on("GET /client/api/resetSecondaryPasswordCode", c -> {
            b.sendCode("secondary", c.me().getString("phone"));
            return null;
        });
        b.on("POST /client/api/resetSecondaryPassword", c -> {
            int uid = c.uid();
            String password = sixDigits(c.param("newPassword"));
            b.checkCode("secondary", c.me().getString("phone"), c.param("code"));
            secondaryPasswords.put(uid, password);
            return null;
        });

        b.on("GET /client/api/getIsAuth", c -> c.me().getBooleanValue("auth"));
        b.on("GET /client/api/payAmount", c -> authFee);
        // the identity is the one the ID-card check keeps (ProfileApi)
        b.on("GET /client/api/idCardInfo", c -> b.profile.idCards.getOrDefault(c.uid(), new JSONObject()));
        b.on("POST /client/api/auth", c -> {
            if (isEmpty(c.param("realName")) || isEmpty(c.param("idCard"))) {
                throw new Backend.Fail("请填写姓名和身份证号");
            }
            b.profile.idCards.computeIfAbsent(c.uid(), k -> new JSONObject(true))
                    .fluentPut("realName", c.param("realName")).fluentPut("idCard", c.param("idCard"));
            return null;
        });
        b.on("GET /client/api/createAuthPaySession", c -> {
            String session = UUID.randomUUID().toString().replace("-", "");
            paySessions.put(c.uid(), session);
            return session;
        });
        // the order string the Alipay SDK is handed
        b.on("GET /client/api/ali/create", c -> {
            if (!String.valueOf(c.param("sessionId")).equals(paySessions.get(c.uid()))) {
                throw new Backend.Fail("支付会话已失效");
            }
            return "out_trade_no=" + c.param("sessionId") + "&total_amount=" + authFee + "&subject=实名认证";
        });
        // the login gate's payment done: its session is used up
        b.on("GET /client/api/fulfilAuth", c -> {
            if (!String.valueOf(c.param("sessionId")).equals(paySessions.get(c.uid()))) {
                throw new Backend.Fail("支付会话已失效");
            }
            paySessions.remove(c.uid());
            return null;
        });
        // the liveness result: the detector's token stands for a live face of the person named
        b.on("POST /client/api/dun/result", c -> {
            JSONObject me = c.me();
            if (!paySessions.containsKey(me.getIntValue("id"))) {
                throw new Backend.Fail("请先支付认证费用");
            }
            if (isEmpty(c.param("token")) || isEmpty(c.param("name")) || isEmpty(c.param("cardNo"))) {
                throw new Backend.Fail("认证失败");
            }
            b.profile.idCards.computeIfAbsent(me.getIntValue("id"), k -> new JSONObject(true))
                    .fluentPut("realName", c.param("name")).fluentPut("idCard", c.param("cardNo"));
            // the 农神 task package is the real-name reward
            b.task.give(me.getIntValue("id"), b.task.offer("农神"));
            paySessions.remove(me.getIntValue("id"));
            me.fluentPut("auth", true).fluentPut("memberType", 1);
            return null;
        });
    }

    /** The balance of the user's coin */
    public BigDecimal balance(int uid, String coin) {
        return balances.computeIfAbsent(uid, k -> new HashMap<>()).getOrDefault(coin, BigDecimal.ZERO);
    }

    /** Credits the user's coin with a record. */
    public void add(int uid, String coin, BigDecimal num, String remake) {
        balances.computeIfAbsent(uid, k -> new HashMap<>()).put(coin, balance(uid, coin).add(num));
        logs.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record(coin, 1, num, remake));
    }

    /** Debits the user's coin with a record, or fails when the balance is short. */
    public void pay(int uid, String coin, BigDecimal num, String remake) {
        if (balance(uid, coin).compareTo(num) < 0) {
            throw new Backend.Fail("余额不足");
        }
        balances.get(uid).put(coin, balance(uid, coin).subtract(num));
        logs.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record(coin, -1, num, remake));
    }

    /** Fails unless the user set a secondary password and gave it. */
    public void checkPassword(int uid, String password) {
        if (!secondaryPasswords.containsKey(uid)) {
            throw new Backend.Fail("请先设置二级密码");
        }
        if (!secondaryPasswords.get(uid).equals(password)) {
            throw new Backend.Fail("二级密码错误");
        }
    }

    /** The coin's name here: the client's Chinese names and ids are both taken */
    static String coin(String name) {
        if ("乐钻".equals(name)) {
            return "LZ";
        } else if ("燃料SPA".equals(name)) {
            return "SPA";
        } else if ("活跃度".equals(name)) {
            return "ACTIVE";
        }
        return name;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject balanceOf(int uid, String coin, BigDecimal frozenBalance) {
        return new JSONObject(true).fluentPut("balance", balance(uid, coin).toPlainString())
                .fluentPut("frozenBalance", frozenBalance == null ? "0" : frozenBalance.toPlainString());
    }

    private List<JSONObject> records(int uid, String coin, String flag, String day) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : logs.getOrDefault(uid, new ArrayList<>())) {
            if (r.getString("coinId").equals(coin) && (flag == null || r.getString("flag").equals(flag))
                    && (day == null || r.getString("createTime").startsWith(day))) {
                list.add(r);
            }
        }
        return list;
    }

    private static JSONObject record(String coin, int flag, BigDecimal num, String remake) {
        return new JSONObject(true).fluentPut("coinId", coin).fluentPut("createTime", now())
                .fluentPut("flag", flag).fluentPut("changeMoney", num.toPlainString()).fluentPut("remake", remake);
    }

    private static BigDecimal amount(String num) {
        try {
            BigDecimal amount = new BigDecimal(num);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (RuntimeException e) {
            // not a number: refused below
        }
        throw new Backend.Fail("请输入正确的数量");
    }

    private static String sixDigits(String password) {
        if (password == null || !password.matches("\\d{6}")) {
            throw new Backend.Fail("二级密码为6位数字");
        }
        return password;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
