package app.database.dao;

import app.data.model.Answer;

public class AnswerInserter extends a.a.d.b.c_2 {
  public AnswerInserter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // nullif maps an id of 0 to NULL, so 0 is never stored as the id. The twelve placeholders
    // match positions 1 to 12 bound below.
    final String query = "INSERT OR REPLACE INTO `answers`(`id`,`server_id`,`attempt_started_at`,`answered_at`,`answered_at_string`,`timezone`,`profile`,`question_id`,`scenario`,`option`,`is_right`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    return query;
  }

  @Override public void a(a.a.d.a.f_2 stmt, Object entity) {
    Answer value = (Answer) entity;
    stmt.a(1, value.id);
    stmt.a(2, value.serverId);
    stmt.a(3, value.attemptStartedAt);
    stmt.a(4, value.answeredAt);
    // A null answeredAtString or timezone takes the one-argument branch. Every other field is
    // always bound directly.
    if (value.getAnsweredAtString() == null) {
      stmt.a(5);
    } else {
      stmt.a(5, value.getAnsweredAtString());
    }
    if (value.getTimezone() == null) {
      stmt.a(6);
    } else {
      stmt.a(6, value.getTimezone());
    }
    stmt.a(7, value.profile);
    stmt.a(8, value.questionId);
    stmt.a(9, value.getScenario());
    stmt.a(10, value.option);
    stmt.a(11, value.isRight);
    stmt.a(12, value.synced);
  }
}
