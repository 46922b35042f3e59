/*
 * Shows the released orders fetched from the server in a RecyclerView and lets the user narrow
 * them with a filter bottom sheet (customer and release date range) or reorder them with a sort
 * bottom sheet (newest or oldest release first). onResume loads data only while the static
 * doUpdate flag is true; onViewCreated sets it, and other code, such as the in-progress tab, can
 * set it to force a reload. The full list is kept in list and the filtered one in filter_list, and
 * chip4's visibility tells the sort handler which of the two is on screen. Each change builds a
 * new CompletedOrdersAdapter rather than updating the existing one.
 */
package com.example.solo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.example.solo.OrderListActivity;
import com.example.solo.R;
import com.example.solo.Util;
import com.example.solo.adapter.CompletedOrdersAdapter;
import com.example.solo.adapter.CustomSpinnerAdapter;
import com.example.solo.api.RestApi;
import com.example.solo.databinding.ActivityOrdersBinding;
import com.example.solo.databinding.DialogueFilterBinding;
import com.example.solo.databinding.DialogueSortBinding;
import com.example.solo.model.ModelCustomer;
import com.example.solo.model.ModelReleasedOrders;
import com.example.solo.model.ProductModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FragmentCompletedOrders extends Fragment {

    /**
     * Static, so every instance shares it and outside code can set it; while it is true, the next
     * onResume fetches the orders and then clears it.
     */
    public static boolean doUpdate;
    ActivityOrdersBinding binding;
    CompletedOrdersAdapter adapter;
    Context context;
    /**
     * list holds every order from the last successful fetch. filter_list holds the result of the
     * last filter, or the same object as list after a sort made with no filter shown.
     */
    List<ModelReleasedOrders> list, filter_list;
    /**
     * Choice from the sort sheet: 0 leaves the order unchanged, 1 sorts newest first, 2 sorts
     * oldest first.
     */
    int selected_sort;
    /**
     * Customer picked in the filter sheet; an empty string lets any customer match.
     */
    String selected_customer_name;
    List<ProductModel> product_list;

    /**
     * Keeps the passed Context for the later adapter, dialog, API and Toast calls.
     */
    public FragmentCompletedOrders(Context context) {
        this.context = context;
        // Starting empty means a filter or sort made before the first fetch finishes loops over no
        // orders instead of hitting null.
        list = new ArrayList<>();
    }

    /** Used by the framework when it recreates the fragment; onAttach then supplies the Context. */
    public FragmentCompletedOrders() {
        list = new ArrayList<>();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces any Context from the constructor, so an instance the framework builds also has
        // one before onCreateView runs.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ActivityOrdersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Forces the first onResume after the view is created to fetch, even if another instance
        // cleared the shared flag.
        doUpdate = true;
        binding.filterInclude.totalBox.setVisibility(View.GONE);

        // The placeholder shimmer runs until onResume's request either succeeds or fails.
        binding.shimmerLayout.startShimmer();


        filter_list = new ArrayList<>();

        Util.getPrivilege(context);
        binding.floatingActionButton.setVisibility(View.INVISIBLE);

        // Each tap builds a fresh filter sheet and fetches the customers again; until the response
        // arrives, the spinner has no entries.
        binding.filterInclude.imageView.setOnClickListener(view12 -> {
            BottomSheetDialog dialog = new BottomSheetDialog(context);

            DialogueFilterBinding dialog_binding = DialogueFilterBinding.inflate(getLayoutInflater());
            dialog.setContentView(dialog_binding.getRoot());
            dialog.show();

            product_list = new ArrayList<>();

            new Util().handleFilterWidgets(dialog_binding, new OrderListActivity());

            LottieAnimationView spinner_product_animation = dialog_binding.includeSpinnerModel.animationView;
            LottieAnimationView spinner_customer_animation = dialog_binding.includeSpinnerCustomer.animationView;

            Spinner customer_sp = dialog_binding.includeSpinnerCustomer.filterSpinner;

            EditText filterFirstDate = dialog_binding.includeEdittextFirstDate.filterFirstDate;
            EditText filterSecondDate = dialog_binding.includeEdittextSecondDate.filterFirstDate;

            Button button = dialog_binding.button;

            RestApi api = new RestApi(context);
            List<ProductModel> product_list = new ArrayList<>();
            List<ModelCustomer> customer_list = new ArrayList<>();

            // The request runs on the IO scheduler and its result is handled on the main thread,
            // which the callbacks need because they touch views.
            api.getAllCustomers().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        spinner_customer_animation.cancelAnimation();
                        spinner_customer_animation.setVisibility(View.INVISIBLE);
                        customer_list.addAll(response);

                        ArrayList<String> customer_name_list = new ArrayList<>();
                        // The prompt takes position 0, so customer names start at position 1.
                        customer_name_list.add(getString(R.string.select_customer));
                        for (ModelCustomer modelCustomer: customer_list)
                            customer_name_list.add(modelCustomer.getCustomer_name());
                        customer_sp.setAdapter(new CustomSpinnerAdapter(context, customer_name_list));

                    }, throwable -> {
                        Toast.makeText(context,
                                        getString(R.string.error_in_receive),
                                        Toast.LENGTH_LONG)
                                .show();
                        spinner_customer_animation.cancelAnimation();
                        spinner_customer_animation.setVisibility(View.INVISIBLE);
                    });

            // Reset each time the sheet opens, so a customer chosen in an earlier sheet does not
            // carry into this filter.
            selected_customer_name = "";

            customer_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the "select customer" prompt, so picking it clears the name.
                    if (i > 0)
                        selected_customer_name = (String) adapterView.getItemAtPosition(i);
                    else selected_customer_name = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            button.setOnClickListener(view1 -> {
                filter_list = new ArrayList<>();
                long first_date_timestamp = Util.formatStringDateToTimestamp(filterFirstDate.getText().toString(), true);
                long second_date_timestamp = Util.formatStringDateToTimestamp(filterSecondDate.getText().toString(), false);

                // An order is kept only if all three tests pass. Example: with no customer, a
                // first-date timestamp of 1000 and a second date of 0, an order released at 1000
                // is dropped because the lower test is strictly greater, while one released at
                // 1001 is kept.
                for (ModelReleasedOrders order : list) {

                    boolean isCustomerMatch = selected_customer_name.isEmpty() || order.getCustomer_name().equals(selected_customer_name);
                    boolean isFirstDateMatch = order.getRelease_timestamp() > first_date_timestamp;
                    // An empty second date (0) means no upper bound
                    boolean isSecondDateMatch = second_date_timestamp == 0 || (second_date_timestamp > 0 && order.getRelease_timestamp() < second_date_timestamp);

                    if (isCustomerMatch && isFirstDateMatch && isSecondDateMatch)
                        filter_list.add(order);

                }

                // Showing the chip marks the screen as filtered, so a later sort reorders
                // filter_list rather than list.
                binding.filterInclude.chip4.setVisibility(View.VISIBLE);
                adapter = new CompletedOrdersAdapter(filter_list, context);
                binding.ordersRecycler.setAdapter(adapter);
                dialog.cancel();
            });


        });

        // Each tap builds a new sort sheet with a prompt at position 0 followed by the two
        // orderings.
        binding.filterInclude.imageViewSort.setOnClickListener(view1 -> {
            BottomSheetDialog dialog = new BottomSheetDialog(context);

            DialogueSortBinding dialog_binding = DialogueSortBinding.inflate(getLayoutInflater());
            dialog.setContentView(dialog_binding.getRoot());
            dialog.show();

            Spinner sort_sp = dialog_binding.includeSpinnerSort.filterSpinner;

            Button button = dialog_binding.button;

            ArrayList<String> sorts = new ArrayList<>();
            sorts.add(getString(R.string.sort));
            sorts.add(getString(R.string.sort_new_to_old));
            sorts.add(getString(R.string.sort_old_to_new));
            sort_sp.setAdapter(new CustomSpinnerAdapter(context, sorts));

            // Reset for each sheet, so pressing the button without a choice shows the list again
            // in its current order.
            selected_sort = 0;

            sort_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the prompt and keeps whatever choice was made before.
                    if (i > 0)
                        selected_sort = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            button.setOnClickListener(view11 -> {
                // While no filter is shown (the chip is hidden), the full list is sorted. After
                // this assignment, filter_list and list are the same object, so the sort also
                // reorders the full list.
                if (binding.filterInclude.chip4.getVisibility() != View.VISIBLE)
                    filter_list = list;

                // Example: release timestamps 5, 9, 7 become 9, 7, 5 under choice 1 and 5, 7, 9
                // under choice 2.
                if (selected_sort == 1)
                    filter_list.sort(Comparator.comparingLong(ModelReleasedOrders::getRelease_timestamp).reversed());
                else if (selected_sort == 2)
                    filter_list.sort(Comparator.comparingLong(ModelReleasedOrders::getRelease_timestamp));

                adapter = new CompletedOrdersAdapter(filter_list, context);
                binding.ordersRecycler.setAdapter(adapter);
                dialog.cancel();
            });


        });

        // Shows the full list again. With the chip hidden, a later sort works on the full list.
        binding.filterInclude.chip4.setOnCloseIconClickListener(view1 -> {
            adapter = new CompletedOrdersAdapter(list, context);
            binding.ordersRecycler.setAdapter(adapter);
            binding.filterInclude.chip4.setVisibility(View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is false this is skipped, so coming back to the tab keeps the current
        // list, filter and sort.
        if (doUpdate) {
            binding.shimmerLayout.startShimmer();

            RestApi api = new RestApi(context);
            api.getReleasedOrders().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The server response replaces the list, and the full list is shown, so
                        // no filter is active any more.
                        list = response;
                        adapter = new CompletedOrdersAdapter(list, context);
                        binding.ordersRecycler.setAdapter(adapter);
                        binding.filterInclude.chip4.setVisibility(View.GONE);
                        // A new LinearLayoutManager is attached on each successful load; without
                        // one, the RecyclerView shows no rows.
                        binding.ordersRecycler.setLayoutManager(new LinearLayoutManager(context));
                        binding.shimmerLayout.stopShimmer();
                        binding.shimmerLayout.setVisibility(View.GONE);
                    }, throwable -> {
                        throwable.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.error_in_receive),
                                Toast.LENGTH_LONG).show();
                        // The placeholder stops on failure as well, and the list stays as it was.
                        binding.shimmerLayout.stopShimmer();
                        binding.shimmerLayout.setVisibility(View.GONE);
                    });
            // The flag is cleared as soon as the request is subscribed, before any response, so
            // another resume while the request is running does not start a second one.
            doUpdate = false;
        }


    }
}
