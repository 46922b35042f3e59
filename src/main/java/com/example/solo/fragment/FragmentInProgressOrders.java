/*
 * Shows the orders the server returns for the in-progress state, each row through an OrdersAdapter
 * that reports releases back to this fragment. A filter bottom sheet narrows the list by product,
 * customer and creation date range, and a sort sheet orders it by timestamp. The full list is kept
 * in list and the filtered one in filter_list, and chip4's visibility marks which of the two is on
 * screen. Loading happens in onResume only while the static doUpdate flag is true. When an order
 * is released, onOrderReleased raises this tab's flag and the completed tab's flag and reloads at
 * once, so the completed tab fetches again the next time it resumes.
 */
package com.example.solo.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.example.solo.AddOrderActivity;
import com.example.solo.OrderListActivity;
import com.example.solo.R;
import com.example.solo.Util;
import com.example.solo.adapter.CustomSpinnerAdapter;
import com.example.solo.adapter.OrdersAdapter;
import com.example.solo.api.RestApi;
import com.example.solo.databinding.ActivityOrdersBinding;
import com.example.solo.databinding.DialogueFilterBinding;
import com.example.solo.databinding.DialogueSortBinding;
import com.example.solo.model.ModelCustomer;
import com.example.solo.model.ModelOrder;
import com.example.solo.model.ModelSubOrder;
import com.example.solo.model.ProductModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the adapter's release callback, so a release triggered from any row reaches
 * onOrderReleased.
 */
public class FragmentInProgressOrders extends Fragment implements OrdersAdapter.OnOrderReleaseListener {

    ActivityOrdersBinding binding;
    /**
     * list holds every order from the last successful fetch. filter_list holds the last filter
     * result, or the same object as list after a sort made with no filter shown.
     */
    List<ModelOrder> list, filter_list;
    OrdersAdapter adapter;
    /**
     * Products from the latest filter sheet's fetch; the product spinner maps its positions onto
     * this list.
     */
    List<ProductModel> product_list;
    Context context;
    /**
     * Static and shared by every instance; while it is true, the next onResume fetches and then
     * clears it. The completed tab's own flag is separate.
     */
    public static boolean doUpdate;

