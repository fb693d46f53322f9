package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Follow endpoints: follow, unfollow, remove a fan, the counts and the lists of follows, fans and
 * mutual friends (AttentionFansBean rows), of the caller or of any user.
 */
public class FollowApi {
    /** The ids each user follows, by user id, in the order followed */
    public final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();

    FollowApi(Backend b) {
        b.on("GET /client/api/collect/add/{userId}", c -> {
            int me = c.uid();
            int other = user(b, c.var(0)).getInteger("id");
            if (other == me) {
                throw new Backend.Fail("不能关注自己");
            }
            follow(me, other);
            b.im.interact(c.me(), other, null, "用户关注", "");
            return "关注成功";
        });
        b.on("GET /client/api/collect/cancel/{userId}", c -> {
            following(c.uid()).remove(Integer.valueOf(c.var(0)));
            return "取消关注成功";
        });
        b.on("GET /client/api/collect/remove/{userId}", c -> {
            following(Integer.parseInt(c.var(0))).remove(c.uid());
            return "移除成功";
        });
        b.on("GET /client/api/collect/countFollow", c -> following(c.uid()).size());
        b.on("GET /client/api/collect/countFans", c -> fans(c.uid()).size());
        b.on("GET /client/api/collect/countFollowByUserId/{userId}",
                c -> following(user(b, c.var(0)).getInteger("id")).size());
        b.on("GET /client/api/collect/countFansByUserId/{userId}",
                c -> fans(user(b, c.var(0)).getInteger("id")).size());
        b.on("GET /client/api/collect/followList", c -> page(c, rows(b, c.uid(), following(c.uid()))));
        b.on("GET /client/api/collect/fansList", c -> page(c, rows(b, c.uid(), fans(c.uid()))));
        b.on("GET /client/api/collect/followListByUserId/{userId}", c -> {
            int id = user(b, c.var(0)).getInteger("id");
            return page(c, rows(b, id, following(id)));
        });
        b.on("GET /client/api/collect/fansListByUserId/{userId}", c -> {
            int id = user(b, c.var(0)).getInteger("id");
            return page(c, rows(b, id, fans(id)));
        });
        // friends are the users who follow each other; memberName filters by a part of the name
        b.on("GET /client/api/collect/mutualList", c -> {
            int me = c.uid();
            List<Integer> friends = new ArrayList<>();
            for (int id : following(me)) {
                if (following(id).contains(me) && named(b, id, c.param("memberName"))) {
                    friends.add(id);
                }
            }
            return page(c, rows(b, me, friends));
        });
        // the follows whose name holds memberName, to mention them (FollowBean rows)
        b.on("GET /client/api/list", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (int id : following(c.uid())) {
                if (named(b, id, c.param("memberName"))) {
                    JSONObject u = b.users.get(id);
                    list.add(new JSONObject(true).fluentPut("id", id)
                            .fluentPut("memberName", u.getString("memberName"))
                            .fluentPut("memberHeadImg", u.getString("memberHeadImg")));
                }
            }
            return page(c, list);
        });
        b.on("GET /client/api/getIsCollect/{userId}", c -> following(c.uid()).contains(Integer.valueOf(c.var(0))));
    }

    /** Test hook and the follow endpoint: user a follows user b. */
    public void follow(int a, int b) {
        following(a).add(b);
    }

    public Set<Integer> following(int id) {
        return follows.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /** The users following the user */
    public List<Integer> fans(int id) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    private static JSONObject user(Backend b, String id) {
        JSONObject u = b.users.get(Integer.valueOf(id));
        if (u == null) {
            throw new Backend.Fail("用户不存在");
        }
        return u;
    }

    private static boolean named(Backend b, int id, String part) {
        return part == null || b.users.get(id).getString("memberName").contains(part);
    }

    /** AttentionFansBean of each user; mutualFlag: that user and owner follow each other */
    private List<JSONObject> rows(Backend b, int owner, Iterable<Integer> ids) {
        List<JSONObject> rows = new ArrayList<>();
        for (int id : ids) {
            JSONObject u = b.users.get(id);
            rows.add(new JSONObject(true).fluentPut("userId", id)
                    .fluentPut("userName", u.getString("memberName"))
                    .fluentPut("userHeadImg", u.getString("memberHeadImg"))
                    .fluentPut("memberSign", u.getString("memberSign"))
                    .fluentPut("mutualFlag", following(owner).contains(id) && following(id).contains(owner)));
        }
        return rows;
    }

    /** One page of the list as the app's paging reads it: page (from 1) and limit from the query. */
    public static JSONObject page(Call c, List<?> all) {
        int page = c.params.getIntValue("page") > 0 ? c.params.getIntValue("page") : 1;
        int limit = c.params.getIntValue("limit") > 0 ? c.params.getIntValue("limit") : 20;
        int from = (int) Math.min((long) (page - 1) * limit, all.size());
        int to = (int) Math.min((long) from + limit, all.size());
        return new JSONObject(true).fluentPut("currPage", page)
                .fluentPut("totalPage", (all.size() + limit - 1) / limit).fluentPut("pageSize", limit)
                .fluentPut("totalCount", all.size()).fluentPut("list", new ArrayList<>(all.subList(from, to)));
    }
}
