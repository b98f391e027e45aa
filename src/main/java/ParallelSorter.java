import java.util.Vector;

/**
 * A Vector that quicksorts its own elements and repeats every swap on up to two parallel Vectors,
 * so entries at the same index stay paired. The parallel Vectors must cover the sorted range.
 */
public class ParallelSorter extends Vector
{
    public ParallelSorter(ItemMatcher aComparator)
    {
       comparator = aComparator;
    }

    public void   sortRange(int startPos,int endPos,Vector parallelCollection)
    {
       /** Sorts the range of items between the two specified extremes, as well as applying the swaps to the specified collection

           @param startPos                      the start position
           @param endPos                        the end position
           @param parallelCollection            the collection to apply swaps to
       */

       try
       {
         // Each sort swaps only the parallel Vectors it is given.
         parallelA = parallelCollection;
         parallelB = null;
         quickSort(startPos,endPos);
       } catch (Exception e)
       {
       }
    }

    public void   sort()
    {
       /** Sorts all elements
       */

        try
        {
          parallelA = parallelB = null;
          // An empty vector gives the range 0..-1, which sorts nothing.
          quickSort(0,size()-1);
        } catch (Exception e)
        {
        }
    }

    public void   sortWithKeys(Vector parallelCollection)
    {
       /** Sorts all elements, as well as applying the swaps to the specified collection

           @param parallelCollection            the collection to apply swaps to
       */

        try
        {
          parallelA = parallelCollection;
          parallelB = null;
          quickSort(0,size()-1);
        } catch (Exception e)
        {
        }
    }

    public void   sortWithKeysAndValues(Vector parallelCollectionA,Vector parallelCollectionB)
    {
       /** Sorts all elements, as well as applying the swaps to the two specified collections

           @param parallelCollectionA           the first collection to apply swaps to
           @param parallelCollectionB           the second collection to apply swaps to
       */

       try
       {
          parallelA = parallelCollectionA;
          parallelB = parallelCollectionB;
          quickSort(0,size()-1);
       } catch (Exception e)
       {
       }
    }

    /**
     * Any exception from the comparator or from a short parallel Vector ends the sort silently,
     * leaving it partly done.
     */
    private void  quickSort(int lowItemNo,int highItemNo)
    {
       /** The traditional quicksort algorithm, slightly extended
       */

       try
       {
          if (highItemNo > lowItemNo)
          {
              // The last item of the range is the pivot.
              Object pivotItem = elementAt(highItemNo);
              int up   = -1 + lowItemNo;
              int down = highItemNo;

              while (true)
              {
                  // With a strict comparator such as MemberComparator's isLess, up stops at
                  // the pivot at the latest, since the pivot does not order before itself.
                  while   (
                             comparator.isLess(elementAt(++up),pivotItem)
                          );

                  // down skips items that do not order at or before the pivot; down > 0 keeps it
                  // from running past index 0.
                  while ((down > 0) && ! comparator.isLessOrEqual(elementAt(--down),pivotItem))
                  {
                  }

                  if (up >= down)
                  {
                      break;  // out loop
                  }
                  else
                  {
                      swap(up,down);
                  }
              }

              // Moves the pivot to up, its final place, and then sorts each side separately.
              swap(up,highItemNo);

              quickSort(lowItemNo,up-1);              // 'then sort' it
              quickSort(up+1,highItemNo);
          }
       } catch (Exception e)
       {
       }
    }

    private void  swap(int arg1, int arg2)
    {
      /** Swaps the two items and applies the swap to the parallel collections

          @param arg1     the first position
          @param arg2     the second position
      */

      try
      {

         Object aHolder = elementAt(arg1);
         setElementAt(elementAt(arg2),arg1); // put down
         setElementAt(aHolder,arg2);

         Object cHolder,dHolder;

         if (parallelA != null)
         {
            cHolder = parallelA.elementAt(arg1);
            parallelA.setElementAt(parallelA.elementAt(arg2),arg1);
            parallelA.setElementAt(cHolder,arg2);
         }

         if (parallelB != null)
         {
            dHolder = parallelB.elementAt(arg1);
            parallelB.setElementAt(parallelB.elementAt(arg2),arg1);
            parallelB.setElementAt(dHolder,arg2);
         }

      } catch (Exception e)
      {
      }
    }
    private      ItemMatcher          comparator;
    private      Vector               parallelA;
    private      Vector               parallelB;
} ;
