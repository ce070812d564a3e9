package a9;

import java.util.Set;

import z8.i0_2;

public final class p_2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final Set<i0_2> l;

   @Override
   public final Object invoke() {
      // Lazily builds the error text: the fixed prefix followed by the input types, formatted by
      // O1.
      StringBuilder message = new StringBuilder("This collections cannot be empty! input types: ");
      return message.append(kotlin.collections.CollectionsKt.joinToString(this.l, ", ", "", "", -1, "...", null)).toString();
   }

   public p_2(Set<? extends i0_2> types) {
      super(0);
      this.l = (Set<i0_2>)types;
   }
}
