/*
 * Plain data for one reaction entry: a member id, the reaction string and an lgn1 value.
 */
package com.solvenix.smoqgames26.clans;

public class ReactionOnListData {
    String memberId;
    String reaction;
    String lgn1;
}
