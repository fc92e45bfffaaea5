/*
 * Groups topic rows into sections. Consecutive rows that share an id form one section, and that
 * section's rows are cut into parts of blockSize rows, each part counting its rows and its right
 * answers. A section with several parts gets a whole-topic entry prepended that sums them, and the
 * finished list is posted to liveData.
 */
package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.model.test.Section;
import app.model.test.Topic;

import java.util.ArrayList;
import java.util.List;

public class BlockGroupingObserver
    implements Observer<List<QuizDao.Profile>> {
  public final int blockSize;
  public final MutableLiveData<List<Section>> liveData;

  public BlockGroupingObserver(QuizDao repository, int blockSize,
      MutableLiveData<List<Section>> liveData) {
    this.blockSize = blockSize;
    this.liveData = liveData;
  }

  @Override
  public void onChanged(@Nullable List<QuizDao.Profile> rows) {
    // Seeding with the first row's id keeps that row from counting as a section change, so the
    // size check below opens the first section; an empty list yields an empty result.
    int lastSectionId = 0;

    if (rows.size() > 0) {
      lastSectionId = rows.get(0).id;
    }

    List<Section> sections = new ArrayList<>();
    int currentSection = 1;
    int partSize = 0;
    int score = 0;

    for (int i = 0, k = 1; i < rows.size(); i++) {
      QuizDao.Profile currentTopic = rows.get(i);

      // A new id first flushes the unfinished part of the previous section, and an id that returns
      // after a different id opens a separate section.
      if (lastSectionId != currentTopic.id) {
        if (partSize != 0) {
          Topic lastTopic = new Topic();
          lastTopic.id = lastSectionId;
          lastTopic.part = k;
          lastTopic.title = "Часть " + k;
          lastTopic.total = partSize;
          lastTopic.correct = score;

          sections.get(currentSection - 1).topics.add(lastTopic);
        }

        currentSection++;
        lastSectionId = currentTopic.id;
        partSize = 0;
        score = 0;
        k = 1;
      }

      if (sections.size() < currentSection) {
        Section section = new Section();
        section.id = currentTopic.id;
        section.title = currentTopic.name;

        sections.add(section);
      }

      // With blockSize 3 and seven rows of one topic, rows 3 and 6 close full parts and the last
      // row flushes a part of 1, giving totals 3, 3 and 1.
      if (partSize < blockSize - 1) {
        partSize++;

        if (currentTopic.isRight) {
          score++;
        }
      } else {
        if (lastSectionId == currentTopic.id) {
          partSize++;

          if (currentTopic.isRight) {
            score++;
          }

          Topic lastTopic = new Topic();
          lastTopic.id = lastSectionId;
          lastTopic.part = k;
          lastTopic.title = "Часть " + k;
          lastTopic.total = partSize;
          lastTopic.correct = score;

          sections.get(currentSection - 1).topics.add(lastTopic);
          k++;
          partSize = 0;
          score = 0;
        }
      }

      // A block closed on the last row has already reset partSize to 0, so no empty part is added
      // here.
      if (partSize != 0 && i == rows.size() - 1) {
        Topic lastTopic = new Topic();
        lastTopic.id = lastSectionId;
        lastTopic.part = k;
        lastTopic.title = "Часть " + k;
        lastTopic.total = partSize;
        lastTopic.correct = score;

        sections.get(currentSection - 1).topics.add(lastTopic);
      }
    }

    for (Section section : sections) {
      // A lone part becomes the whole-topic entry itself instead of getting a summary above it.
      if (section.topics.size() == 1) {
        section.topics.get(0).part = 0;
        section.topics.get(0).setCorrect(0);
        section.topics.get(0).title = "Вся тема";

        continue;
      }

      int correct = 0;
      int total = 0;

      for (Topic topic : section.topics) {
        total += topic.total;
        correct += topic.getCorrect();
      }

      // The summary entry goes first with part 0, and its totals are summed over the parts.
      Topic fullTopic = new Topic();
      fullTopic.part = 0;
      fullTopic.id = section.getId();
      fullTopic.title = "Вся тема";
      fullTopic.total = total;
      fullTopic.correct = correct;

      section.topics.add(0, fullTopic);
    }

    liveData.setValue(sections);
  }
}
