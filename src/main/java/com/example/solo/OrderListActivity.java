/*
 * Sets up a two-page ViewPager2: the first page is the in-progress orders fragment and the second
 * the completed orders fragment, each given this activity. TabLayoutMediator links the pager to
 * the tab strip and titles each tab from the titles array by page index.
 */
package com.example.solo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.example.solo.fragment.FragmentCompletedOrders;
import com.example.solo.fragment.FragmentInProgressOrders;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** The orders screen: a tab of in-progress orders and a tab of completed ones. */
public class OrderListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 gives the completed page; getItemCount limits
                // positions to 0 and 1.
                return position == 0 ? new FragmentInProgressOrders(OrderListActivity.this) : new FragmentCompletedOrders(OrderListActivity.this);
            }

            @Override
            public int getItemCount() {
                // Must match the length of titles, since the mediator reads titles by page
                // position.
                return 2;
            }
        });
        int[] titles = {R.string.in_progress_orders, R.string.completed_orders};
        new TabLayoutMediator(findViewById(R.id.tabs), pager, (tab, position) -> tab.setText(titles[position])).attach();
    }
}
