/*
 * Unboxes a List of Integer into an int array of the same order and length; a null element throws
 * NullPointerException.
 */
package com.beltera.mcs.utils;

import java.util.List;

public final class IntArrays {

    
    public static int[] toIntArray(List<Integer> list)  {
      int[] ret = new int[list.size()];
      Integer[] wrappedInts = list.toArray(new Integer[ret.length]);
      for (int i = 0; i < ret.length; i++) {
        ret[i] = wrappedInts[i];
      }
      return ret;
    }

}
