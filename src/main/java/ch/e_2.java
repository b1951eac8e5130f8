/*
 * Receiver for registrations keyed by class tokens: a fixed serializer, a serializer computed from
 * type-argument serializers, default deserializer and serializer providers for a base class, and a
 * subclass with its serializer under a base class. The nested a_2.a implements the
 * fixed-serializer case through d.
 */
package ch;

import eg.l_2;

import fg.r_2;
import fg.s_2;

import java.util.List;

import kotlinx.serialization.KSerializer;

import wg.i_2;

public interface e_2 {
   <T> void e(mg.b_2<T> kClass, KSerializer<T> serializer);

   <T> void d(mg.b_2<T> kClass, l_2<? super List<? extends KSerializer<?>>, ? extends KSerializer<?>> provider);

   <Base> void c(mg.b_2<Base> baseClass, l_2<? super String, ? extends wg.a_2<? extends Base>> defaultDeserializerProvider);

   <Base> void b(mg.b_2<Base> baseClass, l_2<? super Base, ? extends i_2<? super Base>> defaultSerializerProvider);

   <Base, Sub extends Base> void a(mg.b_2<Base> baseClass, mg.b_2<Sub> actualClass, KSerializer<Sub> actualSerializer);

   public static final class a_2 {
      public static <T> void a(e_2 $this, mg.b_2<T> kClass, KSerializer<T> serializer) {
         r_2.f(kClass, "kClass");
         r_2.f(serializer, "serializer");
         // The local class captures serializer, so each call builds a new function that returns
         // that same serializer for any list.
         final class ConstantSerializerFactory extends s_2<KSerializer<?>> implements l_2<List<? extends KSerializer<?>>, KSerializer<?>> {
            ConstantSerializerFactory() {
               super(1);
            }

            @Override
            public final KSerializer<?> invoke(List<? extends KSerializer<?>> it) {
               r_2.f(it, "it");
               return serializer;
            }
         }

         $this.d(kClass, new ConstantSerializerFactory());
      }
   }
}
