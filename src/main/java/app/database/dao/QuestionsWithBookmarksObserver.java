package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.e_2.b_2;

import java.util.Set;

public class QuestionsWithBookmarksObserver extends b_2 {

  public final QuestionsWithBookmarksQuery owner;

  public QuestionsWithBookmarksObserver(QuestionsWithBookmarksQuery questionsWithBookmarksQuery,
      String _firstTable, String... _moreTables) {
    super(_firstTable, _moreTables);
    this.owner = questionsWithBookmarksQuery;
  }

  @Override
  public void a(@NonNull Set<String> tables) {
    owner.b();
  }
}