    /**
     * Keeps the Context for adapters, dialogs, API calls and Toasts.
     */
    public FragmentInProgressOrders(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /** Used by the framework when it recreates the fragment; onAttach then supplies the Context. */
    public FragmentInProgressOrders() {
        // Starting empty means a filter or sort made before the first fetch finishes loops over no
        // orders instead of hitting null.
        list = new ArrayList<>();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces any Context from the constructor, so an instance the framework builds also has
        // one before onCreateView.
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

        binding.shimmerLayout.startShimmer();

        // Starting empty keeps the product spinner listener working on a real list before any
        // sheet has fetched.
        product_list = new ArrayList<>();
        filter_list = new ArrayList<>();

        // Only the root privilege keeps the add-order button visible.
        if (Util.getPrivilege(context) != Util.PRIVILEGE_ROOT)
            binding.floatingActionButton.setVisibility(View.INVISIBLE);

        binding.floatingActionButton.setOnClickListener(view1 -> startActivity(new Intent(context, AddOrderActivity.class)));

        // Each tap builds a new filter sheet and fetches both products and customers again; each
        // spinner has no entries until its own response arrives.
        binding.filterInclude.imageView.setOnClickListener(view12 -> {
            BottomSheetDialog dialog = new BottomSheetDialog(context);

            DialogueFilterBinding dialog_binding = DialogueFilterBinding.inflate(getLayoutInflater());
            dialog.setContentView(dialog_binding.getRoot());
            dialog.show();

            new Util().handleFilterWidgets(dialog_binding, new OrderListActivity());
            // Util hides the model spinner on the orders screen; this tab fills it with products.
            dialog_binding.includeSpinnerModel.filterSpinner.setVisibility(View.VISIBLE);

            LottieAnimationView spinner_product_animation = dialog_binding.includeSpinnerModel.animationView;
            LottieAnimationView spinner_customer_animation = dialog_binding.includeSpinnerCustomer.animationView;

            Spinner product_sp = dialog_binding.includeSpinnerModel.filterSpinner;
            Spinner customer_sp = dialog_binding.includeSpinnerCustomer.filterSpinner;

            EditText filterFirstDate = dialog_binding.includeEdittextFirstDate.filterFirstDate;
            EditText filterSecondDate = dialog_binding.includeEdittextSecondDate.filterFirstDate;

            Button button = dialog_binding.button;

            RestApi api = new RestApi(context);
            // The field is reset on each open, as the completed tab does. The local list below
            // shadows it; both receive the response, and the field is the one the product spinner
            // listener reads from.
            this.product_list = new ArrayList<>();
            List<ProductModel> product_list = new ArrayList<>();
            List<ModelCustomer> customer_list = new ArrayList<>();
            // The product and customer requests are independent, both running on the IO scheduler
            // and reporting on the main thread, and either may finish first.
            api.getAllProducts().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Spinner position i maps to field index i-1.
                        this.product_list.addAll(response);
                        spinner_product_animation.cancelAnimation();
                        spinner_product_animation.setVisibility(View.INVISIBLE);

                        product_list.addAll(response);
                        ArrayList<String> product_name_list = new ArrayList<>();
                        // The prompt takes position 0, so each product appears at its list index
                        // plus one.
                        product_name_list.add(getString(R.string.select_product));
                        // Each entry is the display name Util builds from the product code, model
                        // name and color code, in list order, which keeps spinner positions
                        // aligned with the field.
                        for (ProductModel model : product_list)
                            product_name_list.add(Util.getProductName(model.getProduct_code(), model.getModel_name(), model.getColor_code(), context));
                        product_sp.setAdapter(new CustomSpinnerAdapter(context, product_name_list));

                    }, throwable -> {
                        Toast.makeText(context,
                                        getString(R.string.error_in_receive),
                                        Toast.LENGTH_LONG)
                                .show();
                        spinner_product_animation.cancelAnimation();
                        spinner_product_animation.setVisibility(View.INVISIBLE);
                    });

            api.getAllCustomers().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        spinner_customer_animation.cancelAnimation();
                        spinner_customer_animation.setVisibility(View.INVISIBLE);
                        customer_list.addAll(response);

                        ArrayList<String> customer_name_list = new ArrayList<>();
                        customer_name_list.add(getString(R.string.select_customer));
                        for (ModelCustomer modelCustomer : customer_list)
                            customer_name_list.add(modelCustomer.getCustomer_name());
                        // The customer spinner fills the same way as the product one: prompt at
                        // position 0, then names in response order.
                        customer_sp.setAdapter(new CustomSpinnerAdapter(context, customer_name_list));

                    }, throwable -> {
                        Toast.makeText(context,
                                        getString(R.string.error_in_receive),
                                        Toast.LENGTH_LONG)
                                .show();
                        spinner_customer_animation.cancelAnimation();
                        spinner_customer_animation.setVisibility(View.INVISIBLE);
                    });

            // One-element arrays let the anonymous listeners write the choices and the button
            // lambda read them, because a plain local variable would have to be effectively final.
            // Both start empty, which means no product and no customer filter.
            final String[] selected_product_code = {""};
            final String[] selected_customer_name = {""};

