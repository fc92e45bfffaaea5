/*
 * Supplies one TestQuestionFragment per question in a shared question list. Each fragment gets
 * only its position and two display flags as arguments; the question itself is not put in the
 * bundle. Page titles are 1-based numbers. Saved state drops the per-fragment states, and every
 * item reports POSITION_NONE, so notifyDataSetChanged rebuilds all pages.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import app.model.test.Question;
import app.test.timer.TestQuestionFragment;
import common.text.TextBuilder;

public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied. TabAdapter reads its size and answer states from this same
     * list, so both adapters see the same changes.
     */
    public List<Question> questions;
    public boolean showAnswerResult;
    public boolean hintAvailable;

    public QuestionPagerAdapter(
            FragmentManager fm,
            List<Question> questions,
            boolean showAnswerResult,
            boolean hintAvailable) {
        super(fm);

        this.questions = questions;
        this.showAnswerResult = showAnswerResult;
        this.hintAvailable = hintAvailable;
    }

    public int getAnswerState(int position) {
        return questions.get(position).answerState;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new TestQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_question_position", position);
        bundle.putBoolean("arg_show_answer_result", showAnswerResult);
        bundle.putBoolean("arg_hint_available", hintAvailable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 becomes the title "1", position 9 becomes "10".
        return TextBuilder.create("").append(position + 1).toString();
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle == null) return null;
        // Overwriting the superclass's "states" entry with null means restored pages start without
        // their saved fragment state, while the rest of the superclass bundle is kept.
        bundle.putParcelableArray("states", null);
        return bundle;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so changed flags or questions are shown.
        return POSITION_NONE;
    }
}
