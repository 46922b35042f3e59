/*
 * Shows a list of history records fetched from the REST API and lets the user narrow it with a
 * filter sheet and reorder it with a sort sheet. The records arrive once in onCreate and are kept
 * in list. The filter sheet loads model, color and customer choices into spinners and stores each
 * choice in a selected_ field. Its button then copies the matching records into filter_list. The
 * sort sheet sorts filter_list by timestamp, and filter_list points at list itself when no filter
 * is shown. Whether chip4 is visible marks if a filter is applied, and closing the chip puts the
 * full list back.
 */
package com.example.solo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.example.solo.adapter.CustomSpinnerAdapter;
import com.example.solo.adapter.HistoryAdapter;
import com.example.solo.api.RestApi;
import com.example.solo.databinding.ActivityHistoryBinding;
import com.example.solo.databinding.DialogueFilterBinding;
import com.example.solo.databinding.DialogueSortBinding;
import com.example.solo.model.HistoryModel;
import com.example.solo.model.ModelColor;
import com.example.solo.model.ModelCustomer;
import com.example.solo.model.ModelModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    ActivityHistoryBinding binding;
    /**
     * Full set of history records, filled once from getHistory. Every filter pass reads from it,
     * and a sort done while no filter is shown reorders it in place.
     */
    List<HistoryModel> list = new ArrayList<>();
    HistoryAdapter adapter;
    /**
     * Records currently shown after a filter or a sort. It is a new list after each filter pass,
     * but it becomes the same object as list when a sort runs with no filter active.
     */
    List<HistoryModel> filter_list;
    /**
     * Choices loaded for the open filter sheet. Spinner position p maps to element p - 1, because
     * position 0 holds the prompt text.
     */
    List<ModelModel> models;
    List<ModelColor> colors;
    List<ModelCustomer> customers;
    /**
     * Current filter criteria. An empty name or a value of -1 means that criterion is not applied.
     */
    String selected_model_name;
    int selected_color_code, selected_state;
    String selected_customer_name;
    /**
     * 0 leaves the order unchanged, 1 sorts newest first and 2 sorts oldest first, matching the
     * positions of the sort spinner.
     */
    int selected_sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The shimmer placeholder runs until the history request succeeds or fails, and both
        // callbacks stop and hide it.
        binding.shimmerLayout.startShimmer();
        filter_list = new ArrayList<>();

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views directly. On error no adapter is set, and list stays
        // empty.
        new RestApi(this).getHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<HistoryModel> listIn) -> {
                            // Records are appended to the field list, and the first adapter is
                            // made only here. Filtering or sorting before this callback runs
                            // therefore works on an empty list.
                            list.addAll(listIn);
                            adapter = new HistoryAdapter(list, this);
                            binding.historyRecycler.setAdapter(adapter);
                            binding.historyRecycler.setLayoutManager(new LinearLayoutManager(this));
                            binding.shimmerLayout.stopShimmer();
                            binding.shimmerLayout.setVisibility(View.GONE);

                        },
                        e -> { Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show(); binding.shimmerLayout.stopShimmer(); binding.shimmerLayout.setVisibility(View.GONE);}
                );


        // Each tap builds a fresh filter sheet, fetches the model, color and customer choices
        // again and resets the stored criteria, so earlier selections are not carried over.
        binding.filterInclude.imageView.setOnClickListener(view -> {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            DialogueFilterBinding dialogueFilterBinding = DialogueFilterBinding.inflate(getLayoutInflater());
            dialog.setContentView(dialogueFilterBinding.getRoot());
            dialog.show();

            new Util().handleFilterWidgets(dialogueFilterBinding, this);

            LottieAnimationView modelAnimationView = dialogueFilterBinding.includeSpinnerModel.animationView;
            Spinner modelFilterSpinner = dialogueFilterBinding.includeSpinnerModel.filterSpinner;
            LottieAnimationView colorAnimationView = dialogueFilterBinding.includeSpinnerColor.animationView;
            Spinner colorFilterSpinner = dialogueFilterBinding.includeSpinnerColor.filterSpinner;
            LottieAnimationView customerAnimationView = dialogueFilterBinding.includeSpinnerCustomer.animationView;
            Spinner customerFilterSpinner = dialogueFilterBinding.includeSpinnerCustomer.filterSpinner;
            Spinner stateFilterSpinner = dialogueFilterBinding.includeSpinnerState.filterSpinner;

            EditText firstDate = dialogueFilterBinding.includeEdittextFirstDate.filterFirstDate;
            EditText secondDate = dialogueFilterBinding.includeEdittextSecondDate.filterFirstDate;

            Button filterBtn = dialogueFilterBinding.button;

            RestApi restApi = new RestApi(this);
            // These lists are replaced on every opening, so the spinner listeners below index into
            // the choices of the current sheet.
            models = new ArrayList<>();
            colors = new ArrayList<>();
            customers = new ArrayList<>();
            restApi.getAllModels()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (List<ModelModel> listIn) -> {
                                // The loading animation is stopped on success and on error alike,
                                // so the spinner is never left behind a running animation.
                                modelAnimationView.cancelAnimation();
                                modelAnimationView.setVisibility(View.INVISIBLE);

                                models.addAll(listIn);
                                // This local list of labels shadows the field list of history
                                // records inside the callback. The prompt goes first, so the
                                // labels of loaded items start at position 1.
                                List<String> list = new ArrayList<>();
                                list.add(getString(R.string.select_model));
                                for(ModelModel mo : models)
                                    list.add(mo.getName());
                                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, list);
                                modelFilterSpinner.setAdapter(adapter);
                            },
                            e -> {
                                Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show();
                                modelAnimationView.cancelAnimation();
                                modelAnimationView.setVisibility(View.INVISIBLE);}
                    );
            restApi.getAllColors()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (List<ModelColor> listIn) -> {
                                colorAnimationView.cancelAnimation();
                                colorAnimationView.setVisibility(View.INVISIBLE);

                                colors.addAll(listIn);
                                List<String> list = new ArrayList<>();
                                list.add(getString(R.string.select_color));
                                for(ModelColor mo : colors)
                                    list.add(Util.formattedNumber(mo.getCode()));
                                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, list);
                                colorFilterSpinner.setAdapter(adapter);
                            },
                            e -> {
                                Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show();
                                colorAnimationView.cancelAnimation();
                                colorAnimationView.setVisibility(View.INVISIBLE);}
                    );

            restApi.getAllCustomers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (List<ModelCustomer> listIn) -> {
                                customerAnimationView.cancelAnimation();
                                customerAnimationView.setVisibility(View.INVISIBLE);

                                customers.addAll(listIn);
                                List<String> list = new ArrayList<>();
                                list.add(getString(R.string.select_customer));
                                for(ModelCustomer mo : customers)
                                    list.add(mo.getCustomer_name());
                                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, list);
                                customerFilterSpinner.setAdapter(adapter);
                            },
                            e -> {
                                Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show();
                                customerAnimationView.cancelAnimation();
                                customerAnimationView.setVisibility(View.INVISIBLE);}
                    );

            // The state choices are fixed strings, so no request is needed. The listener below
            // maps each label back to a Util state constant.
            List<String> stateList = new ArrayList<>();
            stateList.add(getString(R.string.select_state));
            stateList.add(getString(R.string.state_import));
            stateList.add(getString(R.string.state_standby));
            stateList.add(getString(R.string.state_complete_order));
            CustomSpinnerAdapter stateAdapter = new CustomSpinnerAdapter(this, stateList);
            stateFilterSpinner.setAdapter(stateAdapter);

            // Resetting here means a filter run with untouched spinners applies no criterion
            // except the dates.
            selected_model_name = "";
            selected_color_code = -1;
            selected_customer_name = "";
            selected_state = -1;
            modelFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt text, so it never becomes a filter value; choosing
                    // it again clears the criterion.
                    if(position > 0)
                    selected_model_name = (String) parent.getItemAtPosition(position);
                    else selected_model_name = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            colorFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For example, position 3 reads colors.get(2), the third color loaded.
                    if(position > 0)
                    selected_color_code = colors.get(position - 1).getCode();
                    else selected_color_code = -1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            customerFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(position > 0)
                        selected_customer_name = (String) parent.getItemAtPosition(position);
                    else selected_customer_name = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            stateFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(position > 0){
                        String selected = (String) parent.getItemAtPosition(position);
                        // The choice is found by comparing the label with the same string
                        // resources used to build stateList, so the labels and the constants must
                        // stay paired.
                        if(selected.equals(getString(R.string.state_import)))
                            selected_state = Util.STATE_DEPO_IMPORT;
                        else if(selected.equals(getString(R.string.state_standby)))
                            selected_state = Util.STATE_DEPO_STANDBY;
                        else if(selected.equals(getString(R.string.state_complete_order)))
                            selected_state = Util.STATE_DEPO_COMPLETE_ORDER;
                    }
                    else selected_state = -1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // A record is kept only when it passes every active criterion. Each boolean starts
            // true and is cleared only when its criterion is set and the record differs.
            filterBtn.setOnClickListener(view1 -> {
                // A new list on each run keeps the filter result apart from list, so a later sort
                // of the result leaves the full list untouched. Filtering always starts from list,
                // so it inherits any order an earlier unfiltered sort gave it.
                filter_list = new ArrayList<>();
                // The two text fields are converted with different flags, and the returned values
                // serve as the lower and upper time bounds checked below.
                long firstTimestamp = Util.formatStringDateToTimestamp(firstDate.getText().toString(), true);
                long secondTimestamp = Util.formatStringDateToTimestamp(secondDate.getText().toString(), false);

                for(HistoryModel mo : list){

                    boolean model_bool = true;
                    // Names are compared with equals, so case and spacing must match the spinner
                    // label exactly.
                    if(!selected_model_name.isEmpty())
                        if(!mo.getModel_name().equals(selected_model_name))
                            model_bool = false;

                    boolean color_bool = true;
                    if(selected_color_code != -1)
                        if(mo.getColor_code() != selected_color_code)
                            color_bool = false;

                    boolean customer_bool = true;
                    if(!selected_customer_name.isEmpty())
                        if(!mo.getCustomer_name().equals(selected_customer_name))
                            customer_bool = false;

                    boolean date1_bool = true;
                    // The first date is an inclusive lower bound: a record whose timestamp equals
                    // firstTimestamp is kept.
                    if(mo.getTimestamp() < firstTimestamp)
                        date1_bool = false;

                    boolean date2_bool = true;
                    // A second timestamp of 0 means no upper bound, and a negative one drops every
                    // record. A positive one is an exclusive bound: with 1000, a record at 999 is
                    // kept and one at 1000 is dropped.
                    if(secondTimestamp != 0)
                        if(secondTimestamp <= 0 || mo.getTimestamp() >= secondTimestamp)
                            date2_bool = false;

                    boolean state_bool = true;
                    if(selected_state != -1)
                        if(mo.getState() != selected_state)
                            state_bool = false;

                    if(model_bool && color_bool && customer_bool && date1_bool && date2_bool && state_bool)
                        filter_list.add(mo);
                }

                // Showing the chip marks the filter as active. The sort button and the chip close
                // listener both rely on this visibility.
                binding.filterInclude.chip4.setVisibility(View.VISIBLE);
                // A new adapter is set rather than updating the old one, so the recycler redraws
                // from filter_list.
                adapter = new HistoryAdapter(filter_list, this);
                binding.historyRecycler.setAdapter(adapter);

                dialog.cancel();
            });

        });




        binding.filterInclude.imageViewSort.setOnClickListener(view -> {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            DialogueSortBinding sortBinding = DialogueSortBinding.inflate(getLayoutInflater());
            dialog.setContentView(sortBinding.getRoot());
            dialog.show();

            Spinner spinner = sortBinding.includeSpinnerSort.filterSpinner;
            Button sortBtn = sortBinding.button;

            List<String> sortList = new ArrayList<>();
            sortList.add(getString(R.string.sort));
            sortList.add(getString(R.string.sort_new_to_old));
            sortList.add(getString(R.string.sort_old_to_new));
            CustomSpinnerAdapter sortAdapter = new CustomSpinnerAdapter(this, sortList);
            spinner.setAdapter(sortAdapter);

            // Reset for each sheet. Because the listener ignores position 0, picking the prompt
            // after an option keeps that option.
            selected_sort = 0;
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(position > 0){
                        selected_sort = position;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            sortBtn.setOnClickListener(view1 -> {
                // While no filter is shown (the chip is hidden), sorting works on the full list by
                // reference, so the full list itself is reordered and keeps that order after a
                // later filter is cleared.
                if(binding.filterInclude.chip4.getVisibility() != View.VISIBLE)
                    filter_list = list;
                // With selected_sort 0 nothing is sorted, and the current list is simply shown
                // again.
                if(selected_sort == 1)
                    filter_list.sort(Comparator.comparingLong(HistoryModel::getTimestamp).reversed());
                else if(selected_sort == 2)
                    filter_list.sort(Comparator.comparingLong(HistoryModel::getTimestamp));
                adapter = new HistoryAdapter(filter_list, this);
                binding.historyRecycler.setAdapter(adapter);
                dialog.cancel();
            });
        });

        // Restores the unfiltered list; hiding the chip makes a later sort use the full list.
        binding.filterInclude.chip4.setOnCloseIconClickListener(view -> {
            // list may already carry an order from an unfiltered sort, and that order is kept
            // here.
            adapter = new HistoryAdapter(list, this);
            binding.historyRecycler.setAdapter(adapter);
            binding.filterInclude.chip4.setVisibility(View.GONE);
        });

    }
}
