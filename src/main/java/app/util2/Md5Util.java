/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters. It returns
 * null if the digest lookup, the charset or a null input throws.
 */
package app.util2;

import java.security.MessageDigest;

public class Md5Util {

    private static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            buffer.append(byteToHex(b[i]));
        }
        return buffer.toString();
    }

    /**
     * Adding 256 to a negative byte gives its unsigned value; for example, -1 becomes 255, which
     * splits into d1 15 and d2 15 and gives "ff".
     */
    private static String byteToHex(byte b) {
        int i = b;
        if (i < 0) {
            i += 256;
        }
        int d1 = i / 16;
        int d2 = i % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    //MD5摘要，charset为空时使用默认编码
    public static String md5(String str, String charset) {
        String resultString = null;
        try {
            resultString = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset uses the platform default encoding, so the bytes hashed for
            // non-ASCII text depend on that default.
            if (null == charset || "".equals(charset)) {
                resultString = toHexString(md.digest(resultString.getBytes()));
            } else {
                resultString = toHexString(md.digest(resultString.getBytes(charset)));
            }
        } catch (Exception exception) {
            resultString = null;
        }
        return resultString;
    }
}
