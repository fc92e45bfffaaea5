/*
 * Section record: an id, a title and an ordered list of topics.
 */
package app.model.test;

import java.util.ArrayList;

public class Section {

    public int id;
    public String title;
    public ArrayList<Topic> topics = new ArrayList<>();

    public int getId() {
        return id;
    }
}
