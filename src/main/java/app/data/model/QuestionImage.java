/*
 * Plain data holder for one question and its options, filled field by field by its callers.
 */
package app.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the questions table together with its answer options. number is the question's
 * place in its ticket, image the picture's file name (null or empty when there is none), comment
 * the hint shown after answering, and each option carries its id and, as label, its text.
 */
public class QuestionImage {
    public int id;
    public int number;
    public int blockNumber;
    public int ticketNumber;
    public String text;
    public String image;
    public int rightOption;
    public String comment;
    /**
     * Starts as an empty list so options can be added without a null check; a question with no
     * options keeps it empty.
     */
    public List<LabeledValue> answers = new ArrayList<>();
}
