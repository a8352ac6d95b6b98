/*
 * Pairs an achievement with its target and its progress clamped to that target, so raw 7 with
 * total 5 stores capped 5.
 */
package achievements;

public class AchievementProgress {
    public Achievement achievement;
    public long capped;
    public long total;

    public AchievementProgress(Achievement achievement, long raw, long total) {
        this.achievement = achievement;
        this.capped = Math.min(raw, total);
        this.total = total;
    }
}
