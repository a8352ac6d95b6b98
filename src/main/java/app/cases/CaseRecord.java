/*
 * Mutable holder for one listed case: row id, code and merged count.
 */
package app.cases;

public class CaseRecord {
    public int caseId;
    public String caseCode;
    public int count;
}
