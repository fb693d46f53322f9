package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paid placements of a user's own video in a community: the communities (two levels), the periods
 * and prices, the placement itself (paid as an order is paid) and the user's placement records.
 */
public class AdApi {
    /** {id, name, parentId} */
    public final List<JSONObject> communities = new ArrayList<>();
    /** The periods offered {timeLong (days), name, price} */
    public final List<JSONObject> prices = new ArrayList<>();
    /** {id, userId, userName, userHeadImg, videoId, videoTitle, videoImage, communityId, communityName, time, timeName, bannerType, price, payType, status (0 unpaid, 1 paid), createTime} */
    public final List<JSONObject> banners = new ArrayList<>();

    AdApi(Backend b) {
        community(1, "南山区", 0);
        community(2, "福田区", 0);
        community(11, "科技园社区", 1);
        community(12, "粤海社区", 1);
        community(21, "华强北社区", 2);
        prices.add(new JSONObject(true).fluentPut("timeLong", 7).fluentPut("name", "7天").fluentPut("price", 70));
        prices.add(new JSONObject(true).fluentPut("timeLong", 30).fluentPut("name", "30天").fluentPut("price", 240));

        b.on("GET /client/api/videoBanner/bannerReportList", c -> {
            JSONArray reports = new JSONArray();
            for (JSONObject banner : banners) {
                if (banner.getIntValue("status") == 1) {
                    reports.add(new JSONObject(true).fluentPut("userHeadImg", banner.getString("userHeadImg"))
                            .fluentPut("userName", banner.getString("userName")).fluentPut("createTime", banner.getString("createTime")));
                }
            }
            return reports;
        });
        b.on("GET /client/api/videoBanner/getCommunityList", c -> children(0));
        b.on("GET /client/api/videoBanner/getCommunityList/{id}", c -> children(Integer.parseInt(c.var(0))));
        b.on("POST /client/api/videoBanner/getBannerPriceList", c -> {
            JSONObject video = b.video(c.params.getIntValue("videoId"));
            community(c.params.getIntValue("communityId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject price : prices) {
                list.add(new JSONObject(true).fluentPut("bannerType", video.getIntValue("bannerType")).fluentPut("timeLong", price.get("timeLong"))
                        .fluentPut("name", price.get("name")).fluentPut("price", price.get("price")));
            }
            return Backend.page(c, list);
        });
        b.on("POST /client/api/videoBanner/addVideoBanner/{videoId}", c -> {
            JSONObject me = c.me();
            JSONObject video = b.video(Integer.parseInt(c.var(0)));
            if (video.getIntValue("userId") != me.getIntValue("id")) {
                throw new Backend.Fail("只能投放自己的视频");
            }
            JSONObject community = community(c.params.getIntValue("communityId"));
            JSONObject period = null;
            for (JSONObject price : prices) {
                if (price.getIntValue("timeLong") == c.params.getIntValue("time")) {
                    period = price;
                }
            }
            if (period == null) {
                throw new Backend.Fail("请选择投放时长");
            }
            JSONObject banner = new JSONObject(true).fluentPut("id", banners.size() + 1).fluentPut("userId", me.getIntValue("id"))
                    .fluentPut("userName", me.getString("memberName")).fluentPut("userHeadImg", me.getString("memberHeadImg"))
                    .fluentPut("videoId", video.getIntValue("id")).fluentPut("videoTitle", video.getString("videoTitle"))
                    .fluentPut("videoImage", video.getString("videoImage")).fluentPut("communityId", community.getIntValue("id"))
                    .fluentPut("communityName", community.getString("name")).fluentPut("time", period.getIntValue("timeLong"))
                    .fluentPut("timeName", period.getString("name")).fluentPut("bannerType", video.getIntValue("bannerType"))
                    .fluentPut("price", period.getBigDecimal("price")).fluentPut("payType", c.params.getIntValue("payType"))
                    .fluentPut("status", 0).fluentPut("createTime", Backend.now());
            Runnable paid = () -> {
                banner.put("status", 1);
                video.put("put", true);
            };
            BigDecimal price = period.getBigDecimal("price");
            // a free period is placed at once; the payment fails before anything is recorded
            JSONObject answer = price.signum() <= 0 ? new JSONObject()
                    : b.order.payment(me.getIntValue("id"), banner.getIntValue("payType"), price, "广告投放", paid);
            if (price.signum() <= 0) {
                paid.run();
            }
            banners.add(banner);
            return answer;
        });
        b.on("GET /client/api/videoBanner/myBannerList", c -> {
            int me = c.uid();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject banner : banners) {
                if (banner.getIntValue("userId") == me) {
                    mine.add(banner);
                }
            }
            Collections.reverse(mine);
            return Backend.page(c, mine);
        });
    }

    private void community(int id, String name, int parentId) {
        communities.add(new JSONObject(true).fluentPut("id", id).fluentPut("name", name).fluentPut("parentId", parentId));
    }

    private JSONArray children(int parentId) {
        JSONArray list = new JSONArray();
        for (JSONObject community : communities) {
            if (community.getIntValue("parentId") == parentId) {
                list.add(new JSONObject(true).fluentPut("id", community.get("id")).fluentPut("name", community.get("name")));
            }
        }
        return list;
    }

    private JSONObject community(int id) {
        for (JSONObject community : communities) {
            if (community.getIntValue("id") == id) {
                return community;
            }
        }
        throw new Backend.Fail("请选择投放社区");
    }
}
