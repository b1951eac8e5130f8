/*
 * Subscriber callback whose a method ignores the emitter and emits nothing.
 */
package app.network;

import bf.d_2;
import bf.e_2;

class NoopSubscriber implements e_2<Object> {

    @Override
    public void a(d_2<Object> emitter) {
    }
}
