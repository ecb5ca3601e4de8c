/*
 * Hosts a LoginFragment in a screen started for a result, so the calling activity or fragment
 * learns how it ended. onCreate only sets the layout. The toolbar and the fragment are set up in
 * onPostCreate, after the base class's creation steps. Leaving by the toolbar arrow or the back
 * key reports RESULT_CANCELED.
 */
package syralia.FiveRhythms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.ui.frament.LoginFragment;

public class LoginActivity extends AppActivity {

    /**
     * Request code used by both newInstance overloads.
     */
    public static final int LOGIN_RESULT = 8583;



    public static void newInstance(Activity activity)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, LOGIN_RESULT);
    }

    public static void newInstance(Fragment fragment)
    {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, LOGIN_RESULT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        toolbarInit();
        setBackButton();
        setToolbarTitle(R.string.login);
        // Set after setBackButton, and Toolbar keeps only the last listener, so the arrow cancels
        // and finishes here.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });



        LoginFragment fragment = new LoginFragment();
        Bundle arguments = new Bundle();
        // The fragment reads its arguments later, so they are set before the transaction is
        // committed.
        arguments.putBoolean("loginWithResult", true);
        fragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.commit();
        // commit only schedules the transaction, so the provider is set before the fragment is
        // attached.
        fragment.setToolbarProvider(this);
    }


    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller sees
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