            product_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Example: position 3 reads entry 2 of the product list and stores its code as
                    // text; position 0, the prompt, or no selection at all clears the choice.
                    int productIndex = product_sp.getSelectedItemPosition();
                    if (productIndex != AdapterView.INVALID_POSITION && productIndex != 0)
                        selected_product_code[0] = String.valueOf(FragmentInProgressOrders.this.product_list.get(productIndex - 1).getProduct_code());
                    else selected_product_code[0] = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            customer_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A name comes from positions above 0; position 0 is the prompt and clears the
                    // choice.
                    if (i > 0)
                        selected_customer_name[0] = (String) adapterView.getItemAtPosition(i);
                    else selected_customer_name[0] = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            button.setOnClickListener(view1 -> {
                // A new list on each press, so earlier filter results and list itself are left
                // unchanged.
                filter_list = new ArrayList<>();
                long first_date_timestamp = Util.formatStringDateToTimestamp(filterFirstDate.getText().toString(), true);
                long second_date_timestamp = Util.formatStringDateToTimestamp(filterSecondDate.getText().toString(), false);

                for (ModelOrder order : list) {

                    boolean isProductMatch;
                    boolean isCustomerMatch;
                    boolean isFirstDateMatch;
                    boolean isSecondDateMatch;

                    // When a product is chosen, an order matches if any of its sub-orders has that
                    // code. The stored text is parsed back to an int for each comparison, and the
                    // loop stops at the first hit.
                    if (!selected_product_code[0].isEmpty()) {
                        isProductMatch = false;
                        for (ModelSubOrder subOrder : order.getModelOrders()) {
                            if (subOrder.getProduct_code() == Integer.parseInt(selected_product_code[0])) {
                                isProductMatch = true;
                                break;
                            }
                        }
                    }
                    else isProductMatch = true;

                    isCustomerMatch = selected_customer_name[0].isEmpty() || order.getCustomer_name().equals(selected_customer_name[0]);
                    // This lower bound is inclusive: with a first-date timestamp of 1000, an order
                    // created at 1000 is kept.
                    isFirstDateMatch = order.getTimestamp() >= first_date_timestamp;
                    // An empty second date (0) means no upper bound
                    isSecondDateMatch = second_date_timestamp == 0 || (second_date_timestamp > 0 && order.getTimestamp() < second_date_timestamp);

                    // All four tests must pass. Example: with a product chosen and nothing else
                    // set, only orders that contain that product are kept, whatever their customer
                    // or date.
                    if (isProductMatch && isCustomerMatch && isFirstDateMatch && isSecondDateMatch)
                        filter_list.add(order);

                }

                // Showing the chip marks the screen as filtered, so a later sort reorders
                // filter_list and not list.
                binding.filterInclude.chip4.setVisibility(View.VISIBLE);
                // Passing this fragment as the listener means releases from filtered rows also
                // reach onOrderReleased.
                adapter = new OrdersAdapter(filter_list, context, Util.FragmentOrders.IN_PROGRESS, this);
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

            // A one-element array so the anonymous listener can update it and the button lambda
            // can read it. It starts at 0 for each sheet, which shows the list in its current
            // order.
            final int[] selected_sort = {0};

            sort_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the prompt and keeps whatever choice was made before.
                    if (i > 0)
                        selected_sort[0] = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            button.setOnClickListener(view11 -> {
                // While no filter is shown (the chip is hidden), filter_list becomes the same
                // object as list, so sorting it also reorders the full list.
                if (binding.filterInclude.chip4.getVisibility() != View.VISIBLE)
                    filter_list = list;

                // Example: timestamps 5, 9, 7 become 9, 7, 5 under choice 1 and 5, 7, 9 under
                // choice 2.
                if (selected_sort[0] == 1)
                    filter_list.sort(Comparator.comparingLong(ModelOrder::getTimestamp).reversed());
                else if (selected_sort[0] == 2)
                    filter_list.sort(Comparator.comparingLong(ModelOrder::getTimestamp));

                adapter = new OrdersAdapter(filter_list, context, Util.FragmentOrders.IN_PROGRESS, this);
                binding.ordersRecycler.setAdapter(adapter);
                dialog.cancel();
            });


        });

        // Restores the full list. With the chip hidden, a later sort applies to the full list.
        binding.filterInclude.chip4.setOnCloseIconClickListener(view1 -> {
            adapter = new OrdersAdapter(list, context, Util.FragmentOrders.IN_PROGRESS, this);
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
            // Requests only orders in the in-progress state, so a released order is left out of
            // the next fetch.
            api.getAllOrders(Util.STATE_ORDER_IN_PROGRESS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        list = response;
                        adapter = new OrdersAdapter(list, context, Util.FragmentOrders.IN_PROGRESS, this);
                        binding.ordersRecycler.setAdapter(adapter);
                        // The full new list is shown, so no filter is active any more.
                        binding.filterInclude.chip4.setVisibility(View.GONE);
                        // A new LinearLayoutManager is attached on each successful load; without
                        // one, the RecyclerView shows no rows.
                        binding.ordersRecycler.setLayoutManager(new LinearLayoutManager(context));
                        binding.shimmerLayout.stopShimmer();
                        binding.shimmerLayout.setVisibility(View.GONE);
                    }, throwable -> {
                        // The Toast is built with the application Context rather than the
                        // fragment's stored one.
                        Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.error_in_receive),
                                        Toast.LENGTH_LONG)
                                .show();
                        // The placeholder stops on failure as well, and the list stays as it was.
                        binding.shimmerLayout.stopShimmer();
                        binding.shimmerLayout.setVisibility(View.GONE);
                    });
            // The flag is cleared as soon as the request is subscribed, so another resume while
            // the request is running does not start a second fetch.
            doUpdate = false;
        }


    }

    /**
     * Called by OrdersAdapter through its listener interface after a row reports a release.
     */
    @Override
    public void onOrderReleased() {
        // onResume reloads only while doUpdate is true, and the completed tab reloads when next shown.
        doUpdate = true;
        FragmentCompletedOrders.doUpdate = true;
        // Calls onResume directly so the fetch starts now instead of on the next lifecycle resume;
        // because the flag was just set, the request always runs.
        onResume();
    }
}
