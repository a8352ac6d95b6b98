/*
 * Wraps one clan log record copied from ClanLogData and turns it into display text: the numeric
 * action type picks a localized string resource, which is filled with the member names, an amount
 * or a day count. It also formats a date relative to now and tests whether the record belongs to a
 * given member id. Equality compares almost every field, while the hash uses only the clan id.
 */
package com.solvenix.smoqgames26.clans;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.smoqgames.smoqgames26.R;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * Field values come only from the ClanLogData constructor; getLogText reads a different subset of
 * them for each action type.
 */
public class ClanLogEntry {
    int actionType;
    int donatedAmount;
    String memberName;
    String targetName;

    Date date;
    String message;

    String memberId;
    String clearedMemberName;

    Map reactions;

    String clanId;

    int daysLeftValue;

    /**
     * Uses a one-minute resolution; DateUtils shows dates within the one-week transition as a
     * relative span, and older ones as an absolute date. Flags are 0, so no extra formatting
     * options apply. reactionDate must not be null.
     */
    public static String formatRelativeDate(Context context, Date reactionDate) {
        return DateUtils.getRelativeDateTimeString(context, reactionDate.getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0).toString();
    }

    /**
     * Codes 0 to 14 and 97 to 100 are mapped; any other code, such as 10, yields an empty string.
     * Most templates take memberName, the role changes and the kick add targetName, and 97 and 98
     * use no acting member at all.
     */
    public String getLogText(Activity activity) {
        String logText;
        switch (actionType) {
            case 0:
                logText = activity.getString(R.string.log_created_clan, memberName);
                break;
            case 1:
                logText = activity.getString(R.string.log_joined_clan, memberName);
                break;
            case 2:
                logText = activity.getString(R.string.log_kicked, memberName, targetName);
                break;
            case 9:
                logText = activity.getString(R.string.log_role_change_leader, memberName, targetName);
                break;
            case 8:
                logText = activity.getString(R.string.log_role_change_coleader, memberName, targetName);
                break;
            case 7:
                logText = activity.getString(R.string.log_role_change_recruiter, memberName, targetName);
                break;
            case 6:
                logText = activity.getString(R.string.log_role_change_member, memberName, targetName);
                break;
            case 3:
                logText = activity.getString(R.string.log_left, memberName);
                break;
            case 4:
                logText = activity.getString(R.string.log_donated_clan, memberName, this.donatedAmount);
                break;
            case 5:
                logText = activity.getString(R.string.log_changed_look, memberName);
                break;
            case 99:
                logText = activity.getString(R.string.log_leader_changed, memberName);
                break;
            case 98:
                // Only the day count is formatted here, so this text needs none of the name
                // fields.
                logText = activity.getString(R.string.log_leader_change_days, this.daysLeftValue);
                break;
            case 97:
                // Fills the reward template with targetName and donatedAmount, not with
                // memberName.
                logText = activity.getString(R.string.log_season_reward, targetName, this.donatedAmount);
                break;
            case 13:
                logText = activity.getString(R.string.log_upg_fans, memberName);
                break;
            case 14:
                logText = activity.getString(R.string.log_upg_packs, memberName);
                break;
            case 12:
                logText = activity.getString(R.string.log_upg_coach, memberName);
                break;
            case 11:
                logText = activity.getString(R.string.log_upg_stadium, memberName);
                break;
            case 100:
                // Free text is returned as stored, without a template, so it is null if the record
                // carried no message.
                logText = this.message;
                break;
            default:
                logText = "";
        }
        return logText;
    }

    /**
     * The argument is the receiver of equals, so a null id throws NullPointerException, while a
     * null memberId just gives false.
     */
    public boolean isMember(String id) {
        return id.equals(memberId);
    }

    /**
     * Copies each field straight from the data object; the reactions map is the same reference, so
     * later changes to either map show in both.
     */
    public ClanLogEntry(ClanLogData logData) {
        clanId = logData.id;
        actionType = logData.actionNum;
        donatedAmount = logData.donated;
        memberName = logData.lgn1;
        targetName = logData.lgn2;
        date = new Date(logData.date);
        message = logData.msg;
        memberId = logData.memberId;
        reactions = logData.reactions;
        clearedMemberName = logData.clrLgn;
        daysLeftValue = logData.daysL;
    }

    /**
     * Compares every field except daysLeftValue.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClanLogEntry)) return false;
        ClanLogEntry that = (ClanLogEntry) o;
        return actionType == that.actionType &&
                donatedAmount == that.donatedAmount &&
                Objects.equals(clanId, that.clanId) &&
                Objects.equals(memberName, that.memberName) &&
                Objects.equals(targetName, that.targetName) &&
                Objects.equals(date, that.date) &&
                Objects.equals(message, that.message) &&
                Objects.equals(memberId, that.memberId) &&
                Objects.equals(reactions, that.reactions) &&
                Objects.equals(clearedMemberName, that.clearedMemberName);
    }

    /**
     * Hashes only clanId. This stays consistent with equals, because equal entries always share a
     * clanId, but every entry of one clan lands in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(clanId);
    }
}
