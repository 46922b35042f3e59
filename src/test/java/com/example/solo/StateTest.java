/*
 * Robolectric tests of the stock state screen. One test seeds stock moves and an order allocation
 * through RestApi, logs in as customer, filters the listed rows and clears the filter. The other
 * stops the server before the screen loads and expects an error toast.
 */
package com.example.solo;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solo.api.RestApi;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class StateTest extends AppHarness {

    @Test
    public void listsCountsAndFilters() throws Exception {
        RestApi api = new RestApi(app);
        long day = Util.getTimeStamp("1403-01-10");
        // Product 1012 gets 10 imported and 3 exported, then an order for 5 with 2 of them
        // allocated as standby.
        api.depo(1012, 10, day, Util.STATE_DEPO_IMPORT).blockingAwait();
        api.depo(1012, 3, day, Util.STATE_DEPO_EXPORT).blockingAwait();
        api.addOrder(1, "A1", day, "", "[{\"product_code\":1012,\"count\":5,\"price\":100}]").blockingAwait();
        api.allocate(1, 1012, "[{\"product_code\":1012,\"count\":5,\"standby_count\":2,\"price\":100}]", day).blockingAwait();

        StateActivity state = click(login("customer", "cus123"), R.id.state_btn);
        RecyclerView recycler = state.findViewById(R.id.history_recycler);
        waitFor(() -> rows(recycler).size() == 6);
        // This screen hides its sort icon.
        assertEquals(View.GONE, state.findViewById(R.id.image_view_sort).getVisibility());

        state.findViewById(R.id.image_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Model Roma with grade2 leaves one row, product 1012 with count 5, which matches 10
        // imported less 3 exported less 2 on standby.
        select(HistoryTest.spinner(dialog, R.id.include_spinner_model), "Roma");
        select(HistoryTest.spinner(dialog, R.id.include_spinner_grade), app.getString(R.string.grade2));
        dialog.findViewById(R.id.button).performClick();
        List<String> rows = rows(recycler);
        assertEquals(List.of(app.getString(R.string.product_count, Util.getProductName(1012, "Roma", 101, app), Util.formattedNumber(5))), rows);

        ((Chip) state.findViewById(R.id.chip4)).performCloseIconClick();
        assertEquals(6, rows(recycler).size());
    }

    @Test
    public void failedLoadShowsError() throws Exception {
        MainActivity main = login("root", "root123");
        // Stopping the server after login makes the screen's load fail; once the shimmer is gone,
        // the error toast must be the latest one.
        server.stop();
        StateActivity state = click(main, R.id.state_btn);
        waitFor(() -> state.findViewById(R.id.shimmer_layout).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.error_in_receive), ShadowToast.getTextOfLatestToast());
    }
}
