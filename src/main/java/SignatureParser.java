/*
 * Shortens a method signature for display by dropping package qualification from each token, and
 * records the qualified owner of the method as a side effect. stripSignature runs a
 * StreamTokenizer over the text, with spaces returned as tokens, and joins the tokens back after
 * cutting each dotted word to its last part; names listed in keywords keep their full
 * qualification. ownerName and leadingBuffer are static, so each call overwrites what the previous
 * one left.
 */
import java.io.StreamTokenizer;
import java.io.StringReader;

public class SignatureParser {

    private StreamTokenizer tokenizer;
    private static StringBuffer leadingBuffer;
    private static String ownerName = "";

    /**
     *  Creates a parser over the given signature text
     *
     * @param  text  the signature to tokenize
     */
    public SignatureParser(String text) {
       try
       {
         tokenizer = new StreamTokenizer(new StringReader(text));
         // Spaces become single-character tokens instead of separators, which lets stripSignature
         // rebuild the text with its spacing.
         tokenizer.ordinaryChar(' ');
         leadingBuffer = new StringBuffer("");
       } catch (Exception e)
       {
       }
    }

    /**
     *  Returns the next word in the signature or null
     *
     * @return    The next word
     */
    public String nextWord() {
        String word = null;
       try
       {
         // A number token comes back through Double.toString, so "2" reads as "2.0"; ordinary
         // characters such as "(" come back as one-character strings.
         if (tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
            switch (tokenizer.ttype) {
               case StreamTokenizer.TT_EOL:
                  break;
               case StreamTokenizer.TT_NUMBER:
                  word = Double.toString(tokenizer.nval);
                  break;
               case StreamTokenizer.TT_WORD:
                  word = new String(tokenizer.sval);
                  break;
               default:
                   word = String.valueOf((char) tokenizer.ttype);
                  break;
            }
         }
       } catch (Exception e)
       {
       }

       return word;
    }

    public static String  getOwnerName() { return ownerName; }

    public static String  stripSignature(String text) {

      String result = "";
      try
      {
         SignatureParser p = new SignatureParser(text);
         String word, word2, word3;
         int prevStart = 0, currentStart, reduce = 1;
         word = word2 = word3 = "";
         // leadingBuffer is created by the constructor call just above, so it exists here.
         leadingBuffer.setLength(0);

         // ownerName is the text before the last dot of the part before the last "(", taken after
         // its last space: "public int java.util.List.size()" gives "java.util.List". With no dot
         // it is empty, and with no "(" past the first character it keeps the previous call's
         // value.
         int pos = text.lastIndexOf('(');
         if (pos > 0)
         {
            String text2 = text.substring(0,pos-1);
            int dot = text2.lastIndexOf('.');

            ownerName = dot >= 0 ? text2.substring(0,dot) : "";
            int space = ownerName.lastIndexOf(' ');
            if (space > 0)
            {
               ownerName = ownerName.substring(space+1,ownerName.length());
            }

            if (dot >= 0 && pos > dot + 1)
            {
               text2 = text2.substring(0,dot-0);
            }

            space = text2.lastIndexOf(' ');
            if (space >= 0)
            {
               word2 = text2.substring(space+1);
            }
         }

         // Tokens are appended in order. A dotted word keeps only its last part unless that part
         // is in keywords, so the example above becomes "public int size()", while
         // "java.util.List" would stay whole.
         while ((word = p.nextWord()) != null) {

            word3 = word;
            currentStart = word.lastIndexOf('.');

            if (currentStart != -1) {
               String compWord = word;
               word = word.substring(currentStart+1);
               // ambiguous simple names keep their qualification
               if (keywords.indexOf(" " + word + " ") >= 0) word = compWord;
               prevStart += currentStart;
            }

            result = result + word;
         }

         leadingBuffer.append(word2);

      } catch (Exception e)
      {
      }

      return result;
    }

    /**
     * Each name has a space on both sides, including the first and the last, so the lookup with
     * surrounding spaces matches only whole names.
     */
    static String keywords   = " List Array Timer Attribute AttributeList AttributeSet Attributes Binding Bounds Certificate ContentHandler Context Control Current " +
                                 "CurrentHelper CurrentOperations DataInputStream DataOutputStream Date Delegate Document DynAny DynArray DynEnum DynFixed DynSequence " +
                                 "DynStruct DynUnion DynValue Element Entity FileFilter ForwardRequest ForwardRequestHelper InputStream InvalidName InvalidNameHelper InvalidValue NameValuePair " +
                                 "NameValuePairHelper ORB Object ObjectImpl OutputStream ParagraphView Parser Permission Policy Principal Reference Statement ";
                        }
