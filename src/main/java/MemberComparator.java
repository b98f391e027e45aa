/**
 * Orders entries by a key taken from their text according to mode. isLess is a strict "less
 * than" and isLessOrEqual is "less or equal"; both derive the key the same way and answer false
 * on any exception.
 */
public class MemberComparator implements ItemMatcher {

   /**
    * Selects how the key is cut from each text. Values other than 14, 13, 12 and 11 fall to the
    * final branch, which trims by name and ignores case.
    */
   private   int     mode = 0;

   public MemberComparator(int aMode) {   mode = aMode;  }

   public boolean    isLess(Object object1, Object object2)
   {
      boolean returnValue;
      try{
         String fullKey = "";
         String mb1 = object1.toString();
         String mb2 = object2.toString();

         // Mode 14 compares whole texts ignoring case, and mode 13 compares them exactly as given.
         if (mode == 14) {
            mb1 = mb1.toLowerCase();
            mb2 = mb2.toLowerCase();
         }

         else if (mode == 13) {
            // nothing
         }

         else if (mode == 12) {
            // Mode 12 keys on the word before an "=": "int count = 5" becomes "count". Text
            // without "=" keys on its last word. This mode keeps case.
            int i1 = mb1.lastIndexOf("=");
            if (i1 > 0) { mb1 = mb1.substring(0,i1).trim();  }

            i1 = mb1.lastIndexOf(" ");
            if (i1 > 0) { mb1 = mb1.substring(i1+1,mb1.length()).trim(); }

            i1 = mb2.lastIndexOf("=");
            if (i1 > 0) { mb2 = mb2.substring(0,i1).trim(); }

            i1 = mb2.lastIndexOf(" ");
            if (i1 > 0) { mb2 = mb2.substring(i1+1,mb2.length()).trim(); }
         }

         else if (mode == 11) {
            // Mode 11 keys on the word just before the last "(", keeping case: "public void
            // run(int x)" becomes "run". If no space comes before the "(", the text is kept whole.
            int i1 = mb1.lastIndexOf("(");
            if (i1 > 0) {
               int i2 = mb1.lastIndexOf(" ",i1);
               if (i2 > 0) { mb1 = mb1.substring(i2+1,i1).trim(); }
            }

            i1 = mb2.lastIndexOf("(");
            if (i1 > 0) {
               int i2 = mb2.lastIndexOf(" ",i1);
               if (i2 > 0) { mb2 = mb2.substring(i2+1,i1).trim(); }
            }
         }

         else {
            // Mode 1 drops everything up to the last space unless that space is first or last;
            // "public foo()" becomes "foo()".
            if (mode == 1) {
               int i1 = mb1.lastIndexOf(" ");
               if (i1 > 0 && i1 < mb1.length() - 1) mb1 = mb1.substring(i1+1,mb1.length());

               i1 = mb2.lastIndexOf(" ");
               if (i1 > 0 && i1 < mb2.length() - 1) mb2 = mb2.substring(i1+1,mb2.length());
            }

            // Mode 2 likewise keeps what follows the last "/": "java/util/List" becomes "List",
            // then "list".
            if (mode == 2) {
               int i1 = mb1.lastIndexOf("/");
               if (i1 > 0 && i1 < mb1.length() - 1) mb1 = mb1.substring(i1+1,mb1.length());

               i1 = mb2.lastIndexOf("/");
               if (i1 > 0 && i1 < mb2.length() - 1) mb2 = mb2.substring(i1+1,mb2.length());
            }

            // Except in mode 9, the key is cut to the text before the last "(" and, when a dot
            // lies before that paren, to the part after the last dot: "java.util.List.size()"
            // becomes "size". A dot inside the parameter list lies after the paren and is ignored.
            // Text without "(" keeps its dots.
            if (mode != 9)
            {
               fullKey = mb1;
               int i1 = mb1.lastIndexOf("(");
               if (i1 >= 0) mb1 = mb1.substring(0,i1);

               int lastDot  = fullKey.lastIndexOf(".");
               if (lastDot >= 0 && i1 > lastDot + 1) mb1 = mb1.substring(lastDot+1,i1);

               fullKey = mb2;
               i1 = mb2.lastIndexOf("(");
               if (i1 >= 0) mb2 = mb2.substring(0,i1);

               lastDot  = fullKey.lastIndexOf(".");
               if (lastDot >= 0 && i1 > lastDot + 1) mb2 = mb2.substring(lastDot+1,i1);

            }

            mb1 = mb1.toLowerCase();
            mb2 = mb2.toLowerCase();
         }

         // String.compareTo orders by UTF-16 code units. Equal keys give false, which is the only
         // point where this differs from isLessOrEqual.
         returnValue = (mb1.compareTo(mb2)<0);
      }
      catch(Exception e)                      {
         returnValue = false;
      }
      return returnValue;
   }




