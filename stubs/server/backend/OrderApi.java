package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Service orders. The provider (memberId) offers an order to a customer (needMemberId); the
 * customer pays a deposit of 20 (0 → 10), then the rest (10 → 20), then rates it (20 → 30, the
 * provider is paid) or appeals (20 → −20). Either side may ask for the other's phone (checkPhoneStatus
 * 0 → 10), the other side grants it (→ 20). Payments are taken from the wallet's CNY balance, or
 * by WeChat/Alipay once the payment service confirms them through notifyPaid.
 */
public class OrderApi {
    static final BigDecimal DEPOSIT = new BigDecimal(20);

    public final List<JSONObject> orders = new ArrayList<>();
    /** What a payment does once the payment service confirms it, by its prepay id or order string */
    public final Map<String, Runnable> pending = new HashMap<>();
    private final Backend b;

    OrderApi(Backend b) {
        this.b = b;
        b.on("GET /client/api/message/getPrivilege/{needMemberId}", c -> {
            int me = c.uid();
            int videoId = 0;
            for (JSONObject video : b.videos) {
                if (video.getIntValue("userId") == me) {
                    videoId = video.getIntValue("id");
                }
            }
            return new JSONObject().fluentPut("videoId", videoId);
        });
        b.on("POST /client/api/order/addOrder", c -> {
            JSONObject me = c.me();
            if (c.params.getIntValue("memberId") != me.getIntValue("id")) {
                throw new Backend.Fail("参数错误");
            }
            JSONObject customer = b.users.get(c.params.getIntValue("needMemberId"));
            JSONObject video = b.video(c.params.getIntValue("videoId"));
            if (customer == null || customer == me || video.getIntValue("userId") != me.getIntValue("id")) {
                throw new Backend.Fail("参数错误");
            }
            JSONObject order = create(me, customer, video, price(c));
            return new JSONObject(true).fluentPut("orderId", order.getIntValue("id"))
                    .fluentPut("orderName", order.getString("orderName")).fluentPut("orderPrice", order.get("orderPrice")).fluentPut("status", 0);
        });
        b.on("POST /client/api/order/updateOrderPrice", c -> {
            JSONObject order = order(c, c.params.getIntValue("id"));
            if (order.getIntValue("memberId") != c.uid() || order.getIntValue("orderStatus") != 0) {
                throw new Backend.Fail("订单不可修改");
            }
            setPrice(order, price(c));
            return null;
        });
        b.on("GET /client/api/order/myOrder", c -> list(b, c, "needMemberId"));
        b.on("GET /client/api/order/myOrderList", c -> list(b, c, "memberId"));
        b.on("GET /client/api/order/orderInfo/{id}", c -> view(b, c, order(c, Integer.parseInt(c.var(0)))));
        b.on("POST /client/api/order/getOrderPhone/{id}", c -> {
            JSONObject order = order(c, Integer.parseInt(c.var(0)));
            status(order, 0, 10);
            if (order.getIntValue("checkPhoneStatus") != 0) {
                throw new Backend.Fail("已申请");
            }
            order.fluentPut("checkPhoneStatus", 10).fluentPut("checkUserId", c.uid());
            return null;
        });
        b.on("POST /client/api/order/getOrderAgreePhone/{id}", c -> {
            JSONObject order = order(c, Integer.parseInt(c.var(0)));
            if (order.getIntValue("checkPhoneStatus") != 10 || order.getIntValue("checkUserId") == c.uid()) {
                throw new Backend.Fail("没有待同意的申请");
            }
            order.put("checkPhoneStatus", 20);
            return null;
        });
        b.on("GET /client/api/order/cancelInfoList", c -> {
            JSONArray reasons = new JSONArray();
            for (String reason : new String[]{"不需要了", "价格不合适", "时间不合适", "其他原因"}) {
                reasons.add(new JSONObject().fluentPut("cancelInfo", reason));
            }
            return reasons;
        });
        b.on("POST /client/api/order/cancelOrder/{id}", c -> {
            JSONObject order = order(c, Integer.parseInt(c.var(0)));
            int status = order.getIntValue("orderStatus");
            // the provider may only withdraw an order that is not paid yet
            if (status != 0 && (status != 10 || order.getIntValue("needMemberId") != c.uid())) {
                throw new Backend.Fail("订单不可取消");
            }
            if (status == 10) {
                b.wallet.add(order.getIntValue("needMemberId"), "CNY", DEPOSIT, "服务订单取消，退还定金");
            }
            order.fluentPut("orderStatus", -10).fluentPut("orderCancelInfo", c.param("value"));
            return new JSONObject();
        });
        b.on("POST /client/api/pay/serviceOrder/{id}", c -> pay(c, 0, DEPOSIT, "服务订单定金"));
        b.on("POST /client/api/pay/payOrderRetainage/{id}", c -> {
            JSONObject order = order(c, Integer.parseInt(c.var(0)));
            return pay(c, 10, order.getBigDecimal("orderPrice").subtract(DEPOSIT), "服务订单尾款");
        });
        b.on("GET /client/api/order/findScore/{id}", c -> {
            JSONObject order = order(c, Integer.parseInt(c.var(0)));
            return new JSONObject(true).fluentPut("memberName", b.users.get(order.getIntValue("memberId")).getString("memberName"))
                    .fluentPut("orderName", order.getString("orderName")).fluentPut("orderPrice", order.get("orderPrice"))
                    .fluentPut("orderScore", order.getFloatValue("orderScore")).fluentPut("orderStatus", order.getIntValue("orderStatus"));
        });
        b.on("POST /client/api/order/orderScore", c -> {
            JSONObject order = customerOrder(c, c.params.getIntValue("id"));
            float score = c.params.getFloatValue("orderScore");
            if (score <= 0 || score > 5) {
                throw new Backend.Fail("请选择评分");
            }
            status(order, 20);
            order.fluentPut("orderStatus", 30).fluentPut("orderScore", score).fluentPut("scoreTime", Backend.now());
            b.wallet.add(order.getIntValue("memberId"), "CNY", order.getBigDecimal("orderPrice"), "服务订单收入");
            return null;
        });
        b.on("POST /client/api/order/commit", c -> {
            JSONObject order = customerOrder(c, c.params.getIntValue("orderId"));
            JSONArray images = c.params.getJSONArray("images");
            if (c.param("content") == null || c.param("content").isEmpty() || images == null || images.isEmpty() || images.size() > 5) {
                throw new Backend.Fail("请填写说明并上传凭证");
            }
            status(order, 20);
            order.fluentPut("orderStatus", -20).fluentPut("appeal", new JSONObject(true)
                    .fluentPut("content", c.param("content")).fluentPut("images", images).fluentPut("createTime", Backend.now()));
            return null;
        });
        b.on("GET /client/api/order/orderScoreList", c -> {
            int me = c.uid();
            List<JSONObject> scores = new ArrayList<>();
            for (JSONObject order : orders) {
                if (order.getIntValue("memberId") == me && order.getIntValue("orderStatus") == 30) {
                    JSONObject customer = b.users.get(order.getIntValue("needMemberId"));
                    scores.add(new JSONObject(true).fluentPut("id", order.getIntValue("id"))
                            .fluentPut("needMemberImage", customer.getString("memberHeadImg"))
                            .fluentPut("needMemberName", customer.getString("memberName"))
                            .fluentPut("orderScore", order.getFloatValue("orderScore")).fluentPut("scoreTime", order.getString("scoreTime")));
                }
            }
            Collections.reverse(scores);
            return Backend.page(c, scores);
        });
    }

