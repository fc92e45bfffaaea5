package app.database.dao;

import a.a.d.b.b_2;
import a.a.d.b.f_2;
import app.data.model.IndexPair;

public class QuestionBookmarkDeleteAdapter extends b_2<IndexPair> {
  public QuestionBookmarkDeleteAdapter(QuizDaoImpl dao, f_2 database) {
    super(database);
  }

  @Override
  public String c() {
    // A row is removed only when both profile and question_id match.
    return "DELETE FROM `questions_bookmarks` WHERE `profile` = ? AND `question_id` = ?";
  }
}
