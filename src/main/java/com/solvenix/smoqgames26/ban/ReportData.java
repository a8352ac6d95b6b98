/*
 * Data holder for one report: lgn, uid and its ReportMsg array.
 */
package com.solvenix.smoqgames26.ban;

public class ReportData {
    public String lgn;

    public ReportMsg[] msgs;

    public String uid;
}
