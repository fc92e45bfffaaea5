/*
 * Keeps the state of one quiz session across activity recreation: questions, scenario, timing,
 * timer and exam progress. Each load method stamps the session start, sets crash-report keys and
 * stores a repository LiveData that the activity observes. onQuestionAnswered is the core: it
 * picks the next page, records the answer in the database, then applies scenario rules. The
 * marathon restarts a 20-second timer per question, the exam checks wrong blocks and may append
 * extra questions, and other scenarios end once every question is answered. Results go out through
 * resultData. Elapsed time is summed from resumeTime stamps in pauseTimer, finishWith and
 * finishTest.
 */
package ru.lanviza.pddtickets.v2.activities.test;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.core.AppPreferences;
import app.core.AppUtils;
import app.core.TicketStore;
import app.data.model.Answer;
import app.data.repo.PddRepository;
import app.data.repo.Resource;
import app.test.timer.TestCountDownTimer;
import app.test.timer.TestLoadObserver;
import app.model.test.Question;
import app.network.model.hardquestion.HardQuestionsResponse;

import ru.lanviza.pddtickets.v2.activities.result.ResultActivity;

public class TestViewModel extends ViewModel {

    /**
     * Set once loading succeeds as a copy of the loaded list; applyWrongBlocks appends to this
     * list in place.
     */
    public List<Question> questions;
    /**
     * Not assigned in this class; applyWrongBlocks appends nothing while it is null.
     */
    public List<Question> additionalQuestions;
    /**
     * Seconds stamp copied into every Answer as the session start.
     */
    public int startTime;
    public String sessionKey;
    public int scenario;
    public long timeLimitMs;

    public boolean hasNextTicket;
    public boolean finished;
    public LiveData<Resource<List<Question>>> questionsLiveData;

    /**
     * Only loadExam and loadMarathon create it; applyWrongBlocks and the marathon branch overwrite
     * its limit in seconds.
     */
    public TimerState timerState = null;
    public CountDownTimer timer;

    public MutableLiveData<TimerState> timerValue = new MutableLiveData<>();
    public MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    public MutableLiveData<Integer> questionIndex = new MutableLiveData<>();
    public MutableLiveData<Bundle> resultData = new MutableLiveData<>();
    public MutableLiveData<Integer> wrongBlocksCount = new MutableLiveData<>();

    /**
     * resumeTime marks the start of the current running stretch, and elapsedSeconds sums the
     * finished stretches.
     */
    public int resumeTime;
    public int elapsedSeconds;

    /**
     * In the marathon, counts answers other than state 2 and is saved as the best result.
     */
    public int currentBlock;

    public boolean additionalAdded;

    /**
     * Inner class holding the countdown values that the activity draws: bar progress, bar max and
     * label text.
     */
    public class TimerState {
        public int secondsLeft = 1;
        public int limit = 1;
        public String label = "";

        public TimerState(int secondsLeft, int limit, String label) {
            this.secondsLeft = secondsLeft;
            this.limit = limit;
            this.label = label;
        }
    }

