package org.ixvito.comsa.mobility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.storage.CredentialsStorageBuilder;

import org.ixvito.comsa.mobility.R;

/**
 * Shown when the server cannot be reached or the app is under maintenance. Its button logs out
 * and goes back to the login screen.
 */
public class MantenimientoActivity extends AppCompatActivity {

    @BindView(R.id.button2)
    Button buttonDesconectar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mantenimiento);
        ButterKnife.bind(this);

        buttonDesconectar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logout as the main screen's drawer.
                SessionContext.removeStoredCredentials(CredentialsStorageBuilder.StorageType.SHARED_PREFERENCES);
                SessionContext.logout();
                finish();
                startActivity(new Intent(MantenimientoActivity.this, LoginActivity.class));
            }
        });
    }
}
