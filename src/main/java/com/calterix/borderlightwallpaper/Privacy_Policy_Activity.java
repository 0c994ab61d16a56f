/*
 * Full-screen page that loads the privacy policy into a WebView and offers a back button.
 */
package com.calterix.borderlightwallpaper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_Policy_Activity extends AppCompatActivity {

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy_policy);

        // The back button finishes this activity, returning to the screen that opened it.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((WebView) findViewById(R.id.webview)).loadUrl("https://policy.example/privacy-policy.html");
    }
}