    public void loadExam(Context context) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "exam");
        // Twenty minutes, kept both in seconds (1200) for the bar and in milliseconds (1,200,000)
        // for the countdown.
        timerState = new TimerState(0, 20 * 60, "");
        timeLimitMs = 20 * 60 * 1000;

        Random random = new Random();

        int q1;
        int q2;
        int q3;
        int q4;

        // Each value is drawn from 1 to 40 on its own, so two of them can be equal.
        q1 = random.nextInt(40) + 1;
        q2 = random.nextInt(40) + 1;
        q3 = random.nextInt(40) + 1;
        q4 = random.nextInt(40) + 1;

        // Each additional value comes from AppUtils.randomOtherNumber with the matching main value
        // passed in.
        int additionalBlock1 = AppUtils.randomOtherNumber(40, q1);
        int additionalBlock2 = AppUtils.randomOtherNumber(40, q2);
        int additionalBlock3 = AppUtils.randomOtherNumber(40, q3);
        int additionalBlock4 = AppUtils.randomOtherNumber(40, q4);

        questionsLiveData = PddRepository.getInstance(context).loadExamLive(
                TicketStore.Key.ID, q1, q2, q3, q4);

        LiveData<Resource<List<Question>>> additionalSource = PddRepository.getInstance(context).loadExamLive(
                TicketStore.Key.ID, additionalBlock1, additionalBlock2, additionalBlock3, additionalBlock4);

        // The additional questions load alongside the main ones through an observeForever observer
        // that is given this view model and the source.
        additionalSource.observeForever(new TestLoadObserver(this, additionalSource, context));
    }

    public void loadTopic(Context context, int topic, int limit, int offset) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "topic");
        Crashlytics.setInt("topic_id", topic);
        Crashlytics.setInt("topic_limit", limit);
        Crashlytics.setInt("topic_offset", offset);
        questionsLiveData = PddRepository.getInstance(context).loadTopicPartLive(
                TicketStore.Key.ID, topic, limit, offset);
    }

    public void loadTicket(Context context, int ticket) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "ticket");
        Crashlytics.setInt("ticket_number", ticket);
        questionsLiveData = PddRepository.getInstance(context).loadTicketLive(TicketStore.Key.ID, ticket);
        // Only tickets below 40 set hasNextTicket, which is passed to the result bundle.
        if (ticket < 40)
            hasNextTicket = true;
    }

    public void loadExpress(Context context, int questionsCount) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "express (" + questionsCount + ")");
        questionsLiveData = PddRepository.getInstance(context).loadExpressLive(TicketStore.Key.ID, questionsCount);
    }

    public void loadHard(Context context) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "hard");
        HardQuestionsResponse response = AppPreferences.INSTANCE.getHardQuestions(context);

        // With no stored hard questions, an empty list is passed on, which can end up on the
        // activity's empty screen.
        if (response == null || response.getHardQuestions() == null) {
            response = new HardQuestionsResponse();
            response.setHardQuestions(new ArrayList<>());
        }

        questionsLiveData = PddRepository.getInstance(context).loadHardLive(
                TicketStore.Key.ID, response);
    }

    public void loadFavorites(Context context) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "favorites");
        questionsLiveData = PddRepository.getInstance(context).loadFavoritesLive(TicketStore.Key.ID);
    }

    public void loadMistakes(Context context) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "mistakes");
        questionsLiveData = PddRepository.getInstance(context).loadMistakesLive(
                TicketStore.Key.ID);
    }

    public void setScenario(int scenario) {
        // Starting the scenario also starts the first elapsed-time stretch.
        this.resumeTime = AppUtils.currentTimeSeconds();
        this.scenario = scenario;
    }

    public void loadMarathon(Context context) {
        startTime = AppUtils.currentTimeSeconds();
        Crashlytics.setString("scenario", "marathon");
        currentBlock = 0;
        timerState = new TimerState(0, 20, "");
        // Twenty seconds per question; the marathon branch of onQuestionAnswered resets this after
        // each answer.
        timeLimitMs = 20 * 1000;

        // The marathon asks the repository for 800 questions.
        questionsLiveData = PddRepository.getInstance(context).loadMarathonLive(TicketStore.Key.ID, 800);
    }

    public void startTimer(Context context) {

        if (!finished) {
            // Any running countdown is cancelled first, so at most one is active; after finish,
            // nothing is restarted.
            if (timer != null) timer.cancel();
            // Only exam and marathon get a countdown, ticking every 1000 ms for timeLimitMs.
            if (scenario == 3 || scenario == 5)
                this.timer = new TestCountDownTimer(this, timeLimitMs, 1000, context).start();
        }
    }

    public int getScenario() {
        return scenario;
    }

    public void resumeTimer(Context context) {
        this.resumeTime = AppUtils.currentTimeSeconds();
        startTimer(context);
    }

    public void pauseTimer() {
        // For example, a resume at 100 s and a pause at 160 s add 60 seconds.
        this.elapsedSeconds +=
                AppUtils.currentTimeSeconds() - this.resumeTime;

        if (this.timer != null && (scenario == 3 || scenario == 5)) {
            timer.cancel();
        }
    }

    /**
     * A question counts as correct when answerState is 1; answerState 0 means unanswered.
     */
    public final int countCorrect(List<Question> questions) {
        int correct = 0;
        for (Question question : questions) {
            if (question.answerState == 1) correct++;
        }

        return correct;
    }

    /**
     * An empty list counts as all answered.
     */
    public final boolean allAnswered(List<Question> questions) {
        int answered = 0;
        for (Question question : questions) {
            if (question.answerState != 0) answered++;
        }

        return questions.size() == answered;
    }

    /**
     * answerState 1 marks a correct answer; in the marathon, answerState 2 ends the run. For example, with five
     * questions, position 3 answered and index 1 still open, the next page is 1. If nothing is
     * open, the page stays put.
     */
    public void onQuestionAnswered(Context context, int position, int answerIndex, int answerState) {

        int nextPage = position;

        // jump to the next unanswered question, wrapping around to the start
        if (answerState == 1 || scenario == 3 || scenario == 5) {

            for (int i = position + 1; i < questions.size(); ++i) {
                if (questions.get(i).answerState == 0) {
                    nextPage = i;
                    break;
                }
            }

            if (nextPage == position) {

                for (int i = 0; i < position; ++i) {
                    if (questions.get(i).answerState == 0) {
                        nextPage = i;
                        break;
                    }
                }
            }
        }

        // The activity moves the pager to pageIndex and refreshes the tab at questionIndex.
        pageIndex.setValue(nextPage);
        questionIndex.setValue(position);

        int currentQuestion = questions.get(position).image.id;
        int correct = answerState == 1 ? 1 : 0;
        Answer answer = new Answer();
        answer.scenario = this.scenario;
        answer.answerTime = AppUtils.currentTimeSeconds();
        Calendar calendar = Calendar.getInstance();
        answer.answeredAtString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", context.getResources().getConfiguration().locale)
                .format(calendar.getTime());
        answer.sessionStart = startTime;
        answer.correct = correct;
        answer.answerIndex = answerIndex;
        answer.profile = TicketStore.Key.ID;
        answer.questionId = currentQuestion;
        answer.sessionKey = sessionKey;
        answer.syncStatus = 0;
        PddRepository repository = PddRepository.getInstance(context);
        repository.db.quizDao().insertAnswer(answer);
        // The scenario's state and the adaptive weight are updated for every answer, right or
        // wrong.
        repository.db.quizDao().updateQuestionState(answer.profile, answer.questionId, answer.correct == 1, answer.scenario);
        repository.db.quizDao().updateAdaptiveWeight(answer.profile, answer.questionId, answer.correct == 1);
        if (answer.correct != 1) {
            // a wrong answer also goes to the mistakes list
            repository.db.quizDao().resetRightInARow(answer.profile, answer.questionId);
            repository.db.quizDao().updateQuestionState(answer.profile, answer.questionId, false, 6);
        }

        if (scenario == 5) {

            // answerState 2 ends the marathon
            if (answerState == 2) {
                PddRepository.getInstance(context).db.quizDao().saveMarathonBest(TicketStore.Key.ID, currentBlock);
                finishWith(questions.size(), countCorrect(questions));
            } else {
                // For example, three answers followed by an answer with state 2 saves 3 as the
                // marathon best.
                ++currentBlock;
                timer.cancel();
                timeLimitMs = 20 * 1000;
                timerState.limit = 20;
                startTimer(context);
            }

            // Also ends a marathon in which every question was answered without state 2.
            if (answerState != 2 && allAnswered(questions)) {
                PddRepository.getInstance(context).db.quizDao().saveMarathonBest(TicketStore.Key.ID, currentBlock);
                finishWith(questions.size(), countCorrect(questions));
            }
        } else if (scenario == 3) {

            // null means an additional question was answered wrong
            List<Integer> wrongBlocks
                    = findWrongBlocks(questions, false);

            if (wrongBlocks == null) {
                finishTest(context, questions.size(), countCorrect(questions), true, false, false);
            } else if (wrongBlocks.size() > 2) {
                finishTest(context, questions.size(), countCorrect(questions), false, false, false);
            } else if (isPairEqual(wrongBlocks)) {
                finishTest(context, questions.size(), countCorrect(questions), false, true, false);
            } else if (allAnswered(questions)) {

                if (wrongBlocks.size() == 0 || additionalAdded) {
                    finishTest(context, questions.size(), countCorrect(questions), false, false, false);
                } else {
                    applyWrongBlocks(wrongBlocks);
                }
            }
        } else if (allAnswered(questions)) {
            if (timer != null) {
                timer.cancel();
            }
            finishWith(questions.size(), countCorrect(questions));
        }
    }

    public void saveBookmark(Context context, int questionId, boolean bookmarked) {
        PddRepository.getInstance(context).db.quizDao().saveBookmark(questionId, TicketStore.Key.ID, bookmarked);
    }

    /**
     * True only for exactly two equal block numbers.
     */
    public final boolean isPairEqual(List<Integer> blocks) {
        if (blocks.size() == 2) {
            return blocks.get(0).equals(blocks.get(1));
        } else return false;
    }

    // block numbers (five questions each) with wrong answers, or null if an additional question failed
    public final List<Integer> findWrongBlocks(
            List<Question> questions, boolean countUnanswered) {
        List<Integer> wrongBlocks = new ArrayList<>();

        for (int i = 0; i < questions.size(); ++i) {

            // With countUnanswered set, unanswered questions (state 0) count the same as wrong
            // ones.
            if (!countUnanswered) {

                if (!questions.get(i).additional && questions.get(i).answerState == 2) {
                    // Integer division gives the block, so index 7 gives 7 / 5 + 1 = 2.
                    wrongBlocks.add((int) (Math.floor(i / 5) + 1));
                } else if (questions.get(i).additional && questions.get(i).answerState == 2) {
                    return null;
                }

            } else {

                if (!questions.get(i).additional &&
                        (questions.get(i).answerState == 2 || questions.get(i).answerState == 0)) {
                    wrongBlocks.add((int) (Math.floor(i / 5) + 1));
                } else if (questions.get(i).additional &&
                        (questions.get(i).answerState == 2 || questions.get(i).answerState == 0))
                    return null;
            }
        }

        return wrongBlocks;
    }

    /**
     * Appends every question from additionalQuestions whose block matches and marks it additional, so a later
     * wrong answer there makes findWrongBlocks return null. This happens only for at most two
     * blocks and when additionalQuestions is set.
     */
    public final void applyWrongBlocks(List<Integer> blocks) {

        if (blocks.size() <= 2 && additionalQuestions != null) {
            for (int block : blocks) {
                for (Question question : additionalQuestions) {
                    if (question.image.blockNumber == block) {
                        question.additional = true;
                        questions.add(question);
                    }
                }
            }

            additionalAdded = true;
            // The current countdown stops and the new limit is set from the wrong-block count;
            // pauseTimer then closes the elapsed-time stretch.
            timer.cancel();

            // Additional questions are not counted here, so this equals the number of wrong blocks. At
            // 300 s per block, two blocks give 600 s, or 600,000 ms.
            timeLimitMs = findWrongBlocks(questions, false).size() * 300 * 1000;
            timerState.limit = findWrongBlocks(questions, false).size() * 300;

            pauseTimer();
        }

        // The block count is posted even when nothing was appended, and the activity's observer
        // reacts to it.
        wrongBlocksCount.setValue(blocks.size());
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void finishWith(int total, int correct) {

        // Cancels any countdown and adds the last running stretch to elapsedSeconds before
        // building the bundle.
        if (timer != null) timer.cancel();
        this.elapsedSeconds +=
                AppUtils.currentTimeSeconds() - this.resumeTime;

        // The bundle carries hasNextTicket, which only loadTicket sets.
        resultData.setValue(ResultActivity.createNextButtonBundle(scenario, elapsedSeconds, total, correct, hasNextTicket));
    }

    /**
     * The exam result is stored as 0 when more than two answers are wrong or either mistake flag is
     * set, and as 1 otherwise. For example, 18 correct out of 20 gives 1.
     */
    public final void finishTest(Context context, int total, int correct, boolean hasAdditionalQuestionMistake, boolean hasSameBlockMistakes, boolean timeEnded) {
        this.timer.cancel();
        this.elapsedSeconds +=
                AppUtils.currentTimeSeconds() - this.resumeTime;

        // For example, 17 correct out of 20 means 3 wrong answers, so status 0 is stored.
        if (total - correct > 2 || hasAdditionalQuestionMistake || hasSameBlockMistakes) {
            PddRepository.getInstance(context).db.quizDao().saveExamStatus(TicketStore.Key.ID, 0);
        } else {
            PddRepository.getInstance(context).db.quizDao().saveExamStatus(TicketStore.Key.ID, 1);
        }

        // Unlike finishWith, the bundle carries the exam flags, including whether additional
        // questions were added.
        resultData.setValue(ResultActivity.createFlagsBundle(
                scenario, elapsedSeconds, total, correct, hasAdditionalQuestionMistake, hasSameBlockMistakes, timeEnded, additionalAdded));
    }

    public void setQuestionsLive(LiveData<Resource<List<Question>>> questionsLive) {
        this.questionsLiveData = questionsLive;
    }

    public void setQuestions(List<Question> questions) {
        // A new list, so appending in applyWrongBlocks changes only this copy and not the list
        // delivered by the repository.
        this.questions = new ArrayList<>(questions);
    }

    public LiveData<Resource<List<Question>>> getQuestionsLive() {
        return this.questionsLiveData;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public LiveData<TimerState> getTimerLive() {
        return timerValue;
    }

    public MutableLiveData<Integer> getPageIndex() {
        return pageIndex;
    }

    public MutableLiveData<Integer> getQuestionIndex() {
        return questionIndex;
    }

    public MutableLiveData<Bundle> getResultData() {
        return resultData;
    }

    public MutableLiveData<Integer> getWrongBlocksCount() {
        return wrongBlocksCount;
    }

    public boolean isFinished() {
        return finished;
    }

}
