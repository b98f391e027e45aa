/*
 * Splits a string into tokens separated by any character of a delimiter set, optionally returning
 * each delimiter as a one-character token, and offers the tokens both directly and as an
 * Enumeration. hasMoreTokens stores where the next token starts in peekPos, and nextToken reuses
 * that position unless the delimiters changed in between. maxDelim caches the largest delimiter
 * character, so any character above it is rejected by one comparison before the set is searched.
 */
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DelimTokenizer implements Enumeration {
    private int pos = 0;
    private int peekPos = 0;
    private int length = 0;
    private String text = " ";
    private String delimiters = " ";
    private boolean returnDelims = true;
    private boolean delimsChanged = false;
    private char maxDelim;

    private void computeMaxDelim() {
       try {
          if (delimiters == null) {
             maxDelim = 0;
             return;
          }
          char m = 0;
          for (int i = 0; i < delimiters.length(); i++) {
              char c = delimiters.charAt(i);
              if (m < c) m = c;
          }
          maxDelim = m;
       }
       catch (Exception e) {
       }
    }

    public DelimTokenizer(String str, String delim, boolean returnDelims) {
        try
        {
          pos = 0;
          // -1 means no peeked start position is pending.
          peekPos = -1;
          delimsChanged = false;
          text = str;
          length = str.length();
          delimiters = delim;
          this.returnDelims = returnDelims;
          computeMaxDelim();
        } catch (Exception ex)
        {
        }
    }

    /**
     * Uses the field default text of one space, so length is 1 until setString supplies real text.
     */
    public DelimTokenizer(String delim, boolean returnDelims) {
        try
        {
          pos = 0;
          peekPos = -1;
          delimsChanged = false;
          length = text.length();
          delimiters = delim;
          this.returnDelims = returnDelims;
          computeMaxDelim();
        } catch (Exception ex)
        {
        }
    }

    /**
     * Restarts tokenizing over new text, keeping the current delimiters and returnDelims setting.
     */
    public void setString(String str){
       try
       {
          pos = 0;
          peekPos = -1;
          delimsChanged = false;
          text = str;
          length = str.length();
       } catch (Exception ex)
       {
       }
    }

    /**
     * When delimiters are returned nothing is skipped, since each delimiter is a token of its own;
     * otherwise it advances past a run of delimiters. A null delimiter set throws before the loop.
     */
    private int skipDelims(int pos) {
        if (delimiters == null)
            throw new NullPointerException();
        int i = pos;
        try{
          while (!returnDelims && i < length) {
              char c = text.charAt(i);
              if ((c > maxDelim) || (delimiters.indexOf(c) < 0))
                 break;
              i++;
          }
        }
        catch (Exception e)
        {
        }
        return i;
    }

    /**
     * Returns the end index of the token at pos, stopping at the next delimiter. When pos itself
     * is a delimiter and returnDelims is set, the token is that single character: for "a,b" with
     * delimiter "," from 1 this gives 2, so nextToken returns ",".
     */
    private int scanToken(int pos) {
        int i = pos;
        try
        {
          while (i < length) {
              char c = text.charAt(i);
              if ((c <= maxDelim ) && (delimiters.indexOf(c) >= 0))
                  break;
              i ++;
          }
          if (returnDelims && (pos == i)) {
              char c = text.charAt(i);
              if ((c <= maxDelim ) && (delimiters.indexOf(c) >= 0))
                 i ++;
          }
        } catch (Exception ex)
        {
        }
        return i;
    }

    public boolean hasMoreTokens() {
        peekPos = skipDelims(pos);
        return peekPos < length;
    }

    public String nextToken() {
        // A peeked position is reused only if the delimiters did not change since; otherwise
        // delimiters are skipped again with the current set.
        pos = (peekPos >= 0 && !delimsChanged) ? peekPos : skipDelims(pos);
        delimsChanged = false;
        peekPos = -1;
        // Past the end this throws NoSuchElementException, as the Enumeration contract expects.
        if (pos >= length)
           throw new NoSuchElementException();
        int start = pos;
        pos = scanToken(pos);
        return text.substring(start, pos);
    }

    /**
     * Switches the delimiter set for this and all later tokens. delimsChanged discards any start
     * found by an earlier hasMoreTokens with the old set.
     */
    public String nextToken(String delims) {
        delimiters = delims;
        delimsChanged = true;
        computeMaxDelim();
        return nextToken();
    }

    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    public Object nextElement() {
        return nextToken();
    }
}
