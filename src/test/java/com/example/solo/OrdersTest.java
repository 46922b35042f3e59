/*
 * Robolectric tests of the orders screen, run against the server that RestApi reaches. Each test
 * seeds orders through RestApi, logs in, opens the screen through order_btn, and drives it with
 * the static helpers: tab finds a tab fragment's view, filter fills and confirms the filter
 * dialog, and act presses a row button and then a dialog button. The helpers work only on views
 * that already exist, so every step waits with waitFor until fragments, adapters or row counts are
 * ready. The day1 and day2 fields are shared by the seeding and by the date and sort assertions.
 */
package com.example.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.solo.api.RestApi;
import com.example.solo.fragment.FragmentCompletedOrders;
import com.example.solo.fragment.FragmentInProgressOrders;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class OrdersTest extends AppHarness {
    /**
     * Solar Hijri dates parsed from "yyyy-MM-dd". Because day1 falls before day2, the two sort
     * orders put different rows first.
     */
    final long day1 = Util.getTimeStamp("1403-01-10"), day2 = Util.getTimeStamp("1403-02-05");

    /**
     * Seeds two orders and blocks until each is stored, so a screen opened afterwards lists both.
     * Customer 1's order A1 is on day1 with product 1011, and customer 2's order B1 is on day2
     * with product 4022. The tests show these rows as Ahmadi and Karimi.
     */
    private void orders() {
        RestApi api = new RestApi(app);
        api.addOrder(1, "A1", day1, "", "[{\"product_code\":1011,\"count\":5,\"price\":100}]").blockingAwait();
        api.addOrder(2, "B1", day2, "", "[{\"product_code\":4022,\"count\":3,\"price\":250}]").blockingAwait();
    }

    /**
     * Waits until the fragment manager holds a fragment of the given class, which makes the
     * findFirst().get() that follows find a match, and then returns that fragment's root view.
     */
    static View tab(OrderListActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * Opens the tab's filter dialog and, when item is not null, checks that the spinner inside the
     * spinnerInclude include is visible and selects item. It then sets the first date with an
     * empty second date and confirms. With a null item the spinner is not read, so spinnerInclude
     * may be 0.
     */
    static void filter(View tab, int spinnerInclude, String item, String firstDate) throws InterruptedException {
        tab.findViewById(R.id.image_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (item != null) {
            assertEquals(View.VISIBLE, HistoryTest.spinner(dialog, spinnerInclude).getVisibility());
            select(HistoryTest.spinner(dialog, spinnerInclude), item);
        }
        HistoryTest.dates(dialog, firstDate, "");
        dialog.findViewById(R.id.button).performClick();
    }

    /** Presses a row's button, then the dialog's. */
    static void act(RecyclerView recycler, int button, int dialogButton) throws InterruptedException {
        // findViewHolderForAdapterPosition gives null until row 0 is laid out. Only row 0 is used,
        // so callers sort first to choose which order it is.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
    }

    /** The in-progress tab of the orders screen, once it lists the two orders. */
    private View inProgressTab(String user, String password) throws Exception {
        orders();
        View tab = tab(click(login(user, password), R.id.order_btn), FragmentInProgressOrders.class);
        waitFor(() -> rows(tab.findViewById(R.id.orders_recycler)).size() == 2);
        return tab;
    }

    @Test
    public void inProgressTabFiltersAndSorts() throws Exception {
        View tab = inProgressTab("root", "root123");
        RecyclerView recycler = tab.findViewById(R.id.orders_recycler);
        // root sees the add button, whereas customerSeesNeitherAddNorActions expects it to be
        // INVISIBLE for the customer.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.floating_action_button).getVisibility());

        // New to old puts B1 first, whose row starts with Karimi and day2's formatted date; old to
        // new puts day1's Ahmadi order first.
        HistoryTest.sort(tab, app.getString(R.string.sort_new_to_old));
        assertTrue(rows(recycler).get(0).startsWith("Karimi | " + Util.formattedTimeStamp(day2)));
        HistoryTest.sort(tab, app.getString(R.string.sort_old_to_new));
        assertTrue(rows(recycler).get(0).startsWith("Ahmadi"));

        // Filters on the model of product 4022, the product on Karimi's order only.
        filter(tab, R.id.include_spinner_model, Util.getProductName(4022, "Tabriz", 202, app), "");
        List<String> rows = rows(recycler);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("Karimi"));
        Chip chip = tab.findViewById(R.id.chip4);
        // Closing chip4 removes the filter and brings back both rows.
        chip.performCloseIconClick();
        HistoryTest.sort(tab, app.getString(R.string.sort_new_to_old));
        assertEquals(2, rows(recycler).size());

        // The first date 1403/01/10 equals day1 and the Ahmadi order on day1 still shows, so the
        // lower date bound includes that day.
        filter(tab, R.id.include_spinner_customer, "Ahmadi", "1403/01/10");
        assertEquals(1, rows(recycler).size());
        // No spinner change here; the first date 1403/01/11 lies one day after day1, and the one
        // row left is Karimi's day2 order.
        filter(tab, 0, null, "1403/01/11");
        assertTrue(rows(recycler).get(0).startsWith("Karimi"));
        assertEquals(1, rows(recycler).size());
    }

    @Test
    public void releaseAndDeleteAfterOk() throws Exception {
        orders();
        // A third in-progress order, C1 for customer 1 on day2, so the tab must list three rows.
        new RestApi(app).addOrder(1, "C1", day2, "", "[{\"product_code\":1012,\"count\":1,\"price\":10}]").blockingAwait();
        OrderListActivity activity = click(login("root", "root123"), R.id.order_btn);
        View inProgressTab = tab(activity, FragmentInProgressOrders.class);
        RecyclerView inProgress = inProgressTab.findViewById(R.id.orders_recycler);
        waitFor(() -> rows(inProgress).size() == 3);
        HistoryTest.sort(inProgressTab, app.getString(R.string.sort_old_to_new));
        // Visits the completed tab once so that its fragment exists and its recycler has an
        // adapter, then returns to the in-progress tab, where act works on row 0.
        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        View completed = tab(activity, FragmentCompletedOrders.class);
        RecyclerView recycler = completed.findViewById(R.id.orders_recycler);
        waitFor(() -> recycler.getAdapter() != null);
        pager.setCurrentItem(0, false);

        // Cancelling both dialogs must change nothing; the server still returns all three orders
        // in progress.
        act(inProgress, R.id.release_btn, R.id.dialogue_cancel);
        act(inProgress, R.id.delete_btn, R.id.dialogue_cancel);
        assertEquals(3, new RestApi(app).getAllOrders(Util.STATE_ORDER_IN_PROGRESS).blockingFirst().size());

        // After the old-to-new sort, row 0 is A1, the only day1 order, so OK on delete leaves the
        // two day2 orders.
        act(inProgress, R.id.delete_btn, R.id.dialogue_ok);
        waitFor(() -> rows(inProgress).size() == 2);
        HistoryTest.sort(inProgressTab, app.getString(R.string.sort_old_to_new));
        assertEquals(2, rows(inProgress).size());
        // Releasing moves one order to the completed tab: 1 row left in progress and 1 completed.
        act(inProgress, R.id.release_btn, R.id.dialogue_ok);
        waitFor(() -> rows(inProgress).size() == 1);
        pager.setCurrentItem(1, false);
        waitFor(() -> rows(recycler).size() == 1);
        HistoryTest.sort(completed, app.getString(R.string.sort_new_to_old));
        pager.setCurrentItem(0, false);
        // Releases the last in-progress order; the completed tab must then hold both released
        // orders.
        act(inProgress, R.id.release_btn, R.id.dialogue_ok);
        waitFor(() -> rows(inProgress).isEmpty());

        pager.setCurrentItem(1, false);
        waitFor(() -> rows(recycler).size() == 2);
        // Completed rows carry no release action.
        assertFalse(rows(recycler).get(0).contains(app.getString(R.string.release)));

        HistoryTest.sort(completed, app.getString(R.string.sort_new_to_old));
        assertEquals(2, rows(recycler).size());
        assertTrue(rows(recycler).get(0).startsWith("Ahmadi"));
        // Filters the completed tab by customer Ahmadi from today's date, which leaves one row;
        // closing chip4 restores both.
        filter(completed, R.id.include_spinner_customer, "Ahmadi", Util.formattedTimeStamp(System.currentTimeMillis()));
        assertEquals(1, rows(recycler).size());
        ((Chip) completed.findViewById(R.id.chip4)).performCloseIconClick();
        assertEquals(2, rows(recycler).size());
    }

    @Test
    public void bothTabsComeBackWhenTheScreenIsRecreated() throws Exception {
        orders();
        MainActivity main = login("root", "root123");
        main.findViewById(R.id.order_btn).performClick();
        // Builds the screen from the intent that MainActivity started, through an
        // ActivityController, so the test can recreate it.
        ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ((ViewPager2) screen.get().findViewById(R.id.pager)).setCurrentItem(1, false);
        tab(screen.get(), FragmentCompletedOrders.class);
        // recreate() destroys the activity and builds a new one, so every later lookup goes
        // through screen.get() again instead of reusing old views.
        screen.recreate();
        RecyclerView completed = tab(screen.get(), FragmentCompletedOrders.class).findViewById(R.id.orders_recycler);
        waitFor(() -> completed.getAdapter() != null);
        ((ViewPager2) screen.get().findViewById(R.id.pager)).setCurrentItem(0, false);
        View tab = tab(screen.get(), FragmentInProgressOrders.class);
        waitFor(() -> rows(tab.findViewById(R.id.orders_recycler)).size() == 2);
    }

    @Test
    public void customerSeesNeitherAddNorActions() throws Exception {
        View tab = inProgressTab("customer", "cus123");
        RecyclerView recycler = tab.findViewById(R.id.orders_recycler);
        // A customer gets no add button, and the rows show neither release nor delete.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.floating_action_button).getVisibility());
        assertFalse(rows(recycler).get(0).contains(app.getString(R.string.release)));
        assertFalse(rows(recycler).get(0).contains(app.getString(R.string.delete)));
    }
}
