package a9;

import java.util.Set;

import z8.i0_2;

public final class p_2 extends v6.i_2 implements u6.a_2 {
   public final Set<i0_2> l;

   @Override
   public final Object invoke() {
      // Lazily builds the error text: the fixed prefix followed by the input types, formatted by
      // O1.
      StringBuilder message = androidx.activity.e_2.o("This collections cannot be empty! input types: ");
      return message.append(n6.o_2.O1(this.l, null, null, null, null, 63)).toString();
   }

   public p_2(Set<? extends i0_2> types) {
      super(0);
      this.l = (Set<i0_2>)types;
   }
}
