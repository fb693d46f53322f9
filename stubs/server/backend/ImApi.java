package backend;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM groups (made, joined by code, their codes through the IM service's server API), system
 * messages and interaction notices, recommended members, and the nearby people's posts.
 */
public class ImApi {
    /** Code of each group, by group id */
    public final Map<String, String> groupWords = new HashMap<>();
    /** System messages of each user {id, messageTitle, content, createTime}, newest last */
    public final Map<Integer, List<JSONObject>> messages = new HashMap<>();
    /** Interaction notices of each user (InterativeMsgBean), newest last */
    public final Map<Integer, List<JSONObject>> interactions = new HashMap<>();
    private int lastGroup;
    private int lastMessage;

    ImApi(Backend b) {
        b.on("POST /client/api/cloud/createGroup", c -> {
            String name = c.param("name");
            if (name == null || name.isEmpty()) {
                throw new Backend.Fail("请输入群组名");
            }
            List<String> members = new ArrayList<>();
            if (c.params.containsKey("userIds")) {
                for (Object id : c.params.getJSONArray("userIds")) {
                    members.add("MEMBER:" + id);
                }
            }
            String groupId = "group" + (++lastGroup);
            V2TIMManager.serverCreateGroup(groupId, name, c.param("introduction"), c.param("faceUrl"),
                    "MEMBER:" + c.uid(), members);
            return groupId;
        });
        b.on("POST /client/api/cloud/createGroupWord", c -> {
            c.uid();
            return word(c.param("value"));
        });
        b.on("POST /client/api/cloud/wordGroup", c -> {
            int uid = c.uid();
            for (Map.Entry<String, String> e : groupWords.entrySet()) {
                if (e.getValue().equals(c.param("value"))) {
                    V2TIMManager.serverAddGroupMember(e.getKey(), "MEMBER:" + uid);
                    return e.getKey();
                }
            }
            throw new Backend.Fail("群口令错误");
        });
        b.on("GET /client/api/message/list", c -> FollowApi.page(c, newest(list(messages, c.uid()))));
        b.on("GET /client/api/message/info/{id}", c -> {
            for (JSONObject m : list(messages, c.uid())) {
                if (m.getString("id").equals(c.var(0))) {
                    return m;
                }
            }
            throw new Backend.Fail("消息不存在");
        });
        b.on("GET /client/api/message/interact_list", c -> FollowApi.page(c, newest(list(interactions, c.uid()))));
        b.on("GET /client/api/recommend_list", c -> {
            int uid = c.uid();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : b.users.values()) {
                if (u.getIntValue("id") != uid) {
                    list.add(new JSONObject(true).fluentPut("id", u.get("id")).fluentPut("memberName", u.get("memberName"))
                            .fluentPut("memberHeadImg", u.get("memberHeadImg")).fluentPut("memberSign", u.get("memberSign")));
                }
            }
            return list;
        });
        // every post, with its author's standing and its distance from lat/lge (nearest first)
        b.on("GET /client/api/video/peopleList", c -> {
            String title = c.param("videoTitle");
            boolean located = c.params.containsKey("lat") && c.params.containsKey("lge");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : newest(b.videos)) {
                if (title != null && !String.valueOf(v.getString("videoTitle")).contains(title)) {
                    continue;
                }
                JSONObject author = b.users.get(v.getIntValue("userId"));
                JSONObject row = new JSONObject(true);
                row.putAll(v);
                row.fluentPut("memberType", author.get("memberType")).fluentPut("memberLevel", author.get("memberLevel"))
                        .fluentPut("levelExp", author.get("levelExp")).fluentPut("goodNum", author.get("goodComments"))
                        .fluentPut("badNum", author.get("badComments"))
                        .fluentPut("videoDistance", located ? distance(c.params.getDoubleValue("lat"), c.params.getDoubleValue("lge"),
                                v.getDoubleValue("lat"), v.getDoubleValue("lge")) : 0);
                list.add(row);
            }
            list.sort(Comparator.comparingDouble(r -> r.getDoubleValue("videoDistance")));
            return FollowApi.page(c, list);
        });
    }

    /** A system message to the user. */
    public JSONObject message(int userId, String title, String content) {
        JSONObject m = new JSONObject(true).fluentPut("id", ++lastMessage).fluentPut("messageTitle", title)
                .fluentPut("content", content).fluentPut("createTime", now());
        list(messages, userId).add(m);
        return m;
    }

    /**
     * A notice to the video's author (or to the followed user when video is null) that member
     * did what title says (视频点赞, 视频评论, 用户关注 ...).
     */
    public JSONObject interact(JSONObject member, int toUserId, JSONObject video, String title, String content) {
        JSONObject m = new JSONObject(true);
        if (video != null) {
            m.putAll(video);
            m.put("objectId", video.get("id"));
        }
        m.fluentPut("id", ++lastMessage).fluentPut("messageTitle", title).fluentPut("content", content)
                .fluentPut("memberId", member.get("id")).fluentPut("memberName", member.get("memberName"))
                .fluentPut("memberHeadImg", member.get("memberHeadImg")).fluentPut("createTime", now());
        list(interactions, toUserId).add(m);
        return m;
    }

    /** The group's code, made when first asked for */
    private String word(String groupId) {
        if (groupId == null || groupId.isEmpty()) {
            throw new Backend.Fail("群组不存在");
        }
        return groupWords.computeIfAbsent(groupId, k -> String.valueOf(100001 + groupWords.size()));
    }

    private static List<JSONObject> list(Map<Integer, List<JSONObject>> lists, int userId) {
        return lists.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Metres between two points */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    private static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
