/*
 * A bound two-argument function reference named isStrictSupertype whose receiver must be a
 * TypeIntersector. invoke checks both types and the receiver for null, then asks the shared
 * default checker for a one-way subtype relation. The other overrides give the name, owner class
 * and JVM signature for reflection.
 */
package types.checker;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;

import types.KotlinType;

public final class IsStrictSupertypeReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function2 {
   @Override
   public final Object invoke(Object first, Object second) {
      KotlinType firstType = (KotlinType)first;
      KotlinType secondType = (KotlinType)second;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firstType, "p0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(secondType, "p1");
      // The bound receiver must be non-null, even though the check below uses only the shared
      // static checker.
      first = this.receiver;
      Objects.requireNonNull((TypeIntersector)first);
      Objects.requireNonNull(NewKotlinTypeChecker.Companion);
      // With first Int and second Any the result is true; swapped, or with two equal types, it is
      // false.
      NewKotlinTypeCheckerImpl checker = NewKotlinTypeChecker.Companion.Default;
      // strict: the relation holds one way round but not the other
      return checker.isSubtypeOf(firstType, secondType) && !checker.isSubtypeOf(secondType, firstType);
   }

   @Override
   public final String getName() {
      return "isStrictSupertype";
   }

   @Override
   public final kotlin.reflect.KDeclarationContainer getOwner() {
      // The owner is TypeIntersector, matching the receiver type that invoke checks.
      return Reflection.getOrCreateKotlinClass(TypeIntersector.class);
   }

   @Override
   public final String getSignature() {
      // JVM descriptor: two KotlinType parameters and a boolean result, matching isStrictSupertype(first, second).
      return "isStrictSupertype(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
   }

   public IsStrictSupertypeReference(Object receiver) {
      super(2, receiver);
   }
}
