/*
 * RecyclerView adapter for a numbered tab strip that mirrors a QuestionPagerAdapter, with one tab
 * per question in that pager's list. Each label is coloured from its question's answerState. With
 * colored set, state 1 is green, state 2 is red and other states are gray; without it, states 1
 * and 2 share a darker gray. PddApplication.nightTheme picks the night or day grays, and click
 * handling is attached only when listener is set and clickable is true.
 */
package app.ui.tab;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.adapter.QuestionPagerAdapter;
import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.R;

public class TabAdapter extends RecyclerView.Adapter {

    public QuestionPagerAdapter pagerAdapter;
    /**
     * Layout inflated for each tab; titleId is the id of the label TextView inside it.
     */
    public int itemLayout;
    public int titleId;
    public boolean colored;
    public boolean clickable;
    /**
     * Not assigned in this class. TabClickListener casts it to TabClickHandler, so any listener
     * set here must be of that type.
     */
    public OnTabClickListener listener;

    public interface OnTabClickListener {
    }

    public TabAdapter(QuestionPagerAdapter pagerAdapter, int itemLayout, int titleId, boolean colored, boolean clickable) {
        this.colored = colored;
        this.clickable = clickable;
        this.pagerAdapter = pagerAdapter;
        this.itemLayout = itemLayout;
        this.titleId = titleId;
    }

    @Override
    public int getItemCount() {
        // Reads the pager's list directly, so the two adapters show the same count only when both
        // are notified of changes together.
        return pagerAdapter.questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder h = (TabViewHolder) holder;
        int number = position + 1;
        // Labels are 1-based: position 0 shows "1".
        h.getLabel().setText(number + "");

        boolean night = PddApplication.nightTheme;

        if (colored) {
            switch (pagerAdapter.getAnswerState(position)) {
                case 1:
                    h.getLabel().setBackgroundResource(R.drawable.tab_ticket_drawable_color_green);
                    break;
                case 2:
                    h.getLabel().setBackgroundResource(R.drawable.tab_ticket_drawable_color_red);
                    break;
                default:
                    h.getLabel().setBackgroundResource(getBackgroundRes(night, false));
            }
        } else {
            switch (pagerAdapter.getAnswerState(position)) {
                case 1:
                case 2:
                    h.getLabel().setBackgroundResource(getBackgroundRes(night, true));
                    break;
                default:
                    h.getLabel().setBackgroundResource(getBackgroundRes(night, false));
            }
        }

        if (listener != null && clickable) {
            h.getLabel().setOnClickListener(new TabClickListener(this, position));
        }
    }

    /**
     * Picks one of four gray drawables. night selects the night variants; dark selects the darker
     * shade that answered questions get when colored is off.
     */
    public static int getBackgroundRes(boolean night,boolean dark){
        if(night){
            if(dark){
                return R.drawable.tab_ticket_drawable_color_gray_dark_night;
            }else{
                return  R.drawable.tab_ticket_drawable_color_gray_night;
            }
        }else{
            if(dark){
                return R.drawable.tab_ticket_drawable_color_gray_dark;
            }else{
                return R.drawable.tab_ticket_drawable_color_gray;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(itemLayout, parent, false);
        return new TabViewHolder(root);
    }

    /**
     * An inner, non-static class, so it can read the adapter's titleId when it finds its label.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public TabViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(titleId);
        }

        TextView getLabel() {
            return label;
        }
    }
}
