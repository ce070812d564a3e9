package a9;

import v6.s_2;

import z8.b0_2;

public final class r_2 extends v6.g_2 implements u6.p_2 {
   @Override
   public final Object b(Object first, Object second) {
      b0_2 firstType = (b0_2)first;
      b0_2 secondType = (b0_2)second;
      y2.f_2.A(firstType, "p0");
      y2.f_2.A(secondType, "p1");
      // The receiver given to the constructor must be a k_2, or this cast throws.
      return ((k_2)this.m_2).b(firstType, secondType);
   }

   @Override
   public final String d() {
      return "equalTypes";
   }

   @Override
   public final b7.d h() {
      return s_2.a(k_2.class);
   }

   @Override
   public final String j() {
      return "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
   }

   public r_2(Object receiver) {
      // Arity 2 matches the two arguments of b.
      super(2, receiver);
   }
}
