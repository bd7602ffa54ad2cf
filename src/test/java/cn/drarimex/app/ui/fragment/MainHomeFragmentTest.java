/*
 * Drives the home tab's document list inside MainActivity under Robolectric: openFeed starts the
 * activity and waits for the first page, scrollToEnd makes the list ask for the next page, and
 * touch feeds a hand-built drag to the pull-to-refresh layout. The activity field is set only by
 * openFeed and read by list and adapter, so every test calls openFeed before anything else. Paging
 * results are checked by the adapter's data size and its load-more status; server content is read
 * back through AppTest's call.
 */
package cn.drarimex.app.ui.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.ui.adapter.FragmentHomeDocumentAdapter;
import cn.drarimex.app.ui.common.MainActivity;
import cn.drarimex.app.ui.creative.DocumentActivity;
import cn.drarimex.app.widget.powerrefresh.PowerRefreshLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's document feed, paged, refreshed by a pull, opening a document. */
public class MainHomeFragmentTest extends AppTest {

    /**
     * Null until openFeed runs, so list() and adapter() throw if called before it.
     */
    private MainActivity activity;

    private RecyclerView list() {
        return activity.findViewById(R.id.fragment_home_recyclerview);
    }

    private FragmentHomeDocumentAdapter adapter() {
        // Null while the fragment has not yet set its adapter, which is why openFeed checks it
        // before reading data.
        return (FragmentHomeDocumentAdapter) list().getAdapter();
    }

    private void openFeed() {
        activity = start(MainActivity.class, null);
        // The null checks come first so the condition can be polled while the fragment is still
        // inflating; 10 is the size of the first page.
        waitUntil(() -> list() != null && adapter() != null && adapter().getData().size() == 10);
    }

    private void scrollToEnd(int expected) {
        // Runs the main looper for 100 ms so the items already loaded are laid out before the
        // scroll.
        idleFor(100);
        // The last adapter position lies past the loaded data, so scrolling there brings the
        // load-more row on screen and starts the next request.
        list().scrollToPosition(adapter().getItemCount() - 1);
        // The expected value is the total data size after the attempt, for example 20 once page 2
        // is appended, or 10 when the load fails and nothing is added.
        waitUntil(() -> adapter().getData().size() == expected);
    }

    private void touch(PowerRefreshLayout layout, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 100 and only y changes between calls, so a series of these calls forms a
        // vertical drag.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        // Sent to the refresh layout itself rather than the list, so its own touch handling sees
        // the whole gesture; recycle returns the event to the pool afterwards.
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Load more appends page 2, a pull reloads page 1 alone, a tap opens DocumentActivity with "item". */
    @Test
    public void feedPagesRefreshesAndOpensDocument() {
        openFeed();
        // Page 2 is loaded first, so the refresh has 20 items to shrink back to 10.
        scrollToEnd(20);

        PowerRefreshLayout layout = activity.findViewById(R.id.fragment_home_powerrefresh);
        // The drag then starts with the list showing its first item.
        list().scrollToPosition(0);
        idleFor(100);
        // Down at y 10, moves to 40 and then 300, released at 300: a downward drag of 290 pixels
        // in all.
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 40);
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_UP, 300);
        assertTrue(layout.isRefreshing);
        // A drop from 20 items to 10 shows that the refresh replaced the data with page 1 instead
        // of appending to it.
        waitUntil(() -> adapter().getData().size() == 10);
        idleFor(1000);
        assertTrue(!layout.isRefreshing);

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // nextStarted only reads the started class here; the next line takes the same intent from
        // the shadow to read its extra.
        assertEquals(DocumentActivity.class, nextStarted(activity));
        // The default of 0 would mean the extra is missing; 1 is what the first row after the
        // refresh sends.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("item", 0));
    }

    /** Paging end: pages of 10, 10 and 8 documents; load-more ends from page 3 and asks for no page 4. */
    @Test
    public void loadMoreEndsFromPageThree() {
        openFeed();
        scrollToEnd(20);
        // Complete after page 2 means the module still expects more pages.
        assertEquals(LoadMoreStatus.Complete, adapter().getLoadMoreModule().getLoadMoreStatus());
        // Page 3 holds 8 documents, 20 + 8 = 28, and a short page like this one switches the
        // status to End.
        scrollToEnd(28);
        assertEquals(LoadMoreStatus.End, adapter().getLoadMoreModule().getLoadMoreStatus());
    }

    /** A failed load-more shows its retry; a tap once the network is back loads that same page 2. */
    @Test
    public void failedLoadMoreRetriesItsPage() {
        openFeed();
        // Going offline before the scroll makes the page 2 request fail, so the size stays at 10.
        offline();
        scrollToEnd(10);
        waitUntil(() -> adapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);

        online();
        // The last position is the load-more row, which shows a retry after a failure; clicking it
        // asks for the page again.
        list().findViewHolderForAdapterPosition(adapter().getItemCount() - 1).itemView.performClick();
        waitUntil(() -> adapter().getData().size() == 20);
        // Reads page 2 straight from the server with page size 10; its first id must sit at
        // adapter index 10, which shows the retry loaded page 2 and not page 3.
        int second = call("main.document.index.index", "ps", 10, "pn", 2).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(second, adapter().getData().get(10).getId());
    }

    /** The feed's fragment back from the back stack sets up its new view and loads it again. */
    @Test
    public void returningFragmentSetsUpItsNewView() {
        openFeed();
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment feed = null;
        // Keeps the last MainHomeFragment found; if there is none, feed stays null and detach
        // fails.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                feed = fragment;
            }
        }
        // commitNow makes the detach and attach run at once, so the old view is destroyed and a
        // new one is created before getView is read on the next lines.
        manager.beginTransaction().detach(feed).commitNow();
        manager.beginTransaction().attach(feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.fragment_home_recyclerview);
        // More than ten items in the new view's adapter shows that the recreated list was set up
        // and loaded again.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
    }
}
