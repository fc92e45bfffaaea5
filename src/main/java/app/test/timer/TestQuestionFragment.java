/*
 * Displays one question of the running test and records the user's answer on that Question.
 * onCreate reads the position and display flags from the arguments, onCreateView binds the views,
 * and onActivityCreated fetches the activity-scoped TestViewModel, builds one radio button per
 * answer and restores earlier answer, hint and finished state. onClick stores the choice on the
 * Question, shows the result when allowed and reports it to the view model. The options menu
 * toggles the bookmark and opens comments, and it is switched on only once the view model has
 * questions, because its callbacks read viewModel.
 */
package app.test.timer;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

import app.core.AppUtils;
import app.core.ErrorCategory;
import app.data.model.LabeledValue;
import app.model.test.Question;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.comments.CommentsActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestViewModel;

/**
 * Shows the question at the given position from the test held in the shared TestViewModel. Answer
 * state lives on the Question: answerState 0 means unanswered, 1 right, 2 wrong, and answerText holds the
 * label of the chosen answer.
 */
public class TestQuestionFragment extends Fragment implements View.OnClickListener {

    /**
     * These are the argument keys read in onCreate. When a key is missing, getInt gives position 0
     * and both boolean flags default to true.
     */
    private static final String ARG_QUESTION_POSITION = "arg_question_position";
    private static final String ARG_SHOW_ANSWER_RESULT = "arg_show_answer_result";
    private static final String ARG_HINT_AVAILABLE = "arg_hint_available";

    /**
     * Index into viewModel.getQuestions(), which every method that touches the question uses.
     */
    public int position;
    public boolean showAnswerResult;
    public boolean hintAvailable;
    public TestViewModel viewModel;
    public TextView questionView;
    public TextView hintView;
    public RadioGroup radioGroup;
    /**
     * Holds the label of the right answer, filled in onActivityCreated and shown by showResult in
     * both the right and the wrong case.
     */
    public String correctAnswer = "";
    public Button hintButton;
    public LinearLayout answerContainer;
    public TextView rightAnswerView;
    public TextView rightAnswerLabel;
    public TextView wrongAnswerView;
    public TextView wrongAnswerLabel;
    public View answersDivider;
    public ImageView imageView;

