/*
 * Ticket record read by TicketAdapter: a number, plus done and total shown as a done/total ratio.
 */
package app.model.test;

public class TicketSummary {

    public int number;
    public int done;
    public int total;
}
