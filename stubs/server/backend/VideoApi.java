/*
 * Serves videos, likes and comments from in-memory state through handlers the constructor
 * registers, after adding a seed author with three videos whose one-colour JPEG covers go into the
 * profile's file store. feed() walks Backend.videos, keeps published videos with shelfFlag set
 * that pass a filter, and inserts each at the front, so the newest come first. view() copies each
 * video and adds whether the viewer likes it and follows its author; a guest, having no token,
 * gets false for both. Rankings sum a figure per author and sort it descending, numbering rows
 * from 1. Comments share one list, with parentId 0 marking a top-level comment.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Video endpoints: the feeds (recommended, followed users', friends', search, a place's, a
 * topic's), the rankings, one video, its views, likes, shares, pinning, shelving and deleting,
 * and the comments and replies under the video with their likes, both in the /client/api form and
 * in the legacy /video/api form. The videos are Backend.videos; the start has three by a seed
 * author, each with a cover it serves.
 */
public class VideoApi {
    /** The users who like each video, by video id */
    public final Map<Integer, Set<Integer>> likes = new HashMap<>();
    /** Every comment and reply: id, videoId, userId, content, createTime, parentId (0 for a comment), byUserId */
    public final List<JSONObject> comments = new ArrayList<>();
    /** The users who like each comment, by comment id */
    public final Map<Integer, Set<Integer>> commentLikes = new HashMap<>();

    VideoApi(Backend b) {
        JSONObject author = b.addUser("13900000000", "abc123");
        author.put("memberName", "阿明");
        String[] titles = {"清晨的江边", "家常红烧肉", "周末去爬山"};
        int[] colours = {0x4a90c2, 0xc2694a, 0x5aa05a};
        for (int i = 0; i < titles.length; i++) {
            String cover = b.url() + "oss/cover" + (i + 1) + ".jpg";
            b.profile.files.put(cover, cover(colours[i]));
            IssueApi.video(b, author, 10).fluentPut("videoTitle", titles[i]).fluentPut("videoText", titles[i])
                    .fluentPut("videoUrl", "http://127.0.0.1/seed/" + (i + 1) + ".mp4").fluentPut("videoImage", cover);
        }

        b.on("GET /client/api/video/list", c -> Backend.page(c, views(b, c.uid(), feed(b, null))));
        b.on("GET /client/api/video/list2", c -> Backend.page(c, views(b, null, feed(b, null))));
        b.on("GET /client/api/video/myFollowVideoList", c -> {
            int me = c.uid();
            return Backend.page(c, views(b, me, feed(b, v -> b.follow.following(me).contains(v.getIntValue("userId")))));
        });
        // friends are the users who follow each other
        b.on("GET /client/api/video/friendVideoList", c -> {
            int me = c.uid();
            return Backend.page(c, views(b, me, feed(b, v -> b.follow.following(me).contains(v.getIntValue("userId"))
                    && b.follow.following(v.getIntValue("userId")).contains(me))));
        });
        b.on("GET /client/api/video/indexList", c -> Backend.page(c, search(b, c.uid(), c.param("videoTitle"))));
        b.on("GET /client/api/video/indexList2", c -> Backend.page(c, search(b, null, c.param("videoTitle"))));
        b.on("GET /client/api/video/previewList", c -> ranking(b, v -> v.getIntValue("videoViewNum")));
        b.on("GET /client/api/video/giveLikeList", c -> ranking(b, v -> v.getIntValue("videoLikeNum")));
        b.on("GET /client/api/video/praiseList", c -> {
            // the authors by their good reviews
            Map<Integer, Integer> good = new LinkedHashMap<>();
            for (JSONObject v : b.videos) {
                good.put(v.getIntValue("userId"), b.users.get(v.getIntValue("userId")).getIntValue("goodComments"));
            }
            return rows(b, good);
        });
        b.on("POST /client/api/video/info/{id}", c -> view(b, viewer(b, c), b.video(id(c))));
        b.on("POST /video/api/info/{id}", c -> view(b, c.uid(), b.video(id(c))));
        b.on("GET /client/api/video/view/{id}", c -> {
            JSONObject v = b.video(id(c));
            v.put("videoViewNum", v.getIntValue("videoViewNum") + 1);
            return null;
        });
        b.on("GET /client/api/video/like/{id}", c -> {
            JSONObject me = c.me();
            JSONObject v = b.video(id(c));
            if (likers(v).add(me.getIntValue("id"))) {
                v.put("videoLikeNum", v.getIntValue("videoLikeNum") + 1);
                notice(b, me, v.getIntValue("userId"), v, "视频点赞", "赞了你的作品");
            }
            return "点赞成功";
        });
        b.on("GET /client/api/video/notLike/{id}", c -> {
            JSONObject v = b.video(id(c));
            if (likers(v).remove(c.uid())) {
                v.put("videoLikeNum", v.getIntValue("videoLikeNum") - 1);
            }
            return "取消点赞";
        });
        for (String api : new String[]{"/client/api/video", "/video/api"}) {
            b.on("POST " + api + "/addVideoShareNum/{id}", c -> {
                JSONObject v = b.video(id(c));
                v.put("videoShareNum", v.getIntValue("videoShareNum") + 1);
                return null;
            });
            b.on("POST " + api + "/top/{id}", c -> {
                JSONObject v = mine(b, c);
                v.put("topFlag", !v.getBooleanValue("topFlag"));
                return null;
            });
            b.on("POST " + api + "/delete/{id}", c -> {
                JSONObject v = mine(b, c);
                b.videos.remove(v);
                likes.remove(v.getIntValue("id"));
                comments.removeIf(m -> m.getIntValue("videoId") == v.getIntValue("id"));
                return null;
            });
        }
        b.on("GET /video/api/updateShelfFlag/{id}", c -> {
            JSONObject v = mine(b, c);
            v.put("shelfFlag", !v.getBooleanValue("shelfFlag"));
            return null;
        });
        // the videos of a place (an empty part takes any) and those of a topic
        b.on("GET /video/api/addressList", c -> Backend.page(c, views(b, viewer(b, c), feed(b, v -> {
            for (String key : new String[]{"province", "city", "region"}) {
                if (c.param(key) != null && !c.param(key).isEmpty() && !c.param(key).equals(v.getString(key))) {
                    return false;
                }
            }
            return true;
        }))));
        b.on("GET /video/api/tagList/{id}", c -> Backend.page(c, views(b, viewer(b, c), feed(b, v -> {
            for (Object title : v.getJSONArray("titles")) {
                if (((JSONObject) title).getIntValue("id") == id(c)) {
                    return true;
                }
            }
            return false;
        }))));
        // the caller's own videos, those under review or rejected too
        b.on("GET /video/api/myList", c -> {
            int me = c.uid();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject v : b.videos) {
                if (v.getIntValue("userId") == me) {
                    mine.add(v);
                }
            }
            Collections.reverse(mine);
            return Backend.page(c, views(b, me, mine));
        });

