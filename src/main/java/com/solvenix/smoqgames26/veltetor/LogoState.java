/*
 * Holds answer letters plus a list and sets of integer indexes tracked as used, blocked and
 * hidden.
 */
package com.solvenix.smoqgames26.veltetor;

import java.util.List;
import java.util.Set;

public class LogoState {
	public List<String> answerLetters;
	public List<Integer> usedIndexes;
	public Set<Integer> blockedIndexes;
	public Set<Integer> hiddenIndexes;
}