   //******************************************************************************************************************
   public boolean    isLessOrEqual(Object object1, Object object2)        {

      boolean returnValue  = false;
      try
      {
         // Keys are built exactly as in isLess so that both answers stay consistent for a sorter
         // that calls both; changing a branch in one method without the other breaks that
         // agreement.
         String fullKey = "";
         String mb1 = object1.toString();
         String mb2 = object2.toString();

         if (mode == 14) {
            mb1 = mb1.toLowerCase();
            mb2 = mb2.toLowerCase();
         }

         else if (mode == 13) {
            // nothing
         }

         else if (mode == 12) {
            int i1 = mb1.lastIndexOf("=");
            if (i1 > 0) { mb1 = mb1.substring(0,i1).trim();  }

            i1 = mb1.lastIndexOf(" ");
            if (i1 > 0) { mb1 = mb1.substring(i1+1,mb1.length()).trim(); }

            i1 = mb2.lastIndexOf("=");
            if (i1 > 0) { mb2 = mb2.substring(0,i1).trim(); }

            i1 = mb2.lastIndexOf(" ");
            if (i1 > 0) { mb2 = mb2.substring(i1+1,mb2.length()).trim(); }
         }

         else if (mode == 11) {
            int i1 = mb1.lastIndexOf("(");
            if (i1 > 0) {
               int i2 = mb1.lastIndexOf(" ",i1);
               if (i2 > 0) { mb1 = mb1.substring(i2+1,i1).trim(); }
            }

            i1 = mb2.lastIndexOf("(");
            if (i1 > 0) {
               int i2 = mb2.lastIndexOf(" ",i1);
               if (i2 > 0) { mb2 = mb2.substring(i2+1,i1).trim(); }
            }
         }

         else {
            if (mode == 1) {
               int i1 = mb1.lastIndexOf(" ");
               if (i1 > 0 && i1 < mb1.length() - 1) mb1 = mb1.substring(i1+1,mb1.length());

               i1 = mb2.lastIndexOf(" ");
               if (i1 > 0 && i1 < mb2.length() - 1) mb2 = mb2.substring(i1+1,mb2.length());
            }

            if (mode == 2) {
               int i1 = mb1.lastIndexOf("/");
               if (i1 > 0 && i1 < mb1.length() - 1) mb1 = mb1.substring(i1+1,mb1.length());

               i1 = mb2.lastIndexOf("/");
               if (i1 > 0 && i1 < mb2.length() - 1) mb2 = mb2.substring(i1+1,mb2.length());
            }

            if (mode != 9)
            {
               fullKey = mb1;
               int i1 = mb1.lastIndexOf("(");
               if (i1 >= 0) mb1 = mb1.substring(0,i1);

               int lastDot  = fullKey.lastIndexOf(".");
               if (lastDot >= 0 && i1 > lastDot + 1) mb1 = mb1.substring(lastDot+1,i1);

               fullKey = mb2;
               i1 = mb2.lastIndexOf("(");
               if (i1 >= 0) mb2 = mb2.substring(0,i1);

               lastDot  = fullKey.lastIndexOf(".");
               if (lastDot >= 0 && i1 > lastDot + 1) mb2 = mb2.substring(lastDot+1,i1);

            }

            mb1 = mb1.toLowerCase();
            mb2 = mb2.toLowerCase();
         }

         // Same key as isLess, but equal keys also count.
         returnValue =  (mb1.compareTo(mb2)<=0);
      }
      catch(Exception e)
      {
      }
      return returnValue;
   }
} ;
