package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile endpoints: image upload, profile fields, login password change by SMS code, the invite
 * code, real-name verification from ID-card photos, feedback, a profile's works, liked videos and
 * likes, and the promotion points and referral team.
 */
public class ProfileApi {
    /** Uploaded files by their URL */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Real-name data (IdCardBean) of each user, by id */
    public final Map<Integer, JSONObject> idCards = new HashMap<>();
    /** Feedback sent: {userId, content, images} */
    public final List<JSONObject> feedback = new ArrayList<>();
    /**
     * Promotion figures of each user: the numbers walletPoints, yesterdayRelease, todayNum and
     * sumPoints, and the lists promotionList {remake, createTime, changeMoney} and releaseList
     * {createTime, balance, changeBalance}
     */
    public final Map<Integer, JSONObject> points = new HashMap<>();
    /** The member who invited each user, by user id: {inviterId, createTime} */
    public final Map<Integer, JSONObject> invites = new LinkedHashMap<>();
    /** The points rules (HTML) */
    public String pointRules = "<p>积分每日按比例释放到钱包。</p>";

    ProfileApi(Backend b) {
        b.on("POST /client/api/oss/uploadImg", c -> {
            c.uid();
            Object file = c.params.get("file");
            if (!(file instanceof byte[]) || ((byte[]) file).length == 0) {
                throw new Backend.Fail("请选择图片");
            }
            String url = b.url() + "oss/" + (files.size() + 1) + ".jpg";
            files.put(url, (byte[]) file);
            return url;
        });
        b.on("POST /client/api/update_user_head_img", c -> set(c, "memberHeadImg", c.param("value")));
        b.on("POST /client/api/update_user_name", c -> {
            String name = c.param("value");
            if (name == null || name.trim().isEmpty()) {
                throw new Backend.Fail("昵称不能为空");
            }
            return set(c, "memberName", name);
        });
        // the legacy settings' save: the nickname and the avatar at once
        b.on("POST /client/api/updateMember", c -> {
            set(c, "memberHeadImg", c.param("imageUrl"));
            return set(c, "memberName", c.param("memberName"));
        });
        b.on("POST /client/api/updateMemberSign", c -> set(c, "memberSign", c.param("value")));
        b.on("POST /client/api/update_school", c -> set(c, "school", c.param("value")));
        b.on("POST /client/api/updateSex", c -> {
            int sex = c.params.getIntValue("value");
            if (sex != 1 && sex != 2) {
                throw new Backend.Fail("性别错误");
            }
            return set(c, "sex", sex);
        });
        b.on("POST /client/api/updateAddrss", c -> {
            JSONObject me = c.me();
            for (String key : new String[]{"province", "city", "region"}) {
                me.put(key, c.param(key) == null ? "" : c.param(key));
            }
            me.put("showAddress", me.getString("province") + me.getString("city") + me.getString("region"));
            return null;
        });
        // the code goes to the phone of the token's user
        b.on("GET /client/api/resetPasswordCode", c -> {
            b.sendCode("password", c.me().getString("phone"));
            return null;
        });
        b.on("POST /client/api/resetPassword", c -> {
            String password = c.param("newPassword");
            if (password == null || password.isEmpty()) {
                throw new Backend.Fail("请输入新密码");
            }
            b.checkCode("password", c.me().getString("phone"), c.param("code"));
            b.passwords.put(c.uid(), password);
            return null;
        });
        // the invite code is read from the envelope's message
        b.on("GET /client/api/code", c -> {
            c.message = c.me().getString("memberCode");
            return c.message;
        });
        b.on("GET /client/api/authentication/get", c -> idCards.get(c.uid()));
        // No OCR here: the stand-in reads the uploaded photos as text, the front side
        // "realName idCard", the back side the effective date.
        b.on("POST /client/api/authentication/discern", c -> {
            c.uid();
            byte[] front = files.get(c.param("frontImage"));
            byte[] back = files.get(c.param("backImage"));
            String[] words = front == null ? new String[0] : new String(front, StandardCharsets.UTF_8).trim().split("\\s+");
            if (words.length != 2 || back == null) {
                throw new Backend.Fail("身份证识别失败");
            }
            return new JSONObject(true).fluentPut("frontImage", c.param("frontImage"))
                    .fluentPut("backImage", c.param("backImage"))
                    .fluentPut("realName", words[0]).fluentPut("idCard", words[1])
                    .fluentPut("effectiveDate", new String(back, StandardCharsets.UTF_8).trim());
        });
        b.on("POST /client/api/authentication/auth", c -> {
            JSONObject me = c.me();
            String idCard = c.param("idCard");
            if (c.param("realName") == null || c.param("realName").isEmpty()
                    || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                throw new Backend.Fail("身份证信息有误");
            }
            JSONObject card = idCards.computeIfAbsent(me.getInteger("id"), k -> new JSONObject(true));
            card.fluentPut("idCard", idCard).fluentPut("realName", c.param("realName"));
            me.fluentPut("auth", true).fluentPut("memberType", 1);
            return null;
        });
        b.on("POST /client/api/feedback/commit", c -> {
            String content = c.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.Fail("请输入意见");
            }
            feedback.add(new JSONObject(true).fluentPut("userId", c.uid()).fluentPut("content", content)
                    .fluentPut("images", c.params.getJSONArray("images")));
            return null;
        });
        // a profile's works and the videos its user liked, newest first, and the likes its works got
        b.on("GET /client/api/video/heList/{userId}", c -> FollowApi.page(c, works(b, Integer.parseInt(c.var(0)))));
        b.on("GET /client/api/video/likeList", c -> FollowApi.page(c, liked(b, c.uid())));
        b.on("GET /client/api/video/heLikeList/{userId}", c -> FollowApi.page(c, liked(b, Integer.parseInt(c.var(0)))));
        b.on("GET /client/api/video/countLike", c -> likes(b, c.uid()));
        b.on("GET /client/api/video/countLike/{userId}", c -> likes(b, Integer.parseInt(c.var(0))));
        b.on("GET /client/api/promotion/walletPoints", c -> figure(c, "walletPoints"));
        b.on("GET /client/api/promotion/yesterdayRelease", c -> figure(c, "yesterdayRelease"));
        b.on("GET /client/api/promotion/todayNum", c -> figure(c, "todayNum"));
        b.on("GET /client/api/promotion/sumPoints", c -> figure(c, "sumPoints"));
        b.on("GET /client/api/promotion/countTotalNum", c -> {
            int one = team(c.uid(), 1).size();
            int two = team(c.uid(), 2).size();
            return new JSONObject(true).fluentPut("totalNum", one + two)
                    .fluentPut("oneTotalNum", one).fluentPut("twoTotalNum", two);
        });
        b.on("GET /client/api/promotion/JFRules", c -> pointRules);
        b.on("GET /client/api/promotion/myOneTeamList", c -> FollowApi.page(c, members(b, team(c.uid(), 1))));
        b.on("GET /client/api/promotion/myTwoTeamList", c -> FollowApi.page(c, members(b, team(c.uid(), 2))));
        b.on("GET /client/api/promotion/promotionList", c -> FollowApi.page(c, list(c, "promotionList")));
        b.on("GET /client/api/promotion/releaseList", c -> FollowApi.page(c, list(c, "releaseList")));
    }

    /** Test hook: the inviter brought the member in, now. */
    public void invite(int inviter, int member) {
        invites.put(member, new JSONObject(true).fluentPut("inviterId", inviter)
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    private static List<JSONObject> works(Backend b, int id) {
        List<JSONObject> works = new ArrayList<>();
        for (JSONObject v : b.videos) {
            if (v.getIntValue("userId") == id) {
                works.add(0, v);
            }
        }
        return works;
    }

    private static List<JSONObject> liked(Backend b, int id) {
        List<JSONObject> liked = new ArrayList<>();
        for (JSONObject v : b.videos) {
            if (b.videoApi.likes.getOrDefault(v.getIntValue("id"), Collections.emptySet()).contains(id)) {
                liked.add(0, v);
            }
        }
        return liked;
    }

    private static int likes(Backend b, int id) {
        int likes = 0;
        for (JSONObject v : works(b, id)) {
            likes += v.getIntValue("videoLikeNum");
        }
        return likes;
    }

    private static Object set(Call c, String key, Object value) {
        c.me().put(key, value);
        return null;
    }

    private JSONObject points(Call c) {
        return points.computeIfAbsent(c.uid(), k -> new JSONObject(true));
    }

    private String figure(Call c, String key) {
        String value = points(c).getString(key);
        return value == null ? "0" : value;
    }

    private List<Object> list(Call c, String key) {
        List<Object> list = points(c).getJSONArray(key);
        return list == null ? new ArrayList<>() : list;
    }

    /** The members invited by the user (level 1), or by those members (level 2) */
    private List<Integer> team(int id, int level) {
        List<Integer> team = new ArrayList<>();
        for (Map.Entry<Integer, JSONObject> e : invites.entrySet()) {
            int inviter = e.getValue().getIntValue("inviterId");
            if (level == 1 ? inviter == id : invites.containsKey(inviter)
                    && invites.get(inviter).getIntValue("inviterId") == id) {
                team.add(e.getKey());
            }
        }
        return team;
    }

    private List<JSONObject> members(Backend b, List<Integer> ids) {
        List<JSONObject> rows = new ArrayList<>();
        for (int id : ids) {
            JSONObject u = b.users.get(id);
            rows.add(new JSONObject(true).fluentPut("memberHeadImg", u.getString("memberHeadImg"))
                    .fluentPut("memberName", u.getString("memberName"))
                    .fluentPut("createTime", invites.get(id).getString("createTime")));
        }
        return rows;
    }
}
