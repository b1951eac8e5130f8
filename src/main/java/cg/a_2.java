/*
 * Closes a Closeable the way a try-with-resources block does, given the exception, if any, that
 * ended the body.
 */
package cg;

import java.io.Closeable;
import java.io.IOException;

import tf.e_2;

public final class a_2 {
   public static final void a(Closeable local, Throwable sourceException) throws IOException {
      if (local != null) {
         if (sourceException == null) {
            local.close();
         } else {
            // When the body has already failed, a close failure goes to e_2.a together with the
            // original exception instead of propagating. With no body failure, a close failure
            // propagates as is.
            try {
               local.close();
            } catch (Throwable closeException) {
               e_2.a(sourceException, closeException);
            }

         }
      }
   }
}
