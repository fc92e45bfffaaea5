package app.database.dao;

import android.os.AsyncTask;

import app.core.QuestionComparators;
import app.model.test.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WeightedSortTask extends AsyncTask<Void, Void, List<Question>> {
  public final WeightedSortObserver observer;
  public final List<QuizDao.QuestionEntity> rows;

  public WeightedSortTask(WeightedSortObserver observer,
      List<QuizDao.QuestionEntity> rows) {
    this.observer = observer;
    this.rows = rows;
  }

  @Override public List<Question> doInBackground(Void... aVoid) {
    QuestionComparators comparators = new QuestionComparators();
    List<Question>
        baseArrayList =
        observer.repository.buildQuestionsFromRows(rows, false);

    int count = observer.questionsCount;

    ArrayList<Question> arrayList = new ArrayList<>();

    // A count of 0 means every question is drawn.
    if (count == 0) {
      count = baseArrayList.size();
    }
    // No more questions are drawn than there are.
    count = Math.min(count, baseArrayList.size());
    float totalWeight = 0;

    //Подсчет суммы весомостей элементов
    for (Question question : baseArrayList) {
      // A zero score becomes 1 so every question can still be drawn. This changes the question
      // objects themselves.
      if (question.score == 0) {
        question.score = 1;
      }
      totalWeight += question.score;
    }

    int position = 0;

    // Draws count questions by weight, with no repeats. With scores 1 and 3 (total 4), a threshold
    // of 2.5 passes the first and lands in the second, so that one wins three times in four. count
    // is capped at the question count above, so remove never runs on an empty list.
    for (int i = 0; i < count; i++) {
      float threshold = new Random().nextFloat() * totalWeight;
      float currentWeight = 0;
      int j = 0;
      for (; j < baseArrayList.size(); j++) {
        Question question = baseArrayList.get(j);
        currentWeight += question.score;
        if (threshold <= currentWeight) {
          // drawOrder records the draw order, counting up from 0.
          question.drawOrder = position;
          arrayList.add(question);
          totalWeight -= question.score;
          position++;
          break;
        }
      }
      // Nothing was picked: the first element is dropped instead
      if (j >= baseArrayList.size()) {
        j = 0;
      }
      baseArrayList.remove(j);
    }

    Collections.sort(arrayList, comparators.new ValueComparator(null));

    return arrayList;
  }

  /**
   * Runs on the main thread, where setValue may be called.
   */
  @Override public void onPostExecute(List<Question> questions) {
    super.onPostExecute(questions);

    observer.liveData.setValue(questions);
  }
}