    /** A new order of the provider's service video to the customer, waiting for the deposit. */
    public JSONObject create(JSONObject provider, JSONObject customer, JSONObject video, BigDecimal price) {
        JSONObject order = new JSONObject(true).fluentPut("id", orders.size() + 1)
                .fluentPut("orderNo", String.format("SO%d%06d", System.currentTimeMillis(), orders.size() + 1))
                .fluentPut("createTime", Backend.now()).fluentPut("orderName", video.getString("categoryName"))
                .fluentPut("orderStatus", 0).fluentPut("memberId", provider.getIntValue("id"))
                .fluentPut("needMemberId", customer.getIntValue("id")).fluentPut("videoId", video.getIntValue("id"))
                .fluentPut("videoImage", video.getString("videoImage")).fluentPut("videoTitle", video.getString("videoTitle"))
                .fluentPut("orderCancelInfo", "").fluentPut("checkUserId", 0).fluentPut("checkPhoneStatus", 0)
                .fluentPut("orderScore", 0);
        setPrice(order, price);
        orders.add(order);
        return order;
    }

    /**
     * The answer to a payment: balance (30) is paid at once, or fails; WeChat (10) and Alipay (20)
     * get their pay params, and paid runs once the payment service confirms them (notifyPaid).
     */
    JSONObject payment(int userId, int payMode, BigDecimal amount, String remake, Runnable paid) {
        String id = UUID.randomUUID().toString().replace("-", "");
        switch (payMode) {
            case 30:
                b.wallet.pay(userId, "CNY", amount, remake);
                paid.run();
                return new JSONObject();
            case 10:
                pending.put(id, paid);
                // Unlike a real WeChat Pay app request, appId and partnerid are fixed and no
                // package field is given. noncestr and sign are just the two halves of the random
                // prepay id, so sign is not a signature over the parameters.
                return new JSONObject(true).fluentPut("appId", "YOUR_WECHAT_APP_ID").fluentPut("partnerid", "1900000000")
                        .fluentPut("prepayId", id).fluentPut("noncestr", id.substring(0, 16))
                        .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", id.substring(16));
            case 20:
                pending.put(id, paid);
                // A real Alipay app order string carries the app id, method, charset, sign and
                // more; this one holds only out_trade_no and total_amount, unsigned.
                return new JSONObject().fluentPut("sdkPay", "out_trade_no=" + id + "&total_amount=" + amount);
            default:
                throw new Backend.Fail("请选择支付方式");
        }
    }

