/*
 * Holds one paper's subject, year and name as read from the database; they are set once in the
 * constructor and only read afterwards.
 */
package com.peltador.pk.ninethclasspastpapers.models;

/**
 * One stored paper.
 */
public class PaperPageData {
    private String subject;
    private String year;
    private String name;

    public PaperPageData(String subject, String year, String name) {
        this.subject = subject;
        this.year = year;
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public String getYear() {
        return year;
    }

    public String getName() {
        return name;
    }
}
