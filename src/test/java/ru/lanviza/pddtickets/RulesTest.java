/*
 * Drives the traffic-rules reader through Robolectric. openRules starts the app offline, clicks
 * the main screen's rules item, launches the rules screen and forces a layout of its list so that
 * rows exist as child views. The first test reads those children as text and compares them with a
 * pattern of four sections of three articles each. The second test clicks a row, checks the
 * article id carried by the started intent, and inspects the HTML the article screen passes to its
 * WebView. Both tests depend on the forced layout, because getChildAt only returns rows that were
 * laid out.
 */
package ru.lanviza.pddtickets;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.lanviza.pddtickets.v2.activities.main.MainActivity;
import ru.lanviza.pddtickets.v2.activities.rules.RulesActivity;
import ru.lanviza.pddtickets.v2.activities.rulesarticle.RulesArticleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanviza.pddtickets.AppRun.until;

/** The traffic-rules reader: the list of sections and articles, and one article's page. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Opens the rules from the main screen of the app started offline, once its list is shown. */
    private RulesActivity openRules() throws Exception {
        MainActivity main = AppRun.launch(AppRun.startOffline());
        main.findViewById(R.id.menu_item_pdd).performClick();
        RulesActivity rules = AppRun.launch(AppRun.nextStarted(10000));
        // The list is measured only once an adapter is set; before that there are no rows to lay
        // out.
        until(() -> rules.listView.getAdapter() != null, 30000);
        ListView list = rules.listView;
        // An exact 480 by 5000 measure followed by layout makes the list create its rows as
        // children. The first test expects all 16 of them: 4 section headers plus 12 articles.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return rules;
    }

    @Test
    public void theListShowsTheBundledSectionsWithTheirNumberedArticlesInOrder() throws Exception {
        ListView list = openRules().listView;

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        String[] sections = {"Общие положения", "Дорожные знаки", "Сигналы светофора", "Скорость движения"};
        String[] articles = {"Основные понятия", "Обязанности водителя", "Особые случаи"};
        // Each section s adds "s. Name" and then three rows "a. s.a. Name". For example, section
        // 2, article 1 gives "1. 2.1. Основные понятия".
        for (int s = 1; s <= 4; s++) {
            expected.add(s + ". " + sections[s - 1]);
            for (int a = 1; a <= 3; a++) {
                expected.add(a + ". " + s + "." + a + ". " + articles[a - 1]);
            }
        }
        assertEquals(expected, rows);
        // Row 0 is a section header and must not be clickable, while row 1 is an article and must
        // be.
        assertFalse(list.getAdapter().isEnabled(0));
        assertTrue(list.getAdapter().isEnabled(1));
    }

    @Test
    public void anArticleShowsItsTitleAndHtmlWithImagesFromTheExtractedRules() throws Exception {
        ListView list = openRules().listView;
        // Position 5 is the first article of section 2: rows 0–3 are section 1 and its three
        // articles, and row 4 is section 2's header. The expected article id for it is 201.
        list.performItemClick(list.getChildAt(5), 5, list.getAdapter().getItemId(5));
        Intent intent = AppRun.nextStarted(10000);
        assertEquals(201, intent.getIntExtra("arg_article_id", 0));

        RulesArticleActivity article = AppRun.launch(intent);
        // The shadow records the last loadDataWithBaseURL call, so a non-null value means the
        // article's HTML has been handed over.
        until(() -> shadowOf(article.webView).getLastLoadDataWithBaseURL() != null, 30000);

        assertEquals("2.1. Основные понятия", article.titleView.getText().toString());
        String html = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        // Image sources must point into pdd/rules/data under the app's files directory, and the
        // referenced sign file must exist there. No /static/data path may remain in the HTML.
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pdd/rules/data");
        assertTrue(html, html.contains("<img src=\"file://" + data + "/signs/2.png\">"));
        assertTrue(new File(data, "signs/2.png").isFile());
        assertFalse(html.contains("/static/data"));
        // The page must end with the edition paragraph and carry a white-background, black-text
        // style.
        assertTrue(html.contains("<p><i>Редакция правил 2.</i></p></body></html>"));
        assertTrue(html.contains("background: #fff;color: #000;"));
        assertEquals(View.VISIBLE, article.webView.getVisibility());
    }
}