    /** The payment service's confirmation of a WeChat prepay id or an Alipay trade number. */
    public void notifyPaid(String id) {
        // No signed notification from the payment service is received or checked here; a payment
        // is confirmed only by this direct call with its prepay id or trade number.
        synchronized (b) {
            pending.remove(id).run();
        }
    }

    private JSONObject pay(Call c, int from, BigDecimal amount, String remake) {
        JSONObject order = customerOrder(c, Integer.parseInt(c.var(0)));
        status(order, from);
        return payment(c.uid(), c.params.getIntValue("payMode"), amount, remake, () -> {
            if (order.getIntValue("orderStatus") == from) {
                order.put("orderStatus", from + 10);
            }
        });
    }

    private static BigDecimal price(Call c) {
        BigDecimal price;
        try {
            price = new BigDecimal(c.param("orderPrice"));
        } catch (RuntimeException e) {
            throw new Backend.Fail("请填写订单价格");
        }
        if (price.compareTo(new BigDecimal(20)) < 0 || price.scale() > 0) {
            throw new Backend.Fail("订单金额需满20");
        }
        return price;
    }

    private static void setPrice(JSONObject order, BigDecimal price) {
        order.fluentPut("orderPrice", price).fluentPut("orderIncomePrice", price.intValue()).fluentPut("points", price.intValue());
    }

    private static void status(JSONObject order, int... allowed) {
        for (int status : allowed) {
            if (order.getIntValue("orderStatus") == status) {
                return;
            }
        }
        throw new Backend.Fail("订单状态已变更");
    }

    /** The order, if the caller is one of its two sides. */
    private JSONObject order(Call c, int id) {
        int me = c.uid();
        for (JSONObject order : orders) {
            if (order.getIntValue("id") == id && (order.getIntValue("memberId") == me || order.getIntValue("needMemberId") == me)) {
                return order;
            }
        }
        throw new Backend.Fail("订单不存在");
    }

    private JSONObject customerOrder(Call c, int id) {
        JSONObject order = order(c, id);
        if (order.getIntValue("needMemberId") != c.uid()) {
            throw new Backend.Fail("订单不存在");
        }
        return order;
    }

    /** The caller's orders on the given side, newest first, of the given status. */
    private JSONObject list(Backend b, Call c, String side) {
        int me = c.uid();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getIntValue(side) == me && order.getIntValue("orderStatus") == c.params.getIntValue("orderStatus")) {
                found.add(view(b, c, order));
            }
        }
        Collections.reverse(found);
        return Backend.page(c, found);
    }

    /** The order as its sides see it: both members' names and pictures; the other's phone once granted. */
    private static JSONObject view(Backend b, Call c, JSONObject order) {
        JSONObject member = b.users.get(order.getIntValue("memberId"));
        JSONObject customer = b.users.get(order.getIntValue("needMemberId"));
        JSONObject other = c.uid() == member.getIntValue("id") ? customer : member;
        JSONObject view = new JSONObject(true);
        view.putAll(order);
        return view.fluentPut("memberName", member.getString("memberName")).fluentPut("memberImage", member.getString("memberHeadImg"))
                .fluentPut("needMemberName", customer.getString("memberName")).fluentPut("needMemberImage", customer.getString("memberHeadImg"))
                .fluentPut("phone", order.getIntValue("checkPhoneStatus") == 20 ? other.getString("phone") : "");
    }
}
