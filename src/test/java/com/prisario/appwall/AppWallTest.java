/*
 * Robolectric tests of the app wall's gift list. A local gift server is started once for the
 * class, and its list is loaded into the data source and the database. The tests then check the
 * gift row in the main list and the two grids of the game list. Every test runs after @Before has
 * reset the host and waited for seven gifts, so each assertion assumes that seven-gift list. The
 * first test stops the server partway through and starts it again at its end, so the tests after
 * it still find it running.
 */
package com.prisario.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.appwall.game.GameListActivity;
import com.prisario.appwall.game.GiftDbManager;
import com.prisario.appwall.gift.loader.GiftPreferences;
import com.prisario.voicerecorder.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    @BeforeClass
    public static void serve() throws Exception {
        Host.startGiftServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopGiftServer();
    }

    /**
     * The wait ties every test to the server's list size; the assertions below read the list only
     * after it has filled.
     */
    @Before
    public void waitForTheList() {
        Host.setUp(440);
        Host.waitFor(() -> AppWallManager.getInstance().getDataSource().getGifts().size() == 7);
    }

    @Test
    public void theListLoadsFromTheServerIntoTheDatabaseAndThenLoadsLocallyWithoutIt() throws Exception {
        List<GiftEntity> gifts = AppWallManager.getInstance().getDataSource().getGifts();
        assertEquals(7, gifts.size());
        // The first gift is the music entry, in the order the data source holds it.
        assertEquals("com.example.music", gifts.get(0).getPackageName());
        // pop.properties asks the country folder first; this server has none, and its 404 falls
        // back to the root files
        assertEquals("1", GiftPreferences.getVersion());
        assertEquals("Music", gifts.get(0).getTitle());
        assertTrue(gifts.get(0).getIconUrl().endsWith("/icon/music.png"));
        // The database is queried with the same "1" that the version check above expects, and it
        // returns all seven rows.
        assertEquals(7, GiftDbManager.getInstance().queryGifts(RuntimeEnvironment.getApplication(), "1").size());

        // the next start, with no server: the stored list comes back
        Host.stopGiftServer();
        // Calling init again with a new config empties the in-memory list, as the next assertion
        // shows. The list then refills from the database while no server is running.
        AppWallManager.getInstance().init(RuntimeEnvironment.getApplication(), new AppWallConfig());
        assertTrue(AppWallManager.getInstance().getDataSource().getGifts().isEmpty());
        Host.waitFor(() -> AppWallManager.getInstance().getDataSource().getGifts().size() == 7);
        assertEquals(7, AppWallManager.getInstance().getDataSource().getGifts().size());
        // The server is started again so the later tests and @AfterClass find it running.
        Host.startGiftServer();
    }

    @Test
    public void theGiftRowShowsAGiftAndItsClickOpensItAndMarksItClicked() throws Exception {
        // One recording plus the gift row give the two list items awaited below, and the gift row
        // sits at position 1, after the record.
        Host.addRecording("Memo.wav", 2, 440);
        MainActivity main = Host.startAsUser();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder giftRow = list.findViewHolderForAdapterPosition(1);
        // View type 2 marks the gift row; MainScreenTest skips rows by the same value.
        assertEquals(2, giftRow.getItemViewType());
        assertEquals("Music", ((TextView) giftRow.itemView.findViewById(R.id.item_title)).getText().toString());

        giftRow.itemView.performClick();
        // The click starts an ACTION_VIEW intent whose data string carries the gift's package
        // name.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains("com.example.music"));
        // The clicked flag reaches the database only after a wait, so the test polls for it before
        // asserting.
        Host.waitFor(() -> GiftDbManager.getInstance().queryGifts(main, "1").get(0).isClicked());
        assertTrue(GiftDbManager.getInstance().queryGifts(main, "1").get(0).isClicked());
    }

    @Test
    public void theGameListShowsTheGiftsInItsTwoGrids() {
        // setup() takes the activity through create, start and resume, so its grids exist.
        GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
        GridView first = games.findViewById(R.id.grid_view_first);
        GridView second = games.findViewById(R.id.grid_view_second);
        Host.waitFor(() -> first.getAdapter().getCount() > 0);
        // The seven gifts split six into the first grid and one into the second.
        assertEquals(6, first.getAdapter().getCount());
        assertEquals(1, second.getAdapter().getCount());
        assertNotNull(first.getAdapter().getItem(0));
    }
}
