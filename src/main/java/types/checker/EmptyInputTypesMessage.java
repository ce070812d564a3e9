/*
 * A zero-argument function that builds the error text for an empty set of input types only when it
 * is called.
 */
package types.checker;

import java.util.Set;

import types.SimpleType;

public final class EmptyInputTypesMessage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final Set<SimpleType> inputTypes;

   @Override
   public final Object invoke() {
      // Lazily builds the error text: the fixed prefix followed by the input types, formatted by
      // joinToString.
      StringBuilder message = new StringBuilder("This collections cannot be empty! input types: ");
      // Limit -1 means no truncation, so "..." never appears; with types A and B the text ends
      // with "A, B".
      return message.append(kotlin.collections.CollectionsKt.joinToString(this.inputTypes, ", ", "", "", -1, "...", null)).toString();
   }

   public EmptyInputTypesMessage(Set<? extends SimpleType> types) {
      super(0);
      this.inputTypes = (Set<SimpleType>)types;
   }
}
