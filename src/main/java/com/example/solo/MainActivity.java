/*
 * Home screen that sends the user to the other activities through its buttons and logs the user
 * out through a confirmation dialog. Users whose privilege is not ROOT have the import, allocation
 * and history buttons hidden. The logout dialog reports back through onButtonClick, which clears
 * the stored login in shared preferences.
 */
package com.example.solo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.solo.databinding.ActivityMainBinding;
import com.example.solo.fragment.CustomDialogClass;

public class MainActivity extends AppCompatActivity implements CustomDialogClass.OnDialogButtonClickListener {

    /**
     * Holds the dialog opened by the logout button. onButtonClick dismisses it, so it must be set
     * before that callback runs.
     */
    CustomDialogClass customDialogClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());



        Util.Privilege privilege = Util.getPrivilegeAccess(this);

        // INVISIBLE keeps the hidden buttons' space in the layout, so the remaining buttons stay
        // in place.
        if(!privilege.equals(Util.Privilege.ROOT)){
            binding.acImport.setVisibility(View.INVISIBLE);
            binding.allocation.setVisibility(View.INVISIBLE);
            binding.history.setVisibility(View.INVISIBLE);
        }


        binding.orderBtn.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, OrderListActivity.class);
            startActivity(i);
        });

        binding.acImport.setOnClickListener(view -> {
            // Import and allocation open the same activity and tell it which mode to use through
            // the type extra.
            Intent i = new Intent(MainActivity.this, DepoActivity.class);
            i.putExtra("type", "import");
            startActivity(i);
        });

        binding.allocation.setOnClickListener(view -> {
            Intent i = new Intent(MainActivity.this, DepoActivity.class);
            i.putExtra("type", "allocation");
            startActivity(i);
        });

        binding.stateBtn.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, StateActivity.class);
            startActivity(i);
        });

        binding.history.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, History2Activity.class);
            startActivity(i);
        });

        binding.menu.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, MenuActivity.class);
            startActivity(i);
        });

        binding.mainLogout.setOnClickListener(view -> {
            // This activity passes itself as the listener, so both dialog buttons arrive at
            // onButtonClick.
            customDialogClass = new CustomDialogClass(this, -1, Util.DialogueType.LOGOUT, this);
            customDialogClass.show();
        });



    }

    @Override
    public void onButtonClick(View view, int pos, Util.DialogueType type) {
        // Logout clears the stored user and the login flag, opens the login screen and closes this
        // one, so back does not return to it.
        if(view.getId() == R.id.dialogue_ok){

            // FOR SHARED PREFERENCE
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.sh_MySharedPref), MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getString(R.string.sh_user), "");
            editor.putBoolean(getString(R.string.sh_login), false);
            editor.apply();

            customDialogClass.dismiss();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();

        } else if (view.getId() == R.id.dialogue_cancel) {
            // Cancel only closes the dialog and leaves the stored login untouched.
            customDialogClass.dismiss();
        }
    }
}
