package a9;

import java.util.Objects;

import v6.s_2;

import z8.b0_2;

public final class q_2 extends v6.g_2 implements u6.p_2 {
   @Override
   public final Object b(Object first, Object second) {
      b0_2 firstType = (b0_2)first;
      b0_2 secondType = (b0_2)second;
      y2.f_2.A(firstType, "p0");
      y2.f_2.A(secondType, "p1");
      // The bound receiver must be non-null, even though the check below uses only the shared
      // static checker.
      first = this.m_2;
      Objects.requireNonNull((o_2)first);
      Objects.requireNonNull(j_2.b);
      k_2 checker = j_2.a_2.b;
      // strict: the relation holds one way round but not the other
      return checker.d(firstType, secondType) && !checker.d(secondType, firstType);
   }

   @Override
   public final String d() {
      return "isStrictSupertype";
   }

   @Override
   public final b7.d h() {
      return s_2.a(o_2.class);
   }

   @Override
   public final String j() {
      // JVM descriptor: two KotlinType parameters and a boolean result, matching b(first, second).
      return "isStrictSupertype(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
   }

   public q_2(Object receiver) {
      super(2, receiver);
   }
}
