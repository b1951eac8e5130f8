/*
 * Closed hierarchy, with a private constructor and two nested final subclasses, that yields a
 * KSerializer from a list of type-argument serializers. b_2 invokes a stored l_2 function with the
 * list, so its result can depend on the arguments. a_3 returns one fixed serializer and ignores
 * the list. Only a_3 defines equality.
 */
package ch;

import eg.l_2;

import fg.r_2;

import java.util.List;

import kotlinx.serialization.KSerializer;

public abstract class a_2 {
   public abstract KSerializer<?> a(List<? extends KSerializer<?>> typeArgumentsSerializers);

   private a_2() {
   }

   public static final class b_2 extends a_2 {
      private l_2<List<? extends KSerializer<?>>, KSerializer<?>> a;

      protected b_2(l_2<List<? extends KSerializer<?>>, KSerializer<?>> a) {
         this.a = a;
      }

      public final l_2<List<? extends KSerializer<?>>, KSerializer<?>> b() {
         return this.a;
      }

      @Override
      public KSerializer<?> a(List<? extends KSerializer<?>> typeArgumentsSerializers) {
         r_2.f(typeArgumentsSerializers, "typeArgumentsSerializers");
         // Each call invokes the function again, and nothing is cached.
         return this.a.invoke(typeArgumentsSerializers);
      }
   }

   public static final class a_3 extends a_2 {
      private KSerializer<?> a;

      protected a_3(KSerializer<?> a) {
         this.a = a;
      }

      public final KSerializer<?> b() {
         return this.a;
      }

      @Override
      public boolean equals(Object other) {
         // Two a_3 instances are equal when r_2.a accepts their serializers, and hashCode uses the
         // serializer's own hashCode.
         return other instanceof a_2.a_3 && r_2.a(((a_2.a_3)other).a, this.a);
      }

      @Override
      public int hashCode() {
         return this.a.hashCode();
      }

      @Override
      public KSerializer<?> a(List<? extends KSerializer<?>> typeArgumentsSerializers) {
         r_2.f(typeArgumentsSerializers, "typeArgumentsSerializers");
         // The list is passed to r_2.f and otherwise unused.
         return this.a;
      }
   }
}
