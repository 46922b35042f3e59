/*
 * Shows the menu layout and wires its history button to HistoryActivity, hiding the button for
 * users whose privilege is not ROOT.
 */
package com.example.solo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Opens the depot history; like MainActivity's history button, only root users see it. */
public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        View history = findViewById(R.id.history_btn);
        // INVISIBLE keeps the button's space in the layout; the click listener below is still set.
        if (!Util.getPrivilegeAccess(this).equals(Util.Privilege.ROOT))
            history.setVisibility(View.INVISIBLE);
        history.setOnClickListener(v -> startActivity(new Intent(this, HistoryActivity.class)));
    }
}
