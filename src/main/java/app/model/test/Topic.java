/*
 * Topic record with an id, a title, a question total, a part and a correct count; TopicListAdapter
 * divides correct by total to get its progress percentage.
 */
package app.model.test;

public class Topic {

    public int id;
    public String title;
    public int total;
    public int part;

    public int correct;

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {}
}
