/*
 * Builds a short code from the app's signing certificate, package name and the coin counter text
 * shown in MainActivity. It also provides computePayload, whose result is the fixed string
 * "payload". Both public methods first run the same seed arithmetic on hashes of fixed strings,
 * and that arithmetic does not feed into either returned value.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.TextView;

import java.security.MessageDigest;

public abstract class CodeUtils {
    public static String buildSignatureCode(Context context) {
        int a = CodeUtils.hashSeed("eq");
        int b = CodeUtils.hashSeed("aq");

        CodeUtils.hashOf("aq" + "eq");
        CodeUtils.hashOf("eq" + "aq");
        CodeUtils.hashOf("aq" + "eq".toUpperCase());
        CodeUtils.hashOf("eq".toLowerCase() + "aq");

        if (a < 0) {
            while (((a | b) & 1) == 0) {
                a = a >> 1;
                b = b >> 1;
            }

            while ((a & 1) == 0) {
                a = a >> 1;
            }

            while (true) {
                while ((b & 1) == 0) {
                    b = b >> 1;
                }
                if (a <= b) {
                    int temp = b;
                    b = a;
                    a = temp;
                }

                int diff = a - b;
                if (diff == 0) break;
                a = b;
                b = diff;
            }
        } else if (a == b) {
            while (a != b) {
                if (a > b) {
                    a -= b;
                } else {
                    b -= a;
                }
            }
        }

        try {
            // Reads the signing certificates of the fixed package name. Any failure here or below
            // is caught, and the method returns null. It also returns null when no signature is
            // present.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.smoqgames.smoqgames26", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];

                MessageDigest md = MessageDigest.getInstance("SHA1");
                md.update(signature.toByteArray());
                byte[] digestBytes = md.digest();
                // Formats the SHA-1 digest as colon-separated two-digit lowercase hex; bytes 0x0a
                // and 0xff become "0a:ff".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digestBytes.length; i++) {
                    if (i != 0) sb.append(":");
                    int value = digestBytes[i] & 0xff;
                    String str = Integer.toHexString(value);

                    if (str.length() == 1) sb.append("0");

                    sb.append(str);
                }

                String digestString = sb.toString();

                String partPaypal = digestString;
                if (digestString.length() >= 5) {
                    // Keeps the last four characters and drops the colon. A digest ending in
                    // "ab:cd" gives "b:cd" and then "bcd".
                    partPaypal = digestString.substring(digestString.length() - 4).replace(":", "");
                }

                // String.hashCode may be negative, so this part ranges from "-99" to "99".
                String packageCodeStr = Integer.toString(context.getPackageName().hashCode() % 100);

                // Relies on the context being MainActivity.
                TextView coinsCountView = ((MainActivity) context).coinsCountView;
                String tCoins = coinsCountView.getText().toString();

                // Coin digit: "0" for empty text, "1" for "...", "2" for text containing "UNL",
                // and "3" otherwise. With package part "42", coin text "120" and a digest ending
                // "ab:cd", the result is "423bcd".
                String tCoinsCode = "0";
                if (!tCoins.isEmpty()) {
                    if (tCoins.equals("...")) {
                        tCoinsCode = "1";
                    } else if (tCoins.contains("UNL")) {
                        tCoinsCode = "2";
                    } else {
                        tCoinsCode = "3";
                    }
                }

                return packageCodeStr + tCoinsCode + partPaypal;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static int abs(int value) {
        // Integer.MIN_VALUE has no positive counterpart, so its negation stays negative.
        return value < 0 ? -value : value;
    }

    private static int hashOf(String fakeCode) {
        return fakeCode.hashCode();
    }

    private static int hashSeed(String fakeCode) {
        return abs(abs(abs(CodeUtils.hashOf(fakeCode)) + 5) + 5);
    }

    public static String computePayload() {
        int a = CodeUtils.hashSeed("eq");
        int b = CodeUtils.hashSeed("aq");

        CodeUtils.hashOf("aq" + "eq");
        CodeUtils.hashOf("eq" + "aq");
        CodeUtils.hashOf("aq" + "eq".toUpperCase());
        CodeUtils.hashOf("eq".toLowerCase() + "aq");

        if (a < 0) {
            while (((a | b) & 1) == 0) {
                a = a >> 1;
                b = b >> 1;
            }

            while ((a & 1) == 0) {
                a = a >> 1;
            }

            while (true) {
                while ((b & 1) == 0) {
                    b = b >> 1;
                }
                if (a <= b) {
                    int temp = b;
                    b = a;
                    a = temp;
                }

                int diff = a - b;
                // Each exit of computePayload returns the same literal, whatever values a and b
                // reach.
                if (diff == 0) return "payload";
                a = b;
                b = diff;
            }
        }

        if (a == b) {
            while (a != b) {
                if (a > b) {
                    a -= b;
                } else {
                    b -= a;
                }
            }
        }
        return "payload";
    }
}
