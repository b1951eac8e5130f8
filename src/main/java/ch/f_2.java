/*
 * Holds one shared c_2, built once at class load and returned by a().
 */
package ch;

import uf.h0_2;

public final class f_2 {
   private static final c_2 a;

   public static final c_2 a() {
      return a;
   }

   static {
      a = new b_2(h0_2.e(), h0_2.e(), h0_2.e(), h0_2.e(), h0_2.e());
   }
}
