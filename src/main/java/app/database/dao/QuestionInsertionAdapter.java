package app.database.dao;

import app.data.model.QuestionImage;

/**
 * INSERT OR REPLACE overwrites a conflicting row instead of rejecting the insert.
 */
public class QuestionInsertionAdapter extends a.a.d.b.c_2 {

    public QuestionInsertionAdapter(QuizDaoImpl quizDaoImpl, a.a.d.b.f_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `questions`"
                + "(`id`,`ticket_number`,`block_number`,`number`,`right_option`,`text`,`comment`,`image`) "
                + "VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Bind positions 1 to 8 must match the column order in c(), so reordering one side alone
     * misbinds values.
     */
    @Override
    public void a(a.a.d.a.f_2 supportSQLiteStatement, Object object) {
        QuestionImage questionImage = (QuestionImage) object;
        supportSQLiteStatement.a(1, questionImage.id);
        supportSQLiteStatement.a(2, questionImage.ticketNumber);
        supportSQLiteStatement.a(3, questionImage.blockNumber);
        supportSQLiteStatement.a(4, questionImage.number);
        supportSQLiteStatement.a(5, questionImage.rightOption);
        // text, comment and image may be null. Null values take the single-argument a(index) call
        // instead of a value bind.
        if (questionImage.text == null) {
            supportSQLiteStatement.a(6);
        } else {
            supportSQLiteStatement.a(6, questionImage.text);
        }
        if (questionImage.comment == null) {
            supportSQLiteStatement.a(7);
        } else {
            supportSQLiteStatement.a(7, questionImage.comment);
        }
        if (questionImage.image == null) {
            supportSQLiteStatement.a(8);
        } else {
            supportSQLiteStatement.a(8, questionImage.image);
        }
    }
}
