/*
 * Home screen: asks for storage and camera permissions when any of them is missing, shows a banner
 * ad, and wires two buttons that open PickActivity and SavedImageActivity. hasPermissions is
 * static and checks the permissions one by one, so other screens can call it with just a context.
 */
package com.evsatro.gifmaker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evsatro.gifmaker.ads.AdIntegration;

public class StartActivity extends AdIntegration {
    LinearLayout banner_layout;
    Button btn_start_gif, btn_saved_gifs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Request code passed to requestPermissions; setup below carries on without waiting for
        // the user's answer.
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA"
        };

        // The request is asynchronous, so the buttons are wired whether or not permission is
        // granted.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        banner_layout = findViewById(R.id.banner_start_activity);
        super.showAdd(this, banner_layout);

btn_start_gif = findViewById(R.id.gif);

        btn_start_gif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), PickActivity.class));
                    }
                }
        );

        btn_saved_gifs = findViewById(R.id.saved_gifs);
        btn_saved_gifs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SavedImageActivity.class));
            }
        });



    }

    /**
     * Check permissions at runtime.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or array skips the check and returns true, as does an empty array.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                // Stops at the first permission that isn't granted and returns false.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
