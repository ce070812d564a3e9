package a9;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;

import z8.b0_2;

public final class q_2 extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function2 {
   @Override
   public final Object invoke(Object first, Object second) {
      b0_2 firstType = (b0_2)first;
      b0_2 secondType = (b0_2)second;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firstType, "p0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(secondType, "p1");
      // The bound receiver must be non-null, even though the check below uses only the shared
      // static checker.
      first = this.receiver;
      Objects.requireNonNull((o_2)first);
      Objects.requireNonNull(j_2.b);
      k_2 checker = j_2.a_2.b;
      // strict: the relation holds one way round but not the other
      return checker.d(firstType, secondType) && !checker.d(secondType, firstType);
   }

   @Override
   public final String getName() {
      return "isStrictSupertype";
   }

   @Override
   public final kotlin.reflect.KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(o_2.class);
   }

   @Override
   public final String getSignature() {
      // JVM descriptor: two KotlinType parameters and a boolean result, matching b(first, second).
      return "isStrictSupertype(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
   }

   public q_2(Object receiver) {
      super(2, receiver);
   }
}
