package storage;

/**
 * Stored progress of one season objective and whether its reward was claimed.
 */
public class ObjectiveProgressEntry {
    public String objectiveId;
    public int progress;
    public boolean completed;
}
