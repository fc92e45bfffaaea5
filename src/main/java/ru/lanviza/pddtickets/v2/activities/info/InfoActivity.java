/*
 * Shows an about screen with the app name and a fixed version string. Its buttons open social
 * pages, compose a support email, open the app's store page or share an invite link. Every
 * clickable view routes through one onClick switch, and every case except share logs a
 * select-content event first. Page links go through openLink, which checks that some app can
 * handle the intent before starting it and shows a toast otherwise.
 */
package ru.lanviza.pddtickets.v2.activities.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppUtils;
import app.core.BaseActivity;

import ru.lanviza.pddtickets.R;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

    public ImageView vkButton;
    public ImageView facebookButton;
    public ImageView twitterButton;
    public ImageView emailButton;
    public Button starButton;
    public Button shareButton;
    public TextView copyrightView;
    public TextView appNameView;
    public TextView versionView;

    public static void start(Context context) {
        Intent starter = new Intent(context, InfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vk:
                AppUtils.logSelectContent(this,"Web link from info","vk");
                // Each social button logs its own source tag, then opens its page through
                // openLink.
                openLink("https://vk.com/exampleapp");
                break;
            case R.id.btn_twitter:
                AppUtils.logSelectContent(this,"Web link from info","twitter");
                openLink("https://twitter.com/exampleapp");
                break;
            case R.id.btn_facebook:
                AppUtils.logSelectContent(this,"Web link from info","facebook");
                openLink("https://www.facebook.com/exampleapp");
                break;
            case R.id.btn_email:
                AppUtils.logSelectContent(this,"Email from info",null);
                // SENDTO with a bare mailto URI limits the choice to email apps; the recipient
                // goes in the EXTRA_EMAIL array.
                String emailReceiver = "support@exampleapp.example";
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailReceiver});

                // If no email app is installed, the tap does nothing beyond the logged event.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                }
                break;
            case R.id.btn_star:
                AppUtils.logSelectContent(this,"Rating app from info",null);
                // The store page is built from this exact package name.
                openLink("https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
            case R.id.btn_share:
                // The referrer value is percent-encoded, so its inner equals and ampersand signs
                // stay part of one referrer parameter instead of splitting the query.
                String invite = "https://play.google.com/store/apps/details?id="
                        + getPackageName()
                        + "&referrer=" + "utm_source%3Dappshare%26utm_medium%3Dinfo";
                // The message text is the app name from resources followed by the invite link.
                String link = "Рекомендую приложение \"" + getString(R.string.app_name) + "\". \n"
                        + invite;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                sendIntent.setType("text/plain");

                // The share event is logged only when some app can receive the text.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    AppUtils.logShare(this,"App link from info", null);
                    startActivity(sendIntent);
                }
                break;

            case R.id.copyright:
                AppUtils.logSelectContent(this,"Web link from info","exampleapp");
                openLink("https://exampleapp.example");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);

        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appNameView = findViewById(R.id.app_name);
        versionView = findViewById(R.id.version);
        starButton = findViewById(R.id.btn_star);
        shareButton = findViewById(R.id.btn_share);
        vkButton = findViewById(R.id.btn_vk);
        facebookButton = findViewById(R.id.btn_facebook);
        twitterButton = findViewById(R.id.btn_twitter);
        emailButton = findViewById(R.id.btn_email);
        copyrightView = findViewById(R.id.copyright);

        appNameView.setText(R.string.app_name);
        // The version text is fixed here rather than read from the installed package.
        versionView.setText("1.3.0");
        vkButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        starButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        copyrightView.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW. If none resolves, a toast asks the user
     * to install a browser; any exception while building or starting the intent shows a
     * cannot-open toast instead.
     */
    public final void openLink(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.install_webbrowser_to_open_link, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.cant_open_page, Toast.LENGTH_LONG).show();
        }
    }
}
