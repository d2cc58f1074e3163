/*
 * Percent-encodes strings: characters in a per-instance safe set pass through, space can become
 * '+', and every other code point is written as the percent-escaped bytes of its UTF-8 form. The
 * constructor turns the safe characters plus all ASCII letters and digits into a boolean table
 * indexed by char. escape(String) and nextEscapeIndex scan that table for the first unsafe
 * character, and escape(int) builds the replacement for one code point.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible
public final class PercentEscaper extends UnicodeEscaper {

   private static final char[] plusSign = new char[]{'+'};
   private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
   private final boolean plusForSpace;
   private final boolean[] safeChars;


   /**
    * Letters and digits may not be passed in because they are always added; a space in the safe
    * set conflicts with plusForSpace, so that combination is rejected.
    */
   public PercentEscaper(String safeChars, boolean plusForSpace) {
      Preconditions.checkNotNull(safeChars);
      if (safeChars.matches(".*[0-9A-Za-z].*")) {
         throw new IllegalArgumentException("Alphanumeric characters are always \'safe\' and should not be explicitly specified");
      } else {
         String safeAscii = safeChars + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
         if(plusForSpace && safeAscii.contains(" ")) {
            throw new IllegalArgumentException("plusForSpace cannot be specified when space is a \'safe\' character");
         } else {
            this.plusForSpace = plusForSpace;
            this.safeChars = createSafeTable(safeAscii);
         }
      }
   }


   /**
    * The table is only as long as the largest safe char plus one, so callers treat any char at or
    * past its length as unsafe.
    */
   private static boolean[] createSafeTable(String safeCharacters) {
      char[] safeChars = safeCharacters.toCharArray();
      int maxChar = -1;
            char[] table= safeChars;
            int count = safeChars.length;
            int index = 0;
            for(char c = 0; index < count; ++ index) {
               c = table[index];
                  maxChar = Math.max(c, maxChar);
               }
      boolean[] safeTable = new boolean[maxChar + 1];
      char[] chars = safeChars;
      int length = safeChars.length;

      for(int i = 0; i < length; ++i) {
         char safeChar = chars[i];
         safeTable[safeChar] = true;
      }

      return safeTable;
   }

   @Override
   public String escape(String s) {
      Preconditions.checkNotNull(s);
      int slen = s.length();

      for(int index = 0; index < slen; ++index) {
         char c = s.charAt(index);
         if(c >= this.safeChars.length || !this.safeChars[c]) {
            // The untouched string is returned when every char is safe; from the first unsafe
            // index, the inherited escapeSlow does the rewriting.
            return escapeSlow( s, index);
         }
      }
        return s;
   }


   @Override
   public char[] escape(int cp) {
      // Returning null means the code point needs no escaping.
      if(cp < this.safeChars.length && this.safeChars[cp]) {
         return (char[])null;
      } else if(cp == 32 && this.plusForSpace) {
         return plusSign;
      } else {
         char[ ] dest;
         // One byte: '!' (33, 0x21) becomes %21 from its two hex digits.
         if(cp <= 127) {
            dest = new char[3];
            dest[0]= '%';
            dest[2]= hexDigits[cp & 15];
            dest[1]= hexDigits[cp >>> 4];
            return dest;
         } else if(cp <= 2047) {
            dest = new char[6];
            dest[0]= '%';
            dest[3]= '%';
            dest[5]= hexDigits[cp & 15];
                      cp >>>= 4;
            dest[4]= hexDigits[cp & 3 | 8];
                      cp >>>= 2;
            dest[2]= hexDigits[cp & 15];
            dest[1]= hexDigits[cp >>> 4 | 12];
            return dest;
         } else {
            char[] buffer;
            // Three bytes up to U+FFFF: 37 is '%' and 69 is 'E', the fixed high nibble of a
            // 1110xxxx lead byte, whose low nibble goes in buffer[2].
            if(cp <= '\uffff') {
               buffer = new char[9];
               buffer[0] = 37;
               buffer[1] = 69;
               buffer[3] = 37;
               buffer[6] = 37;
               buffer[8] = hexDigits[cp & 15];
               cp >>>= 4;
               buffer[7] = hexDigits[cp & 3 | 8];
               cp >>>= 2;
               buffer[5] = hexDigits[cp & 15];
               cp >>>= 4;
               buffer[4] = hexDigits[cp & 3 | 8];
               buffer[2 ] = hexDigits[cp >>>= 2];
               return buffer;
            } else if(cp <= 1114111) {
               buffer = new char[12];
               buffer[0 ] = 37;
               buffer[1 ] = 70;
               buffer[3 ] = 37;
               buffer[6 ] = 37;
               buffer[9 ] = 37;
               buffer[11 ] = hexDigits[cp & 15];
               cp >>>= 4;
               buffer[10 ] = hexDigits[cp & 3 | 8];
               cp >>>= 2;
               buffer[8 ] = hexDigits[cp & 15];
               cp >>>= 4;
               buffer[7 ] = hexDigits[cp & 3 | 8];
               cp >>>= 2;
               buffer[5 ] = hexDigits[cp & 15];
               cp >>>= 4;
               buffer[4 ] = hexDigits[cp & 3 | 8];
               buffer[2 ] = hexDigits[cp >>> 2 & 7];
               return buffer;
            } else {
               throw new IllegalArgumentException("Invalid unicode character value " + cp);
            }
         }
      }
   }


   @Override
   public int nextEscapeIndex(CharSequence csq, int start, int end) {
      Preconditions.checkNotNull(csq);

      int index;
      // Returns the index of the first unsafe char in [start, end), or end when all are safe.
      for(index = start; index < end; ++index) {
         char c = csq.charAt(index);
         if(c >= this.safeChars.length || !this.safeChars[c]) {
            break;
         }
      }

      return index;
   }
}