    /**
     * Disables every child of radioGroup, which includes the divider views that sit between the
     * buttons, so the answer can no longer be changed while the buttons stay visible.
     */
    public final void disableAnswers() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Replaces the answer choices with the result panel: the radio group and hint button are
     * hidden, and the hint text and answer container are shown. The texts in the container depend
     * on answerState.
     */
    public final void showResult(boolean showUnanswered) {
        radioGroup.setVisibility(View.GONE);
        hintButton.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        answerContainer.setVisibility(View.VISIBLE);
        Question question = viewModel.getQuestions().get(position);
        switch (question.answerState) {
            // A right answer needs only the right-answer line. The wrong-answer views keep their
            // layout visibility.
            case 1:
                rightAnswerLabel.setText(R.string.you_are_right);
                rightAnswerView.setText(correctAnswer);
                break;
            // A wrong answer shows the chosen label above the right one, with the divider between
            // them.
            case 2:
                wrongAnswerLabel.setText(R.string.your_answer);
                wrongAnswerLabel.setVisibility(View.VISIBLE);
                wrongAnswerView.setText(question.answerText);
                wrongAnswerView.setVisibility(View.VISIBLE);
                rightAnswerLabel.setText(R.string.right_answer);
                rightAnswerView.setText(correctAnswer);
                answersDivider.setVisibility(View.VISIBLE);
                break;
            // For an unanswered question the labels are filled only when showUnanswered is true.
            // Otherwise the container is still made visible but its texts are left unchanged.
            default:
                if (showUnanswered) {
                    wrongAnswerLabel.setText(R.string.there_was_no_answer);
                    wrongAnswerLabel.setVisibility(View.VISIBLE);
                    wrongAnswerView.setVisibility(View.GONE);
                    rightAnswerLabel.setText(R.string.right_answer);
                    rightAnswerView.setText(correctAnswer);
                    answersDivider.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without any arguments the fields keep their Java defaults, so position is 0 and both
        // flags are false. A bundle that lacks a key gives true for that flag instead.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_QUESTION_POSITION);
            showAnswerResult = getArguments().getBoolean(ARG_SHOW_ANSWER_RESULT, true);
            hintAvailable = getArguments().getBoolean(ARG_HINT_AVAILABLE, true);
        }
        // The fragment is recreated on configuration changes, so onCreate reads the arguments
        // again each time, and the answer state survives because it lives on the Question in the
        // view model.
        setRetainInstance(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        questionView = view.findViewById(R.id.question);
        radioGroup = view.findViewById(R.id.radio_group);
        hintView = view.findViewById(R.id.hint);
        hintButton = view.findViewById(R.id.btn_show_hint);
        answerContainer = view.findViewById(R.id.answer_container);
        rightAnswerView = view.findViewById(R.id.right_answer);
        rightAnswerLabel = view.findViewById(R.id.right_answer_label);
        wrongAnswerView = view.findViewById(R.id.wrong_answer);
        wrongAnswerLabel = view.findViewById(R.id.wrong_answer_label);
        answersDivider = view.findViewById(R.id.answers_divider);
        imageView = view.findViewById(R.id.image);

        // Places a green check icon at the start of the right-answer text and a red cancel icon at
        // the start of the wrong-answer text.
        Drawable checkIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_check_circle_green_24dp);
        rightAnswerView.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);

        Drawable cancelIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_cancel_red_24dp);
        wrongAnswerView.setCompoundDrawablesWithIntrinsicBounds(cancelIcon, null, null, null);
        // Empties the radio group so it holds only the buttons and dividers built in
        // onActivityCreated.
        radioGroup.removeAllViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the activity lets every question fragment share the same
        // question list and finished flag.
        viewModel = ViewModelProviders.of(getActivity()).get(TestViewModel.class);
        if (viewModel.getQuestions() != null) {
            Question question = viewModel.getQuestions().get(position);

            // Reset before the search so that a missing match leaves an empty string rather than
            // an earlier value.
            correctAnswer = "";
            // Answers are matched by id against rightAnswerId. If none matches,
            // correctAnswer stays empty.
            for (LabeledValue answer : question.image.answers) {
                if (answer.id == question.image.rightOption) {
                    correctAnswer = answer.label;
                    break;
                }
            }

            //load image
            if (question.image.image == null || question.image.image.isEmpty()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Images are read from app storage. For example, an image named a.jpg resolves to
                // <filesDir>/tickets/questions/a.jpg.
                String imagePath = getContext().getFilesDir() + File.separator + "tickets/questions" + File.separator + question.image.image;
                File file = new File(imagePath);
                // Picasso loads the file asynchronously into the image view without a completion
                // callback.
                Picasso.with(getContext()).load(file).into(imageView, null);
            }


            questionView.setText(question.image.text);
            // Each answer adds a button and then a divider, so n answers give 2n children with the
            // buttons at even indices. For example, 3 answers give 6 children.
            for (int i = 0; i < question.image.answers.size(); i++) {
                // The night layout is used while PddApplication.nightTheme is set.
                RadioButton toggle = (AppCompatRadioButton) LayoutInflater.from(getContext())
                        .inflate(PddApplication.nightTheme ? R.layout.list_item_answer_night : R.layout.list_item_answer, radioGroup, false);
                // The tag carries the answer's id, which onClick compares with
                // rightAnswerId.
                toggle.setTag(question.image.answers.get(i).id);
                toggle.setText(question.image.answers.get(i).label);
                toggle.setOnClickListener(this);

                // Добавляем разделитель между вариантами ответов
                View divider = new View(getContext());
                // getDimension returns pixels as a float, and the cast truncates any fraction.
                int height = (int) getResources().getDimension(R.dimen.question_divider_height);
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                divider.setBackgroundColor(Color.parseColor("#22000000"));

                radioGroup.addView(toggle);
                radioGroup.addView(divider);
            }

            // The hint text is set for every question, but it stays hidden until the hint button,
            // an earlier visit or showResult reveals it.
            hintView.setText(question.image.comment);
            hintButton.setOnClickListener(this);
            // onClick also sets hintShown when an answer is chosen, so a revisited answered question
            // opens with its hint shown.
            if (question.hintShown) {
                // Пользователь видел подсказку к вопросу
                hintButton.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            }
            // A nonzero answerState means the question was already answered in this test.
            if (question.answerState != 0) {
                // При возврате к вопросу его надо сделать неактивным
                disableAnswers();
                // false is enough here, since answerState is 1 or 2 and the default branch is not
                // reached.
                if (showAnswerResult) showResult(false);
            }

            // This must stay after the hintShown check so that disabled hints stay hidden even for
            // hintShown questions.
            if (!hintAvailable) {
                hintButton.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
            }

            // Once the test is finished, the full result is shown even for unanswered questions,
            // and showResult makes the hint text visible again even after the hintAvailable check
            // has hidden it.
            if (viewModel.isFinished()) {
                showResult(true);
            }
            // The menu is enabled only on this branch, because onCreateOptionsMenu and
            // onOptionsItemSelected both read viewModel.getQuestions().
            setHasOptionsMenu(true);
        } else {
            // Without questions the fragment cannot show anything, so the error is reported and
            // the host activity is closed.
            AppUtils.reportError(getContext(), "TestActivity unloaded from memory");
            getActivity().finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The question id is read before the switch and is used both by the bookmark branch and by
        // the comments screen.
        int questionId = viewModel.getQuestions().get(position).image.id;
        switch (item.getItemId()) {
            case R.id.action_bookmark:
                // Flips the bookmark in memory and persists it with saveBookmark.
                // invalidateOptionsMenu then rebuilds the menu so the icon changes.
                boolean bookmarked = !viewModel.getQuestions().get(position).bookmarked;
                viewModel.getQuestions().get(position).bookmarked = bookmarked;
                viewModel.saveBookmark(getContext(), questionId, bookmarked);
                getActivity().invalidateOptionsMenu();
                // Both directions are logged twice, once as an analytics event carrying the
                // question id and once to the app log under the UI category.
                if (bookmarked) {
                    AppUtils.logEvent(getContext(), "question_added_to_favorites", "id: " + questionId);
                    AppUtils.log(getActivity(), ErrorCategory.UI, "Добавление вопроса в избранное", null, 0L);
                } else {
                    AppUtils.logEvent(getContext(), "question_removed_from_favorites", "id: " + questionId);
                    AppUtils.log(getActivity(), ErrorCategory.UI, "Удаление вопроса из избранного", null, 0L);
                }
                return true;
            case R.id.action_comments:
                // Opens the comments screen for this question's id.
                CommentsActivity.start(getContext(), questionId);
                return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu first leaves only the question menu's items in it each time the menu
        // is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.question, menu);

        MenuItem bookmarkItem = menu.findItem(R.id.action_bookmark);
        // A bookmarked question shows the filled icon and any other shows the outlined one, which
        // is why a bookmark toggle rebuilds the menu.
        bookmarkItem.setIcon(viewModel.getQuestions().get(position).bookmarked ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the hint button and the answer buttons built in onActivityCreated get this
        // listener, so any click that is not the hint button comes from an answer button.
        int viewId = v.getId();
        if (viewId != R.id.btn_show_hint) {
            Question question = viewModel.getQuestions().get(position);
            question.hintShown = true;
            // The chosen button's label is kept on the Question so that showResult can show it as
            // the wrong answer when revisited.
            question.answerText = ((RadioButton) v).getText().toString();
            disableAnswers();
            // The result is stored on the question before showResult, which reads answerState and answerText.
            if ((int) v.getTag() == question.image.rightOption) {
                question.answerState = 1;
                AppUtils.logAnswer(getContext(), question.image.id, true);
            } else {
                question.answerState = 2;
                AppUtils.logAnswer(getContext(), question.image.id, false);
            }
            // The result panel appears at once only when showAnswerResult is set. Otherwise the
            // disabled buttons remain on screen.
            if (showAnswerResult) showResult(false);
            // The view model is told about the answer after the Question has been updated, with
            // the chosen answer id and the new state of 1 or 2.
            viewModel.onQuestionAnswered(getContext(), position, (int) v.getTag(), question.answerState);
        } else {
            AppUtils.log(getActivity(), ErrorCategory.UI, "Просмотр подсказки вопроса", null, 0L);
            AppUtils.logEvent(getContext(), "question_hint", "question_id: " + viewModel.getQuestions().get(position).image.id);
            // With hints disabled the click is still logged, but nothing is revealed and hintShown
            // stays unchanged.
            if (hintAvailable) {
                // The button hides itself and the hint text takes its place, and marking hintShown
                // keeps the hint open on later visits.
                v.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                viewModel.getQuestions().get(position).hintShown = true;
            }
        }
    }
}
