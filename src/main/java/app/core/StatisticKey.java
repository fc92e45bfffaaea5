/*
 * Enumerates the five keys that identify statistic values.
 */
package app.core;

public enum StatisticKey{
    TICKET_NUMBER,
    TOPIC_ID,
    SCENARIO,
    QUESTIONS_COUNT,
    RIGHT_ANSWERS_COUNT;
}
