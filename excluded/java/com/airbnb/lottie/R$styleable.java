/*
 * Holds one static array of attribute resource identifiers, filled once when the class is first
 * initialized.
 */
package com.airbnb.lottie;

public final class R$styleable {
   public static final int[] attrs;

   static {
      // The array has twenty-one consecutive identifiers.
      attrs = (new int[]{2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903772, 2130903773, 2130903774, 2130903775, 2130903776, 2130903777, 2130903778, 2130903779, 2130903780, 2130903781, 2130903782});
   }
}
