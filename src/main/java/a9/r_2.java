package a9;

import kotlin.jvm.internal.Reflection;

import z8.b0_2;

public final class r_2 extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function2 {
   @Override
   public final Object invoke(Object first, Object second) {
      b0_2 firstType = (b0_2)first;
      b0_2 secondType = (b0_2)second;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firstType, "p0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(secondType, "p1");
      // The receiver given to the constructor must be a k_2, or this cast throws.
      return ((k_2)this.receiver).b(firstType, secondType);
   }

   @Override
   public final String getName() {
      return "equalTypes";
   }

   @Override
   public final kotlin.reflect.KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(k_2.class);
   }

   @Override
   public final String getSignature() {
      return "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
   }

   public r_2(Object receiver) {
      // Arity 2 matches the two arguments of b.
      super(2, receiver);
   }
}
