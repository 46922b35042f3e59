/*
 * Decides at launch whether to show the login form: a stored login flag in the private preferences
 * skips straight to MainActivity. Otherwise the login button requires both fields, asks the
 * server, and on success stores the user name, the flag, the privilege and the user code. openMain
 * then starts MainActivity and finishes this screen, so Back does not return here.
 */
package com.example.solo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.solo.api.RestApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

/** The launcher: logs the user in through the server, or goes straight on while logged in. */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.sh_MySharedPref), MODE_PRIVATE);
        if (sharedPref.getBoolean(getString(R.string.sh_login), false)) {
            openMain();
            // return skips setContentView, since the activity is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        EditText userName = findViewById(R.id.user_name);
        EditText password = findViewById(R.id.password);

        findViewById(R.id.login_btn).setOnClickListener(view -> {
            // Only the user name is trimmed; the password is checked and sent exactly as typed.
            String user = userName.getText().toString().trim();
            if (user.isEmpty() || password.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.empty_fields), Toast.LENGTH_LONG).show();
                return;
            }
            // An HTTP error status is taken as wrong credentials; any other failure shows a
            // receive error.
            new RestApi(this).login(user, password.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(modelUser -> {
                        // The privilege and user code come from the server's answer, not from the
                        // form.
                        sharedPref.edit()
                                .putString(getString(R.string.sh_user), user)
                                .putBoolean(getString(R.string.sh_login), true)
                                .putInt(getString(R.string.sh_privilege), modelUser.getPrivilege())
                                .putInt(getString(R.string.sh_user_code), modelUser.getUser_code())
                                .apply();
                        openMain();
                    }, throwable -> Toast.makeText(this, getString(throwable instanceof HttpException
                            ? R.string.wrong_login : R.string.error_in_receive), Toast.LENGTH_LONG).show());
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
