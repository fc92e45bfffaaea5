/*
 * Room insertion adapter that writes QuestionImage objects to the questions table.
 * EntityInsertionAdapter prepares the SQL from createQuery() and calls bind() for each entity
 * before it runs the statement.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import app.data.model.QuestionImage;

public class QuestionInsertionAdapter extends EntityInsertionAdapter {

    /**
     * Only roomDatabase is used. It is passed to EntityInsertionAdapter, which compiles and reuses
     * one shared statement.
     */
    public QuestionInsertionAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a row that would break a uniqueness constraint replaces the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `questions`"
                + "(`id`,`ticket_number`,`block_number`,`number`,`right_option`,`text`,`comment`,`image`) "
                + "VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Bind positions 1 to 8 must match the column order in createQuery(), so reordering one side alone
     * misbinds values.
     */
    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        // The object must be a QuestionImage, or the cast throws ClassCastException.
        QuestionImage questionImage = (QuestionImage) object;
        // The five numeric fields are widened to long. Positions 1 to 5 match id, ticket_number,
        // block_number, number and right_option.
        supportSQLiteStatement.bindLong(1, questionImage.id);
        supportSQLiteStatement.bindLong(2, questionImage.ticketNumber);
        supportSQLiteStatement.bindLong(3, questionImage.blockNumber);
        supportSQLiteStatement.bindLong(4, questionImage.number);
        supportSQLiteStatement.bindLong(5, questionImage.rightOption);
        // text, comment and image may be null. Null values take the single-argument bindNull(index) call
        // instead of a value bind.
        if (questionImage.text == null) {
            // A separate bindNull is needed because bindString does not accept a null value.
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, questionImage.text);
        }
        if (questionImage.comment == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, questionImage.comment);
        }
        if (questionImage.image == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, questionImage.image);
        }
    }
}
