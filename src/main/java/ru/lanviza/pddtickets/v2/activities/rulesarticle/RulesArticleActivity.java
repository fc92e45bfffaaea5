/*
 * Shows one rules article in a WebView, with its title in the toolbar. start stores the id under
 * "arg_article_id", and onCreate reads it back, or 0 if it is missing. onCreate passes the id to
 * RulesArticleViewModel.load and then observes the LiveData. LOADING shows the progress container.
 * SUCCESS wraps the article's HTML in a styled page, while a null article or an ERROR finishes the
 * activity.
 */
package ru.lanviza.pddtickets.v2.activities.rulesarticle;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;

import app.core.AppUtils;
import app.core.BaseActivity;
import app.device.archive.DeviceType;
import app.data.model.Ticket;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.R;

public class RulesArticleActivity extends BaseActivity implements View.OnLongClickListener {

    /**
     * The extra key must match the one onCreate reads, otherwise getIntExtra returns its default
     * of 0.
     */
    public static void start(Context context, int articleId) {
        Intent starter = new Intent(context, RulesArticleActivity.class);
        starter.putExtra("arg_article_id", articleId);
        context.startActivity(starter);
    }

    /**
     * Stays 0 when the intent is null or has no "arg_article_id" extra, and that 0 is still passed
     * to the view model.
     */
    public int articleId = 0;

    public FrameLayout progressBarContainer;
    public WebView webView;
    public AppCompatTextView titleView;

    public RulesArticleViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rules_article);
        setScreenLocked(false);
        setNightMode(false);

        Intent intent = getIntent();

        if (null != intent) {
            articleId = intent.getIntExtra("arg_article_id", 0);
        }

        viewModel = ViewModelProviders.of(this).get(RulesArticleViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = findViewById(R.id.web_view);
        progressBarContainer = findViewById(R.id.progress_bar_container);
        titleView = findViewById(R.id.toolbar_title);

        // load is called before getArticle().observe because the LiveData is null until then. A
        // recreated activity receives the cached LiveData for the id from the first load.
        viewModel.load(this, articleId);
        viewModel.getArticle().observe(this, resource -> {
            if (null == resource) {
                return;
            }

            switch (resource.status) {
                case LOADING:
                    webView.setVisibility(View.GONE);
                    progressBarContainer.setVisibility(View.VISIBLE);

                    break;

                case SUCCESS:
                    final Ticket rule = resource.data;
                    webView.setVisibility(View.VISIBLE);
                    progressBarContainer.setVisibility(View.GONE);

                    // A SUCCESS carrying null data is handled like a failure: a toast, then
                    // finish.
                    if (null == rule) {
                        Toast.makeText(this, "Не удалось загрузить содержимое", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {

                        titleView.setText(rule.title);

                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setUseWideViewPort(false);
                        webView.getSettings().setSupportZoom(false);
                        // With a transparent WebView, any area the page does not paint shows the
                        // layout behind it instead of the WebView's own background.
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        webView.loadDataWithBaseURL(null,
                                "<!doctype html>" +
                                        "<html><head><title>Правила дорожного движения</title>" +
                                        "<style type='text/css' media='all'>" +
                                        "html {font-family: 'Roboto', sans-serif;-webkit-text-size-adjust: 100%;}" +
                                        "body {margin: 0;padding: 0 " + ((AppUtils.deviceType(this) == DeviceType.TABLET_7 || AppUtils.deviceType(this) == DeviceType.TABLET_10) ? 24 : 16) + "px;background: #" + (PddApplication.nightTheme ? "2c3b46;" : "fff;") + "color: #" + (PddApplication.nightTheme ? "fff;" : "000;") + "}" +
                                        "img{max-width: 100%;margin: 10px;" + (PddApplication.nightTheme ? "background: #fff; padding: 5px;" : "") + "}" +
                                        ".p-info__signs{text-align: center;}" +
                                        "ul li{list-style-type: square;}" +
                                        "</style></head><body>" +
                                        rule.html.replace("/static/data", "file://" + this.getFilesDir()
                                                + File.separator + "pdd/rules" + File.separator + "data") +
                                        "</body></html>",
                                "text/html",
                                "UTF-8",
                                null
                        );
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setOnLongClickListener(this);
                    }

                    break;

                case ERROR:
                    finish();

                    break;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false reports the long click as not consumed, so the WebView's own long-press
        // handling still runs.
        return false;
    }
}
