/*
 * Runs the deposit history screen against a DepositServer holding deposits 101, 102 and 103 and
 * checks what it lists, deletes, refreshes and opens. Each test starts from startHost, which waits
 * until the three rows show in server order, and stopHost shuts the server down. Answers come over
 * real HTTP from other threads, so waitFor alternates advancing the main looper with short real
 * sleeps until a condition holds or ten seconds pass. Rows are read through their textLabel,
 * textSubtitle, valueLabel and valueSubtitle views, so only laid-out children are seen.
 */
package com.alvetec.rdcframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetec.rdcframework.activities.DepositHistoryActivity;
import com.alvetec.rdcframework.network.DepositApi;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: a deposit server on this machine (DepositServer), DepositApi pointed at it,
 * and the deposit history screen started.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositHistoryExampleTest {
    private DepositServer server;
    private DepositHistoryActivity activity;

    @Before
    public void startHost() throws Exception {
        server = new DepositServer();
        server.addDeposit(101, "Accepted", "03/02/2026", 120.5, 2);
        server.addDeposit(102, "Held for Review", "03/05/2026", 45, 1);
        server.addDeposit(103, "Deleted", "03/06/2026", 10, 1);
        DepositApi.getInstance().setBaseUrl(server.url());
        activity = Robolectric.buildActivity(DepositHistoryActivity.class).setup().get();
        waitFor(() -> titles().equals(List.of("Accepted #101", "Held for Review #102", "Deleted #103")));
    }

    @After
    public void stopHost() {
        server.stop();
    }

    @Test
    public void depositListShowsItsRows() {
        List<String> rows = rowTexts();
        System.out.println("Deposit history rows: " + rows);
        // Amounts are formatted with a dollar sign and two decimals (120.5 as $120.50), counts as
        // 2 items or 1 item, and the Deleted row's last text is empty.
        assertEquals(List.of("Accepted #101", "Submitted 03/02/2026", "$120.50", "2 items",
                "Held for Review #102", "Submitted 03/05/2026", "$45.00", "1 item",
                "Deleted #103", "Submitted 03/06/2026", "$10.00", ""), rows);
        // three deposits and the footer
        assertEquals(4, list().getAdapter().getItemCount());
        // With rows present, the empty-list label stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.labelEmpty).getVisibility());
    }

    @Test
    public void heldDepositDeletedFromItsMenuReachesTheServer() throws Exception {
        // Child 1 is the Held for Review #102 row; its long press opens a popup menu whose first
        // item is then clicked.
        list().getChildAt(1).performLongClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView items = findListView(menu.getContentView());
        shadowOf(items).performItemClick(0);

        // The row is hidden at once, before the server has been asked; the idleFor below moves the
        // looper clock 4300 ms ahead, so tasks delayed by that much run without real waiting.
        waitFor(() -> titles().equals(List.of("Accepted #101", "Deleted #103")));
        // the delete goes to the server once the undo snackbar has timed out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        // The server only marks 102 Deleted, so the reload brings the row back with its new
        // status.
        waitFor(() -> titles().equals(List.of("Accepted #101", "Deleted #102", "Deleted #103")));
        // Index 1 is deposit 102, as deposits keep the order addDeposit was called in.
        assertEquals("Deleted", server.deposits.get(1).getString("status"));
    }

    @Test
    public void heldDepositDeletedAfterTheRowAboveWasSwipedAwayIsTheOneRemoved() throws Exception {
        // as the swipe callback does for the first row
        ((DepositHistoryActivity.DepositAdapter) list().getAdapter())
                .deleteWithUndo(list().findViewHolderForAdapterPosition(0), 0);
        waitFor(() -> titles().equals(List.of("Held for Review #102", "Deleted #103")));

        // Child 0 is now #102; the expected result checks that the menu acts on that row, not on
        // #101, which first held position 0.
        list().getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        shadowOf(findListView(menu.getContentView())).performItemClick(0);
        waitFor(() -> titles().equals(List.of("Deleted #103")));
    }

    @Test
    public void pullToRefreshShowsAStatusChangedOnTheServer() throws Exception {
        // Changed in the server's own list, so only a new fetch can show it.
        server.deposits.get(1).put("status", "Accepted");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // A pull shows the spinner and, when its view animation ends, calls the refresh listener;
        // Robolectric draws no frames, so the listener the screen set is called here.
        swipe.setRefreshing(true);
        // Reads the private mListener field by reflection; renaming it in SwipeRefreshLayout would
        // break this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        waitFor(() -> titles().equals(List.of("Accepted #101", "Accepted #102", "Deleted #103")));
        // The spinner is turned off on the main thread once the fetch ends, so it is polled too.
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void depositClickedOpensItsPdf() throws Exception {
        list().getChildAt(0).performClick();
        // Waits because the PDF is fetched over HTTP before the viewer is started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.beltera.mcs.RDCFileProvider", viewer.getData().getAuthority());
        // Holds the body of files/101.pdf on the server, so the file reads %PDF-1.4 deposit
        // 101.pdf.
        File pdf = new File(activity.getCacheDir(), "rdc/deposit.pdf");
        assertEquals("%PDF-1.4 deposit 101.pdf", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a textLabel view are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.textLabel);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Depth-first search that returns the first ListView under view, or null if there is none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.listDeposits);
    }

    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Fixed order per row: title, subtitle, value, value subtitle; ids a row lacks are
            // skipped.
            for (int id : new int[]{R.id.textLabel, R.id.textSubtitle, R.id.valueLabel, R.id.valueSubtitle}) {
                TextView text = row.findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }

    static void waitFor(BooleanSupplier condition) {
        // Each round advances the looper 10 ms of fake time and sleeps 10 ms of real time so the
        // HTTP threads can answer; after ten seconds the test fails with timed out.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
