/*
 * A bound two-argument function reference to equalTypes on a NewKotlinTypeCheckerImpl. invoke
 * casts both arguments to KotlinType, rejects nulls and delegates, while getName, getOwner and
 * getSignature describe that target for reflection.
 */
package types.checker;

import kotlin.jvm.internal.Reflection;

import types.KotlinType;

public final class EqualTypesReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function2 {
   @Override
   public final Object invoke(Object first, Object second) {
      KotlinType firstType = (KotlinType)first;
      KotlinType secondType = (KotlinType)second;
      // A null argument throws here, named p0 or p1, before the receiver is cast.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firstType, "p0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(secondType, "p1");
      // The receiver given to the constructor must be a NewKotlinTypeCheckerImpl, or this cast throws.
      return ((NewKotlinTypeCheckerImpl)this.receiver).equalTypes(firstType, secondType);
   }

   @Override
   public final String getName() {
      return "equalTypes";
   }

   @Override
   public final kotlin.reflect.KDeclarationContainer getOwner() {
      // The owner is the checker class, the same type invoke casts the receiver to.
      return Reflection.getOrCreateKotlinClass(NewKotlinTypeCheckerImpl.class);
   }

   @Override
   public final String getSignature() {
      return "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
   }

   public EqualTypesReference(Object receiver) {
      // Arity 2 matches the two arguments of equalTypes.
      super(2, receiver);
   }
}
