/*
 * Wraps an array of ReportData as one list container.
 */
package com.solvenix.smoqgames26.ban;

public class ReportListData {
    ReportData[] reports;
}
