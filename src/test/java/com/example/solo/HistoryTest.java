/*
 * Checks both history screens against a server filled by stock(): the record list, and the list
 * that groups imports by date under a total. Each test opens a screen, waits for rows, then uses
 * the filter bar's icons to open the sort and filter dialogs, picks spinner items and dates, and
 * compares rows and totals; closing the chip clears the filter. The last test stops the server
 * before the screen opens.
 */
package com.example.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solo.api.RestApi;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HistoryTest extends AppHarness {
    /**
     * Both dates go through Util.getTimeStamp, so rows can be matched against its formatted
     * output.
     */
    final long day1 = Util.getTimeStamp("1403-01-10"), day2 = Util.getTimeStamp("1403-02-05");

    /** Imports on two dates, and 4 of product 1011 allocated to Karimi's order, which is then released. */
    private void stock() {
        RestApi api = new RestApi(app);
        api.depo(1011, 10, day1, Util.STATE_DEPO_IMPORT).blockingAwait();
        api.depo(4022, 5, day1, Util.STATE_DEPO_IMPORT).blockingAwait();
        // Three imports: 10 of 1011 and 5 of 4022 on the first day, 7 of 1012 on the second, 22
        // pieces in all.
        api.depo(1012, 7, day2, Util.STATE_DEPO_IMPORT).blockingAwait();
        api.addOrder(2, "A1", day2, "", "[{\"product_code\":1011,\"count\":5,\"price\":100}]").blockingAwait();
        // The order's id is read back from the server's in-progress list, which holds only this
        // order.
        int id = api.getAllOrders(Util.STATE_ORDER_IN_PROGRESS).blockingFirst().get(0).getId();
        // Puts 4 of the 5 on standby and then releases the order, each step adding one more
        // history record.
        api.allocate(id, 1011, "[{\"product_code\":1011,\"count\":5,\"standby_count\":4,\"price\":100}]", day2).blockingAwait();
        api.releaseOrder(id).blockingAwait();
    }

    /**
     * Each filter spinner sits in its own included layout under the shared id filter_spinner, so
     * the include id picks which one.
     */
    static Spinner spinner(Dialog dialog, int include) {
        return dialog.findViewById(include).findViewById(R.id.filter_spinner);
    }

    /**
     * Both date fields use the inner id filter_first_date; only the include ids tell the first
     * from the second.
     */
    static void dates(Dialog dialog, String first, String second) {
        ((EditText) dialog.findViewById(R.id.include_edittext_first_date).findViewById(R.id.filter_first_date)).setText(first);
        ((EditText) dialog.findViewById(R.id.include_edittext_second_date).findViewById(R.id.filter_first_date)).setText(second);
    }

    /**
     * Opens the sort dialog from the filter bar's sort icon, picks the order by its text and
     * confirms with the dialog's button.
     */
    static void sort(View screen, String order) throws InterruptedException {
        screen.findViewById(R.id.image_view_sort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(spinner(dialog, R.id.include_spinner_sort), order);
        dialog.findViewById(R.id.button).performClick();
    }

    @Test
    public void historyListsFiltersSortsAndClears() throws Exception {
        stock();
        HistoryActivity history = click(click(login("root", "root123"), R.id.menu), R.id.history_btn);
        RecyclerView recycler = history.findViewById(R.id.history_recycler);
        // Five rows: three imports, the standby and the completed order.
        waitFor(() -> rows(recycler).size() == 5);
        sort(history.getWindow().getDecorView(), app.getString(R.string.sort_new_to_old));
        // Newest first puts the completed order on top; oldest first, a row dated on the first
        // day.
        assertTrue(rows(recycler).get(0).contains(app.getString(R.string.state_complete_order)));
        sort(history.getWindow().getDecorView(), app.getString(R.string.sort_old_to_new));
        assertTrue(rows(recycler).get(0).contains(Util.formattedTimeStamp(day1)));

        history.findViewById(R.id.image_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Customer plus standby state leaves one row, the allocation of 4.
        select(spinner(dialog, R.id.include_spinner_customer), "Karimi");
        select(spinner(dialog, R.id.include_spinner_state), app.getString(R.string.state_standby));
        dialog.findViewById(R.id.button).performClick();
        List<String> rows = rows(recycler);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("Karimi") && rows.get(0).contains(Util.formattedNumber(4)));

        // Closing the chip restores all five rows, and a later sort does not bring the filter
        // back.
        Chip chip = history.findViewById(R.id.chip4);
        chip.performCloseIconClick();
        assertEquals(5, rows(recycler).size());
        sort(history.getWindow().getDecorView(), app.getString(R.string.sort_new_to_old));
        assertEquals(5, rows(recycler).size());

        history.findViewById(R.id.image_view).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Roma within the first month matches only the first-day import of 1011, since its standby
        // and 1012 fall on the second day.
        select(spinner(dialog, R.id.include_spinner_model), "Roma");
        dates(dialog, "1403/01/01", "1403/01/31");
        dialog.findViewById(R.id.button).performClick();
        assertEquals(1, rows(recycler).size());
        // The chip shows again for the new filter.
        assertEquals(View.VISIBLE, chip.getVisibility());
        chip.performCloseIconClick();
        assertEquals(5, rows(recycler).size());
        filterNothing(history);
    }

    /** A filter that matches nothing, then a sort: the list stays empty under the chip. */
    private static void filterNothing(Activity history) throws InterruptedException {
        RecyclerView recycler = history.findViewById(R.id.history_recycler);
        history.findViewById(R.id.image_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dates three years earlier match no row.
        dates(dialog, "1400/01/01", "1400/01/31");
        dialog.findViewById(R.id.button).performClick();
        // Sorting afterwards keeps the empty result and the chip, so the sort works on the
        // filtered rows rather than the full list.
        sort(history.getWindow().getDecorView(), history.getString(R.string.sort_old_to_new));
        assertEquals(0, rows(recycler).size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.chip4).getVisibility());
    }

    @Test
    public void history2GroupsImportsByDateWithTotals() throws Exception {
        stock();
        // The grouping screen opens straight from the main screen's history button.
        History2Activity history = click(login("root", "root123"), R.id.history);
        RecyclerView recycler = history.findViewById(R.id.history_recycler);
        TextView total = history.findViewById(R.id.total);
        // Imports fall on two dates, so two groups, and 10 + 5 + 7 = 22 in the total.
        waitFor(() -> rows(recycler).size() == 2);
        assertEquals(Util.formattedNumber(22), total.getText().toString());
        sort(history.getWindow().getDecorView(), app.getString(R.string.sort_new_to_old));
        // Newest first starts with the second date.
        assertTrue(rows(recycler).get(0).startsWith(Util.formattedTimeStamp(day2)));

        history.findViewById(R.id.image_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Grade, shine and a start date with no end keep only the second date's group, so the
        // total drops to its 7.
        select(spinner(dialog, R.id.include_spinner_grade), app.getString(R.string.grade2));
        select(spinner(dialog, R.id.include_spinner_shine), app.getString(R.string.shine));
        dates(dialog, "1403/02/01", "");
        dialog.findViewById(R.id.button).performClick();
        assertEquals(1, rows(recycler).size());
        assertEquals(Util.formattedNumber(7), total.getText().toString());

        ((Chip) history.findViewById(R.id.chip4)).performCloseIconClick();
        // Closing the chip restores the total of 22.
        assertEquals(Util.formattedNumber(22), total.getText().toString());
        sort(history.getWindow().getDecorView(), app.getString(R.string.sort_old_to_new));
        // Sorting after the clear still shows both groups.
        assertEquals(2, rows(recycler).size());
        filterNothing(history);
    }

    @Test
    public void failedLoadShowsErrorAndStopsShimmer() throws Exception {
        MainActivity main = login("root", "root123");
        // Stopped after login, so only the history load fails.
        server.stop();
        HistoryActivity history = click(click(main, R.id.menu), R.id.history_btn);
        // The shimmer hides on failure as well, and the receive-error toast shows.
        waitFor(() -> history.findViewById(R.id.shimmer_layout).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.error_in_receive), ShadowToast.getTextOfLatestToast());
    }
}
