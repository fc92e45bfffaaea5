/*
 * ListView adapter that renders each TicketSummary as a row with a "№" number, a done/total text
 * and a circular percentage. Rows are reused through convertView. The list is held by reference,
 * so changes to it appear only after the caller notifies the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.test.TicketSummary;
import common.text.TextBuilder;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.views.CircleProgress;

public class TicketAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<TicketSummary> tickets;

    public TicketAdapter(Context context, List<TicketSummary> list) {
        tickets = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id matches the same ticket only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_ticket, parent, false);
        }
        TextView title = convertView.findViewById(R.id.number_text_view);
        TextView progressText = convertView.findViewById(R.id.progress_text);
        CircleProgress progress = convertView.findViewById(R.id.progress_bar);

        title.setText(TextBuilder.create("№").append(tickets.get(position).number).toString());
        progressText.setText(tickets.get(position).done + "/" + tickets.get(position).total);
        // The cast applies to done*100 alone, so the division is integer division: done 3 and
        // total 20 give 300/20 = 15. A total of 0 throws ArithmeticException.
        progress.setProgress((int) (tickets.get(position).done * 100.0f) / tickets.get(position).total);

        return convertView;
    }
}
