/*
 * Abstract lookup base keyed by class tokens. b maps a class and type-argument serializers to a
 * KSerializer, e maps a base class and a value to an i_2, and d maps a base class and a name
 * string to a wg.a_2. a hands content to an e_2 collector.
 */
package ch;

import fg.j_2;

import java.util.List;

import kotlinx.serialization.KSerializer;

import uf.m_2;

import wg.i_2;

public abstract class c_2 {
   /**
    * Calls b with m_2.f() in place of the list when bit 2 of mask is set, and rejects any non-null
    * handler with UnsupportedOperationException.
    */
   public static KSerializer c(c_2 module, mg.b_2 kClass, List typeArgumentsSerializers, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
      } else {
         if ((mask & 2) != 0) {
            typeArgumentsSerializers = m_2.f();
         }

         return module.b(kClass, typeArgumentsSerializers);
      }
   }

   public abstract <T> KSerializer<T> b(mg.b_2<T> kClass, List<? extends KSerializer<?>> typeArgumentsSerializers);

   public abstract void a(e_2 collector);

   public abstract <T> i_2<T> e(mg.b_2<? super T> baseClass, T value);

   public abstract <T> wg.a_2<? extends T> d(mg.b_2<? super T> baseClass, String serializedClassName);

   /**
    * Because the no-argument constructor is private, subclasses can be created only through the
    * marker overload, which ignores its argument.
    */
   private c_2() {
   }

   public c_2(j_2 $constructor_marker) {
      this();
   }
}
