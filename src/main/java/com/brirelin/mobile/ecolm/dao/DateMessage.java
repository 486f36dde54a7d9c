/*
 * Holds one row of the ECOLM_DATE_MESSAGE table that DateMessageDao creates: a nullable Long key,
 * a date string and a long clefBon. The DAO builds instances through the three-argument
 * constructor and writes the key back after insert. compareTo lets lists of these objects be
 * sorted by the calendar date parsed from dateMessage.
 */
package com.brirelin.mobile.ecolm.dao;

import java.text.SimpleDateFormat;

public class DateMessage implements Comparable<DateMessage> {

    /**
     * Null until the row is first inserted; DateMessageDao then fills it with the SQLite row id.
     */
    private Long id;
    /** Not-null value. */
    private String dateMessage;
    private long clefBon;

    public DateMessage() {
    }

    public DateMessage(Long id) {
        this.id = id;
    }

    public DateMessage(Long id, String dateMessage, long clefBon) {
        this.id = id;
        this.dateMessage = dateMessage;
        this.clefBon = clefBon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getDateMessage() {
        return dateMessage;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDateMessage(String dateMessage) {
        this.dateMessage = dateMessage;
    }

    public long getClefBon() {
        return clefBon;
    }

    public void setClefBon(long clefBon) {
        this.clefBon = clefBon;
    }

    @Override
    public int compareTo(DateMessage o) {
        int comparison = 0;

        // A new formatter is made on each call because SimpleDateFormat keeps mutable parse state,
        // so no formatter instance is shared between comparisons or threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // Comparing the parsed Date values orders day/month/year strings chronologically,
            // whereas comparing the raw strings would order them by day first.
            comparison = dateFormat.parse(this.dateMessage)
                    .compareTo(dateFormat.parse(o.dateMessage));

        } catch (Exception e) {
            // dates that cannot be parsed are treated as equal
        }

        return comparison;
    }
}
