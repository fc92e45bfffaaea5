/*
 * Flattens a list of TicketGroup objects into one ListView sequence in which each group is a
 * header row followed by one row per ticket in that group. getCount and getItem walk the groups in
 * order to map a flat position to a group or to one of its tickets. getItemViewType derives the
 * row type from the class of that item, and getView and isEnabled branch on it. Header rows use
 * one layout and cannot be clicked, while ticket rows use another, and both reuse convertView
 * through a ViewHolder kept in the view's tag.
 */
package app.rules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.data.model.Ticket;
import app.data.model.TicketGroup;

import ru.lanviza.pddtickets.R;

public class RulesAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<TicketGroup> items;

    public RulesAdapter(Context context, List<TicketGroup> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counts one row per group plus one per ticket. For example, groups holding 2 and 1
        // tickets give 5 rows.
        int count = 0;
        for (TicketGroup item : items) {
            count++;
            for (Ticket el : item.tickets) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // currentCount is the flat position of the current group's header and prevCount is that of
        // the previous header. Example with groups of 2 and 1 tickets: position 0 is group 0,
        // positions 1 and 2 are its tickets (index position - 0 - 1), position 3 is group 1, and
        // position 4 is its ticket (4 - 3 - 1 = 0). Positions at or past the total return null.
        int currentCount = 0;
        int prevCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (position == currentCount) {
                return items.get(i);
            } else {
                prevCount = currentCount;
                currentCount += items.get(i).tickets.size() + 1;
            }
            if (position < currentCount) {
                return items.get(i).tickets.get(position - prevCount - 1);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the position shifted by one, so the first row has id 1.
        return position + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only ticket rows respond to clicks, and group headers do not.
        return getItemViewType(position) == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each getItem call walks the groups from the start, so a group header costs two linear
        // walks here.
        if (getItem(position) instanceof Ticket) {
            return 1;
        } else if (getItem(position) instanceof TicketGroup) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHolder viewHolder;
                if (convertView == null) {
                    // The header layout is inflated without a parent, and convertView is reused
                    // only for rows of the same view type.
                    convertView = inflater.inflate(R.layout.list_item_topic_section, null);
                    viewHolder = new ViewHolder();
                    viewHolder.title = convertView.findViewById(android.support.v4.R.id.title);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                TicketGroup group = (TicketGroup) getItem(position);
                viewHolder.title.setText(group.title);
                return convertView;
            case 1:
                ViewHolder ruleHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_rules_article, null);
                    ruleHolder = new ViewHolder();
                    ruleHolder.title = convertView.findViewById(android.support.v4.R.id.title);
                    convertView.setTag(ruleHolder);
                } else {
                    ruleHolder = (ViewHolder) convertView.getTag();
                }
                Ticket rule = (Ticket) getItem(position);
                // Ticket rows show the number and title joined, as in "3. Title".
                ruleHolder.title.setText(rule.number + ". " + rule.title);
                return convertView;
            default:
                return null;
        }
    }

    static class ViewHolder {
        public TextView title;
    }
}
