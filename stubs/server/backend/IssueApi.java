package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Publishing: service categories, a service post with pictures or a video, the user's own list,
 * and the legacy upload (topics, publish, edit). Also the map's place search (an outside service
 * the app calls by its own host) with a few places, answered in that service's own shape.
 */
public class IssueApi {
    /** {id, categoryName} */
    public final List<JSONObject> categories = new ArrayList<>();
    /** Topics of the legacy upload {id, tagName, tagCount} */
    public final List<JSONObject> titles = new ArrayList<>();
    /** The map's places {title, address, location{lat,lng}, ad_info{province, city}} */
    public final List<JSONObject> places = new ArrayList<>();

    IssueApi(Backend b) {
        for (String name : new String[]{"保洁", "家电维修", "搬家"}) {
            categories.add(new JSONObject(true).fluentPut("id", categories.size() + 1).fluentPut("categoryName", name));
        }
        place("深南大道", "广东省深圳市福田区深南大道", 22.5431, 114.0579);
        place("深南大道华强北", "广东省深圳市福田区深南中路", 22.5445, 114.0850);
        place("科技园", "广东省深圳市南山区科技园", 22.5400, 113.9500);

        b.on("GET /client/api/video/videoCategory", c -> {
            String key = c.param("categoryName") == null ? "" : c.param("categoryName");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject category : categories) {
                if (category.getString("categoryName").contains(key)) {
                    found.add(category);
                }
            }
            return Backend.page(c, found);
        });
        b.on("POST /client/api/video/addVideoCategory", c -> {
            c.uid();
            String name = c.param("categoryName");
            if (name == null || name.trim().isEmpty()) {
                throw new Backend.Fail("类别名称不能为空");
            }
            for (JSONObject category : categories) {
                if (category.getString("categoryName").equals(name)) {
                    throw new Backend.Fail("该类别已存在");
                }
            }
            categories.add(new JSONObject(true).fluentPut("id", categories.size() + 1).fluentPut("categoryName", name));
            return null;
        });
        b.on("POST /client/api/upload/img", c -> {
            JSONArray urls = c.params.getJSONArray("urls");
            if (urls == null || urls.isEmpty()) {
                throw new Backend.Fail("请上传图片");
            }
            JSONObject video = post(b, c, 20);
            video.fluentPut("videoUrl", urls.toJSONString()).fluentPut("urls", urls)
                    .fluentPut("videoImage", urls.getString(0));
            return null;
        });
        b.on("POST /client/api/upload/video", c -> {
            String url = b.upload.lastVideo.remove(c.uid());
            if (url == null) {
                throw new Backend.Fail("请上传视频");
            }
            post(b, c, 10).fluentPut("videoUrl", url).fluentPut("videoTime", c.param("videoTime"));
            return null;
        });
        b.on("GET /client/api/video/myList", c -> {
            int me = c.uid();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject video : b.videos) {
                if (video.getIntValue("userId") == me) {
                    mine.add(video);
                }
            }
            Collections.reverse(mine);
            return Backend.page(c, mine);
        });

        // the legacy upload
        b.on("GET /video/api/titleList", c -> Backend.page(c, titles));
        b.on("POST /video/api/saveTitle", c -> {
            c.uid();
            String name = c.param("value").replace("#", "").trim();
            for (JSONObject title : titles) {
                if (title.getString("tagName").equals(name)) {
                    return title.getIntValue("id");
                }
            }
            titles.add(new JSONObject(true).fluentPut("id", titles.size() + 1).fluentPut("tagName", name).fluentPut("tagCount", 0));
            return titles.size();
        });
        b.on("POST /video/api/upload", c -> {
            if (c.param("videoUrl") == null) {
                throw new Backend.Fail("请上传视频");
            }
            legacy(b, c, video(b, c.me(), 10));
            return new JSONObject();
        });
        b.on("POST /video/api/update/{id}", c -> {
            JSONObject video = b.video(Integer.parseInt(c.var(0)));
            if (video.getIntValue("userId") != c.uid()) {
                throw new Backend.Fail("无权修改");
            }
            legacy(b, c, video);
            return new JSONObject();
        });

        // the map's place search: keyword, boundary=nearby(lat,lng,radius)
        b.on("GET /ws/place/v1/search", c -> {
            // The public place search also needs a key parameter and takes paging and filter
            // parameters; this stub ignores them all. It reads only boundary and keyword, and
            // takes the first three numbers of nearby(lat,lng,radius) after stripping every other
            // character.
            String[] near = c.param("boundary").replaceAll("[^0-9.,]", "").split(",");
            List<JSONObject> found = new ArrayList<>();
            // Only the places added in the constructor can match, unlike the public place service,
            // which searches its own place database.
            for (JSONObject place : places) {
                JSONObject loc = place.getJSONObject("location");
                // Distance uses a flat approximation of 111000 metres per degree, with the
                // longitude difference scaled by the cosine of the place's latitude, so _distance
                // may differ somewhat from the public service's value. For example, 0.001 degree
                // of latitude gives 111 metres.
                double dy = (loc.getDoubleValue("lat") - Double.parseDouble(near[0])) * 111000;
                double dx = (loc.getDoubleValue("lng") - Double.parseDouble(near[1])) * 111000
                        * Math.cos(Math.toRadians(loc.getDoubleValue("lat")));
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance <= Double.parseDouble(near[2]) && (place.getString("title").contains(c.param("keyword"))
                        || place.getString("address").contains(c.param("keyword")))) {
                    JSONObject result = new JSONObject(true);
                    result.putAll(place);
                    found.add(result.fluentPut("_distance", Math.round(distance)));
                }
            }
            // Only status, message, count and data come back; no paging is applied, so count is
            // simply the number of matches.
            return new Backend.Raw(new JSONObject(true).fluentPut("status", 0).fluentPut("message", "query ok")
                    .fluentPut("count", found.size()).fluentPut("data", found));
        });
    }

    private void place(String title, String address, double lat, double lng) {
        places.add(new JSONObject(true).fluentPut("title", title).fluentPut("address", address)
                .fluentPut("location", new JSONObject(true).fluentPut("lat", lat).fluentPut("lng", lng))
                .fluentPut("ad_info", new JSONObject(true).fluentPut("province", "广东省").fluentPut("city", "深圳市")));
    }

    /** A new video or post of the user, of type 10 (video), 20 (pictures) or 30 (text). */
    public static JSONObject video(Backend b, JSONObject user, int videoType) {
        // ids stay unique when videos are deleted
        int id = 1;
        for (JSONObject v : b.videos) {
            id = Math.max(id, v.getIntValue("id") + 1);
        }
        JSONObject video = new JSONObject(true).fluentPut("id", id)
                .fluentPut("userId", user.getIntValue("id")).fluentPut("userName", user.getString("memberName"))
                .fluentPut("userHeadImg", user.getString("memberHeadImg")).fluentPut("memberCode", user.getString("memberCode"))
                .fluentPut("videoType", videoType).fluentPut("createTime", Backend.now()).fluentPut("videoStatus", 1)
                .fluentPut("videoViewNum", 0).fluentPut("videoLikeNum", 0).fluentPut("videoCommentNum", 0)
                .fluentPut("videoShareNum", 0).fluentPut("videoLikeFlag", false).fluentPut("collectUserFlag", false)
                .fluentPut("topFlag", false).fluentPut("shelfFlag", true).fluentPut("put", false)
                .fluentPut("bannerType", 10).fluentPut("titles", new JSONArray()).fluentPut("urls", new JSONArray());
        b.videos.add(video);
        return video;
    }

    /** A service post from the publish form, checked as the form checks it. */
    private JSONObject post(Backend b, Call c, int videoType) {
        JSONObject category = null;
        for (JSONObject item : categories) {
            if (item.getIntValue("id") == c.params.getIntValue("categoryId")) {
                category = item;
            }
        }
        if (category == null) {
            throw new Backend.Fail("请选择服务类型");
        }
        String title = c.param("videoTitle");
        if (title == null || title.isEmpty()) {
            throw new Backend.Fail("请填写标题");
        }
        if (c.param("province") == null) {
            throw new Backend.Fail("请选择你的位置");
        }
        JSONArray seeUserIds = c.params.getJSONArray("seeUserIds");
        if (c.params.getIntValue("seeType") != 0 && (seeUserIds == null || seeUserIds.isEmpty())) {
            throw new Backend.Fail("请选择可见的用户");
        }
        JSONObject video = video(b, c.me(), videoType);
        for (String key : new String[]{"videoTitle", "videoText", "videoImage", "province", "city", "region", "lat", "lge", "seeType"}) {
            video.put(key, c.params.get(key));
        }
        return video.fluentPut("categoryId", category.getIntValue("id")).fluentPut("categoryName", category.getString("categoryName"))
                .fluentPut("seeUserIds", seeUserIds == null ? new JSONArray() : seeUserIds);
    }

    /** The legacy form's fields and its topics. */
    private void legacy(Backend b, Call c, JSONObject video) {
        for (String key : new String[]{"videoImage", "videoText", "videoUrl", "videoTitle", "province", "city", "region", "lat", "lge"}) {
            if (c.params.containsKey(key)) {
                video.put(key, c.params.get(key));
            }
        }
        video.put("categoryId", c.params.getIntValue("categoryId"));
        JSONArray topics = new JSONArray();
        for (Object id : c.params.getJSONArray("titleIds") == null ? new JSONArray() : c.params.getJSONArray("titleIds")) {
            JSONObject title = titles.get(((Number) id).intValue() - 1);
            title.put("tagCount", title.getIntValue("tagCount") + 1);
            topics.add(title);
        }
        video.put("titles", topics);
    }
}
