/*
 * Flattens sections and their topics into one mixed list for a ListView, with each section
 * followed by its topics in order. It renders them as two view types: section headers that cannot
 * be clicked, and enabled topic rows showing a title, a question count and a percentage of correct
 * answers. View holders cached in each row's tag avoid repeated findViewById calls when a row is
 * reused.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.model.test.Section;
import app.model.test.Topic;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.views.CircleProgress;

public class TopicListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Holds both Section and Topic objects; an index in this list is the row position.
     */
    public List<Object> items;

    public TopicListAdapter(Context context, List<Section> sections) {
        inflater = LayoutInflater.from(context);

        // Built once here, so sections or topics added to the source list later do not appear in
        // this adapter.
        items = new ArrayList<>();

        for (Section section : sections) {
            items.add(section);
            for (Topic topic : section.topics) {
                items.add(topic);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are read but not used; every item reports -1
        if (items.get(position) instanceof Section) {
            int id = ((Section) items.get(position)).id;
        } else if (items.get(position) instanceof Topic) {
            int id = ((Topic) items.get(position)).id;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns for real items: 0 for
        // sections and 1 for topics.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Section) {
            return 0;
        } else if (items.get(position) instanceof Topic) {
            return 1;
        } else {
            // Reached only for objects that are neither Section nor Topic, and the constructor
            // adds no such objects.
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        TopicViewHolder topicViewHolder;
        // ListView passes back a convertView of the same view type, so the tag cast in each branch
        // matches the kind of holder.
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    // Inflated with a null parent, so layout params from the root of the layout
                    // file are not applied.
                    convertView = inflater.inflate(R.layout.list_item_topic_section, null);
                    sectionViewHolder = new SectionViewHolder();
                    sectionViewHolder.titleView = convertView.findViewById(R.id.title);
                    convertView.setTag(sectionViewHolder);
                } else {
                    sectionViewHolder = (SectionViewHolder) convertView.getTag();
                }
                Section section = (Section) items.get(position);
                sectionViewHolder.titleView.setText(section.title);
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_topic, null);
                    topicViewHolder = new TopicViewHolder();
                    topicViewHolder.titleView = convertView.findViewById(R.id.title);
                    topicViewHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    convertView.setTag(topicViewHolder);
                } else {
                    topicViewHolder = (TopicViewHolder) convertView.getTag();
                }
                Topic topic = (Topic) items.get(position);


                // Float division, then truncation: correct 7 and total 20 give 35. A total of 0
                // yields NaN (0/0) or Infinity, which the int cast turns into 0 or
                // Integer.MAX_VALUE.
                int percent = (int) (topic.correct * 100.0f / topic.total);

                // Produces text such as "<title> (Вопросов: 20)".
                topicViewHolder.titleView.setText(topic.title + " (Вопросов: " + topic.total + ')');
                topicViewHolder.progressBar.setProgress(percent);
                break;
            default:
                return null;
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section headers return false, so they cannot be clicked or selected; topic rows return
        // true.
        switch (getItemViewType(position)) {
            case 0:
                return false;
            case 1:
                return true;
        }
        return false;
    }

    /**
     * Caches the title and progress views of a topic row, stored in the row's tag.
     */
    static class TopicViewHolder {
        public TextView titleView;
        public CircleProgress progressBar;
    }

    static class SectionViewHolder {
        public TextView titleView;
    }
}
