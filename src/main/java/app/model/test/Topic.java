package app.model.test;

public class Topic {

    public int id;
    public String name;
    public int total;
    public int extra;

    /**
     * correct divided by total gives the topic's percent in TopicListAdapter.
     */
    public int correct;

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {}
}
