/*
 * Makes and checks 6-character codes drawn from one 26-character alphabet.
 */
package app.core;

import java.util.Random;

public abstract class CodeGenerator {
    /**
     * The code always starts with "N" and gets five random characters as i runs from 1 to 5,
     * making 6 in all; since "N" is in the alphabet, every generated code passes isValidCode.
     */
    public static String generateCode(Random random) {
        StringBuilder code = new StringBuilder();
        code.append("N");
        int i = 1;
        while (i < 6) {
            code.append("BCDFGHKLMNPQRSTVWX23456789".charAt(random.nextInt(26)));
            i++;
        }
        return code.toString();
    }

    public static boolean isValidCode(String code) {
        // The check is case-sensitive, so lowercase letters fail.
        if (code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!"BCDFGHKLMNPQRSTVWX23456789".contains(String.valueOf(code.charAt(i)))) {
                return false;
            }
        }
        return true;
    }
}