        // comments: the /client/api form (HomeCommentFragment) and the legacy one (CommentDialog)
        b.on("GET /client/api/comment/list/{videoId}", c ->
                Backend.page(c, shaped(b, viewer(b, c), thread(Integer.parseInt(c.var(0)), 0), false)));
        b.on("GET /video/api/comment/list/{videoId}", c ->
                Backend.page(c, shaped(b, viewer(b, c), thread(Integer.parseInt(c.var(0)), 0), true)));
        b.on("GET /client/api/comment/itemList/{id}", c ->
                Backend.page(c, shaped(b, viewer(b, c), replies(Integer.parseInt(c.var(0))), false)));
        b.on("GET /video/api/comment/itemList/{id}", c ->
                Backend.page(c, shaped(b, viewer(b, c), replies(Integer.parseInt(c.var(0))), true)));
        b.on("POST /client/api/comment", c -> client(b, c.uid(), comment(b, c, b.video(c.params.getIntValue("videoId")), null)));
        b.on("POST /video/api/comment", c -> {
            comment(b, c, b.video(c.params.getIntValue("videoId")), null);
            return null;
        });
        b.on("POST /client/api/comment/reply", c -> client(b, c.uid(), reply(b, c)));
        b.on("POST /video/api/comment/reply", c -> {
            reply(b, c);
            return null;
        });
        for (String api : new String[]{"/client/api", "/video/api"}) {
            // the same call likes and unlikes
            b.on("POST " + api + "/comment/thumb", c -> {
                Set<Integer> users = commentLikes.computeIfAbsent(find(c.params.getIntValue("id")).getIntValue("id"),
                        k -> new LinkedHashSet<>());
                if (!users.remove(c.uid())) {
                    users.add(c.uid());
                }
                return null;
            });
        }
    }

    /** A picture of one colour as JPEG, a seeded video's cover */
    private static byte[] cover(int colour) {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[360 * 640];
        Arrays.fill(pixels, colour);
        image.setRGB(0, 0, 360, 640, pixels, 0, 360);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The caller, or null for a guest */
    private static Integer viewer(Backend b, Call c) {
        return c.token == null ? null : b.tokens.get(c.token);
    }

    private static int id(Call c) {
        return Integer.parseInt(c.var(0));
    }

    private Set<Integer> likers(JSONObject video) {
        return likes.computeIfAbsent(video.getIntValue("id"), k -> new LinkedHashSet<>());
    }

    /** The caller's own video of the path */
    private static JSONObject mine(Backend b, Call c) {
        JSONObject v = b.video(id(c));
        if (v.getIntValue("userId") != c.uid()) {
            throw new Backend.Fail("只能操作自己的作品");
        }
        return v;
    }

    /** The published videos on the shelf that the filter takes, newest first */
    private static List<JSONObject> feed(Backend b, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : b.videos) {
            if (v.getIntValue("videoStatus") == 1 && v.getBooleanValue("shelfFlag") && (filter == null || filter.test(v))) {
                list.add(0, v);
            }
        }
        return list;
    }

    /** The video as the viewer sees it: whether they like it and follow its author */
    private JSONObject view(Backend b, Integer me, JSONObject v) {
        JSONObject row = new JSONObject(true);
        row.putAll(v);
        return row.fluentPut("videoLikeFlag", me != null && likers(v).contains(me))
                .fluentPut("collectUserFlag", me != null && b.follow.following(me).contains(v.getIntValue("userId")));
    }

    private List<JSONObject> views(Backend b, Integer me, List<JSONObject> videos) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : videos) {
            list.add(view(b, me, v));
        }
        return list;
    }

    /** The search result rows: the videos whose title holds the text, with their author's standing */
    private List<JSONObject> search(Backend b, Integer me, String title) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : feed(b, v -> title == null || String.valueOf(v.getString("videoTitle")).contains(title))) {
            JSONObject author = b.users.get(v.getIntValue("userId"));
            list.add(view(b, me, v).fluentPut("memberType", author.get("memberType"))
                    .fluentPut("memberLevel", author.get("memberLevel")).fluentPut("levelExp", author.get("levelExp"))
                    .fluentPut("goodNum", author.get("goodComments")).fluentPut("badNum", author.get("badComments")));
        }
        return list;
    }

    /** The authors by the sum of a figure of their videos */
    private static List<JSONObject> ranking(Backend b, ToIntFunction<JSONObject> figure) {
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        for (JSONObject v : b.videos) {
            sums.merge(v.getIntValue("userId"), figure.applyAsInt(v), Integer::sum);
        }
        return rows(b, sums);
    }

    /** The ranking rows {ranking, userId, userHeadImg, userName, num}, highest num first */
    private static List<JSONObject> rows(Backend b, Map<Integer, Integer> nums) {
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(nums.entrySet());
        entries.sort(Map.Entry.<Integer, Integer>comparingByValue(Comparator.reverseOrder()));
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : entries) {
            JSONObject u = b.users.get(e.getKey());
            rows.add(new JSONObject(true).fluentPut("ranking", rows.size() + 1).fluentPut("userId", e.getKey())
                    .fluentPut("userHeadImg", u.getString("memberHeadImg")).fluentPut("userName", u.getString("memberName"))
                    .fluentPut("num", e.getValue()));
        }
        return rows;
    }

    private static void notice(Backend b, JSONObject me, int to, JSONObject video, String title, String content) {
        if (to != me.getIntValue("id")) {
            b.im.interact(me, to, video, title, content);
        }
    }

    private JSONObject find(int commentId) {
        for (JSONObject m : comments) {
            if (m.getIntValue("id") == commentId) {
                return m;
            }
        }
        throw new Backend.Fail("评论不存在");
    }

    /** The comments of the video, newest first */
    private List<JSONObject> thread(int videoId, int parentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : comments) {
            if (m.getIntValue("videoId") == videoId && m.getIntValue("parentId") == parentId) {
                list.add(0, m);
            }
        }
        return list;
    }

    /** The replies under the comment, oldest first */
    private List<JSONObject> replies(int commentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : comments) {
            if (m.getIntValue("parentId") == commentId) {
                list.add(m);
            }
        }
        return list;
    }

    /** A new comment on the video, or a reply under parent, by the caller */
    private JSONObject comment(Backend b, Call c, JSONObject video, JSONObject parent) {
        JSONObject me = c.me();
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Backend.Fail("请输入评论内容");
        }
        JSONObject m = new JSONObject(true).fluentPut("id", comments.isEmpty() ? 1 : comments.get(comments.size() - 1).getIntValue("id") + 1)
                .fluentPut("videoId", video.getIntValue("id")).fluentPut("userId", me.getIntValue("id"))
                .fluentPut("content", content).fluentPut("createTime", Backend.now())
                .fluentPut("parentId", parent == null ? 0 : parent.getIntValue("id")).fluentPut("byUserId", 0);
        comments.add(m);
        video.put("videoCommentNum", video.getIntValue("videoCommentNum") + 1);
        if (parent == null) {
            notice(b, me, video.getIntValue("userId"), video, "视频评论", content);
        }
        return m;
    }

    /** {id: the comment replied under, replyId: the comment or reply answered (0: the comment), type, content} */
    private JSONObject reply(Backend b, Call c) {
        JSONObject parent = find(c.params.getIntValue("id"));
        if (parent.getIntValue("parentId") != 0) {
            throw new Backend.Fail("评论不存在");
        }
        int replyId = c.params.getIntValue("replyId");
        JSONObject answered = replyId == 0 ? parent : find(replyId);
        JSONObject m = comment(b, c, b.video(parent.getIntValue("videoId")), parent);
        if (replyId != 0) {
            m.put("byUserId", answered.getIntValue("userId"));
        }
        notice(b, c.me(), answered.getIntValue("userId"), b.video(parent.getIntValue("videoId")), "评论回复", m.getString("content"));
        return m;
    }

    private List<JSONObject> shaped(Backend b, Integer me, List<JSONObject> list, boolean legacy) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : list) {
            rows.add(legacy ? legacy(b, me, m) : client(b, me, m));
        }
        return rows;
    }

    private boolean liked(Integer me, JSONObject m) {
        return me != null && commentLikes.getOrDefault(m.getIntValue("id"), Collections.emptySet()).contains(me);
    }

    private int thumbs(JSONObject m) {
        return commentLikes.getOrDefault(m.getIntValue("id"), Collections.emptySet()).size();
    }

    /** CommentListItemBean */
    private JSONObject client(Backend b, Integer me, JSONObject m) {
        JSONObject u = b.users.get(m.getIntValue("userId"));
        JSONObject by = b.users.get(m.getIntValue("byUserId"));
        return new JSONObject(true).fluentPut("id", m.get("id")).fluentPut("content", m.get("content"))
                .fluentPut("createTime", m.get("createTime")).fluentPut("userId", m.get("userId"))
                .fluentPut("userName", u.get("memberName")).fluentPut("userHeadImg", u.get("memberHeadImg"))
                .fluentPut("userAccount", u.get("memberCode")).fluentPut("like", liked(me, m)).fluentPut("thumbCount", thumbs(m))
                .fluentPut("byUserId", m.get("byUserId")).fluentPut("byUserName", by == null ? null : by.get("memberName"))
                .fluentPut("byUserHeadImg", by == null ? null : by.get("memberHeadImg"))
                .fluentPut("replyCount", replies(m.getIntValue("id")).size()).fluentPut("child", new ArrayList<>());
    }

    /** CommentBean (its replies are fetched by itemList) */
    private JSONObject legacy(Backend b, Integer me, JSONObject m) {
        JSONObject u = b.users.get(m.getIntValue("userId"));
        JSONObject by = b.users.get(m.getIntValue("byUserId"));
        return new JSONObject(true).fluentPut("id", m.get("id")).fluentPut("userId", m.get("userId"))
                .fluentPut("nickName", u.get("memberName")).fluentPut("head", u.get("memberHeadImg"))
                .fluentPut("comment", m.get("content")).fluentPut("createTime", m.get("createTime"))
                .fluentPut("byUserName", by == null ? null : by.get("memberName")).fluentPut("like", liked(me, m))
                .fluentPut("thumbCountkx", String.valueOf(thumbs(m)));
    }
}
