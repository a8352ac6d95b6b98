/*
 * Models one logo-naming puzzle: each character of the answer is a slot, and the player fills
 * slots from a list of option letters, each option usable once. answerLetters holds each slot's
 * letter and usedIndexes the option that filled it, or -1; spacer characters mark fixed slots that
 * are never filled or checked. Hints lock correct letters into slots through blockedIndexes,
 * buildChangePlan hides unneeded options through hiddenIndexes, and the game is finished once
 * every non-spacer slot matches or the player gives up.
 */
package com.solvenix.smoqgames26.veltetor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class VelteTorGame {


    /**
     * Describes a hint: the slot that got the letter, the letter, the option the slot held before
     * or -1, and where the letter came from, either optionIndex with sourceSlot -1 or sourceSlot
     * with optionIndex -1.
     */
    static class HintResult {
        int slot;
        String letter;
        int sourceSlot;
        int optionIndex;
        int previousOption;
    }

    static class ChangePlan {
        List clearedSlots = new ArrayList();
        List hiddenOptions = new ArrayList();
    }

    /**
     * Unlike removeLetter, this ignores blocked slots and finished games.
     */
    private void clearSlot(int slot) {
        answerLetters.set(slot, "");
        usedIndexes.set(slot, -1);
    }

    private int findEmptySlot() {
        for (int i = 0; i < answerLetters.size(); i++) {
            if (((String) answerLetters.get(i)).isEmpty() && !isFixedAt(i)) return i;
        }
        return -1;
    }

    /**
     * An empty non-spacer slot also counts as mismatched, since an empty string never equals an
     * answer character.
     */
    private boolean isMismatched(int i) {
        return !((String) answerLetters.get(i)).equals(String.valueOf(answer.charAt(i))) && !isFixedAt(i);
    }

    private boolean isFixedAt(int i) {
        return isSpacer(String.valueOf(answer.charAt(i)));
    }

    public static boolean isSpacer(String letter) {
        return letter.equals(" ") || letter.equals("*") || letter.equals("#");
    }

    private List answerLetters = new ArrayList();
    private List usedIndexes = new ArrayList();
    private Set blockedIndexes = new HashSet();
    private Set hiddenIndexes = new HashSet();
    private String answer;
    private List options;
    boolean gaveUp = false;

    VelteTorGame(String answer, List options) {
        this.answer = answer;
        this.options = options;
        for (int i = 0; i < answer.length(); i++) {
            answerLetters.add("");
            usedIndexes.add(-1);
        }
    }

    private void fillSlot(int optionIndex, int slot) {
        String letter = (String) options.get(optionIndex);
        answerLetters.set(slot, letter);
        usedIndexes.set(slot, optionIndex);
    }

    /**
     * Returns the slot filled, or -1 if the game is over, the option is already placed or hidden,
     * or no slot is free; tapping a placed option twice is refused by the usedIndexes check.
     */
    public synchronized int placeOption(int optionIndex) {
        if (isFinished()) return -1;
        if (usedIndexes.contains(optionIndex)) return -1;
        if (hiddenIndexes.contains(optionIndex)) return -1;
        int slot = findEmptySlot();
        if (slot != -1) {
            fillSlot(optionIndex, slot);
        }
        return slot;
    }

    // Clears wrongly placed letters and hides the unused options that are not part of the answer.
    public synchronized ChangePlan buildChangePlan() {
        ChangePlan plan = new ChangePlan();
        // Multiset of letters still needed, e.g. answer ABBA gives A, B, B, A; slots B, B, C and
        // empty keep both Bs, clear C and the empty slot, and leave A, A, so only the first two
        // unused A options stay visible.
        List remainingAnswer = new ArrayList();
        for (int i = 0; i < answer.length(); i++) {
            String ch = String.valueOf(answer.charAt(i));
            if (!isFixedAt(i)) remainingAnswer.add(ch);
        }
        for (int i = 0; i < answerLetters.size(); i++) {
            String ch = (String) answerLetters.get(i);
            if (!isFixedAt(i)) {
                // Letters are matched by count, not position, so a needed letter in the wrong slot
                // is kept; a cleared slot's option becomes unused and is then judged in the option
                // loop.
                if (remainingAnswer.contains(ch)) {
                    remainingAnswer.remove(remainingAnswer.indexOf(ch));
                } else {
                    clearSlot(i);
                    plan.clearedSlots.add(i);
                }
            }
        }
        for (int i = 0; i < options.size(); i++) {
            if (!usedIndexes.contains(i) && !hiddenIndexes.contains(i)) {
                String ch = (String) options.get(i);
                if (remainingAnswer.contains(ch)) {
                    remainingAnswer.remove(remainingAnswer.indexOf(ch));
                } else {
                    plan.hiddenOptions.add(i);
                    hiddenIndexes.add(i);
                }
            }
        }
        return plan;
    }


    public synchronized HintResult giveHint() {

        HintResult result = new HintResult();

        List mismatched = new ArrayList();

        for (int i = 0; i < answer.length(); i++) {

            if (isMismatched(i)) mismatched.add(i);

        }


        // Needs at least one mismatched slot; with none, Random.nextInt(0) throws
        // IllegalArgumentException.
        int hintSlot = (Integer) mismatched.get(new Random().nextInt(mismatched.size()));

        result.slot = hintSlot;

        result.previousOption = (Integer) usedIndexes.get(hintSlot);

        removeLetter(hintSlot);


        // Blocked only after removeLetter, which refuses blocked slots; from here on the hinted
        // letter cannot be removed.
        blockedIndexes.add(result.slot);

        String hintLetter = String.valueOf(answer.charAt(hintSlot));
        result.letter = hintLetter;

        answerLetters.set(hintSlot, hintLetter);

        int optionIndex = -1;
        // Scans option indexes 0 to 13 only, so the options list must hold at least 14 letters;
        // the first unused match wins.
        for (int i = 0; i < 14; i++) {

            if (((String) options.get(i)).equals(hintLetter) && !usedIndexes.contains(i)) {

                optionIndex = i;
                break;
            }
        }

        if (optionIndex != -1) {

            fillSlot(optionIndex, hintSlot);
            result.sourceSlot = -1;
            result.optionIndex = optionIndex;
        } else {

            // No free option holds the letter, so take it from a wrongly filled slot.
            int sourceSlot = -1;

            // Takes the last slot holding the hint letter in the wrong place; that slot is emptied
            // and its option moves into the hinted slot.
            for (int i = 0; i < answer.length(); i++) {

                if (((String) answerLetters.get(i)).equals(hintLetter) && isMismatched(i))

                    sourceSlot = i;

            }

            int letterOption = removeLetter(sourceSlot);
            fillSlot(letterOption, hintSlot);
            result.optionIndex = -1;
            result.sourceSlot = sourceSlot;
        }

        return result;
    }

    /**
     * Makes isFinished true, which in turn stops placeOption and removeLetter.
     */
    public synchronized void giveUp() {
        gaveUp = true;
    }

    public List getAnswerLetters() {
        return answerLetters;
    }

    public Set getBlockedIndexes() {
        return blockedIndexes;
    }

    public Set getHiddenIndexes() {
        return hiddenIndexes;
    }

    /**
     * The state holds these same collection objects, so later moves also change it.
     */
    public LogoState getState() {
        LogoState state = new LogoState();
        state.answerLetters = answerLetters;
        state.blockedIndexes = blockedIndexes;
        state.usedIndexes = usedIndexes;
        state.hiddenIndexes = hiddenIndexes;

        return state;
    }

    public List getUsedIndexes() {
        return usedIndexes;
    }

    public boolean isFull() {
        return findEmptySlot() == -1;
    }

    /**
     * E.g. answer "A B" with slots A, empty, B is finished, because the middle slot is a spacer.
     */
    public boolean isFinished() {
        if (gaveUp) return true;
        for (int i = 0; i < answerLetters.size(); i++) {
            if (isMismatched(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the freed option index so the caller can show that option again, or -1 when the game
     * is over, the slot is blocked by a hint, or it is already empty.
     */
    public synchronized int removeLetter(int slot) {
        if (isFinished() || blockedIndexes.contains(slot)) return -1;
        int optionIndex = (Integer) usedIndexes.get(slot);
        if (optionIndex == -1) return -1;
        usedIndexes.set(slot, -1);
        answerLetters.set(slot, "");
        return optionIndex;
    }

    /**
     * Replaces the collections with the saved ones; answer, options and gaveUp stay as they are,
     * so the state must come from a game with the same answer.
     */
    public void restoreState(LogoState state){

        answerLetters = state.answerLetters;
        usedIndexes = state.usedIndexes;
        blockedIndexes = state.blockedIndexes;
        hiddenIndexes = state.hiddenIndexes;
    }
}
