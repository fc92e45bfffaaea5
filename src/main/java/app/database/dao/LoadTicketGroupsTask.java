/*
 * Runs the two repository reads and the merge off the main thread: doInBackground loads sections
 * and article summaries, turns each matching article into a Ticket in its group and sorts both
 * levels, then onPostExecute publishes the list on the main thread.
 */
package app.database.dao;

import android.os.AsyncTask;

import android.arch.lifecycle.MutableLiveData;

import app.data.model.Ticket;
import app.data.model.TicketGroup;

import java.util.Collections;
import java.util.List;

/**
 * Builds the rules sections with their articles attached on a background thread, then hands them to
 * liveData from onPostExecute.
 */
public class LoadTicketGroupsTask extends AsyncTask<Void,Void,List<TicketGroup>> {
    public final QuizDao repository;
    public final MutableLiveData<List<TicketGroup>> liveData;

    public LoadTicketGroupsTask(QuizDao repository, MutableLiveData<List<TicketGroup>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public List<TicketGroup> doInBackground(Void... input) {
        List<TicketGroup> groups = repository.getAllRulesSections();
        List<QuizDao.RuleArticleSummary> articles = repository.getAllRulesArticles();

        // Every group is compared with every article, so work grows as groups times articles. A
        // matching article is appended after any tickets the group already holds.
        for (TicketGroup group: groups) {
            for (QuizDao.RuleArticleSummary article: articles) {
                // Groups and articles match on sectionId; an article whose section has no group is
                // dropped, and a group with no match keeps only the tickets it already had.
                if (group.getGroupId() == article.sectionId) {
                    Ticket ticket = new Ticket();
                    ticket.id = article.id;
                    ticket.sectionId = article.sectionId;
                    ticket.number = article.number;
                    ticket.title = article.title;
                    ticket.url = article.url;

                    group.tickets.add(ticket);
                }
            }
        }

        // Groups are sorted first, then the tickets inside each group. Both comparators are inner
        // classes bound to this repository.
        Collections.sort(groups, repository.new TicketGroupComparator());
        for (TicketGroup group: groups) {
            Collections.sort(group.tickets, repository.new TicketComparator());
        }

        return groups;
    }

    @Override
    public void onPostExecute(List<TicketGroup> list) {
        super.onPostExecute(list);
        // onPostExecute runs on the main thread, where setValue is allowed, so observers of
        // liveData are called from here.
        liveData.setValue(list);
    }
}
