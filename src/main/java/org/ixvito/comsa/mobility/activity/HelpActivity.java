/*
 * The three openHelp methods each hand the same URL_AYUDA to openUrl, which builds an ACTION_VIEW
 * intent from the parsed address and starts the activity the system resolves for it.
 * ButterKnife.bind runs after setContentView because it needs the inflated layout.
 */
package org.ixvito.comsa.mobility.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import org.ixvito.comsa.mobility.R;

/**
 * Help screen: each button opens the help pages in the browser.
 */
public class HelpActivity extends AppCompatActivity {

    private static final String URL_AYUDA = "https://www.help.example/ayuda";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
    }

    void openHelp1() {
        openUrl(URL_AYUDA);
    }

    void openHelp2() {
        openUrl(URL_AYUDA);
    }

    void openHelp3() {
        openUrl(URL_AYUDA);
    }

    private void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
}
