/*
 * Drives the depot screen, opened either for import and export or for allocation, against the
 * server. Each record call picks a product, types count and date, presses the action button and
 * waits for its toast. The tests then read the current count on screen and the server's history,
 * products and orders to see what was stored and what was refused.
 */
package com.example.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.solo.api.RestApi;
import com.example.solo.model.HistoryModel;
import com.example.solo.model.ModelSubOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DepoTest extends AppHarness {

    /** Picks Roma in color 101 and records count on the date, then waits for the toast. */
    static void record(DepoActivity depo, String count, String date, String toast) throws InterruptedException {
        select(depo.findViewById(R.id.spinner_model), "Roma");
        select(depo.findViewById(R.id.spinner_color), Util.formattedNumber(101));
        AddOrderTest.type(depo, R.id.count, count);
        AddOrderTest.type(depo, R.id.date, date);
        // Clearing toasts first keeps a matching toast from an earlier call from satisfying the
        // wait.
        ShadowToast.reset();
        depo.findViewById(R.id.state_btn).performClick();
        // A different toast makes the wait time out, so each call also checks the outcome.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String current(DepoActivity depo) {
        return ((TextView) depo.findViewById(R.id.current_count)).getText().toString();
    }

    @Test
    public void importsAndExports() throws Exception {
        // Import mode hides the order picker.
        DepoActivity depo = click(login("root", "root123"), R.id.ac_import);
        assertEquals(View.GONE, depo.findViewById(R.id.spinner_order).getVisibility());
        String done = app.getString(R.string.done);
        record(depo, "10", "1403-01-10", done);
        // 10 imported into an empty stock gives a current count of 10.
        assertEquals(Util.formattedNumber(10), current(depo));

        ((CompoundButton) depo.findViewById(R.id.switchImportExport)).setChecked(true);
        // With the switch on, the same form exports; the count typed in Persian digits counts as
        // 3, taking 10 down to 7.
        record(depo, "۳", "1403-01-11", done);
        assertEquals(Util.formattedNumber(7), current(depo));
        // Exporting 8 when only 7 are free is refused with the stock error.
        record(depo, "8", "1403-01-11", app.getString(R.string.error_stock));

        // The refused export left no record: only the import and the export of 3, in that order.
        List<HistoryModel> history = new RestApi(app).getHistory().blockingFirst();
        assertEquals(2, history.size());
        assertEquals(Util.STATE_DEPO_EXPORT, history.get(1).getState());
        assertEquals(3, history.get(1).getCount());
        assertEquals(Util.getTimeStamp("1403-01-10"), history.get(0).getTimestamp());
    }

    @Test
    public void allocatesToAnOrderWithinItsCount() throws Exception {
        RestApi api = new RestApi(app);
        // Seeds the server directly: 10 of product 1012 in stock and an order by customer code 2
        // asking 5 of it at 100.
        api.depo(1012, 10, Util.getTimeStamp("1403-01-10"), Util.STATE_DEPO_IMPORT).blockingAwait();
        api.addOrder(2, "B1", Util.getTimeStamp("1403-02-05"), "", "[{\"product_code\":1012,\"count\":5,\"price\":100}]").blockingAwait();
        DepoActivity depo = click(login("root", "root123"), R.id.allocation);
        // Allocation mode hides the import/export switch; orders are picked by customer name and
        // formatted date.
        assertEquals(View.GONE, depo.findViewById(R.id.switchImportExport).getVisibility());
        select(depo.findViewById(R.id.spinner_order), "Karimi " + Util.formattedTimeStamp(Util.getTimeStamp("1403-02-05")));
        ((CompoundButton) depo.findViewById(R.id.checkBoxGrade)).setChecked(true);
        // Allocating 4 with no date succeeds, takes the free count from 10 to 6, and leaves the
        // order line with 4 on standby.
        record(depo, "4", "", app.getString(R.string.done));
        assertEquals(Util.formattedNumber(6), current(depo));
        ModelSubOrder line = api.getAllOrders(Util.STATE_ORDER_IN_PROGRESS).blockingFirst().get(0).getModelOrders().get(0);
        assertEquals(4, line.getStandby_count());

        // Two more would put 6 on standby against a line of 5, so it is refused; the second
        // product still counts 6 and the second history entry is the standby.
        record(depo, "2", "", app.getString(R.string.error_in_add_standby_to_order));
        assertEquals(6, api.getAllProducts().blockingFirst().get(1).getCount());
        assertEquals(Util.STATE_DEPO_STANDBY, api.getHistory().blockingFirst().get(1).getState());
    }

    @Test
    public void refusesMissingChoicesCountAndDate() throws Exception {
        DepoActivity depo = click(login("root", "root123"), R.id.ac_import);
        // Pressing the button before any choice gives the select-model toast.
        depo.findViewById(R.id.state_btn).performClick();
        assertEquals(app.getString(R.string.select_model), ShadowToast.getTextOfLatestToast());
        // With model and color chosen, an empty count is refused.
        record(depo, "", "", app.getString(R.string.error_number));
        // Day 40 is not a valid date.
        record(depo, "5", "1403-1-40", app.getString(R.string.error_date));
        ((CompoundButton) depo.findViewById(R.id.checkBoxGrade3)).setChecked(true);
        // With checkBoxGrade3 checked, the same choices are refused with the no-product toast.
        record(depo, "5", "", app.getString(R.string.error_no_product_found));
        // None of the refused attempts reached the history.
        assertTrue(new RestApi(app).getHistory().blockingFirst().isEmpty());
    }
}
