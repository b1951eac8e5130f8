/*
 * Event output contract: configure from options, switch on or off, flush.
 */
package event.sink;

import sdk.options.TapTapSdkOptions2;

public interface EventSink {

    void configure(TapTapSdkOptions2 config);

    void setEnabled(boolean isOpen);

    void flush();

}
