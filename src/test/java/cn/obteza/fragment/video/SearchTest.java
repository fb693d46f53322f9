/*
 * Drives the home page's search screen against the test server, opening it the way a user does and
 * reading what its lists show. The helpers run in a fixed order: search() taps the home search
 * icon and hosts the activity that tap started, page(...) picks a tab, rows(...) waits for that
 * tab's list to fill, and text(...) reads a row that rows(...) has seen bound. The hot test checks
 * the first ranking tab and follows a row to the author's profile. The title test searches while
 * logged out and follows a result into the player.
 */
package cn.obteza.fragment.video;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.fragment.HomePageTabFragment;
import cn.norterex.uiframe.manager.UserManager;

/** The search screen from the home page: the hot rankings (SE1) and the title search (SE2). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends VideoPages {

    /** The search screen as the home page's search icon opens it. */
    static HomeSearchActivity search() {
        HomePageTabFragment home = home();
        home.getView().findViewById(R.id.iv_search).performClick();
        // The home fragment only records the started intent, so open(...) has to build
        // HomeSearchActivity from that intent; the click above must come first or there is no
        // intent to take.
        return open(HomeSearchActivity.class, shadowOf(home.requireActivity()).getNextStartedActivity());
    }

    /**
     * Waits until the adapter holds exactly count items and position 0 has a bound view holder;
     * the count alone is not enough, because text(...) reads the holder's views and would get null
     * before layout.
     */
    static RecyclerView rows(Fragment page, int count) {
        RecyclerView rows = page.getView().findViewById(R.id.rv_items);
        until(() -> rows.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(0) != null);
        return rows;
    }

    /**
     * Reads the TextView with the given id inside the row at position; the row must already be
     * bound, as rows(...) ensures for position 0.
     */
    static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void hotRankingListsAuthorsByViewsAndOpensTheirPage() {
        TestSupport.loginAs("13800000011");
        JSONObject star = author("13900000011");
        video(star, "热门").fluentPut("videoViewNum", 1000);
        HomeSearchActivity search = search();
        HomeSearchHotTabFragment hot = page(search, HomeSearchHotTabFragment.class);
        HomeSearchHotItemFragment views = null;
        for (Fragment f : hot.getChildFragmentManager().getFragments()) {
            // The views == null check keeps the first HomeSearchHotItemFragment in the child list,
            // the tab ranked by views, and ignores any later ones.
            if (f instanceof HomeSearchHotItemFragment && views == null) {
                views = (HomeSearchHotItemFragment) f;
            }
        }
        // one row per author
        RecyclerView rows = rows(views, (int) server.videos.stream().map(v -> v.get("userId")).distinct().count());
        // The star's video was given 1000 views above and the test expects the star in rank 1,
        // with the views shown as 1000次浏览.
        assertEquals("1", text(rows, 0, R.id.tv_no));
        assertEquals(star.getString("memberName"), text(rows, 0, R.id.tv_name));
        assertEquals("1000次浏览", text(rows, 0, R.id.tv_show_num));

        // A click on a hot row starts a new page activity rather than changing this one, so the
        // result is read as the search activity's next started intent.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals("HomeMineFragment", profile.getStringExtra(XPageActivity.KEY_PAGE));
        // The profile page receives the author's numeric id in the page bundle, not the phone
        // number used to create the author.
        assertEquals(star.getIntValue("id"), profile.getBundleExtra(XPageActivity.KEY_BUNDLE).getInt("id"));
    }

    @Test
    public void searchByTitleAndPlayAResult() {
        // Clears the logged-in user so the title search runs as a guest.
        UserManager.cleanUser();
        // the location stand-in puts the user at 22.5431,114.0579
        JSONObject found = video(author("13900000012"), "海边日落")
                .fluentPut("videoText", "海边的日落").fluentPut("lat", 22.5531).fluentPut("lge", 114.0579);
        HomeSearchActivity search = search();
        ((TextView) search.findViewById(R.id.et_search_name)).setText("日落");
        search.findViewById(R.id.tv_search).performClick();
        HomeSearchFragment results = page(search, HomeSearchFragment.class);
        RecyclerView rows = rows(results, 1);
        assertEquals("海边的日落", text(rows, 0, R.id.tv_video_info));
        // The video sits 0.01 degree of latitude north of the user at the same longitude, about
        // 1.11 km, which the row shows rounded to one decimal as 1.1km.
        assertEquals("距离我:1.1km", text(rows, 0, R.id.tv_distance));

        // The play action hangs on the cover image, so the click goes to iv_video_cover and not
        // the row's root view.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_video_cover).performClick();
        HomeVideoFragment player = page(next(search), HomeVideoFragment.class);
        // The player shows the video's own title (海边日落), not its text (海边的日落), which is what the
        // search matched on.
        assertEquals("海边日落", page(player, 1, 0).mTitle.getText().toString());
        playing(found.getString("videoUrl"));
    }
}
